package com.cs.security.cms.entity;

import com.cs.security.x509.X500DNHandler;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

/**
 * <p> SignerIdentifier ::= CHOICE<br>
 * { issuerAndSerialNumber IssuerAndSerialNumber,<br>
 * subjectKeyIdentifier SubjectKeyIdentifier},<br>
 * from rfc 3852.<br>
 * </p>
 */
public class SignerIdentifier {
  protected X500Principal issuerDN;
  protected String issuerDNasString;

  protected BigInteger serialNumber;
  protected X509Certificate signerCertificate;
  protected PublicKey publicKey;
  protected PrivateKey privateKey;
  protected boolean usingCertificate;
  protected boolean usingPublicKey;

  /**
   * Defaults describe no signer yet: no certificate or keys and a zero serial number, with the
   * certificate mode selected.
   */
  public SignerIdentifier() {
    issuerDN = null;
    issuerDNasString = "";
    serialNumber = BigInteger.ZERO;
    signerCertificate = null;
    publicKey = null;
    privateKey = null;
    // Default to use certificate.
    usingCertificate = true;
    usingPublicKey = false;
  }

  public SignerIdentifier( X509Certificate signerCertificate) {
    this();
    setSignerCertificate( signerCertificate);
  }
  /**
   * this() runs first so the defaults are set before the certificate overwrites them.
   */
  public SignerIdentifier( X509Certificate signerCertificate, PrivateKey pk) {
    this();
    setSignerCertificate( signerCertificate);
    this.privateKey = pk;
  }

  public X500Principal getIssuerDN() {
    return issuerDN;
  }

  public void setIssuerDN( X500Principal issuerDN) {
    this.issuerDN = issuerDN;
  }

  public String getIssuerDNasString() {
    return issuerDNasString;
  }

  public void setIssuerDNasString( String issuerDNasString) {
    this.issuerDNasString = issuerDNasString;
  }

  public PublicKey getPublicKey() {
    return publicKey;
  }

  public void setPublicKey( PublicKey publicKey) {
    this.publicKey = publicKey;
  }

  public BigInteger getSerialNumber() {
    return serialNumber;
  }

  public void setSerialNumber( BigInteger serialNumber) {
    this.serialNumber = serialNumber;
  }

  public X509Certificate getSignerCertificate() {
    return signerCertificate;
  }

  /**
   * Note: This method sets the signerCertificate and initializes:<br>
   * publicKey , serialNunber, issuerDN
   * as part of the process : extract them, and fill in the structure.
   */
  public void
    setSignerCertificate( X509Certificate signerCertificate) {
    // The certificate must not be null; a null one makes extractPublicKey throw after this field
    // and the mode have already changed.
    this.signerCertificate = signerCertificate;
    setUsingCertificate( true);
    extractPublicKey();
    extractSerialNumber();
    // Must run after signerCertificate is assigned; it also fills issuerDNasString from the new
    // issuer.
    extractIssuerDN();
  }

  public boolean isUsingCertificate() {
    return usingCertificate;
  }

  /**
   * This setter and setUsingPublicKey keep the two flags opposite, so one mode is active at a
   * time.
   */
  public void setUsingCertificate( boolean usingCertificate) {
    this.usingCertificate = usingCertificate;
    this.usingPublicKey = !usingCertificate;
  }

  public boolean isUsingPublicKey() {
    return usingPublicKey;
  }

  public void setUsingPublicKey( boolean usingPublicKey) {
    this.usingPublicKey = usingPublicKey;
    this.usingCertificate = !usingPublicKey;
  }

  public PrivateKey getPrivateKey() {
    return privateKey;
  }

  /**
   * Not taken from the certificate; it stays null unless given here or in the two-argument
   * constructor.
   */
  public void setPrivateKey( PrivateKey privateKey) {
    this.privateKey = privateKey;
  }

  /**
   * Assumes the signerCertificate is not null.
   */
  private void extractPublicKey() {
    publicKey = signerCertificate.getPublicKey();
  }

  /**
   * Assumes the signerCertificate is not null.
   */
  private void extractSerialNumber() {
    serialNumber = signerCertificate.getSerialNumber();
  }

  /**
   * Assumes the signerCertificate is not null.
   * For Convenience, keeps the string representation also.
   */
  private void extractIssuerDN() {
    issuerDN = signerCertificate.getIssuerX500Principal();
    convertToDNasString();
  }

  /**
   * Assumes the issuerDN is not null.
   * For Convenience, keeps the string representation also.
   */
  private void convertToDNasString() {
    // issuerDN must be set first; extractIssuerDN calls this right after assigning it.
    X500DNHandler x500dn = new X500DNHandler( issuerDN);
    issuerDNasString = x500dn.get();
  }
}
