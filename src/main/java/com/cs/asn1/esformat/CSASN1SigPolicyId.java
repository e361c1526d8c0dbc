/*
 * Names an object identifier SigPolicyId; encoding, decoding, copying and cloning are delegated to
 * CSASN1ObjectIdentifier.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1SigPolicyId<br>SigPolicyId ::= CSASN1ObjectIdentifier
 */
public class CSASN1SigPolicyId
	extends CSASN1ObjectIdentifier {

	public CSASN1SigPolicyId(){
		super();
		nameOfIdentifier="SigPolicyId";
	}
	
	/**
	 * Only super(in_copy) runs here; nameOfIdentifier is not assigned the way the no-arg
	 * constructor assigns it.
	 */
	public CSASN1SigPolicyId(CSASN1SigPolicyId in_copy) {
		super(in_copy);
	}

	public void copy(CSASN1SigPolicyId in_copy) {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "copy()" );

		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
