/*
 * Provides an AlgorithmIdentifier with the name MaskGenAlgorithm. Both constructors assign this
 * name; the copy constructor does so after the parent's copy constructor has set
 * AlgorithmIdentifier.
 */
package com.cs.asn1.pkcs1;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1MaskGenAlgorithm extends CSASN1AlgorithmIdentifier {
	public CSASN1MaskGenAlgorithm() {
		super();
		nameOfIdentifier = new String("MaskGenAlgorithm");
	}
	
	public CSASN1MaskGenAlgorithm(CSASN1MaskGenAlgorithm in_copy) {
		super(in_copy);
		nameOfIdentifier = new String("MaskGenAlgorithm");
	}
	
	public void copy(CSASN1MaskGenAlgorithm in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
