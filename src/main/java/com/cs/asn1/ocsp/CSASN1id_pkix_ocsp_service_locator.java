package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 
 * id-pkix-ocsp-serviceLocator OBJECT IDENTIFIER ::= { id-pkix-ocsp 7 }
 * 
 *
 */
public class CSASN1id_pkix_ocsp_service_locator extends CSASN1ObjectIdentifier {
	/**
	 * Constructor of a id-pkix-ocsp-service-locator object.
	 */
	public CSASN1id_pkix_ocsp_service_locator() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_pkix_ocsp_service_locator()");

		// Builds the OID "{ id-pkix-ocsp 7 }" from space-separated arcs and copies it into this
		// object.
		try {
			nameOfIdentifier = new String("id_pkix_ocsp_service_locator");
	
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("1 3 6 1 5 5 7 48 1 7");
			// The argument is a plain identifier, so the inherited copy runs here; the overload
			// below accepts only this class.
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			// A CSASN1Exception is logged at debug level and not rethrown, so construction
			// completes anyway.
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_pkix_ocsp_service_locator()");
		}
	}
	
	/**
	 * Constructor of a id-pkix-ocsp-service-locator object by copy another one.
	 */
	public CSASN1id_pkix_ocsp_service_locator(CSASN1id_pkix_ocsp_service_locator in_copy) {
		super(in_copy);
	}
	
	/**
	 * Copy another id-pkix-ocsp-service-locator to me.
	 * 
	 * @param in_copy Another id-pkix-ocsp-service-locator.
	 */
	public void copy(CSASN1id_pkix_ocsp_service_locator in_copy) {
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
