/*
 * An RSAPublicKeySpec that can also carry a session handle, a public-key handle, a library name
 * and a container name. Its constructors mirror each other: handles only, values only, or both.
 * Nothing ties the handles to the modulus and exponent, so a caller must keep them consistent. The
 * names stay empty until the setters run.
 */
package com.cs.crypto;

import java.math.BigInteger;
import java.security.spec.RSAPublicKeySpec;

public class RSAPublicKeySpecCSBridgeToPKCS11Impl extends RSAPublicKeySpec
{
	protected long hSession = 0;
	protected long hPublicKey = 0;
	
	protected String libraryName = "";
	protected String containerName = "";

	public RSAPublicKeySpecCSBridgeToPKCS11Impl(long hSession, long hPublicKey)
	{
		// The inherited modulus and exponent are null, so a caller must read the key through the
		// handles.
		super(null, null);

		this.hSession = hSession;
		this.hPublicKey = hPublicKey;
	}

	public RSAPublicKeySpecCSBridgeToPKCS11Impl(BigInteger modulus, BigInteger publicExponent)
	{
		// With this constructor both handles keep their default of 0.
		super(modulus, publicExponent);
	}
	
	public RSAPublicKeySpecCSBridgeToPKCS11Impl(long hSession, long hPublicKey, BigInteger modulus, BigInteger privateExponent)
	{
		super(modulus, privateExponent);
		this.hSession = hSession;
		this.hPublicKey = hPublicKey;
	}

	public long gethSession() 
	{
		return hSession;
	}

	public void sethSession(long hSession) 
	{
		this.hSession = hSession;
	}

	public long gethPublicKey() 
	{
		return hPublicKey;
	}

	public void sethPublicKey(long hPublicKey) 
	{
		this.hPublicKey = hPublicKey;
	}
	
	public String getContainerName() 
	{
		return containerName;
	}

	public void setContainerName(String containerName) 
	{
		this.containerName = containerName;
	}
	
	public String getLibraryName() 
	{
		return libraryName;
	}
	
	public void setLibraryName(String libraryName) 
	{
		this.libraryName = libraryName;
	}
}
