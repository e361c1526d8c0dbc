package com.cs.security.xmldsig;

/**
 * Digest method of the references (DigestMethod) of an XML signature; getDescription() gives the algorithm URI written in the signature.
 */
public enum EnumDigestAlgMethod
{
	XMLDSIG_DIGEST_ALG_SHA1("http://www.w3.org/2000/09/xmldsig#sha1"),
	;

	private final String description;

	EnumDigestAlgMethod(String description)
	{
		this.description = description;
	}

	public String getDescription()
	{
		return description;
	}
}
