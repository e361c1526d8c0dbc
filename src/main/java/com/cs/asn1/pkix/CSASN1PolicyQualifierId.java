/*
 * Gives the object identifier type the name "PolicyQualifierId" and takes all encoding, decoding
 * and copying from CSASN1ObjectIdentifier; CSASN1PolicyQualifierInfo uses it as its first
 * component.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PolicyQualifierId extends CSASN1ObjectIdentifier {
// costruttore di default
    public CSASN1PolicyQualifierId() {
        nameOfIdentifier = "PolicyQualifierId";
    }

// costruttore di copia
    public CSASN1PolicyQualifierId(CSASN1PolicyQualifierId in_copy) {
        super(in_copy);
    }

// metodo di copia
    public void copy(CSASN1PolicyQualifierId in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }

    public Object clone()
            throws CloneNotSupportedException {
        return super.clone();
    }
}
