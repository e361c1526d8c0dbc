/*
 * Names a generic algorithm identifier as the MessageAuthenticationCodeAlgorithm; all encoding and
 * field handling comes from the parent.
 */
package com.cs.asn1.cms;

import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1MessageAuthenticationCodeAlgorithm extends CSASN1AlgorithmIdentifier
{
	public CSASN1MessageAuthenticationCodeAlgorithm()
	{
		super();
		super.nameOfIdentifier = "MessageAuthenticationCodeAlgorithm";
	}
	
	public CSASN1MessageAuthenticationCodeAlgorithm(final CSASN1MessageAuthenticationCodeAlgorithm in_copy)
	{
		// Unlike the no-argument constructor, nameOfIdentifier is not assigned here; its value is
		// whatever super(in_copy) leaves.
		super(in_copy);
	}
	
	public void copy(final CSASN1MessageAuthenticationCodeAlgorithm in_copy)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
