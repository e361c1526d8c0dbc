package com.cs.asn1.x509;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
 * RFC 3280
 *
 *
 *
 * SubjectKeyIdentifier ::= KeyIdentifier
 */
public class CSASN1SubjectKeyIdentifier extends CSASN1KeyIdentifier
{

	/**
	 * Only the identifier name differs from CSASN1KeyIdentifier. All encoding and decoding is
	 * inherited.
	 */
	public CSASN1SubjectKeyIdentifier()
	{
		nameOfIdentifier = "SubjectKeyIdentifier";
	}

	/**
	 * 
	 * @param in_copy	The object to copy
	 */
	public CSASN1SubjectKeyIdentifier(CSASN1SubjectKeyIdentifier in_copy)
	{
		super(in_copy);
	}

	/**
	 * Allow to copy the object
	 * 
	 * @param in_copy	The object to copy
	 */
	public void copy(CSASN1SubjectKeyIdentifier in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

}
