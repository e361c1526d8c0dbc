/*
 * Names the pkcs_9 arc extended by 9 "extendedCertificateAttributes". The constructor parses the
 * arcs into a temporary identifier and copies it in, while the remaining members are thin
 * pass-throughs to the superclass.
 */
package com.cs.asn1.pkcs9;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1extendedCertificateAttributes extends CSASN1ObjectIdentifier
{
    public CSASN1extendedCertificateAttributes()
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1extendedCertificateAttributes()");
      
        try
        {
          this.nameOfIdentifier = "extendedCertificateAttributes";
        
          CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
          // Each number in the string is one arc, separated by single spaces.
          oTmp.setValueAsString("1 2 840 113549 1 9 9");
      
          // This resolves to the superclass copy, because the overload below accepts only this
          // subclass.
          this.copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
          // The exception is logged at DEBUG and dropped, so a failed parse still yields a
          // constructed object.
          Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1extendedCertificateAttributes()");
        }
    }
    
    public CSASN1extendedCertificateAttributes(CSASN1extendedCertificateAttributes in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1extendedCertificateAttributes in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");

        super.copy(in_copy);
    }
    
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
