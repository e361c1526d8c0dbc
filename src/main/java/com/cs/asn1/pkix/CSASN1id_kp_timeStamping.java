/*
 * A fixed object identifier, id_kp's value with 8 appended, whose default constructor parses the
 * value into a temporary and copies it in while errors are only logged.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_kp_timeStamping extends CSASN1ObjectIdentifier {
  public CSASN1id_kp_timeStamping() {
    Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_kp_timeStamping()");
    try {
      nameOfIdentifier = "id_kp_timeStamping";
      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString( "1 3 6 1 5 5 7 3 8");
      copy( oTmp);
    }
    catch( CSASN1Exception ex) {
      Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_kp_timeStamping()");
    }
  }

  public CSASN1id_kp_timeStamping( final CSASN1id_kp_timeStamping in_copy) {
    super( in_copy);
  }

  /**
   * Chosen only for arguments statically typed as this class or a subtype; other arguments go to
   * the base copy directly.
   */
  public void copy( final CSASN1id_kp_timeStamping in_copy) {
    Logger.getLogger( getClass()).log( Level.DEBUG, "copy()");
    super.copy( in_copy);
  }

  public Object clone() throws CloneNotSupportedException {
    return( super.clone());
  }
}
