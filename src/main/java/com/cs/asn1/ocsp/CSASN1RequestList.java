package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <b>CSASN1RequestList</b> is the definition of&nbsp;:<br>
 * (see RFC 2560)
 * <pre>
 * RequestList ::= SEQUENCE OF Request
 * Request     ::= SEQUENCE {
 *   reqCert                    CertID, 
 *   singleRequestExtensions    [0] EXPLICIT Extensions OPTIONAL }
 * CertID ::= SEQUENCE {
 *   hashAlgorithm              AlgorithmIdentifier,
 *   issuerNameHash             OCTET STRING, -- Hash of Issuer's DN
 *   issuerKeyHash              OCTET STRING, -- Hash of Issuers public key
 *   serialNumber               CertificateSerialNumber } 
 * </pre>
 */
public class CSASN1RequestList extends CSASN1SequenceOf
{
   /**
    * list of requests
    */
	@TagName
   public List<CSASN1Item<CSASN1Request>> request = new ArrayList<CSASN1Item<CSASN1Request>>();

   /**
    * constructor
    */
   public CSASN1RequestList()
   {
      super();
      nameOfIdentifier = "RequestList";
   }

   /**
    * copy constructor
    * @param in_copy object to be copied
    */
   public CSASN1RequestList(CSASN1RequestList in_copy)
   {
      super(in_copy);
      Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1RequestList()");
      try
      {
         nameOfIdentifier = "RequestList";
         // The list reference is assigned, not duplicated, so this object and in_copy share one
         // list. Adding to or clearing either one changes both.
         request = in_copy.request;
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
   public void copy(CSASN1RequestList in_copy)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
      super.copy(in_copy);
      // As in the copy constructor, both objects hold the same request list after this call.
      request = in_copy.request;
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
         // Items are appended in list order, so the encoded SEQUENCE OF keeps the order in which
         // requests were added or decoded. An empty list encodes nothing and still returns true.
         Iterator<CSASN1Item<CSASN1Request>> cit = request.iterator();
         while (cit.hasNext())
         {
        	 CSASN1Item<CSASN1Request> l_tmp = cit.next();
            if (!addToContents(l_tmp, in_er)) return false;
         }
         return true;
      }
      catch (CSASN1Exception ex)
      {
         // Codec errors pass through unchanged. Any other exception is logged and wrapped with
         // code 999.
         throw ex;
      }
      catch (Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
         throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while making the Contents", ex);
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
         // Empty contents returns false before the list is cleared, so requests held from earlier
         // are kept.
         if (contents.size() <= 0) return false;
         CSASN1Item<CSASN1Request> l_tmp;
         // Clearing first makes a decode replace the held requests rather than append to them.
         request.clear();
         // The loop ends only when pos reaches value.size(), so it relies on each
         // decodeFromContents call moving pos forward.
         while (pos < value.size())
         {
            // A new item is made for each element, so every list entry is a distinct object.
            l_tmp = new CSASN1Item<CSASN1Request>(CSASN1Request.class,0,CSASN1Item.strNull);
            decodeFromContents(l_tmp, in_er);
            request.add(l_tmp);
         }
         return true;
      }
      catch (CSASN1Exception ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
         throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while decoding the Contents", ex);
      }
   }

   /**
    * get the content of an ASN1 element
    * @param io_oEncoded where to get the data
    * @param oMap optional map to access the element
    */
	@Override
   public void get(EncodedFormat io_oEncoded, POMechanism oMap)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
      try
      {
         io_oEncoded.setTitle(getNameOfIdentifier());
         // Only the title is set on io_oEncoded. The requests themselves are not written to it
         // here.
         save(oMap);
      }
      catch (Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
      }
   }

   /**
    * store data in an ASN1 element
    * @param io_oEncoded where to store the data
    * @param oMap optional map to access the element
    */
	@Override
   public void set(EncodedFormat io_oEncoded, POMechanism oMap)
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
      try
      {
         // Only the title is set. No request is read from io_oEncoded, so the list is left
         // unchanged.
         io_oEncoded.setTitle(getNameOfIdentifier());
      }
      catch (Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
      }
   }

   /**
    * add a <i>CSASN1Request</i> element to the list
    * @param in_item the element to be added
    * @return <b>true</b> in case of success, else <b>false</b>
    */
   public boolean add( CSASN1Request in_item )
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
      try
      {
    	  CSASN1Item<CSASN1Request> l_tmp = new CSASN1Item<CSASN1Request>(in_item,0,CSASN1Item.strNull);
         return request.add(l_tmp);
      }
      catch (Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
         return false;
      }      
   }
   
   /**
    * add a <i>Object</i> element to the list
    * @param in_item basically a <i>CSASN1Request</i> casted into an Object
    * @return <b>true</b> in case of success, else <b>false</b>
    */
   @Override
   public boolean add( Object in_item )
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
      try
      {
         // If the argument is not a CSASN1Request, the failed cast is logged and false is returned
         // instead of throwing.
         return add( (CSASN1Request)in_item );
      }
      catch (Exception ex)
      {
         Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
         return false;
      }
   }

   /**
    * get the <i>Class</i> element of the collection
    * @return the <i>CSASN1Request</i> class
    */
	@Override
   public Class getCollectionsClass()
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
      return CSASN1Request.class;
   }

   /**
    * get the <i>CSASN1Request</i> element at index <i>index</i>
    * @param index index of the element to be retrieved
    * @return the <i>CSASN1Request</i> as an <i>Object</i>
    * @see #add(Object)
    */
	@Override
   public Object get( int index )
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
      // An index outside 0..size()-1 throws from the list. The returned element is renamed
      // "request" every time it is fetched.
      CSASN1Request l_tmp = request.get(index).getASN1Type();
      l_tmp.setName("request");
      return l_tmp;
   }

   /**
    * get the size of the collection
    * @return the size of the collection
    */
	@Override
   public int size()
   {
      Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
      return request.size();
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
