/*
 * Models a two-field sequence: a boolean ca and an integer pathlenconstraint, each wrapped in a
 * CSASN1Item. makeContents encodes ca and then pathlenconstraint, stopping with false if either is
 * rejected. decodeContents reads them back in that order from the inherited contents. get and set
 * move both fields to and from an EncodedFormat under their field names. Copies share the item
 * objects with the source.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Boolean;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1BasicConstraints
         extends
            CSASN1Sequence
{
   /**
    * The item is built from CSASN1Boolean.class with CSASN1Item.strFalse as its string argument,
    * unlike pathlenconstraint, which uses strNull.
    */
   @TagName
   public CSASN1Item<CSASN1Boolean> ca =
      new CSASN1Item<CSASN1Boolean>(CSASN1Boolean.class, 2, CSASN1Item.strFalse);
   @TagName
   public CSASN1Item<CSASN1Integer> pathlenconstraint =
      new CSASN1Item<CSASN1Integer>(CSASN1Integer.class, 1, CSASN1Item.strNull);

   /** Costruttore */
   public CSASN1BasicConstraints()
   {
      super();

      nameOfIdentifier = "BasicConstraints";
   }

   /** Costruttore di copia
    * @param in_copy oggetto da copiare
    */
   public CSASN1BasicConstraints(CSASN1BasicConstraints in_copy)
   {
      super(            in_copy);
      Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1BasicConstraints()");

      try {
         nameOfIdentifier = "BasicConstraints";
         // Reference assignment, so the copy and in_copy share these CSASN1Item objects.
         ca = in_copy.ca;
         pathlenconstraint = in_copy.pathlenconstraint;
      }catch(Exception ex) {
         Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
      }
   }

   public void copy(CSASN1BasicConstraints in_copy)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

      super.copy(in_copy);

      ca = in_copy.ca;
      pathlenconstraint = in_copy.pathlenconstraint;
   }

   @Override
   public boolean makeContents(byte in_er) throws CSASN1Exception
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
      try {
         // Order is fixed: ca first, then pathlenconstraint. A false from the first skips the
         // second.
         if (! addToContents(ca, in_er)) return false;
         if (! addToContents(pathlenconstraint, in_er)) return false;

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
         // Without contents, false is returned and both fields keep their values.
         if (contents.size() <= 0) return false;

         // Decoded in the same order they are encoded. Exceptions other than CSASN1Exception are
         // not caught here.
         decodeFromContents(ca, in_er);
         decodeFromContents(pathlenconstraint, in_er);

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
		 // The map is built only when a mechanism is supplied.
		 if (oMech != null)
		    super.buildMap();
    	  
         io_oEncoded.setTitle(getNameOfIdentifier());
         ca.<CSASN1Item<CSASN1Boolean> >get(io_oEncoded, oMech, "ca");
         io_oEncoded.setTitle(getNameOfIdentifier());
         pathlenconstraint.<CSASN1Item<CSASN1Integer> >get(io_oEncoded, oMech, "pathlenconstraint");

      }catch(Exception ex) {
         // Errors are only logged, so a failure on ca leaves pathlenconstraint unwritten.
         Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
      }
   }

   @Override
   public void set(EncodedFormat io_oEncoded, POMechanism oMech)
   {
     Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
     try {
	    // Same field order and names as get, but without the buildMap step.
	    io_oEncoded.setTitle(getNameOfIdentifier());
        ca.<CSASN1Item<CSASN1Boolean> >set(io_oEncoded, oMech, "ca");
	    io_oEncoded.setTitle(getNameOfIdentifier());
        pathlenconstraint.<CSASN1Item<CSASN1Integer> >set(io_oEncoded, oMech, "pathlenconstraint");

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
