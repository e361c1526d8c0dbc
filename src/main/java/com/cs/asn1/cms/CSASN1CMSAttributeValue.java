package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Any;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *
 * <p>
 * Title: CSASN1CMSAttributeValue
 * </p>
 * <p>
 * Description: CMSAttributeValue is defined as :<br>
 * CMSAttributeValue ::= ANY<br>
 * </p>
 */
public class CSASN1CMSAttributeValue extends CSASN1Any {

  /**
   * nameOfIdentifier is the title this value carries.
   */
  public CSASN1CMSAttributeValue() {
    super();
    this.nameOfIdentifier = "CMSAttributeValue";
  }

  /**
   * Unlike the no-argument constructor, nameOfIdentifier is not set here; it keeps whatever
   * super(in_copy) leaves.
   */
  public CSASN1CMSAttributeValue(CSASN1CMSAttributeValue in_copy) {
    super(in_copy);
  }

  public void copy(CSASN1CMSAttributeValue in_copy) {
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
