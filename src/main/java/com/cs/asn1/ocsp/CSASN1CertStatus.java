/*
 * Models a certificate status as a choice of three tagged alternatives: good, revoked and unknown.
 * Decoding picks the alternative whose class and tag number equal this object's and decodes only
 * that one. Encoding passes all three items to addToContents in order. get and set hand each
 * alternative to the EncodedFormat under its field name, and copies share the three item objects
 * with their source.
 */
package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Null;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 
 *     certStatus CHOICE {
 *       good        [0] IMPLICIT NULL,
 *       revoked     [1] IMPLICIT RevokedInfo,
 *       unknown     [2] IMPLICIT UnknownInfo }
 *
 */

public class CSASN1CertStatus extends CSASN1Choice
{
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1Null>> good;
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1RevokedInfo>> revoked;
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1UnknownInfo>> unknown;

  public CSASN1CertStatus()
  {
    super();
    // The three alternatives are built alike and differ only in the fourth argument (0, 1, 2) and
    // the wrapped class, matching the order of the alternatives listed in the comment above.
    good = new CSASN1Item<CSASN1Tagged<CSASN1Null>>(com.cs.asn1.CSASN1Tagged.class, 128, 0, 0, true, 
                                                           com.cs.asn1.CSASN1Null.class, 0,  CSASN1Item.strNull);
    revoked = new CSASN1Item<CSASN1Tagged<CSASN1RevokedInfo>>(com.cs.asn1.CSASN1Tagged.class, 128, 0, 1, true, 
                                                           com.cs.asn1.ocsp.CSASN1RevokedInfo.class, 0,  CSASN1Item.strNull);
    unknown = new CSASN1Item<CSASN1Tagged<CSASN1UnknownInfo>>(com.cs.asn1.CSASN1Tagged.class, 128, 0, 2, true, 
                                                           com.cs.asn1.ocsp.CSASN1UnknownInfo.class, 0,  CSASN1Item.strNull);
    nameOfIdentifier = "CertStatus";
  }

  public CSASN1CertStatus(CSASN1CertStatus in_copy)
  {
    super(in_copy);
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1CertStatus()");
      
    try
    {
      nameOfIdentifier = "CertStatus";

      // These assignments share the items, so a change made through an item of either instance is
      // seen by both.
      good = in_copy.good;
      revoked = in_copy.revoked;
      unknown = in_copy.unknown;
    }
    catch (Exception ex)
    {
      Logger.getLogger(getClass()).log(Level.FATAL,"constructor()", ex);
    }
  }

  public void copy(CSASN1CertStatus in_copy)
  {
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
      
    super.copy(in_copy);
    good = in_copy.good;
    revoked = in_copy.revoked;
    unknown = in_copy.unknown;

    
    return;
  }

  @Override
  public boolean makeContents(byte in_er)
  throws CSASN1Exception
  {
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
      
    try
    {

      // Each alternative goes to addToContents in the order good, revoked, unknown; the first
      // refused one ends the method with false and the rest are skipped.
      if (!addToContents(good, in_er))
        return false;
      
      if (!addToContents(revoked, in_er))
        return false;
      
      if (!addToContents(unknown, in_er))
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

      // Empty contents give false before any tag is compared.
      if (contents.size() <= 0)
      {
        return false;
      }

      // This object's classType and tagNumber are compared with each alternative's in turn, and
      // the first that matches both decides the result. For example, a tag number of 1 with the
      // class of revoked skips good and decodes into revoked.
      if (classType == good.getClassType() && tagNumber == good.getTagNumber())
        return super.decodeFromContents(good, in_er);

      if (classType == revoked.getClassType() && tagNumber == revoked.getTagNumber())
        return super.decodeFromContents(revoked, in_er);
      
      if (classType == unknown.getClassType() && tagNumber == unknown.getTagNumber())
        return super.decodeFromContents(unknown, in_er);

      // Any other class or tag leaves all three items as they were.
      return false; // none of the alternatives matched the tag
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
      // A map is built only when a mechanism is given, and all three alternatives are passed on
      // either way.
      if (oMech != null)
        super.buildMap();

      // The title is restored before each alternative so that each call sees this type's name.
      io_oEncoded.setTitle(getNameOfIdentifier());
      good.get(io_oEncoded, oMech,"good");
      io_oEncoded.setTitle(getNameOfIdentifier());
      revoked.get(io_oEncoded, oMech,"revoked");
      io_oEncoded.setTitle(getNameOfIdentifier());
      unknown.get(io_oEncoded, oMech,"unknown");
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

      // Unlike get, set builds no map.
      io_oEncoded.setTitle(getNameOfIdentifier());
      good.set(io_oEncoded, oMech,"good");
      io_oEncoded.setTitle(getNameOfIdentifier());
      revoked.set(io_oEncoded, oMech,"revoked");
      io_oEncoded.setTitle(getNameOfIdentifier());
      unknown.set(io_oEncoded, oMech,"unknown");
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

} // class CSASN1CertStatus
