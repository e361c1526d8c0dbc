/*
 * Octet-string type whose only addition is the identifier name IV; its copy constructor, copy and
 * clone all defer to the octet-string base.
 */
package com.cs.asn1.smime;

import com.cs.asn1.CSASN1OctetString;

@SuppressWarnings({"serial"})
public class CSASN1IV
	extends CSASN1OctetString
	{
	public CSASN1IV ()
		{
		super();
		// Set after super(), so this name replaces whatever the base constructor assigned, and
		// subclasses may overwrite it in turn.
		nameOfIdentifier	= "IV";
		}

	/* Constructeur de copie */
	public CSASN1IV (CSASN1IV in_copy)
		{
		super(in_copy);
		}

	/* Copie */
	public void copy(CSASN1IV in_copy)
		{
		super.copy(in_copy);
		}

	/* Clonage */
	public Object clone (	) throws CloneNotSupportedException
		{
		return super.clone();
		}
	}
