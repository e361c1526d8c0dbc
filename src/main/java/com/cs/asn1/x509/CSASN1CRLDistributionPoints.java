/*
 * Reuses the distribution-point SEQUENCE OF handling unchanged and only reports
 * CRLDistributionPoints as its identifier name, which its no-argument constructor writes over the
 * name the parent constructor has just set.
 */
package com.cs.asn1.x509;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CRLDistributionPoints extends CSASN1CRLDistPointsSyntax {

	public CSASN1CRLDistributionPoints() { 
		this.nameOfIdentifier = "CRLDistributionPoints";		
	}

	public CSASN1CRLDistributionPoints(CSASN1CRLDistributionPoints in_copy) {
		super(in_copy);
	}

	public void copy(CSASN1CRLDistributionPoints in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy); 
	}

	@Override
	public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
		return super.clone(); 
	}
}
