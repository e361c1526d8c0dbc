package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <b>CSASN1ResponseBytes</b> is the definition of&nbsp;:<br>
 * (see RFC 2560)
 * <pre>
 * DEFINITIONS EXPLICIT TAGS ::=
 * BEGIN
 * EXPORTS ...
 * ResponseBytes ::=       SEQUENCE {
 *    responseType            OBJECT IDENTIFIER,
 *    response                OCTET STRING 
 *}
 * </pre>
 * CSASN1Identifier is only designed to work with OCSP, not as a generic ASN1 precompiler
 * <br>&nbsp;
 * <pre>
 * <b>Usage :</b>
 *      CSASN1ResponseBytes      l_ResponseBytes = new CSASN1ResponseBytes();
 * </pre>
 * 
 * @see com.cs.asn1.CSASN1Element
 *
 */
public class CSASN1ResponseBytes extends CSASN1Sequence
{
   /**
    * the type of the response
    */
   @TagName
   public CSASN1Item<CSASN1ObjectIdentifier> responsetype =
         new CSASN1Item<CSASN1ObjectIdentifier>(CSASN1ObjectIdentifier.class,0, CSASN1Item.strNull);

   /**
    * the encoded response
    */
	@TagName
   public CSASN1Item<CSASN1OctetString> response = new CSASN1Item<CSASN1OctetString>(CSASN1OctetString.class,0, CSASN1Item.strNull);

   /**
    * constructor
    */
   public CSASN1ResponseBytes()
   {
      super();
      nameOfIdentifier = "ResponseBytes";
   }

   /**
    * copy constructor
    * @param in_copy object to be copied
    */
   public CSASN1ResponseBytes(CSASN1ResponseBytes in_copy)
   {
      super(in_copy);
      Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ResponseBytes()");
      try
      {
         nameOfIdentifier = "ResponseBytes";
         // Both fields are shared with in_copy, not duplicated.
         responsetype = in_copy.responsetype;
         response = in_copy.response;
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
   public void copy(CSASN1ResponseBytes in_copy)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
      super.copy(in_copy);
      // After copy() both objects hold the same responsetype and response items.
      responsetype = in_copy.responsetype;
      response = in_copy.response;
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
         // The order follows the SEQUENCE: responseType first, then response. A false from
         // responseType returns before response is added.
         if (!addToContents(responsetype, in_er)) return false;
         if (addToContents(response, in_er)) return true;
         return false;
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
         // Empty contents returns false and leaves both fields unchanged.
         if (contents.size() <= 0)
            return false;
         // Fields are decoded in declaration order. Their results are not checked, so true means
         // only that contents was non-empty and nothing threw.
         decodeFromContents(responsetype, in_er);
         decodeFromContents(response, in_er);
         return true;
      }
      catch (CSASN1Exception ex)
      {
         // Only CSASN1Exception is caught. Other exceptions propagate unwrapped, unlike in
         // makeContents.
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
         responsetype.get(io_oEncoded, oMech, "responsetype");
         // The title is set again before the second field, so it also starts under ResponseBytes.
         io_oEncoded.setTitle(getNameOfIdentifier());
         response.get(io_oEncoded, oMech, "response");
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
         responsetype.set(io_oEncoded, oMech, "responsetype");
         // The title is reset before response for the same reason as in get().
         io_oEncoded.setTitle(getNameOfIdentifier());
         response.set(io_oEncoded, oMech, "response");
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
