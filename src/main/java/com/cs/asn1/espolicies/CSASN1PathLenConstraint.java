/*
 * Names an ASN.1 integer "PathLenConstraint" and takes all encoding, copying and cloning from
 * CSASN1Integer.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PathLenConstraint extends CSASN1Integer
{
	// =============
	// Constructors
	// =============

	public CSASN1PathLenConstraint()
	{
		super();		
		nameOfIdentifier = "PathLenConstraint";
	}
	
	
	public CSASN1PathLenConstraint(CSASN1PathLenConstraint in_copy)
	{
		// Unlike the no-argument constructor, this one assigns no identifier name; only
		// super(in_copy) runs.
		super(in_copy);
	}

	
	// ======
	// copy()
	// ======
	
	public void copy(CSASN1PathLenConstraint in_copy)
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
