/*
 * Models a certificate identifier as a sequence of a hash algorithm, two octet-string hashes and a
 * serial number, kept as four items. Encoding and decoding handle the four in that fixed order.
 * get and set pass them to the EncodedFormat under their field names. Copies share the item
 * objects of their source.
 */
package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.asn1.pkix.CSASN1CertificateSerialNumber;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CertID extends CSASN1Sequence
{
  @TagName
  public CSASN1Item<CSASN1AlgorithmIdentifier> hashalgorithm;
  @TagName
  public CSASN1Item<CSASN1OctetString> issuernamehash;
  @TagName
  public CSASN1Item<CSASN1OctetString> issuerkeyhash;
  @TagName
  public CSASN1Item<CSASN1CertificateSerialNumber> serialnumber;

  public CSASN1CertID()
  {
    super();
    // The two hash fields use the same item type, so only their position in the sequence tells
    // them apart when decoding.
    hashalgorithm = new CSASN1Item<CSASN1AlgorithmIdentifier>(com.cs.asn1.pkix.CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);
    issuernamehash = new CSASN1Item<CSASN1OctetString>(com.cs.asn1.CSASN1OctetString.class, 0, CSASN1Item.strNull);
    issuerkeyhash = new CSASN1Item<CSASN1OctetString>(com.cs.asn1.CSASN1OctetString.class, 0, CSASN1Item.strNull);
    serialnumber = new CSASN1Item<CSASN1CertificateSerialNumber>(com.cs.asn1.pkix.CSASN1CertificateSerialNumber.class, 0, CSASN1Item.strNull);
    nameOfIdentifier = "CertID";
  }

  
  public CSASN1CertID(CSASN1CertID in_copy)
  {
    super(in_copy);
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1CertID()");
      
    try
    {
      nameOfIdentifier = "CertID";

      // These are reference assignments, so the new instance and in_copy hold the same four items
      // and a change made through an item of either is seen by both.
      hashalgorithm = in_copy.hashalgorithm;
      issuernamehash = in_copy.issuernamehash;
      issuerkeyhash = in_copy.issuerkeyhash;
      serialnumber = in_copy.serialnumber;
    }
    catch (Exception ex)
    {
      Logger.getLogger(getClass()).log(Level.FATAL,"constructor()", ex);
    }
  }

  public void copy(CSASN1CertID in_copy)
  {

    Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
      
    // super.copy runs before the field assignments, so the four items end up being those of
    // in_copy.
    super.copy(in_copy);
    hashalgorithm = in_copy.hashalgorithm;
    issuernamehash = in_copy.issuernamehash;
    issuerkeyhash = in_copy.issuerkeyhash;
    serialnumber = in_copy.serialnumber;
    
    return;
  }

  @Override
  public boolean makeContents(byte in_er)
  throws CSASN1Exception
  {
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
    
    try
    {

      // Encoding stops with false at the first item that addToContents refuses; for example, a
      // refused issuerkeyhash means serialnumber is never added.
      if (!addToContents(hashalgorithm, in_er))
        return false;
      
      if (!addToContents(issuernamehash, in_er))
        return false;
      
      if (!addToContents(issuerkeyhash, in_er))
        return false;
      
      if (!addToContents(serialnumber, in_er))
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

      // No contents means nothing to decode, so the items keep their earlier values and false is
      // returned.
      if (contents.size() <= 0)
      {
        return false;
      }

      // Decoding follows the same order as makeContents, and changing one order without the other
      // would read each item into the wrong field. The results of decodeFromContents are not
      // checked, and only CSASN1Exception is caught and rethrown.
      decodeFromContents(hashalgorithm, in_er);
      decodeFromContents(issuernamehash, in_er);
      decodeFromContents(issuerkeyhash, in_er);
      decodeFromContents(serialnumber, in_er);
      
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
      // The map is built only for a non-null mechanism, and the four item calls run either way.
      if (oMech != null)
      super.buildMap();
      
      // The title is reset to this type's name before each item call, so each item sees the same
      // title whatever the previous call did.
      io_oEncoded.setTitle(getNameOfIdentifier());
      hashalgorithm.get(io_oEncoded, oMech, "hashalgorithm");
      io_oEncoded.setTitle(getNameOfIdentifier());
      
      issuernamehash.get(io_oEncoded, oMech, "issuernamehash");
      io_oEncoded.setTitle(getNameOfIdentifier());
      
      issuerkeyhash.get(io_oEncoded, oMech,"issuerkeyhash");
      io_oEncoded.setTitle(getNameOfIdentifier());
      
      serialnumber.get(io_oEncoded, oMech, "serialnumber");
    }
    catch (Exception ex)
    {
        // Any exception is logged and the method returns normally, so items after the failing one
        // are not passed on.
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

      io_oEncoded.setTitle(getNameOfIdentifier());
      hashalgorithm.set(io_oEncoded, oMech, "hashalgorithm");
      io_oEncoded.setTitle(getNameOfIdentifier());
      issuernamehash.set(io_oEncoded, oMech, "issuernamehash");
      io_oEncoded.setTitle(getNameOfIdentifier());
      issuerkeyhash.set(io_oEncoded, oMech, "issuerkeyhash");
      io_oEncoded.setTitle(getNameOfIdentifier());
      serialnumber.set(io_oEncoded, oMech, "serialnumber");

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

} // class CSASN1CertID
