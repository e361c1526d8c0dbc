/*
 * Time value of the GeneralizedTime kind that only sets its own identifier name and leaves copying
 * and cloning to the parent.
 */
package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1GeneralizedTime;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ArchiveCutoff extends CSASN1GeneralizedTime
{
  public CSASN1ArchiveCutoff()
  {
    super();
    nameOfIdentifier = "ArchiveCutoff";
  }

  public CSASN1ArchiveCutoff(CSASN1ArchiveCutoff in_copy)
  {
    // This constructor does not set the name itself, so the name is whatever super(in_copy) sets.
    super(in_copy);
  }

  public void copy(CSASN1ArchiveCutoff in_copy)
  {
      
    Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
      
    super.copy(in_copy);
    return;
  }

  @Override
  public Object clone()
  throws CloneNotSupportedException
  {
    return super.clone();
  }

} // class CSASN1ArchiveCutoff
