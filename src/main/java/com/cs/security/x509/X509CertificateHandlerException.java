/*
 * Exception raised by the certificate-handler code and by X509CRLUtil. Each constructor passes its
 * arguments unchanged to BaseException: a cause, or a numeric code with the class name and a
 * description.
 */
package com.cs.security.x509;

import com.cs.exception.BaseException;

public class X509CertificateHandlerException extends BaseException {

    public X509CertificateHandlerException() {
        super();
    }

    public X509CertificateHandlerException(Throwable ex) {
        super(ex);
    }

    public X509CertificateHandlerException(long in_code, String in_class_name, String in_description) {
        super(in_code, in_class_name, in_description);
    }

    public X509CertificateHandlerException(long in_code, String in_class_name, String in_description, Throwable in_exception) {
        super(in_code, in_class_name, in_description, in_exception);
    }

}
