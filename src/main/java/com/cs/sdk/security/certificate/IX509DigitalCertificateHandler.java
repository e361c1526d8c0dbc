/*
 * Declares the contract for loading one X509 certificate from a byte buffer, a file path, a
 * buffered stream, encoded bytes, Base64 text or an existing X509Certificate, exporting it back to
 * Base64, and checking its validity period now or at a given date. The boolean loaders and checks
 * report problems through the IErrorList they are given, while most methods can also throw
 * DigitalCertificateException.
 */
package com.cs.sdk.security.certificate;

import com.cs.security.x509.IX509CertificateHandler;
import com.cs.util.error.IErrorList;

import java.io.BufferedInputStream;
import java.security.cert.X509Certificate;
import java.util.Date;

/**
 * Interface that defines methods for an X509 digital certificate handler
 */
public interface IX509DigitalCertificateHandler {
    /**
     * Get the X509 digital certificate
     * @return the X509 digital certificate
     */
    public IX509DigitalCertificate getDigitalCertificate();
    public IX509CertificateHandler getCertificateHandler(); 
    public boolean loadFromBuffer(byte[] in_buffer, IErrorList oErrorList) throws DigitalCertificateException;
    public boolean loadFromFile(String in_file, IErrorList oErrorList) throws DigitalCertificateException;
    public boolean load(BufferedInputStream bis, IErrorList oErrorList) throws DigitalCertificateException;
    public X509Certificate loadFromEncoded(byte[] in_encoded) throws DigitalCertificateException;
    public X509Certificate load(X509Certificate x509) throws DigitalCertificateException;
    public boolean loadFromBase64(String in_base64, IErrorList oErrorList) throws DigitalCertificateException;
    public String convertToBase64() throws DigitalCertificateException;
    public boolean isValid(IErrorList oErrorList) throws DigitalCertificateException;
    public boolean isValid(Date date, IErrorList oErrorList) throws DigitalCertificateException;
    /**
     * Unlike both isValid overloads, this declares no checked exception, so an implementation must
     * report any failure through its boolean result and oErrorList.
     */
    public boolean checkValidity(Date date, IErrorList oErrorList) ;
    public void discoverTheDigitalCertificateType() throws DigitalCertificateException;
}
