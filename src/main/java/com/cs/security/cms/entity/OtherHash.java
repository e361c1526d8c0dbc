/*
 * Holds a hash either as a bare SHA-1 value or as an algorithm-plus-value pair; both start as
 * empty objects and no field marks which one is in use.
 */
package com.cs.security.cms.entity;

import com.cs.util.io.Buffer;

public class OtherHash {

    protected Buffer sha1hash = new Buffer();
    protected OtherHashAndValue otherHash = new OtherHashAndValue();

    public OtherHashAndValue getOtherHash() {
        return otherHash;
    }

    public void setOtherHash(OtherHashAndValue otherHash) {
        this.otherHash = otherHash;
    }
    
    public Buffer getSha1hash() {
        return sha1hash;
    }

    public void setSha1hash(Buffer sha1hash) {
        this.sha1hash = sha1hash;
    }
}
