/*
 * Provides a constant object identifier built from id_kp's value with 4 appended, plus copy and
 * clone members that reuse the base class behaviour.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_kp_emailProtection extends CSASN1ObjectIdentifier {
  public CSASN1id_kp_emailProtection() {
    Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_kp_emailProtection()");
    try {
      nameOfIdentifier = "id_kp_emailProtection";
      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString( "1 3 6 1 5 5 7 3 4");
      // Resolves to the base copy because oTmp is declared as CSASN1ObjectIdentifier, not as this
      // class.
      copy( oTmp);
    }
    catch( CSASN1Exception ex) {
      Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_kp_emailProtection()");
    }
  }

  public CSASN1id_kp_emailProtection( final CSASN1id_kp_emailProtection in_copy) {
    super( in_copy);
  }

  public void copy( final CSASN1id_kp_emailProtection in_copy) {
    Logger.getLogger( getClass()).log( Level.DEBUG, "copy()");
    super.copy( in_copy);
  }

  /**
   * Only forwards; the checked exception stays in the signature, so callers must still handle it.
   */
  public Object clone() throws CloneNotSupportedException {
    return( super.clone());
  }
}
