/*
 * Object identifier preset to the public constant id by parsing it into a temporary object and
 * copying that in. Copies made through the copy constructor take the source's value without
 * parsing id again.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_signedData extends CSASN1ObjectIdentifier
{
   public static final String id = "1 2 840 113549 1 7 2";
   
   public CSASN1id_signedData()
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_signedData()");
       try
      {
         nameOfIdentifier = "id_signedData";
         CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
         oTmp.setValueAsString(id);
         this.copy(oTmp);
      }
      catch (CSASN1Exception ex)
      {
         // A parse error is only logged at DEBUG level, so callers cannot tell from construction
         // whether the value was set.
         Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_signedData()");
      }
   }
 
   public CSASN1id_signedData(CSASN1id_signedData in_copy)
   {
      super(in_copy);
   }
   
   public void copy(CSASN1id_signedData in_copy)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

      super.copy(in_copy);
   }
   
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

}
