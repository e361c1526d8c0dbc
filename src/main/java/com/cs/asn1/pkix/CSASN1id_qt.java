/*
 * Represents a constant object identifier that id_qt_cps extends with a trailing 1; the
 * constructor loads the value and the other members delegate to the base class.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_qt extends CSASN1ObjectIdentifier {
  public CSASN1id_qt() {
    Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_qt()");
    try {
      nameOfIdentifier = "id_qt";
      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      // Parsed into a separate instance first; its content becomes this object's value through
      // copy.
      oTmp.setValueAsString( "1 3 6 1 5 5 7 2");
      copy( oTmp);
    }
    catch( CSASN1Exception ex) {
      Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_qt()");
    }
  }

  public CSASN1id_qt( final CSASN1id_qt in_copy) {
    super( in_copy);
  }

  public void copy( final CSASN1id_qt in_copy) {
    Logger.getLogger( getClass()).log( Level.DEBUG, "copy()");
    super.copy( in_copy);
  }

  public Object clone() throws CloneNotSupportedException {
    return( super.clone());
  }
}
