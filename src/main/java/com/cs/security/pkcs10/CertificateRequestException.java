package com.cs.security.pkcs10;

import com.cs.exception.BaseException;

/**
 * Certificate Request exception
 * 
 */
public class CertificateRequestException extends BaseException
{
    /**
     * Constructor of the CertificateRequestException
     */
    public CertificateRequestException()
    {
    }
    
    /**
     * Constructor of the CertificateRequestException
     * @param ex exception
     */
    public CertificateRequestException(Throwable ex)
    {
        // PKCS10Engine logs this type and rethrows it wrapped in PKCS10CSException, so callers of
        // the engine see it only as a cause.
        super(ex);
    }
    
    /**
     * Constructor of the CertificateRequestException
     * @param in_code the exception code
     * @param in_class_name the class name
     * @param in_description the description
     */
     public CertificateRequestException(long in_code, 
                                        String in_class_name,
                                        String in_description)
     {
         // The code, class name and description go straight to BaseException, and this class adds
         // no state of its own.
         super(in_code, in_class_name, in_description);
     }
     
     /**
      * Constructor of the CertificateRequestException
      * @param in_code the exception code
      * @param in_class_name class name
      * @param in_description describes the thrown exception
      * @param in_exception exception to encapsulate
      */
     public CertificateRequestException(long in_code, 
                                        String in_class_name,
                                        String in_description,
                                        Throwable in_exception)
     {
         super(in_code, in_class_name, in_description, in_exception);
     }
}
