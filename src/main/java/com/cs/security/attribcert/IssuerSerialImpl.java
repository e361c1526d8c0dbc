/*
 * Field-backed IIssuerSerial: the byte-array constructor stores only the encoded form, and the
 * issuer and serial number are filled in through setters. No code here derives the fields from the
 * bytes or the reverse.
 */
package com.cs.security.attribcert;

import com.cs.security.interfaces.SerialNumber;

import javax.security.auth.x500.X500Principal;

public class IssuerSerialImpl implements IIssuerSerial {

    /**
     * Has no setter, so it is fixed at construction and stays null after the no-argument
     * constructor.
     */
    protected byte[] encoded = null;
    protected X500Principal issuer;
    protected SerialNumber certificateSerialNumber = null;

    public IssuerSerialImpl(byte[] encoded) {
	this.encoded = encoded;
    }

    public IssuerSerialImpl() {}

    @Override
    public byte[] getEncoded() {
	return encoded;
    }

    @Override
    public X500Principal getIssuer() {
	return issuer;
    }

    @Override
    public void setIssuer(X500Principal issuer) {
	this.issuer = issuer;
    }

    @Override
    public SerialNumber getCertificateSerialNumber() {
	return certificateSerialNumber;
    }

    @Override
    public void setCertificateSerialNumber(SerialNumber certificateSerialNumber) {
	this.certificateSerialNumber = certificateSerialNumber;
    }
}
