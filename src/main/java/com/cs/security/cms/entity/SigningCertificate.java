/*
 * Mutable holder for a signing-certificate record: a hash algorithm name, a hash buffer, an
 * issuer-and-serial pair and a structure-type string. Values come only from the constructor
 * defaults and the setters, which store them without checks.
 */
package com.cs.security.cms.entity;

import com.cs.util.io.Buffer;

/**
 * SigningCertificate Class
 */
public class SigningCertificate {
  protected String hashAlgorithm;
  protected Buffer hash;
  protected IssuerAndSerialNumber issuerAndSerial;
  protected String structureType;

  public SigningCertificate() {
    this.hashAlgorithm = "";
    this.hash = null;
    this.issuerAndSerial = new IssuerAndSerialNumber();
    // Fixed default that setStructureType can overwrite; hash stays null and hashAlgorithm empty
    // until set.
    this.structureType = "1 2 840 113549 1 9 16 2 12";
  }

  public Buffer getHash() {
    return hash;
  }

  public void setHash( Buffer hash) {
    this.hash = hash;
  }

  public String getHashAlgorithm() {
    return hashAlgorithm;
  }

  public void setHashAlgorithm( String hashAlgorithm) {
    this.hashAlgorithm = hashAlgorithm;
  }

  public IssuerAndSerialNumber getIssuerAndSerial() {
    return issuerAndSerial;
  }

  public void setIssuerAndSerial( IssuerAndSerialNumber issuerAndSerial) {
    this.issuerAndSerial = issuerAndSerial;
  }

  public String getStructureType() {
    return structureType;
  }

  public void setStructureType( String structureType) {
    this.structureType = structureType;
  }

}
