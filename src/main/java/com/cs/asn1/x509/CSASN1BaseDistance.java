/*
 * Declares an ASN.1 INTEGER type named BaseDistance with no fields or behaviour of its own. Its
 * constructors and copy defer to CSASN1Integer.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1BaseDistance
         extends
            CSASN1Integer
{
   /** Costruttore */
   public CSASN1BaseDistance()
   {
      super();

      nameOfIdentifier = "BaseDistance";
   }

   /** Costruttore di copia
    * @param in_copy oggetto da copiare
    */
   public CSASN1BaseDistance(CSASN1BaseDistance in_copy)
   {
      super(            in_copy);
   }

   public void copy(CSASN1BaseDistance in_copy)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

      // All copying is done by CSASN1Integer.copy, because this class adds no state.
      super.copy(in_copy);
   }

   /** Restituisce un clone dell'oggetto
    * @throws CloneNotSupportedException
    */
   @Override
   public Object clone() throws CloneNotSupportedException
   {
      return(super.clone());
   }
}
