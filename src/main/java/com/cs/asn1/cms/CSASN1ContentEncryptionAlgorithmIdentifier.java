/*
 * Specialises CSASN1AlgorithmIdentifier only by the identifier name its default constructor sets;
 * all structure and encoding come from the base class.
 */
package com.cs.asn1.cms;

import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ContentEncryptionAlgorithmIdentifier extends CSASN1AlgorithmIdentifier
{
	public CSASN1ContentEncryptionAlgorithmIdentifier()
	{	
		super();
		nameOfIdentifier = "ContentEncryptionAlgorithmIdentifier";
	}

	/**
	 * This constructor does not set nameOfIdentifier; it keeps whatever super(in_copy) leaves.
	 */
	public CSASN1ContentEncryptionAlgorithmIdentifier( CSASN1ContentEncryptionAlgorithmIdentifier in_copy )
	{
		super( in_copy );
	};

	public void copy( CSASN1ContentEncryptionAlgorithmIdentifier in_copy )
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
