package com.cs.sdk.security.attribcert;

import com.cs.exception.BaseException;

/**
 * Identifies a general exception that can throws out by components present in 
 * this library.
 * <p>
 * This class normally is subclassed to define your own exception types.
 */
public class AttributeCertificateException extends  BaseException
{

    /**
     * Creates an exception.
     */
    public AttributeCertificateException()
    {
        super();
    }

    /**
     * Creates an exception with another exception object.
     * <p>
     * This function is to be used whenever a catch block is used to capture
     * an exception and define a new exception type.
     * 
     * @param aException The throwable object.
     */
    public AttributeCertificateException(Throwable aException)
    {
        // An argument whose static type is Exception binds to the more specific overload below.
        // Both overloads forward the same object to BaseException.
        super(aException);
    }

    /**
     * Creates an exception with another exception object.
     * <p>
     * This function is to be used whenever a catch block is used to capture
     * an exception and define a new exception type.
     * 
     * @param aException The throwable object.
     */
    public AttributeCertificateException(Exception aException)
    {
        super(aException);
    }
    
    /**
     * Creates an exception.
     * 
     * @param aNumber Identifies the exception.
     * @param aClassName The name of class that generated this exception.
     * @param aMessage Your own implementation message.
     */
    public AttributeCertificateException(long aNumber, String aClassName, String aMessage)
    {
        // aNumber is an error identifier chosen by the caller. The student classes in this package
        // report 0 through the error list rather than through this exception.
        super(aNumber, aClassName, aMessage);
    }

    /**
     * Creates an exception.
     * <p>
     * This function is to be used whenever a catch block is used to capture
     * an exception and define a new exception type.
     * In this case, the exception generated is a subclass of BaseException and
     * optionally, an exception could be passed by parameter.
     * 
     * @param aNumber Identifies the exception.
     * @param aClassName The name of class that generated this exception.
     * @param aMessage Your own implementation message.
     * @param aException The exception object.
     */
    public AttributeCertificateException(long aNumber, String aClassName, String aMessage, 
                                         Throwable aException)
    {
        super(aNumber, aClassName, aMessage, aException);
    }
}
