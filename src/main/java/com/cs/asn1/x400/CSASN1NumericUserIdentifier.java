/*
 * Behaves as a CSASN1NumericString whose no-argument constructor sets its own identifier name. The
 * copy constructor, copy and clone add nothing and delegate directly to the superclass.
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1NumericString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1NumericUserIdentifier extends CSASN1NumericString {

	public CSASN1NumericUserIdentifier() {

		this.nameOfIdentifier = "NumericUserIdentifier";

	} // end constructor()

	public CSASN1NumericUserIdentifier(
			final CSASN1NumericUserIdentifier in_copy) {

		// Only super(in_copy) runs, so the identifier name of the copy depends on that constructor
		// rather than on this class.
		super(in_copy);

	} // end copy-constructor()

	public void copy(final CSASN1NumericUserIdentifier in_copy) {

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

	} // end copy()

	@Override
	public Object clone() throws CloneNotSupportedException {

		return super.clone();

	} // end clone()

} // end class CSASN1NumericUserIdentifier
