/*
 * Defines the checked exception for certificate handling, and each of its five constructors only
 * forwards its arguments to BaseException, so all storage of codes, descriptions and causes
 * happens there.
 */
package com.cs.sdk.security.certificate;

import com.cs.exception.BaseException;

/**
 * Exception raised for any errors occurred while handling a digital certificate.
 * 
 */

public class DigitalCertificateException extends BaseException {

    public DigitalCertificateException() {
        super();
    }

    public DigitalCertificateException( Throwable ex ) {
        super( ex );
    }

    public DigitalCertificateException( Exception ex ) {
        super( ex );
    }

    /**
     * Callers pass a numeric error code, such as a subclass constant, plus a class name and a
     * description; the 116 variant also carries the cause.
     */
    public DigitalCertificateException( long in_code,
                                        String in_class_name,
                                        String in_description ) {
        super( in_code,
               in_class_name,
               in_description );
    }

    public DigitalCertificateException( long in_code,
                                        String in_class_name,
                                        String in_description,
                                        Throwable in_exception ) {
        super( in_code,
               in_class_name,
               in_description,
               in_exception );
    }

}
