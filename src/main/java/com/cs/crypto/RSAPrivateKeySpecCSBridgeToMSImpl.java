/*
 * Extends the standard RSAPrivateKeySpec with a native provider handle, a key handle, a provider
 * name and a container name. A spec can thus point at a key held behind handles, instead of or as
 * well as carrying its numbers. The numbers live in the superclass; the handles and names are
 * plain fields with getters and setters.
 */
package com.cs.crypto;

import java.math.BigInteger;
import java.security.spec.RSAPrivateKeySpec;

public class RSAPrivateKeySpecCSBridgeToMSImpl extends RSAPrivateKeySpec 
{
	protected long hCryptoProv = 0L;
	protected long hCryptoKey = 0L;
	protected String providerName = "";
	protected String containerName = "";
	    
	
	public RSAPrivateKeySpecCSBridgeToMSImpl(long hCryptoProv, long hCryptoKey) 
	{ 
		// In a handle-only spec the superclass gets null for both numbers, so getModulus and
		// getPrivateExponent return null.
		super(null,null);
		this.hCryptoProv = hCryptoProv; 
		this.hCryptoKey = hCryptoKey;    
	}
	
	public RSAPrivateKeySpecCSBridgeToMSImpl(BigInteger modulus, BigInteger privateExponent) 
	{ 
	   // In a number-only spec the handles stay zero and the names stay empty.
	   super(modulus, privateExponent); 
	}
	
	public RSAPrivateKeySpecCSBridgeToMSImpl(long hCryptoProv, long hCryptoKey, BigInteger modulus, BigInteger privateExponent) 
	{ 
	   super(modulus, privateExponent);
	   this.hCryptoProv = hCryptoProv; 
	   this.hCryptoKey = hCryptoKey;    
	}
	
	public RSAPrivateKeySpecCSBridgeToMSImpl(long hCryptoProv, long hCryptoKey, String providerName, String containerName, BigInteger modulus, BigInteger privateExponent) { 
		
		super(modulus, privateExponent);
		this.hCryptoProv = hCryptoProv; 
		this.hCryptoKey = hCryptoKey;
		this.providerName = providerName;
		this.containerName = containerName;
	}
	
		
    public long gethCryptoProv() { return hCryptoProv; }
    public void sethCryptoProv(long hCryptoProv) { this.hCryptoProv = hCryptoProv; }
    public long gethCryptoKey() { return hCryptoKey; }
    public void sethCryptoKey(long hCryptoKey) { this.hCryptoKey = hCryptoKey; }    
    public String getContainerName() { return containerName; }
    public void setContainerName(String containerName) { this.containerName = containerName; }
    public String getProviderName() { return providerName; }
    public void setProviderName(String providerName) { this.providerName = providerName; }	
}
