/*
 * Gives the inherited time-stamp token type its own identifier name, SignatureTimeStampToken, and
 * otherwise delegates construction, copying and cloning to CSASN1TimeStampToken.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.tsp.CSASN1TimeStampToken;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1SignatureTimeStampToken<br>
 */
public class CSASN1SignatureTimeStampToken extends CSASN1TimeStampToken {
	public CSASN1SignatureTimeStampToken() {
		super();
		nameOfIdentifier = "SignatureTimeStampToken";
	}

	/**
	 * Copy Constructor
	 * 
	 * @param in_copy - source
	 */
	public CSASN1SignatureTimeStampToken(CSASN1SignatureTimeStampToken in_copy) {
		// Unlike the no-argument constructor, this one does not set nameOfIdentifier itself and
		// leaves it to the superclass copy constructor.
		super(in_copy);
	}

	/**
	 * copy Method
	 * 
	 * @param in_copy - source
	 */
	public void copy(CSASN1SignatureTimeStampToken in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);
	}

	/**
	 * clone Method
	 * @see com.cs.asn1.tsp.CSASN1TimeStampToken#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
/** EOF : CSASN1SignatureTimeStampToken.java */
