package com.cs.security.attribcert;

import javax.security.auth.x500.X500Principal;

public interface IAttributeCertificateHolder {

    /*
    Holder ::= SEQUENCE {
    baseCertificateID   [0] IssuerSerial OPTIONAL,
    -- the issuer and serial number of
    -- the holder's Public Key Certificate
    entityName          [1] GeneralNames OPTIONAL,
    -- the name of the claimant or role
    objectDigestInfo    [2] ObjectDigestInfo OPTIONAL
    -- used to directly authenticate the
    -- holder, for example, an executable
}
    
     */
    public byte[] getEncoded();

    /**
     * Corresponds to baseCertificateID. Any of the three Holder fields may be null, because each
     * is optional.
     */
    public IIssuerSerial getIssuerSerial();

    public void setIssuerSerial(IIssuerSerial baseCertificateID);

    /**
     * GeneralNames can hold several names, but only a single X500Principal is exposed here.
     */
    public X500Principal getEntityName();

    public void setEntityName(X500Principal entityName);

    public IObjectDigestInfo getObjectDigestInfo();

    public void setObjectDigestInfo(IObjectDigestInfo objectDigestInfo);
}
