/*
 * Issuer counterpart of AttributeCertificateHolderImpl, with the same three optional naming parts.
 * It has only the implicit no-argument constructor and no code in this class assigns encoded, so
 * getEncoded returns null unless a subclass sets the protected field.
 */
package com.cs.security.attribcert;

import javax.security.auth.x500.X500Principal;

public class AttributeCertificateIssuerImpl implements IAttributeCertificateIssuer {

    protected byte[] encoded = null;
    /**
     * Read and written through getIssuerSerial and setIssuerSerial despite the different field
     * name.
     */
    protected IIssuerSerial issuerAndSerial = null;
    protected X500Principal entityName = null;
    protected IObjectDigestInfo objectDigestInfo = null;

    @Override
    public byte[] getEncoded() {
	return this.encoded;
    }

    @Override
    public IIssuerSerial getIssuerSerial() {
	return issuerAndSerial;
    }

    @Override
    public void setIssuerSerial(IIssuerSerial issuerSerial) {
	this.issuerAndSerial = issuerSerial;
    }

    @Override
    public X500Principal getEntityName() {
	return entityName;
    }

    @Override
    public void setEntityName(X500Principal entityName) {
	this.entityName =entityName;
    }

    @Override
    public IObjectDigestInfo getObjectDigestInfo() {
	return this.objectDigestInfo;
    }

    @Override
    public void setObjectDigestInfo(IObjectDigestInfo objectDigestInfo) {
	this.objectDigestInfo = objectDigestInfo;
    }
}
