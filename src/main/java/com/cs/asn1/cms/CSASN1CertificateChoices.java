/*
 * Models the CMS CertificateChoices CHOICE as five alternative items: a plain certificate and four
 * alternatives carrying the [0] to [3] tags. makeContents appends all five items in declaration
 * order. decodeContents instead picks the single item whose class and tag match this object's
 * classType and tagNumber, and decodes only that one. get and set walk all five items against an
 * EncodedFormat under this object's identifier name. The copy constructor and copy() share the
 * source's item objects rather than duplicating them.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Certificate;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *
 * <p>
 * Title: CSASN1CertificateChoices
 * </p>
 * <p>
 * Description: CertificateChoices is defined as :<br>
 * CertificateChoices ::= CHOICE {
 *    certificate Certificate,
 *    extendedCertificate [0] IMPLICIT ExtendedCertificate, -- Obsolete
 *    v1AttrCert [1] IMPLICIT AttributeCertificateV1,       -- Obsolete
 *    v2AttrCert [2] IMPLICIT AttributeCertificateV2,
 *    other [3] IMPLICIT OtherCertificateFormat }<br>
 * </p>
 */
public class CSASN1CertificateChoices extends CSASN1Choice {

  @TagName
  public CSASN1Item<CSASN1Certificate> certificate = new CSASN1Item<CSASN1Certificate>(CSASN1Certificate.class, 0, CSASN1Item.strNull);
  /**
   * The fourth constructor argument (0 here, then 1, 2 and 3 on the next items) matches the [n]
   * tag in the definition. decodeContents compares against the class and tag these items report.
   */
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1ExtendedCertificate>> extendedcertificate = new CSASN1Item<CSASN1Tagged<CSASN1ExtendedCertificate>>(CSASN1Tagged.class, 128, 0, 0, true, CSASN1ExtendedCertificate.class, 0, CSASN1Item.strNull);
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1AttributeCertificateV1>> v1attrcert = new CSASN1Item<CSASN1Tagged<CSASN1AttributeCertificateV1>>(CSASN1Tagged.class, 128, 0, 1, true, CSASN1AttributeCertificateV1.class, 0, CSASN1Item.strNull);
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1AttributeCertificateV2>> v2attrcert = new CSASN1Item<CSASN1Tagged<CSASN1AttributeCertificateV2>>(CSASN1Tagged.class, 128, 0, 2, true, CSASN1AttributeCertificateV2.class, 0, CSASN1Item.strNull);
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1OtherCertificateFormat>> other = new CSASN1Item<CSASN1Tagged<CSASN1OtherCertificateFormat>>(CSASN1Tagged.class, 128, 0, 3, true, CSASN1OtherCertificateFormat.class, 0, CSASN1Item.strNull);

  /**
   * The identifier name set here is the title that get and set write before each item.
   */
  public CSASN1CertificateChoices() {
    super();
    this.nameOfIdentifier = "CertificateChoices";
  }

  /**
   * Each field takes the same CSASN1Item reference as in_copy, so changing an item through either
   * object shows in both. Any exception is only logged, and construction still completes.
   */
  public CSASN1CertificateChoices(CSASN1CertificateChoices in_copy) {
    super(in_copy);
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1CertificateChoices()");
    try {
      this.nameOfIdentifier = "CertificateChoices";
      this.certificate = in_copy.certificate;
      this.extendedcertificate = in_copy.extendedcertificate;
      this.v1attrcert = in_copy.v1attrcert;
      this.v2attrcert = in_copy.v2attrcert;
      this.other = in_copy.other;
    } catch (Exception ex) {
      Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
    }
  }

  /**
   * Like the copy constructor, this shares the item references of in_copy after the superclass
   * copy.
   */
  public void copy(CSASN1CertificateChoices in_copy) {
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
    super.copy(in_copy);
    this.certificate = in_copy.certificate;
    this.extendedcertificate = in_copy.extendedcertificate;
    this.v1attrcert = in_copy.v1attrcert;
    this.v2attrcert = in_copy.v2attrcert;
    this.other = in_copy.other;
  }

  /** Générateur de contenu de l'objet
   * 
   * @param in_er - type de la DER (Distinguished Encoding Rules) optionnel
   * @return true si la fonction se déroule normalement, false sinon
   * @throws CSASN1Exception en cas d'erreur de traitement
   */
  @Override
  public boolean makeContents(byte in_er) throws CSASN1Exception {
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
    try {
      // Items go in the fixed order certificate, extendedcertificate, v1attrcert, v2attrcert,
      // other. The first addToContents that returns false ends the method with false, and later
      // items are not appended.
      if (!this.addToContents(this.certificate, in_er)) {
        return false;
      }
      if (!this.addToContents(this.extendedcertificate, in_er)) {
        return false;
      }
      if (!this.addToContents(this.v1attrcert, in_er)) {
        return false;
      }
      if (!this.addToContents(this.v2attrcert, in_er)) {
        return false;
      }
      if (this.addToContents(this.other, in_er)) {
        return true;
      } else {
        return false;
      }
    } catch (CSASN1Exception ex) {
      // CSASN1Exception passes through unchanged; any other exception is logged and wrapped with
      // code 999.
      throw ex;
    } catch (Exception ex) {
      Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
      throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
    }
  }

