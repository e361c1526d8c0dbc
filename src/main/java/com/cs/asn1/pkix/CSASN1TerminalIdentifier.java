/*
 * Defines TerminalIdentifier as a PrintableString that differs from its base only by the name set
 * in the no-argument constructor, while copying and cloning defer to the base.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1PrintableString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
TerminalIdentifier	::=	PrintableString -- terminalIdentifier
*/
public class CSASN1TerminalIdentifier extends CSASN1PrintableString
{
	/**
	 * Constructor
	 */
	public CSASN1TerminalIdentifier()
	{
		super();
		nameOfIdentifier = "TerminalIdentifier";
	}

	public CSASN1TerminalIdentifier(CSASN1TerminalIdentifier in_copy)
	{
		// Unlike the no-argument constructor, this one does not assign nameOfIdentifier itself.
		super(in_copy);
	}

	public void copy(CSASN1TerminalIdentifier in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
