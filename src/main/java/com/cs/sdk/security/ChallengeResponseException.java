/*
 * Checked exception for challenge creation that adds nothing to BaseException; constructors
 * forward nothing, a cause, or a code, class name and description with an optional cause.
 */
package com.cs.sdk.security;

import com.cs.exception.BaseException;

/**
 *
 * Challenge Response Exception.
 *
 */
public class ChallengeResponseException extends BaseException {

    public ChallengeResponseException() {
        super();
    }

    public ChallengeResponseException(Throwable ex) {
        super(ex);
    }

    public ChallengeResponseException(long in_code, String in_class_name, String in_description) {
        super(in_code, in_class_name, in_description);
    }

    public ChallengeResponseException(long in_code, String in_class_name, String in_description, Throwable in_exception) {
        super(in_code, in_class_name, in_description, in_exception);
    }
}
