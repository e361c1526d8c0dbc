/*
 * Bundles an X.509 attribute certificate with the public-key certificates of its holder and issuer
 * and a CertPath, as the serializable input that AttributeCertPathValidatorSpi.engineValidate
 * takes. Each constructor fills only the parts it receives and leaves the rest null; the setters
 * fill or replace parts later.
 */
package com.cs.security.attribcert;

import java.io.Serializable;
import java.security.cert.CertPath;
import java.security.cert.X509Certificate;

public class AttribCertPath implements Serializable {

	private static final long serialVersionUID = 8036651904826804098L;
	/**
	 * Starts as "X.509" and changes only through setType.
	 */
	private String type = "X.509";
	private X509AttribCert x509AttribCert;	
	private X509Certificate holderCertificate;
	private X509Certificate issuerCertificate;
	private CertPath certPath;	
	
	
	public AttribCertPath(){
		
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	
	public AttribCertPath(X509AttribCert x509AttribCert){
		this.x509AttribCert = x509AttribCert;
	}
	
	/**
	 * Leaves holderCertificate null; use the four-argument constructor or setHolderCertificate
	 * when a holder certificate is needed.
	 */
	public AttribCertPath(X509AttribCert x509AttribCert, X509Certificate issuerCertificate, CertPath certPath){
		this.x509AttribCert = x509AttribCert;		
		this.issuerCertificate = issuerCertificate;
		this.certPath = certPath;
	}	

	public AttribCertPath(X509AttribCert x509AttribCert,  X509Certificate holderCertificate, X509Certificate issuerCertificate, CertPath certPath){
		this.x509AttribCert = x509AttribCert;
		this.holderCertificate = holderCertificate;
		this.issuerCertificate = issuerCertificate;
		this.certPath = certPath;
	}
	
	public X509AttribCert getX509AttribCert() {
		return x509AttribCert;
	}

	public void setX509AttribCert(X509AttribCert x509AttribCert) {
		this.x509AttribCert = x509AttribCert;
	}

	public X509Certificate getHolderCertificate() {
		return holderCertificate;
	}

	public void setHolderCertificate(X509Certificate holderCertificate) {
		this.holderCertificate = holderCertificate;
	}

	public X509Certificate getIssuerCertificate() {
		return issuerCertificate;
	}

	public void setIssuerCertificate(X509Certificate issuerCertificate) {
		this.issuerCertificate = issuerCertificate;
	}

	public CertPath getCertPath() {
		return certPath;
	}

	public void setCertPath(CertPath certPath) {
		this.certPath = certPath;
	}

	
				
}
