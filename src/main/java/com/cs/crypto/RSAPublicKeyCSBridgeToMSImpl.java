/*
 * Wraps an RSA public key as a modulus and public exponent, with optional native provider and key
 * handles. The constructor passes the numbers through the JDK's internal RSAPublicKeyImpl.newKey,
 * which checks them and supplies the values the getters return. getEncoded builds an X.509
 * SubjectPublicKeyInfo from those getters through X509PublicKeyEncoder. finalize zeroes the
 * handles without releasing anything.
 */
package com.cs.crypto;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.interfaces.RSAPublicKey;

import sun.security.rsa.RSAPublicKeyImpl;

public class RSAPublicKeyCSBridgeToMSImpl implements RSAPublicKey
{
	private static final long serialVersionUID = -6252829500947044855L;

	protected long hcryptoProv = 0L;
	protected long hcryptoKey = 0L;

	protected BigInteger modulus = null;
	protected BigInteger publicExponent = null;
	
	public RSAPublicKeyCSBridgeToMSImpl(BigInteger modulus, BigInteger publicExponent) 
	{ 
		// The fields are set before the check, so if newKey throws InvalidKeyException, only a
		// stack trace is printed and the raw arguments remain.
		this.modulus = modulus; 
	    this.publicExponent = publicExponent; 
	    
	    try
        {
            java.security.interfaces.RSAPublicKey rsaPubKey = RSAPublicKeyImpl.newKey(sun.security.rsa.RSAUtil.KeyType.RSA, null, modulus, publicExponent);
            this.modulus = rsaPubKey.getModulus(); 
    		this.publicExponent = rsaPubKey.getPublicExponent();
        } 
        catch (InvalidKeyException ex) 
        {
           ex.printStackTrace();
        }	
	}
    /**
     * this(...) must come first, so the numbers are checked before the handles are stored.
     */
    public RSAPublicKeyCSBridgeToMSImpl(long hcryptoProv, long hcryptoKey, BigInteger modulus, BigInteger publicExponent) { this(modulus, publicExponent); this.hcryptoProv = hcryptoProv; this.hcryptoKey = hcryptoKey; }
    
        
	@Override
	public void finalize() throws Throwable 
	{      
        hcryptoProv = 0L;
        hcryptoKey = 0L;
        super.finalize();
    }
       
	
	@Override
	public String getAlgorithm() { return "RSA"; }

	@Override
	public byte[] getEncoded() 
	{ 
		try 
		{
		   // Any exception from the encoder is printed and turns into a null result.
		   return X509PublicKeyEncoder.encodeToSubjectPublicKeyInfo(this);
		} 
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return null;
	}

	@Override
	public String getFormat() { return "X.509"; }
	
	@Override
	public BigInteger getModulus() { return modulus; }
	
	@Override
	public BigInteger getPublicExponent() { return publicExponent; }

	public long getHcryptoKey() { return hcryptoKey; }
	public void setHcryptoKey(long hcryptoKey) { this.hcryptoKey = hcryptoKey; }
	public long getHcryptoProv() { return hcryptoProv; }
	public void setHcryptoProv(long hcryptoProv) { this.hcryptoProv = hcryptoProv; }	
	
	
	@Override
	 public String toString()
	 {					
		StringBuilder sb = new StringBuilder("RSAPublicKeyCSBridgeToMSImpl: ");		
		sb.append("modulus:[");
		if(modulus != null)
			sb.append(modulus.toString(16));
		sb.append("], publicExponent:[");
		if(publicExponent != null)
			sb.append(publicExponent.longValue());
		sb.append("]");		
		return sb.toString();
	}	
}
