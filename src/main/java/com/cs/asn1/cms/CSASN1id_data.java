/*
 * Object identifier preset to the public constant id. Construction parses that string once into a
 * temporary object and copies the result in. The copy constructor takes its value from the source
 * and does not parse id again.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_data extends CSASN1ObjectIdentifier
{
   public static final String id = "1 2 840 113549 1 7 1";
   
   public CSASN1id_data()
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_data()");
       try
      {
         nameOfIdentifier = "id_data";
         CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
         oTmp.setValueAsString(id);
         this.copy(oTmp);
      }
      catch (CSASN1Exception ex)
      {
         // If setValueAsString throws, the failure is logged at DEBUG level and the object keeps
         // its superclass default.
         Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_data()");
      }
   }
   
   public CSASN1id_data(CSASN1id_data in_copy)
   {
      super(in_copy);
   }
   
   public void copy(CSASN1id_data in_copy)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

      super.copy(in_copy);
   }
   
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

}
