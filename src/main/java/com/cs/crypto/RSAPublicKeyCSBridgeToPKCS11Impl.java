package com.cs.crypto;

import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;
import com.cs.util.io.Buffer;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.interfaces.RSAPublicKey;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import sun.security.rsa.RSAPublicKeyImpl;

/**
 * RSA public key that refers to a PKCS#11 object by session and key handle, with a label, an
 * encoded subject and a hash buffer. The modulus and exponent can be given as BigIntegers or as
 * hex strings.
 */
public class RSAPublicKeyCSBridgeToPKCS11Impl implements RSAPublicKey
{
	protected long hSession = 0L;  
	protected long hPublicKey = 0L;    
	protected BigInteger modulus = null;
	protected BigInteger publicExponent = null;
	
	protected String label;    
	/**
	 * Both buffers start empty, so the getters return a buffer until a setter stores null.
	 */
	protected Buffer subjectEncoded = new Buffer();
	protected Buffer hashOfPublicKey = new Buffer();    
	
	public RSAPublicKeyCSBridgeToPKCS11Impl(BigInteger modulus, BigInteger publicExponent) 
	{ 
		this.modulus = modulus; 
	    this.publicExponent = publicExponent; 
	    
	    try
        {
            // Same validation as the MS key, but a failure is ignored silently and the raw
            // arguments are kept.
            java.security.interfaces.RSAPublicKey rsaPubKey = RSAPublicKeyImpl.newKey(sun.security.rsa.RSAUtil.KeyType.RSA, null, modulus, publicExponent);
            this.modulus = rsaPubKey.getModulus(); 
    		this.publicExponent = rsaPubKey.getPublicExponent();
        } 
        catch (InvalidKeyException ex) 
        {
           
        }	
	}
    public RSAPublicKeyCSBridgeToPKCS11Impl(long hPublicKey, BigInteger modulus, BigInteger publicExponent) { this(modulus, publicExponent); this.hPublicKey = hPublicKey;}   
    public RSAPublicKeyCSBridgeToPKCS11Impl(long hPublicKey, BigInteger modulus, BigInteger publicExponent,String label) { this(modulus, publicExponent); this.hPublicKey = hPublicKey; this.label = label;}
    public RSAPublicKeyCSBridgeToPKCS11Impl(long hSession, long hPublicKey, String label, BigInteger modulus, BigInteger publicExponent) { this(modulus, publicExponent); this.hSession = hSession; this.hPublicKey = hPublicKey; this.label = label;}
    /**
     * The subject is decoded before the key values. A bad hex subject only logs and leaves the
     * empty buffer.
     */
    public RSAPublicKeyCSBridgeToPKCS11Impl(long hPublicKey, String label, String modulus, String publicExponent, String subjectEncoded) 
    {             
        setSubjectEncoded(subjectEncoded);
        set(hPublicKey,label,modulus,publicExponent);        
    }
    
    /**
     * hSession stays 0 with this constructor.
     */
    public RSAPublicKeyCSBridgeToPKCS11Impl(long hPublicKey, String label, String modulus, String publicExponent) { set(hPublicKey,label,modulus,publicExponent); }
    public RSAPublicKeyCSBridgeToPKCS11Impl(long hSession, long hPublicKey, String label, String modulus, String publicExponent) { set(hSession,hPublicKey,label,modulus,publicExponent); }
    
    /**
     * Sets the key handle, label, modulus and public exponent.
     * @param hPublicKey            the handle of the public key in the PKCS11 lib.
     * @param label					the label.
     * @param modulus               the modulus as a hex string.
     * @param publicExponent        the public exponent as a hex string.
     */
    public void set(long hPublicKey, String label, String modulus, String publicExponent) 
	{ 
		this.hPublicKey = hPublicKey; 
		this.label = label;
	    set(modulus,publicExponent);
	}
    
	/**
	 * Sets the session and key handles, label, modulus and public exponent.
	 * @param hSession				the handle of the session in the PKCS11 lib.
	 * @param hPublicKey			the handle of the public key in the PKCS11 lib.
	 * @param label					the label.
	 * @param modulus               the modulus as a hex string.
	 * @param publicExponent        the public exponent as a hex string.
	 */
	public void set(long hSession, long hPublicKey,String label, String modulus, String publicExponent) 
	{ 
		this.hSession = hSession; 
		this.hPublicKey = hPublicKey; 
		this.label = label;
	    set(modulus,publicExponent);
	}
	
	/**
	 * Sets the modulus and public exponent from hex strings.
	 * @param modulus               the modulus as a hex string.
	 * @param publicExponent        the public exponent as a hex string.
	 */
	public void set(String modulus, String publicExponent) 
	{ 	
		// Only the modulus gets the "00" prefix, so it always reads as positive ("80" becomes 128,
		// not -128). The exponent hex is decoded as an unsigned value, so it is positive as well.
		setModulus("00" + modulus); 
		setPublicExponent(publicExponent); 	    
	    // A failed hex decode above leaves that field at its previous value, which is null for a
	    // new object. A failed validation keeps the decoded values.
	    try
        {
            java.security.interfaces.RSAPublicKey rsaPubKey = RSAPublicKeyImpl.newKey(sun.security.rsa.RSAUtil.KeyType.RSA, null, this.modulus, this.publicExponent);
            this.modulus = rsaPubKey.getModulus(); 
    		this.publicExponent = rsaPubKey.getPublicExponent();
        } 
        catch (InvalidKeyException | NullPointerException ex) 
        {
           
        }	
	}
		
