/*
 * Same pattern as CSASN1id_pe_authorityInfoAccess: a public static string holds the identifier's
 * value and the default constructor parses it into a temporary before copying it in.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_pe_subjectInfoAccess extends CSASN1ObjectIdentifier {
  /**
   * Ends in the single number 11 after id_pe's value, not two separate 1s, since the numbers are
   * separated by spaces.
   */
  public final static String id = "1 3 6 1 5 5 7 1 11";

  public CSASN1id_pe_subjectInfoAccess() {
    Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_pe_subjectInfoAccess()");
    try {
      nameOfIdentifier = "id_pe_subjectInfoAccess";
      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString( id);
      copy( oTmp);
    }
    catch( CSASN1Exception ex) {
      Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_pe_subjectInfoAccess()");
    }
  }

  public CSASN1id_pe_subjectInfoAccess( final CSASN1id_pe_subjectInfoAccess in_copy) {
    super( in_copy);
  }

  public void copy( final CSASN1id_pe_subjectInfoAccess in_copy) {
    Logger.getLogger( getClass()).log( Level.DEBUG, "copy()");
    super.copy( in_copy);
  }

  public Object clone() throws CloneNotSupportedException {
    return( super.clone());
  }
}
