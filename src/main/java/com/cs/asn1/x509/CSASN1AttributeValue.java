/*
 * Names an any-typed value as AttributeValue; encoding and decoding come from the superclass.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Any;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
             AttributeValue ::= ANY DEFINED BY AttributeType
 */
public class CSASN1AttributeValue extends CSASN1Any {

	/**
	 * Only this constructor sets the identifier name; the copy constructor relies on the
	 * superclass copy.
	 */
	public CSASN1AttributeValue() {
		nameOfIdentifier = "AttributeValue";
	}

	public CSASN1AttributeValue(CSASN1AttributeValue in_copy) {
		super(in_copy);
	}

	public void copy(CSASN1AttributeValue in_copy) {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
}
