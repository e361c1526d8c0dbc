package com.cs.asn1.x509;

/**
&lt;<B>C</B>entral <B>S</B>ystem - <B>A</B>bstract <B>S</B>yntax <B>N</B>otation
of <B>ONE</B>&gt;<BR>
<BR>
id-ad OBJECT IDENTIFIER ::= { 1 3 6 1 5 5 7 48 }<BR>
*  
*@see com.cs.asn1.CSASN1ObjectIdentifier &nbsp; <BR>
*/
public class CSASN1id_ad extends com.cs.asn1.CSASN1ObjectIdentifier
{
  /**
   * the default constructor also sets up the default value of id-ad <BR>
    *  
   */
  public CSASN1id_ad()
  {
    super();
    org.apache.log4j.Logger.getLogger(this.getClass()).
    log(org.apache.log4j.Level.DEBUG, "CSASN1id_ad()");
    try
    {
      // The name uses underscores where the ASN.1 name id-ad has hyphens.
      nameOfIdentifier = "id_ad";
      com.cs.asn1.CSASN1ObjectIdentifier oTmp = new com.cs.asn1.CSASN1ObjectIdentifier();
      // Arcs are space separated. This is the base arc that id-ad-caIssuers extends with 2.
      oTmp.setValueAsString("1 3 6 1 5 5 7 48");
      // Resolves to the inherited copy(CSASN1ObjectIdentifier), not the subclass overload below.
      copy(oTmp);
    }
    catch (com.cs.asn1.CSASN1Exception ex )
    {
      // Parse failures are logged at DEBUG and swallowed.
      org.apache.log4j.Logger.getLogger(this.getClass()).
      log(org.apache.log4j.Level.DEBUG, "CSASN1id_ad()");
    }
  }

  /**
   * @param i_copy
   */
  public CSASN1id_ad ( CSASN1id_ad  i_copy )
  {
    super( i_copy );
  }

  /**
   * @param i_copy
   */
  public void copy( CSASN1id_ad  i_copy )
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
