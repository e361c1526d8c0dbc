/*
 * Supplies the object identifier named id_regInfo_certReq, built by parsing 1 3 6 1 5 5 7 5 2 2
 * and copying the result into this instance.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_regInfo_certReq extends CSASN1ObjectIdentifier {
	public CSASN1id_regInfo_certReq() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_regInfo_certReq()");
		try {
			nameOfIdentifier = "id_regInfo_certReq";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// These are the id_regInfo arcs with a final 2 appended.
			oTmp.setValueAsString("1 3 6 1 5 5 7 5 2 2");
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_regInfo_certReq()");
		}
	}
	public CSASN1id_regInfo_certReq(CSASN1id_regInfo_certReq in_copy) {
		super(in_copy);
	}
	
	/**
	 * Typed to this class; it logs at debug level before delegating to the superclass copy.
	 */
	public void copy(CSASN1id_regInfo_certReq in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
