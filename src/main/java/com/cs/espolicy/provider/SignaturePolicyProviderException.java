/*
 * Exception raised by signature policy providers, passing a numeric code, the reporting class
 * name, a description and an optional cause to BaseException.
 */
package com.cs.espolicy.provider;

import com.cs.exception.BaseException;

public class SignaturePolicyProviderException extends BaseException{

    public SignaturePolicyProviderException()
    {

    }


    public SignaturePolicyProviderException(long in_code, String in_class_name, String in_description)
    {
        super(in_code, in_class_name, in_description);
    }


    /**
     * Used by the provider so that the original reflective or I/O exception travels along as the
     * cause.
     */
    public SignaturePolicyProviderException(long in_code, String in_class_name, String in_description, Throwable in_exception)
    {
        super(in_code, in_class_name, in_description, in_exception);
    }
}
