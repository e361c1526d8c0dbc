/*
 * One fixed object identifier, id_kp's value plus a trailing 3; construction parses and copies
 * that value, and the copy constructor, copy and clone pass straight through to the base.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_kp_codeSigning extends CSASN1ObjectIdentifier {
  public CSASN1id_kp_codeSigning() {
    Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_kp_codeSigning()");
    try {
      nameOfIdentifier = "id_kp_codeSigning";
      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString( "1 3 6 1 5 5 7 3 3");
      copy( oTmp);
    }
    catch( CSASN1Exception ex) {
      // Swallows the failure after a debug log, so construction never throws CSASN1Exception to
      // the caller.
      Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_kp_codeSigning()");
    }
  }

  public CSASN1id_kp_codeSigning( final CSASN1id_kp_codeSigning in_copy) {
    super( in_copy);
  }

  public void copy( final CSASN1id_kp_codeSigning in_copy) {
    Logger.getLogger( getClass()).log( Level.DEBUG, "copy()");
    super.copy( in_copy);
  }

  public Object clone() throws CloneNotSupportedException {
    return( super.clone());
  }
}
