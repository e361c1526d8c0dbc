package com.cs.sdk.security.attribcert;

import com.cs.security.attribcert.IAttributeCertificate;
import com.cs.security.x509.IX509AttributeHandler;
import com.cs.security.x509.X509AttributeHandlerCS;
import com.cs.security.x509.X509AttributeHandlerException;
import com.cs.util.error.IErrorList;

import java.io.BufferedInputStream;
import java.net.URL;
import java.security.PublicKey;
import java.util.Date;
import java.util.List;

/**
 * Class representing implementation for accessing a X509 certificates Attribute.
 * <p>
 * Every call is delegated to the underlying attribute handler.
 */
public class X509AttributeCertificate extends AttribCertificate implements IX509AttributeCertificate
{
    /**
     * This is null after the no-arg constructor. Every delegating method dereferences it, so a
     * handler must be supplied through a constructor or through load(IAttributeCertificate) before
     * any other call.
     */
    protected IX509AttributeHandler x509Handler = null;

    
    /**
     * Constructor.
     * <p>
     * Initializes class.
     */
    public X509AttributeCertificate() 
    {
        
    }
    
    
    /**
     * Create an instance of class from an attribute handler.
     * <p>
     * Initializes class with a object of implementation of the certificate attribute handler.
     * 
     * @throws AttributeCertificateException
     */
    public X509AttributeCertificate(IX509AttributeHandler in_attribute) throws AttributeCertificateException 
    {
        this();
        
        // The handler is stored as given, not copied. Whoever passed it in keeps sharing its state
        // with this instance.
        this.x509Handler = in_attribute;        
    }    

    
    
     /**
     * Get the Attribute Certificate object.
     * <p>
     * @return <code>AttributeCertificate</code> object.
     */
    public IAttributeCertificate getAttributeCertificate()
    {
        return x509Handler.getAttributeCertificate();
    }
    
    
    /**
     * Return the serial number of the Certificate.
     * 
     * @return The SerialNumber of the Certificate
     */
    public String getSerialNumber()
    {
        return x509Handler.getSerialNumber();
    }

    
    /**
     * Getting Holder Info.
     * <p>
     * In order the DirectoryName is used when the attribute is for identifying a user that host the PKC carrying the same
     * DN.
     * <p>
     * 
     * @return The Holder DirectoryName on String.
     */
    public String getHolderEntityNameDirectoryName()
    {
        // The name is rendered in RFC 2253 form, with the most specific RDN first and components
        // separated by commas, e.g. "CN=Holder,O=Org". A null name from the handler ends in
        // NullPointerException here.
        return x509Handler.getHolderEntityNameDirectoryName().getDN("RFC2253");
    }
    
        
    /**
     * Getting Holder Info.
     * <p>
     * In order the baseCertificateId is used when the attribute is only meaningful for a specific certificate issued by a
     * specific CA.
     * <p>
     * 
     * @return The Holder DirectoryName on String.
     */
    public String getHolderBaseCertificateIdIssuerAndSerialDN()
    {
        // The holder may be given by entity name instead. When the handler returns null, this call
        // throws, so check isHolderBaseCertificateId first.
        return x509Handler.getHolderBaseCertificateIdIssuerAndSerialDN().getDN("RFC2253");
    }
    
    
    /**
     * Getting Issuer Info.
     * <p>
     * The AttCertIssuer type is used to encode the AC Issuer.
     * <p>
     * 
     * @return The Issuer baseCertificateId serial number on String.
     */
    public String getIssuerV2FormBaseCertificateIdSerialNumber()
    {
        return x509Handler.getIssuerV2FormBaseCertificateIdSerialNumber();
    }
    
    
    /**
     * Getting Issuer Info.
     * <p>
     * The AttCertIssuer type is used to encode the AC Issuer.
     * <p>
     * 
     * @return The Issuer DirectoryName on String.
     */
    public String getIssuerV2FormBaseCertificateIdDN()
    {
        // The DN is rendered in RFC 2253 form. A null name from the handler throws
        // NullPointerException.
        return x509Handler.getIssuerV2FormBaseCertificateIdDN().getDN("RFC2253");
    }
    
    
    
