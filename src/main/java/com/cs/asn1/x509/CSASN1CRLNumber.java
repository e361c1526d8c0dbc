/*
 * Integer type named CRLNumber: encoding, decoding, copying and cloning all come from
 * CSASN1Integer, and the no-argument constructor only sets the identifier name.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CRLNumber extends CSASN1Integer {

	public CSASN1CRLNumber() {
		this.nameOfIdentifier = "CRLNumber";
	}

	public CSASN1CRLNumber(CSASN1CRLNumber in_copy) {
		super(in_copy);
	}

	public void copy(CSASN1CRLNumber in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	@Override
	public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
		return super.clone();
	}
}
