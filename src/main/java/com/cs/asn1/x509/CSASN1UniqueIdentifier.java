/*
 * Gives a bit string the identifier name UniqueIdentifier; it adds no fields of its own and leaves
 * copying and cloning to CSASN1BitString.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1BitString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1UniqueIdentifier extends CSASN1BitString
	{
/**
 *
 * <p>Constructor</p>
 */
public CSASN1UniqueIdentifier()
	{
	super();

	nameOfIdentifier = "UniqueIdentifier";
	}
/**
 *
 * <p>Constructor</p>
 */
public CSASN1UniqueIdentifier(CSASN1UniqueIdentifier in_copy)
	{
	// Only the superclass copy runs here; nameOfIdentifier is not set again, unlike in the
	// no-argument constructor.
	super(in_copy);
	}
/**
 *
 * <p>copy object member variables from another</p>
 *
 * @param in_copy CSASN1UniqueIdentifier
 */
public void copy(CSASN1UniqueIdentifier in_copy)
	{
	Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");

	super.copy(in_copy);
	}
public Object clone()
		throws CloneNotSupportedException
	{
	return super.clone();
	}
	}
