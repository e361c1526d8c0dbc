/*
 * Keeps the CSASN1OctetString behaviour as it is, adding only the identifier name "KeyIdentifier"
 * in the default constructor and typed copy and clone pass-throughs.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1OctetString;

import org.apache.log4j.Level;

public class CSASN1KeyIdentifier extends CSASN1OctetString {
	public CSASN1KeyIdentifier() {
		super();
		nameOfIdentifier = "KeyIdentifier";
	}

	public CSASN1KeyIdentifier(CSASN1KeyIdentifier in_copy) {
		super(in_copy);
	}

	public void copy(CSASN1KeyIdentifier in_copy) {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
