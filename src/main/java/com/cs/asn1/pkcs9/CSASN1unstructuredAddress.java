/*
 * Gives the pkcs_9 arc extended by 8 the name "unstructuredAddress". The constructor parses and
 * copies that value, and the copy constructor, copy overload and clone defer to
 * CSASN1ObjectIdentifier.
 */
package com.cs.asn1.pkcs9;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1unstructuredAddress extends CSASN1ObjectIdentifier
{
    public CSASN1unstructuredAddress()
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1unstructuredAddress()");
      
        try
        {
            this.nameOfIdentifier = "unstructuredAddress";
        
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            // The value is built on a separate base-type object first and copied only if parsing
            // does not throw.
            oTmp.setValueAsString("1 2 840 113549 1 9 8");
      
            this.copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
            // Here a CSASN1Exception is logged at DEBUG and not rethrown, so creation always
            // returns normally.
            Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1unstructuredAddress()");
        }
    }
    
    public CSASN1unstructuredAddress(CSASN1unstructuredAddress in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1unstructuredAddress in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");

        super.copy(in_copy);
    }
    
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
