package com.cs.security.interfaces;

/**
 * This class models an Attribute structure:
 * Attribute  ::=  SEQUENCE  {
 *   type                    OBJECT IDENTIFIER,
 *   values                  SET OF ANY 
 *    }
 */
public interface Attribute {
    /**
     * Returnd the encoded structure.
     * @return
     */
    public byte[] getEncoded();
    /**
     * Return the type, an OID with dot as the default separator.
     * @return
     */
    public String getType();
    /**
     * Sets the object identifier for this type.
     * @param type
     */
    public void setType(String type);
    /**
     * Return the values for this attribute.
     * @return 
     */
    public AttributeValue[] getValues();
    /**
     * Sets the values for this attribute.
     * @param values
     */
    public void setValues(AttributeValue values[]);
}
