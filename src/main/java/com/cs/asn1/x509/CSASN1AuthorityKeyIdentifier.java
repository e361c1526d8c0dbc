/*
 * Models a sequence of three tagged components: a key identifier, issuer general names and a
 * certificate serial number, each held in its own CSASN1Item field. makeContents encodes them in
 * that fixed order and returns false at the first one addToContents rejects. decodeContents reads
 * them back in the same order. get and set pass each field to the EncodedFormat under its field
 * name and reset the title before each one.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1AuthorityKeyIdentifier
         extends
            CSASN1Sequence
{
   @TagName
   public CSASN1Item< CSASN1Tagged<CSASN1KeyIdentifier> > keyidentifier =
		   new CSASN1Item< CSASN1Tagged<CSASN1KeyIdentifier> >(CSASN1Tagged.class, 128, 0, 0, false, CSASN1KeyIdentifier.class, 1, CSASN1Item.strNull);
   
   @TagName
   public CSASN1Item< CSASN1Tagged<CSASN1GeneralNames> > authoritycertissuer =
		   new CSASN1Item< CSASN1Tagged<CSASN1GeneralNames> >(CSASN1Tagged.class, 128, 0, 1, false, CSASN1GeneralNames.class, 1, CSASN1Item.strNull);

   @TagName
   public CSASN1Item< CSASN1Tagged<CSASN1CertificateSerialNumber> > authoritycertserialnumber =
		   new CSASN1Item< CSASN1Tagged<CSASN1CertificateSerialNumber> >(CSASN1Tagged.class, 128, 0, 2, false, CSASN1CertificateSerialNumber.class, 1, CSASN1Item.strNull);

   /** Costruttore */
   public CSASN1AuthorityKeyIdentifier()
   {
      super();

      // This name is the title written before each field in get and set.
      nameOfIdentifier = "AuthorityKeyIdentifier";
   }

   /** Costruttore di copia
    * @param in_copy oggetto da copiare
    */
   public CSASN1AuthorityKeyIdentifier(CSASN1AuthorityKeyIdentifier in_copy)
   {
      super(            in_copy);
      Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AuthorityKeyIdentifier()");

      try {
         nameOfIdentifier = "AuthorityKeyIdentifier";
         // Plain reference assignment, so both objects share the same CSASN1Item instances, and a
         // change made through one shows in the other.
         keyidentifier = in_copy.keyidentifier;
         authoritycertissuer = in_copy.authoritycertissuer;
         authoritycertserialnumber = in_copy.authoritycertserialnumber;
      }catch(Exception ex) {
         Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
      }
   }

   public void copy(CSASN1AuthorityKeyIdentifier in_copy)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

      super.copy(in_copy);

      // Like the copy constructor, copy shares in_copy's item objects instead of duplicating them.
      keyidentifier = in_copy.keyidentifier;
      authoritycertissuer = in_copy.authoritycertissuer;
      authoritycertserialnumber = in_copy.authoritycertserialnumber;
   }

   @Override
   public boolean makeContents(byte in_er) throws CSASN1Exception
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
      try {
         // The order of these steps is the encoding order. A false from any field skips the fields
         // after it and returns false.
         if (! addToContents(keyidentifier, in_er)) return false;
         if (! addToContents(authoritycertissuer, in_er)) return false;
         if (! addToContents(authoritycertserialnumber, in_er)) return false;

         return true;
      }catch(CSASN1Exception ex) {
        throw ex;
      }catch(Exception ex) {
         Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
         throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
      }
   }

   @Override
   public boolean decodeContents(byte in_er) throws CSASN1Exception
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
      try {
         // Empty contents return false and leave every field untouched.
         if (contents.size() <= 0) return false;

         // Fields are decoded in the same order makeContents writes them. Only CSASN1Exception is
         // caught and rethrown, so other runtime exceptions leave this method unwrapped.
         decodeFromContents(keyidentifier, in_er);
         decodeFromContents(authoritycertissuer, in_er);
         decodeFromContents(authoritycertserialnumber, in_er);

         return true;
      }catch(CSASN1Exception ex) {
        throw ex;
      }
   }

   @Override
   public void get(EncodedFormat io_oEncoded, POMechanism oMech)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
      try {
         // buildMap runs only when a mechanism is given, and always before any field is written.
         if (oMech != null)
            super.buildMap();
    	  
         // The title is set again before each field, so every field is written under this class's
         // name whatever the previous call left.
         io_oEncoded.setTitle(getNameOfIdentifier());
         keyidentifier.<CSASN1Item<CSASN1Tagged<CSASN1KeyIdentifier>> >get(io_oEncoded, oMech, "keyidentifier");
         io_oEncoded.setTitle(getNameOfIdentifier());
         authoritycertissuer.<CSASN1Item<CSASN1Tagged<CSASN1GeneralNames>> >get(io_oEncoded, oMech, "authoritycertissuer");
         io_oEncoded.setTitle(getNameOfIdentifier());
         authoritycertserialnumber.<CSASN1Item<CSASN1Tagged<CSASN1CertificateSerialNumber>> >get(io_oEncoded, oMech, "authoritycertserialnumber");

      }catch(Exception ex) {
         // Failures are only logged. The fields after the failing one are skipped, and the caller
         // gets no signal.
         Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
      }
   }

   @Override
   public void set(EncodedFormat io_oEncoded, POMechanism oMech)
   {
     Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
     try {
	    // Mirrors get without the buildMap step, and fills the fields in the same order under the
	    // same names.
	    io_oEncoded.setTitle(getNameOfIdentifier());
        keyidentifier.<CSASN1Item<CSASN1Tagged<CSASN1KeyIdentifier>> >set(io_oEncoded, oMech, "keyidentifier");
	    io_oEncoded.setTitle(getNameOfIdentifier());
	    authoritycertissuer.<CSASN1Item<CSASN1Tagged<CSASN1GeneralNames>> >set(io_oEncoded, oMech, "authoritycertissuer");
	    io_oEncoded.setTitle(getNameOfIdentifier());
	    authoritycertserialnumber.<CSASN1Item<CSASN1Tagged<CSASN1CertificateSerialNumber>> >set(io_oEncoded, oMech, "authoritycertserialnumber");

	 }catch(Exception ex) {
      Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
      }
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
