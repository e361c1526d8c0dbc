/*
 * Gives the fixed identifier "1 2 840 113549 1 9 6" the name "countersignature". Only the
 * no-argument constructor sets anything itself; the copy members and clone pass straight to the
 * parent class.
 */
package com.cs.asn1.pkcs9;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1countersignature extends CSASN1ObjectIdentifier
{
    public CSASN1countersignature()
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1countersignature()");
      
        try
        {
          this.nameOfIdentifier = "countersignature";
        
          CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
          // Parsing happens on a temporary base-type object, whose value is then copied into this
          // one.
          oTmp.setValueAsString("1 2 840 113549 1 9 6");
      
          this.copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
          // A CSASN1Exception from either call ends here without being rethrown, so construction
          // gives no sign of whether the value was set.
          Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1countersignature()");
        }
    }
    
    public CSASN1countersignature(CSASN1countersignature in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1countersignature in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");

        super.copy(in_copy);
    }
    
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
