/*
 * Gives the inherited bit-string type the PKIFailureInfo identifier and adds no encoding logic of
 * its own; copying and cloning go straight to the base class.
 */
package com.cs.asn1.tsp;

import com.cs.asn1.CSASN1BitString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PKIFailureInfo extends CSASN1BitString {
	public CSASN1PKIFailureInfo() {
		nameOfIdentifier = "PKIFailureInfo";
	}
	/**
	 * copy constructor
	 */
	public CSASN1PKIFailureInfo(CSASN1PKIFailureInfo in_copy) {
		// Unlike the no-arg constructor, this one does not set nameOfIdentifier itself.
		super(in_copy);
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cs.asn1.CSASN1Object#copy()
	 */
	public void copy(CSASN1PKIFailureInfo in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
