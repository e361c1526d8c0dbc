/*
 * Gives an IA5String the identifier name SPuri; encoding and decoding come unchanged from the base
 * type.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1IA5String;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1SPuri<br>SPuri ::= CSASN1IA5String
 */
public class CSASN1SPuri
	extends CSASN1IA5String {

	public CSASN1SPuri(){
		super();
		nameOfIdentifier="SPuri";
	}
	
	/**
	 * Only super(in_copy) runs; nameOfIdentifier is not assigned here.
	 */
	public CSASN1SPuri(CSASN1SPuri in_copy) {
		super(in_copy);
	}

	public void copy(CSASN1SPuri in_copy) {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "copy()" );

		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
