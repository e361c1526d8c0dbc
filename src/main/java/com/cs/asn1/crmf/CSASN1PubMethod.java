/*
 * An integer value that differs from CSASN1Integer only by naming itself PubMethod; encoding,
 * copying and cloning are all inherited.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PubMethod extends CSASN1Integer
{
  /**
   * Constructor
   */
  public CSASN1PubMethod()
  {
    super();
    nameOfIdentifier="PubMethod";
  }

  /**
   * copy constructor
   */
  public CSASN1PubMethod(CSASN1PubMethod in_copy)
  {
    // No name is set here, so the copy's nameOfIdentifier is whatever super(in_copy) leaves.
    super(in_copy);
  }

  /**
   * copy method
   * @param in_copy
   */
  public void copy(CSASN1PubMethod in_copy)
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"copy()");
    super.copy(in_copy);
  }
  
  @Override
  public Object clone()throws CloneNotSupportedException
  {
     return super.clone();
  }
  
}
