/*
 * A CSASN1PDSParameter labelled PhysicalDeliveryOrganizationName, with copy and clone delegating
 * to the parent versions.
 */
package com.cs.asn1.x400;

import org.apache.log4j.Logger;

public class CSASN1PhysicalDeliveryOrganizationName extends
		CSASN1PDSParameter {

	//CONSTRUCTORS
	public CSASN1PhysicalDeliveryOrganizationName() {
		super();
		this.nameOfIdentifier = "PhysicalDeliveryOrganizationName";
	}

	public CSASN1PhysicalDeliveryOrganizationName(
			CSASN1PhysicalDeliveryOrganizationName in_copy) {
		// Unlike the no-argument constructor, this leaves the identifier name to whatever the
		// parent copy constructor sets.
		super(in_copy);
	}



	public void copy(CSASN1PhysicalDeliveryOrganizationName in_copy) {
		Logger.getLogger(this.getClass()).debug("copy()");
		super.copy(in_copy);

	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
