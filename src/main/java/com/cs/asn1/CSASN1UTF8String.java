/*
 * Fixes the UTF8String identifier with a UTF-8 text conversion; CSASN1 persistence get/set read
 * and write the value through these overrides.
 */
package com.cs.asn1;

import com.cs.util.io.Buffer;

/**
 * UTF8String: universal class, primitive form, tag 12. Text is read and written as UTF-8.
 */
public class CSASN1UTF8String extends CSASN1DType {

    /**
     * Tag 12 with class 0 is set up front, unlike ANY, which keeps both at 0 so it can take the
     * identifier it decodes.
     */
    public CSASN1UTF8String() {
        classType = 0;
        primitiveOrConstruct = 0;
        derPrimitiveOrConstruct = 0;
        tagNumber = 12;
        name = "UTF8STRING";
    }

    public CSASN1UTF8String(CSASN1UTF8String in_copy) {
        super(in_copy);
    }

    @Override
    public String getAsString() throws CSASN1Exception {
        try {
            return value.getAsString("UTF-8");
        } catch (Exception ex) {
            throw new CSASN1Exception(1L, this.getClass().getCanonicalName(), "getAsString exception.", ex);
        }
    }

    @Override
    public void setFromString(String in_value) throws CSASN1Exception {
        try {
            // Characters take one to four octets, e.g. "é" becomes C3 A9; a null argument ends in
            // CSASN1Exception.
            setValue(new Buffer(in_value.getBytes("UTF-8")));
        } catch (Exception ex) {
            throw new CSASN1Exception(1L, this.getClass().getCanonicalName(), "setFromString exception.", ex);
        }
    }

    public void copy(CSASN1UTF8String in_copy) {
        try {
            super.copy(in_copy);
        } catch (Exception ex) {
        }
    }
}