    /**
     * Getting Issuer Info.
     * <p>
     * The AttCertIssuer type is used to encode the AC Issuer.
     * <p>
     * 
     * @return The Issuer DirectoryName on String.
     */
    public String getIssuerV2FormIssuerDN()
    {
        // The DN is rendered in RFC 2253 form. A null name from the handler throws
        // NullPointerException.
        return x509Handler.getIssuerV2FormIssuerDN().getDN("RFC2253");
    }

    
    /**
     * The Attribute Certificate validity period variable is used to hold the time
     * period for which the AC is valid.
     * 
     * @param aFormat Date/Time format.
     * @return The notBefore on X509 attribute certificate.
     */
     public String getNotBefore(String aFormat){
        // aFormat is passed through unchanged, and the handler does the formatting.
        return x509Handler.getNotBefore(aFormat);
     }
     
          
     /**
     * The Attribute Certificate validity period variable is used to hold the time
     * period for which the AC is valid.
     * 
     * @return The notBefore on X509 attribute certificate.
     */    
     public Date getNotBefore(){
        return x509Handler.getNotBefore();
     }
     

     /**
     * The Attribute Certificate validity period variable is used to hold the time
     * period for which the AC is valid.
     * 
     * @param aFormat Date/Time format.
     * @return The notAfter on X509 attribute certificate.
     */
     public String getNotAfter(String aFormat){
         return x509Handler.getNotAfter(aFormat);
     }

          
    /**
     * The Attribute Certificate validity period variable is used to hold the time
     * period for which the AC is valid.
     * 
     * @return The notAfter on X509 attribute certificate.
     */    
     public Date getNotAfter()
     {
        return x509Handler.getNotAfter();
     }
    
    /**
     * Reader for loading an Attribute Certificate from binary buffer. 
     * <p>
     * On failure, Attribute Certificate is not updated.
     * <p>
     * @param in_buffer binary containing certificate.
     * @param oError Error object that is filled in any problem during load.
     * @return True on successfully, false otherwise.
     */
    public boolean loadFromBuffer(byte in_buffer[], IErrorList oError) throws AttributeCertificateException
    {
       // The handler's exception is passed to AttributeCertificateException(Throwable), so callers
       // catch only this package's type. Every checked method below follows the same pattern.
       try{
           return x509Handler.loadFromBuffer(in_buffer, oError);
       }
        catch(X509AttributeHandlerException ex){
            throw new AttributeCertificateException(ex);
        }
    }

    
   /**
     * Load an Attribute Certificate from file. 
     * <p>
     * On failure, Attribute Certificate is not 
     * updated.
     * <p>
     * @param in_file identifies the file containing binary of attribute 
     *                certificate.
     * @param oError Error object that is filled in any problem during load.
     * @return True on successfully, false otherwise.
     */
    public boolean loadFromFile(String in_file, IErrorList oError) throws AttributeCertificateException
    {
        try{
            return x509Handler.loadFromFile(in_file, oError);
        }
         catch(X509AttributeHandlerException ex){
             throw new AttributeCertificateException(ex);
         }
    }

    
    /**
     * Loads an Attribute Certificate from buffered instance in order to retreive attribute certificate.
     * <p>
     * On failure, Attribute Certificate is not updated.
     * <p>
     *
     * @param bis Identifies the buffered instance containing certificate.
     * @param oError Error object that is filled in any problem during load.
     * @return True, if loaded correctly. False otherwise.
     */
    public boolean load(BufferedInputStream bis, IErrorList oError) throws AttributeCertificateException
    {
          try{
              return x509Handler.load(bis, oError);
          }
           catch(X509AttributeHandlerException ex){
               throw new AttributeCertificateException(ex);
           }
    }
    
    
    /**
     * Loads an Attribute Certificate from binary instance in order to retreive attribute certificate.
     * <p>
     * On failure, Attribute Certificate is not updated.
     * <p>
     *
     * @param in_encoded binary array containing the attribute certificate.
     * @throws AttributeCertificateException if failure occurs.
     */
    public IAttributeCertificate loadFromEncoded(byte[] in_encoded) throws AttributeCertificateException
    {
        try{
            return x509Handler.loadFromEncoded(in_encoded);
        }
         catch(X509AttributeHandlerException ex){
             throw new AttributeCertificateException(ex);
         }
    }
    
    
    /**
     * Loads an Attribute Certificate from instance in order to retreive attribute certificate.
     * <p>
     * Replaces the current handler with a new one built from the given instance.
     * <p>
     *
     * @param in_attribute Attribute Certificate to load.
     * @throws AttributeCertificateException if failure occurs.
     */
    public IAttributeCertificate load(IAttributeCertificate in_attribute) throws AttributeCertificateException
    {
        try{
            // Unlike the other loaders, this replaces the handler itself. If the constructor
            // throws, the field keeps the old handler, because the assignment happens only after
            // construction succeeds.
            x509Handler = new X509AttributeHandlerCS(in_attribute);
            
            // The result comes from the new handler, not from in_attribute directly.
            return x509Handler.getAttributeCertificate();
        }
         catch(X509AttributeHandlerException ex){
             throw new AttributeCertificateException(ex);
         }
    }    
    
    
    /**
     * Extract Attribute Certificate from a base64 attribute certificate.
     * <p>
     *
     * @param in_base64 Certificate containing by ASCII representation of base64 information.
     * @param oError Error object that is filled in any problem during load.
     * @throws AttributeCertificateException if an error occurs.
     */
    public boolean loadFromBase64(String in_base64, IErrorList oError)  throws AttributeCertificateException
    {
        try{
            return x509Handler.loadFromBase64(in_base64, oError);
        }
         catch(X509AttributeHandlerException ex){
             throw new AttributeCertificateException(ex);
         }
    }        
    
    
    /**
     * Convert X509 attribute certificate to format base64.
     * <p>
     * 
     * @return ASCII representation for base 64 string.
     * @throws AttributeCertificateException if an error occurs.
     */
    public String convertToBase64() throws AttributeCertificateException
    {
        try{
            return x509Handler.convertToBase64();
        }
         catch(X509AttributeHandlerException ex){
             throw new AttributeCertificateException(ex);
         }
    }    
    
    
    /**
     * Checks the validity of the attribute certificate by time
     * <p>
     * This method is able to verify that Attribute Certificate is valid according to the time machine.
     * <p>
     * 
     * @param oError Error object that is filled in any problem during verification.
     * @return True, if valid. False otherwise.
     * @throws AttributeCertificateException if failure occurs.
     */
    public boolean isValid(IErrorList oError) throws AttributeCertificateException   
    {
        try{
            return x509Handler.isValid(oError);
        }
         catch(X509AttributeHandlerException ex){
             throw new AttributeCertificateException(ex);
         }
    }
    
    
    /**
     * Checks the validity of the attribute certificate by date
     * <p>
     * This method is able to verify that Attribute Certificate is valid according to argument date.
     * <p>
     * 
     * @param in_time Date to check.
     * @param oError Error object that is filled in any problem during verification.
     * @return True, if valid. False otherwise.
     * @throws AttributeCertificateException if failure occurs.
     */
    public boolean isValid(Date in_time, IErrorList oError) throws AttributeCertificateException   
    {
        try{
            return x509Handler.isValid(in_time, oError);
        }
         catch(X509AttributeHandlerException ex){
             throw new AttributeCertificateException(ex);
         }
    }
    
