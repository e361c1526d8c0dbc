/*
 * Specialises CSASN1AlgorithmIdentifier, giving digest algorithms their own identifier name while
 * reusing all base behaviour.
 */
package com.cs.asn1.cms;

import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1DigestAlgorithmIdentifier extends CSASN1AlgorithmIdentifier
{
	public CSASN1DigestAlgorithmIdentifier()
	{	
		super();
		nameOfIdentifier = "DigestAlgorithmIdentifier";
	}

	/**
	 * Does not assign nameOfIdentifier; the value comes from whatever super(in_copy) sets.
	 */
	public CSASN1DigestAlgorithmIdentifier( CSASN1DigestAlgorithmIdentifier in_copy )
	{
		super( in_copy );
	};

	public void copy( CSASN1DigestAlgorithmIdentifier in_copy )
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy( in_copy );
	};

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
