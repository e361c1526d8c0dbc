/*
 * Reports failures of digital signing; DigitalCipher catches it from DigitalSignature.sign and
 * rethrows it wrapped. The constructors either wrap a cause, optionally with a numeric code, or
 * carry a code, class name and description.
 */
package com.cs.sdk.security;

import com.cs.exception.BaseException;

public class DigitalSignatureException extends BaseException {
    
    /**
     * Fixed serialization version, so serialized instances stay readable across builds with
     * compatible fields.
     */
    private static final long serialVersionUID = 2121737221271884872L;

    
    public DigitalSignatureException() {

    }
    public DigitalSignatureException(Throwable ex) {
        super(ex);
    }
    
    public DigitalSignatureException(Throwable ex, long in_code) {
        super(ex, in_code);
    }
    
    public DigitalSignatureException(long in_code, String in_class_name, String in_description) {
        super(in_code, in_class_name, in_description);
    }

    public DigitalSignatureException(long in_code, String in_class_name, String in_description, Throwable in_exception) {
        super(in_code, in_class_name, in_description, in_exception);
    }
    
}
