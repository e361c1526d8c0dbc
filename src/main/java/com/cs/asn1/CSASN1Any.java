package com.cs.asn1;

import com.cs.util.io.Buffer;

/**
 * ANY: class and tag stay 0 until a value is decoded, so the object takes the identifier of
 * whatever element it decodes and encodes it back the same way.
 */
public class CSASN1Any extends CSASN1DType {

    public CSASN1Any() {
        super();
        name = "ANY";
    }

    public CSASN1Any(CSASN1Any in_copy) {
        super(in_copy);
    }

    /**
     * Takes a complete encoded element (identifier, length and value) as this object's value,
     * e.g. 05 00 makes it a NULL.
     */
    public void copyFromContents(Buffer in_contents) throws CSASN1Exception {
        classType = 0;
        tagNumber = 0;
        primitiveOrConstruct = 0;
        derPrimitiveOrConstruct = 0;
        value.clear();
        setContents(in_contents);
        decode(CSERType.CSER_BER);
    }

    public void copy(CSASN1Any in_copy) {
        try {
            super.copy(in_copy);
        } catch (Exception ex) {
        }
    }
}
