package com.cs.crypto.cipher;

import com.cs.exception.BaseException;

/**
 * <p><em>CipherException</em> is throw whenever any error occurrs during any cipher operation</p>
 */

public class CipherException extends BaseException{

    public CipherException() {
    }

    /**
     * Used by RSACipher to wrap every JCE failure, so callers handle one checked type and can
     * still reach the original exception as the cause.
     */
    public CipherException(Throwable in_cause) {
        super(in_cause);
    }

    /**
     *
     * @param in_metodo_identifier -- description of the method where the operation is executed
     * @param in_code   -- Error code
     * @param in_description -- Some English description about the error that occurred;
     */
    public  CipherException(long in_code, String in_metodo_identifier, String in_description ) {
        super(in_code, in_metodo_identifier,in_description);
    }


    public CipherException(long in_code, String in_metodo_identifier, String in_description , Throwable in_cause) {
        super(in_code, in_metodo_identifier,in_description , in_cause);
    }

}
