/*
 * Represents a constant object identifier that the id_kp_* identifiers in this package extend by
 * one trailing number; for example id_kp_serverAuth appends 1.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_kp extends CSASN1ObjectIdentifier {
  public CSASN1id_kp() {
    Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_kp()");
    try {
      nameOfIdentifier = "id_kp";
      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString( "1 3 6 1 5 5 7 3");
      // Copies from the parsed temporary through the base copy overload.
      copy( oTmp);
    }
    catch( CSASN1Exception ex) {
      Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_kp()");
    }
  }

  public CSASN1id_kp( final CSASN1id_kp in_copy) {
    super( in_copy);
  }

  public void copy( final CSASN1id_kp in_copy) {
    Logger.getLogger( getClass()).log( Level.DEBUG, "copy()");
    super.copy( in_copy);
  }

  public Object clone() throws CloneNotSupportedException {
    return( super.clone());
  }
}
