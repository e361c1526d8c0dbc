/*
 * Contract for a certification request that exposes its encoded bytes, its
 * CertificationRequestInfo, the signature algorithm and the signature, plus a settable private
 * key. verify returns a boolean and lets the request-specific, block size, padding, signature, key
 * and algorithm exceptions propagate, so callers must handle each one.
 */
package com.cs.security.interfaces;

import com.cs.security.pkcs10.CertificateRequestException;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SignatureException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface CertificateRequest {
    public byte[] getEncoded();
    public void setEncoded(byte[] encoded);
    public CertificationRequestInfo getCertificationRequestInfo();
    public void setCertificationRequestInfo(CertificationRequestInfo certificationRequestInfo);
    public AlgorithmIdentifier getSignatureAlgorithm();
    public void setSignatureAlgorithm(AlgorithmIdentifier signatureAlgorithm);
    public void setPrivateKey(PrivateKey privateKey);
    public PrivateKey getPrivateKey();
    public byte[] getSignature();
    public boolean verify() throws CertificateRequestException, IllegalBlockSizeException, BadPaddingException, NoSuchPaddingException, SignatureException, InvalidKeyException, NoSuchAlgorithmException;
    
}
