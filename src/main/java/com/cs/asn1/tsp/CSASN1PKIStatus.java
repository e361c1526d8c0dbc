/*
 * Gives the inherited integer type the PKIStatus identifier and adds no encoding logic of its own;
 * copying and cloning go straight to the base class.
 */
package com.cs.asn1.tsp;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PKIStatus extends CSASN1Integer {
	public CSASN1PKIStatus() {
		nameOfIdentifier = "PKIStatus";
	}
	/**
	 * copy constructor
	 */
	public CSASN1PKIStatus(CSASN1PKIStatus in_copy) {
		// Unlike the no-arg constructor, this one does not assign nameOfIdentifier.
		super(in_copy);
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cs.asn1.CSASN1Object#copy()
	 */
	public void copy(CSASN1PKIStatus in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		 return super.clone();
	}
}
