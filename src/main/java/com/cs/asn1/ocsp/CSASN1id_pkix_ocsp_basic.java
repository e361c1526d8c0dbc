/*
 * Provides the identifier 1 3 6 1 5 5 7 48 1 1, named "id_pkix_ocsp_basic", which is
 * id_pkix_ocsp's arcs plus 1.
 */
package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_pkix_ocsp_basic extends CSASN1ObjectIdentifier {

	public CSASN1id_pkix_ocsp_basic() {
		super();
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_pkix_ocsp_basic()");
		try {
			nameOfIdentifier = "id_pkix_ocsp_basic";
			// Because the arcs are built in a temporary and copied in, a parse failure leaves this
			// object as super() made it; the CSASN1Exception is only logged at DEBUG.
			final CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("1 3 6 1 5 5 7 48 1 1");
			this.copy(oTmp);
		} catch(CSASN1Exception ex) {
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_pkix_ocsp_basic()");
		}
	}
	
	public CSASN1id_pkix_ocsp_basic(CSASN1id_pkix_ocsp_basic in_copy) {
		super(in_copy);
	}
	public void copy(CSASN1id_pkix_ocsp_basic in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
