/*
 * Wraps failures from AlgorithmUtil's OID parsing. AlgorithmUtil uses the cause-only constructor,
 * and every constructor simply delegates to BaseException.
 */
package com.cs.security.jce.util;

import com.cs.exception.BaseException;

public class SecurityUtilException extends BaseException {
    public SecurityUtilException() {
        super();
    }
    public SecurityUtilException(Throwable ex) {
        super(ex);
    }
    public SecurityUtilException(long in_code, String in_class_name, String in_description) {
        super(in_code, in_class_name, in_description);
    }
    public SecurityUtilException(long in_code, String in_class_name, String in_description, Throwable in_exception) {
        super(in_code, in_class_name, in_description, in_exception);
    }
}
