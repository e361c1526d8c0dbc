package com.cs.asn1.pkcs8;

/**
 * EncryptedData
 * 
 * <pre>
 * <b>the ASN:</b>
 * The encrypted form of a private key, as carried by EncryptedPrivateKeyInfo.
 * </pre>
 */
public class CSASN1EncryptedData extends com.cs.asn1.CSASN1OctetString {
  /**
   * Holds the encrypted key as an OCTET STRING.
   */
  public CSASN1EncryptedData() { super(); nameOfIdentifier="EncryptedData";}
  /**
   * Unlike the no-argument constructor, this one does not set nameOfIdentifier itself.
   */
  public CSASN1EncryptedData(CSASN1EncryptedData in_copy) {super(in_copy);}
  public void copy(CSASN1EncryptedData in_copy) {super.copy(in_copy);}

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }


}
