package com.cs.asn1.x509;

/**
&lt;<B>C</B>entral <B>S</B>ystem - <B>A</B>bstract <B>S</B>yntax <B>N</B>otation
of <B>ONE</B>&gt;<BR>
<BR>
dhpublicnumber OBJECT IDENTIFIER ::= { 1 2 840 10046 2 1 }<BR>
*/
public class CSASN1dhpublicnumber extends com.cs.asn1.CSASN1ObjectIdentifier
{
  /**
   * the default constructor also sets up the default value of dhpublicnumber <BR>
   */
  public CSASN1dhpublicnumber()
  {
    super();
    org.apache.log4j.Logger.getLogger(this.getClass()).
    log(org.apache.log4j.Level.DEBUG, "CSASN1dhpublicnumber()");
    try
    {
      // The name is set before parsing so it is kept even if setValueAsString throws.
      nameOfIdentifier = "dhpublicnumber";
      com.cs.asn1.CSASN1ObjectIdentifier oTmp = new com.cs.asn1.CSASN1ObjectIdentifier();
      oTmp.setValueAsString("1 2 840 10046 2 1");
      // Resolves to the inherited copy(CSASN1ObjectIdentifier), because the overload below accepts
      // only this subclass.
      copy(oTmp);
    }
    catch (com.cs.asn1.CSASN1Exception ex )
    {
      // A parse failure is logged at DEBUG and swallowed, so construction never throws.
      org.apache.log4j.Logger.getLogger(this.getClass()).
      log(org.apache.log4j.Level.DEBUG, "CSASN1dhpublicnumber()");
    }
  }

  /**
   * @param i_copy
   */
  public CSASN1dhpublicnumber ( CSASN1dhpublicnumber  i_copy )
  {
    super( i_copy );
  }

  /**
   * @param i_copy
   */
  public void copy( CSASN1dhpublicnumber  i_copy )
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
