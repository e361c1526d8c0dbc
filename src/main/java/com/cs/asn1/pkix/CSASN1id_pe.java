/*
 * Represents a constant object identifier that id_pe_authorityInfoAccess and
 * id_pe_subjectInfoAccess extend with one more number, 1 and 11 respectively.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_pe extends CSASN1ObjectIdentifier {
  public CSASN1id_pe() {
    Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_pe()");
    try {
      nameOfIdentifier = "id_pe";
      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString( "1 3 6 1 5 5 7 1");
      // Replaces this object's content with the parsed temporary through the base copy overload.
      copy( oTmp);
    }
    catch( CSASN1Exception ex) {
      // The constructor completes even when this branch runs; only a debug line is written.
      Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_pe()");
    }
  }

  public CSASN1id_pe( final CSASN1id_pe in_copy) {
    super( in_copy);
  }

  public void copy( final CSASN1id_pe in_copy) {
    Logger.getLogger( getClass()).log( Level.DEBUG, "copy()");
    super.copy( in_copy);
  }

  public Object clone() throws CloneNotSupportedException {
    return( super.clone());
  }
}
