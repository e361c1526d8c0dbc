/*
 * Object identifier fixed to the arcs in id, written with spaces between arcs as passed to
 * setValueAsString. The copy constructor, copy and clone add nothing and defer to
 * CSASN1ObjectIdentifier.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_countersignature extends CSASN1ObjectIdentifier
{
   public static final String id = "1 2 840 113549 1 9 6";
   
   public CSASN1id_countersignature()
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_countersignature()");
       try
      {
         nameOfIdentifier = "id_countersignature";
         CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
         oTmp.setValueAsString(id);
         this.copy(oTmp);
      }
      catch (CSASN1Exception ex)
      {
         // A parse failure is only logged at DEBUG level and construction still completes, leaving
         // the value the superclass constructor gave.
         Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_countersignature()");
      }
   }
   
   public CSASN1id_countersignature(CSASN1id_countersignature in_copy)
   {
      super(in_copy);
   }
   
   public void copy(CSASN1id_countersignature in_copy)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

      super.copy(in_copy);
   }
   
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

}
