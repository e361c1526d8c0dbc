package com.cs.asn1.esformat;

import com.cs.asn1.tsp.CSASN1TimeStampToken;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Implements an ArchiveTimeStampToken, encoded like a TimeStampToken
 */
public class CSASN1ArchiveTimeStampToken extends CSASN1TimeStampToken {
	
	/**
	 * default constructor for this Class
	 */
	public CSASN1ArchiveTimeStampToken() {
		super();
		// Only the identifier name differs from the parent token; encoding and decoding are
		// inherited unchanged.
		this.nameOfIdentifier= "ArchiveTimeStampToken";
	}
	
	/**
	 * copy constructor for this Class
	 * @param in_copy	 	object to copy from
	 */
	public CSASN1ArchiveTimeStampToken(CSASN1ArchiveTimeStampToken in_copy) {
		// nameOfIdentifier is not assigned here, so it keeps whatever the superclass copy
		// constructor leaves.
		super(in_copy);
	}
	
	/**
	 * copy()
	 * @param in_copy 		object to copy from
	 */
	public void copy(CSASN1ArchiveTimeStampToken in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	
	
	public Object clone()  throws CloneNotSupportedException {
		return super.clone();
	}

}
