package com.cs.security.x509;

import com.cs.exception.BaseException;

/**
 * Exceptions thrown by the X509 CRL Handler class.
 */
public class CRLHandlerException extends BaseException{
    
    /** Empty constructor */
    public CRLHandlerException() {
        // Builds an exception with no code, description or cause.
        super();
    }
    
    
    /**
     * Wraps a lower-level cause without a code. CRLHandlerSun uses this form to rethrow
     * CRLException, PEMException and X509CertificateHandlerException.
     */
    public CRLHandlerException( Throwable ex ) {
        super( ex );
    }
    
    /**
     * Create the exception
     * @param in_code - exception code
     * @param in_class_name - class name
     * @param in_description - exception description
     */
    public CRLHandlerException( long in_code, String in_class_name, String in_description ) {
        super( in_code, in_class_name, in_description );
    }
    
    /**
     * Create the exception
     * @param in_code - exception code
     * @param in_class_name - class name
     * @param in_description - exception description
     * @param in_internal_exception - exception internal
     */
    public CRLHandlerException( long in_code, String in_class_name, String in_description, Throwable in_internal_exception ) {
        // Keeps both the code and the underlying cause, so callers can read either one.
        super( in_code, in_class_name, in_description, in_internal_exception );
    }
    
}
