package com.cs.security.pkcs10;

import com.cs.exception.BaseException;

/**
 * PKCS#10 exception
 * 
 */
public class PKCS10CSException extends BaseException
{
    /**
     * Constructor of the PKCS10CSException
     */
    public PKCS10CSException()
    {
    }
    
    /**
     * Constructor of the PKCS10CSException
     * @param ex exception
     */
    public PKCS10CSException(Throwable ex)
    {
        // PKCS10Engine wraps every checked failure of encodeAndSign and verify in this type,
        // passing the caught exception here.
        super(ex);
    }
    
    /**
     * Constructor of the PKCS10CSException
     * @param in_code the exception code
     * @param in_class_name the class name
     * @param in_description the description
     */
     public PKCS10CSException(long in_code, 
                              String in_class_name,
                              String in_description)
     {
         // This class adds no fields, and the code and description are passed unchanged to
         // BaseException.
         super(in_code, in_class_name, in_description);
     }
     
     /**
      * Constructor of the PKCS10CSException
      * @param in_code the exception code
      * @param in_class_name class name
      * @param in_description describes the thrown exception
      * @param in_exception exception to encapsulate
      */
     public PKCS10CSException(long in_code, 
                              String in_class_name,
                              String in_description,
                              Throwable in_exception)
     {
         super(in_code, in_class_name, in_description, in_exception);
     }
}
