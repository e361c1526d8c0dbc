/*
 * Carries signature policy errors; the four constructors pass straight to BaseException, either
 * with nothing, with a cause, or with a numeric code, class name, description and an optional
 * cause.
 */
package com.cs.espolicy;

import com.cs.exception.BaseException;

public class SignaturePolicyException extends BaseException {
    public SignaturePolicyException() {
    }
    public SignaturePolicyException(Throwable in_exception) {
        super(in_exception);
    }
    public SignaturePolicyException(long in_code, String in_class_name, String in_description) {
        super(in_code, in_class_name, in_description);
    }
    public SignaturePolicyException(long in_code, String in_class_name, String in_description, Throwable in_exception){
        super(in_code, in_class_name, in_description, in_exception);
    }
}
