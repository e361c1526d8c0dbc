/*
 * Content-type attribute: the base class gets the fixed OID and name, and contentType holds the
 * value, empty unless one is given.
 */
package com.cs.sdk.security.entity;

/**
 * Holds General Information about ContentType 1 2 840 113549 1 9 3
 * PKCS#9::ContentType
 */
public class ContentTypeAttributeInformation extends AttributeInformation
{
  /**
   * Package-private, unlike the base fields, so code in the same package can read it without the
   * getter.
   */
  String              contentType  = "";

  public ContentTypeAttributeInformation()
  {
    super("1 2 840 113549 1 9 3", "PKCS#9::ContentType");
  }

  public ContentTypeAttributeInformation(String contentType)
  {
    super("1 2 840 113549 1 9 3", "PKCS#9::ContentType");
    this.contentType = contentType;
  }

  public String getContentType()
  {
    return contentType;
  }

  public void setContentType(String contentType)
  {
    this.contentType = contentType;
  }
}
