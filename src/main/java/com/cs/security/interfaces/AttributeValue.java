package com.cs.security.interfaces;

/**
 * This class represent an AttributeValue.
 * AttributeValue ::= ANY
 */
public interface AttributeValue {
    /**
     * Returns the encoded structure of the value.
     * @return 
     */
    public byte[] getValue();
    /**
     * Sets the encoded structure of this value
     * @param value 
     */
    public void setValue(byte value[]);
}
