/*
 * An IA5 string type that differs from CSASN1IA5String only in carrying the identifier name
 * "DomainComponent"; copying and cloning defer entirely to the parent.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1IA5String;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1DomainComponent extends CSASN1IA5String {


	public	CSASN1DomainComponent()
	{
		super();
		nameOfIdentifier	=	"DomainComponent";
	}

	/**
	 * Sets no name itself and relies on the parent copy.
	 */
	public	CSASN1DomainComponent(CSASN1DomainComponent in_copy)
	{
		super(in_copy);

	}

	public	void	copy(CSASN1DomainComponent in_copy)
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
