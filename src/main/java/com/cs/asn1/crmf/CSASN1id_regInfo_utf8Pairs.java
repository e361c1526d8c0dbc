/*
 * Represents the object identifier named id_regInfo_utf8Pairs; the no-argument constructor parses
 * the arcs 1 3 6 1 5 5 7 5 2 1 into a temporary identifier and copies them in.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_regInfo_utf8Pairs extends CSASN1ObjectIdentifier {
	public CSASN1id_regInfo_utf8Pairs() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_regInfo_utf8Pairs()");
		try {
			nameOfIdentifier = "id_regInfo_utf8Pairs";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// These are the id_regInfo arcs with a final 1 appended.
			oTmp.setValueAsString("1 3 6 1 5 5 7 5 2 1");
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_regInfo_utf8Pairs()");
		}
	}
	public CSASN1id_regInfo_utf8Pairs(CSASN1id_regInfo_utf8Pairs in_copy) {
		super(in_copy);
	}
	
	/**
	 * This overload takes only this class and adds a debug log line before deferring to the
	 * superclass copy.
	 */
	public void copy(CSASN1id_regInfo_utf8Pairs in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
