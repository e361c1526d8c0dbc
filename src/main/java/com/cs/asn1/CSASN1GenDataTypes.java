package com.cs.asn1;

/**
 * ((CSASN1GenDataTypes)this) is a structure that is composed of functional
 * collection of data types, and can holds more complex type of structures like
 * a sequence type or a choice type.
 * The constants in this class defines functionalities of way and how to
 * manage the data set of simple data types, that may be nexted to provoke the
 * formation of more complex types.
 * All types that declares this functionalities are able
 * of holding simple types, inside the structures managed for the basic
 * function like encoding and decoding. 
 * <ul><li>collection of values</li><li>collection of types</li><li>inner type</li></ul>
 */

public class CSASN1GenDataTypes
{

    /**
     * <B>true if the structure can manage a list of multiple simple
     * elements of the same type.</B><BR>
     *     example: <BR>
     *        atype is asn1, n1 is asn1penny and n2 is asn1Integer<BR>
     *        atype.n1 = 3<BR>
     *        atype.n2 = 25<BR>
     * atype contains in two different instances //to different elements//
     * of asn1Integer<BR>
     * <I>
     * in the figure n1 has an element of assigned value 3, and
     * n2 has an element of assigned value 25
     * </I>
     */
    public static final byte ASN1GTCOLLECTIONOFTYPES = 0x04;


    /**
     * <B>true if the structure can manage the hold of more complex data
     * types</B><BR>
     *     example: <BR>
     *        atype is asn1, n1 is asn1Sequence and n2 is asn1String<BR>
     *
     */
    public static final byte ASN1GTINNERTYPE = 0x40;


    /**
     * <B>true if the structure can hold more than one instance of the same
     * declared type.</B><BR>
     *     example: <BR>
     *        asn1Sequence is asn1, n1 is asn1Sequence and n2 is asn1String<BR>
     */
    public static final byte ASN1GTCOLLECTIONOFVALUES = (byte)0x80;


}
