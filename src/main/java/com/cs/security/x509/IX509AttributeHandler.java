package com.cs.security.x509;

import com.cs.security.attribcert.IAttributeCertificate;
import com.cs.util.error.IErrorList;

import java.io.BufferedInputStream;
import java.net.URL;
import java.security.PublicKey;
import java.util.Date;
import java.util.List;

/**
 * Reads X.509 attribute certificates and mirrors IX509CertificateHandler where both apply. Load
 * methods return a boolean and add details to the IErrorList, while loadFromEncoded returns the
 * parsed IAttributeCertificate.
 */
public interface IX509AttributeHandler {
    
    /**
     * Loads the attribute certificate from a buffer, encoded in 
     * DER format.
     * @param in_buffer Buffer with the attribute certificate in DER format.
     * @param oErrorList List with all the errors found when reading the certificate.
     * @return True if the attribute certificate was loaded correctly.
     */
    boolean loadFromBuffer(byte[] in_buffer, IErrorList oErrorList) throws X509AttributeHandlerException;
    /**
     * Loads the attribute certificate from a binary file, encoded in 
     * DER format.
     * @param filename with the attribute certificate in DER format.
     * @param errorList List with all the errors found when reading the certificate.
     * @return True if the attribute certificate was loaded correctly.
     */
    boolean loadFromFile( String filename, IErrorList errorList) throws X509AttributeHandlerException;
    
    /** 
     * Loads the certificate from binary format (DER/Base64).
     * @param stream BufferedInputStream with the certificate encoded in DER/Base64 format.
     * @param errorList List with all the errors found when reading the certificate.
     * @return True if the certificate was loaded successful.
     * @throws X509AttributeHandlerException
     */
    boolean load( BufferedInputStream stream, IErrorList errorList) throws X509AttributeHandlerException;
    
    /** 
     * Loads the certificate from binary format (DER/Encoded). The content of this parameter
     * must have the certificate encoded in DER format.
     * @param encoded byte[] content of the certificate in binary format (DER format).
     */
    IAttributeCertificate loadFromEncoded(byte[] encoded) throws X509AttributeHandlerException;
    
    /**
     * Loads the attribute certificate from text (includes the Base64 format).
     * @param base64 The Base64 encoded certificate.
     * @param errorList List with all the errors found when reading the certificate.
     * @return True if the attribute certificate was read correctly.
     */
    boolean loadFromBase64( String base64, IErrorList errorList) throws X509AttributeHandlerException;

    
    /** 
     * Retrieves the attribute certificate in text (Base64) format.
     * @return The certificate in text (Base64) format.
     */
    String convertToBase64() throws X509AttributeHandlerException;
    
    /**
     * Verifies the attribute certificate against its validity period.
     * @param errorList List of errors founds.
     * @return True if the certificate is valid.
     */
    boolean isValid(IErrorList errorList) throws X509AttributeHandlerException;
    
    /**
     * Verifies the attribute certificate against a target validity date.
     * @param date Date to compare the certificate validity date.
     * @param errorList List of errors founds.
     * @return True if the certificate is valid.
     */
    boolean isValid(Date date, IErrorList errorList) throws X509AttributeHandlerException;
    
    /**
     * Checks the certificate validity for a given date.
     * @param date Date that will be used to check the certificate.
     * @param errorList List of errors found during this operation.
     * @return True if the certificate is valid at this a given date.
     */
    boolean checkValidity(Date date, IErrorList errorList);
    
    /**
     * Verifies if the certificate is really signed using the corresponding 
     * private key of the public key in the CA certificate.
     * @param provider The name of a supplied security provider that will be 
     * used for the signature verification.
     * @param pubKey The certification authority public key, it must corresponding 
     * with the attribute certificate.
     * @throws X509AttributeHandlerException 
     */
    boolean verify(String provider, PublicKey pubKey) throws X509AttributeHandlerException;
    
    /** Retrieve the reference of Attribute certificate */
    IAttributeCertificate getAttributeCertificate();
    
    /** 
     * Returns the serial number of this certificate.
     * @return The serial number in hexadecimal format.
     */
    String getSerialNumber();
    
