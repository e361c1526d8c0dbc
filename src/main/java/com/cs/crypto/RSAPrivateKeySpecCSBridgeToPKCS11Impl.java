/*
 * Extends the standard RSAPrivateKeySpec with a PKCS#11 session handle, a private-key handle, a
 * library name and a container name. A spec can thus refer to a token-held key as well as, or
 * instead of, carrying the modulus and private exponent. The numbers are kept by the superclass,
 * and the extra fields have plain getters and setters.
 */
package com.cs.crypto;

import java.math.BigInteger;
import java.security.spec.RSAPrivateKeySpec;

public class RSAPrivateKeySpecCSBridgeToPKCS11Impl extends RSAPrivateKeySpec 
{
	protected long hSession = 0L;  
	protected long hPrivateKey = 0L;  
	protected String libraryName = "";
	protected String containerName = "";
	      
	public RSAPrivateKeySpecCSBridgeToPKCS11Impl(long hSession, long hPrivateKey) 
	{ 
		// In a handle-only spec the superclass stores null for both numbers, so its getters return
		// null.
		super(null,null);
		this.hSession = hSession; 
		this.hPrivateKey = hPrivateKey;    
	}
	
	public RSAPrivateKeySpecCSBridgeToPKCS11Impl(BigInteger modulus, BigInteger privateExponent) 
	{ 
	   // In a number-only spec both handles stay zero and both names stay empty.
	   super(modulus, privateExponent); 
	}
	
	public RSAPrivateKeySpecCSBridgeToPKCS11Impl(long hSession, long hPrivateKey, BigInteger modulus, BigInteger privateExponent) 
	{ 
	   super(modulus, privateExponent);
	   this.hSession = hSession; 
	   this.hPrivateKey = hPrivateKey;    
	}
	
	public RSAPrivateKeySpecCSBridgeToPKCS11Impl(long hSession, long hPrivateKey, String libraryName, String containerName, BigInteger modulus, BigInteger privateExponent) { 
		
		super(modulus, privateExponent);
		this.hSession = hSession; 
		this.hPrivateKey = hPrivateKey;
		// The third argument fills libraryName, where the Microsoft spec has a provider name.
		this.libraryName = libraryName;
		this.containerName = containerName;
	}
	
		
    public long gethSession() { return hSession; }
    public void sethSession(long hSession) { this.hSession = hSession; }
    public long gethPrivateKey() { return hPrivateKey; }
    public void sethPrivateKey(long hPrivateKey) { this.hPrivateKey = hPrivateKey; }    
    public String getContainerName() { return containerName; }
    public void setContainerName(String containerName) { this.containerName = containerName; }
    public String getLibraryName() { return libraryName; }
    public void setLibraryName(String libraryName) { this.libraryName = libraryName; }	
}
