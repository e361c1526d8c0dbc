/*
 * Creates IX509CertificateHandler instances, and only of the X509CertificateHandlerSun kind. The
 * untyped overloads return one directly, optionally wrapping a given X509Certificate. The typed
 * overloads check the requested name first and throw X509CertificateHandlerException with
 * NOT_SUPPORTED_YET_EXCEPTION for any other name.
 */
package com.cs.security.x509;

import java.security.cert.X509Certificate;

public class X509CertificateHandlerFactory {

    /**
     * Value 1, used as the exception code when a handler type name is not recognized.
     */
    public final static long NOT_SUPPORTED_YET_EXCEPTION = 1;

    public static IX509CertificateHandler getInstance() throws X509CertificateHandlerException {
        return new X509CertificateHandlerSun();
    }

    public static IX509CertificateHandler getInstance(X509Certificate certificate) throws X509CertificateHandlerException {

        return new X509CertificateHandlerSun(certificate);
    }

    public static IX509CertificateHandler getInstance(String x509HandlerType) throws X509CertificateHandlerException {

        if (x509HandlerType.equalsIgnoreCase("X509CertificateHandlerSun")) {
            return new X509CertificateHandlerSun();
        }

        throw new X509CertificateHandlerException(NOT_SUPPORTED_YET_EXCEPTION, X509CertificateHandlerFactory.class.getCanonicalName(), "Not supported yet");

    }

    public static IX509CertificateHandler getInstance(String x509HandlerType, X509Certificate certificate) throws X509CertificateHandlerException {

        // Matching ignores case; a null type name fails with NullPointerException before any
        // handler is built.
        if (x509HandlerType.equalsIgnoreCase("X509CertificateHandlerSun")) {
            return new X509CertificateHandlerSun(certificate);
        }
        throw new X509CertificateHandlerException(NOT_SUPPORTED_YET_EXCEPTION, X509CertificateHandlerFactory.class.getCanonicalName(), "Not supported yet");
    }

}
