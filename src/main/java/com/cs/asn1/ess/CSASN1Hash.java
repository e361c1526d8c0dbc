/*
 * Represents a hash as an octet string named "Hash", leaving encoding, copying and cloning to the
 * octet-string base; the copy constructor and copy() set no name of their own.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1OctetString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1Hash
     extends CSASN1OctetString
{
	public CSASN1Hash ()
	{
		super ();
		this.nameOfIdentifier = "Hash";
	}


	public CSASN1Hash (final CSASN1Hash in_copy)
	{
		super (in_copy);
	}


	public void copy (final CSASN1Hash in_copy)
	{
	    Logger.getLogger(getClass()).log (Level.DEBUG, "copy()");
		
		super.copy (in_copy);
	}


	@Override
	public Object clone () throws CloneNotSupportedException
	{
		return super.clone ();
	}
}
