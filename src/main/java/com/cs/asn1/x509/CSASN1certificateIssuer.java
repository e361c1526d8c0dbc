package com.cs.asn1.x509;

/**
&lt;<B>C</B>entral <B>S</B>ystem - <B>A</B>bstract <B>S</B>yntax <B>N</B>otation of <B>O</B>ne 
&gt; <BR>
  <BR>
  CertificateIssuer ::= GeneralNames <BR>
  <HR>
  This CRL entry extension identifies the certificate issuer associated with an entry 
  in an indirect CRL, that is, a CRL that has the indirectCRL indicator set in its 
  issuing distribution point extension.<BR>
  <BR>
  If this extension is not present on the first entry in an indirect CRL, the 
  certificate issuer defaults to the CRL issuer. On subsequent entries in an indirect 
  CRL, if this extension is not present, the certificate issuer for the entry is 
  the same as that for the preceding entry. This field is critical.<BR>
  <BR>
  If used by conforming CRL issuers, this extension MUST always be present in 
  an indirect CRL, and MUST NOT be present in CRLs that are not indirect CRLs. 
  <BR>
  <BR>
  Conforming applications MUST be able to process this extension (that is, if an application 
  uses CRLs, it MUST correctly implement indirect CRLs). 
*/
public class CSASN1certificateIssuer extends CSASN1GeneralNames
{
  /**
   * Encoding and decoding come entirely from CSASN1GeneralNames; this class only gives the value
   * its own identifier name.
   */
  public CSASN1certificateIssuer()
  {
    super();
    // Assigned after super() so it replaces any name the parent constructor set.
    nameOfIdentifier = "certificateIssuer";
  }

  /**
   * @param i_copy
   */
  public CSASN1certificateIssuer ( CSASN1certificateIssuer  i_copy )
  {
    // Copying and cloning also defer to the parent; no extra state is kept here.
    super( i_copy );
  }

  /**
   * @param i_copy
   */
  public void copy( CSASN1certificateIssuer  i_copy )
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
