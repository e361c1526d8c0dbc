/*
 * Checked exception for authentication failures that wraps a cause or carries a code, class name
 * and description through BaseException.
 */
package com.cs.sdk.security;

import com.cs.exception.BaseException;

/**
 *
 * Authentication Exception.
 *
 */
public class AuthenticationException extends BaseException {

    public AuthenticationException() {
        super();
    }

    public AuthenticationException(Throwable ex) {
        super(ex);
    }
    /**
     * Java picks this more specific overload for Exception arguments instead of the Throwable one.
     */
    public AuthenticationException(Exception ex) {
        super(ex);
    }

    public AuthenticationException(long in_code, String in_class_name, String in_description) {
        super(in_code, in_class_name, in_description);
    }

    public AuthenticationException(long in_code, String in_class_name, String in_description, Throwable in_exception) {
        super(in_code, in_class_name, in_description, in_exception);
    }
}
