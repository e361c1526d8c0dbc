/*
 * Reuses CSASN1OtherHashAlgAndValue unchanged, except that the no-arg constructor sets the
 * identifier name SigPolicyHash.
 */
package com.cs.asn1.esformat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1SigPolicyHash<br>SigPolicyHash ::= CSASN1OtherHashAlgAndValue
 */
public class CSASN1SigPolicyHash
	extends CSASN1OtherHashAlgAndValue {

	public CSASN1SigPolicyHash(){
		super();
		nameOfIdentifier="SigPolicyHash";
	}
	
	/**
	 * Only super(in_copy) runs; nameOfIdentifier is not assigned here, unlike in the no-arg
	 * constructor.
	 */
	public CSASN1SigPolicyHash(CSASN1SigPolicyHash in_copy) {
		super(in_copy);
	}

	public void copy(CSASN1SigPolicyHash in_copy) {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "copy()" );

		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
