package com.cs.asn1.cms;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * SigningTime is a Time with its own identifier name.
 */
public class CSASN1SigningTime extends CSASN1Time {

	public CSASN1SigningTime() {
		super();
		nameOfIdentifier = "SigningTime";
	}

	/**
	 * CSASN1Time's copy constructor sets the name to "Time", so it is set again here.
	 */
	public CSASN1SigningTime(CSASN1SigningTime in_copy) {
		super(in_copy);
		nameOfIdentifier = "SigningTime";
	}

	public void copy(CSASN1SigningTime in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
