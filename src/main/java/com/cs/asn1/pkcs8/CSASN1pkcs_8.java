/*
 * Creates an object identifier fixed to the pkcs_8 module arcs held in id.
 */
package com.cs.asn1.pkcs8;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * pkcs_8
 * 
 * <pre>
 * <b>the ASN:</b>
 * pkcs_8 {iso(1) member-body(2) us(840) rsadsi(113549) pkcs(1) 8 modules(1) 1 } 
 * </pre>
 */
public class CSASN1pkcs_8 extends com.cs.asn1.CSASN1ObjectIdentifier {
	/**
	 * The arcs are separated by spaces and match the module path in the ASN above.
	 */
	public final static String id="1 2 840 113549 1 8 1 1";
	public CSASN1pkcs_8() {
    try {
      nameOfIdentifier="pkcs_8";
      CSASN1ObjectIdentifier oTmp=new CSASN1ObjectIdentifier();
      // If parsing fails, the exception is logged without its details, and the object keeps its
      // name but never receives the identifier value.
      oTmp.setValueAsString(id);
      this.copy(oTmp);
    } catch (CSASN1Exception ex) {
      Logger.getLogger(getClass()).log(Level.FATAL, "CSASN1pkcs_8()");
    }

  }
  public CSASN1pkcs_8(CSASN1pkcs_8 in_copy) {super(in_copy);}
  public void copy(CSASN1pkcs_8 in_copy) {super.copy(in_copy);}

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

}
