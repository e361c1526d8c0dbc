/*
 * Carries failures of the retriever: either a wrapped cause, or a numeric code with the reporting
 * class name and a description, all handed unchanged to BaseException.
 */
package com.cs.security.cert;

import com.cs.exception.BaseException;

public class P7BRetrieverException extends BaseException{

    public P7BRetrieverException() {
    }

    public P7BRetrieverException(Throwable cause) {
        super(cause);
    }

    public P7BRetrieverException(long in_code, String in_class_name, String in_description) {
        super(in_code, in_class_name, in_description);
    }

    public P7BRetrieverException(long in_code, String in_class_name, String in_description, Throwable in_exception) {
        super(in_code, in_class_name, in_description, in_exception);
    }
    
}
