/*
 * An RSAPublicKeySpec that can also carry two long handles, a provider name and a container name.
 * It can be built from handles only, values only, or both. Every field stays mutable through
 * setters after construction. Handles default to 0 and the names default to empty strings until
 * they are set.
 */
package com.cs.crypto;

import java.math.BigInteger;
import java.security.spec.RSAPublicKeySpec;

public class RSAPublicKeySpecCSBridgeToMSImpl extends RSAPublicKeySpec
{
	protected long hCryptoProv = 0;
	protected long hCryptoKey = 0;

	protected String providerName = "";
	protected String containerName = "";
	
	public RSAPublicKeySpecCSBridgeToMSImpl(long hCryptoProv, long hCryptoKey)
	{
		// The handle-only spec has no key values, so the inherited getModulus and
		// getPublicExponent return null here.
		super(null, null);

		this.hCryptoProv = hCryptoProv;
		this.hCryptoKey = hCryptoKey;
	}

	public RSAPublicKeySpecCSBridgeToMSImpl(BigInteger modulus, BigInteger publicExponent)
	{
		// The handles stay at 0 and the names stay empty, because only the inherited values are
		// set.
		super(modulus, publicExponent);
	}
	
	public RSAPublicKeySpecCSBridgeToMSImpl(long hCryptoProv, long hCryptoKey, BigInteger modulus, BigInteger privateExponent)
	{
		super(modulus, privateExponent);
		this.hCryptoProv = hCryptoProv;
		this.hCryptoKey = hCryptoKey;
	}

	public long gethCryptoProv() {
		return hCryptoProv;
	}

	public void sethCryptoProv(long hCryptoProv) {
		this.hCryptoProv = hCryptoProv;
	}

	public long gethCryptoKey() {
		return hCryptoKey;
	}

	public void sethCryptoKey(long hCryptoKey) {
		this.hCryptoKey = hCryptoKey;
	}
	
	public String getContainerName() {
		return containerName;
	}

	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}
	
	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}
	
}
