package com.cs.asn1.x509;

/**
&lt;<B>C</B>entral <B>S</B>ystem - <B>A</B>bstract <B>S</B>yntax <B>N</B>otation
of <B>ONE</B>&gt;<BR>
<BR>
id-ce-cRLDistributionPoints OBJECT IDENTIFIER ::= { id-ce 31 } &nbsp; &nbsp; &nbsp;&nbsp; 
<HR>
<BR>
*  
*@see com.cs.asn1.CSASN1ObjectIdentifier &nbsp; <BR>
*/
public class CSASN1id_ce_cRLDistributionPoints extends com.cs.asn1.CSASN1ObjectIdentifier
{
  /**
   * the default constructor also sets up the default value of id-ces-cRLDistributionPoints <BR>
    *  
   */
  public CSASN1id_ce_cRLDistributionPoints()
  {
    super();
    org.apache.log4j.Logger.getLogger(this.getClass()).
    log(org.apache.log4j.Level.DEBUG, "CSASN1id_ce_cRLDistributionPoints()");
    try
    {
      // Set before parsing so the name is kept even if setValueAsString throws.
      nameOfIdentifier = "id_ce_cRLDistributionPoints";
      com.cs.asn1.CSASN1ObjectIdentifier oTmp = new com.cs.asn1.CSASN1ObjectIdentifier();
      // id-ce 31 spelled out: prefix 2 5 29 plus arc 31. The prefix is a separate copy of the one
      // in CSASN1id_ce.
      oTmp.setValueAsString("2 5 29 31");
      // Uses the inherited copy(CSASN1ObjectIdentifier), since the overload below takes only this
      // subclass.
      copy(oTmp);
    }
    catch (com.cs.asn1.CSASN1Exception ex )
    {
      // Parse failures are logged at DEBUG and swallowed.
      org.apache.log4j.Logger.getLogger(this.getClass()).
      log(org.apache.log4j.Level.DEBUG, "CSASN1id_ce_cRLDistributionPoints()");
    }
  }

  /**
   * @param i_copy
   */
  public CSASN1id_ce_cRLDistributionPoints ( CSASN1id_ce_cRLDistributionPoints  i_copy )
  {
    super( i_copy );
  }

  /**
   * @param i_copy
   */
  public void copy( CSASN1id_ce_cRLDistributionPoints  i_copy )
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
