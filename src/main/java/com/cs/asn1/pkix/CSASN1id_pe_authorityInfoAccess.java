/*
 * A constant object identifier whose value string is also exposed as a public static field, so
 * callers can use the string without building an instance; the constructor parses that same field.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_pe_authorityInfoAccess extends CSASN1ObjectIdentifier {
  /**
   * id_pe's value with 1 appended; the constructor reads this field, so editing it changes both
   * uses together.
   */
  public final static String id = "1 3 6 1 5 5 7 1 1";

  public CSASN1id_pe_authorityInfoAccess() {
    Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_pe_authorityInfoAccess()");
    try {
      nameOfIdentifier = "id_pe_authorityInfoAccess";
      CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
      oTmp.setValueAsString( id);
      copy( oTmp);
    }
    catch( CSASN1Exception ex) {
      Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1id_pe_authorityInfoAccess()");
    }
  }

  public CSASN1id_pe_authorityInfoAccess( final CSASN1id_pe_authorityInfoAccess in_copy) {
    super( in_copy);
  }

  public void copy( final CSASN1id_pe_authorityInfoAccess in_copy) {
    Logger.getLogger( getClass()).log( Level.DEBUG, "copy()");
    super.copy( in_copy);
  }

  public Object clone() throws CloneNotSupportedException {
    return( super.clone());
  }
}