	/**
	 * Only clears the handle fields and releases nothing.
	 */
	@Override
    public void finalize() throws Throwable 
	{      
        hSession = 0L;
        hPublicKey = 0L;
        super.finalize();
    }
       
	
	@Override
	public String getAlgorithm() { return "RSA"; }

	@Override
	public byte[] getEncoded() 
	{ 
		try 
		{
		   // Any encoding exception is swallowed and null is returned.
		   return X509PublicKeyEncoder.encodeToSubjectPublicKeyInfo(this);
		} 
		catch (Exception ex)
		{
			
		}
		
		return null;
	}

	@Override
    public String getFormat() { return "X.509"; }
    
    @Override		
    public BigInteger getModulus() { return modulus; }
    
    /***
     * Returns the modulus as a hex string.
     * @return		the modulus as a hex string.
     */
    public String getModulusInHex()
    {
          // Reverses the "00" prefix that set adds. A modulus of 128 encodes as "0080" and is
          // returned as "80". A null or zero modulus gives "", the same as an encoding failure.
          String s = "";

          if(modulus == null)
              return s;

          try
          {
              s = Hex.encode(modulus.toByteArray());
              if(!s.startsWith("00"))
        	      return s;
              return s.substring(2, s.length());
            } 
            catch (HexException ex) 
            {
                Logger.getLogger(RSAPublicKeyCSBridgeToPKCS11Impl.class.getName()).log(Level.FATAL,null,ex);            
            }               
            return "";
      }
    
	  @Override
      public BigInteger getPublicExponent() { return publicExponent; }
      
      /***
       * Returns the public exponent as a hex string.
       * @return			the public exponent as a hex string.
       */
      public String getPublicExponentInHex()
      {
          // Strips a leading zero byte in the same way. 65537 encodes as "010001" and is returned
          // unchanged because its top bit is clear.
          String s = "";

          if(publicExponent == null)
              return s;

          try 
          {
              s = Hex.encode(publicExponent.toByteArray());
              if(!s.startsWith("00"))
        	      return s;
              return s.substring(2, s.length());
          }
          catch (HexException ex) 
          {
                Logger.getLogger(RSAPublicKeyCSBridgeToPKCS11Impl.class.getName()).log(Level.FATAL,null,ex);            
          }               
          return "";
      }
     
	public long getHPublicKey() { return hPublicKey; }
	public void setHPublicKey(long hPublicKey) { this.hPublicKey = hPublicKey; }
	public long getHSession() { return hSession; }
	public void setHSession(long hSession) { this.hSession = hSession; }
	
	 /**
     * Returns the hash of the public key.
     *
     * @return hashOfPublicKey
     */    
    public Buffer getHashOfPublicKey() { return hashOfPublicKey; }

    /**
     * Sets the hash of the public key.
     * @param hashOfPublicKey the hash of the public key.
     */ 
    public void setHashOfPublicKey(Buffer hashOfPublicKey) {  this.hashOfPublicKey = hashOfPublicKey; }
    
    
    /**
     * The label is null unless a label-taking constructor or setLabel supplied it.
     */
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    
     /**
     * Returns the subject encoded.
     * @return 		the encoded subject.
     */        
    public Buffer getSubjectEncoded() { return subjectEncoded; }
    /**
     * Sets the subject encoded.
     * @param subjectEncoded 		the encoded subject.
     */     
    public void setSubjectEncoded(Buffer subjectEncoded) { this.subjectEncoded = subjectEncoded; }
    
    
    @Override
    public String toString()
    {					
       // Labels, handles and buffers are not printed. The exponent is shown in decimal.
       StringBuilder sb = new StringBuilder("RSAPublicKeyCSBridgeToPKCS11Impl: ");
       sb.append("modulus:[");
       if(modulus != null)
         sb.append(modulus.toString(16));
       sb.append("], publicExponent:[");
       if(publicExponent != null)
         sb.append(publicExponent.longValue());
       sb.append("]");
       return sb.toString();
    } 
	
	 /**
     * Setter for modulus.
     * @param modulus the modulus as a hex string.
     */  
	private void setModulus(String modulus)
	{
		try
		{
			// Decodes the string exactly as passed. The sign-protecting "00" is added by set, not
			// here.
			this.modulus = new BigInteger(Hex.decode(modulus));
		}
		catch (HexException ex)
		{
			Logger.getLogger(RSAPublicKeyCSBridgeToPKCS11Impl.class.getName()).log(Level.FATAL,null,ex);
		}  
    }
    
    
    /**
     * Setter for public exponent.
     * @param publicExponent the public exponent as a hex string.
     */
    private void setPublicExponent(String publicExponent)
	{
		try
        {
			this.publicExponent = new BigInteger(1, Hex.decode(publicExponent));
        }
        catch (HexException ex) 
        {
        	Logger.getLogger(RSAPublicKeyCSBridgeToPKCS11Impl.class.getName()).log(Level.FATAL,null,ex);
        }               
    }	
	/**
     * Setter for subject encoded.
     * @param subjectEncoded the subject encoded as a hex string.
     */    
    private void setSubjectEncoded(String subjectEncoded)
	{
		try
        {
			// The default empty buffer is replaced only when decoding succeeds.
			this.subjectEncoded = new Buffer(Hex.decode(subjectEncoded));
        }
        catch (HexException ex) 
        {
        	Logger.getLogger(RSAPublicKeyCSBridgeToPKCS11Impl.class.getName()).log(Level.FATAL,null,ex);
        }               
    }	
	
}
