/*
 * Object identifier preset from an inline literal in the no-argument constructor. That constructor
 * parses the literal into a temporary object and copies it in; a parse error is logged rather than
 * thrown.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_encryptedData extends CSASN1ObjectIdentifier
{
   public CSASN1id_encryptedData()
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_encryptedData()");
       try
      {
         nameOfIdentifier = "id_encryptedData";
         CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
         oTmp.setValueAsString("1 2 840 113549 1 7 6");
         // The temporary object's static type routes this call to the superclass copy, not the
         // overload declared below.
         this.copy(oTmp);
      }
      catch (CSASN1Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_encryptedData()");
      }
   }
   
   public CSASN1id_encryptedData(CSASN1id_encryptedData in_copy)
   {
      super(in_copy);
   }
   
   public void copy(CSASN1id_encryptedData in_copy)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

      super.copy(in_copy);
   }
   
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

}
