/*
 * Groups a reference to a certificate: its encoded form, a hash of it and its issuer and serial
 * number. All three start as empty, non-null objects, so getters return usable defaults before any
 * setter runs.
 */
package com.cs.security.cms.entity;

import com.cs.util.io.Buffer;

public class CertificateRefsInfo {
    protected Buffer encoded = new Buffer();
    protected OtherHash otherCertHash = new OtherHash();
    protected IssuerAndSerialNumber issuerAndSerialNumber = new IssuerAndSerialNumber();
    
    public Buffer getEncoded() {
        return encoded;
    }

    public void setEncoded(Buffer encoded) {
        this.encoded = encoded;
    }

    public IssuerAndSerialNumber getIssuerAndSerialNumber() {
        return issuerAndSerialNumber;
    }

    public void setIssuerAndSerialNumber(
            IssuerAndSerialNumber issuerAndSerialNumber) {
        this.issuerAndSerialNumber = issuerAndSerialNumber;
    }

    public OtherHash getOtherCertHash() {
        return otherCertHash;
    }

    public void setOtherCertHash(OtherHash otherCertHash) {
        this.otherCertHash = otherCertHash;
    }
}
