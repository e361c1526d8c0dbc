/*
 * Defines UnknownInfo as a NULL value named "UnknownInfo"; it holds no content of its own and each
 * member only defers to CSASN1Null.
 */
package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1Null;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1UnknownInfo extends CSASN1Null {
	//
	// unknown		    UnknownInfo,
	// UnknownInfo ::= NULL
	
	public CSASN1UnknownInfo() {
		super();
		nameOfIdentifier = "UnknownInfo";
	}
	/**
	 * Setting the name is left to the superclass copy constructor.
	 */
	public CSASN1UnknownInfo(CSASN1UnknownInfo in_copy) {
		super(in_copy);
	}
	public void copy(CSASN1UnknownInfo in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
