/*
 * Wraps an RSA private key reached through two native handles (a provider context and a key). It
 * can also carry its modulus, private exponent, provider name and container name. Zero handles
 * mean no native key is attached, which isNotInitialized tests; finalize passes both handles to
 * MSCAPIEnroll.releaseProviderContext and then zeroes them. The two static helpers parse a
 * SunMSCAPI container id into a provider name and a container name, which can then go to the
 * (String, String) constructor.
 */
package com.cs.crypto;

import com.cs.mscapi.enroll.MSCAPIEnroll;

import java.math.BigInteger;
import java.security.interfaces.RSAPrivateKey;

public class RSAPrivateKeyCSBridgeToMSImpl implements RSAPrivateKey
{
	private static final long serialVersionUID = 8812771255130866547L;

	/**
	 * Both handles default to zero, which isNotInitialized reads as unset; constructors taking
	 * only numbers or names leave them at zero.
	 */
	protected long hcryptoProv = 0L;
	protected long hcryptoKey = 0L;
	protected String providerName = "";
	protected String containerName = "";
	protected BigInteger modulus = null;
	protected BigInteger privateExponent = null;

	public RSAPrivateKeyCSBridgeToMSImpl(long hcryptoProv, long hcryptoKey) { this.hcryptoProv = hcryptoProv; this.hcryptoKey = hcryptoKey; }
	public RSAPrivateKeyCSBridgeToMSImpl(BigInteger modulus, BigInteger privateExponent) { this.modulus = modulus; this.privateExponent = privateExponent; }
	public RSAPrivateKeyCSBridgeToMSImpl(long hcryptoProv, long hcryptoKey, String providerName, String containerName, BigInteger modulus, BigInteger privateExponent) { this.hcryptoProv = hcryptoProv; this.hcryptoKey = hcryptoKey; this.providerName = providerName; this.containerName = containerName; this.modulus = modulus; this.privateExponent = privateExponent; }
	public RSAPrivateKeyCSBridgeToMSImpl(long hcryptoProv, long hcryptoKey, String providerName, String containerName, BigInteger modulus) { this.hcryptoProv = hcryptoProv; this.hcryptoKey = hcryptoKey; this.providerName = providerName; this.containerName = containerName; this.modulus = modulus; }
	public RSAPrivateKeyCSBridgeToMSImpl(String providerName, String containerName) { this.providerName = providerName; this.containerName = containerName; }
	
	@Override
	public void finalize() throws Throwable 
	{        
		// A fresh MSCAPIEnroll releases the context, and the handles are then zeroed so the object
		// no longer refers to it.
		MSCAPIEnroll  msCAPIEnroll = new MSCAPIEnroll();
        msCAPIEnroll.releaseProviderContext(hcryptoProv,hcryptoKey);                        
        hcryptoProv = 0L;
        hcryptoKey = 0L;
        super.finalize();
    }
    
    public long getHcryptoProv() { return hcryptoProv; }
    public void setHcryptoProv(long hcryptoProv) { this.hcryptoProv = hcryptoProv; }
    public long getHcryptoKey() { return hcryptoKey; }
    public void setHcryptoKey(long hcryptoKey) { this.hcryptoKey = hcryptoKey; }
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
	
	@Override
	public BigInteger getPrivateExponent() { return privateExponent; }
	
	
	/** Returns true when both handles are zero. **/
	public boolean isNotInitialized()
	{
		// Only both handles at zero count as unset; a key with just one nonzero handle is reported
		// as initialized.
		if(hcryptoProv == 0L && hcryptoKey == 0L)
			return true;

		return false;
	}

	/*** 
	 * Extracts the provider name from a SunMSCAPI container id.
	 *
	 * @param containerId		the container id.
	 * @return					the provider name.
	 */
	public static String extractProviderNameFromSunMSCAPI(String containerId)
    {
		//Extract the provider name from the container  id.
		   int pos = containerId.indexOf("type=");
	       // pos > 0 rather than >= 0, so a "type=" at index 0 is not cut, and with no "type=" the
	       // whole id goes on to the keyword tests; a null id throws NullPointerException at
	       // indexOf. Example: "x, type=Microsoft Enhanced RSA, container={A1}" is cut to
	       // "Microsoft Enhanced RSA".
	       if(pos > 0)
	       {
	           containerId = containerId.substring(pos+5);
	           pos = containerId.indexOf(", container=");
	           if(pos > 0)
	              containerId = containerId.substring(0,pos);
	        }

	       //Set the provider name based on the container id
	       if(containerId.contains("Exchange"))
                containerId = "Microsoft Exchange Cryptographic Provider v1.0";
            else if(containerId.contains("Microsoft Base"))
                containerId = "Microsoft Base Cryptographic Provider v1.0";
            else if(containerId.contains("Enhanced"))
                containerId = "Microsoft Enhanced Cryptographic Provider v1.0";
            else
                containerId = "Microsoft Strong Cryptographic Provider";

            // Keywords are tested in the order Exchange, Microsoft Base, Enhanced, and the first
            // match wins; the example above maps to the Enhanced v1.0 name. Text with none of them
            // falls back to the Strong provider name, so the result is always one of four fixed
            // names.
            return containerId;
    }  
	
	/*** 
	 * Extracts the container name from a SunMSCAPI container id.
	 *
	 * @param containerId		the container id.
	 * @return					the container name.
	 */
	public static String extractContainerNameFromSunMSCAPI(String containerId)
    {
		//Extract the container name from the container id.
		int pos = containerId.indexOf("{");	
        // Keeps the text between the first "{" and the next "}", e.g. "x{A1-B2}y" yields "A1-B2".
        // A "{" that is absent or at index 0 leaves the id unchanged, and without a closing "}"
        // everything after "{" is returned.
        if(pos > 0)
        {
            containerId = containerId.substring(pos+1);
            pos = containerId.indexOf("}");
            if(pos > 0)
               containerId = containerId.substring(0,pos);
        }             
        return containerId;
    } 
	
	@Override
	 public String toString()
	 {					
		// The modulus is printed in hexadecimal and the handles in decimal; the private exponent
		// is never included.
		StringBuilder sb = new StringBuilder("RSAPrivateKeyCSBridgeToMSImpl: ");		
		sb.append("modulus:[");
		if(modulus != null)
			sb.append(modulus.toString(16));
		sb.append("], providerName:[");
		sb.append(providerName);
		sb.append("], containerName:[");
		sb.append(containerName);
		sb.append("], hCryptoProv:[");
		sb.append(hcryptoProv);
		sb.append("], hCryptoKey:[");
		sb.append(hcryptoKey);
		sb.append("]");		
		return sb.toString();
	}	
}
