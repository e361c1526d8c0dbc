package com.cs.security.x509;

import com.cs.security.cert.collections.CollOfCertificatePolicies;
import com.cs.security.cert.collections.CollOfCertificatePurposes;
import com.cs.security.cert.entity.CertificatePurpose;
import com.cs.security.cert.entity.CertificateType;
import com.cs.util.error.IErrorList;
import com.cs.util.map.Pair;

import java.io.BufferedInputStream;
import java.net.URL;
import java.security.PublicKey;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;

/**
 * Reads one X.509 public-key certificate. Load methods return a boolean and add details to the
 * IErrorList, while loadFromEncoded returns the parsed X509Certificate. CRLHandlerSun uses the
 * same load method names and throws X509CertificateHandlerException from loadFromBuffer and
 * loadFromEncoded. Getters read the certificate held by the handler, so they need a successful
 * load first.
 */
public interface IX509CertificateHandler {
    /** Retrieve the reference of X509Certificate */
    X509Certificate getX509Certificate();
    
    /** 
     * Returns the serial number of this certificate.
     * @return The serial number in hexadecimal format.
     */
    String getSerialNumber();
    
    /** 
     * Returns the subject DN of this certificate.
     * @return The subject DN.
     */
    X500DNHandler getSubjectDN();
    
    /** 
     * Returns the issuer DN of this certificate.
     * @return The issuer DN.
     */
    X500DNHandler getIssuerDN();
    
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
     * Returns the certificate path of this certificate.
     * @return The reference of the CertPath
     */
    CertPath getCertPath();
    
    /**
     * Returns the PKCS#7 cert path of this certificate.
     * @return The existing certificate path of this certificate.
     * @throws CertificateEncodingException 
     */
    byte[] getCertPathInPKCS7() throws CertificateEncodingException;

    /**
     * Verifies if this certificate is self signed.
     * @return True if this certificate is self signed.
     */
    boolean isSelfSigned() throws X509CertificateHandlerException;
    
    /**
     * Returns the size of the public key of this certificate.
     * @return The key size.
     */
    int getKeySize();

    /**
     * Loads the certificate from a buffer, encoded in 
     * DER format.
     * @param in_buffer Buffer with the certificate in DER format.
     * @param oErrorList List with all the errors found when reading the certificate.
     * @return True if the certificate was loaded correctly.
     */
    boolean loadFromBuffer(byte[] in_buffer, IErrorList oErrorList) throws X509CertificateHandlerException;
    /**
     * Loads the certificate from a binary file, encoded in 
     * DER format.
     * @param filename with the certificate in DER format.
     * @param errorList List with all the errors found when reading the certificate.
     * @return True if the certificate was loaded correctly.
     */
    boolean loadFromFile( String filename, IErrorList errorList) throws X509CertificateHandlerException;
    
    /** 
     * Loads the certificate from binary format (DER/Base64).
     * @param stream BufferedInputStream with the certificate encoded in DER/Base64 format.
     * @param errorList List with all the errors found when reading the certificate.
     * @return True if the certificate was loaded successful.
     * @throws X509CertificateHandlerException
     */
    boolean load( BufferedInputStream stream, IErrorList errorList) throws X509CertificateHandlerException;
    
    /** 
     * Loads the certificate from binary format (DER/Encoded). The content of this parameter
     * must have the certificate encoded in DER format.
     * @param encoded byte[] content of the certificate in binary format (DER format).
     */
    X509Certificate loadFromEncoded(byte[] encoded) throws X509CertificateHandlerException;
    
    /**
     * Loads the certificate from text (includes the Base64 format).
     * @param base64 The Base64 encoded certificate.
     * @param errorList List with all the errors found when reading the certificate.
     * @return True if the certificate was read correctly.
     */
    boolean loadFromBase64( String base64, IErrorList errorList) throws X509CertificateHandlerException;

    /**
     * Extracts the value of a custom extension in this certificate.
     * @param oid The OID which identifies the custom extension.
     * @return The extension value found.
     */
    String extractValue( String oid) throws X509CertificateHandlerException;
    
