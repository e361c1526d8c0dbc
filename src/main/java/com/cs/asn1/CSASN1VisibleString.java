/*
 * Fixes the VisibleString identifier with an ASCII text conversion; CSASN1 persistence get/set and
 * getLength see the resulting value octets.
 */
package com.cs.asn1;

import com.cs.util.io.Buffer;

/**
 * VisibleString: universal class, primitive form, tag 26. Text is read and written as US-ASCII.
 */
public class CSASN1VisibleString extends CSASN1DType {

    /**
     * Class 0 and tag 26 give, under BER, the primitive identifier octet 1A, set before any encode
     * or decode.
     */
    public CSASN1VisibleString() {
        classType = 0;
        primitiveOrConstruct = 0;
        derPrimitiveOrConstruct = 0;
        tagNumber = 26;
        name = "VISIBLESTRING";
    }

    public CSASN1VisibleString(CSASN1VisibleString in_copy) {
        super(in_copy);
    }

    @Override
    public String getAsString() throws CSASN1Exception {
        try {
            return value.getAsString("US-ASCII");
        } catch (Exception ex) {
            throw new CSASN1Exception(1L, this.getClass().getCanonicalName(), "getAsString exception.", ex);
        }
    }

    @Override
    public void setFromString(String in_value) throws CSASN1Exception {
        try {
            // One octet per character, so "abc" gives getLength 3; characters outside ASCII become
            // '?', and a null argument is wrapped into CSASN1Exception.
            setValue(new Buffer(in_value.getBytes("US-ASCII")));
        } catch (Exception ex) {
            throw new CSASN1Exception(1L, this.getClass().getCanonicalName(), "setFromString exception.", ex);
        }
    }

    public void copy(CSASN1VisibleString in_copy) {
        try {
            super.copy(in_copy);
        } catch (Exception ex) {
        }
    }
}
