/*
 * Models one revoked-certificate entry as three wrapped fields (serial number, revocation time and
 * entry extensions), which every method handles in that fixed order. makeContents encodes them
 * through the inherited addToContents and stops at the first one that reports false.
 * decodeContents reads them back in the same order with decodeFromContents, so the two orders must
 * match. get and set pass each field, under its own field name, to the shared EncodedFormat, and
 * get first builds the inherited map when a mechanism is given. Copies share the three wrapper
 * objects with their source.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * @TypeWithGeneratedCode(attributes = "usercertificate, revocationdate, crlentryextensions")
 */
public class CSASN1RevokedCertSeq
extends CSASN1Sequence
{
  /**
   * @ItemDescription(
   *     references = 0, //norefs
   *     ASN1ToBeUsed = com.cs.asn1.x509.CSASN1CertificateSerialNumber.class
   * )
   */
  @TagName
  public CSASN1Item<CSASN1CertificateSerialNumber> usercertificate = new CSASN1Item<CSASN1CertificateSerialNumber>(CSASN1CertificateSerialNumber.class, 0, CSASN1Item.strNull);
  /**
   * @ItemDescription(
   *     references = 0, //norefs
   *     ASN1ToBeUsed = com.cs.asn1.x509.CSASN1Time.class
   * )
   */
  @TagName
  public CSASN1Item<CSASN1Time> revocationdate = new CSASN1Item<CSASN1Time>(CSASN1Time.class, 0, CSASN1Item.strNull);
  /**
   * @ItemDescription(
   *     ASN1ToBeUsed = com.cs.asn1.x509.CSASN1Extensions.class
   * )
   */
  @TagName
  public CSASN1Item<CSASN1Extensions> crlentryextensions = new CSASN1Item<CSASN1Extensions>(CSASN1Extensions.class, 1, CSASN1Item.strNull);

  /**
   * Constructor.
   */
  public CSASN1RevokedCertSeq()
  {
    nameOfIdentifier = "RevokedCertSeq";
  }

  /**
   * Use this method to copy the item.<br>
   * Do not use <code>super.copy(CSEntity obj);</code> but use this implementation.<br>
   * For the copy constructor use <code>copy(CSASN1RevokedCertSeq in_copy);</code>.
   * <p><b>Code Sample</b><br/>
   * @param Constructor
   * <pre><code>
    *  	public CSASN1RevokedCertSeq(CSASN1RevokedCertSeq in_copy)
    *  	{
    *			super(in_copy);
    *		}
    * </code></pre>
   * @param copy
   * <pre><code>
    * 		public void copy(CSASN1RevokedCertSeq in_copy)
    * 		{
    * 			super.copy(in_copy);
    * 			// assing the items
    * 	    }
    * </code></pre>
   */
  public CSASN1RevokedCertSeq(CSASN1RevokedCertSeq in_copy)
  {
    // After the parent copy, the three wrapper references are taken over, so changing a field's
    // value through either object affects both.
    super(in_copy);
    Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1RevokedCertSeq()");
    try {
      nameOfIdentifier = "RevokedCertSeq";
      // add the rest of the attributes
      usercertificate = in_copy.usercertificate;
      revocationdate = in_copy.revocationdate;
      crlentryextensions = in_copy.crlentryextensions;
    } catch(Exception ex) {
      Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
    }
  }

  /**
   * @param in_copy - item to be copied
   */
  public void copy(CSASN1RevokedCertSeq in_copy)
  {
    Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
    super.copy(in_copy); // copy of mother class!

    // assign for self (only for new added attributes in childs) but not for the mother attributes
    usercertificate = in_copy.usercertificate;
    revocationdate = in_copy.revocationdate;
    crlentryextensions = in_copy.crlentryextensions;
  }

  @Override
  public boolean makeContents(byte in_er) throws CSASN1Exception
  {
    Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
    try {
      // On the first false the method returns at once, and later fields are not added: if
      // revocationdate fails, addToContents has already run for usercertificate but never runs for
      // crlentryextensions.
      if(!this.addToContents(usercertificate, in_er))
      {
        return false;
      }
      if(!this.addToContents(revocationdate, in_er))
      {
        return false;
      }
      if(!this.addToContents(crlentryextensions, in_er))
      {
        return false;
      }
      return true;

    } catch(CSASN1Exception ex) {
      throw ex;
    } catch(Exception ex) {
      Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
      // Exceptions other than CSASN1Exception are logged and wrapped with code 999 and this class
      // name.
      throw new CSASN1Exception(999L, (getClass().getCanonicalName()), "unknow exception", ex);
    }
  }

  @Override
  public boolean decodeContents(byte in_er) throws CSASN1Exception
  {
    Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
    try {
      // Empty contents mean there is nothing to read; the fields keep their previous values and
      // false is returned.
      if(contents.size() <= 0)
      {
        return false;
      }
      // The results of decodeFromContents are not checked, and the fields are read strictly in
      // encoding order. Only CSASN1Exception is caught and rethrown, so any other exception leaves
      // this method unwrapped.
      this.decodeFromContents(usercertificate, in_er);
      this.decodeFromContents(revocationdate, in_er);
      this.decodeFromContents(crlentryextensions, in_er);
      return true;

    } catch(CSASN1Exception ex) {
      throw ex;
    }
  }
  @Override
  public void get(EncodedFormat io_oEncoded, POMechanism oMech)
  {
    Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
    try {

      // The inherited map is built only when a mechanism is passed; with null the fields are still
      // handed on with a null mechanism.
      if(oMech != null)
      {
        super.buildMap();
      }
      // The title is reset to this type's name before each field, so each field's get starts from
      // the same title even if the previous field's get changed it.
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      this.usercertificate.get(io_oEncoded, oMech, "usercertificate");
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      this.revocationdate.get(io_oEncoded, oMech, "revocationdate");
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      this.crlentryextensions.get(io_oEncoded, oMech, "crlentryextensions");

    } catch(Exception ex) {
      // A failure is logged and not rethrown, and the fields after the failing one are skipped.
      Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
    }
  }
  @Override
  public void set(EncodedFormat io_oEncoded, POMechanism oMech)
  {
    Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
    try
    {
      // The same title reset and field order as in get are used, but no map is built here.
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      this.usercertificate.set(io_oEncoded, oMech, "usercertificate");
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      this.revocationdate.set(io_oEncoded, oMech, "revocationdate");
      io_oEncoded.setTitle(this.getNameOfIdentifier());
      this.crlentryextensions.set(io_oEncoded, oMech, "crlentryextensions");

    } catch(Exception ex) {
      Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
    }

  }


  /**
   * @throws java.lang.CloneNotSupportedException
   */
  @Override
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

}