    /** 
     * Retrieves the certificate in text (Base64) format.
     * @return The certificate in text (Base64) format.
     */
    String convertToBase64() throws X509CertificateHandlerException;
    
    /**
     * Verifies the certificate against its validity period.
     * @param errorList List of errors founds.
     * @return True if the certificate is valid.
     */
    boolean isValid(IErrorList errorList) throws X509CertificateHandlerException;
    
    /**
     * Verifies the certificate against a target validity date.
     * @param date Date to compare the certificate validity date.
     * @param errorList List of errors founds.
     * @return True if the certificate is valid.
     */
    boolean isValid(Date date, IErrorList errorList) throws X509CertificateHandlerException;
    
    /**
     * Checks the certificate validity for a given date.
     * @param date Date that will be used to check the certificate.
     * @param errorList List of errors found during this operation.
     * @return True if the certificate is valid at this a given date.
     */
    boolean checkValidity(Date date, IErrorList errorList);
    
    /**
     * Reads the certificate policies and extracts the certificate type.
     * @param CA_CERTIFICATE_POLICIES Information of the certificate authority
     *   policies.
     * @return The certificate types found.
     */
    List<CertificateType> getCertificateType(CollOfCertificatePolicies CA_CERTIFICATE_POLICIES) throws X509CertificateHandlerException;
    
    /** 
     * Reads the certificate policies and extracts the given certificate policies
     * from the certificate.
     * @param CA_CERTIFICATE_POLICIES Information of the certificate authority
     *   policies.
     * @throws X509CertificateHandlerException
     */
    CollOfCertificatePolicies getCertificatePolicies(CollOfCertificatePolicies CA_CERTIFICATE_POLICIES) throws X509CertificateHandlerException;
    
    /**
     * Reads the certificate policies and extracts the certificate purposes.
     * @param policies Information of the certificate authority
     *   policies.
     * @throws X509CertificateHandlerException
     */
    List<CertificatePurpose> getCertificatePurposes(CollOfCertificatePurposes policies) throws X509CertificateHandlerException;
    
    /**
     * Read the certificate extension CRL Distribution Points and extracts all the URL's
     * from the certificate.
     * @throws X509CertificateHandlerException 
     */
    List<URL> getCRLDistributionPointsURL() throws X509CertificateHandlerException;
    
    /** 
     * Extracts the URLs from the Authority Information Access extension.
     * @return The URLs found.
     * @throws X509CertificateHandlerException
     */
    List<URL> getAuthorityInformationAccess() throws X509CertificateHandlerException;

    /**
     * Reads the certificate and extracts the key identifier of the authority key identifier extension.
     * @return The authority key identifier.
     * @throws X509CertificateHandlerException 
     */
    byte[] getAuthorityKeyIdentifierKeyId() throws X509CertificateHandlerException;
    
    /**
     * Build a X509 certificate path from a List of certificates.
     * @param listOfJPKICertificates List of certificates.
     * @return The encoded certificate path built.
     * @throws X509CertificateHandlerException 
     */
    byte[] buildCertPath(List<? extends Certificate> listOfJPKICertificates) throws X509CertificateHandlerException;

    /**
     * Extracts all the subject alternative names from the certificate.
     * @throws X509CertificateHandlerException 
     */
    List<Pair<String, String>> getSubjectAlternativeNames() throws X509CertificateHandlerException;
    
    /**
     * Public key of the held certificate. CRLHandlerSun.isValid takes a CA's PublicKey, and a
     * handler for the issuer certificate can supply it through this method.
     */
    PublicKey getPublicKey();
    
    /**
     * Reads the subject basic constraints and extracts the CA flag of the certificate.
     * @return True if the certificate is a CA certificate.
     */
    boolean isCA();


    /**
     * Reads the subject basic constraints and extracts the CA Path Length of the certificate.
     * This information is just present in CA certificates.
     * @return The CA path length, -1 if not defined.
     */
    int getCaPathLength();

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
     * Reads the certificate and extracts the basic subject key identifier information.
     * @return The basic subject identifier information.
     * @throws X509CertificateHandlerException 
     */
    byte[] getSubjectKeyIdentifier() throws X509CertificateHandlerException;
}
