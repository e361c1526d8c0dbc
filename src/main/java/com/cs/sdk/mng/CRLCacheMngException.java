/*
 * Checked exception for the CRL cache manager with no state or logic of its own; each constructor
 * passes its arguments to BaseException: nothing, a wrapped cause, or a code, class name and
 * description with an optional cause.
 */
package com.cs.sdk.mng;

import com.cs.exception.BaseException;

/**
 * 
 * Cache Manager Exception. 
 *
 */
public class CRLCacheMngException extends BaseException {
    
    public CRLCacheMngException () {
        super();
    }
    
    public CRLCacheMngException (Throwable ex) {
        super(ex);
    }
    
    public CRLCacheMngException(long in_code, String in_class_name, String in_description  ){
        super(in_code, in_class_name, in_description);
    }

    public CRLCacheMngException(long in_code, String in_class_name, String in_description, Throwable in_exception) {
        super(in_code, in_class_name, in_description, in_exception);
    }

}
