/*
 * Builds attribute certificate handlers, choosing between X509AttributeCertificateHandler and its
 * X509AttributeCertificateICPBrasilHandler subclass. Overloads given a type string pick the class
 * from that string. The others also build an ICPBrasil handler over the same certificate and run
 * its discoverTheDigitalCertificateType, which looks for the certificate's issuer in a certificate
 * repository. If that lookup sets the ICPBrasil flag, the ICPBrasil handler is returned, otherwise
 * the plain one. Overloads that take an IErrorList return null when loading reports false, and
 * discovery failures, including failed student attribute checks, propagate as
 * AttributeCertificateException.
 */
package com.cs.sdk.security.attribcert;

import com.cs.security.attribcert.IAttributeCertificate;
import com.cs.util.error.IErrorList;

import java.io.BufferedInputStream;
import java.security.cert.X509Certificate;

public class X509AttributeCertificateHandlerFactory {
    /**
     * Nothing is loaded into the handler this method returns. "Generic" and any unrecognized value
     * both give the plain handler, and only an exact, case-sensitive "ICPBrasil" gives the
     * subclass. The type must be non-null, because equals is called on it. Unlike the overloads
     * that take a certificate, this one never sets the ICPBrasil flag.
     */
    public static IX509AttributeCertificateHandler newInstance(String x509AttributeCertificateHandlerType) throws AttributeCertificateException {        
        if (x509AttributeCertificateHandlerType.equals("Generic")) {
            return new X509AttributeCertificateHandler();
        } else {
            if (x509AttributeCertificateHandlerType.equals("ICPBrasil")) {
                return new X509AttributeCertificateICPBrasilHandler();                
            } else {
                return new X509AttributeCertificateHandler();
            }
        }
    }

    /**
     * Both handlers are built from the same certificate, but only the ICPBrasil one runs
     * discovery. Discovery searches the shared CertificateReposMng repository for the issuer and
     * sets the flag that isICPBrasil reads. If the flag stays false, the plain handler is returned
     * as constructed and the other is dropped.
     */
    public static IX509AttributeCertificateHandler newInstance(IAttributeCertificate certificate) throws AttributeCertificateException {
        IX509AttributeCertificateHandler x509DigitalCertificateHandler = new X509AttributeCertificateHandler(certificate);
        IX509AttributeCertificateHandler x509AttributeCertificateICPBrasilHandler = new X509AttributeCertificateICPBrasilHandler(certificate);
        x509AttributeCertificateICPBrasilHandler.discoverTheDigitalCertificateType();
        if (((X509AttributeCertificateICPBrasilHandler) x509AttributeCertificateICPBrasilHandler).isICPBrasil()) {            
            return x509AttributeCertificateICPBrasilHandler;
        }
        else {
            return x509DigitalCertificateHandler;
        }
    }

    /**
     * Selects the handler the same way as the single-argument overload. During discovery,
     * isICPBrasil appends a non-null issuerCertificate field to the repository's candidates, so an
     * issuer that the repository lacks can still be matched.
     */
    public static IX509AttributeCertificateHandler newInstance(IAttributeCertificate certificate, X509Certificate issuerCertificate) throws AttributeCertificateException {
        IX509AttributeCertificateHandler x509DigitalCertificateHandler = new X509AttributeCertificateHandler(certificate, issuerCertificate);
        IX509AttributeCertificateHandler x509AttributeCertificateICPBrasilHandler = new X509AttributeCertificateICPBrasilHandler(certificate, issuerCertificate);
        x509AttributeCertificateICPBrasilHandler.discoverTheDigitalCertificateType();
        if (((X509AttributeCertificateICPBrasilHandler) x509AttributeCertificateICPBrasilHandler).isICPBrasil()) {
            return x509AttributeCertificateICPBrasilHandler;
        }
        else {
            return x509DigitalCertificateHandler;
        }
    }

    /**
     * The caller fixes the class here instead of having it looked up. For "ICPBrasil" the flag is
     * set before discovery, so discoverTheDigitalCertificateType skips the repository search and
     * goes straight to the ICPBrasil and student checks. A null type throws NullPointerException,
     * and unrecognized values fall back to the plain handler.
     */
    public static IX509AttributeCertificateHandler newInstance(IAttributeCertificate certificate, String x509DigitalCertificateHandlerType) throws AttributeCertificateException {
        IX509AttributeCertificateHandler x509DigitalCertificateHandler = new X509AttributeCertificateHandler();
        if (x509DigitalCertificateHandlerType.equals("Generic")) {
            x509DigitalCertificateHandler = new  X509AttributeCertificateHandler();
        } else {
            if (x509DigitalCertificateHandlerType.equals("ICPBrasil")) {
                x509DigitalCertificateHandler = new X509AttributeCertificateICPBrasilHandler();
                ((X509AttributeCertificateICPBrasilHandler)x509DigitalCertificateHandler).setIcpBrasil(true);
            }     
            else {
                x509DigitalCertificateHandler = new X509AttributeCertificateHandler();
            }
        }    
        // Loading must come before discovery, because the ICPBrasil override throws when
        // x509AttributeHandler has not been set.
        x509DigitalCertificateHandler.load(certificate);
        x509DigitalCertificateHandler.discoverTheDigitalCertificateType();
        return x509DigitalCertificateHandler;
    }

