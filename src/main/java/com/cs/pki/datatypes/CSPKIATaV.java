package com.cs.pki.datatypes;

import com.cs.util.encode.TAVPair;

/**
 * One AttributeTypeAndValue of a distinguished name: the attribute type as an OID string (e.g.
 * "2 5 4 3") with its value as text, and the ASN.1 string type the value is written with
 * ("PRINTABLESTRING", "UTF8STRING", "IA5STRING", "TELETEXSTRING", "BMPSTRING").
 */
public class CSPKIATaV {

    protected TAVPair typeAndValue = null;
    protected String encodingType = "PRINTABLESTRING";

    public CSPKIATaV(String in_oid, String in_value, String in_encoding_type) {
        typeAndValue = new TAVPair(in_oid, in_value);
        encodingType = in_encoding_type;
    }

    public TAVPair getTypeAndValue() {
        return typeAndValue;
    }

    public String getEncodingType() {
        return encodingType;
    }

    @Override
    public boolean equals(Object in_equal) {
        return (in_equal instanceof CSPKIATaV)
                && java.util.Objects.equals(typeAndValue.getKey(), ((CSPKIATaV) in_equal).typeAndValue.getKey())
                && java.util.Objects.equals(typeAndValue.getValue(), ((CSPKIATaV) in_equal).typeAndValue.getValue());
    }

    @Override
    public int hashCode() {
        return (typeAndValue.getKey() + "=" + typeAndValue.getValue()).hashCode();
    }
}
