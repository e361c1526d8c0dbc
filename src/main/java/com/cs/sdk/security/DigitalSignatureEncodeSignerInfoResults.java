/*
 * Pairs a SignerInfo with its encoded bytes as returned from encoding a signer info. Both
 * package-private fields start as empty objects, so a no-argument instance returns no nulls until
 * a setter or the two-argument constructor passes one.
 */
package com.cs.sdk.security;

import com.cs.security.cms.entity.SignerInfo;
import com.cs.util.io.Buffer;

/**
 * Class containing results from encodeSignerInfo method
 *
 */
public class DigitalSignatureEncodeSignerInfoResults {
	
	Buffer signerInfoEncoded = new Buffer();
	SignerInfo signerInfo = new SignerInfo();
	
	
	public DigitalSignatureEncodeSignerInfoResults() {
	}

	public DigitalSignatureEncodeSignerInfoResults(Buffer signerInfoEncoded, SignerInfo signerInfo) {
		this.signerInfoEncoded = signerInfoEncoded;
		this.signerInfo = signerInfo;
	}
	

	/**
	 * @return the signerInfo
	 */
	public SignerInfo getSignerInfo() {
		return signerInfo;
	}


	/**
	 * @param signerInfo the signerInfo to set
	 */
	public void setSignerInfo(SignerInfo signerInfo) {
		this.signerInfo = signerInfo;
	}



	public Buffer getSignerInfoEncoded() {
		return signerInfoEncoded;
	}

    public void setSignerInfoEncoded(Buffer signerInfoEncoded) {
        this.signerInfoEncoded = signerInfoEncoded;
    }
	
}
