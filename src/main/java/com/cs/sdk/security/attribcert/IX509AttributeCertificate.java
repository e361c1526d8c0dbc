package com.cs.sdk.security.attribcert;

import com.cs.security.attribcert.IAttributeCertificate;
import com.cs.util.error.IErrorList;

import java.net.URL;
import java.security.PublicKey;
import java.util.Date;
import java.util.List;

/**
 * <p>Interface that defines the required methods for implementing classes must 
 * have a correct implementation from Certificate Attribute, including the X509 
 * Certificates Attribute.</p>
 */
public interface IX509AttributeCertificate extends IAttribCertificate {
    
    /**
     * Exposes the handler-level certificate object that backs all other accessors.
     */
    public IAttributeCertificate getAttributeCertificate();

    /**
     * Return the serial number of the Attribute Certificate.
     * 
     * @return The SerialNumber of the Attribute Certificate
     */
    public String getSerialNumber();

    /**
     * Getting Holder Info.
     * <p>
     * In order the DirectoryName is used when the attribute is for identifying a user that host the PKC carrying the same
     * DN.
     * <p>
     * 
     * @return The Holder DirectoryName on String.
     */
    public String getHolderEntityNameDirectoryName();
        
    /**
     * Getting Holder Info.
     * <p>
     * In order the baseCertificateId is used when the attribute is only meaningful for a specific certificate issued by a
     * specific CA.
     * <p>
     * 
     * @return The Holder DirectoryName on String.
     */
    public String getHolderBaseCertificateIdIssuerAndSerialDN();
    
    /**
     * Getting Issuer Info.
     * <p>
     * The AttCertIssuer type is used to encode the AC Issuer.
     * <p>
     * 
     * @return The Issuer baseCertificateId serial number on String.
     */
    public String getIssuerV2FormBaseCertificateIdSerialNumber();
    
    /**
     * Getting Issuer Info.
     * <p>
     * The AttCertIssuer type is used to encode the AC Issuer.
     * <p>
     * 
     * @return The Issuer DirectoryName on String.
     */
    public String getIssuerV2FormBaseCertificateIdDN();    
    
    /**
     * Getting Issuer Info.
     * <p>
     * The AttCertIssuer type is used to encode the AC Issuer.
     * <p>
     * 
     * @return The Issuer DirectoryName on String.
     */
    public String getIssuerV2FormIssuerDN();          
    
    /**
     * The Attribute Certificate validity period variable is used to hold the time
     * period for which the AC is valid.
     * 
     * @param aFormat Date/Time format.
     * @return The notBefore on X509 attribute certificate.
     */
     public String getNotBefore(String aFormat);
     
     /**
     * The Attribute Certificate validity period variable is used to hold the time
     * period for which the AC is valid.
     * 
     * @return The notBefore on X509 attribute certificate.
     */    
     public Date getNotBefore();
     
    /**
     * The Attribute Certificate validity period variable is used to hold the time
     * period for which the AC is valid.
     * 
     * @param aFormat Date/Time format.
     * @return The notAfter on X509 attribute certificate.
     */
     public String getNotAfter(String aFormat);
     
    /**
     * The Attribute Certificate validity period variable is used to hold the time
     * period for which the AC is valid.
     * 
     * @return The notAfter on X509 attribute certificate.
     */    
     public Date getNotAfter();    
     
    
     /**
      * The implementation in X509AttributeCertificate returns true exactly when the handler yields
      * a non-null baseCertificateID name. Callers can use it to choose between the two holder
      * getters.
      */
     public boolean isHolderBaseCertificateId() throws AttributeCertificateException;
    
    /**
     * Checks the validity of the attribute certificate by time
     * <p>
     * This method is able to verify that Attribute Certificate is valid according to the time machine.
     * <p>
     * 
     * @param aErrorList   Errors list that may occur in this process. 
     * @return True valid Attribute Certificate, False otherwise.
     */
    public boolean isValid(IErrorList aErrorList) throws AttributeCertificateException;
    
    /**
     * Checks the validity of the attribute certificate by date
     * <p>
     * This method is able to verify that Attribute Certificate is valid according to argument date.
     * <p>
     * 
     * @param aDate Date to check.
     * @param aErrorList   Errors list that may occur in this process. 
     * @return True valid Attribute Certificate, False otherwise.
     */
    public boolean isValid(Date aDate, IErrorList aErrorList) throws AttributeCertificateException;
    
    
    
