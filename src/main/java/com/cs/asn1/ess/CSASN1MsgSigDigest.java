/*
 * Names an ASN.1 octet string "MsgSigDigest". Encoding and content come from CSASN1OctetString,
 * and the copy constructor and copy only delegate to it.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1OctetString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1MsgSigDigest extends CSASN1OctetString
{
	public CSASN1MsgSigDigest()
	{ 
		nameOfIdentifier = "MsgSigDigest"; 
	}

	public CSASN1MsgSigDigest(CSASN1MsgSigDigest in_copy)
	{
		super(in_copy);
	}

	public void copy(CSASN1MsgSigDigest in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

}
