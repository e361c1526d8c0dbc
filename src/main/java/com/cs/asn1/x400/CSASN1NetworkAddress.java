/*
 * Behaves exactly as CSASN1X121Address but carries its own identifier name, which is set only in
 * the no-argument constructor. The copy paths and clone delegate to the superclass.
 */
package com.cs.asn1.x400;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1NetworkAddress extends CSASN1X121Address {

	public CSASN1NetworkAddress() {

		this.nameOfIdentifier = "NetworkAddress";

	} // end constructor()

	public CSASN1NetworkAddress(final CSASN1NetworkAddress in_copy) {

		// nameOfIdentifier is not assigned here, so the result relies on the superclass copy
		// constructor for it.
		super(in_copy);

	} // end copy-constructor()

	public void copy(final CSASN1NetworkAddress in_copy) {

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

	} // end copy()

	@Override
	public Object clone() throws CloneNotSupportedException {

		return super.clone();

	} // end clone()

} // end class CSASN1NetworkAddress
