/*
 * Specialises CSASN1OctetString, changing only the identifier name set by its default constructor.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1OctetString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1Digest extends CSASN1OctetString
{
	public CSASN1Digest()
	{	
		super();
		nameOfIdentifier = "Digest";
	}

	/**
	 * nameOfIdentifier is left to super(in_copy) rather than being set here.
	 */
	public CSASN1Digest( CSASN1Digest in_copy )
	{
		super( in_copy );
	};

	public void copy( CSASN1Digest in_copy )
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
