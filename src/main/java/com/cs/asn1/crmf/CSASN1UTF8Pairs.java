/*
 * A UTF-8 string value that differs from CSASN1UTF8String only by naming itself UTF8Pairs; all
 * value handling is inherited.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1UTF8String;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1UTF8Pairs extends CSASN1UTF8String
{
  /**
   * Constructor
   */
  public CSASN1UTF8Pairs()
  {
    super();
    nameOfIdentifier="UTF8Pairs";
  }

  /**
   * copy constructor
   */
  public CSASN1UTF8Pairs(CSASN1UTF8Pairs in_copy)
  {
    // The name is not set here, so the copy's nameOfIdentifier comes from super(in_copy) alone.
    super(in_copy);
  }

  /**
   * copy method
   * @param in_copy
   */
  public void copy(CSASN1UTF8Pairs in_copy)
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
