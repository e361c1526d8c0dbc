/*
 * Object identifier preset to the public constant id, whose arcs are separated by spaces as
 * setValueAsString receives them here. The remaining members only delegate to
 * CSASN1ObjectIdentifier.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_messageDigest extends CSASN1ObjectIdentifier
{
   public static final String id = "1 2 840 113549 1 9 4";
   
   public CSASN1id_messageDigest()
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_messageDigest()");
       try
      {
         nameOfIdentifier = "id_messageDigest";
         CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
         oTmp.setValueAsString(id);
         // Resolves to the inherited copy because oTmp is typed as CSASN1ObjectIdentifier; the
         // CSASN1id_messageDigest overload is not applicable.
         this.copy(oTmp);
      }
      catch (CSASN1Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_messageDigest()");
      }
   }
   
   public CSASN1id_messageDigest(CSASN1id_messageDigest in_copy)
   {
      super(in_copy);
   }
   
   public void copy(CSASN1id_messageDigest in_copy)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

      super.copy(in_copy);
   }
   
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

}
