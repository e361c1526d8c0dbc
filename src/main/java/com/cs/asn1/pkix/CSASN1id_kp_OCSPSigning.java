/*
 * A constant object identifier whose value string is id_kp's value with 9 appended; the
 * constructor loads it, and copy and clone defer to the identifier base.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_kp_OCSPSigning extends CSASN1ObjectIdentifier {
  public CSASN1id_kp_OCSPSigning() {
    Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_kp_OCSPSigning()");
    try {
      nameOfIdentifier = "id_kp_OCSPSigning";
      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString( "1 3 6 1 5 5 7 3 9");
      // Any CSASN1Exception from parsing or copying lands in the catch below, which logs the same
      // debug message as on entry.
      copy( oTmp);
    }
    catch( CSASN1Exception ex) {
      Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_kp_OCSPSigning()");
    }
  }

  public CSASN1id_kp_OCSPSigning( final CSASN1id_kp_OCSPSigning in_copy) {
    super( in_copy);
  }

  public void copy( final CSASN1id_kp_OCSPSigning in_copy) {
    Logger.getLogger( getClass()).log( Level.DEBUG, "copy()");
    super.copy( in_copy);
  }

  public Object clone() throws CloneNotSupportedException {
    return( super.clone());
  }
}
