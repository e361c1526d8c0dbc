/*
 * Names an ASN.1 enumerated value "HowCertAttribute" and takes all encoding, copying and cloning
 * from CSASN1Enumerated.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Enumerated;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1HowCertAttribute extends CSASN1Enumerated
{
	// =============
	// Constructors
	// =============

	public CSASN1HowCertAttribute()
	{
		super();		
		nameOfIdentifier = "HowCertAttribute";
	}
	
	
	public CSASN1HowCertAttribute(CSASN1HowCertAttribute in_copy)
	{
		// Unlike the no-argument constructor, this one assigns no identifier name; only
		// super(in_copy) runs.
		super(in_copy);
	}

	
	// ======
	// copy()
	// ======
	
	public void copy(CSASN1HowCertAttribute in_copy)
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
