/*
 * Keeps a user certificate and a signer certificate for a token, each as an X509Certificate object
 * and as a Base64 string. Each setter stores the value it is given and then derives the other form
 * through a new X509CertificateHandlerSun. If the handler throws, the error is logged at FATAL
 * level and the derived form becomes null; nothing is thrown to the caller. The token string goes
 * to the AuthenticationToken superclass.
 */
package com.cs.sdk.security.token;

import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.util.error.GenericErrorList;
import com.cs.util.error.IErrorList;

import java.security.cert.X509Certificate;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class AuthenticationTokenDigitalCertificate extends AuthenticationToken {

    /**
     * Defaults are null objects and "" strings, so a token from the no-argument constructor
     * returns these until a setter runs.
     */
    protected X509Certificate userCertificate = null;
    protected String userCertificateAsBase64 = "";
    protected X509Certificate signerCertificate = null;
    protected String signerCertificateAsBase64 = "";

    public AuthenticationTokenDigitalCertificate() {}

    public AuthenticationTokenDigitalCertificate(String token) {
	super(token);
    }

    /**
     * Goes through the setters, so both Base64 strings are filled in; a certificate the handler
     * cannot convert leaves its string null.
     */
    public AuthenticationTokenDigitalCertificate(X509Certificate userCertificate, X509Certificate signerCertificate) {
	setUserCertificate(userCertificate);
	setSignerCertificate(signerCertificate);
    }

    /**
     * Assigns the fields directly, so userCertificateAsBase64 keeps its "" default; call
     * setUserCertificate when the string form is needed.
     */
    public AuthenticationTokenDigitalCertificate(String token, X509Certificate userCertificate) {
	this.token = token;
	this.userCertificate = userCertificate;
    }

    public AuthenticationTokenDigitalCertificate(X509Certificate userCertificate) {
	this.userCertificate = userCertificate;
    }

    public String getSignerCertificateAsBase64() {
	return signerCertificateAsBase64;
    }

    public void setSignerCertificateAsBase64(String signerCertificateAsBase64) {
	this.signerCertificateAsBase64 = signerCertificateAsBase64;
	this.signerCertificate = convertFromBase64(this.signerCertificateAsBase64);
    }

    public String getUserCertificateAsBase64() {
	return userCertificateAsBase64;
    }

    public void setUserCertificateAsBase64(String userCertificateAsBase64) {
	this.userCertificateAsBase64 = userCertificateAsBase64;
	this.userCertificate = convertFromBase64(this.userCertificateAsBase64);
    }

    public X509Certificate getSignerCertificate() {
	return signerCertificate;
    }

    public void setSignerCertificate(X509Certificate signerCertificate) {
	this.signerCertificate = signerCertificate;
	this.signerCertificateAsBase64 = convertToBase64(this.signerCertificate);
    }

    public X509Certificate getUserCertificate() {
	return userCertificate;
    }

    public void setUserCertificate(X509Certificate userCertificate) {
	this.userCertificate = userCertificate;
	this.userCertificateAsBase64 = convertToBase64(this.userCertificate);
    }

    /**
     * Loads the text into a fresh handler and returns the certificate it yields; on
     * X509CertificateHandlerException it logs and returns null, so callers must allow a null
     * certificate.
     */
    private X509Certificate convertFromBase64(String certificateAsBase64) {
	IErrorList errorList = new GenericErrorList();
	X509CertificateHandlerSun x509CertHandler = new X509CertificateHandlerSun();
	try {
	    x509CertHandler.loadFromBase64(certificateAsBase64, errorList);
	    return x509CertHandler.getX509Certificate();
	} catch (X509CertificateHandlerException ex) {
	    Logger.getLogger(AuthenticationTokenDigitalCertificate.class.getName()).log(Level.FATAL, null, ex);
	}
	return null;
    }

    /**
     * Reverse of convertFromBase64: wraps the certificate in a new handler and returns its Base64
     * text, or null after logging if the handler throws.
     */
    private String convertToBase64(X509Certificate certificate) {
	try {
	    X509CertificateHandlerSun x509CertHandler = new X509CertificateHandlerSun(certificate);
	    return x509CertHandler.convertToBase64();
	} catch (X509CertificateHandlerException ex) {
	    Logger.getLogger(AuthenticationTokenDigitalCertificate.class.getName()).log(Level.FATAL, null, ex);
	}
	return null;
    }
}
