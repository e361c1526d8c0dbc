/*
 * A PrintableString type that only sets its identifier to CommonName in the no-argument
 * constructor; the copy constructor leaves nameOfIdentifier to super(in_copy).
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1PrintableString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CommonName extends CSASN1PrintableString
{
	public CSASN1CommonName()
	{
		super();

		nameOfIdentifier = "CommonName";
	}

	public CSASN1CommonName(CSASN1CommonName in_copy)
	{
		super(in_copy);
	}


	public void copy(CSASN1CommonName in_copy)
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
