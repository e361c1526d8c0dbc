/*
 * Enumerated type named CRLReason: encoding, decoding, copying and cloning all come from
 * CSASN1Enumerated, and the no-argument constructor only sets the identifier name.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Enumerated;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CRLReason extends CSASN1Enumerated {

	public CSASN1CRLReason() {
		this.nameOfIdentifier = "CRLReason";
	}

	public CSASN1CRLReason(CSASN1CRLReason in_copy) {
		super(in_copy);
	}

	public void copy(CSASN1CRLReason in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	@Override
	public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
		return super.clone();
	}
}
