/*
 * Represents the fixed identifier held in id, named "messageDigest". The constructor reads id, and
 * the copy members and clone defer to CSASN1ObjectIdentifier.
 */
package com.cs.asn1.pkcs9;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1messageDigest extends CSASN1ObjectIdentifier
{
    /**
     * Being public and static, the arc string can be read without an instance, and it is the same
     * value the constructor parses.
     */
    public static final String id = "1 2 840 113549 1 9 4";
    
    public CSASN1messageDigest()
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1messageDigest()");
      
        try
        {
            this.nameOfIdentifier = "messageDigest";
        
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            oTmp.setValueAsString(id);
      
            // The copy takes the value from a base-type temporary, so the inherited copy runs
            // rather than the overload below.
            this.copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
            // Failure of the parse or copy is logged at DEBUG only; no exception leaves the
            // constructor.
            Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1messageDigest()");
        }
    }
    
    public CSASN1messageDigest(CSASN1messageDigest in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1messageDigest in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");

        super.copy(in_copy);
    }
    
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
