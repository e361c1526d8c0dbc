/*
 * A UTF-8 string value that differs from CSASN1UTF8String only by naming itself RegToken; all
 * value handling is inherited.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1UTF8String;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1RegToken extends CSASN1UTF8String
{
  /**
   * Constructor
   */
  public CSASN1RegToken()
  {
    super();
    nameOfIdentifier="RegToken";
  }

  /**
   * copy constructor
   */
  public CSASN1RegToken(CSASN1RegToken in_copy)
  {
    // The name is not set here; the copy's nameOfIdentifier is whatever super(in_copy) leaves.
    super(in_copy);
  }

  /**
   * copy method
   * @param in_copy
   */
  public void copy(CSASN1RegToken in_copy)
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
