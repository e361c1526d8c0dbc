/*
 * Object identifier preset from an inline literal; it has no id constant, so comparisons must use
 * the value held by an instance. The copy and clone methods simply forward to
 * CSASN1ObjectIdentifier.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_digestedData extends CSASN1ObjectIdentifier
{
   public CSASN1id_digestedData()
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_digestedData()");
       try
      {
         nameOfIdentifier = "id_digestedData";
         CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
         oTmp.setValueAsString("1 2 840 113549 1 7 5");
         // Calls the inherited copy, since the typed overload below accepts only a
         // CSASN1id_digestedData.
         this.copy(oTmp);
      }
      catch (CSASN1Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_digestedData()");
      }
   }
   
   public CSASN1id_digestedData(CSASN1id_digestedData in_copy)
   {
      super(in_copy);
   }
   
   public void copy(CSASN1id_digestedData in_copy)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

      super.copy(in_copy);
   }
   
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

}
