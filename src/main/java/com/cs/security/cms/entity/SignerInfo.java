/*
 * Mutable holder for one signer's part of a CMS signature: identity, digest and signature
 * algorithms, signed and unsigned attributes in both list and encoded form, signature value,
 * signed data, encoded result, time-stamp info and an optional counter-signer. The no-argument
 * constructor gives each field a default (version 1, empty lists and buffers, a new TSTInfo, or
 * null). Every other constructor calls it first, then overrides the data, the signer and, in one
 * case, the digest algorithm and version. Setters store references, so lists and buffers are
 * shared with callers.
 */
package com.cs.security.cms.entity;

import com.cs.security.cms.EnumSignInfoSignatureProcessType;
import com.cs.security.tsp.TSTInfo;
import com.cs.util.io.Buffer;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * SignerInfo ::= SEQUENCE { <br>
 * version CMSVersion, <br>
 * sid SignerIdentifier, <br>
 * digestAlgorithm DigestAlgorithmIdentifier, <br>
 * signedAttrs [0] IMPLICIT SignedAttributes OPTIONAL, <br>
 * signatureAlgorithm SignatureAlgorithmIdentifier, <br>
 * signature SignatureValue, <br>
 * unsignedAttrs [1] IMPLICIT UnsignedAttributes OPTIONAL } <br>
 * </p>
 */

public class SignerInfo {
  /**
   * Starts at 1; only the four-argument constructor raises it to 3, and otherwise only setVersion
   * changes it.
   */
  protected BigInteger version;
  protected SignerIdentifier signerIdentifier;
  protected AlgorithmIdentifier digestAlgorithm;
  /**
   * Nothing in this class derives signedAttributesContents from this list or the reverse; each is
   * set on its own.
   */
  protected List<Attribute> signedAttributes;
  protected Buffer signedAttributesContents;
  protected AlgorithmIdentifier signatureAlgorithm;
  protected List<Attribute> unsignedAttrs;
  protected Buffer unsignedAttrsContents;
  protected Buffer signature;
  protected Buffer data;
  protected Buffer signInfoEncoded;
  protected TSTInfo tSTInfo;
  /**
   * Null unless set; refers to another SignerInfo, so signer infos can nest.
   */
  protected SignerInfo signerInfoForCounterSign;
  protected EnumSignInfoSignatureProcessType signInfoSignatureProcessType;

  public SignerInfo() {
    this.version = BigInteger.valueOf( 1);
    this.signerIdentifier = new SignerIdentifier();
    this.digestAlgorithm = null;
    this.signedAttributes = new ArrayList<Attribute>();
    this.signedAttributesContents = new Buffer();
    this.signatureAlgorithm = null;
    this.unsignedAttrs = new ArrayList<Attribute>();
    this.unsignedAttrsContents = new Buffer();
    this.signature = new Buffer();
    this.data = new Buffer();
    this.signInfoEncoded = new Buffer();
    this.tSTInfo = new TSTInfo();
    this.signerInfoForCounterSign = null;
    // digestAlgorithm, signatureAlgorithm, signerInfoForCounterSign and this field stay null until
    // set, so readers must handle null.
    this.signInfoSignatureProcessType = null;
  }

  public SignerInfo( Buffer data) {
    // Calling this() first gives every other field its default before data is replaced.
    this();
    this.data = data;
  }
  public SignerInfo( Buffer data, X509Certificate signerCertificate) {
    this();
    this.data = data;
    // Replaces the empty identifier from this(); the SignerIdentifier constructor reads the
    // certificate's public key, serial number and issuer, so a null certificate throws
    // NullPointerException here.
    this.signerIdentifier = new SignerIdentifier( signerCertificate);
  }

  public SignerInfo( Buffer data, X509Certificate signerCertificate, PrivateKey pk) {
    this();
    this.data = data;
    // As above, but the private key is kept in the identifier rather than in this object.
    this.signerIdentifier = new SignerIdentifier( signerCertificate, pk);
  }

