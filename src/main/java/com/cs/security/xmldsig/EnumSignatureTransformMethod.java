package com.cs.security.xmldsig;

/**
 * Transform applied to the signed document (Transform) of an XML signature; getDescription() gives the algorithm URI written in the signature.
 */
public enum EnumSignatureTransformMethod
{
	XMLDSIG_TRANSFORM_METHOD_ENVELOPED("http://www.w3.org/2000/09/xmldsig#enveloped-signature"),
	;

	private final String description;

	EnumSignatureTransformMethod(String description)
	{
		this.description = description;
	}

	public String getDescription()
	{
		return description;
	}
}
