package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Null;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1SignaturePolicyImplied<br>
 */
public class CSASN1SignaturePolicyImplied extends CSASN1Null {
	/**
	 * A NULL-typed marker that only carries its own identifier name.
	 */
	public CSASN1SignaturePolicyImplied() {
		super();
		nameOfIdentifier = "SignaturePolicyImplied";
	}

	/**
	 * Copy Constructor
	 * 
	 * @param in_copy - source
	 */
	public CSASN1SignaturePolicyImplied(CSASN1SignaturePolicyImplied in_copy) {
		// This does not set nameOfIdentifier itself. The name comes from the superclass copy
		// constructor.
		super(in_copy);
	}

	/**
	 * copy Method
	 * 
	 * @param in_copy - source
	 */
	public void copy(CSASN1SignaturePolicyImplied in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);
	}

	/**
	 * clone Method
	 * @see com.cs.asn1.CSASN1Null#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
/** EOF : CSASN1SignaturePolicyImplied.java */
