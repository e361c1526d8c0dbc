package com.cs.security.ocsp;

/**
 * CertStatus of one OCSP single response (RFC 2560): the value is the tag number of the CHOICE
 * (good [0], revoked [1], unknown [2]).
 */
public enum EnumOCSPSingleResponseStatus
{
	good(0),
	revoked(1),
	unkown(2),
	;

	public final int value()
	{
		return id;
	}

	EnumOCSPSingleResponseStatus(int idx)
	{
		id = idx;
	}

	protected int id = 0;

	public String getDescription()
	{
		switch (this)
		{
		case good:
			return "Good: the certificate is not revoked";
		case revoked:
			return "Revoked: the certificate has been revoked";
		case unkown:
			return "Unknown: the responder doesn't know about the certificate";
		}
		return null;
	}
}
