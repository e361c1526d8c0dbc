/*
 * Provides an OCTET STRING that the default constructor names EncodingParameters. The copy
 * constructor, copy and clone pass straight to CSASN1OctetString and do not set the name again.
 */
package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1OctetString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1EncodingParameters extends CSASN1OctetString {
	public CSASN1EncodingParameters() {
		super();
		nameOfIdentifier = new String("EncodingParameters");
	}
	
	public CSASN1EncodingParameters(CSASN1EncodingParameters in_copy) {
		super(in_copy);
	}
	
	public void copy(CSASN1EncodingParameters in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
