/*
 * Object identifier whose value is written inline in the constructor; unlike the types with an id
 * constant, there is no public field for comparing against it. Copy and clone defer to the
 * superclass.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ct_authData extends CSASN1ObjectIdentifier
{
   public CSASN1id_ct_authData()
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_ct_authData()");
       try
      {
         nameOfIdentifier = "id_ct_authData";
         CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
         // Parsed into a temporary object first and then copied into this one through the
         // inherited copy.
         oTmp.setValueAsString("1 2 840 113549 1 9 16 1 2");
         this.copy(oTmp);
      }
      catch (CSASN1Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_ct_authData()");
      }
   }
   
   public CSASN1id_ct_authData(CSASN1id_ct_authData in_copy)
   {
      super(in_copy);
   }
   
   public void copy(CSASN1id_ct_authData in_copy)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

      super.copy(in_copy);
   }
   
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

}
