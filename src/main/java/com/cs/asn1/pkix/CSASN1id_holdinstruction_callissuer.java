/*
 * Represents one constant object identifier whose value is parsed from a string in the default
 * constructor; copying and cloning reuse the base identifier's logic unchanged.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_holdinstruction_callissuer extends CSASN1ObjectIdentifier {
  public CSASN1id_holdinstruction_callissuer() {
    Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_holdinstruction_callissuer()");
    try {
      nameOfIdentifier = "id_holdinstruction_callissuer";
      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString( "2 2 840 10040 2 2");
      copy( oTmp);
    }
    catch( CSASN1Exception ex) {
      // A parse or copy failure is swallowed here with only a debug log, so the constructor still
      // returns normally.
      Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_holdinstruction_callissuer()");
    }
  }

  /**
   * Sets nothing itself; the name and value come from in_copy through the base constructor.
   */
  public CSASN1id_holdinstruction_callissuer( final CSASN1id_holdinstruction_callissuer in_copy) {
    super( in_copy);
  }

  public void copy( final CSASN1id_holdinstruction_callissuer in_copy) {
    Logger.getLogger( getClass()).log( Level.DEBUG, "copy()");
    super.copy( in_copy);
  }

  public Object clone() throws CloneNotSupportedException {
    return( super.clone());
  }
}
