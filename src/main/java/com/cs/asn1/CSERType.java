/*
 * Codes that select the encoding rules: BER, DER or CER.
 */
package com.cs.asn1;

public class CSERType {
	public static final byte CSER_BER = 1;
	public static final byte CSER_DER = 2;
	public static final byte CSER_CER = 3;
}
