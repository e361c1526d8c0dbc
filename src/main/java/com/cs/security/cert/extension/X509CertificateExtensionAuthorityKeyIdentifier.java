/*
 * Holds an authority key identifier as raw bytes and converts it to and from
 * CSASN1AuthorityKeyIdentifier, touching only the key identifier field of that structure. A static
 * helper can compute such bytes by hashing the public key encoding produced by
 * X509PublicKeyEncoder.encodeToRSAPublicKey. encode() keeps the DER result in the inherited
 * encoded field.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1AuthorityKeyIdentifier;
import com.cs.asn1.pkix.CSASN1KeyIdentifier;
import com.cs.crypto.X509PublicKeyEncoder;
import com.cs.util.io.Buffer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;

/**
 * <p>
 * Title: X509CertificateExtensionAuthorityKeyIdentifier
 * </p>
 * 
 * <p>
 * Description: This class defines the X509Certificate Authority Key
 * Identifier Extension.
 * </p>
 * 
 * All of the fields in this extension are accessible. They are
 * Optional.
 */

public class X509CertificateExtensionAuthorityKeyIdentifier extends
		AbstractX509CertificateExtension {
	/**
	 * Null means no identifier, and encode() then leaves the key identifier value unset. decode()
	 * replaces this field with the bytes read from the buffer.
	 */
	protected byte[] keyId = null;
	protected String algorithmName = "";

	public X509CertificateExtensionAuthorityKeyIdentifier() {
		super();
		this.oid = "2 5 29 35";
	}

	public X509CertificateExtensionAuthorityKeyIdentifier(boolean critical) {
		super(critical);
		this.oid = "2 5 29 35";
	}

	public X509CertificateExtensionAuthorityKeyIdentifier(boolean critical,
			byte[] keyId) {
		super(critical);
		this.oid = "2 5 29 35";
		this.keyId = keyId;
	}

	public X509CertificateExtensionAuthorityKeyIdentifier(Buffer encoded,
			boolean critical) {
		super(encoded, critical);
		this.oid = "2 5 29 35";
	}

	public X509CertificateExtensionAuthorityKeyIdentifier(String oid,
			Buffer encoded, boolean critical) {
		super(oid, encoded, critical);
	}

	public CSASN1 decode(Buffer encoded) throws CSEncodeRulesException,
			CSASN1Exception {
		CSASN1AuthorityKeyIdentifier asn1AuthorityKeyIdentifier = new CSASN1AuthorityKeyIdentifier();
		CSDER der = new CSDER(asn1AuthorityKeyIdentifier);
		if (der.decode(encoded, encoded.size())) {
			// The identifier sits two levels down in the decoded structure, and its bytes come
			// from the value buffer via get(). A failed decode leaves keyId unchanged.
			keyId = asn1AuthorityKeyIdentifier.keyidentifier.getASN1Type()
					.getASN1Type().getValue().get();
		}
		return asn1AuthorityKeyIdentifier;
	}

	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception {
		CSASN1AuthorityKeyIdentifier asn1AuthorityKeyIdentifier = new CSASN1AuthorityKeyIdentifier();
		CSASN1KeyIdentifier asn1KeyIdentifier = asn1AuthorityKeyIdentifier.keyidentifier
				.getASN1Type().getASN1Type();
		if (keyId != null)
			asn1KeyIdentifier.setValue(new Buffer(keyId));
		CSDER der = new CSDER(asn1AuthorityKeyIdentifier);
		if (!der.encode())
			return null;
		encoded = der.getEncoded();
		return asn1AuthorityKeyIdentifier;
	}

	/**
	 * algHashId is passed to MessageDigest.getInstance, so it must be a digest name that the
	 * installed providers support, or NoSuchAlgorithmException is thrown. The result length is
	 * that digest's output length, for example 20 bytes for SHA-1.
	 */
	public static byte[] calcRSAKeyIdentifier(PublicKey publicKey,
			String algHashId) throws NoSuchAlgorithmException,
			InvalidKeySpecException, Exception {
		// Create the Key Identifier
		MessageDigest md = MessageDigest.getInstance(algHashId);
		return md.digest(X509PublicKeyEncoder
				.encodeToRSAPublicKey(publicKey));
	}

	public byte[] getKeyId() {
		return keyId;
	}

	public void setKeyId(byte[] keyId) {
		this.keyId = keyId;
	}

	public String getAlgorithmName() {
		return algorithmName;
	}

	public void setAlgorithmName(String algorithmName) {
		this.algorithmName = algorithmName;
	}

}
