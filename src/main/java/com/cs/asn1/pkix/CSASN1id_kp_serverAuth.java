/*
 * Constant object identifier equal to id_kp's value followed by 1, loaded by the default
 * constructor; the copy paths add only debug logging before delegating.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_kp_serverAuth extends CSASN1ObjectIdentifier {
  public CSASN1id_kp_serverAuth() {
    Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_kp_serverAuth()");
    try {
      nameOfIdentifier = "id_kp_serverAuth";
      // A fresh temporary receives the parsed value, and the copy below transfers it into this
      // instance.
      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString( "1 3 6 1 5 5 7 3 1");
      copy( oTmp);
    }
    catch( CSASN1Exception ex) {
      Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_kp_serverAuth()");
    }
  }

  public CSASN1id_kp_serverAuth( final CSASN1id_kp_serverAuth in_copy) {
    super( in_copy);
  }

  public void copy( final CSASN1id_kp_serverAuth in_copy) {
    Logger.getLogger( getClass()).log( Level.DEBUG, "copy()");
    super.copy( in_copy);
  }

  public Object clone() throws CloneNotSupportedException {
    return( super.clone());
  }
}
