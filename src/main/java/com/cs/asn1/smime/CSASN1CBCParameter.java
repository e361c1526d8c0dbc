/*
 * Behaves exactly like the IV octet-string type in encoding, copying and cloning, and differs only
 * in carrying the identifier name CBCParameter.
 */
package com.cs.asn1.smime;

@SuppressWarnings({"serial"})
public class CSASN1CBCParameter
	extends CSASN1IV
	{
	public CSASN1CBCParameter ()
		{
		super();
		// Runs after super(), so it replaces the IV name that the parent constructor assigns.
		nameOfIdentifier	= "CBCParameter";
		}

	/* Constructeur de copie */
	public CSASN1CBCParameter (CSASN1CBCParameter in_copy)
		{
		super(in_copy);
		}

	/* Copie */
	public void copy(CSASN1CBCParameter in_copy)
		{
		super.copy(in_copy);
		}

	/* Clonage */
	public Object clone (	) throws CloneNotSupportedException
		{
		return super.clone();
		}
	}
