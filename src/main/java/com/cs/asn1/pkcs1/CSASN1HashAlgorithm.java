/*
 * Provides an AlgorithmIdentifier renamed HashAlgorithm. The copy constructor assigns the name
 * after super(in_copy), because the parent's copy constructor sets AlgorithmIdentifier.
 */
package com.cs.asn1.pkcs1;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1HashAlgorithm extends CSASN1AlgorithmIdentifier {
	public CSASN1HashAlgorithm() {
		super();
		nameOfIdentifier = new String("HashAlgorithm");
	}
	
	public CSASN1HashAlgorithm(CSASN1HashAlgorithm in_copy) {
		super(in_copy);
		nameOfIdentifier = new String("HashAlgorithm");
	}
	
	public void copy(CSASN1HashAlgorithm in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
		
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