    /**
     * Holder entityName read as a directory name and wrapped in X500DNHandler.
     */
    X500DNHandler getHolderEntityNameDirectoryName();
    /**
     * DN of the issuer inside the holder's baseCertificateID, which names the issuer of the
     * holder's public-key certificate.
     */
    X500DNHandler getHolderBaseCertificateIdIssuerAndSerialDN();
    /**
     * Serial number from the same baseCertificateID, returned as a String. Pair it with the DN
     * from the method above.
     */
    String getHolderBaseCertificateIdIssuerAndSerialSerialNumber();
    /**
     * Serial number from the baseCertificateID inside the issuer's V2Form.
     */
    String getIssuerV2FormBaseCertificateIdSerialNumber();
    /**
     * DN from that same V2Form baseCertificateID.
     */
    X500DNHandler getIssuerV2FormBaseCertificateIdDN();
    /**
     * V2Form issuerName read as a directory name.
     */
    X500DNHandler getIssuerV2FormIssuerDN();

    /**
     * Retrieves the notBefore validity time.
     * @param format The format of the date time retrieved.
     * @return The the notBefore validity time of a certificate.
     */
    String getNotBefore(String format);
    
    
    /**
     * Retrieves the notBefore validity time.
     * @return The the notBefore validity time of a certificate.
     */
    Date getNotBefore();

    /**
     * Retrieves the notAfter validity time.
     * @param format The format of the date time retrieved.
     * @return The the notAfter validity time of a certificate.
     */
    String getNotAfter(String format);

    /**
     * Retrieves the notAfter validity time.
     * @return The the notAfter validity time of a certificate.
     */
    Date getNotAfter();
    
    /**
     * Extract the aaControls extension from the attribute certificate with the criticality.
     * The aaControls is used to control a stripped down attribute certificate based
     * on a set of criteria defined in the Attribute Certificate when the NoRevAva
     * element in AA Controls is false or absent.
     * @return True if the aaControls has criticality, false otherwise.
     * @throws X509AttributeHandlerException 
     */
    boolean isNoRevAvail() throws X509AttributeHandlerException;
    
    /**
     * URLs from the CRL Distribution Points extension, in the same form as in
     * IX509CertificateHandler.
     */
    List<URL> getCRLDistributionPointsURL() throws X509AttributeHandlerException;
    /**
     * URLs from the Authority Information Access extension.
     */
    List<URL> getAuthorityInformationAccess() throws X509AttributeHandlerException;
    /**
     * keyIdentifier of the Authority Key Identifier extension as raw bytes. It can be matched
     * against the issuer's subject key identifier.
     */
    byte[] getAuthorityKeyIdentifierKeyId() throws X509AttributeHandlerException;

    /**
     * Retrieves the signature algorithm name of this certificate.
     * @return The signature algorithm name.
     */
    String getSigAlgName();

    /**
     * Retrieves the signature algorithm OID of this certificate.
     * @return The signature algorithm OID.
     */
    String getSigAlgOID();
    
    /**
     * Retrieves the signature of this certificate.
     * @return The certificate signature.
     */
    byte[] getSignature();

    /**
     * Signature algorithm recorded inside the signed attribute certificate info, as opposed to
     * getSigAlgName, which reads the outer signature algorithm. The two are expected to match.
     */
    String getSigAlgNameInAttributeInfo();
    String getSigAlgOIDInAttributeInfo();

    /**
     * Subject Key Identifier extension value as raw bytes.
     */
    byte[] getSubjectKeyIdentifier() throws X509AttributeHandlerException;
    
    /**
     * Attribute OIDs in dotted form, usable as keys for findAttribute.
     */
    List<String> getListOfAttributes();
    
    /**
     * Retrieve the attribute value raw data by attribute oid like 2.16.76.1.11.1
     * @param attributeOid OID of a attribute added in attribute cert
     * @return raw data
     */
    byte[] findAttribute(String attributeOid);
    /**
     * Retrieve the attribute value raw data by attribute oid and index of value.
     * Use {@link #getListOfAttributes()} to retrieve the oids of attribute
     * like 2.16.76.1.11.1
     * @param attributeOid OID of a attribute added in attribute cert
     * @param index Pos in list od value of the oid (for multicontent values)
     * @return raw data
     */
    byte[] findAttribute(String attributeOid, int index);
    
}
