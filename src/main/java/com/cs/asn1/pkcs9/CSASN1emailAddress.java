/*
 * Builds the identifier for arc 1 under the pkcs_9 branch, under the name "emailAddress". Parsing,
 * copying and cloning are delegated to CSASN1ObjectIdentifier.
 */
package com.cs.asn1.pkcs9;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1emailAddress extends CSASN1ObjectIdentifier
{
    public CSASN1emailAddress()
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1emailAddress()");
      
        try
        {
            this.nameOfIdentifier = "emailAddress";
        
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            // An exception from this parse skips the copy below, and the catch only logs at DEBUG.
            oTmp.setValueAsString("1 2 840 113549 1 9 1");
      
            this.copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1emailAddress()");
        }
    }
    
    public CSASN1emailAddress(CSASN1emailAddress in_copy)
    {
        super(in_copy);
    }
    
    /**
     * Takes only another CSASN1emailAddress, so the constructor's copy of a plain identifier goes
     * to the inherited method rather than this one.
     */
    public void copy(CSASN1emailAddress in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");

        super.copy(in_copy);
    }
    
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
