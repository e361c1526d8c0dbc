/*
 * An RSA public key that holds a modulus and public exponent and reports itself as algorithm "RSA"
 * in "X.509" format. The constructor passes both values through the JDK's RSAPublicKeyImpl.newKey
 * and keeps the values that the returned key reports. If newKey throws InvalidKeyException, the
 * trace is printed and the values exactly as passed are kept. getEncoded builds its bytes on
 * demand through X509PublicKeyEncoder.
 */
package com.cs.crypto;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.interfaces.RSAPublicKey;

import sun.security.rsa.RSAPublicKeyImpl;

public class RSAPublicKeyCSImpl implements RSAPublicKey 
{
	
	protected BigInteger modulus = null;
	protected BigInteger publicExponent = null;
	
	private static final long serialVersionUID = -6019236032229977872L;
	
	public RSAPublicKeyCSImpl(BigInteger modulus, BigInteger publicExponent) 
	{
		this.modulus = modulus;
		this.publicExponent = publicExponent;
		
		try 
		{
			// The null argument is the optional algorithm parameters, which plain RSA keys do not
			// carry.
			java.security.interfaces.RSAPublicKey rsaPubKey = RSAPublicKeyImpl.newKey(sun.security.rsa.RSAUtil.KeyType.RSA, null, this.modulus,this.publicExponent);
			
			this.modulus = rsaPubKey.getModulus();
			this.publicExponent = rsaPubKey.getPublicExponent();
			
		} catch (InvalidKeyException ex) {
			// Construction still completes, so the object can hold values that newKey rejected.
			ex.printStackTrace();
		}
	}
	
	@Override
	public String getAlgorithm() 
	{
		return "RSA";
	}
	
	@Override
	public byte[] getEncoded() 
	{
		try 
		{
			return X509PublicKeyEncoder.encodeToSubjectPublicKeyInfo(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Reached only when the encoder throws, so callers must allow for a null result.
		return null;
	}
	
	@Override
	public String getFormat() 
	{
		return "X.509";
	}
	
	@Override
	public BigInteger getModulus() 
	{
		return this.modulus;
	}
	
	@Override
	public BigInteger getPublicExponent() 
	{
		return this.publicExponent;
	}
	
}
