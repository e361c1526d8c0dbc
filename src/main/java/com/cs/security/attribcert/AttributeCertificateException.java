/*
 * Error type for attribute certificate handling, declared by IAttributeCertificate.verify; each
 * constructor passes its arguments unchanged to BaseException, either a wrapped cause or a numeric
 * code, class name and description with an optional cause.
 */
package com.cs.security.attribcert;

import com.cs.exception.BaseException;

public class AttributeCertificateException extends BaseException {

    public AttributeCertificateException() {
    }

    public AttributeCertificateException(Throwable ex) {
        super(ex);
    }

    public AttributeCertificateException(long in_code, String in_class_name, String in_description) {
	super(in_code, in_class_name, in_description);
    }

    public AttributeCertificateException(long in_code, String in_class_name, String in_description, Throwable in_exception) {
	super(in_code, in_class_name, in_description, in_exception);
    }

}
