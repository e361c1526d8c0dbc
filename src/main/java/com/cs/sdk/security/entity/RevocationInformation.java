/*
 * Wraps a single X509CRL found in a CMS structure; with the no-argument constructor the CRL stays
 * null until setX509CRL is called.
 */
package com.cs.sdk.security.entity;

import java.security.cert.X509CRL;

/**
 * Holds General Information about a Revocation (CRL)
 */
public class RevocationInformation
{
  protected X509CRL                   x509CRL                         = null;

  public RevocationInformation()
  {
  }
  
  public RevocationInformation(X509CRL x509CRL)
  {
    this.x509CRL = x509CRL;
  }

  public X509CRL getX509CRL()
  {
    return x509CRL;
  }

  public void setX509CRL(X509CRL x509CRL)
  {
    this.x509CRL = x509CRL;
  }

}
