/*
 * Constant object identifier whose value is the common prefix of id_kp, id_pe and id_qt in this
 * package, each of which appends one more number.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_pkix extends CSASN1ObjectIdentifier {
  public CSASN1id_pkix() {
    Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_pkix()");
    try {
      nameOfIdentifier = "id_pkix";
      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString( "1 3 6 1 5 5 7");
      copy( oTmp);
    }
    catch( CSASN1Exception ex) {
      // Errors from setValueAsString or copy are caught and logged at debug level only.
      Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_pkix()");
    }
  }

  /**
   * Copies through the base constructor; unlike copy below, nothing is logged here.
   */
  public CSASN1id_pkix( final CSASN1id_pkix in_copy) {
    super( in_copy);
  }

  public void copy( final CSASN1id_pkix in_copy) {
    Logger.getLogger( getClass()).log( Level.DEBUG, "copy()");
    super.copy( in_copy);
  }

  public Object clone() throws CloneNotSupportedException {
    return( super.clone());
  }
}
