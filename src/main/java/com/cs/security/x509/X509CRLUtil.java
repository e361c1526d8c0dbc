/*
 * Computes a thumbprint of a CRL by hashing its encoded bytes, using SHA-1 when no algorithm is
 * given. Encoding failures and unknown algorithm names are logged at FATAL level and rethrown
 * wrapped in X509CertificateHandlerException.
 */
package com.cs.security.x509;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CRLException;
import java.security.cert.X509CRL;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class X509CRLUtil {

    public synchronized static byte[] getThumbprint(X509CRL x509Crl) throws X509CertificateHandlerException {
        return getThumbprint(x509Crl, "SHA-1");
    }

    /**
     * Both methods synchronize on the class, so concurrent calls run one at a time. The digest
     * length follows the algorithm, for example 20 bytes for SHA-1.
     */
    public synchronized static byte[] getThumbprint(X509CRL x509Crl, String algorithm) throws X509CertificateHandlerException {

        byte[] hash = null;
        MessageDigest md = null;

        try {

            md = MessageDigest.getInstance(algorithm);
            md.update(x509Crl.getEncoded());
            hash = md.digest();

        } catch (CRLException ex) {
            Logger.getLogger(X509CertificateUtil.class.getName()).log(Level.FATAL, null, ex);
            throw new X509CertificateHandlerException(ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(X509CertificateUtil.class.getName()).log(Level.FATAL, null, ex);
            throw new X509CertificateHandlerException(ex);
        }

        return hash;
    }
}
