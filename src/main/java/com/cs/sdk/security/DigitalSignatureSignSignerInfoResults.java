package com.cs.sdk.security;

import com.cs.util.io.Buffer;

/**
 * Class containing the results from  signSignerInfo method
 *
 */

public class DigitalSignatureSignSignerInfoResults {
	
	/**
	 * Holds the bytes passed to the PKCS#1 signing step together with the encoded signed
	 * attributes. Both start empty, and the constructor or setters may store null.
	 */
	Buffer pkcs1ToBeSigned = new Buffer();
	Buffer signedAttributes = new Buffer();
	
	public DigitalSignatureSignSignerInfoResults() {
	}
	
	public DigitalSignatureSignSignerInfoResults(Buffer pkcs1ToBeSigned , Buffer signedAttributes) {
		this.pkcs1ToBeSigned = pkcs1ToBeSigned;
		this.signedAttributes = signedAttributes;
	}
	
	/**
	 * @return the pkcs1ToBeSigned
	 */
	public Buffer getPkcs1ToBeSigned() {
		return pkcs1ToBeSigned;
	}
	/**
	 * @param pkcs1ToBeSigned the pkcs1ToBeSigned to set
	 */
	public void setPkcs1ToBeSigned(Buffer pkcs1ToBeSigned) {
		this.pkcs1ToBeSigned = pkcs1ToBeSigned;
	}
	/**
	 * @return the signedAttributes
	 */
	public Buffer getSignedAttributes() {
		return signedAttributes;
	}
	/**
	 * @param signedAttributes the signedAttributes to set
	 */
	public void setSignedAttributes(Buffer signedAttributes) {
		this.signedAttributes = signedAttributes;
	}
	
}
