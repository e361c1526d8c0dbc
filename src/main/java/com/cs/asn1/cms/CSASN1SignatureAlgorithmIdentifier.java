/*
 * Gives the CMS SignatureAlgorithmIdentifier its own type name while reusing the
 * AlgorithmIdentifier encoding, copy and clone logic unchanged.
 */
package com.cs.asn1.cms;

import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *<pre>
 *      SignatureAlgorithmIdentifier ::= AlgorithmIdentifier
 *</pre>
 *
 */
public class CSASN1SignatureAlgorithmIdentifier extends CSASN1AlgorithmIdentifier
{
	public CSASN1SignatureAlgorithmIdentifier()
	{
		nameOfIdentifier = "SignatureAlgorithmIdentifier";
	}
	/**
	 * CSASN1AlgorithmIdentifier's copy constructor sets the name to "AlgorithmIdentifier", so it is
	 * set again here.
	 */
	public CSASN1SignatureAlgorithmIdentifier(CSASN1SignatureAlgorithmIdentifier in_copy)
	{ 
		super(in_copy); 
		nameOfIdentifier = "SignatureAlgorithmIdentifier";
	}
	@SuppressWarnings("exports")
	public void copy(CSASN1SignatureAlgorithmIdentifier in_copy)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		// Unlike the copy constructor, this does not set nameOfIdentifier again after super.copy,
		// so the name is whatever the base copy leaves in place.
		super.copy(in_copy);
	}
    @SuppressWarnings("exports")
	@Override
    public Object clone() throws CloneNotSupportedException
    {
    	return super.clone();
    }
}
