/*
 * Checked failure type for factory lookup. Every constructor only forwards to BaseException, and
 * getInstance uses the code, class name, description and cause form.
 */
package com.cs.security.factory;

import com.cs.exception.BaseException;

public class CertificateRequestFactoryException extends BaseException {
    public CertificateRequestFactoryException() {
        super();
    }
    public CertificateRequestFactoryException(Throwable ex) {
        super(ex);
    }
    public CertificateRequestFactoryException(long in_code, String in_class_name, String in_description) {
        super(in_code, in_class_name, in_description);
    }
    public CertificateRequestFactoryException(long in_code, String in_class_name, String in_description, Throwable in_exception) {
        super(in_code, in_class_name, in_description, in_exception);
    }
}
