/*
 * Supplies the object identifier named id_regCtrl_protocolEncrKey, whose arcs 1 3 6 1 5 5 7 5 1 6
 * the no-argument constructor parses and copies into itself.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_regCtrl_protocolEncrKey extends CSASN1ObjectIdentifier {
	public CSASN1id_regCtrl_protocolEncrKey() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_regCtrl_protocolEncrKey()");
		try {
			nameOfIdentifier = "id_regCtrl_protocolEncrKey";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("1 3 6 1 5 5 7 5 1 6");
			// The copy runs last, so a parse failure jumps to the catch before any arcs are copied
			// in.
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_regCtrl_protocolEncrKey()");
		}
	}
	public CSASN1id_regCtrl_protocolEncrKey(CSASN1id_regCtrl_protocolEncrKey in_copy) {
		super(in_copy);
	}
	
	/**
	 * This overload accepts only this class; it writes a debug line and then delegates to the
	 * superclass copy.
	 */
	public void copy(CSASN1id_regCtrl_protocolEncrKey in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
