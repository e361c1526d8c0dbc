package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 
 * id-pkix-ocsp-response OBJECT IDENTIFIER ::= { id-pkix-ocsp 4 }
 * 
 *
 */
public class CSASN1id_pkix_ocsp_response extends CSASN1ObjectIdentifier {
	/**
	 * Constructor of an id-pkix-ocsp-response object.
	 */
	public CSASN1id_pkix_ocsp_response() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_pkix_ocsp_response()");

		// Builds the OID "{ id-pkix-ocsp 4 }" from space-separated arcs and copies it into this
		// object.
		try {
			nameOfIdentifier = new String("id_pkix_ocsp_response");

			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("1 3 6 1 5 5 7 48 1 4");
			// The argument is a plain identifier, so the inherited copy runs here; the overload
			// below accepts only this class.
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			// A CSASN1Exception is logged at debug level and not rethrown, so construction
			// completes anyway.
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_pkix_ocsp_response()");
		}
	}
	
	/**
	 * Constructor of an id-pkix-ocsp-response object by copy another one.
	 */
	public CSASN1id_pkix_ocsp_response(CSASN1id_pkix_ocsp_response in_copy) {
		super(in_copy);
	}
	
	/**
	 * Copy an id-pkix-ocsp-response.
	 */
	public void copy(CSASN1id_pkix_ocsp_response in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	
	/**
	 * Create a clone object of the oject.
	 * 
	 * @return a new object.
	 * @throws CloneNotSupportedException Clone not supporter exception.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
