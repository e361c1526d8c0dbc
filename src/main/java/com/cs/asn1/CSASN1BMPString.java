/*
 * Fixes the BMPString identifier and its two-octet text conversion; CSASN1 persistence get/set
 * call the overridden getAsString/setFromString, so text round-trips through the value octets.
 */
package com.cs.asn1;

import com.cs.util.io.Buffer;

/**
 * BMPString: universal class, primitive form, tag 30. Text is read and written as UTF-16BE.
 */
public class CSASN1BMPString extends CSASN1DType {

    /**
     * Unlike ANY, which leaves class and tag at 0 to adopt a decoded identifier, this sets them
     * before any encode or decode.
     */
    public CSASN1BMPString() {
        classType = 0;
        primitiveOrConstruct = 0;
        derPrimitiveOrConstruct = 0;
        tagNumber = 30;
        name = "BMPSTRING";
    }

    public CSASN1BMPString(CSASN1BMPString in_copy) {
        super(in_copy);
    }

    @Override
    public String getAsString() throws CSASN1Exception {
        try {
            return value.getAsString("UTF-16BE");
        } catch (Exception ex) {
            throw new CSASN1Exception(1L, this.getClass().getCanonicalName(), "getAsString exception.", ex);
        }
    }

    @Override
    public void setFromString(String in_value) throws CSASN1Exception {
        try {
            // Each character takes two octets, e.g. "A" gives 00 41; a null argument's exception
            // is wrapped into CSASN1Exception too.
            setValue(new Buffer(in_value.getBytes("UTF-16BE")));
        } catch (Exception ex) {
            throw new CSASN1Exception(1L, this.getClass().getCanonicalName(), "setFromString exception.", ex);
        }
    }

    public void copy(CSASN1BMPString in_copy) {
        try {
            super.copy(in_copy);
        } catch (Exception ex) {
        }
    }
}
