/*
 * Form bits of the identifier octet: 0x20 marks constructed and 0x00 primitive.
 */
package com.cs.asn1;

public class CSEncodeMethod {
    public static final byte PRIMITIVE = 0x00;
    public static final byte CONSTRUCTED = 0x20;
}
