/*
 * Checked exception for the certificate repository manager, adding nothing to BaseException; the
 * constructors forward either nothing, a cause, or a code, class name and description with an
 * optional cause.
 */
package com.cs.sdk.mng;

import com.cs.exception.BaseException;

/**
 * 
 * Certificate Repository Manager Exception. 
 *
 */
public class CertificateReposMngException extends BaseException {
    
    public CertificateReposMngException () {
        super();
    }
    
    public CertificateReposMngException (Throwable ex) {
        super(ex);
    }
    
    public CertificateReposMngException(long in_code, String in_class_name, String in_description  ){
        super(in_code, in_class_name, in_description);
    }

    public CertificateReposMngException(long in_code, String in_class_name, String in_description, Throwable in_exception) {
        super(in_code, in_class_name, in_description, in_exception);
    }

}