    /**
     * The buffer is loaded into a plain handler first, and a false result ends with null, so
     * callers must check for null and read oErrorList. The loaded handler is then given to the
     * ICPBrasil constructor instead of loading the buffer a second time.
     */
    public static IX509AttributeCertificateHandler newInstance(byte[] in_buffer, IErrorList oErrorList) throws AttributeCertificateException {
        IX509AttributeCertificateHandler x509DigitalCertificateHandler = new X509AttributeCertificateHandler();
        if (!x509DigitalCertificateHandler.loadFromBuffer(in_buffer, oErrorList)) {
            return null;
        }
        IX509AttributeCertificateHandler x509AttributeCertificateICPBrasilHandler = new X509AttributeCertificateICPBrasilHandler((X509AttributeCertificateHandler)x509DigitalCertificateHandler);
        x509AttributeCertificateICPBrasilHandler.discoverTheDigitalCertificateType();
        if (((X509AttributeCertificateICPBrasilHandler) x509AttributeCertificateICPBrasilHandler).isICPBrasil()) {
            return x509AttributeCertificateICPBrasilHandler;
        }
        else {
            return x509DigitalCertificateHandler;
        }
    }

    /**
     * The issuer certificate is set on the plain handler before loading and is also given to the
     * ICPBrasil handler, whose discovery compares it against the attribute certificate's issuer
     * fields.
     */
    public static IX509AttributeCertificateHandler newInstance(byte[] in_buffer, X509Certificate issuerCertificate, IErrorList oErrorList) throws AttributeCertificateException {
        IX509AttributeCertificateHandler x509DigitalCertificateHandler = new X509AttributeCertificateHandler();
        ((X509AttributeCertificateHandler) x509DigitalCertificateHandler).setIssuerCertificate(issuerCertificate);
        if (!x509DigitalCertificateHandler.loadFromBuffer(in_buffer, oErrorList)) {
            return null;
        }
        IX509AttributeCertificateHandler x509AttributeCertificateICPBrasilHandler = new X509AttributeCertificateICPBrasilHandler((X509AttributeCertificateHandler)x509DigitalCertificateHandler, issuerCertificate);
        x509AttributeCertificateICPBrasilHandler.discoverTheDigitalCertificateType();
        if (((X509AttributeCertificateICPBrasilHandler) x509AttributeCertificateICPBrasilHandler).isICPBrasil()) {
            return x509AttributeCertificateICPBrasilHandler;
        }
        else {
            return x509DigitalCertificateHandler;
        }
    }

    /**
     * Buffer counterpart of the type-forced overload. A failed load returns null before discovery
     * runs, and "ICPBrasil" again bypasses the repository search through the flag.
     */
    public static IX509AttributeCertificateHandler newInstance(byte[] in_buffer, String x509DigitalCertificateHandlerType, IErrorList oErrorList) throws AttributeCertificateException {
        IX509AttributeCertificateHandler x509DigitalCertificateHandler = new X509AttributeCertificateHandler();
        if (x509DigitalCertificateHandlerType.equals("Generic")) {
            x509DigitalCertificateHandler = new X509AttributeCertificateHandler();
        } else {
            if (x509DigitalCertificateHandlerType.equals("ICPBrasil")) {
                x509DigitalCertificateHandler = new X509AttributeCertificateICPBrasilHandler();
                ((X509AttributeCertificateICPBrasilHandler)x509DigitalCertificateHandler).setIcpBrasil(true);
            }     
            else {
                x509DigitalCertificateHandler = new X509AttributeCertificateHandler();
            }
        }
        if (!x509DigitalCertificateHandler.loadFromBuffer(in_buffer, oErrorList)) {
            return null;
        }        
        x509DigitalCertificateHandler.discoverTheDigitalCertificateType();
        return x509DigitalCertificateHandler;        
    }

    /**
     * File counterpart of the buffer overload: it returns null when loadFromFile reports false,
     * and otherwise wraps, runs discovery and selects the same way.
     */
    public static IX509AttributeCertificateHandler newInstance(String in_file, IErrorList oErrorList) throws AttributeCertificateException {
        IX509AttributeCertificateHandler x509DigitalCertificateHandler = new X509AttributeCertificateHandler();
        if (!x509DigitalCertificateHandler.loadFromFile(in_file, oErrorList)) {
            return null;
        }
        IX509AttributeCertificateHandler x509AttributeCertificateICPBrasilHandler = new X509AttributeCertificateICPBrasilHandler((X509AttributeCertificateHandler)x509DigitalCertificateHandler);
        x509AttributeCertificateICPBrasilHandler.discoverTheDigitalCertificateType();
        if (((X509AttributeCertificateICPBrasilHandler) x509AttributeCertificateICPBrasilHandler).isICPBrasil()) {
            return x509AttributeCertificateICPBrasilHandler;
        }
        else {
            return x509DigitalCertificateHandler;
        }
    }

