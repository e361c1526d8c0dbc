/*
 * Commitment-type signed attribute that fixes the OID and name in the base class and keeps the
 * commitment type's own OID in a separate field.
 */
package com.cs.sdk.security.entity;

import com.cs.security.cms.entity.CommitmentType;

/**
 * Holds General Information about a CommitmentType 1 2 840 113549 1 9 16 2 16
 * RFC 3126::CommitmentType
 */
public class CommitmentTypeAttributeInformation extends AttributeInformation
{
  protected String                  commitmentTypeOid  = "";

  public CommitmentTypeAttributeInformation()
  {
    super("1 2 840 113549 1 9 16 2 16", "RFC3126::CommitmentType");
  }

  public CommitmentTypeAttributeInformation(CommitmentType commitmentType)
  {
    super("1 2 840 113549 1 9 16 2 16", "RFC3126::CommitmentType");
    // A null commitmentType throws NullPointerException here, and the base contents keep their
    // default Buffer.
    this.commitmentTypeOid = commitmentType.getOid();
  }

  public String getCommitmentTypeOid()
  {
    return commitmentTypeOid;
  }

  public void setCommitmentTypeOid(String commitmentTypeOid)
  {
    this.commitmentTypeOid = commitmentTypeOid;
  }
}
