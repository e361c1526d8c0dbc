package com.cs.sdk.security.entity;

import com.cs.util.io.Buffer;

/**
 * Holds General Information about an Attribute
 */
public class AttributeInformation
{
  /**
   * Subclasses store the OID as space-separated arcs, not in dotted form, so compare OIDs in that
   * format.
   */
  protected String                    oid             = "";
  protected String                    identification  = "";
  protected Buffer                    contents        = new Buffer();

  /**
   * Leaves contents as a fresh empty Buffer.
   */
  public AttributeInformation(String oid, String identification)
  {
    this.oid            = oid;
    this.identification = identification;
  }

  public AttributeInformation(String oid, String identification, Buffer contents)
  {
    this.oid            = oid;
    this.identification = identification;
    // Kept by reference, so later changes to the caller's Buffer show through; a null argument
    // replaces the empty default.
    this.contents       = contents;
  }

  /**
   * The contents of the attribute
   * 
   * @return The contents of the attribute
   */
  public Buffer getContents()
  {
    return contents;
  }

  public void setContents(Buffer contents)
  {
    this.contents = contents;
  }

  /**
   * A human-readable name for the attribute ("PKCS#9::ContentType", "RFC3126::CommitmentType", etc.)
   * 
   * @return A human-readable name for the attribute
   */
  public String getIdentification()
  {
    return identification;
  }

  public void setIdentification(String identification)
  {
    this.identification = identification;
  }

  /**
   * The Object Identifier for the Attribute
   * 
   * @return The Object Identifier for the Attribute
   */
  public String getOid()
  {
    return oid;
  }

  public void setOid(String oid)
  {
    this.oid = oid;
  }
}
