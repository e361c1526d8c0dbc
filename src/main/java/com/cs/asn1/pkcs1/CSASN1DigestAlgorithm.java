/*
 * Reuses AlgorithmIdentifier's encoding and only renames it DigestAlgorithm. The copy constructor
 * sets the name again after super(in_copy), because the parent's copy constructor assigns
 * AlgorithmIdentifier.
 */
package com.cs.asn1.pkcs1;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1DigestAlgorithm extends CSASN1AlgorithmIdentifier {
	public CSASN1DigestAlgorithm() {
		super();
		nameOfIdentifier = new String("DigestAlgorithm");
	}
	
	public CSASN1DigestAlgorithm(CSASN1DigestAlgorithm in_copy) {
		super(in_copy);
		nameOfIdentifier = new String("DigestAlgorithm");
	}
	
	public void copy(CSASN1DigestAlgorithm in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
