/*
 * A distinguished name is handled exactly as a CSASN1RDNSequence, differing only in the identifier
 * name "DistinguishedName" that the default constructor sets.
 */
package com.cs.asn1.pkix;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1DistinguishedName extends CSASN1RDNSequence {


	public	CSASN1DistinguishedName()
	{
		super();
		nameOfIdentifier	=	"DistinguishedName";
	}

	/**
	 * Does not set the name itself; it relies entirely on the parent copy.
	 */
	public	CSASN1DistinguishedName(CSASN1DistinguishedName in_copy)
	{
		super(in_copy);

	}

	public	void	copy(CSASN1DistinguishedName in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		
		super.copy(in_copy);
	}


	@Override
	public	Object	clone() throws	CloneNotSupportedException
	{
		return super.clone();
	}

}