    /**
     * There is no exception wrapping here. The handler's result and its entries in aErrorList are
     * the only outcome.
     */
    public boolean checkValidity(Date aData, IErrorList aErrorList)
    {
        return x509Handler.checkValidity(aData, aErrorList);
    }
    
   /**
     * Verifies that this Certificate was signed with the private key that corresponds 
     * to the specified public key. 
     * 
     * @param signatureAlg signature algorithm used to check the signature.
     * @param pubKey Assumed PublicKey
     * 
     * @throws AttributeCertificateException if failure occurs.
     */
    public boolean verify(String signatureAlg, PublicKey pubKey) throws AttributeCertificateException 
    {
        try{
            // A signature mismatch returns false. Errors raised inside the handler are rethrown as
            // AttributeCertificateException.
            return x509Handler.verify(signatureAlg, pubKey);
        }
         catch(X509AttributeHandlerException ex){
             throw new AttributeCertificateException(ex);
         }
    }
    
    
    /**
     * Returns a List of URLs of the CRL(s), one URL per DistributionPoint.
     * 
     * @return List of CRL URLs.
     * @throws AttributeCertificateException if an error occurs
     */
    public List<URL> getCRLDistributionPointsURL() throws AttributeCertificateException 
    {
        try{
            return x509Handler.getCRLDistributionPointsURL();
        }
         catch(X509AttributeHandlerException ex){
             throw new AttributeCertificateException(ex);
         }
    }
    
    
    /**
     * Returns the signature algorithm name from the Certificate
     * @return the signature algorithm name.
     */    
    public String getSigAlgName() 
    {
        return x509Handler.getSigAlgName();
    }
        
    
    /**
     * Returns the signature algorithm OID string from the Certificate
     * @return the signature algorithm OID string.
     */
    public String getSigAlgOID() 
    {
        return x509Handler.getSigAlgOID();
    }
    
        
    /**
     * Returns the signature bytes. If there isn't any signature bytes the return is null
     * @return the signature bytes, or null if these don't exist.
     */
    public byte []getSignature()
    {
        return x509Handler.getSignature();
    }    
        
    
    public String getSigAlgNameInAtttributeInfo()
    {
        // The method name keeps the interface's three-t spelling, while the handler method is
        // spelled differently.
        return x509Handler.getSigAlgNameInAttributeInfo();
    }
    
    
    public String getSigAlgOIDInAtttributeInfo()
    {
        return x509Handler.getSigAlgOIDInAttributeInfo();
    }
    
