/*
 * Adds nothing to CSASN1PDSParameter except the identifier name set by its no-argument
 * constructor. Copy, copy constructor and clone all delegate directly to the superclass.
 */
package com.cs.asn1.x400;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1LocalPostalAttributes extends CSASN1PDSParameter {

	public CSASN1LocalPostalAttributes() {

		this.nameOfIdentifier = "LocalPostalAttributes";

	} // end constructor()

	public CSASN1LocalPostalAttributes(
			final CSASN1LocalPostalAttributes in_copy) {

		// The identifier name is not set here, so it depends on what the superclass copy
		// constructor carries over.
		super(in_copy);

	} // end copy-constructor()

	public void copy(final CSASN1LocalPostalAttributes in_copy) {

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

	} // end copy()

	@Override
	public Object clone() throws CloneNotSupportedException {

		return super.clone();

	} // end clone()

} // end class CSASN1LocalPostalAttributes
