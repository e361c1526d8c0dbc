/*
 * Names a general-names value "PolicyIssuerName" and takes all encoding, copying and cloning from
 * CSASN1GeneralNames.
 */
package com.cs.asn1.espolicies;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PolicyIssuerName extends CSASN1GeneralNames
{
	// =============
	// Constructors
	// =============

	public CSASN1PolicyIssuerName()
	{
		super();		
		nameOfIdentifier = "PolicyIssuerName";
		
	}
	
	
	public CSASN1PolicyIssuerName(CSASN1PolicyIssuerName in_copy)
	{
		// Unlike the no-argument constructor, this one assigns no identifier name; only
		// super(in_copy) runs.
		super(in_copy);
	}

	
	// ======
	// copy()
	// ======
	
	public void copy(CSASN1PolicyIssuerName in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		
		super.copy(in_copy);
	}
		
		
	// =======
	// clone()
	// =======
	
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

}
