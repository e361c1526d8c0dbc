package com.cs.asn1.cms;

import com.cs.asn1.CSASN1OctetString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *
 * <p>
 * Title: CSASN1CMSEncryptedKey
 * </p>
 * <p>
 * Description: CMSEncryptedKey is defined as :<br>
 * CMSEncryptedKey ::= OCTET STRING<br>
 * </p>
 */
public class CSASN1CMSEncryptedKey extends CSASN1OctetString {

  /**
   * nameOfIdentifier is the title this key carries.
   */
  public CSASN1CMSEncryptedKey() {
    super();
    this.nameOfIdentifier = "CMSEncryptedKey";
  }

  /**
   * Unlike the no-argument constructor, nameOfIdentifier is not set here; it keeps whatever
   * super(in_copy) leaves.
   */
  public CSASN1CMSEncryptedKey(CSASN1CMSEncryptedKey in_copy) {
    super(in_copy);
  }

  public void copy(CSASN1CMSEncryptedKey in_copy) {
    Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
    super.copy(in_copy);
  }

  /**
   *
   * @return la copie de l'objet
   * @throws CloneNotSupportedException
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
}
