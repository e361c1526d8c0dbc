package com.cs.security.attribcert;

import javax.security.auth.x500.X500Principal;

public interface IAttributeCertificateIssuer {

    /*
     AttCertIssuer ::= CHOICE {
     v1Form   GeneralNames,  -- MUST NOT be used in this profile
     v2Form   [0] V2Form     -- v2 only
     }

     v2Form ::= SEQUENCE {
     issuerName            GeneralNames  OPTIONAL,
     baseCertificateID     [0] IssuerSerial  OPTIONAL,
     objectDigestInfo      [1] ObjectDigestInfo OPTIONAL
     -- issuerName MUST be present in this profile
     -- baseCertificateID and objectDigestInfo MUST NOT
     -- be present in this profile
     }
     */
    public byte[] getEncoded();

    /**
     * For an issuer that follows the profile, this and getObjectDigestInfo stay null and only
     * getEntityName is set.
     */
    public IIssuerSerial getIssuerSerial();

    public void setIssuerSerial(IIssuerSerial baseCertificateID);

    /**
     * Maps to issuerName, which the profile requires, reduced to a single X500Principal.
     */
    public X500Principal getEntityName();

    public void setEntityName(X500Principal entityName);

    public IObjectDigestInfo getObjectDigestInfo();

    public void setObjectDigestInfo(IObjectDigestInfo objectDigestInfo);

}
