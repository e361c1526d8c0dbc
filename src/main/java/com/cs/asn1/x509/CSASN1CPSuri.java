package com.cs.asn1.x509;

import com.cs.asn1.CSASN1IA5String;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * An IA5String that differs only in its identifier name.
 */
public class CSASN1CPSuri
         extends
            CSASN1IA5String
{
   /** Costruttore */
   public CSASN1CPSuri()
   {
      super();

      nameOfIdentifier = "CPSuri";
   }

   /** Costruttore di copia
    * @param in_copy oggetto da copiare
    */
   public CSASN1CPSuri(CSASN1CPSuri in_copy)
   {
      // Sets no nameOfIdentifier itself; it is left to the superclass copy constructor.
      super(            in_copy);
   }

   public void copy(CSASN1CPSuri in_copy)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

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
