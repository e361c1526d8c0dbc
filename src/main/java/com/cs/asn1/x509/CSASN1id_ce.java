package com.cs.asn1.x509;

/**
<BR>
<BR>
type id-ce:&nbsp; :: = { &nbsp; joint-iso-ccitt(2) &nbsp; ds(5) &nbsp; 29} 
<BR>
<BR>
*  
*@see com.cs.asn1.CSASN1ObjectIdentifier &nbsp; <BR>
*/
public class CSASN1id_ce extends com.cs.asn1.CSASN1ObjectIdentifier
{
  /**
   * the default constructor also sets up the default value of id-ce<BR>
    *  
   */
  public CSASN1id_ce()
  {
    super();
    org.apache.log4j.Logger.getLogger(this.getClass()).
    log(org.apache.log4j.Level.DEBUG, "CSASN1id_ce()");
    try
    {
      // Set before parsing so the name is kept even if parsing throws.
      nameOfIdentifier = "id_ce";
      com.cs.asn1.CSASN1ObjectIdentifier oTmp = new com.cs.asn1.CSASN1ObjectIdentifier();
      // joint-iso-ccitt(2) ds(5) 29 as arcs; every id-ce class here writes out this prefix plus
      // one more arc.
      oTmp.setValueAsString("2 5 29");
      // Uses the inherited copy(CSASN1ObjectIdentifier), because oTmp is not this subclass.
      copy(oTmp);
    }
    catch (com.cs.asn1.CSASN1Exception ex )
    {
      // Parse failures are logged at DEBUG and swallowed.
      org.apache.log4j.Logger.getLogger(this.getClass()).
      log(org.apache.log4j.Level.DEBUG, "CSASN1id_ce()");
    }
  }

  /**
   * @param i_copy
   */
  public CSASN1id_ce ( CSASN1id_ce  i_copy )
  {
    super( i_copy );
  }

  /**
   * @param i_copy
   */
  public void copy( CSASN1id_ce  i_copy )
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
