package com.cs.sdk.security.certificate;

import com.cs.security.cert.collections.CollOfCertificatePolicies;
import com.cs.security.cert.collections.CollOfCertificatePurposes;
import com.cs.security.cert.entity.CertificatePurpose;
import com.cs.security.cert.entity.CertificateType;
import com.cs.security.x509.IX509CertificateHandler;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.util.error.IErrorList;
import com.cs.util.map.Pair;

import java.io.BufferedInputStream;
import java.net.URL;
import java.security.PublicKey;
import java.security.cert.CertPath;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;

/**
 * Class that implements an X509 digital certificate
 */
public class X509DigitalCertificate extends DigitalCertificate implements IX509DigitalCertificate{
        
    /*
     * Handler wrapping the X509 certificate
     */
    protected IX509CertificateHandler x509Handler = null;
    
    /**
     * Constructor Method
     */
    public X509DigitalCertificate()  {
    }
    /**
     * Constructor Method
     * @param x509Handler
     */
    public X509DigitalCertificate(IX509CertificateHandler x509Handler) throws DigitalCertificateException{
        // Every delegating method below dereferences x509Handler. After the no-argument
        // constructor the handler is null, and only load(X509Certificate) can be called before one
        // is assigned.
        this();
        this.x509Handler = x509Handler;
    }
    
    /**
     * Get the X509 Digital Certificate
     * @return the X509 Digital Certificate
     */
    @Override
    public X509Certificate getX509Certificate() {
        // The plain getters pass the handler's values straight through and wrap no exception.
        return this.x509Handler.getX509Certificate();
    }
    
    /**
     * Get the cert serial number
     * @return the cert serial number
     */
    @Override
    public String getSerialNumber(){
        return this.x509Handler.getSerialNumber();
    }   
    
    /**
     * Get the subject DN
     * @return the subject DN
     */
    @Override
    public String getSubjectDN(){
        // RFC 2253 order puts the most specific name first, comma-separated, as in
        // "CN=Name,O=Org,C=BR".
        return this.x509Handler.getSubjectDN().getDN("RFC2253");
    }    
    
    /**
     * Get the issuer DN
     * @return the issuer DN
     */
    @Override
    public String getIssuerDN(){
        // Same RFC 2253 form as getSubjectDN, so the two strings can be compared directly.
        return this.x509Handler.getIssuerDN().getDN("RFC2253");
    }
    
    /**
     * Get the time from which the certificate is valid
     * @param in_format is the string with date format
     * @return the time from which the certificate is valid
     */
    @Override
    public String getNotBefore(String in_format){
        return this.x509Handler.getNotBefore(in_format);
    }
    
    /**
     * Get the time from which the certificate is valid
     * @return the time from which the certificate is valid
     */
    @Override
    public Date getNotBefore(){
        return this.x509Handler.getNotBefore();
    }
    
    /**
     * Get the time until which the certificate is valid
     * @param in_format is the string with date format
     * @return the time until which the certificate is valid
     */
    @Override
    public String getNotAfter(String in_format){
        return this.x509Handler.getNotAfter(in_format);
    }
    
    /**
     * Get the time until which the certificate is valid
     * @return the time until which the certificate is valid
     */
    @Override
    public Date getNotAfter(){
        return this.x509Handler.getNotAfter();
    }
    
    /**
     * Get the certification path associated with this certificate
     * @return the certification path associated with this certificate
     */
    @Override
    public CertPath getCertPath(){
        return this.x509Handler.getCertPath();
    }
    
    /**
     * Get the certification path and the certificate itself associated with this certificate in PKCS7 encoding (*.p7b).
     * @return the certification path associated with this certificate
     */
    @Override
    public byte[] getCertPathInPKCS7() throws CertificateEncodingException{
        return this.x509Handler.getCertPathInPKCS7();
    }
    
