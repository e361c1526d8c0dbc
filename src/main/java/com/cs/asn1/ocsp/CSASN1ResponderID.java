package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Name;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <b>CSASN1ResponderID</b> is the definition of&nbsp;:<br>
 * (see RFC 2560)
 * <pre>
 * ResponderID ::= CHOICE {
 *    byName               [1] Name,
 *    byKey                [2] KeyHash }
 * </pre>
 * CSASN1Identifier is only designed to work with OCSP, not as a generic ASN1 precompiler
 * <br>&nbsp;
 * <pre>
 * <b>Usage :</b>
 *      CSASN1ResponderID      l_ResponderID = new CSASN1ResponderID();
 * </pre>
 * 
 * @see com.cs.asn1.CSASN1Element
 *
 */
public class CSASN1ResponderID extends CSASN1Choice
{

   /**
    * option that defines a selection of Name, context tag 1
    */
	@TagName
   public CSASN1Item<CSASN1Tagged<CSASN1Name>> byname =
         new CSASN1Item<CSASN1Tagged<CSASN1Name>>(CSASN1Tagged.class, 128,0, 1, false, CSASN1Name.class, 0, CSASN1Item.strNull);

   /**
    * option that defines a selection of KeyHash, context tag 2
    */
	@TagName
   public CSASN1Item<CSASN1Tagged<CSASN1KeyHash>> bykey =
         new CSASN1Item<CSASN1Tagged<CSASN1KeyHash>>(CSASN1Tagged.class,128,0, 2, false, CSASN1KeyHash.class, 0, CSASN1Item.strNull);

   /**
    * constructor
    */
   public CSASN1ResponderID()
   {
      super();
      nameOfIdentifier = "ResponderID";
   }

   /**
    * copy constructor
    * @param in_copy object to be copied
    */
   public CSASN1ResponderID(CSASN1ResponderID in_copy)
   {
      super(in_copy);
      Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ResponderID()");
      try
      {
         nameOfIdentifier = "ResponderID";
         // The two option items are shared with in_copy, not duplicated.
         byname = in_copy.byname;
         bykey = in_copy.bykey;
      }
      catch (Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
      }
   }

   /**
    * copy an identifier element
    * @param in_copy identifier element to be copied
    */
   public void copy(CSASN1ResponderID in_copy)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
      super.copy(in_copy);
      // After copy() both objects hold the same byname and bykey items.
      byname = in_copy.byname;
      bykey = in_copy.bykey;
   }

   /**
    * construct the contents of an Identifier
    * @param in_er rules used in the encoding. Valid values are BER, DER, CER
    * @return <b>true</b> in case of success, else <b>false</b>
    * @throws CSASN1Exception if a problem occurs during the processing
    */
	@Override
   public boolean makeContents(byte in_er) throws CSASN1Exception
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
      try
      {
         // Both options are passed in fixed order, byname then bykey. A false from byname returns
         // before bykey is tried.
         if (!addToContents(byname, in_er)) return false;
         if (!addToContents(bykey, in_er)) return false;
         return true;
      }
      catch (CSASN1Exception ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
         throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
      }
   }

   /**
    * decode the contents of a CSASN1Identifier
    * @param in_er rules used in the encoding. Valid values are BER, DER, CER
    * @return <b>true</b> in case of success, else <b>false</b>
    * @throws CSASN1Exception if a problem occurs during the processing
    */
	@Override
   public boolean decodeContents(byte in_er) throws CSASN1Exception
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
      try
      {
         // Empty contents returns false without selecting either option.
         if (contents.size() <= 0)
            return false;
         // The option is chosen by matching this element's class and tag number against each item.
         // Class 128 is context-specific, with tag 1 for byName and tag 2 for byKey.
         if ((classType == byname.getClassType()) && (tagNumber == byname.getTagNumber()))
         	return super.decodeFromContents(byname, in_er);
         else if ((classType == bykey.getClassType()) && (tagNumber == bykey.getTagNumber()))
         	return super.decodeFromContents(bykey, in_er);
         // A class/tag pair that matches neither option still returns true and leaves both items
         // unchanged.
         return true;
      }
      catch (CSASN1Exception ex)
      {
         // Only CSASN1Exception is caught here. Any other exception propagates unwrapped, unlike
         // in makeContents.
         throw ex;
      }
   }

   /**
    * get the content of an ASN1 element
    * @param io_oEncoded where to get the data
    * @param oMech optional map to access the element
    */
	@Override
   public void get(EncodedFormat io_oEncoded, POMechanism oMech)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
      try
      {
         // The map is built only when a mechanism is supplied.
         if (oMech != null)
            super.buildMap();
         io_oEncoded.setTitle(getNameOfIdentifier());
         byname.get(io_oEncoded, oMech, "byname");
         // The title is set again before each option, so each one starts under ResponderID
         // whatever the previous call left.
         io_oEncoded.setTitle(getNameOfIdentifier());
         bykey.get(io_oEncoded, oMech, "bykey");
      }
      catch(Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
      }      
   }

   /**
    * store data in an ASN1 element
    * @param io_oEncoded where to store the data
    * @param oMech optional map to access the element
    */
	@Override
   public void set(EncodedFormat io_oEncoded, POMechanism oMech)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
      try
      {
         io_oEncoded.setTitle(getNameOfIdentifier());
         byname.set(io_oEncoded, oMech, "byname");
         io_oEncoded.setTitle(getNameOfIdentifier());
         bykey.set(io_oEncoded, oMech, "bykey");
      }
      catch(Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
      }
   }

   /**
    * make a clone object
    * @throws CloneNotSupportedException if a clone cannot be done
    * @return this clone object
    */
	@Override
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }
}
