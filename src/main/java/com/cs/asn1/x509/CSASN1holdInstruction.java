package com.cs.asn1.x509;

/**
  The Hold Instruction identifies the status held. These objects identifier are 
  used in the resaon CRL entry extension :<BR>
  <BR>
  The object identifier id-holdinstruction-none identifies the CRL entry can be 
  ignored. The object identifier id-holdinstruction-reject OID must be lookup and 
  not processed.<BR>
  <BR>
  The object identifier id-holdinstruction-callissuer OID reports that issuer 
  must be contacted.<BR>
  <BR>
  The holdinstruction can only be with a CRL reason code of 6 (certificate on 
  hold). 
*/
public class CSASN1holdInstruction extends com.cs.asn1.CSASN1ObjectIdentifier
{
  /**
   * the default constructor also sets up the default value of holdInstruction <BR>
   */
  public CSASN1holdInstruction()
  {
    // Unlike CSASN1holdInstructionCode, the default constructor here fills in a fixed OID value.
    super();
    org.apache.log4j.Logger.getLogger(this.getClass()).
    log(org.apache.log4j.Level.DEBUG, "CSASN1holdInstruction()");
    try
    {
      // The name is set first so it is kept even if parsing fails.
      nameOfIdentifier = "holdInstruction";
      com.cs.asn1.CSASN1ObjectIdentifier oTmp = new com.cs.asn1.CSASN1ObjectIdentifier();
      // The individual hold instruction codes are arcs below this identifier.
      oTmp.setValueAsString("1 2 840 10040 2");
      // Resolves to the inherited copy(CSASN1ObjectIdentifier), since the overload below takes
      // only this subclass.
      copy(oTmp);
    }
    catch (com.cs.asn1.CSASN1Exception ex )
    {
      // Parse failures are logged at DEBUG and swallowed.
      org.apache.log4j.Logger.getLogger(this.getClass()).
      log(org.apache.log4j.Level.DEBUG, "CSASN1holdInstruction()");
    }
  }

  /**
   * @param i_copy
   */
  public CSASN1holdInstruction ( CSASN1holdInstruction  i_copy )
  {
    super( i_copy );
  }

  /**
   * @param i_copy
   */
  public void copy( CSASN1holdInstruction  i_copy )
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
