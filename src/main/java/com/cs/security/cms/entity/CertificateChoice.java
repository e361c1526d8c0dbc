/*
 * Holds a certificate in any of five forms, each in its own field: a plain certificate, an
 * extended certificate, raw version-1 attribute certificate bytes, a version-2 attribute
 * certificate object or an other-certificate identifier. Every field starts null and nothing keeps
 * the forms exclusive, so a reader must check which getters return non-null; each constructor
 * fills exactly one field.
 */
package com.cs.security.cms.entity;

import com.cs.security.attribcert.IAttributeCertificate;
import com.cs.util.io.Buffer;

import java.security.cert.Certificate;

public class CertificateChoice {

    protected Certificate certificate = null;
    protected Certificate extendedCertificate = null;
    protected Buffer attributeCertificateV1 = null;
    protected IAttributeCertificate attributeCertificateV2 = null;
    protected ObjectIdentifier otherCertificate = null;

    public CertificateChoice() {
    }

    /**
     * Sets only the plain certificate field; the other four stay null.
     */
    public CertificateChoice(Certificate certificate) {
        this.setCertificate(certificate);
    }

    /**
     * Sets only the version-2 attribute certificate field.
     */
    public CertificateChoice(IAttributeCertificate attributeCertificate) {
        this.attributeCertificateV2 = attributeCertificate;
    }

    public Buffer getAttributeCertificateV1() {
        return attributeCertificateV1;
    }

    public void setAttributeCertificateV1(
            Buffer attributeCertificateV1) {
        this.attributeCertificateV1 = attributeCertificateV1;
    }

    public IAttributeCertificate getAttributeCertificateV2() {
        return attributeCertificateV2;
    }

    public void setAttributeCertificateV2(
            IAttributeCertificate attributeCertificateV2) {
        this.attributeCertificateV2 = attributeCertificateV2;
    }

    public Certificate getCertificate() {
        return certificate;
    }

    public void setCertificate(Certificate certificate) {
        this.certificate = certificate;
    }

    public Certificate getExtendedCertificate() {
        return extendedCertificate;
    }

    public void setExtendedCertificate(
            Certificate extendedCertificate) {
        this.extendedCertificate = extendedCertificate;
    }

    public ObjectIdentifier getOtherCertificate() {
        return otherCertificate;
    }

    public void setOtherCertificate(ObjectIdentifier otherCertificate) {
        this.otherCertificate = otherCertificate;
    }
}
