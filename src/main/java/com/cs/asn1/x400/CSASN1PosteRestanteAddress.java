/*
 * A CSASN1PDSParameter labelled PosteRestanteAddress, whose copy and clone delegate to the parent.
 */
package com.cs.asn1.x400;

import org.apache.log4j.Logger;

public class CSASN1PosteRestanteAddress extends CSASN1PDSParameter {

	//CONSTRUCTORS
	public CSASN1PosteRestanteAddress() {
		super();
		this.nameOfIdentifier = "PosteRestanteAddress";
	}

	public CSASN1PosteRestanteAddress(CSASN1PosteRestanteAddress in_copy) {
		// No identifier name is set here, so it is whatever the parent copy constructor leaves.
		super(in_copy);
	}


	public void copy(CSASN1PosteRestanteAddress in_copy) {
		Logger.getLogger(this.getClass()).debug("copy()");
		super.copy(in_copy);

	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
