/*
 * Models a signed response as a sequence of four items: the response data, the signature
 * algorithm, the signature bits and a tagged certificate list. makeContents and decodeContents
 * walk the four in the same fixed order, which is the order they take in the encoding. get and set
 * pass each item to the EncodedFormat under its field name, resetting the title to this type's
 * name before each one. The copy constructor and copy share the item objects with the source
 * instead of building new ones.
 */
package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1BasicOCSPResponse extends CSASN1Sequence
{
  @TagName
  public CSASN1Item<CSASN1ResponseData> tbsresponsedata;
  @TagName
  public CSASN1Item<CSASN1AlgorithmIdentifier> signaturealgorithm;
  @TagName
  public CSASN1Item<CSASN1BitString> signature;
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1Certs>> certs;

  public CSASN1BasicOCSPResponse()
  {
    super();
    tbsresponsedata = new CSASN1Item<CSASN1ResponseData>(com.cs.asn1.ocsp.CSASN1ResponseData.class, 0, CSASN1Item.strNull);
    signaturealgorithm = new CSASN1Item<CSASN1AlgorithmIdentifier>(com.cs.asn1.pkix.CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);
    signature = new CSASN1Item<CSASN1BitString>(com.cs.asn1.CSASN1BitString.class, 0, CSASN1Item.strNull);
    // certs alone goes through the longer constructor that wraps CSASN1Certs in CSASN1Tagged; the
    // other three are plain items.
    certs = new CSASN1Item<CSASN1Tagged<CSASN1Certs>>(com.cs.asn1.CSASN1Tagged.class, 128, 0, 0, false, 
                                                  com.cs.asn1.ocsp.CSASN1Certs.class, 1, CSASN1Item.strNull);
    nameOfIdentifier = "BasicOCSPResponse";
  }

  public CSASN1BasicOCSPResponse(CSASN1BasicOCSPResponse in_copy)
  {
    super(in_copy);
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1BasicOCSPResponse()");
      
    try
    {
      nameOfIdentifier = "BasicOCSPResponse";
 
      // These are reference assignments, so both instances hold the same item objects and a change
      // made through an item of either instance is seen by both.
      tbsresponsedata = in_copy.tbsresponsedata;
      signaturealgorithm = in_copy.signaturealgorithm;
      signature = in_copy.signature;
      certs = in_copy.certs;
    }
    catch (Exception ex)
    {
      Logger.getLogger(getClass()).log(Level.FATAL,"constructor()", ex);
    }
  }

  public void copy(CSASN1BasicOCSPResponse in_copy)
  {
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
      
    super.copy(in_copy);
    tbsresponsedata = in_copy.tbsresponsedata;
    signaturealgorithm = in_copy.signaturealgorithm;
    signature = in_copy.signature;
    certs = in_copy.certs;
    
    return;
  }

  @Override
  public boolean makeContents(byte in_er)
  throws CSASN1Exception
  {
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
      
    try
    {

      // The first item that addToContents refuses ends encoding with false, and later items are
      // not added; for example, a refused signature leaves certs out.
      if (!addToContents(tbsresponsedata, in_er))
        return false;
      
      if (!addToContents(signaturealgorithm, in_er))
        return false;
      
      if (!addToContents(signature, in_er))
        return false;
      
      if (!addToContents(certs, in_er))
        return false;
      
      return true;
    }
    catch (CSASN1Exception ex)
    {
        throw ex;
    }
    catch (Exception ex)
    {
      Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()", ex);
      throw new CSASN1Exception(999, getClass().getCanonicalName(), "unknow exception", ex);
    }

  }

  @Override
  public boolean decodeContents(byte in_er)
  throws CSASN1Exception
  {
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");
      
    try
    {

      // Empty contents give false at once and leave every item as it was.
      if (contents.size() <= 0)
      {
        return false;
      }

      // The results of decodeFromContents are ignored, so this returns true once all four calls
      // finish without throwing. Only CSASN1Exception is caught and it is rethrown as is, while
      // other exceptions leave the method unwrapped.
      decodeFromContents(tbsresponsedata, in_er);
      decodeFromContents(signaturealgorithm, in_er);
      decodeFromContents(signature, in_er);
      decodeFromContents(certs, in_er);
      
      return true;
    }
    catch (CSASN1Exception ex)
    {
        throw ex;
    }

  }

  @Override
  public void get(EncodedFormat io_oEncoded, POMechanism oMech)
  {
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");
      
    try
    {
      // The map is built only when a mechanism is given; with a null oMech the items are still
      // passed to the EncodedFormat.
      if (oMech != null)
        super.buildMap();

      // The title goes back to this type's name before each item, so each item call sees it even
      // if the previous call changed it.
      io_oEncoded.setTitle(getNameOfIdentifier());
      tbsresponsedata.get(io_oEncoded, oMech,"tbsresponsedata");
      io_oEncoded.setTitle(getNameOfIdentifier());
      signaturealgorithm.get(io_oEncoded, oMech,"signaturealgorithm");
      io_oEncoded.setTitle(getNameOfIdentifier());
      signature.get(io_oEncoded, oMech,"signature");
      io_oEncoded.setTitle(getNameOfIdentifier());
      certs.get(io_oEncoded, oMech, "certs");
    }
    catch (Exception ex)
    {
        Logger.getLogger(getClass()).log(Level.FATAL,"get()", ex);
    }

    return;
  }

  @Override
  public void set(EncodedFormat io_oEncoded, POMechanism oMech)
  {
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"set()");
      
    try
    {

      // Unlike get, set builds no map before handing the items over.
      io_oEncoded.setTitle(getNameOfIdentifier());
      tbsresponsedata.set(io_oEncoded, oMech,"tbsresponsedata");
      io_oEncoded.setTitle(getNameOfIdentifier());
      signaturealgorithm.set(io_oEncoded, oMech, "signaturealgorithm");
      io_oEncoded.setTitle(getNameOfIdentifier());
      signature.set(io_oEncoded, oMech, "signature");
      io_oEncoded.setTitle(getNameOfIdentifier());
      certs.set(io_oEncoded, oMech, "certs");

    }
    catch (Exception ex)
    {
      Logger.getLogger(getClass()).log(Level.FATAL,"set()", ex);
    }

    return;
  }

  @Override
  public Object clone()
  throws CloneNotSupportedException
  {
    return super.clone();
  }

} // class CSASN1BasicOCSPResponse
