/*
 * Defines UniqueIdentifier as a BIT STRING whose only change from its base is the name set in the
 * no-argument constructor, with copying and cloning going straight to the base.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1BitString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
UniqueIdentifier	::=	BIT STRING -- uniqueIdentifier
*/
public class CSASN1UniqueIdentifier extends CSASN1BitString
{
	/**
	 * Constructor
	 */
	public CSASN1UniqueIdentifier()
	{
		super();
		nameOfIdentifier = "UniqueIdentifier";
	}

	public CSASN1UniqueIdentifier(CSASN1UniqueIdentifier in_copy)
	{
		// Unlike the no-argument constructor, this one sets no name here.
		super(in_copy);
	}

	public void copy(CSASN1UniqueIdentifier in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
