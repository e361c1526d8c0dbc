/*
 * An integer value that differs from CSASN1Integer only by naming itself SubsequentMessage; its
 * value, encoding, copying and cloning are inherited.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SubsequentMessage extends CSASN1Integer
{
  /**
   * Constructor
   */
  public CSASN1SubsequentMessage()
  {
    super();
    nameOfIdentifier="SubsequentMessage";
  }

  /**
   * copy constructor
   */
  public CSASN1SubsequentMessage(CSASN1SubsequentMessage in_copy)
  {
    // No name is assigned here; the copy keeps whatever nameOfIdentifier super(in_copy) sets.
    super(in_copy);
  }

  /**
   * copy method
   * @param in_copy
   */
  public void copy(CSASN1SubsequentMessage in_copy)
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
