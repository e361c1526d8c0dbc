/*
 * Error type for attribute certificate validation; like AttributeCertificateException, it only
 * forwards to BaseException either a wrapped cause or a numeric code, class name and description
 * with an optional cause.
 */
package com.cs.security.attribcert;

import com.cs.exception.BaseException;

public class AttributeCertificateValidatorException extends BaseException {

    public AttributeCertificateValidatorException() {
    }

    public AttributeCertificateValidatorException(Throwable ex) {
        super(ex);
    }

    public AttributeCertificateValidatorException(long in_code, String in_class_name, String in_description) {
	super(in_code, in_class_name, in_description);
    }

    public AttributeCertificateValidatorException(long in_code, String in_class_name, String in_description, Throwable in_exception) {
	super(in_code, in_class_name, in_description, in_exception);
    }

}
