package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1BitString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * A BIT STRING that differs from its base only by the name ClassList; copy and clone go straight
 * to the base.
 */
public class CSASN1ClassList extends CSASN1BitString  
{
	public CSASN1ClassList () 
	{
		super();
		nameOfIdentifier = "ClassList";// override base class
	}
	public CSASN1ClassList (CSASN1ClassList in_copy)  
	{
		// always call base class copy constructor first
		super(in_copy);
	}

	public void copy (CSASN1ClassList in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		// always call base class copy method first
		super.copy(in_copy);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException 
	{
		return super.clone();
	}
}
