/*
 * Exception raised by PublicKeyFactory for unsupported key names; the constructors pass code,
 * class name, description and cause straight to BaseException.
 */
package com.cs.security.factory;

import com.cs.exception.BaseException;

public class PublicKeyFactoryException extends BaseException {
    public PublicKeyFactoryException() {
        super();
    }
    public PublicKeyFactoryException(Throwable ex) {
        super(ex);
    }
    public PublicKeyFactoryException(long in_code, String in_class_name, String in_description) {
        super(in_code, in_class_name, in_description);
    }
    public PublicKeyFactoryException(long in_code, String in_class_name, String in_description, Throwable in_exception) {
        super(in_code, in_class_name, in_description, in_exception);
    }
}