    public boolean isHolderBaseCertificateId() throws AttributeCertificateException
    {
        // Only the presence of the name object is tested. It is not formatted, so a missing entry
        // yields false rather than an exception.
        if(x509Handler.getHolderBaseCertificateIdIssuerAndSerialDN() != null)
            return true;
        return false;
    }
    
    
    /**
     * This is another extension that is sometimes found in an AC.
     * <p>
     * The Authority Information Access extension indicates how to access
     * information and services for the Authority that issued the AC in which the
     * extension appears.
     * 
     * @return a List of URLs with Authority Information Access.
     * @throws AttributeCertificateException if an error occurs
     */
    public List<URL> getAuthorityInformationAccess() throws AttributeCertificateException
    {
        try{
            return x509Handler.getAuthorityInformationAccess();
        }
         catch(X509AttributeHandlerException ex){
             throw new AttributeCertificateException(ex);
         }        
    }
    
    
    /**
     * Extracts the KeyId value from the Authority Key Identifier extension, as defined in
     * X.509. The KeyId is an octet string of up to 20 bytes.
     * See RFC 2459 or X.509 for details of this extension.
     *
     * @return The keyId value of the Authority Key Identifier extension.
     * @throws AttributeCertificateException if an error occurs
     */
    public byte[] getAuthorityKeyIdentifierKeyId() throws AttributeCertificateException
    {
        try{
            return x509Handler.getAuthorityKeyIdentifierKeyId();
        }
         catch(X509AttributeHandlerException ex){
             throw new AttributeCertificateException(ex);
         }             
    }
    
    
    /**
     * Extracts the Subject Key Identifier value from the Subject Key Identifier extension, as defined in
     * X.509. The SKI is an octet string of up to 20 bytes.
     * See RFC 2459 or X.509 for details of this extension.
     *
     * @return The value of the Subject Key Identifier extension.
     * @throws AttributeCertificateException if an error occurs
     */
    public byte[] getSubjectKeyIdentifier() throws AttributeCertificateException
    {
        try{
            return x509Handler.getSubjectKeyIdentifier();
        }
         catch(X509AttributeHandlerException ex){
             throw new AttributeCertificateException(ex);
         }                     
    }
    
    
    public boolean isNoRevAvail() throws AttributeCertificateException
    {
        try{
            return x509Handler.isNoRevAvail();
        }
         catch(X509AttributeHandlerException ex){
             throw new AttributeCertificateException(ex);
         }                             
    }
    
    
    /**
     * Extracts the avaible Attribute identifiers from the Autribute Certificate.
     * Normally, in the Attribute Certificate exists many Attribute identifiers but
     * in order to optimal the access in the search of a many attributes, is possible
     * to get this list of OIDs present on Attributes and then find the associated
     * attribute having one element of this list with the public method: findAttribute.
     * 
     * @return a list of attributes identifiers.
     */
    public List<String> getListOfAttributes()
    {
        // OIDs from this list can be passed to findAttribute one at a time.
        return x509Handler.getListOfAttributes();
    }
    
    
    /**
     * Extracts the value associated to the attribute identifier.
     * 
     * @param aOIDAttribute the attrinute OID.
     * @return a array of bytes value associated for the attribute OID.
     */
    public byte[] findAttribute(String aOIDAttribute)
    {
        return x509Handler.findAttribute(aOIDAttribute);
    }
    
    
    /**
     * Extracts the value associated to the attribute identifier.
     * 
     * @param aOIDAttribute the attrinute OID.
     * @param aPos initial position to find the attribute.
     * @return a array of bytes value associated for the attribute OID.
     */
    public byte[] findAttribute(String aOIDAttribute, int aPos)
    {
        // aPos is passed through unchecked. Its range and meaning are decided by the handler.
        return x509Handler.findAttribute(aOIDAttribute, aPos);
    }
}
