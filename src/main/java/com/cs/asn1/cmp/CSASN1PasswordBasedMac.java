/*
 * An object-identifier type that only sets its identifier name to "PasswordBasedMac", so its
 * encoding and decoding come from CSASN1ObjectIdentifier.
 */
package com.cs.asn1.cmp;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
PasswordBasedMac ::= OBJECT IDENTIFIER

 *
 */
public class CSASN1PasswordBasedMac extends com.cs.asn1.CSASN1ObjectIdentifier {


	public CSASN1PasswordBasedMac() {
		super();
		super.nameOfIdentifier = "PasswordBasedMac";
		
	}
	
	/**
	 * copy constructor
	 * @param in_copy
	 */
	public CSASN1PasswordBasedMac(CSASN1PasswordBasedMac in_copy) {
		// Unlike the no-argument constructor, this one does not set nameOfIdentifier here and
		// relies on the parent copy constructor.
		super(in_copy);

	}
	
	/**
	 * copy method
	 * @param in_copy
	 */
	public void copy(CSASN1PasswordBasedMac in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);

	}


	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
