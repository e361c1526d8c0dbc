/*
 * Adds nothing to CSASN1PDSParameter except its own identifier name. Encoding, decoding,
 * persistence and copying all come from the superclass, so changes to that class affect this type
 * as well.
 */
package com.cs.asn1.x400;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ExtensionPhysicalDeliveryAddressComponents extends
		CSASN1PDSParameter {

	public CSASN1ExtensionPhysicalDeliveryAddressComponents() {

		this.nameOfIdentifier = "ExtensionPhysicalDeliveryAddressComponents";

	} // end constructor()

	public CSASN1ExtensionPhysicalDeliveryAddressComponents(
			final CSASN1ExtensionPhysicalDeliveryAddressComponents in_copy) {

		// Unlike the no-argument constructor, this path does not set nameOfIdentifier itself and
		// relies on super(in_copy).
		super(in_copy);

	} // end copy-constructor()


	public void copy(final CSASN1ExtensionPhysicalDeliveryAddressComponents in_copy) {

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

	} // end copy()

	@Override
	public Object clone() throws CloneNotSupportedException {

		return super.clone();

	} // end clone()

} // end class CSASN1ExtensionPhysicalDeliveryAddressComponents
