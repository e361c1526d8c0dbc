package com.cs.asn1.x509;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * A CRLNumber that differs only in its identifier name.
 */
public class CSASN1BaseCRLNumber
         extends
       CSASN1CRLNumber
{
   /** Costruttore */
   public CSASN1BaseCRLNumber()
   {
      super();

      nameOfIdentifier = "BaseCRLNumber";
   }

   /** Costruttore di copia
    * @param in_copy oggetto da copiare
    */
   public CSASN1BaseCRLNumber(CSASN1BaseCRLNumber in_copy)
   {
      // Sets no nameOfIdentifier itself; the value comes from the superclass copy constructor.
      super(            in_copy);
   }

   public void copy(CSASN1BaseCRLNumber in_copy)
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
