/*
 * Mutable, field-backed body of an attribute certificate, with one field per part of the
 * AttributeCertificateInfo structure plus its encoded bytes. No code here derives the fields from
 * encoded or the reverse, so whoever sets one must keep the other consistent.
 */
package com.cs.security.attribcert;

import com.cs.security.cert.extension.IX509CertificateExtension;
import com.cs.security.interfaces.AlgorithmIdentifier;
import com.cs.security.interfaces.Attribute;
import com.cs.security.interfaces.SerialNumber;

import java.util.List;

public class AttributeCertificateInfoImpl implements IAttributeCertificateInfo {

    protected byte[] encoded = null;
    /**
     * Starts at 1 rather than 0, and setVersion accepts any long without checking it.
     */
    protected long version = 1;
    protected IAttributeCertificateHolder holder = null;
    protected IAttributeCertificateIssuer issuer = null;
    /**
     * Holds the algorithm recorded in the body under the name signature; it is an
     * AlgorithmIdentifier, not signature bytes.
     */
    protected AlgorithmIdentifier signature = null;
    /**
     * Like listOfExtensions, starts null rather than empty, so callers must check for null before
     * iterating.
     */
    protected Attribute[] attributes = null;
    protected SerialNumber certificateSerialNumber = null;
    protected IAttCertValidityPeriod attCertValidityPeriod = null;
    protected List<IX509CertificateExtension> listOfExtensions = null;

    public AttributeCertificateInfoImpl() {}

    /**
     * Stores only the bytes; every other field keeps its default until its setter runs.
     */
    public AttributeCertificateInfoImpl(byte[] encoded) {
	this.encoded = encoded;
    }

    @Override
    public void setEncoded(byte[] encoded) {
	this.encoded = encoded;
    }

    @Override
    public byte[] getEncoded() {
	return this.encoded;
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
    public IAttributeCertificateHolder getAttributeCertificateHolder() {
	return holder;
    }

    @Override
    public void setAttributeCertificateHolder(IAttributeCertificateHolder attributeCertificateHolder) {
        this.holder = attributeCertificateHolder;
    }

    @Override
    public IAttributeCertificateIssuer getAttributeCertificateIssuer() {
	return issuer;
    }

    @Override
    public void setAttributeCertificateIssuer(IAttributeCertificateIssuer attributeCertificateIssuer) {
	this.issuer = attributeCertificateIssuer;
    }

    @Override
    public AlgorithmIdentifier getSignature() {
	return signature;
    }

    @Override
    public void setSignature(AlgorithmIdentifier algorithmIdentifier) {
	this.signature = algorithmIdentifier;
    }

    @Override
    public Attribute[] getAttributes() {
	return attributes;
    }

    @Override
    public void setAttributes(Attribute[] attributes) {
	this.attributes = attributes;
    }

    @Override
    public SerialNumber getCertificateSerialNumber() {
	return certificateSerialNumber;
    }

    @Override
    public void setCertificateSerialNumber(SerialNumber certificateSerialNumber) {
	this.certificateSerialNumber = certificateSerialNumber;
    }

    @Override
    public IAttCertValidityPeriod getAttCertValidityPeriod() {
	return attCertValidityPeriod;
    }

    @Override
    public void setAttCertValidityPeriod(IAttCertValidityPeriod attCertValidityPeriod) {
	this.attCertValidityPeriod = attCertValidityPeriod;
    }

    @Override
    public List<IX509CertificateExtension> getListOfExtensions() {
	return listOfExtensions;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through
     * getListOfExtensions.
     */
    @Override
    public void setListOfExtensions(List<IX509CertificateExtension> listOfExtensions) {
	this.listOfExtensions = listOfExtensions;
    }
}
