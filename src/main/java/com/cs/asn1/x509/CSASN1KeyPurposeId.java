/*
 * Keeps the CSASN1ObjectIdentifier behaviour as it is, adding only the identifier name
 * "KeyPurposeId" in the default constructor and typed copy and clone pass-throughs.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;

public class CSASN1KeyPurposeId extends CSASN1ObjectIdentifier {
	public CSASN1KeyPurposeId() {
		super();
		nameOfIdentifier = "KeyPurposeId";
	}

	public CSASN1KeyPurposeId(CSASN1KeyPurposeId in_copy) {
		super(in_copy);
	}

	public void copy(CSASN1KeyPurposeId in_copy) {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
