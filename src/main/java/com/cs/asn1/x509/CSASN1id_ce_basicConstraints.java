package com.cs.asn1.x509;

/**
&lt;<B>C</B>entral <B>S</B>ystem - <B>A</B>bstract <B>S</B>yntax <B>N</B>otation
of <B>ONE</B>&gt;<BR>
<BR>
id-ce-basicConstraints OBJECT IDENTIFIER ::= { id-ce 19 } <BR>
<HR>
<BR>
*  
*@see com.cs.asn1.CSASN1ObjectIdentifier &nbsp; <BR>
*/
public class CSASN1id_ce_basicConstraints extends com.cs.asn1.CSASN1ObjectIdentifier
{
  /**
   * the default constructor also sets up the default value of id-ces-basicConstraints <BR>
    *  
   */
  public CSASN1id_ce_basicConstraints()
  {
    super();
    org.apache.log4j.Logger.getLogger(this.getClass()).
    log(org.apache.log4j.Level.DEBUG, "CSASN1id_ce_basicConstraints()");
    try
    {
      // Set before parsing so the name is kept if parsing throws.
      nameOfIdentifier = "id_ce_basicConstraints";
      com.cs.asn1.CSASN1ObjectIdentifier oTmp = new com.cs.asn1.CSASN1ObjectIdentifier();
      // id-ce 19 written out: prefix 2 5 29 followed by 19. It does not follow changes made in
      // CSASN1id_ce.
      oTmp.setValueAsString("2 5 29 19");
      // Picks the inherited copy(CSASN1ObjectIdentifier); the subclass overload below does not
      // accept oTmp.
      copy(oTmp);
    }
    catch (com.cs.asn1.CSASN1Exception ex )
    {
      // Parse failures are logged at DEBUG and swallowed.
      org.apache.log4j.Logger.getLogger(this.getClass()).
      log(org.apache.log4j.Level.DEBUG, "CSASN1id_ce_basicConstraints()");
    }
  }

  /**
   * @param i_copy
   */
  public CSASN1id_ce_basicConstraints ( CSASN1id_ce_basicConstraints  i_copy )
  {
    super( i_copy );
  }

  /**
   * @param i_copy
   */
  public void copy( CSASN1id_ce_basicConstraints  i_copy )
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
