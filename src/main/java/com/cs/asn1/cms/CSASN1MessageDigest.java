/*
 * Names an octet string as the MessageDigest; its value handling comes entirely from the parent.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1OctetString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1MessageDigest extends CSASN1OctetString
{
	public CSASN1MessageDigest()
	{
		super();
		super.nameOfIdentifier = "MessageDigest";
	}
	
	public CSASN1MessageDigest(final CSASN1MessageDigest in_copy)
	{
		// No nameOfIdentifier assignment here; the name is whatever super(in_copy) leaves.
		super(in_copy);
	}
	
	public void copy(final CSASN1MessageDigest in_copy)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
