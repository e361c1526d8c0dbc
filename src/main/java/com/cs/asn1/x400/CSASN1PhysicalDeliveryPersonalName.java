/*
 * A CSASN1PDSParameter labelled PhysicalDeliveryPersonalName, whose copy and clone do nothing
 * beyond the parent's.
 */
package com.cs.asn1.x400;

import org.apache.log4j.Logger;

public class CSASN1PhysicalDeliveryPersonalName extends CSASN1PDSParameter {

	//CONSTRUCTORS
	public CSASN1PhysicalDeliveryPersonalName() {
		super();
		this.nameOfIdentifier = "PhysicalDeliveryPersonalName";
	}

	public CSASN1PhysicalDeliveryPersonalName(
			CSASN1PhysicalDeliveryPersonalName in_copy) {
		// The identifier name is not set here, unlike the no-argument constructor, and comes only
		// from the parent copy constructor.
		super(in_copy);
	}



	public void copy(CSASN1PhysicalDeliveryPersonalName in_copy) {
		Logger.getLogger(this.getClass()).debug("copy()");
		super.copy(in_copy);

	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
