/*
 * A CSASN1PDSParameter labelled PostOfficeBoxAddress, with copy and clone handed to the parent.
 */
package com.cs.asn1.x400;

import org.apache.log4j.Logger;

public class CSASN1PostOfficeBoxAddress extends CSASN1PDSParameter {

	//CONSTRUCTORS
	public CSASN1PostOfficeBoxAddress() {
		super();
		this.nameOfIdentifier = "PostOfficeBoxAddress";
	}

	public CSASN1PostOfficeBoxAddress(CSASN1PostOfficeBoxAddress in_copy) {
		// This assigns no identifier name itself, so it keeps whatever the parent copy constructor
		// sets.
		super(in_copy);
	}



	public void copy(CSASN1PostOfficeBoxAddress in_copy) {
		Logger.getLogger(this.getClass()).debug("copy()");
		super.copy(in_copy);

	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
