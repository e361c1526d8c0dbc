/*
 * An octet-string type that sets its identifier name to "EncryptedContent" in the no-argument
 * constructor and leaves copying and cloning to CSASN1OctetString.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1OctetString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1EncryptedContent extends CSASN1OctetString 
{
	public CSASN1EncryptedContent() 
	{
		this.nameOfIdentifier = "EncryptedContent";
	}

	public CSASN1EncryptedContent(CSASN1EncryptedContent in_copy)
	{
		super(in_copy);
	}

	public void copy(CSASN1EncryptedContent in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
