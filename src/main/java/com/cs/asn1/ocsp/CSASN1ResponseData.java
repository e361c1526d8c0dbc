package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Extensions;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.io.Buffer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <b>CSASN1ResponseData</b> is the definition of&nbsp;:<br>
 * (see RFC 2560)
 * <pre>
 *    ResponseData ::= SEQUENCE {
 *    version              [0] EXPLICIT Version DEFAULT v1,
 *    responderID              ResponderID,
 *    producedAt               GeneralizedTime,
 *    responses                SEQUENCE OF SingleResponse,
 *    responseExtensions   [1] EXPLICIT Extensions OPTIONAL }
 * </pre>
 * CSASN1Identifier is only designed to work with OCSP, not as a generic ASN1 precompiler
 * <br>&nbsp;
 * <pre>
 * <b>Usage :</b>
 *      CSASN1ResponseData      l_ResponseData = new CSASN1ResponseData();
 * </pre>
 * 
 * @see com.cs.asn1.CSASN1Element
 *
 */
public class CSASN1ResponseData extends CSASN1Sequence
{

	/**
	 * Context-specific class (128) with tag 0, matching [0] EXPLICIT Version.
	 */
	@TagName
   public CSASN1Item<CSASN1Tagged<CSASN1Version>> version = new CSASN1Item<CSASN1Tagged<CSASN1Version>>(CSASN1Tagged.class,128,
   		0, 0, false, CSASN1Version.class, 2, new Buffer(""));

	/**
	 * ResponderID is untagged here. Its own CHOICE tag identifies it.
	 */
	@TagName
	public CSASN1Item<CSASN1ResponderID> responderid = new CSASN1Item<CSASN1ResponderID>(CSASN1ResponderID.class,0,CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1GeneralizedTime> producedat = new CSASN1Item<CSASN1GeneralizedTime>(CSASN1GeneralizedTime.class,0,CSASN1Item.strNull);
	
	/**
	 * The SEQUENCE OF SingleResponse is held as a single CSASN1Responses item.
	 */
	@TagName
	public CSASN1Item<CSASN1Responses> responses = new CSASN1Item<CSASN1Responses>(CSASN1Responses.class,0,CSASN1Item.strNull);

   /**
    * response extensions, context tag 1
    */
	@TagName
   public CSASN1Item<CSASN1Tagged<CSASN1Extensions>> responseextensions = new CSASN1Item<CSASN1Tagged<CSASN1Extensions>>(CSASN1Tagged.class,
         128,0, 1, false, CSASN1Extensions.class, 1, CSASN1Item.strNull);

   /**
    * constructor
    */
   public CSASN1ResponseData()
   {
      super();
      nameOfIdentifier = "ResponseData";
   }

   /**
    * copy constructor
    * @param in_copy object to be copied
    */
   public CSASN1ResponseData(CSASN1ResponseData in_copy)
   {
      super(in_copy);
      Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ResponseData()");
      try
      {
         nameOfIdentifier = "ResponseData";
         // All five fields are shared with in_copy, not duplicated.
         version = in_copy.version;
         responderid = in_copy.responderid;
         producedat = in_copy.producedat;
         responses = in_copy.responses;
         responseextensions = in_copy.responseextensions;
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
   public void copy(CSASN1ResponseData in_copy)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
      super.copy(in_copy);
      // After copy() both objects hold the same five field items.
      version = in_copy.version;
      responderid = in_copy.responderid;
      producedat = in_copy.producedat;
      responses = in_copy.responses;
      responseextensions = in_copy.responseextensions;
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
         // The encoding order must match ResponseData: version, responderID, producedAt,
         // responses, responseExtensions. The first false stops encoding and returns false.
         if (!addToContents(version, in_er)) return false;
         if (!addToContents(responderid, in_er)) return false;
         if (!addToContents(producedat, in_er)) return false;
         if (!addToContents(responses, in_er)) return false;
         if (addToContents(responseextensions, in_er)) return true;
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
         // Empty contents returns false before any field is decoded.
         if (contents.size() <= 0)
            return false;
         // Fields are decoded in the same order as they are encoded. Results are not checked, so
         // true means only that contents was non-empty and nothing threw.
         decodeFromContents(version, in_er);
         decodeFromContents(responderid, in_er);
         decodeFromContents(producedat, in_er);
         decodeFromContents(responses, in_er);
         decodeFromContents(responseextensions, in_er);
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
         // The title is set again before each field, so every field starts under ResponseData
         // whatever the previous call left.
         io_oEncoded.setTitle(getNameOfIdentifier());
         version.get(io_oEncoded, oMech, "version");
         io_oEncoded.setTitle(getNameOfIdentifier());
         responderid.get(io_oEncoded, oMech, "responderid");
         io_oEncoded.setTitle(getNameOfIdentifier());
         producedat.get(io_oEncoded, oMech, "producedat");
         io_oEncoded.setTitle(getNameOfIdentifier());
         responses.get(io_oEncoded, oMech, "responses");
         io_oEncoded.setTitle(getNameOfIdentifier());
         responseextensions.get(io_oEncoded, oMech, "responseextensions");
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
         // set() follows the same field order and title resets as get().
         io_oEncoded.setTitle(getNameOfIdentifier());
         version.set(io_oEncoded, oMech, "version");
         io_oEncoded.setTitle(getNameOfIdentifier());
         responderid.set(io_oEncoded, oMech, "responderid");
         io_oEncoded.setTitle(getNameOfIdentifier());
         producedat.set(io_oEncoded, oMech, "producedat");
         io_oEncoded.setTitle(getNameOfIdentifier());
         responses.set(io_oEncoded, oMech, "responses");
         io_oEncoded.setTitle(getNameOfIdentifier());
         responseextensions.set(io_oEncoded, oMech, "responseextensions");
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
