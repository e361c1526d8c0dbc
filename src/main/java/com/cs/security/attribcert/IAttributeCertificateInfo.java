/*
 * Contract for the body of an attribute certificate, with a getter and setter pair for each field
 * of the AttributeCertificateInfo structure below, plus the encoded bytes.
 * AttributeCertificateInfoImpl is the plain field-backed implementation. The structure's
 * issuerUniqueID has no accessor here.
 */
package com.cs.security.attribcert;

import com.cs.security.cert.extension.IX509CertificateExtension;
import com.cs.security.interfaces.AlgorithmIdentifier;
import com.cs.security.interfaces.Attribute;
import com.cs.security.interfaces.SerialNumber;

import java.util.List;

public interface IAttributeCertificateInfo extends X509AttribCertInfo {

    /*
 AttributeCertificateInfo ::= SEQUENCE {
 version              AttCertVersion, -- version is v2,
 holder               Holder,
 issuer               AttCertIssuer,
 signature            AlgorithmIdentifier,
 serialNumber         CertificateSerialNumber,
 attrCertValidityPeriod   AttCertValidityPeriod,
 attributes           SEQUENCE OF Attribute,
 issuerUniqueID       UniqueIdentifier OPTIONAL,
 extensions           Extensions OPTIONAL }
     */
    @Override
    public void setEncoded(byte[] encoded);

    @Override
    public byte[] getEncoded();

    public long getVersion();

    public void setVersion(long version);

    public IAttributeCertificateHolder getAttributeCertificateHolder();

    public void setAttributeCertificateHolder(IAttributeCertificateHolder attHolder);

    public IAttributeCertificateIssuer getAttributeCertificateIssuer();

    public void setAttributeCertificateIssuer(IAttributeCertificateIssuer attIssuer);

    /**
     * Returns the algorithm identifier stored inside the body, which is separate from
     * getSignatureAlgorithm and the signature bytes on IAttributeCertificate.
     */
    public AlgorithmIdentifier getSignature();

    public void setSignature(AlgorithmIdentifier signature);

    /**
     * Attributes come as an array; AttributeCertificateInfoImpl returns null, not an empty array,
     * when none were set.
     */
    public Attribute[] getAttributes();

    public void setAttributes(Attribute[] attributes);

    public SerialNumber getCertificateSerialNumber();

    public void setCertificateSerialNumber(SerialNumber certificateSerialNumber);

    public IAttCertValidityPeriod getAttCertValidityPeriod();

    public void setAttCertValidityPeriod(IAttCertValidityPeriod attCertValidityPeriod);

    /**
     * The optional extensions as a list; AttributeCertificateInfoImpl also returns null here when
     * none were set.
     */
    public List<IX509CertificateExtension> getListOfExtensions();

    public void setListOfExtensions(List<IX509CertificateExtension> listOfExtensions);

}
