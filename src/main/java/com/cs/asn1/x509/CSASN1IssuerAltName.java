/*
 * Reuses all encoding, decoding and list handling of CSASN1GeneralNames, and the default
 * constructor replaces the identifier name with "IssuerAltName".
 */
package com.cs.asn1.x509;

import org.apache.log4j.Level;

public class CSASN1IssuerAltName extends CSASN1GeneralNames {
	public CSASN1IssuerAltName() {
		super();
		nameOfIdentifier = "IssuerAltName";
	}

	public CSASN1IssuerAltName(CSASN1IssuerAltName in_copy) {
		super(in_copy);
	}

	public void copy(CSASN1IssuerAltName in_copy) {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
