package com.cs.security.xmldsig;

/**
 * Signature method (SignatureMethod) of an XML signature; getDescription() gives the algorithm URI written in the signature.
 */
public enum EnumSignatureAlgMethod
{
	XMLDSIG_SIGNATURE_ALG_RSA_SHA1("http://www.w3.org/2000/09/xmldsig#rsa-sha1"),
	;

	private final String description;

	EnumSignatureAlgMethod(String description)
	{
		this.description = description;
	}

	public String getDescription()
	{
		return description;
	}
}
