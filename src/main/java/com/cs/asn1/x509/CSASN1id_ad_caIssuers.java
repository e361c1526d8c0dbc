package com.cs.asn1.x509;

/**
&lt;<B>C</B>entral <B>S</B>ystem - <B>A</B>bstract <B>S</B>yntax <B>N</B>otation
of <B>ONE</B>&gt;<BR>
<BR>
id-ad-caIssuers OBJECT IDENTIFIER ::= { id-ad 2 }<BR>
*  
*@see com.cs.asn1.CSASN1ObjectIdentifier &nbsp; <BR>
*/
public class CSASN1id_ad_caIssuers extends com.cs.asn1.CSASN1ObjectIdentifier
{
  /**
   * the default constructor also sets up the default value of id-ad-caIssuers <BR>
   *  
  */
  public CSASN1id_ad_caIssuers()
  {
    super();
    org.apache.log4j.Logger.getLogger(this.getClass()).
    log(org.apache.log4j.Level.DEBUG, "CSASN1id_ad_caIssuers()");
    try
    {
      // Set before parsing so the name is kept if setValueAsString throws.
      nameOfIdentifier = "id_ad_caIssuers";
      com.cs.asn1.CSASN1ObjectIdentifier oTmp = new com.cs.asn1.CSASN1ObjectIdentifier();
      // { id-ad 2 } written out in full: 1 3 6 1 5 5 7 48 followed by 2. CSASN1id_ad is not read
      // here, so a change there is not picked up.
      oTmp.setValueAsString("1 3 6 1 5 5 7 48 2");
      // Picks the inherited copy(CSASN1ObjectIdentifier), since oTmp is not this subclass.
      copy(oTmp);
    }
    catch (com.cs.asn1.CSASN1Exception ex )
    {
      // Parse failures are logged at DEBUG and swallowed.
      org.apache.log4j.Logger.getLogger(this.getClass()).
      log(org.apache.log4j.Level.DEBUG, "CSASN1id_ad_caIssuers()");
    }
  }

  /**
   * @param i_copy
   */
  public CSASN1id_ad_caIssuers ( CSASN1id_ad_caIssuers  i_copy )
  {
    super( i_copy );
  }

  /**
   * @param i_copy
   */
  public void copy( CSASN1id_ad_caIssuers  i_copy )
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
