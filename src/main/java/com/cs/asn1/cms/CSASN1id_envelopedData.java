/*
 * Object identifier preset to the public constant id. The no-argument constructor converts id
 * through a temporary CSASN1ObjectIdentifier. The copy constructor, copy and clone rely entirely
 * on the superclass.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_envelopedData extends CSASN1ObjectIdentifier
{
   public static final String id = "1 2 840 113549 1 7 3";
   
   public CSASN1id_envelopedData()
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_envelopedData()");
       try
      {
         nameOfIdentifier = "id_envelopedData";
         CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
         oTmp.setValueAsString(id);
         // Copies the parsed value in; on a CSASN1Exception the catch below logs at DEBUG level
         // and the constructor still returns normally.
         this.copy(oTmp);
      }
      catch (CSASN1Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_envelopedData()");
      }
   }

   public CSASN1id_envelopedData(CSASN1id_envelopedData in_copy)
   {
      super(in_copy);
   }
   
   public void copy(CSASN1id_envelopedData in_copy)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

      super.copy(in_copy);
   }
   
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

}
