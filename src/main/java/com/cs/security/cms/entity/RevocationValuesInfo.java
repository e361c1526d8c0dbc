/*
 * Holds revocation data as two independent lists, one of CRLs and one of basic OCSP responses,
 * both empty at construction. Getters return the live lists and setters swap them by reference, so
 * addCRL appends to whichever CRL list was last set.
 */
package com.cs.security.cms.entity;

import java.security.cert.X509CRL;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * Used for adding or getting a list of CRLs or basic OCSP responses.
 * </p>
 */
public class RevocationValuesInfo {
  List<X509CRL> collOfCRLs;
  List<BasicOCSPResponse> collOfBasicOCSPResponses;

  public RevocationValuesInfo() {
    this.collOfCRLs = new ArrayList<X509CRL>();
    this.collOfBasicOCSPResponses = new ArrayList<BasicOCSPResponse>();
  }

  public List<BasicOCSPResponse> getCollOfBasicOCSPResponses() {
    return collOfBasicOCSPResponses;
  }

  public void setCollOfBasicOCSPResponses(
    List<BasicOCSPResponse> collOfBasicOCSPResponses) {
    this.collOfBasicOCSPResponses = collOfBasicOCSPResponses;
  }

  public List<X509CRL> getCollOfCRLs() {
    return collOfCRLs;
  }

  public void setCollOfCRLs( List<X509CRL> collOfCRLs) {
    this.collOfCRLs = collOfCRLs;
  }

  /**
   * Fails with NullPointerException after setCollOfCRLs(null).
   */
  public void addCRL( X509CRL crl) {
    this.collOfCRLs.add( crl);
  }
}
