/*
 * Fixes the TeletexString identifier with a Latin-1 text conversion, one octet per character;
 * CSASN1 persistence get/set pass through these overrides.
 */
package com.cs.asn1;

import com.cs.util.io.Buffer;

/**
 * TeletexString (T61String): universal class, primitive form, tag 20. Text is read and written as ISO-8859-1.
 */
public class CSASN1TeletexString extends CSASN1DType {

    /**
     * Universal tag 20 is set here so that, under BER, the primitive identifier octet is 14.
     */
    public CSASN1TeletexString() {
        classType = 0;
        primitiveOrConstruct = 0;
        derPrimitiveOrConstruct = 0;
        tagNumber = 20;
        name = "TELETEXSTRING";
    }

    public CSASN1TeletexString(CSASN1TeletexString in_copy) {
        super(in_copy);
    }

    @Override
    public String getAsString() throws CSASN1Exception {
        try {
            return value.getAsString("ISO-8859-1");
        } catch (Exception ex) {
            throw new CSASN1Exception(1L, this.getClass().getCanonicalName(), "getAsString exception.", ex);
        }
    }

    @Override
    public void setFromString(String in_value) throws CSASN1Exception {
        try {
            // Characters up to U+00FF map to one octet, e.g. "é" to E9; anything higher becomes
            // '?' and a null argument is wrapped into CSASN1Exception.
            setValue(new Buffer(in_value.getBytes("ISO-8859-1")));
        } catch (Exception ex) {
            throw new CSASN1Exception(1L, this.getClass().getCanonicalName(), "setFromString exception.", ex);
        }
    }

    public void copy(CSASN1TeletexString in_copy) {
        try {
            super.copy(in_copy);
        } catch (Exception ex) {
        }
    }
}
