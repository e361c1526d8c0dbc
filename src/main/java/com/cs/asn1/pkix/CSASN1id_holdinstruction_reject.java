/*
 * Models one constant object identifier: the default constructor sets the label, parses the value
 * string into a scratch identifier and copies it in, and the other members forward to the base.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_holdinstruction_reject extends CSASN1ObjectIdentifier {
  public CSASN1id_holdinstruction_reject() {
    Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_holdinstruction_reject()");
    try {
      nameOfIdentifier = "id_holdinstruction_reject";
      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString( "2 2 840 10040 2 3");
      copy( oTmp);
    }
    catch( CSASN1Exception ex) {
      // The failure is only logged at debug level; the caller still receives an instance and is
      // not told the value may not be loaded.
      Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_holdinstruction_reject()");
    }
  }

  public CSASN1id_holdinstruction_reject( final CSASN1id_holdinstruction_reject in_copy) {
    super( in_copy);
  }

  public void copy( final CSASN1id_holdinstruction_reject in_copy) {
    Logger.getLogger( getClass()).log( Level.DEBUG, "copy()");
    super.copy( in_copy);
  }

  public Object clone() throws CloneNotSupportedException {
    return( super.clone());
  }
}
