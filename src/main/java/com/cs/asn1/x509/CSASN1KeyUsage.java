/*
 * Keeps the CSASN1BitString behaviour as it is, adding only the identifier name "KeyUsage" in the
 * default constructor and typed copy and clone pass-throughs.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1BitString;

import org.apache.log4j.Level;

public class CSASN1KeyUsage extends CSASN1BitString {
	public CSASN1KeyUsage() {
		super();
		nameOfIdentifier = "KeyUsage";
	}

	public CSASN1KeyUsage(CSASN1KeyUsage in_copy) {
		super(in_copy);
	}

	public void copy(CSASN1KeyUsage in_copy) {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
