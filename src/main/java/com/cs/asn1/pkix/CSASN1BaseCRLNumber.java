/*
 * A CRL number under its own identifier name: only nameOfIdentifier differs from CSASN1CRLNumber,
 * whose encoding, decoding and field mapping it inherits unchanged.
 */
package com.cs.asn1.pkix;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1BaseCRLNumber extends CSASN1CRLNumber {

	public CSASN1BaseCRLNumber() {
		super();
		nameOfIdentifier = "BaseCRLNumber"; 
	}

	public CSASN1BaseCRLNumber(CSASN1BaseCRLNumber in_copy) {
		super(in_copy); 
	}

	public void copy (CSASN1BaseCRLNumber in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy (in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}


}
