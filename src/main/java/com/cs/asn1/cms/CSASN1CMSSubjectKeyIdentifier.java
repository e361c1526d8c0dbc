package com.cs.asn1.cms;

import com.cs.asn1.CSASN1OctetString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *
 * <p>
 * Title: CSASN1CMSSubjectKeyIdentifier
 * </p>
 * <p>
 * Description: CMSSubjectKeyIdentifier is defined as :<br>
 * CMSSubjectKeyIdentifier ::= OCTET STRING<br>
 * </p>
 */
public class CSASN1CMSSubjectKeyIdentifier extends CSASN1OctetString {

  /**
   * nameOfIdentifier is the title this identifier carries.
   */
  public CSASN1CMSSubjectKeyIdentifier() {
    super();
    this.nameOfIdentifier = "CMSSubjectKeyIdentifier";
  }

  /**
   * Unlike the no-argument constructor, nameOfIdentifier is not set here; it keeps whatever
   * super(in_copy) leaves behind.
   */
  public CSASN1CMSSubjectKeyIdentifier(CSASN1CMSSubjectKeyIdentifier in_copy) {
    super(in_copy);
  }

  public void copy(CSASN1CMSSubjectKeyIdentifier in_copy) {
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
