package com.cs.asn1.x509;

/**
&lt;<B>C</B>entral <B>S</B>ystem - <B>A</B>bstract <B>S</B>yntax <B>N</B>otation
of <B>ONE</B>&gt;<BR>
<BR>
id-ce-certificatePolicies OBJECT IDENTIFIER ::= { id-ce 32 } <BR>
<HR>
<BR>
*  
*@see com.cs.asn1.CSASN1ObjectIdentifier &nbsp; <BR>
*/
public class CSASN1id_ce_certificatePolicies extends com.cs.asn1.CSASN1ObjectIdentifier
{
  /**
   * the default constructor also sets up the default value of id-ces-certificatePolicies <BR>
    *  
   */
  public CSASN1id_ce_certificatePolicies()
  {
    super();
    org.apache.log4j.Logger.getLogger(this.getClass()).
    log(org.apache.log4j.Level.DEBUG, "CSASN1id_ce_certificatePolicies()");
    try
    {
      // Set before parsing so the name is kept even if setValueAsString throws.
      nameOfIdentifier = "id_ce_certificatePolicies";
      com.cs.asn1.CSASN1ObjectIdentifier oTmp = new com.cs.asn1.CSASN1ObjectIdentifier();
      // id-ce 32 spelled out: prefix 2 5 29 plus arc 32. The prefix is copied, not read from
      // CSASN1id_ce.
      oTmp.setValueAsString("2 5 29 32");
      // Uses the inherited copy(CSASN1ObjectIdentifier), since the overload below accepts only
      // this subclass.
      copy(oTmp);
    }
    catch (com.cs.asn1.CSASN1Exception ex )
    {
      // Parse failures are logged at DEBUG and swallowed.
      org.apache.log4j.Logger.getLogger(this.getClass()).
      log(org.apache.log4j.Level.DEBUG, "CSASN1id_ce_certificatePolicies()");
    }
  }

  /**
   * @param i_copy
   */
  public CSASN1id_ce_certificatePolicies ( CSASN1id_ce_certificatePolicies  i_copy )
  {
    super( i_copy );
  }

  /**
   * @param i_copy
   */
  public void copy( CSASN1id_ce_certificatePolicies  i_copy )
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
