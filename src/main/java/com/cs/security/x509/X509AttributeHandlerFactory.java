/*
 * Creates IX509AttributeHandler instances, and only of the X509AttributeHandlerCS kind. The
 * untyped overloads return one directly, optionally built around an attribute certificate. The
 * typed overloads check the requested type name first and throw X509AttributeHandlerException
 * carrying NOT_SUPPORTED_YET_EXCEPTION for any other name.
 */
package com.cs.security.x509;

import com.cs.security.attribcert.IAttributeCertificate;

public class X509AttributeHandlerFactory {

    /**
     * Value 1, used as the exception code when a handler type name is not recognized.
     */
    public final static long NOT_SUPPORTED_YET_EXCEPTION = 1;

    public static IX509AttributeHandler getInstance() throws X509AttributeHandlerException {
        return new X509AttributeHandlerCS();
    }

    public static IX509AttributeHandler getInstance(IAttributeCertificate certificate) throws X509AttributeHandlerException {

        return new X509AttributeHandlerCS(certificate);
    }

    public static IX509AttributeHandler getInstance(String x509HandlerType) throws X509AttributeHandlerException {

        // Case is ignored, so "x509attributehandlercs" also matches; a null type name throws
        // NullPointerException rather than the handler exception.
        if (x509HandlerType.equalsIgnoreCase("X509AttributeHandlerCS")) {
            return new X509AttributeHandlerCS();
        }

        throw new X509AttributeHandlerException(NOT_SUPPORTED_YET_EXCEPTION, X509AttributeHandlerFactory.class.getCanonicalName(), "Not supported yet");

    }

    public static IX509AttributeHandler getInstance(String x509HandlerType, IAttributeCertificate certificate) throws X509AttributeHandlerException {

        if (x509HandlerType.equalsIgnoreCase("X509AttributeHandlerCS")) {
            return new X509AttributeHandlerCS(certificate);
        }
        throw new X509AttributeHandlerException(NOT_SUPPORTED_YET_EXCEPTION, X509AttributeHandlerFactory.class.getCanonicalName(), "Not supported yet");
    }

}
