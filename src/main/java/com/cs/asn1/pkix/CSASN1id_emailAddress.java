/*
 * A fixed object identifier: the no-argument constructor labels the instance and loads one
 * constant value, while the copy constructor, copy and clone only forward to the identifier base
 * class.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_emailAddress extends CSASN1ObjectIdentifier {
  public CSASN1id_emailAddress() {
    Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_emailAddress()");
    try {
      nameOfIdentifier = "id_emailAddress";
      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString( "1 2 840 113549 1 9 1");
      // oTmp has static type CSASN1ObjectIdentifier, so this call resolves to the base copy, not
      // to the overload declared below.
      copy( oTmp);
    }
    catch( CSASN1Exception ex) {
      Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_emailAddress()");
    }
  }

  public CSASN1id_emailAddress( final CSASN1id_emailAddress in_copy) {
    super( in_copy);
  }

  public void copy( final CSASN1id_emailAddress in_copy) {
    Logger.getLogger( getClass()).log( Level.DEBUG, "copy()");
    super.copy( in_copy);
  }

  public Object clone() throws CloneNotSupportedException {
    return( super.clone());
  }
}
