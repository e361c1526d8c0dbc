/*
 * Gives the name ContentIdentifier to a plain octet string with no fields of its own; copying and
 * cloning are left to CSASN1OctetString.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1OctetString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ContentIdentifier
	extends
		CSASN1OctetString
{
	public CSASN1ContentIdentifier()
	{
		super();
		nameOfIdentifier = "ContentIdentifier";
	}
	/**
	 * Unlike the no-argument constructor, this one does not assign nameOfIdentifier itself.
	 */
	public CSASN1ContentIdentifier(
		CSASN1ContentIdentifier in_copy
		)
	{
		super(in_copy);
	}
	public void copy(
		CSASN1ContentIdentifier in_copy
		)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	@Override
	public Object clone()
		throws
			CloneNotSupportedException
	{
		return super.clone();
	}
}
