/*
 * Fixes the IA5String identifier and its one-octet ASCII conversion, which CSASN1 persistence
 * get/set reach through the overridden text methods.
 */
package com.cs.asn1;

import com.cs.util.io.Buffer;

/**
 * IA5String: universal class, primitive form, tag 22. Text is read and written as US-ASCII.
 */
public class CSASN1IA5String extends CSASN1DType {

    /**
     * Tag 22 with class 0 is set up front, unlike ANY, which keeps both at 0 so it can take the
     * identifier it decodes.
     */
    public CSASN1IA5String() {
        classType = 0;
        primitiveOrConstruct = 0;
        derPrimitiveOrConstruct = 0;
        tagNumber = 22;
        name = "IA5STRING";
    }

    public CSASN1IA5String(CSASN1IA5String in_copy) {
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
            // String.getBytes swaps unmappable characters for '?', so "café" is stored as 63 61 66
            // 3F; a null argument is wrapped into CSASN1Exception.
            setValue(new Buffer(in_value.getBytes("US-ASCII")));
        } catch (Exception ex) {
            throw new CSASN1Exception(1L, this.getClass().getCanonicalName(), "setFromString exception.", ex);
        }
    }

    public void copy(CSASN1IA5String in_copy) {
        try {
            super.copy(in_copy);
        } catch (Exception ex) {
        }
    }
}