  /** Décodeur de contenu de l'objet
   * 
   * @param in_er - type de la DER (Distinguished Encoding Rules) optionnel
   * @return true si la fonction se déroule normalement, false sinon
   * @throws CSASN1Exception en cas d'erreur de traitement
   */
  @Override
  public boolean decodeContents(byte in_er) throws CSASN1Exception {
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
    try {
      // Empty contents give false before any item is looked at.
      if (contents.size() <= 0) {
        return false;
      }
      // Only one branch can run. For example, if classType equals v2attrcert's class type and
      // tagNumber is 2, only v2attrcert is decoded, and its result is returned. The other four
      // items are left as they were.
      if ((this.classType == this.certificate.getClassType()) && (this.tagNumber == this.certificate.getTagNumber())) {
        return super.decodeFromContents(this.certificate, in_er);
      } else if ((this.classType == this.extendedcertificate.getClassType()) && (this.tagNumber == this.extendedcertificate.getTagNumber())) {
        return super.decodeFromContents(this.extendedcertificate, in_er);
      } else if ((this.classType == this.v1attrcert.getClassType()) && (this.tagNumber == this.v1attrcert.getTagNumber())) {
        return super.decodeFromContents(this.v1attrcert, in_er);
      } else if ((this.classType == this.v2attrcert.getClassType()) && (this.tagNumber == this.v2attrcert.getTagNumber())) {
        return super.decodeFromContents(this.v2attrcert, in_er);
      } else if ((this.classType == this.other.getClassType()) && (this.tagNumber == this.other.getTagNumber())) {
        return super.decodeFromContents(this.other, in_er);
      }
      // When no alternative matches the class and tag, nothing is decoded and the result is still
      // true.
      return true;
    } catch (CSASN1Exception ex) {
      // Only CSASN1Exception is caught here, so other exceptions reach the caller unwrapped.
      throw ex;
    }
  }

  @Override
  public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
    try {
      // buildMap is called only when a mechanism is supplied; with a null oMech the items are read
      // without it.
      if (oMech != null) {
        super.buildMap();
      }
      // The title is set again before each item, so each item starts from this object's name
      // whatever the previous item's call left in io_oEncoded.
      io_oEncoded.setTitle(getNameOfIdentifier());
      this.certificate.get(io_oEncoded, oMech, "certificate");
      io_oEncoded.setTitle(getNameOfIdentifier());
      this.extendedcertificate.get(io_oEncoded, oMech, "extendedcertificate");
      io_oEncoded.setTitle(getNameOfIdentifier());
      this.v1attrcert.get(io_oEncoded, oMech, "v1attrcert");
      io_oEncoded.setTitle(getNameOfIdentifier());
      this.v2attrcert.get(io_oEncoded, oMech, "v2attrcert");
      io_oEncoded.setTitle(getNameOfIdentifier());
      this.other.get(io_oEncoded, oMech, "other");
    } catch (Exception ex) {
      // Exceptions are logged and swallowed: the caller gets no signal, and the items after the
      // failing one are skipped.
      Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
    }
  }

  @Override
  public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
    try {
      // set follows the same item order and title resets as get, but it never calls buildMap.
      io_oEncoded.setTitle(getNameOfIdentifier());
      this.certificate.set(io_oEncoded, oMech, "certificate");
      io_oEncoded.setTitle(getNameOfIdentifier());
      this.extendedcertificate.set(io_oEncoded, oMech, "extendedcertificate");
      io_oEncoded.setTitle(getNameOfIdentifier());
      this.v1attrcert.set(io_oEncoded, oMech, "v1attrcert");
      io_oEncoded.setTitle(getNameOfIdentifier());
      this.v2attrcert.set(io_oEncoded, oMech, "v2attrcert");
      io_oEncoded.setTitle(getNameOfIdentifier());
      this.other.set(io_oEncoded, oMech, "other");
    } catch (Exception ex) {
      Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
    }
  }

  /**
   *
   * @return une copie de l'objet
   * @throws CloneNotSupportedException
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    // The result is whatever the superclass clone returns; this class copies none of its own item
    // fields here.
    return super.clone();
  }
}
