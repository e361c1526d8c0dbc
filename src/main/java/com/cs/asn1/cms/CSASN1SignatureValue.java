/*
 * Gives the CMS SignatureValue OCTET STRING its own type name on top of CSASN1OctetString and adds
 * no encoding logic of its own.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1OctetString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *<pre>
 *      SignatureValue ::= OCTET STRING
 *</pre>
 */
public class CSASN1SignatureValue extends CSASN1OctetString
{
	public CSASN1SignatureValue()
	{
		nameOfIdentifier = "SignatureValue";
	}
	public CSASN1SignatureValue(CSASN1SignatureValue in_copy)
	{ 
		// Does not set nameOfIdentifier itself, so the copy keeps whatever name the base copy
		// constructor gives it.
		super(in_copy); 
	}
	@SuppressWarnings("exports")
	public void copy(CSASN1SignatureValue in_copy)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
    @SuppressWarnings("exports")
	@Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
