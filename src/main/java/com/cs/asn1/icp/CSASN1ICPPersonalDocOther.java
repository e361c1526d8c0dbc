/*
 * Represents an attribute type-and-value whose no-argument constructor names it
 * "ICPPersonalDocOther". Copying and cloning are left entirely to the superclass.
 */
package com.cs.asn1.icp;

import com.cs.asn1.pkix.CSASN1AttributeTypeAndValue;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ICPPersonalDocOther extends CSASN1AttributeTypeAndValue{

	public CSASN1ICPPersonalDocOther() {
		nameOfIdentifier = "ICPPersonalDocOther";
	}

	public CSASN1ICPPersonalDocOther(CSASN1ICPPersonalDocOther in_copy) {
		super(in_copy);
	}

	public void copy(CSASN1ICPPersonalDocOther in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