    /**
     * The method that checks if the certificate is self-signed 
     * @return true if the certificate is self-signed or false otherwise.
     * @throws DigitalCertificateException 
     */
    @Override
    public boolean isSelfSigned() throws DigitalCertificateException {
        // Each handler exception is wrapped in DigitalCertificateException, so callers deal with
        // this package's exception type only.
        try {
            return this.x509Handler.isSelfSigned();
        } catch(X509CertificateHandlerException ex) { throw new DigitalCertificateException(ex); }
    }
    
    /**
     * Get the key size of a digital certificate
     * @return The key size of a digital certificate
     */
    @Override
    public int getKeySize(){
        return this.x509Handler.getKeySize();
    }

    /**
     * Load an X509 Digital Certificate from a buffer
     * @param in_buffer the buffer to be processed
     * @param oErrorList (an encapsulator for the errors block)
     * @return true if everything is ok or false otherwise
     * @throws DigitalCertificateException 
     */
    public boolean loadFromBuffer(byte[] in_buffer, IErrorList oErrorList) throws DigitalCertificateException {
        try { 
            // Loads into the existing handler rather than creating one, so a handler must already
            // be set.
            return this.x509Handler.loadFromBuffer(in_buffer, oErrorList);
        } catch( X509CertificateHandlerException ex) { throw new DigitalCertificateException(ex); }
    }
    
    /**
     * Load an X509 Digital Certificate from a file
     */
    public boolean loadFromFile(String in_file, IErrorList oErrorList) throws DigitalCertificateException {
        try { 
            return this.x509Handler.loadFromFile(in_file, oErrorList);
        } catch( X509CertificateHandlerException ex) { throw new DigitalCertificateException(ex); }
    }    
    
    /**
     * Load an X509 Digital Certificate from a stream
     */
    public boolean load(BufferedInputStream bis, IErrorList oErrorList) throws DigitalCertificateException {
        try { 
            return this.x509Handler.load(bis, oErrorList);
        } catch( X509CertificateHandlerException ex) { throw new DigitalCertificateException(ex); }
    }    
    
    /**
     * Load an X509 digital certificate from the byte array (i.e., from an encoded)
     * @param in_encoded
     * @return the digital certificate
     * @throws DigitalCertificateException 
     */
    public X509Certificate loadFromEncoded(byte[] in_encoded)throws DigitalCertificateException{
        try { 
            return this.x509Handler.loadFromEncoded(in_encoded);
        } catch( X509CertificateHandlerException ex) { throw new DigitalCertificateException(ex); }
    }
    
    /**
     * Load an X509 Digital Certificate from a X509Certificate (e.g. X509CertificateJCE)
     * @param x509
     * @return the digital certificate (e.g. it could be a X509Certificate of Sun)
     * @throws DigitalCertificateException 
     */
    public X509Certificate load(X509Certificate x509)throws DigitalCertificateException{
        try { 
            // Replaces the current handler, including one given to the constructor, so every later
            // call works on this certificate. This is the only loader that works when no handler
            // was set.
            this.x509Handler = new X509CertificateHandlerSun(x509);
            // Returns what the new handler holds, not necessarily the same object that was passed
            // in.
            return this.x509Handler.getX509Certificate();
        } catch( X509CertificateHandlerException ex) { throw new DigitalCertificateException(ex); }
    }
    
    /**
     * Load an X509 Digital Certificate from a String in base64 (e.g. content of a .cer or .crt file)
     * @param in_base64
     * @param oErrorList
     * @return true if it has successfully loaded
     * @throws DigitalCertificateException 
     */
    public boolean loadFromBase64(String in_base64, IErrorList oErrorList) throws DigitalCertificateException {
        try { 
            return this.x509Handler.loadFromBase64(in_base64, oErrorList);
        } catch( X509CertificateHandlerException ex) { throw new DigitalCertificateException(ex); }
    }
    
    /**
     * Convert this digital certificate to a String in base64
     * @return this digital certificate on base64
     * @throws DigitalCertificateException 
     */
    public String convertToBase64() throws DigitalCertificateException {
        try { 
            return this.x509Handler.convertToBase64();
        } catch( X509CertificateHandlerException ex) { throw new DigitalCertificateException(ex); }
    }