  public SignerInfo( Buffer data,
                     X509Certificate signerCertificate,
                     AlgorithmIdentifier digestAlgorithm) {
    // Reuses the data-and-certificate constructor, then sets the digest algorithm and version; new
    // SignerInfo(buf, cert, alg) yields version 3 while new SignerInfo(buf, cert) keeps 1.
    this( data, signerCertificate);
    this.digestAlgorithm = digestAlgorithm;
    this.version = BigInteger.valueOf( 3);
  }

  public AlgorithmIdentifier getDigestAlgorithm() {
    return digestAlgorithm;
  }

  public void setDigestAlgorithm( AlgorithmIdentifier digestAlgorithm) {
    this.digestAlgorithm = digestAlgorithm;
  }

  public Buffer getSignature() {
    return signature;
  }

  public void setSignature( Buffer signature) {
    this.signature = signature;
  }

  public AlgorithmIdentifier getSignatureAlgorithm() {
    return signatureAlgorithm;
  }

  public void setSignatureAlgorithm( AlgorithmIdentifier signatureAlgorithm) {
    this.signatureAlgorithm = signatureAlgorithm;
  }

  public List<Attribute> getSignedAttributes() {
    return signedAttributes;
  }

  public void setSignedAttributes( List<Attribute> signedAttributes) {
    this.signedAttributes = signedAttributes;
  }

  public void addSignedAttribute( Attribute signedAttribute) {
    // Appends to the list last set; after setSignedAttributes(null) this throws
    // NullPointerException.
    this.signedAttributes.add( signedAttribute);
  }

  public List<Attribute> getUnsignedAttrs() {
    return unsignedAttrs;
  }

  public void setUnsignedAttrs( List<Attribute> unsignedAttrs) {
    this.unsignedAttrs = unsignedAttrs;
  }

  public void addUnsignedAttrs( Attribute unsignedAttr) {
    // Same rule as addSignedAttribute, applied to the unsigned list.
    this.unsignedAttrs.add( unsignedAttr);
  }

  public BigInteger getVersion() {
    return version;
  }

  public void setVersion( BigInteger version) {
    this.version = version;
  }

  public Buffer getData() {
    return data;
  }

  public void setData( Buffer data) {
    this.data = data;
  }

  public SignerIdentifier getSignerIdentifier() {
    return signerIdentifier;
  }

  public void setSignerIdentifier( SignerIdentifier signerIdentifier) {
    this.signerIdentifier = signerIdentifier;
  }

  public Buffer getSignedAttributesContents() {
    return signedAttributesContents;
  }

  public void setSignedAttributesContents( Buffer signedAttributesContents) {
    this.signedAttributesContents = signedAttributesContents;
  }

  public Buffer getUnsignedAttrsContents() {
    return unsignedAttrsContents;
  }

  public void setUnsignedAttrsContents( Buffer unsignedAttrsContents) {
    this.unsignedAttrsContents = unsignedAttrsContents;
  }

  public EnumSignInfoSignatureProcessType getSignInfoSignatureProcessType() {
    return signInfoSignatureProcessType;
  }

  public void setSignInfoSignatureProcessType( EnumSignInfoSignatureProcessType sisp) {
    this.signInfoSignatureProcessType = sisp;
  }

  public Buffer getSignInfoEncoded() {
    return signInfoEncoded;
  }

  public void setSignInfoEncoded( Buffer signInfoEncoded) {
    this.signInfoEncoded = signInfoEncoded;
  }

  public TSTInfo getTSTInfo() {
    return tSTInfo;
  }

  public void setTSTInfo( TSTInfo tSTInfo) {
    this.tSTInfo = tSTInfo;
  }

  public SignerInfo getSignerInfoForCounterSign() {
    return signerInfoForCounterSign;
  }

  public void setSignerInfoForCounterSign( SignerInfo signerInfoForCounter) {
    this.signerInfoForCounterSign = signerInfoForCounter;
  }
}
