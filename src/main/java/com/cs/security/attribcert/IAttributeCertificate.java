/*
 * Contract for a whole attribute certificate laid out as in the ASN.1 comment below: a certificate
 * body, a signature algorithm and the signature bytes, plus a signature check and date validity
 * tests. Several of these methods redeclare ones from X509AttribCert.
 */
package com.cs.security.attribcert;

import com.cs.security.interfaces.AlgorithmIdentifier;

import java.security.PublicKey;
import java.util.Date;

public interface IAttributeCertificate extends X509AttribCert {

    /*
	AttributeCertificate ::= SEQUENCE {
     acinfo               AttributeCertificateInfo,
     signatureAlgorithm   AlgorithmIdentifier,
     signatureValue       BIT STRING }
	 */
    @Override
    public byte[] getEncoded();

    @Override
    public void setEncoded(byte[] encoded);

    public IAttributeCertificateInfo getAttributeCertificeInfo();

    public void setAttributeCertificateInfo(IAttributeCertificateInfo AttributeCertificateInfo);

    public AlgorithmIdentifier getSignatureAlgorithm();

    public void setSignatureAlgorithm(AlgorithmIdentifier algorithmIdentifier);

    /**
     * Returns the signature value bytes; getSignatureAlgorithm gives the algorithm separately.
     */
    @Override
    public byte[] getSignature();

    /**
     * Checks the signature against signingPublicKey with the given provider or id; errors during
     * the check surface as AttributeCertificateException.
     */
    public boolean verify(String sigProviderOrId, PublicKey signingPublicKey) throws AttributeCertificateException;

    @Override
    public boolean isValid();

    @Override
    public boolean isValid(Date date);
}