    /**
     * Verify if the certificate is within its period of validity
     * @param oErrorList (an encapsulator for the errors block)
     * @return true if is valid or false otherwise
     * @throws DigitalCertificateException 
     */
    @Override
    public boolean isValid(IErrorList oErrorList) throws DigitalCertificateException {
        try { 
            // Validity is checked against the handler's notion of the current time; use the Date
            // overload to check a specific instant.
            return this.x509Handler.isValid(oErrorList);
        } catch( X509CertificateHandlerException ex) { throw new DigitalCertificateException(ex); }
    }
    
    /**
     * Verify if the certificate is within its period of validity at the given date
     * @param date
     * @param oErrorList
     * @return true if is valid or false otherwise
     * @throws DigitalCertificateException 
     */
    @Override
    public boolean isValid(Date date, IErrorList oErrorList) throws DigitalCertificateException {
        try { 
            return this.x509Handler.isValid(date, oErrorList);
        } catch( X509CertificateHandlerException ex) { throw new DigitalCertificateException(ex); }
    }

    /**
     * Checks that the given date is within the certificate's validity period.
     * @param date
     * @param oErrorList
     * @return true if given date is within certificate's validity or false otherwise.
     */
    @Override
    public boolean checkValidity(Date date, IErrorList oErrorList) {
        // Unlike isValid, nothing is wrapped here, and the outcome comes only through the return
        // value and oErrorList.
        return this.x509Handler.checkValidity(date, oErrorList);
    }
    
    @Override
   public List<CertificateType> getCertificateType(CollOfCertificatePolicies collOfCertificatePolicies) throws DigitalCertificateException {
        try {
            // Types are determined against the policy collection passed in, so the result depends
            // on which policies the caller supplies.
            return this.x509Handler.getCertificateType(collOfCertificatePolicies);
        } catch(X509CertificateHandlerException ex) { throw new DigitalCertificateException(ex); }
    }
    
    @Override
    public CollOfCertificatePolicies getCertificatePolicies(CollOfCertificatePolicies collOfCertificatePolicies) throws DigitalCertificateException {
        try {
            return this.x509Handler.getCertificatePolicies(collOfCertificatePolicies);
        } catch(X509CertificateHandlerException ex) { throw new DigitalCertificateException(ex); }
    }
    
    @Override
    public List<CertificatePurpose> getCertificatePurposes(CollOfCertificatePurposes collOfCertificatePurposes) throws DigitalCertificateException {
        try {
            return this.x509Handler.getCertificatePurposes(collOfCertificatePurposes);
        } catch(X509CertificateHandlerException ex) { throw new DigitalCertificateException(ex); }
    }
    
    @Override
    public List<URL> getCRLDistributionPointsURL() throws DigitalCertificateException {
        try {
            // Each handler exception is wrapped as DigitalCertificateException.
            return this.x509Handler.getCRLDistributionPointsURL();
        } catch(X509CertificateHandlerException ex) { throw new DigitalCertificateException(ex); }
    }
    
    @Override
    public List<Pair<String, String>> getSubjectAlternativeNames() throws DigitalCertificateException {
        try {
            // Each entry is a Pair of two strings taken from the certificate's subject alternative
            // names.
            return this.x509Handler.getSubjectAlternativeNames();
        } catch(X509CertificateHandlerException ex) { throw new DigitalCertificateException(ex); }
    }
    
    @Override
    public PublicKey getPublicKey(){
        return this.x509Handler.getPublicKey();
    }
    
    @Override
    public boolean isCA(){
        return this.x509Handler.isCA();
    }
    
    @Override
    public int getCaPathLength() {
        return this.x509Handler.getCaPathLength();
    }
    
    @Override
    public String getSigAlgName(){
        return this.x509Handler.getSigAlgName();
    }
    
    /**
     * The dotted form of the signature algorithm, for example "1.2.840.113549.1.1.11" for
     * SHA256withRSA.
     */
    @Override
    public String getSigAlgOID(){
        return this.x509Handler.getSigAlgOID();
    }

}
