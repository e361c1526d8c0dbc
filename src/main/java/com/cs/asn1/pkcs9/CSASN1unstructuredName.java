/*
 * Names the pkcs_9 arc extended by 2 "unstructuredName". Only the default constructor does work of
 * its own; the copy constructor, copy and clone hand straight to the superclass.
 */
package com.cs.asn1.pkcs9;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1unstructuredName extends CSASN1ObjectIdentifier
{
    public CSASN1unstructuredName()
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1unstructuredName()");
      
        try
        {
          this.nameOfIdentifier = "unstructuredName";
        
          CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
          // A parse failure here jumps to the catch, skipping the copy below.
          oTmp.setValueAsString("1 2 840 113549 1 9 2");
      
          // Resolves to the superclass copy, since the overload below takes only
          // CSASN1unstructuredName.
          this.copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
          // The exception is logged at DEBUG and dropped, leaving construction to finish normally.
          Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1unstructuredName()");
        }
    }
    
    public CSASN1unstructuredName(CSASN1unstructuredName in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1unstructuredName in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");

        super.copy(in_copy);
    }
    
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
