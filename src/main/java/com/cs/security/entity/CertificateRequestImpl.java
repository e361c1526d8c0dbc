/*
 * Models a certification request as its request info, the signature algorithm and the signature
 * bytes, plus an optional private key and raw encoding. The getters for subject, version, key and
 * attributes all read through the held CertificationRequestInfo, so they throw
 * NullPointerException until one is set. verify checks the signature against the info's encoded
 * bytes using the public key carried inside that same info. Copying, through either constructor or
 * copy, shares references instead of cloning, so a copy and its source see the same arrays and
 * objects.
 */
package com.cs.security.entity;

import com.cs.security.interfaces.AlgorithmIdentifier;
import com.cs.security.interfaces.Attribute;
import com.cs.security.interfaces.CertificateRequest;
import com.cs.security.interfaces.CertificationRequestInfo;
import com.cs.security.interfaces.SubjectPublicKeyInfo;
import com.cs.security.pkcs10.CertificateRequestException;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

public class CertificateRequestImpl implements CertificateRequest {

	/* ASN.1 Data Type Definition
   ---------------------------
   CertificationRequest ::= SEQUENCE {
        certificationRequestInfo CertificationRequestInfo,
        signatureAlgorithm AlgorithmIdentifier,
        signature          Signature
   }
   */

	protected byte[] encoded = null;
	/**
	 * Must be set before any of the delegating getters or verify are called; the byte-array
	 * constructor leaves it null.
	 */
	protected CertificationRequestInfo certificationRequestInfo = null;
	protected AlgorithmIdentifier signatureAlgorithm = null;
	/**
	 * Only stored and handed back here; no method in this class signs with it.
	 */
	protected PrivateKey privateKey = null;
	/**
	 * Set only by the three-argument constructor or by copying; verify needs it to be non-null.
	 */
	protected byte[] signature = null;

	public CertificateRequestImpl() {
		/*EMPTY*/
	}

	/**
	 * Copies the fields directly, so the new request shares the source's info, algorithm, key and
	 * byte arrays.
	 */
	public CertificateRequestImpl(CertificateRequestImpl certRequest) {
		certificationRequestInfo = certRequest.certificationRequestInfo;
		signatureAlgorithm = certRequest.signatureAlgorithm;
		privateKey = certRequest.privateKey;
		signature = certRequest.signature;
		encoded = certRequest.encoded;
	}

	public CertificateRequestImpl(byte[] data) {
		encoded = data;
	}

	public CertificateRequestImpl(CertificationRequestInfo certReqInfo, AlgorithmIdentifier sigAlgo, byte[] signature) {
		setCertificationRequestInfo(certReqInfo);
		setSignatureAlgorithm(sigAlgo);
		this.signature = signature;
	}

	/**
	 * Same shallow copy as the constructor above, but read through the interface getters, so it
	 * works for any CertificateRequest.
	 */
	public CertificateRequestImpl(CertificateRequest certRequest) {
		certificationRequestInfo = certRequest.getCertificationRequestInfo();
		signatureAlgorithm = certRequest.getSignatureAlgorithm();
		privateKey = certRequest.getPrivateKey();
		signature = certRequest.getSignature();
		encoded = certRequest.getEncoded();
	}

	@Override
	public byte[] getEncoded() {
		return encoded;
	}

	@Override
	public void setEncoded(byte[] data) {
		this.encoded = data;
	}

	@Override
	public CertificationRequestInfo getCertificationRequestInfo() {
		return certificationRequestInfo;
	}

	@Override
	public void setCertificationRequestInfo(CertificationRequestInfo certInfo) {
		certificationRequestInfo = certInfo;
	}

	@Override
	public AlgorithmIdentifier getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	@Override
	public void setSignatureAlgorithm(AlgorithmIdentifier algorithm) {
		signatureAlgorithm = algorithm;
	}

	@Override
	public byte[] getSignature() {
		return signature;
	}

	/*****************************************************
	 * Set the private key which is to be used to sign.
	 * @param privateKey
	 */
	@Override
	public void setPrivateKey(PrivateKey privateKey) {
		this.privateKey = privateKey;
	}

	@Override
	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	public X500Principal getSubject() {
		return certificationRequestInfo.getSubject();
	}

	public long getVersion() {
		return certificationRequestInfo.getVersion();
	}

	public SubjectPublicKeyInfo getSubjectPublicKeyInfo() {
		return certificationRequestInfo.getSubjectPublicKeyInfo();
	}

	public AlgorithmIdentifier getSubjectPublicKeyAlgorithmIdentifier() {
		return certificationRequestInfo.getSubjectPublicKeyInfo().getAlgorithmIdentifier();
	}

	public PublicKey getSubjectPublicKey() {
		return certificationRequestInfo.getSubjectPublicKeyInfo().getSubjectPublicKey();
	}

	/**
	 * Picks the size by key type: the field size of an EC curve, the bit length of the DSA prime
	 * p, or otherwise the RSA modulus length. For example, a 2048-bit RSA modulus gives 2048 and a
	 * key on a 256-bit prime curve gives 256.
	 */
	public int getSubjectPublicKeySize() {
		PublicKey subjectKey = certificationRequestInfo.getSubjectPublicKeyInfo().getSubjectPublicKey();
		if (subjectKey instanceof ECPublicKey) {
			return ((ECPublicKey)subjectKey).getParams().getCurve().getField().getFieldSize();
		}
		if (subjectKey instanceof DSAPublicKey) {
			return ((DSAPublicKey)subjectKey).getParams().getP().bitLength();
		}
		// Any key that is neither EC nor DSA is cast to RSAPublicKey, so other key types throw
		// ClassCastException here.
		RSAPublicKey rsaPub = (RSAPublicKey)subjectKey;
		return rsaPub.getModulus().bitLength();
	}

	public Attribute[] getAttributes() {
		return certificationRequestInfo.getAttributes();
	}

	public String getSubjectPublicKeyAlgorithmId() {
		return certificationRequestInfo.getSubjectPublicKeyInfo().getAlgorithmIdentifier().getOID();
	}

	/**
	 * Shallow, like the copy constructors: after the call both objects point to the same field
	 * values.
	 */
	public void copy(CertificateRequestImpl pEntityCertInfo) {

		certificationRequestInfo = pEntityCertInfo.certificationRequestInfo;
		signatureAlgorithm = pEntityCertInfo.signatureAlgorithm;
		privateKey = pEntityCertInfo.privateKey;
		signature = pEntityCertInfo.signature;
		encoded = pEntityCertInfo.encoded;

	} //end Of copy()

	@Override
	public boolean verify() throws CertificateRequestException,
	IllegalBlockSizeException, BadPaddingException,
	NoSuchPaddingException, SignatureException,
	InvalidKeyException, NoSuchAlgorithmException {
		// The OID string is passed as the algorithm name, so the installed providers must accept
		// it; otherwise getInstance throws NoSuchAlgorithmException. The key comes from the
		// request's own subject public key info, which is how a PKCS#10 request proves it holds
		// the matching private key. The update must be given the request info's encoded bytes
		// exactly as they were signed, so that encoding has to be set on the info object.
		Signature sigProv = Signature.getInstance(signatureAlgorithm.getOID());
		sigProv.initVerify(certificationRequestInfo.getSubjectPublicKeyInfo().getSubjectPublicKey());
		sigProv.update(certificationRequestInfo.getEncoded());
		return sigProv.verify(signature);
	}

}
