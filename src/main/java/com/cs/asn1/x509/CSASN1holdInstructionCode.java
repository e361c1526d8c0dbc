package com.cs.asn1.x509;

/**
&lt;<B>C</B>entral <B>S</B>ystem - <B>A</B>bstract <B>S</B>yntax <B>N</B>otation of <B>O</B>ne 
&gt;<BR>
  <BR>
  holdInstructionCode::= OBJECT IDENTIFIER<BR>
  <HR>
  The Hold Instruction identifies the status held. These objects identifier are 
  used in the <A HREF="crl_entry_extensions">Resaon</A> CRL entry extension :<BR>
  <BR>
  The object identifier<B> </B>id-holdinstruction-none identifies the CRL entry 
  can be ignored. The object identifier id-holdinstruction-reject OID must be lookup 
  and not processed.<BR>
  <BR>
  The object identifier id-holdinstruction-callissuer OID reports that issuer must 
  be contacted.<BR>
  <BR>
  The holdinstruction can only be with a CRL reason code of 6 (certificate on hold). 
*/
public class CSASN1holdInstructionCode extends com.cs.asn1.CSASN1ObjectIdentifier
{
  /**
   * No default value is set, unlike CSASN1holdInstruction; the identifier has to come from
   * decoding or from copy.
   */
  public CSASN1holdInstructionCode()
  {
    super();
    nameOfIdentifier = "holdInstructionCode";
  }

  /**
   * @param i_copy
   */
  public CSASN1holdInstructionCode ( CSASN1holdInstructionCode  i_copy )
  {
    // Copying and cloning defer to the object identifier parent; no extra state is kept.
    super( i_copy );
  }

  /**
   * @param i_copy
   */
  public void copy( CSASN1holdInstructionCode  i_copy )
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
