/*
 * Constant object identifier whose value, id_qt's value plus 1, is published as the static field
 * id and parsed from it by the default constructor.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_qt_cps extends CSASN1ObjectIdentifier {
  /**
   * Readable without an instance; the constructor uses this same string, so the two cannot differ.
   */
  public static final String id = "1 3 6 1 5 5 7 2 1";

  public CSASN1id_qt_cps() {
    Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_qt_cps()");
    try {
      nameOfIdentifier = "id_qt_cps";
      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString( id);
      copy( oTmp);
    }
    catch( CSASN1Exception ex) {
      Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_qt_cps()");
    }
  }

  public CSASN1id_qt_cps( final CSASN1id_qt_cps in_copy) {
    super( in_copy);
  }

  public void copy( final CSASN1id_qt_cps in_copy) {
    Logger.getLogger( getClass()).log( Level.DEBUG, "copy()");
    super.copy( in_copy);
  }

  public Object clone() throws CloneNotSupportedException {
    return( super.clone());
  }
}
