/*
 * Holds the signed body of a certification request: version, subject name, subject public key info
 * and optional attributes, along with an optional raw encoding. The fields are filled either all
 * at once by the four-argument constructor or one by one through the setters, and nothing here
 * encodes or parses them. CertificateRequestImpl reads the subject, key and attributes from this
 * object, and its verify method signs over getEncoded, so that encoding must match the fields a
 * signer used.
 */
package com.cs.security.entity;

import com.cs.security.interfaces.Attribute;
import com.cs.security.interfaces.CertificationRequestInfo;
import com.cs.security.interfaces.SubjectPublicKeyInfo;

import javax.security.auth.x500.X500Principal;

public class CertificationRequestInfoImpl implements CertificationRequestInfo {
	
	/* ASN.1 Data Type Definition
   ---------------------------
   CertificationRequestInfo ::= SEQUENCE {
        version Version,
        subject Name,
        subjectPKInfo SubjectPublicKeyInfo,
        attributes [0] Attributes OPTIONAL
   }
   */

	protected byte[] encoded = null;
	/**
	 * Starts at 0, the only version that PKCS#10 defines.
	 */
	protected long version = 0L;
	protected X500Principal name = null;
	protected SubjectPublicKeyInfo subjectPublicKeyInfo = null;
	/**
	 * Left null unless set; the attributes are optional in the ASN.1 above.
	 */
	protected Attribute[] attributes = null;
	
	public CertificationRequestInfoImpl(){};
	
	/**
	 * Keeps only the bytes; version, subject, key info and attributes stay at their defaults.
	 */
	public CertificationRequestInfoImpl(byte[] data){
		encoded = data;
	}
	
	public CertificationRequestInfoImpl(long version,
			X500Principal X500name,
			SubjectPublicKeyInfo subPublicKeyInfo,
			Attribute[] attrs){
		
		setVersion(version);
		setSubject(X500name);
		setSubjectPublicKeyInfo(subPublicKeyInfo);
		setAttributes(attrs);
	}

	@Override
	public byte[] getEncoded() {
		// CertificateRequestImpl.verify feeds these bytes to the signature check, so they must be
		// the exact encoding that was signed.
		return encoded;
	}

	@Override
	public long getVersion() {
		return version;
	}

	@Override
	public void setVersion(long version) {
		this.version = version;
	}

	@Override
	public X500Principal getSubject() {
		return name;
	}

	@Override
	public void setSubject(X500Principal name) {
		this.name = name;
	}

	@Override
	public SubjectPublicKeyInfo getSubjectPublicKeyInfo() {
		return subjectPublicKeyInfo;
	}

	@Override
	public void setSubjectPublicKeyInfo(
			SubjectPublicKeyInfo subjectPublicKeyInfo) {
		this.subjectPublicKeyInfo = subjectPublicKeyInfo;
	}

	@Override
	public Attribute[] getAttributes() {
		return attributes;
	}

	@Override
	public void setAttributes(Attribute[] attributes) {
		this.attributes = attributes;
	}

}