    /**
     * File counterpart of the buffer overload that takes an issuer; the issuer is set on the plain
     * handler before loadFromFile runs.
     */
    public static IX509AttributeCertificateHandler newInstance(String in_file, X509Certificate issuerCertificate, IErrorList oErrorList) throws AttributeCertificateException {
        IX509AttributeCertificateHandler x509DigitalCertificateHandler = new X509AttributeCertificateHandler();
        ((X509AttributeCertificateHandler) x509DigitalCertificateHandler).setIssuerCertificate(issuerCertificate);
        if (!x509DigitalCertificateHandler.loadFromFile(in_file, oErrorList)) {
            return null;
        }
        IX509AttributeCertificateHandler x509AttributeCertificateICPBrasilHandler = new X509AttributeCertificateICPBrasilHandler((X509AttributeCertificateHandler)x509DigitalCertificateHandler, issuerCertificate);
        x509AttributeCertificateICPBrasilHandler.discoverTheDigitalCertificateType();
        if (((X509AttributeCertificateICPBrasilHandler) x509AttributeCertificateICPBrasilHandler).isICPBrasil()) {
            return x509AttributeCertificateICPBrasilHandler;
        }
        else {
            return x509DigitalCertificateHandler;
        }
    }

    /**
     * File counterpart of the type-forced buffer overload: it returns null on a failed load, and
     * otherwise runs discovery on the chosen class.
     */
    public static IX509AttributeCertificateHandler newInstance(String in_file, String x509DigitalCertificateHandlerType, IErrorList oErrorList) throws AttributeCertificateException {
        IX509AttributeCertificateHandler x509DigitalCertificateHandler = new X509AttributeCertificateHandler();
        if (x509DigitalCertificateHandlerType.equals("Generic")) {
            x509DigitalCertificateHandler = new X509AttributeCertificateHandler();
        } else {
            if (x509DigitalCertificateHandlerType.equals("ICPBrasil")) {
                x509DigitalCertificateHandler = new X509AttributeCertificateICPBrasilHandler();
                ((X509AttributeCertificateICPBrasilHandler)x509DigitalCertificateHandler).setIcpBrasil(true);
            }     
            else {
                x509DigitalCertificateHandler = new X509AttributeCertificateHandler();
            }
        }
        if (!x509DigitalCertificateHandler.loadFromFile(in_file, oErrorList)) {
            return null;
        }
        x509DigitalCertificateHandler.discoverTheDigitalCertificateType();
        return x509DigitalCertificateHandler;        
    }

    /**
     * Stream counterpart of the buffer overload; load(bis, oErrorList) reads the certificate, and
     * null is returned if it reports false.
     */
    public static IX509AttributeCertificateHandler newInstance(BufferedInputStream bis, IErrorList oErrorList) throws AttributeCertificateException {
        IX509AttributeCertificateHandler x509DigitalCertificateHandler = new X509AttributeCertificateHandler();
        if (!x509DigitalCertificateHandler.load(bis, oErrorList)) {
            return null;
        }
        IX509AttributeCertificateHandler x509AttributeCertificateICPBrasilHandler = new X509AttributeCertificateICPBrasilHandler((X509AttributeCertificateHandler)x509DigitalCertificateHandler);
        x509AttributeCertificateICPBrasilHandler.discoverTheDigitalCertificateType();
        if (((X509AttributeCertificateICPBrasilHandler) x509AttributeCertificateICPBrasilHandler).isICPBrasil()) {
            return x509AttributeCertificateICPBrasilHandler;
        }
        else {
            return x509DigitalCertificateHandler;
        }

    }

    /**
     * Unlike the other loading overloads, this one takes no error list and never returns null;
     * discovery runs directly after loadFromEncoded.
     */
    public static IX509AttributeCertificateHandler newInstance(byte[] in_encoded) throws AttributeCertificateException {
        IX509AttributeCertificateHandler x509DigitalCertificateHandler = new X509AttributeCertificateHandler();
        x509DigitalCertificateHandler.loadFromEncoded(in_encoded);
        IX509AttributeCertificateHandler x509AttributeCertificateICPBrasilHandler = new X509AttributeCertificateICPBrasilHandler((X509AttributeCertificateHandler)x509DigitalCertificateHandler);
        x509AttributeCertificateICPBrasilHandler.discoverTheDigitalCertificateType();
        if (((X509AttributeCertificateICPBrasilHandler) x509AttributeCertificateICPBrasilHandler).isICPBrasil()) {
            return x509AttributeCertificateICPBrasilHandler;
        }
        else {
            return x509DigitalCertificateHandler;
        }
    }
}
