/*
 * Holds a single predefined object identifier, built by parsing its value into a temporary and
 * copying that into this instance, with copy and clone delegating to the base class.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_holdinstruction_none extends CSASN1ObjectIdentifier {
  public CSASN1id_holdinstruction_none() {
    Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_holdinstruction_none()");
    try {
      nameOfIdentifier = "id_holdinstruction_none";
      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString( "2 2 840 10040 2 1");
      copy( oTmp);
    }
    catch( CSASN1Exception ex) {
      Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_holdinstruction_none()");
    }
  }

  public CSASN1id_holdinstruction_none( final CSASN1id_holdinstruction_none in_copy) {
    super( in_copy);
  }

  /**
   * Overloads rather than overrides the base copy, so it is chosen only when the argument's static
   * type is this class or a subtype.
   */
  public void copy( final CSASN1id_holdinstruction_none in_copy) {
    Logger.getLogger( getClass()).log( Level.DEBUG, "copy()");
    super.copy( in_copy);
  }

  public Object clone() throws CloneNotSupportedException {
    return( super.clone());
  }
}
