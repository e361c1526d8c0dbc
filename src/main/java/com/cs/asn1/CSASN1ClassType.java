package com.cs.asn1;

/**
 * This clas has the definition of classes of tag in ASN.1 type notation It
 * could supports four types as it's definition:
 *
 * 0. UNIVESAL 1. APPLICATION 2. CONTEXT SPECIFIC 3. PRIVATE
 *
 * As this is a clase, the only thing to do its import it, but never instantiate
 * it. The values are the class bits of the identifier octet as established by
 * the ASN specification.
 *
 *
 */
public class CSASN1ClassType {

    /**
     * Universal type tags for ASN.1
     */
    public static final byte UNIVERSAL = 0x00;

    /**
     * Tags aplicable for middleware protocols
     */
    public static final byte APPLICATION = 0x40;

    /**
     * Tags specifics to the problem
     */
    public static final byte CONTEXT_SPECIFIC = (byte) (0x80);

    /**
     * Yhis tags are specific for proprietary standards
     */
    public static final byte PRIVATE = (byte) (0xC0);
    // -----------------------------------------------
}
