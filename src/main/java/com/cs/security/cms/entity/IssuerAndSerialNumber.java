/*
 * Identifies a certificate by a name and serial number and may also carry the certificate and a
 * public key. The serial starts at zero and all other fields start null.
 */
package com.cs.security.cms.entity;

import java.math.BigInteger;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

public class IssuerAndSerialNumber {

    protected X500Principal subjectDN = null;
    protected BigInteger serialNumber = BigInteger.ZERO;
    protected X509Certificate userCertificate = null;
    protected PublicKey publicKey = null;
    
    public IssuerAndSerialNumber() {
    }

    /**
     * Stores only the certificate; subjectDN and serial number are not taken from it and must be
     * set separately.
     */
    public IssuerAndSerialNumber(X509Certificate userCertificate) {
        this.userCertificate = userCertificate;
    }
    
    /**
     * Formats the name in RFC 2253 form; throws NullPointerException while subjectDN is unset.
     */
    public String getSubjectDNasString() {
        return subjectDN.getName(X500Principal.RFC2253);
    }

    /**
     * X500Principal throws IllegalArgumentException if the string is not a valid X.500 name.
     */
    public void setSubjectDNasString(String subjectDNasString) {
        this.subjectDN = new X500Principal(subjectDNasString);
    }

	public PublicKey getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(PublicKey publicKey) {
		this.publicKey = publicKey;
	}
    
    public BigInteger getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(BigInteger serialNumber) {
        this.serialNumber = serialNumber;
    }

    public X509Certificate getUserCertificate() {
        return userCertificate;
    }

    public void setUserCertificate(X509Certificate userCertificate) {
        this.userCertificate = userCertificate;
    }

    public X500Principal getSubjectDN() {
        return this.subjectDN;
    }

    public void setSubjectDN(X500Principal subjectDN) {
        this.subjectDN = subjectDN;
    }
}
