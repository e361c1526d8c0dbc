package com.cs.asn1;

import com.cs.exception.BaseException;

/**
 * To hold erros inside the ASN.1 lybrary
 *
 */
public class CSASN1Exception
        extends BaseException {

    /**
     * Deafault constructor.
     *
     */
    public CSASN1Exception() {
    }

    /**
     * Constructor with an default Throwable exception inside.
     *
     * @param in_exception
     */
    public CSASN1Exception(Throwable in_exception) {
        super(in_exception);
    }

    /**
     * Constructor wich allows to set the error code and the message of the
     * exception with a detailed description.
     *
     * @param in_code
     * @param in_class_name
     * @param in_description
     */
    public CSASN1Exception(long in_code, String in_class_name, String in_description) {
        // Across the ASN.1 classes, code 1 marks a general wrapped failure and 1000 a decoding
        // failure; in_class_name is the reporting class's canonical name.
        super(in_code, in_class_name, in_description);
    }

    /**
     * Constructor wich allows to set the error code and the message of the
     * exception with a detailed description and to set a Throwable exception
     * inside.
     *
     * @param in_code
     * @param in_class_name
     * @param in_description
     * @param in_exception
     */
    public CSASN1Exception(long in_code, String in_class_name, String in_description, Throwable in_exception) {
        // The cause is kept so the underlying exception can still be inspected.
        super(in_code, in_class_name, in_description, in_exception);
    }

}
