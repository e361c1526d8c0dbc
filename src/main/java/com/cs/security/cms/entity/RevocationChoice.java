package com.cs.security.cms.entity;

import java.security.cert.X509CRL;

/**
 * <p/>
 * <p/>
 * <p/>
 * RevocationChoice ::= CHOICE {<p>
 * crl CertificateList, -- X.509 CRL, CRL defined in IETF RFC 3280 <p>
 * otherRevocationInfo OtherRevocationInfoFormat<p>
 * }
 * <p/>
 * <p>
 * Use CHOICE. For Now only crl will be implemented
 * otherRevocationInfo maybe defined in the future
 * </p>
 */
public class RevocationChoice {

  // CertificateList, but maybe set to some other implementation
  // for example to org.bouncycastle.asn1.x509.CertificateList
  protected X509CRL crl;

  protected ObjectIdentifier otherRevocation;

  /**
   * Both alternatives start null, so a caller must check which one was set.
   */
  public RevocationChoice() {
    this.crl = null;
    this.otherRevocation = null;
  }

  // Constructor for crl
  public RevocationChoice( X509CRL crl) {
    // Only crl is assigned; otherRevocation keeps its default null.
    this.crl = crl;
  }

  public X509CRL getCrl() {
    return crl;
  }

  public void setCrl( X509CRL crl) {
    this.crl = crl;
  }

  /**
   * Nothing here clears crl, so both alternatives can be non-null at once.
   */
  public ObjectIdentifier getOtherRevocation() {
    return otherRevocation;
  }

  public void setOtherRevocation( ObjectIdentifier otherRevocation) {
    this.otherRevocation = otherRevocation;
  }

}
