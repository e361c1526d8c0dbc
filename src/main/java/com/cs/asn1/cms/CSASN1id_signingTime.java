/*
 * Object identifier preset to the public constant id. The no-argument constructor parses id into a
 * temporary CSASN1ObjectIdentifier and copies it in. Copy and clone forward to the superclass.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_signingTime extends CSASN1ObjectIdentifier
{
   public static final String id = "1 2 840 113549 1 9 5";
   
   public CSASN1id_signingTime()
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_signingTime()");
       try
      {
         nameOfIdentifier = "id_signingTime";
         CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
         oTmp.setValueAsString(id);
         // The typed copy overload below needs a CSASN1id_signingTime, so this call goes to the
         // inherited copy.
         this.copy(oTmp);
      }
      catch (CSASN1Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_signingTime()");
      }
   }
   
   public CSASN1id_signingTime(CSASN1id_signingTime in_copy)
   {
      super(in_copy);
   }
   
   public void copy(CSASN1id_signingTime in_copy)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

      super.copy(in_copy);
   }
   
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

}
