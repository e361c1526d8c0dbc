/*
 * Pairs a hash algorithm identifier with the hash value bytes; a new instance has an empty OID and
 * a zero-length value until the setters run.
 */
package com.cs.security.cms.entity;

import com.cs.util.io.Buffer;

public class OtherHashAndValue {

    protected AlgorithmIdentifier hashAlgorithm = new AlgorithmIdentifier();
    protected Buffer otherHashValue = new Buffer();

    public AlgorithmIdentifier getHashAlgorithm() {
        return hashAlgorithm;
    }

    public void setHashAlgorithm(AlgorithmIdentifier algorithm) {
        this.hashAlgorithm = algorithm;
    }

    public Buffer getOtherHashValue() {
        return otherHashValue;
    }

    public void setOtherHashValue(Buffer otherHashValue) {
        this.otherHashValue = otherHashValue;
    }
}
