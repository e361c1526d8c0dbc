/*
 * Holds a public key's algorithm OID, the key as text, and its key size, under the tag
 * "PublicKeyDto". Each argument constructor first runs the no-argument one, so the tag and all
 * three keys are registered before the fields are filled. get and set move attribute data between
 * the object and an EncodedFormat through the base class and ignore the mechanism. load and save
 * pass the object to the mechanism by its runtime class.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;

public class PublicKeyDto extends PersistenceObject
{
  protected String publicKeyAlgOid = "";
  /**
   * Defaults to the empty string; the byte-array constructor fills it with the text Hex.encode
   * returns, so raw bytes are never stored here.
   */
  protected String publicKey = "";
  protected int keySize = 0;

  public PublicKeyDto()
  {
    setTagName("PublicKeyDto");
    this.oVectorOfKeys.put("PUBLICKEYALGOID", String.class);
    this.oVectorOfKeys.put("PUBLICKEY", String.class);
    this.oVectorOfKeys.put("KEYSIZE", int.class);
  }

  public PublicKeyDto(String publicKeyAlgOid, String publicKey, int keySize)
  {
    this();
    this.publicKeyAlgOid = publicKeyAlgOid;
    this.publicKey = publicKey;
    this.keySize = keySize;
  }

  /**
   * A HexException from encoding the key bytes reaches the caller, and no object is returned.
   */
  public PublicKeyDto(String publicKeyAlgOid, byte[] publicKey, int keySize) throws HexException
  {
    this();
    this.publicKeyAlgOid = publicKeyAlgOid;
    this.publicKey = Hex.encode(publicKey);
    this.keySize = keySize;
  }

  public int getKeySize()
  {
    return this.keySize;
  }

  public void setKeySize(int keySize)
  {
    this.keySize = keySize;
  }

  public String getPublicKey()
  {
    return this.publicKey;
  }

  public void setPublicKey(String publicKey)
  {
    this.publicKey = publicKey;
  }

  public String getPublicKeyAlgOid()
  {
    return this.publicKeyAlgOid;
  }

  public void setPublicKeyAlgOid(String publicKeyAlgOid)
  {
    this.publicKeyAlgOid = publicKeyAlgOid;
  }

  public void set(EncodedFormat io_oEncoded, POMechanism oMech)
  {
    super.setDataToAttributes(io_oEncoded);
  }

  public void get(EncodedFormat io_oEncoded, POMechanism oMech)
  {
    super.getDataFromAttributes(io_oEncoded);
  }

  /**
   * Copies all three fields from the source; a non-PublicKeyDto argument throws
   * ClassCastException.
   */
  public void copy(Object in_copy)
  {
    this.publicKeyAlgOid = ((PublicKeyDto)in_copy).publicKeyAlgOid;
    this.publicKey = ((PublicKeyDto)in_copy).publicKey;
    this.keySize = ((PublicKeyDto)in_copy).keySize; 
  }

  public void load(POMechanism oMech)
  {
    oMech.load(getClass(), this);
  }

  public void save(POMechanism oMech)
  {
    oMech.save(getClass(), this);
  }

  /**
   * With OID "1.2.3", key "AB" and size 256 the result is "PublicKey:\nAlg Oid: 1.2.3, publicKey:
   * AB, keySize: 256\n".
   */
  public String toString()
  {
    StringBuilder tmp = new StringBuilder();
    tmp.append("PublicKey:\n");
    tmp.append("Alg Oid: ");
    tmp.append(this.publicKeyAlgOid);
    tmp.append(", publicKey: ");
    tmp.append(this.publicKey);
    tmp.append(", keySize: ");
    tmp.append(this.keySize);
 
    tmp.append("\n");
    return tmp.toString();
  }
 
}
