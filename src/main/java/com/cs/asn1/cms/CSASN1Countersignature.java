/*
 * Has the same structure and coding as CSASN1SignerInfo, differing only in the name its default
 * constructor sets.
 */
package com.cs.asn1.cms;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1Countersignature extends CSASN1SignerInfo
{
	public CSASN1Countersignature()
	{	
		super();
		nameOfIdentifier = "Countersignature";
	}

	/**
	 * Unlike the default constructor, this does not set nameOfIdentifier itself.
	 */
	public CSASN1Countersignature( CSASN1Countersignature in_copy )
	{
		super( in_copy );
	};

	public void copy( CSASN1Countersignature in_copy )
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
