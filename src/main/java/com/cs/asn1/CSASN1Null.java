/*
 * ASN.1 NULL element: universal class, primitive, tag 5, named NULL. setValue ignores its input
 * and setContents keeps only the encoded size, so incoming data never changes its value.
 */
package com.cs.asn1;

import com.cs.util.io.Buffer;

public class CSASN1Null extends CSASN1DType {

    public CSASN1Null() {
        classType = 0;
        primitiveOrConstruct = 0;
        derPrimitiveOrConstruct = 0;
        tagNumber = 5;
        name = "NULL";
    }

    public CSASN1Null(CSASN1Null in_copy) {
        super(in_copy);
    }

    @Override
    public void setValue(Buffer in_value) {
    }

    @Override
    public void setContents(Buffer in_contents, int in_enc_size) {
        encSize = in_enc_size;
    }
    
    public void copy(CSASN1Null in_copy){
        try {
            super.copy(in_copy);
        } catch (Exception ex){
        }
    }
}
