/*
 * Object-identifier type named CertPolicyId: encoding, decoding, copying and cloning all come from
 * CSASN1ObjectIdentifier, and the no-argument constructor only sets the identifier name.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CertPolicyId extends CSASN1ObjectIdentifier {

	public CSASN1CertPolicyId() {
		this.nameOfIdentifier = "CertPolicyId";
	}

	public CSASN1CertPolicyId(CSASN1CertPolicyId in_copy) {
		super(in_copy);
	}

	public void copy(CSASN1CertPolicyId in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	@Override
	public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
		return super.clone();
	}
}
