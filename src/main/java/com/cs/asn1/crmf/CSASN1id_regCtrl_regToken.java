/*
 * Represents the object identifier named id_regCtrl_regToken, filled by the no-argument
 * constructor from the space-separated arcs 1 3 6 1 5 5 7 5 1 1.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_regCtrl_regToken extends CSASN1ObjectIdentifier {
	public CSASN1id_regCtrl_regToken() {
		// getClass() is the runtime class, so a subclass would log under its own category.
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_regCtrl_regToken()");
		try {
			nameOfIdentifier = "id_regCtrl_regToken";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("1 3 6 1 5 5 7 5 1 1");
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_regCtrl_regToken()");
		}
	}
	
	/**
	 * Passes straight to the superclass, so this path neither logs here nor sets nameOfIdentifier
	 * itself.
	 */
	public CSASN1id_regCtrl_regToken(CSASN1id_regCtrl_regToken in_copy) {
		super(in_copy);
	}
	
	public void copy(CSASN1id_regCtrl_regToken in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");		
		super.copy(in_copy);
	}
	
	/**
	 * Returns the superclass clone as a plain Object, which callers must cast.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
