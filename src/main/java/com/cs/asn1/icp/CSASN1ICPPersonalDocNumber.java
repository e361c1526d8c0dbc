/*
 * Represents a numeric string that differs from CSASN1NumericString only in its identifier name,
 * which both constructors set. Copying and cloning go straight to the superclass.
 */
package com.cs.asn1.icp;

import com.cs.asn1.CSASN1NumericString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ICPPersonalDocNumber extends CSASN1NumericString{
	
	
	
	public CSASN1ICPPersonalDocNumber() {
		nameOfIdentifier = "ICPPersonalDocNumber";
	}

	public CSASN1ICPPersonalDocNumber(CSASN1ICPPersonalDocNumber in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1ICPPersonalDocNumber()");
		try {
			nameOfIdentifier = "ICPPersonalDocNumber";
		} 
		catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	public void copy(CSASN1ICPPersonalDocNumber in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
