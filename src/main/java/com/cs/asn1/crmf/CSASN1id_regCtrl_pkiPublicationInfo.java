/*
 * Builds a fixed object identifier: the no-argument constructor names it
 * id_regCtrl_pkiPublicationInfo, parses 1 3 6 1 5 5 7 5 1 3 into a temporary identifier and copies
 * that in.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_regCtrl_pkiPublicationInfo extends CSASN1ObjectIdentifier {
	public CSASN1id_regCtrl_pkiPublicationInfo() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_regCtrl_pkiPublicationInfo()");
		try {
			nameOfIdentifier = "id_regCtrl_pkiPublicationInfo";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("1 3 6 1 5 5 7 5 1 3");
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			// If parsing throws, the failure is logged only at debug level, the copy above is
			// skipped, and construction still completes normally.
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_regCtrl_pkiPublicationInfo()");
		}
	}
	public CSASN1id_regCtrl_pkiPublicationInfo(CSASN1id_regCtrl_pkiPublicationInfo in_copy) {
		super(in_copy);
	}
	
	public void copy(CSASN1id_regCtrl_pkiPublicationInfo in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
