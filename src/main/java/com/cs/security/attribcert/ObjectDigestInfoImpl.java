/*
 * Holds the parts of an object digest info (object type code, object type ID, algorithm
 * identifier, digest bytes and an encoded form) as plain mutable fields behind the
 * IObjectDigestInfo accessors, with no checks and no encoding of its own.
 */
package com.cs.security.attribcert;

public class ObjectDigestInfoImpl implements IObjectDigestInfo
{
	protected byte[]	encoded				= null;
	protected int		objectType			= 0;
	protected String	objectTypeID		= "";
	protected String	algorithmIdentifier	= "";
	protected byte[]	digest				= null;

	@Override
	public byte[] getEncoded()
	{
		return encoded;
	}

	@Override
	public int getObjectType()
	{
		return objectType;
	}

	@Override
	public void setObjectType(int objectType)
	{
		this.objectType = objectType;
	}

	@Override
	public String getObjectTypeID()
	{
		return objectTypeID;
	}

	@Override
	public void setObjectTypeID(String objectTypeID)
	{
		this.objectTypeID = objectTypeID;
	}

	@Override
	public String getAlgorithmIdentifier()
	{
		return algorithmIdentifier;
	}

	@Override
	public void setAlgorithmIdentifier(String algorithmIdentifier)
	{
		this.algorithmIdentifier = algorithmIdentifier;
	}

	@Override
	public byte[] getDigest()
	{
		return digest;
	}

	@Override
	public void setDigest(byte[] digest)
	{
		// The caller's array itself is stored, so later changes to that array show through
		// getDigest.
		this.digest = digest;
	}
}
