/*
 * Defines UniquePostalName as a PDSParameter that overrides no encoding and only renames itself in
 * the no-argument constructor. The copy constructor sets no name of its own.
 */
package com.cs.asn1.pkix;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
UniquePostalName ::= PDSParameter
*/
public class CSASN1UniquePostalName extends CSASN1PDSParameter
{
	/**
	 * Constructor
	 */
	public CSASN1UniquePostalName()
	{
		super();
		nameOfIdentifier = "UniquePostalName";
	}

	public CSASN1UniquePostalName(CSASN1UniquePostalName in_copy)
	{
		super(in_copy);
	}

	public void copy(CSASN1UniquePostalName in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
