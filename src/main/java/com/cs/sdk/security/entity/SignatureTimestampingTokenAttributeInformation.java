/*
 * Signature-timestamp attribute that carries either the encoded TSTInfo bytes or the timestamp as
 * a Date. Each value constructor fills one and leaves the other null, so readers must check both.
 */
package com.cs.sdk.security.entity;

import com.cs.util.io.Buffer;

import java.util.Date;

/**
 * Holds General Information about a Signature Timestamping Token 1 2 840 113549
 * 1 9 16 1 4 RFC 3161:: TSTInfo
 */
public class SignatureTimestampingTokenAttributeInformation extends AttributeInformation
{
  /**
   * Both fields start null, while the base contents default to a new Buffer.
   */
  protected Buffer                    tstInfo                = null;
  protected Date                      signatureTimestamping  = null;

  public SignatureTimestampingTokenAttributeInformation()
  {
    super("1 2 840 113549 1 9 16 1 4", "RFC3161::TSTInfo");
  }

  public SignatureTimestampingTokenAttributeInformation(Buffer tstInfo)
  {
    super("1 2 840 113549 1 9 16 1 4", "RFC3161::TSTInfo");
    this.tstInfo = tstInfo;
  }

  public SignatureTimestampingTokenAttributeInformation(Date signatureTimestamping)
  {
    super("1 2 840 113549 1 9 16 1 4", "RFC3161::TSTInfo");
    this.signatureTimestamping = signatureTimestamping;
  }

  public Date getSignatureTimestamping()
  {
    return signatureTimestamping;
  }

  public void setSignatureTimestamping(Date signatureTimestamping)
  {
    this.signatureTimestamping = signatureTimestamping;
  }

  public Buffer getTstInfo()
  {
    return tstInfo;
  }

  public void setTstInfo(Buffer tstInfo)
  {
    this.tstInfo = tstInfo;
  }

}
