/*
 * Records a failed validation of an attribute certificate path: the path, an integer index that
 * defaults to 0, and the Throwable behind the failure.
 */
package com.cs.security.attribcert;

import java.security.cert.CertPath;

public class AttributeCertificateValidationCause {

    protected AttribCertPath certPath = null;
    protected int index = 0;
    protected Throwable cause = null;

    public AttributeCertificateValidationCause(CertPath certPath, int index, Throwable cause) {
	this.index = index;
	this.cause = cause;
    }

    /**
     * Stores all three arguments as given, with no null checks.
     */
    public AttributeCertificateValidationCause(AttribCertPath certPath, int index, Throwable cause) {
	this.certPath = certPath;
	this.index = index;
	this.cause = cause;
    }

    /**
     * Leaves the path and cause null and the index 0 until the setters run.
     */
    public AttributeCertificateValidationCause() {}

    public Throwable getCause() {
	return cause;
    }

    public void setCause(Throwable cause) {
	this.cause = cause;
    }

    public AttribCertPath getAttribCertPath() {
	return this.certPath;
    }

    public void setAttribCertPath(AttribCertPath certPath) {
	this.certPath = certPath;
    }

    public int getIndex() {
	return index;
    }

    public void setIndex(int index) {
	this.index = index;
    }
}
