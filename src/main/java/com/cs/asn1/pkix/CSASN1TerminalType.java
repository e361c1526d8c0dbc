/*
 * Defines TerminalType as an INTEGER that differs from its base only by the name set in the
 * no-argument constructor, leaving copying and cloning to the base class.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
TerminalType	::=	INTEGER
*/
public class CSASN1TerminalType extends CSASN1Integer
{
	/**
	 * Constructor
	 */
	public CSASN1TerminalType()
	{
		super();
		nameOfIdentifier = "TerminalType";
	}

	public CSASN1TerminalType(CSASN1TerminalType in_copy)
	{
		super(in_copy);
	}

	public void copy(CSASN1TerminalType in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
