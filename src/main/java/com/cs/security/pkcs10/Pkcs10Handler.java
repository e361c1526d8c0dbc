/*
 * Parses a certificate request from bytes or a stream through a CertificateRequestFactory and
 * keeps the result in certificateRequest, where getCertificateRequest and verify read it. Each
 * load picks a factory engine, either the fixed name "PKCS10" or one the caller names, backed by a
 * new CertificateRequestProvider. A parse failure is not thrown: it is reported as an error-list
 * entry and the load returns false. Read failures and the exceptions caught from verification are
 * wrapped in Pkcs10HandlerException. verify works on the request from the last successful load, so
 * a load returning true must come first.
 */
package com.cs.security.pkcs10;

import com.cs.security.factory.CertificateRequestFactory;
import com.cs.security.factory.CertificateRequestFactoryException;
import com.cs.security.interfaces.CertificateRequest;
import com.cs.security.provider.CertificateRequestProvider;
import com.cs.util.error.IErrorList;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class Pkcs10Handler
{

    /**
     * Numeric error codes for IErrorList entries; the load methods report code 3 when the factory
     * cannot parse the input.
     */
    public static final long BER_DECODING_EXCEPTION = 1;
    public static final long BER_GENERIC_DECODING_EXCEPTION = 2;
    public static final long CERTIFICATE_REQUEST_PARSER_ERROR = 3;
    /**
     * Assigned only when generateCertificateRequest returns, so a failed load leaves the previous
     * request in place.
     */
    protected CertificateRequest certificateRequest = null;

    public CertificateRequest getCertificateRequest()
    {
        return certificateRequest;
    }

    public boolean loadFromBuffer(byte[] io_encoded, IErrorList oErrorList) throws Pkcs10HandlerException
    {
        // The byte array is turned into a stream so that the stream-based load does the parsing
        // and the error reporting.
        BufferedInputStream bufferedInputStream = new BufferedInputStream(new ByteArrayInputStream(io_encoded));
        return load(bufferedInputStream, oErrorList);
    }

    public boolean load(InputStream in, IErrorList oErrorList) throws Pkcs10HandlerException
    {
        try
        {
            CertificateRequestFactory cf = CertificateRequestFactory.getInstance(
                    "PKCS10", new CertificateRequestProvider());
            certificateRequest = cf.generateCertificateRequest(in);
            return true;

        }
        catch (IOException ex)
        {
            // I/O failures abort with an exception instead of an error-list entry, unlike parse
            // failures.
            throw new Pkcs10HandlerException(ex);
        }
        catch (CertificateRequestFactoryException ex)
        {
            ex.printStackTrace();
            // The entry carries a description, a hint that DER or Base64/PEM input is expected,
            // and this class's canonical name.
            oErrorList.addError(CERTIFICATE_REQUEST_PARSER_ERROR,
                    "Error while parsing the Certificate Request.",
                    "Check the file contents. Should be Certificate Request encoded DER or Base64/PEM.",
                    this.getClass().getCanonicalName());
        }
        return false;
    }

    /**
     * Same as the two-argument load, but the factory engine is chosen by name and parse failures
     * are logged through log4j at INFO instead of printed.
     */
    public boolean load(String io_pkcs10EngineName, InputStream in, IErrorList oErrorList) throws Pkcs10HandlerException
    {
        try
        {
            CertificateRequestFactory cf = CertificateRequestFactory.getInstance(
                    io_pkcs10EngineName, new CertificateRequestProvider());
            certificateRequest = cf.generateCertificateRequest(in);
            return true;

        }
        catch (IOException ex)
        {
            throw new Pkcs10HandlerException(ex);
        }
        catch (CertificateRequestFactoryException ex)
        {
            Logger.getLogger(this.getClass()).log(Level.INFO, ex);
            oErrorList.addError(CERTIFICATE_REQUEST_PARSER_ERROR,
                    "Error while parsing the Certificate Request.",
                    "Check the file contents. Should be Certificate Request encoded DER or Base64/PEM.",
                    this.getClass().getCanonicalName());
        }
        return false;
    }

    public boolean verify() throws Pkcs10HandlerException
    {
        try
        {
            // Returns the request's own verification result; each exception caught below becomes
            // the cause of a Pkcs10HandlerException.
            return certificateRequest.verify();
        }
        catch (CertificateRequestException ex)
        {
            throw new Pkcs10HandlerException(ex);
        }
        catch (IllegalBlockSizeException ex)
        {
           throw new Pkcs10HandlerException(ex);
        }
        catch (BadPaddingException ex)
        {
           throw new Pkcs10HandlerException(ex);
        }
        catch (NoSuchPaddingException ex)
        {
            throw new Pkcs10HandlerException(ex);
        }
        catch (SignatureException ex)
        {
            throw new Pkcs10HandlerException(ex);
        }
        catch (InvalidKeyException ex)
        {
            throw new Pkcs10HandlerException(ex);
        }
        catch (NoSuchAlgorithmException ex)
        {
            throw new Pkcs10HandlerException(ex);
        }
    }
}
