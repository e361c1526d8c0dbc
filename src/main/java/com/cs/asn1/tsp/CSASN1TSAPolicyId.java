/*
 * Gives the inherited object-identifier type the TSAPolicyId identifier and adds no encoding logic
 * of its own; copying and cloning go straight to the base class.
 */
package com.cs.asn1.tsp;

import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1TSAPolicyId extends CSASN1ObjectIdentifier {
	public CSASN1TSAPolicyId() {
		nameOfIdentifier = "TSAPolicyId";
	}
	/**
	 * copy constructor
	 */
	public CSASN1TSAPolicyId(CSASN1TSAPolicyId in_copy) {
		// Unlike the no-arg constructor, this one leaves nameOfIdentifier to whatever super sets.
		super(in_copy);
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cs.asn1.CSASN1Object#copy()
	 */
	public void copy(CSASN1TSAPolicyId in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		 return super.clone();
	 }
}
