package com.cs.asn1.x509;

/**
&lt;<B>C</B>entral <B>S</B>ystem - <B>A</B>bstract <B>S</B>yntax <B>N</B>otation of <B>O</B>ne 
&gt; <BR>
  <BR>
  Version ::= INTEGER { v1(0), v2(1), v3(2) } <BR>
*/
public class CSASN1Version extends com.cs.asn1.CSASN1Integer
{
  /**
   * The stored integer is one less than the version number: v1 is 0, v2 is 1 and v3 is 2.
   */
  public CSASN1Version()
  {
    super();
    nameOfIdentifier = "Version";
  }

  /**
   * @param i_copy
   */
  public CSASN1Version ( CSASN1Version  i_copy )
  {
    super( i_copy );
  }

  /**
   * @param i_copy
   */
  public void copy( CSASN1Version  i_copy )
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