    /**
     * Checks the validity of the attribute certificate by date
     * <p>
     * This method is able to verify that Attribute Certificate is valid according to argument date.
     * <p>
     * 
     * @param aDate Date to check.
     * @param aErrorList   Errors list that may occur in this process. 
     * @return true valid Attribute Certificate, false otherwise.
     */
    public boolean checkValidity(Date aDate, IErrorList aErrorList);

    
    
    /**
     * Verifies that this Attribute Certificate was signed with the private key that corresponds 
     * to the specified public key. 
     * 
     * @param aPubKeyAlg Signature algorithm used to check the signature.
     * @param aPubKey Assumed PubKey.
     */
    public boolean verify(String aPubKeyAlg, PublicKey aPubKey) throws AttributeCertificateException;
    
    
    /**
     * Returns a List of URLs of the CRL(s), one URL per DistributionPoint.
     * 
     * @return List of CRL URLs.
     * @throws AttributeCertificateException if an error occurs
     */
    public List<URL> getCRLDistributionPointsURL() throws AttributeCertificateException;
    
    /**
     * Returns the signature algorithm name from the Certificate
     * @return the signature algorithm name.
     */
    public String getSigAlgName();
    /**
     * X509AttributeCertificate returns the handler's getSigAlgOID value unchanged.
     */
    public String getSigAlgOID();
    
    /**
     * Returns the signature bytes. If there isn't any signature bytes the return is null
     * @return the signature bytes, or null if these don't exist.
     */
    public byte []getSignature();

    /**
     * Implementations must keep this exact spelling of the method name. In
     * X509AttributeCertificate it forwards to a handler method whose name is spelled differently.
     */
    public String getSigAlgNameInAtttributeInfo();
    /**
     * The same spelling rule applies here. X509AttributeCertificate returns the handler's
     * getSigAlgOIDInAttributeInfo value.
     */
    public String getSigAlgOIDInAtttributeInfo();

    
    /**
     * Handler failures reach callers as AttributeCertificateException, as with
     * getCRLDistributionPointsURL.
     */
    public List<URL> getAuthorityInformationAccess() throws AttributeCertificateException;

    /**
     * Extracts the KeyId value from the Authority Key Identifier extension, as defined in
     * X.509. The KeyId is an octet string of up to 20 bytes.
     * See RFC 2459 or X.509 for details of this extension.
     *
     * @return The keyId value of the Authority Key Identifier extension.
     * @throws AttributeCertificateException if an error occurs
     */
    public byte[] getAuthorityKeyIdentifierKeyId() throws AttributeCertificateException;

    /**
     * Extracts the Subject Key Identifier value from the Subject Key Identifier extension, as defined in
     * X.509. The SKI is an octet string of up to 20 bytes.
     * See RFC 2459 or X.509 for details of this extension.
     *
     * @return The value of the Subject Key Identifier extension.
     * @throws AttributeCertificateException if an error occurs
     */
    public byte[] getSubjectKeyIdentifier() throws AttributeCertificateException;

    /**
     * In X509AttributeCertificate this returns the handler's value. Handler failures are rethrown
     * as AttributeCertificateException.
     */
    public boolean isNoRevAvail() throws AttributeCertificateException;

    /**
     * Extracts the avaible Attribute identifiers from the Autribute Certificate.
     * Normally, in the Attribute Certificate exists many Attribute identifiers but
     * in order to optimal the access in the search of a many attributes, is possible
     * to get this list of OIDs present on Attributes and then find the associated
     * attribute having one element of this list with the public method: findAttribute.
     * 
     * @return a list of attributes identifiers.
     */
    public List<String> getListOfAttributes();

    /**
     * Extracts the value associated to the attribute identifier.
     * 
     * @param aOIDAttribute the attrinute OID.
     * @return a array of bytes value associated for the attribute OID.
     */
    public byte[] findAttribute(String aOIDAttribute);

    /**
     * Extracts the value associated to the attribute identifier.
     * 
     * @param aOIDAttribute the attrinute OID.
     * @param aPos initial position to find the attribute.
     * @return a array of bytes value associated for the attribute OID.
     */
    public byte[] findAttribute(String aOIDAttribute, int aPos);
    
}
