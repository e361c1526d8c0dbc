package com.cs.asn1;

import com.cs.util.error.IErrorList;

public class CSASN1NumericString extends CSASN1DType {

    public static final long INVALID_CHARSET_RANGE_ERROR = 0x00000001;
    public static final long INVALID_CHARSET_ERROR = 0x00000002;

    public CSASN1NumericString() {
        classType = 0;
        primitiveOrConstruct = 0;
        derPrimitiveOrConstruct = 0;
        tagNumber = 18;
        name = "NUMERICSTRING";
    }

    public CSASN1NumericString(CSASN1NumericString in_copy) {
        super(in_copy);
    }

    /**
     * Any byte other than space (0x20) or '0'..'9' (0x30..0x39) adds one error showing its hex value, e.g. 'A' is
     * reported as 0x41. The loop does not stop at the first error, so every bad byte is listed.
     */
    public boolean isValid(IErrorList oErrorList)  throws CSASN1Exception {
        try {
            boolean l_ret = true;
            for(int f = 0; f < value.size(); f++) {
                String l_hex = "0x" + Integer.toHexString(value.elementAt(f).intValue());
                if(value.get(f) != 0x20 && ((value.get(f) - 0x30) < 0x00 || (value.get(f) - 0x30) > 0x09)) {
                    oErrorList.addError(CSASN1NumericString.INVALID_CHARSET_RANGE_ERROR, "invalid charset range for PKI::NumericString: " + l_hex, "Check the string.", this.getClass().getCanonicalName());
                    l_ret = false;
                }
            }
            return l_ret;
        }
        catch(Exception ex) {
            throw new CSASN1Exception(1L, this.getClass().getCanonicalName(), "isValid exception.",ex);
        }
    }

    public void copy(CSASN1NumericString in_copy){
        try {
            super.copy(in_copy);
        } catch (Exception ex){
        }
    }
}
