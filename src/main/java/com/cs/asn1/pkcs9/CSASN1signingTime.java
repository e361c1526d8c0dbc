/*
 * Defines the identifier in id, named "signingTime". The no-argument constructor parses id into a
 * temporary and copies it in, and every other member defers to the superclass.
 */
package com.cs.asn1.pkcs9;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1signingTime extends CSASN1ObjectIdentifier
{
    /**
     * This is a public constant, so the arcs can be used without constructing the class. The
     * constructor parses exactly this string.
     */
    public static final String id = "1 2 840 113549 1 9 5";
    
    public CSASN1signingTime()
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1signingTime()");
      
        try
        {
            this.nameOfIdentifier = "signingTime";
        
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            oTmp.setValueAsString(id);
      
            // oTmp has the base type, so the inherited copy is chosen over the subclass overload
            // below.
            this.copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
            // Errors are logged at DEBUG and not rethrown.
            Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1signingTime()");
        }
    }
    
    public CSASN1signingTime(CSASN1signingTime in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1signingTime in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");

        super.copy(in_copy);
    }
    
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
