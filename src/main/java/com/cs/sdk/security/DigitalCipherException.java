/*
 * Reports DigitalCipher failures, either wrapping a cause from CMS, cipher, repository or
 * signature code or carrying a code, class name and description such as the unsupported recipient
 * info code.
 */
package com.cs.sdk.security;

import com.cs.exception.BaseException;

public class DigitalCipherException extends BaseException{

    public DigitalCipherException() {
    }

    public DigitalCipherException(Throwable ex) {
        super(ex);
    }
    
    public DigitalCipherException(long in_code, String in_class_name, String in_description) {
        super(in_code, in_class_name, in_description);
    }

    public DigitalCipherException(long in_code, String in_class_name, String in_description, Throwable in_exception) {
        super(in_code, in_class_name, in_description, in_exception);
    }
}
