/*
 * Wraps an RSA private key held behind a PKCS#11 session handle and private-key handle, optionally
 * with its modulus, private exponent, provider name and container name. A hex modulus is decoded
 * by setModulus into a non-negative BigInteger. getModulusInHex turns it back into hex without the
 * sign byte, so the two round-trip. Zero handles mean unset, as isNotInitialized checks; finalize
 * only defers to the superclass and releases nothing.
 */
package com.cs.crypto;

import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;

import java.math.BigInteger;
import java.security.interfaces.RSAPrivateKey;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class RSAPrivateKeyCSBridgeToPKCS11Impl implements RSAPrivateKey
{
	protected long hSession = 0L;  
	protected long hPrivateKey = 0L;     
	protected String providerName = "";
	protected String containerName = "";
	protected BigInteger modulus = null;
	protected BigInteger privateExponent = null; 
	
	public RSAPrivateKeyCSBridgeToPKCS11Impl(long hSession, long hPrivateKey) { this.hSession = hSession; this.hPrivateKey = hPrivateKey; }
	public RSAPrivateKeyCSBridgeToPKCS11Impl(BigInteger modulus, BigInteger privateExponent) { this.modulus = modulus; this.privateExponent = privateExponent; }
	public RSAPrivateKeyCSBridgeToPKCS11Impl(long hSession, long hPrivateKey, String providerName, String containerName, BigInteger modulus, BigInteger privateExponent) { this.hSession = hSession; this.hPrivateKey = hPrivateKey; this.providerName = providerName; this.containerName = containerName; this.modulus = modulus; this.privateExponent = privateExponent; }
	public RSAPrivateKeyCSBridgeToPKCS11Impl(long hSession, long hPrivateKey, String providerName, String containerName, BigInteger modulus) { this.hSession = hSession; this.hPrivateKey = hPrivateKey; this.providerName = providerName; this.containerName = containerName; this.modulus = modulus; }
	/**
	 * The hex modulus goes through setModulus; if decoding fails, the modulus stays null.
	 */
	public RSAPrivateKeyCSBridgeToPKCS11Impl(long hSession, long hPrivateKey, String providerName, String containerName, String modulus) { this.hSession = hSession; this.hPrivateKey = hPrivateKey; this.providerName = providerName; this.containerName = containerName; setModulus(modulus); }
	public RSAPrivateKeyCSBridgeToPKCS11Impl(String providerName, String containerName) { this.providerName = providerName; this.containerName = containerName; }  
	
	/*** 
	 * Sets the modulus from a hex string.
	 *
	 * @param modulus		the modulus as a hex string.
	 */
	public void setModulus(String modulus)
	{
		try
		{
			// The "00" prefix adds a zero sign byte so the value is never negative: "80" decodes
			// to bytes 00 80 and reads as 128, not -128. On a HexException the error is logged and
			// the previous modulus is kept.
			this.modulus = new BigInteger(Hex.decode("00"+modulus));
		}
		catch (HexException ex)
		{
			Logger.getLogger(RSAPrivateKeyCSBridgeToPKCS11Impl.class.getName()).log(Level.FATAL,null,ex);
		}  
    }
	
	@Override    
    public void finalize() throws Throwable 
	{                
        super.finalize();
    }
	
	public long getHPrivateKey() { return hPrivateKey; }
	public void setHPrivateKey(long hPrivateKey) { this.hPrivateKey = hPrivateKey; }
	public long getHSession() { return hSession; }
	public void setHSession(long hSession) { this.hSession = hSession; }
  
    public String getContainerName() { return containerName; }
    public void setContainerName(String containerName) { this.containerName = containerName; }
    public String getProviderName() { return providerName; }
    public void setProviderName(String providerName) { this.providerName = providerName; }
    
    
	@Override
	public String getAlgorithm() { return "RSA"; }	
    
	@Override
	public byte[] getEncoded() { return null; }

	@Override
	public String getFormat() { return "PKCS#8"; }
	
	@Override
	public BigInteger getModulus() { return modulus; }
	
	/***
	 * Returns the modulus as a hex string.
	 * @return		the modulus as a hex string.
	 */
	public String getModulusInHex()
	{
		String s = "";

		// A null modulus gives an empty string, the same result as an encoding failure below.
		if(modulus == null)
			return s;

		try 
        {
           // toByteArray adds a leading zero byte whenever the top bit is set, so 128 gives bytes
           // 00 80 and hex "0080". Cutting the first two characters returns "80", the form
           // setModulus accepts. A value whose first byte is below 80 has no extra byte and is
           // returned unchanged.
           s = Hex.encode(modulus.toByteArray());
           if(!s.startsWith("00"))
        	   return s;
           return s.substring(2, s.length());
        }
        catch (HexException ex) 
        {
            // The failure is logged under the public-key class's logger, not this class's.
            Logger.getLogger(RSAPublicKeyCSBridgeToPKCS11Impl.class.getName()).log(Level.FATAL,null,ex);            
        }               
        return "";
	}
	
	
	@Override
	public BigInteger getPrivateExponent() { return privateExponent; }
	
	
	/** Returns true when both handles are zero. **/
	public boolean isNotInitialized()
	{
		// Only both handles at zero count as unset; a key built from numbers alone always reports
		// true.
		if(hSession == 0L && hPrivateKey == 0L)
			return true;

		return false;
	}
	
	@Override
	public String toString()
	{					
		StringBuilder sb = new StringBuilder("RSAPrivateKeyCSBridgeToPKCS11Impl: ");		
		sb.append("modulus:[");
		if(modulus != null)
			sb.append(modulus.toString(16));
		sb.append("], providerName:[");
		sb.append(providerName);
		sb.append("], containerName:[");
		sb.append(containerName);
		// The labels read hCryptoProv and hCryptoKey, but the values printed are the session
		// handle and the private-key handle.
		sb.append("], hCryptoProv:[");
		sb.append(hSession);
		sb.append("], hCryptoKey:[");
		sb.append(hPrivateKey);
		sb.append("]");
		
		return sb.toString();
	}	
}
