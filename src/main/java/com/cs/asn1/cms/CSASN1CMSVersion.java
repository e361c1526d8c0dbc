package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *
 * <p>
 * Title: CSASN1CMSVersion
 * </p>
 * <p>
 * Description: CMSVersion is defined as :<br>
 * CMSVersion ::= INTEGER  { v0(0), v1(1), v2(2), v3(3), v4(4), v5(5) }<br>
 * </p>
 */
public class CSASN1CMSVersion extends CSASN1Integer {

  /**
   * No range check is made in this class, so values outside v0..v5 are accepted here.
   */
  public CSASN1CMSVersion() {
    super();
    this.nameOfIdentifier = "CMSVersion";
  }

  /**
   * Unlike the no-argument constructor, nameOfIdentifier is not set here; it keeps whatever
   * super(in_copy) leaves.
   */
  public CSASN1CMSVersion(CSASN1CMSVersion in_copy) {
    super(in_copy);
  }

  public void copy(CSASN1CMSVersion in_copy) {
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
