/*
 * Defines a constant object identifier equal to id_kp's value followed by 2, set up in the
 * constructor by parsing into a temporary and copying across.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_kp_clientAuth extends CSASN1ObjectIdentifier {
  public CSASN1id_kp_clientAuth() {
    Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_kp_clientAuth()");
    try {
      nameOfIdentifier = "id_kp_clientAuth";
      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString( "1 3 6 1 5 5 7 3 2");
      copy( oTmp);
    }
    catch( CSASN1Exception ex) {
      Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_kp_clientAuth()");
    }
  }

  /**
   * Does not set nameOfIdentifier or reparse the constant; every field comes from the base copy
   * constructor.
   */
  public CSASN1id_kp_clientAuth( final CSASN1id_kp_clientAuth in_copy) {
    super( in_copy);
  }

  public void copy( final CSASN1id_kp_clientAuth in_copy) {
    Logger.getLogger( getClass()).log( Level.DEBUG, "copy()");
    super.copy( in_copy);
  }

  public Object clone() throws CloneNotSupportedException {
    return( super.clone());
  }
}
