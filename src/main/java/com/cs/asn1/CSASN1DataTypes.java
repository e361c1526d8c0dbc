package com.cs.asn1;

/**
 * Container class with the definition of the two generics types used in the
 * ASN.1 tree based scheme: the simple DE type and the complex constructed one.
 *
 *
 *
 */
public class CSASN1DataTypes {

	/**
	 * ASN1 data type, like an integer, a printable string, a boolean field,
	 * even the constructed ones (SEQUENCE, SEQUENCE OF, SET and SET OF) which
	 * are defined by the ITU, this is just like this to get simplicity.
	 */
	public static final byte ASN1DATATYPE = 0x01;

	/**
	 * ASN1 generic type that is difined by the struckt user asn1Type in the
	 * asn1 object
	 */
	public static final byte ASN1GENERICTYPE = 0x02;

}
