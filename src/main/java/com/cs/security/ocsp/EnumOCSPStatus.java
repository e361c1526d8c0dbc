package com.cs.security.ocsp;

/**
 * OCSPResponseStatus (RFC 2560): the value is the ENUMERATED the responder sends (4 is not used).
 */
public enum EnumOCSPStatus
{
	successful(0),
	malformedRequest(1),
	internalError(2),
	tryLater(3),
	sigRequired(5),
	unauthorized(6),
	;

	public final int value()
	{
		return id;
	}

	EnumOCSPStatus(int idx)
	{
		id = idx;
	}

	protected int id = 0;

	public String getDescription()
	{
		switch (this)
		{
		case successful:
			return "Response has valid confirmations";
		case malformedRequest:
			return "Illegal confirmation request";
		case internalError:
			return "Internal error in issuer";
		case tryLater:
			return "Try again later";
		case sigRequired:
			return "Must sign the request";
		case unauthorized:
			return "Request unauthorized";
		}
		return null;
	}

	/**
	 * The constant of an OCSPResponseStatus value, or null for a value RFC 2560 does not define.
	 */
	public static EnumOCSPStatus valueOf(long value)
	{
		for (EnumOCSPStatus status : values())
		{
			if (status.id == value)
				return status;
		}
		return null;
	}
}
