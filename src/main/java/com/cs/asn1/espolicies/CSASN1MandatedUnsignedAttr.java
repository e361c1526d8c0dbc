/*
 * Names a CMS attribute collection "MandatedUnsignedAttr" and takes all encoding, copying and
 * cloning from CSASN1CMSAttrs.
 */
package com.cs.asn1.espolicies;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1MandatedUnsignedAttr extends CSASN1CMSAttrs
{
	// =============
	// Constructors
	// =============

	public CSASN1MandatedUnsignedAttr()
	{
		super();		
		nameOfIdentifier = "MandatedUnsignedAttr";
	}
	
	
	public CSASN1MandatedUnsignedAttr(CSASN1MandatedUnsignedAttr in_copy)
	{
		// Unlike the no-argument constructor, this one assigns no identifier name; only
		// super(in_copy) runs.
		super(in_copy);
	}

	
	// ======
	// copy()
	// ======
	
	public void copy(CSASN1MandatedUnsignedAttr in_copy)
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
