/*
 * Names an object identifier as AttributeType; all encoding behavior comes from the superclass.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
             AttributeType ::= OBJECT IDENTIFIER
 */
public class CSASN1AttributeType extends CSASN1ObjectIdentifier {

	/**
	 * Only this constructor sets the identifier name; the copy constructor leaves it to the
	 * superclass copy.
	 */
	public CSASN1AttributeType() {
		nameOfIdentifier = "AttributeType";
	}

	public CSASN1AttributeType(CSASN1AttributeType in_copy) {
		super(in_copy);
	}

	public void copy(CSASN1AttributeType in_copy) {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}


}
