/*
 * Gives the CMS Signature BIT STRING its own type name on top of CSASN1BitString and adds no
 * encoding logic of its own.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1BitString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *<pre>
 *       Signature ::= BIT STRING
 *</pre>
 *
 */
public class CSASN1Signature extends CSASN1BitString
{
	public CSASN1Signature()
	{
		nameOfIdentifier = "Signature";
	}
	public CSASN1Signature(CSASN1Signature in_copy)
	{ 
		// Does not set nameOfIdentifier itself, so the copy keeps whatever name the base copy
		// constructor gives it.
		super(in_copy); 
	}
	@SuppressWarnings("exports")
	public void copy(CSASN1Signature in_copy)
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
