/*
 * Provides the identifier 1 3 6 1 5 5 7 48 1, named "id_pkix_ocsp"; five identifiers in this
 * package append one more arc to it.
 */
package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_pkix_ocsp extends CSASN1ObjectIdentifier {

	public CSASN1id_pkix_ocsp() {
		super();
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_pkix_ocsp()");
		try {
			nameOfIdentifier = "id_pkix_ocsp";
			// The arcs are parsed into a temporary and then copied in; a CSASN1Exception from
			// either step is logged at DEBUG and not rethrown.
			final CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("1 3 6 1 5 5 7 48 1");
			this.copy(oTmp);
		} catch(CSASN1Exception ex) {
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_pkix_ocsp()");
		}
	}
	
	public CSASN1id_pkix_ocsp(CSASN1id_pkix_ocsp in_copy) {
		super(in_copy);
	}
	public void copy(CSASN1id_pkix_ocsp in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
