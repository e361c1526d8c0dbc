/*
 * Pairs a subject public key with its algorithm identifier, and can also carry the raw encoding.
 * Setting the key also records its bit length, but only for RSA keys. CertificateRequestImpl reads
 * the key from here both to verify signatures and to work out key sizes for all key types.
 */
package com.cs.security.entity;

import com.cs.security.interfaces.AlgorithmIdentifier;
import com.cs.security.interfaces.SubjectPublicKeyInfo;

import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;

public class SubjectPublicKeyInfoImpl implements SubjectPublicKeyInfo {
	/* ASN.1 Data Type Definition
   ---------------------------
   SubjectPublicKeyInfo  ::=  SEQUENCE    {
      algorithm    AlgorithmIdentifier,
      publicKey    BIT STRING
   }
   */
	
	protected byte[] encoded = null;
	protected AlgorithmIdentifier algorithmIdentifier = null;
	protected PublicKey subjectPublicKey = null;
	/**
	 * Filled in only by setSubjectPublicKey, and only when it is given an RSA key.
	 */
	protected int keySize = 0;
	
	public SubjectPublicKeyInfoImpl(){};
	
	public SubjectPublicKeyInfoImpl(byte[] data){encoded = data;}
	
	/**
	 * Goes through the setter, so an RSA key passed here also fills in keySize.
	 */
	public SubjectPublicKeyInfoImpl(AlgorithmIdentifier algo, PublicKey publicKey){
		setAlgorithmIdentifier(algo);
		setSubjectPublicKey(publicKey);
	}

	@Override
	public byte[] getEncoded() {
		return encoded;
	}
	public void setEncoded(byte[] data) {
		encoded = data;
	}
	@Override
	public AlgorithmIdentifier getAlgorithmIdentifier() {
		return algorithmIdentifier;
	}

	@Override
	public PublicKey getSubjectPublicKey() {
		return subjectPublicKey;
	}

	@Override
	public void setAlgorithmIdentifier(AlgorithmIdentifier algorithmIdentifier) {
		this.algorithmIdentifier = algorithmIdentifier;
	}

	@Override
	public void setSubjectPublicKey(PublicKey subjectPublicKey) {
		this.subjectPublicKey = subjectPublicKey;
		// For an RSA key with a 2048-bit modulus, keySize becomes 2048. Other key types leave the
		// field as it is, so it stays 0 unless an RSA key was set earlier.
		if (this.subjectPublicKey instanceof RSAPublicKey) {
			RSAPublicKey rsaPubKey = (RSAPublicKey)this.subjectPublicKey;
			keySize = rsaPubKey.getModulus().bitLength();
		}
	}
	
	public int getKeySize() {
		return keySize;
	}
}
