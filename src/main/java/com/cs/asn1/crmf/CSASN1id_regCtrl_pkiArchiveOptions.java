/*
 * Builds a fixed object identifier named id_regCtrl_pkiArchiveOptions: the no-argument constructor
 * parses the arcs 1 3 6 1 5 5 7 5 1 4 into a temporary identifier and copies that into this
 * instance.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_regCtrl_pkiArchiveOptions extends CSASN1ObjectIdentifier {
	public CSASN1id_regCtrl_pkiArchiveOptions() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_regCtrl_pkiArchiveOptions()");
		try {
			nameOfIdentifier = "id_regCtrl_pkiArchiveOptions";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// The arcs are separated by spaces, not dots.
			oTmp.setValueAsString("1 3 6 1 5 5 7 5 1 4");
			// oTmp's static type is the superclass, so this call resolves to the inherited copy
			// rather than the class-typed overload below.
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_regCtrl_pkiArchiveOptions()");
		}
	}
	public CSASN1id_regCtrl_pkiArchiveOptions(CSASN1id_regCtrl_pkiArchiveOptions in_copy) {
		super(in_copy);
	}
	
	public void copy(CSASN1id_regCtrl_pkiArchiveOptions in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
