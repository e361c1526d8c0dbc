package com.cs.security.xmldsig;

/**
 * Canonicalization method (CanonicalizationMethod) of an XML signature; getDescription() gives the algorithm URI written in the signature.
 */
public enum EnumCanonicalizationMethod
{
	XMLDSIG_CANONICALIZATION_C14("http://www.w3.org/TR/2001/REC-xml-c14n-20010315"),
	;

	private final String description;

	EnumCanonicalizationMethod(String description)
	{
		this.description = description;
	}

	public String getDescription()
	{
		return description;
	}
}
