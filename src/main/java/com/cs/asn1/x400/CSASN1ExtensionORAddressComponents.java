/*
 * Reuses every encoding, decoding and persistence behaviour of CSASN1PDSParameter. The no-argument
 * constructor only sets the identifier name, and the copy paths defer entirely to the superclass.
 */
package com.cs.asn1.x400;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ExtensionORAddressComponents extends CSASN1PDSParameter {

	public CSASN1ExtensionORAddressComponents() {

		this.nameOfIdentifier = "ExtensionORAddressComponents";

	} // end constructor()

	public CSASN1ExtensionORAddressComponents(
			final CSASN1ExtensionORAddressComponents in_copy) {

		// No identifier name is set here, so the copy's name is whatever the superclass copy
		// constructor leaves.
		super(in_copy);

	} // end copy-constructor()

	public void copy(final CSASN1ExtensionORAddressComponents in_copy) {

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

	} // end copy()

	@Override
	public Object clone() throws CloneNotSupportedException {

		return super.clone();

	} // end clone()

} // end class CSASN1ExtensionORAddressComponents
