/*
 * Holds the holder part of an attribute certificate: the encoded bytes and three optional ways of
 * naming the holder, by issuer and serial number, by X.500 name, or by object digest. Each part is
 * set on its own through a setter, and any of them may stay null.
 */
package com.cs.security.attribcert;

import javax.security.auth.x500.X500Principal;

public class AttributeCertificateHolderImpl implements IAttributeCertificateHolder {

    /**
     * Set only by the byte-array constructor, with no setter; getEncoded returns this same array
     * reference.
     */
    protected byte[] encoded = null;
    protected IIssuerSerial issuerSerial = null;
    protected X500Principal entityName = null;
    protected IObjectDigestInfo objectDigestInfo = null;

    public AttributeCertificateHolderImpl(byte[] encoded) {
	this.encoded = encoded;
    }

    public AttributeCertificateHolderImpl() {}

    @Override
    public byte[] getEncoded() {
	return this.encoded;
    }

    @Override
    public IIssuerSerial getIssuerSerial() {
	return issuerSerial;
    }

    @Override
    public void setIssuerSerial(IIssuerSerial issuerSerial) {
	this.issuerSerial = issuerSerial;
    }

    @Override
    public X500Principal getEntityName() {
	return entityName;
    }

    @Override
    public void setEntityName(X500Principal entityName) {
	this.entityName = entityName;
    }

    @Override
    public IObjectDigestInfo getObjectDigestInfo() {
	return objectDigestInfo;
    }

    @Override
    public void setObjectDigestInfo(IObjectDigestInfo objectDigestInfo) {
	this.objectDigestInfo = objectDigestInfo;
    }
}
