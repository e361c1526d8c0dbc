/*
 * Object identifier preset to the value in id, which is public so other code can compare against
 * it. The no-argument constructor parses id into a temporary CSASN1ObjectIdentifier and copies
 * that into this object.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_contentType extends CSASN1ObjectIdentifier
{
   public static final String id = "1 2 840 113549 1 9 3";
   
   public CSASN1id_contentType()
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_contentType()");
       try
      {
         nameOfIdentifier = "id_contentType";
         CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
         oTmp.setValueAsString(id);
         // oTmp has static type CSASN1ObjectIdentifier, so this call resolves to the inherited
         // copy and not to the overload taking CSASN1id_contentType.
         this.copy(oTmp);
      }
      catch (CSASN1Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_contentType()");
      }
   }
   
   public CSASN1id_contentType(CSASN1id_contentType in_copy)
   {
      super(in_copy);
   }
    
   public void copy(CSASN1id_contentType in_copy)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

      super.copy(in_copy);
   }
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }
}
