package com.cs.asn1.x509;

/**
&lt;<B>C</B>entral <B>S</B>ystem - <B>A</B>bstract <B>S</B>yntax <B>N</B>otationof <B>O</B>ne&gt; <BR>
  The CRL may optionally indicate that it covers only certificates that have been 
  revoked since a specified delta time. The time is indicated by referring to a 
  CRL that includes all revoked certificates up until the indicated time &#151; &#147;base 
  CRL&#148;. Together with a CRL that has a critical delta CRL indicator, the base CRL 
  records the complete status of certificates up to its thisUpdate date. The delta 
  CRL provides updates from that time to the thisUpdate date of the delta CRL. The 
  CRL will specify no relationship to the revocation status of certificates outside 
  those it covers.<BR>
  <BR>
  The BaseCRLNumber identifies an earlier CRL that provides a base CRL relative 
  to which the delta CRL is constructed. It includes all revoked certificates up 
  to and including the specified time. The delta CRL is complete in respect of certificates 
  removed from the base CRL from the time specified by the base CRL's thisUpdate 
  date, through the delta CRL's thisUpdate date. This extension MUST be critical. 
  <BR>
  <BR>
  By definition a delta CRL only contains entries for certificates that existed 
  to be listed in the reference base CRL. Hence it is possible for the delta CRL 
  to contain a revoked certificates extension for a certificate that is not in 
  the same scope as the delta CRL, however it must have the same scope as the 
  base CRL. 
*/
public class CSASN1deltaCRLIndicator extends CSASN1BaseCRLNumber
{
  /**
   * The value type is that of CSASN1BaseCRLNumber, the number of the base CRL against which the
   * delta CRL is built. Only the identifier name differs from the parent.
   */
  public CSASN1deltaCRLIndicator()
  {
    super();
    // Assigned after super() so this name overrides any name the parent constructor set.
    nameOfIdentifier = "deltaCRLIndicator";
  }

  /**
   * @param i_copy
   */
  public CSASN1deltaCRLIndicator ( CSASN1deltaCRLIndicator  i_copy )
  {
    // Copying and cloning defer to the parent; this class adds no state of its own.
    super( i_copy );
  }

  /**
   * @param i_copy
   */
  public void copy( CSASN1deltaCRLIndicator  i_copy )
  {
    org.apache.log4j.Logger.getLogger(this.getClass()).
    log(org.apache.log4j.Level.DEBUG, "copy()");
    super.copy(i_copy);
  }

  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

}
