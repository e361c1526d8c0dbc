/*
 * Exception raised by SignaturePolicyXMLDSigBuilder when encoding or decoding fails, passing a
 * numeric code, class name, description and optional cause to BaseException.
 */
package com.cs.espolicy.xmldsig;

import com.cs.exception.BaseException;

public class SignaturePolicyXMLDSigBuilderException extends BaseException{

    public SignaturePolicyXMLDSigBuilderException()
    {

    }

    /**
     * Wraps a cause without a code or description, for callers that have nothing more to add.
     */
    public SignaturePolicyXMLDSigBuilderException(Throwable ex)
    {
        super(ex);

    }

    public SignaturePolicyXMLDSigBuilderException(long in_code, String in_class_name, String in_description)
    {
        super(in_code, in_class_name, in_description);
    }


    /**
     * The builder uses this form, passing ENCODE_EXCEPTION or DECODE_EXCEPTION along with the
     * original exception.
     */
    public SignaturePolicyXMLDSigBuilderException(long in_code, String in_class_name, String in_description, Throwable in_exception)
    {
        super(in_code, in_class_name, in_description, in_exception);
    }
}
