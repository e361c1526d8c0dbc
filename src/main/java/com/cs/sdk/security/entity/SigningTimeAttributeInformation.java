/*
 * Signing-time signed attribute, storing the time as a Date alongside the fixed OID and name from
 * the base class.
 */
package com.cs.sdk.security.entity;

import java.util.Date;

/**
 * Holds General Information about a Signing Time Attribute 1 2 840 113549 1 9 5
 * PKCS#9::SigningTime
 */
public class SigningTimeAttributeInformation extends AttributeInformation
{
  /**
   * Stays null with the no-argument constructor until setSignatureSigningTime is called; the base
   * contents are not filled from this date.
   */
  protected Date                      signatureSigningTime  = null;

  public SigningTimeAttributeInformation()
  {
    super("1 2 840 113549 1 9 5", "PKCS#9::SigningTime");
  }

  public SigningTimeAttributeInformation(Date signingTime)
  {
    super("1 2 840 113549 1 9 5", "PKCS#9::SigningTime");
    this.signatureSigningTime = signingTime;
  }

  public Date getSignatureSigningTime()
  {
    return signatureSigningTime;
  }

  public void setSignatureSigningTime(Date signatureSigningTime)
  {
    this.signatureSigningTime = signatureSigningTime;
  }

}
