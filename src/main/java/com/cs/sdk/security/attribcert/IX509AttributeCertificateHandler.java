package com.cs.sdk.security.attribcert;

import com.cs.security.attribcert.IAttributeCertificate;
import com.cs.security.x509.IX509AttributeHandler;
import com.cs.util.error.IErrorList;

import java.io.BufferedInputStream;
import java.util.Date;

/**
 * Identifies the X509 Attribute Certificate Handler.
 * 
 */
public interface IX509AttributeCertificateHandler
{
    /**
     * Returns the high-level wrapper, while getX509AttributeHandler returns the handler that such
     * wrappers delegate to.
     */
    public IX509AttributeCertificate getAttributeCertificate();
    public IX509AttributeHandler getX509AttributeHandler();
    
    /**
     * Loads an Attribute from a binary Array.
     * <p>
     * On failure, Attribute Certificate is not be updated.
     * <p>
     * 
     * @param in_buffer binary containing certificate.
     * @param oError Error object that is filled in any problem during load.
     * @return True on successfully, false otherwise.
     */
    public boolean loadFromBuffer(byte in_buffer[], IErrorList oError) throws AttributeCertificateException;

    /**
     * Load an Attribute Certificate from file. 
     * <p>
     * On failure, Attribute Certificate is not updated.
     * <p>
     * @param in_file identifies the file containing binary of attribute 
     *                certificate.
     * @param oError Error object that is filled in any problem during load.
     * @return True on successfully, false otherwise.
     */
    public boolean loadFromFile(String in_file, IErrorList oError) throws AttributeCertificateException;

    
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
    public boolean load(BufferedInputStream bis, IErrorList oError) throws AttributeCertificateException;

    
    /**
     * Loads an Attribute Certificate from binary instance in order to retreive attribute certificate.
     * <p>
     * On failure, Attribute Certificate is not updated.
     * <p>
     *
     * @param aEncoded is the binary array containing the X509.
     * @return IAttributeCertificate containing object statements.
     * @throws AttributeCertificateException if failure occurs.
     */
    public IAttributeCertificate loadFromEncoded(byte[] aEncoded) throws AttributeCertificateException;
    
    /**
     * Loads an Attribute Certificate from instance in order to retreive attribute certificate.
     * <p>
     * On failure, Attribute Certificate is not updated.
     * <p>
     *
     * @param in_attribute Attribute Certificate to load.
     * @throws AttributeCertificateException if failure occurs.
     */
    public IAttributeCertificate load(IAttributeCertificate in_attribute) throws AttributeCertificateException;
    
    /**
     * There are two failure channels: a false return with details in oError, or a thrown
     * AttributeCertificateException.
     */
    public boolean loadFromBase64(String in_base64, IErrorList oError)  throws AttributeCertificateException;
    
    /**
     * Produces the text form that loadFromBase64 reads.
     */
    public String convertToBase64() throws AttributeCertificateException;
    
    /**
     * This is the undated form of isValid(Date, IErrorList), which checks against the current
     * time.
     */
    public boolean isValid(IErrorList oError) throws AttributeCertificateException;
    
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
    public boolean isValid(Date in_time, IErrorList oError) throws AttributeCertificateException;   
    
    /**
     * Unlike isValid, this declares no checked exception, so problems can be reported only through
     * the return value and aErrorList.
     */
    public boolean checkValidity(Date aData, IErrorList aErrorList);
    
    /**
     * @throws AttributeCertificateException if failure occurs.
     */
    public void discoverTheDigitalCertificateType() throws AttributeCertificateException;
}
