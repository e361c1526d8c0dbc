/*
 * Holds one recipient entry, either as a parsed key-transport recipient or as raw bytes in data.
 */
package com.cs.security.cms.entity;

import com.cs.util.io.Buffer;

public class RecipientInfo {

    protected KeyTransRecipientInfo keyTransRecipientInfo = null;
    
    //this buffer can be either a KeyTransRecipientInfo or a KEK... or future convention.
    protected Buffer data = new Buffer();

    public RecipientInfo() {
    }

    public RecipientInfo(Buffer data) {
        this.data = data;
    }

    public Buffer getData() {
        return data;
    }

    public void setData(Buffer data) {
        this.data = data;
    }

    public KeyTransRecipientInfo getKeyTransRecipientInfo() {
        return keyTransRecipientInfo;
    }

    public void setKeyTransRecipientInfo(KeyTransRecipientInfo keyTransRecipientInfo) {
        this.keyTransRecipientInfo = keyTransRecipientInfo;
    }
    
    /**
     * Looks only at the key-transport field; data is never consulted, so an instance built from
     * raw bytes reports false until a key-transport recipient is set.
     */
    public boolean isUsingKeyTransport(){
        if (this.keyTransRecipientInfo != null){            
            return true;
        }else{
            return false;
        }
    }
    
}
