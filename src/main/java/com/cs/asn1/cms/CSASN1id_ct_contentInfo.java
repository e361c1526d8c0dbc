/*
 * Object identifier preset in its no-argument constructor by building a temporary
 * CSASN1ObjectIdentifier from a literal and copying it in. The other constructor, copy and clone
 * only delegate upward.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

//1 2 840 113549 1 9 16 1 6 id-ct-contentInfo content type
public class CSASN1id_ct_contentInfo extends CSASN1ObjectIdentifier
{
   public CSASN1id_ct_contentInfo()
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_ct_contentInfo()");
       try
      {
         nameOfIdentifier = "id_ct_contentInfo";
         CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
         oTmp.setValueAsString("1 2 840 113549 1 9 16 1 6");
         // Overload resolution picks the superclass copy here, because oTmp is a plain
         // CSASN1ObjectIdentifier and not a CSASN1id_ct_contentInfo.
         this.copy(oTmp);
      }
      catch (CSASN1Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_ct_contentInfo()");
      }
   }
   
   public CSASN1id_ct_contentInfo(CSASN1id_ct_contentInfo in_copy)
   {
      super(in_copy);
   }
   
   public void copy(CSASN1id_ct_contentInfo in_copy)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

      super.copy(in_copy);
   }
   
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

}
