package com.cs.security.tsp;

/**
 * PKIStatus of a timestamp response (RFC 3161): the value is the INTEGER the TSA sends.
 */
public enum TSAStatus
{
	granted(0),
	grantedWithMods(1),
	rejection(2),
	waiting(3),
	revocationWarning(4),
	revocationNotification(5),
	;

	public final int value()
	{
		return id;
	}

	TSAStatus(int idx)
	{
		id = idx;
	}

	protected int id = 0;

	public String getDescription()
	{
		return getDescription(id);
	}

	/**
	 * Text for a PKIStatus value; an unknown value gives a text that carries the number.
	 */
	public static String getDescription(int idx)
	{
		switch (idx)
		{
		case 0:
			return "Granted: the timestamp was issued as requested";
		case 1:
			return "Granted with modifications";
		case 2:
			return "Rejection: the TSA refused the request";
		case 3:
			return "Waiting: the request has not yet been processed";
		case 4:
			return "Revocation warning: a revocation is imminent";
		case 5:
			return "Revocation notification: a revocation has occurred";
		}
		return "Unknown TSA status: " + idx;
	}
}
