/*
 * Provides the identifier 1 3 6 1 5 5 7 3 9, named "id_kp_OCSPSigning", whose no-argument
 * constructor fills in the name and arcs; the other members only forward to the superclass.
 */
package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_kp_OCSPSigning extends CSASN1ObjectIdentifier {

	public CSASN1id_kp_OCSPSigning() {
		super();
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_kp_OCSPSigning()");
		try {
			nameOfIdentifier = "id_kp_OCSPSigning";
			// Because oTmp's static type is CSASN1ObjectIdentifier, this.copy binds to the
			// superclass overload; a parse or copy failure is logged at DEBUG and swallowed.
			final CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("1 3 6 1 5 5 7 3 9");
			this.copy(oTmp);
		} catch(CSASN1Exception ex) {
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_kp_OCSPSigning()");
		}
	}
	
	public CSASN1id_kp_OCSPSigning(CSASN1id_kp_OCSPSigning in_copy) {
		super(in_copy);
	}
	public void copy(CSASN1id_kp_OCSPSigning in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
