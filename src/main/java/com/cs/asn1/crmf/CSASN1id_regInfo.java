/*
 * Holds the object identifier named id_regInfo, whose arcs 1 3 6 1 5 5 7 5 2 are one arc shorter
 * than its sibling identifiers.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_regInfo extends CSASN1ObjectIdentifier {
	public CSASN1id_regInfo() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_regInfo()");
		try {
			nameOfIdentifier = "id_regInfo";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// The certReq and utf8Pairs identifiers extend these arcs by a final 2 and a final 1
			// respectively.
			oTmp.setValueAsString("1 3 6 1 5 5 7 5 2");
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			// The exception is swallowed here, so callers get no sign that parsing failed.
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_regInfo()");
		}
	}
	public CSASN1id_regInfo(CSASN1id_regInfo in_copy) {
		super(in_copy);
	}
	
	public void copy(CSASN1id_regInfo in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
