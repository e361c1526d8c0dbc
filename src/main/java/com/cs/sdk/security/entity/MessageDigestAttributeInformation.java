/*
 * Message-digest signed attribute holding the digest bytes and their hex form. The value
 * constructors fill in the hex through calcHex, and the no-argument constructor leaves both empty.
 */
package com.cs.sdk.security.entity;

import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;
import com.cs.util.io.Buffer;

/**
 * Holds General Information about a Message Digest Attribute
 */
public class MessageDigestAttributeInformation extends AttributeInformation
{
  Buffer                              messageDigest     = new Buffer();
  String                              messageDigestHex  = "";

  public MessageDigestAttributeInformation()
  {
    super("1 2 840 113549 1 9 4", "PKCS#9::MessageDigest");
  }

  public MessageDigestAttributeInformation(Buffer messageDigest) throws HexException
  {
    super("1 2 840 113549 1 9 4", "PKCS#9::MessageDigest");
    this.messageDigest = messageDigest;
    this.calcHex(this.messageDigest);
  }

  /**
   * Also stores the raw attribute contents in the base class; a HexException from encoding
   * propagates out of both value constructors.
   */
  public MessageDigestAttributeInformation(Buffer messageDigest, Buffer contents) throws HexException
  {
    super("1 2 840 113549 1 9 4", "PKCS#9::MessageDigest", contents);
    this.messageDigest = messageDigest;
    this.calcHex(this.messageDigest);
  }

  public Buffer getMessageDigest()
  {
    return messageDigest;
  }

  /**
   * Does not recompute messageDigestHex; call calcHex afterwards to keep the two consistent.
   */
  public void setMessageDigest(Buffer messageDigest)
  {
    this.messageDigest = messageDigest;
  }

  public String getMessageDigestHex()
  {
    return messageDigestHex;
  }

  public void setMessageDigestHex(String messageDigestHex)
  {
    this.messageDigestHex = messageDigestHex;
  }
  
  /**
   * Encodes the given buffer without storing it, so passing a buffer other than messageDigest
   * leaves the hex text describing different bytes.
   */
  public void calcHex(Buffer messageDigest) throws HexException
  {
    messageDigestHex = Hex.encode(messageDigest.get());
  }
}
