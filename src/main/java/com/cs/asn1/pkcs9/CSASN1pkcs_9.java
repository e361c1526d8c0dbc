/*
 * Stands for the branch "1 2 840 113549 1 9" itself, named "pkcs_9". The other identifiers here
 * extend this string by one more arc.
 */
package com.cs.asn1.pkcs9;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1pkcs_9 extends CSASN1ObjectIdentifier
{
    public CSASN1pkcs_9()
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1pkcs_9()");
      
        try
        {
          this.nameOfIdentifier = "pkcs_9";
        
          CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
          // This string has one arc fewer than the sibling classes, which append a single number
          // to it.
          oTmp.setValueAsString("1 2 840 113549 1 9");
      
          this.copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
          // A CSASN1Exception is logged at DEBUG and swallowed, so the constructor never throws
          // it.
          Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1pkcs_9()");
        }
    }
    
    public CSASN1pkcs_9(CSASN1pkcs_9 in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1pkcs_9 in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");

        super.copy(in_copy);
    }
    
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
