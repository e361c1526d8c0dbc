package com.cs.asn1.x509;

/**
&lt;<B>C</B>entral <B>S</B>ystem - <B>A</B>bstract <B>S</B>yntax <B>N</B>otation
of <B>ONE</B>&gt;<BR>
<BR>
id-ce-cRLNumber OBJECT IDENTIFIER ::= { id-ce 20 } &nbsp; 
*  
*@see com.cs.asn1.CSASN1ObjectIdentifier &nbsp; <BR>
*/
public class CSASN1id_ce_cRLNumber extends com.cs.asn1.CSASN1ObjectIdentifier
{
  /**
   * the default constructor also sets up the default value of id-ces-cRLNumber <BR>
    *  
   */
  public CSASN1id_ce_cRLNumber()
  {
    super();
    org.apache.log4j.Logger.getLogger(this.getClass()).
    log(org.apache.log4j.Level.DEBUG, "CSASN1id_ce_cRLNumber()");
    try
    {
      // Set before parsing so the name is kept if parsing throws.
      nameOfIdentifier = "id_ce_cRLNumber";
      com.cs.asn1.CSASN1ObjectIdentifier oTmp = new com.cs.asn1.CSASN1ObjectIdentifier();
      // id-ce 20 written out: prefix 2 5 29 then 20, kept in step with CSASN1id_ce by hand.
      oTmp.setValueAsString("2 5 29 20");
      // Picks the inherited copy(CSASN1ObjectIdentifier), because oTmp is not this subclass.
      copy(oTmp);
    }
    catch (com.cs.asn1.CSASN1Exception ex )
    {
      // Parse failures are logged at DEBUG and swallowed.
      org.apache.log4j.Logger.getLogger(this.getClass()).
      log(org.apache.log4j.Level.DEBUG, "CSASN1id_ce_cRLNumber()");
    }
  }

  /**
   * @param i_copy
   */
  public CSASN1id_ce_cRLNumber ( CSASN1id_ce_cRLNumber  i_copy )
  {
    super( i_copy );
  }

  /**
   * @param i_copy
   */
  public void copy( CSASN1id_ce_cRLNumber  i_copy )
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
