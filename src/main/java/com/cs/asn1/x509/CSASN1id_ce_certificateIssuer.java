package com.cs.asn1.x509;

/**
&lt;<B>C</B>entral <B>S</B>ystem - <B>A</B>bstract <B>S</B>yntax <B>N</B>otation
of <B>ONE</B>&gt;<BR>
<BR>
id-ce-certificateIssuer OBJECT IDENTIFIER ::= { id-ce 29 } <BR>
<HR>
<BR>
*  
*@see com.cs.asn1.CSASN1ObjectIdentifier &nbsp; <BR>
*/
public class CSASN1id_ce_certificateIssuer extends com.cs.asn1.CSASN1ObjectIdentifier
{
  /**
   * the default constructor also sets up the default value of id-ce-certificateIssuer <BR>
    *  
   */
  public CSASN1id_ce_certificateIssuer()
  {
    super();
    org.apache.log4j.Logger.getLogger(this.getClass()).
    log(org.apache.log4j.Level.DEBUG, "CSASN1id_ce_certificateIssuer()");
    try
    {
      // Set before parsing so the name is kept even if parsing throws.
      nameOfIdentifier = "id_ce_certificateIssuer";
      com.cs.asn1.CSASN1ObjectIdentifier oTmp = new com.cs.asn1.CSASN1ObjectIdentifier();
      // id-ce 29 spelled out: prefix 2 5 29 followed by arc 29. The prefix does not follow changes
      // in CSASN1id_ce.
      oTmp.setValueAsString("2 5 29 29");
      // Picks the inherited copy(CSASN1ObjectIdentifier), since oTmp is not this subclass.
      copy(oTmp);

    }
    catch (com.cs.asn1.CSASN1Exception ex )
    {
      // Parse failures are logged at DEBUG and swallowed.
      org.apache.log4j.Logger.getLogger(this.getClass()).
      log(org.apache.log4j.Level.DEBUG, "CSASN1id_ce_certificateIssuer()");
    }
  }

  /**
   * @param i_copy
   */
  public CSASN1id_ce_certificateIssuer ( CSASN1id_ce_certificateIssuer  i_copy )
  {
    super( i_copy );
  }

  /**
   * @param i_copy
   */
  public void copy( CSASN1id_ce_certificateIssuer  i_copy )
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
