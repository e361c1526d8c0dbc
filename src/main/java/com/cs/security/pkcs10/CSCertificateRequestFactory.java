package com.cs.security.pkcs10;

import com.cs.security.factory.CertificateRequestFactory;
import com.cs.security.factory.CertificateRequestFactoryException;
import com.cs.security.factory.PublicKeyFactoryException;
import com.cs.security.interfaces.CertificateRequest;
import com.cs.security.util.SecurityUtilException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;

/**
 * Certificate Request
 *  
 */
public class CSCertificateRequestFactory extends CertificateRequestFactory
{
    /**
     * Generates a certificate request
     * @param in the certificate request encoded in an input stream
     * @return the certificate request constructed from input stream
     * encoded
     * @throws IOException using a block of bytes read from an input stream to initialize the certificate request
     * @throws CertificateRequestFactoryException encapsulates all exceptions that might occur
     */
    public CertificateRequest generateCertificateRequest(InputStream in) throws IOException, CertificateRequestFactoryException  
    {
        // CertificateRequestCSImpl parses the stream in its constructor. Its parsing and key
        // failures are wrapped into one factory exception, while IOException passes through
        // unchanged.
        try
        {   
            return new CertificateRequestCSImpl(in);
        }
        catch (SecurityUtilException ex)
        {
            // The three catches differ only in type, and each passes the caught exception to the
            // factory exception.
            throw new CertificateRequestFactoryException(ex);
        }
        catch (InvalidKeyException ex)
        {
            throw new CertificateRequestFactoryException(ex);
        }
        catch (PublicKeyFactoryException ex)
        {
            throw new CertificateRequestFactoryException(ex);
        }
    }
    
    /**
     * Generates a certificate request
     * @param fileName the name of the file holding the encoded certificate request
     * @return the certificate request constructed from the file contents
     * @throws IOException using a block of bytes read from an input stream to initialize the certificate request
     * @throws CertificateRequestFactoryException encapsulates all exceptions that might occur
     */
    public CertificateRequest generateCertificateRequest(String fileName) throws IOException, CertificateRequestFactoryException
    {
        // The file is opened here and handed to the stream overload. A missing file fails at once
        // with FileNotFoundException, which is an IOException.
        FileInputStream fileIn = new FileInputStream(fileName);
        try
        {
            return generateCertificateRequest(fileIn);
        }
        finally
        {
            fileIn.close();
        }
    }
}
