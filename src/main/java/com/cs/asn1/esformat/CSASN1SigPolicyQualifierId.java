/*
 * Names an object identifier SigPolicyQualifierId, which CSASN1SigPolicyQualifierInfo uses as its
 * first field; all other behaviour comes from CSASN1ObjectIdentifier.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1SigPolicyQualifierId<br>SigPolicyQualifierId ::= CSASN1ObjectIdentifier
 */
public class CSASN1SigPolicyQualifierId
	extends CSASN1ObjectIdentifier {

	public CSASN1SigPolicyQualifierId(){
		super();
		nameOfIdentifier="SigPolicyQualifierId";
	}
	
	/**
	 * Only super(in_copy) runs here; nameOfIdentifier is not assigned the way the no-arg
	 * constructor assigns it.
	 */
	public CSASN1SigPolicyQualifierId(CSASN1SigPolicyQualifierId in_copy) {
		super(in_copy);
	}

	public void copy(CSASN1SigPolicyQualifierId in_copy) {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "copy()" );

		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
