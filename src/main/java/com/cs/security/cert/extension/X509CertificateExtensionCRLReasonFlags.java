/*
 * Holds nine reason flags in a boolean array indexed 0 to 8, with one named getter and setter per
 * index. It converts the flags to and from a CSASN1ReasonFlags object. Both decode overloads only
 * ever set flags to true and never clear them, so decoding into a reused instance merges with
 * flags already set. encode packs the flags into a two-byte value and DER-encodes it, returning
 * null on failure.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1ReasonFlags;
import com.cs.util.io.Buffer;

public class X509CertificateExtensionCRLReasonFlags {

	/**
	 * Every constructor makes this array length nine. setReasonFlags can install a shorter array,
	 * and then the named accessors and encode throw ArrayIndexOutOfBoundsException past its end.
	 */
	protected boolean[] reasonFlags;

	public X509CertificateExtensionCRLReasonFlags() {
		super();
		reasonFlags = new boolean[] {false,false,false,false,false,false,false,false,false};
	}

	public X509CertificateExtensionCRLReasonFlags(CSASN1ReasonFlags asn1ReasonFlags) throws CSEncodeRulesException, CSASN1Exception {
		super();
		reasonFlags = new boolean[] {false,false,false,false,false,false,false,false,false};
		decode(asn1ReasonFlags);
	}

	public X509CertificateExtensionCRLReasonFlags(Buffer encoded) throws CSEncodeRulesException, CSASN1Exception {
		super();
		reasonFlags = new boolean[] {false,false,false,false,false,false,false,false,false};
		decode(encoded);
	}

	public boolean[] getReasonFlags() {
		return reasonFlags;
	}

	public void setReasonFlags(boolean[] reasonFlags) {
		this.reasonFlags = reasonFlags;
	}

	/**
	 * Each is/set pair reads or writes one fixed index, in the same order as the bit positions
	 * that decode uses.
	 */
	public boolean isUnused() {
		return reasonFlags[0]; 
	}

	public void setUnused(boolean flag) { 
		reasonFlags[0] = flag; 
	}
	
	public boolean isKeyCompromise() {
		return reasonFlags[1]; 
	}

	public void setKeyCompromise(boolean flag) {
		reasonFlags[1] = flag;
	}

	public boolean isCACompromise() { 
		return reasonFlags[2]; 
	}

	public void setCACompromise(boolean flag) { 
		reasonFlags[2] = flag; 
	}

	public boolean isAffiliationChanged() { 
		return reasonFlags[3]; 
	}

	public void setAffiliationChanged(boolean flag) { 
		reasonFlags[3] = flag; 
	}

	public boolean isSuperseded() { 
		return reasonFlags[4];
	}

	public void setSuperseded(boolean flag) { 
		reasonFlags[4] = flag; 
	}

	public boolean isCessationOfOperation() { 
		return reasonFlags[5]; 
	}

	public void setCessationOfOperation(boolean flag) { 
		reasonFlags[5] = flag; 
	}

	public boolean isCertificateHold() { 
		return reasonFlags[6]; 
	}
	
	public void setCertificateHold(boolean flag) { 
		reasonFlags[6] = flag; 
	}

	public boolean isPrivilegeWithdrawn() { 
		return reasonFlags[7]; 
	}

	public void setPrivilegeWithdrawn(boolean flag) { 
		reasonFlags[7] = flag; 
	}
	
	public boolean isAACompromise() { 
		return reasonFlags[8]; 
	}

	public void setAACompromise(boolean flag) { 
		reasonFlags[8] = flag; 
	}
	
	/**
	 * A zero-length input returns with the flags unchanged. Otherwise the value must hold at least
	 * two bytes, or reading buffer[1] throws ArrayIndexOutOfBoundsException. The value is read
	 * after decBS() has run on the object.
	 */
	public void decode(CSASN1ReasonFlags asn1ReasonFlags) throws CSEncodeRulesException, CSASN1Exception {
		if (asn1ReasonFlags.getLength() == 0) return;
		asn1ReasonFlags.decBS();
		byte[] buffer = asn1ReasonFlags.getValue().get();
		asn1ReasonFlags.getValueAsBinaryString();
		// The first byte counts the unused bits. Flags 0 to 7 come from the second byte, top bit
		// first, and flag 8 from the top bit of the third. For example, {0x07, 0x40, 0x80} sets
		// keyCompromise and aACompromise.
		if ((buffer[1] & 0x80) == 128) reasonFlags[0] = true;
		if ((buffer[1] & 0x40) == 64) reasonFlags[1] = true;
		if ((buffer[1] & 0x20) == 32) reasonFlags[2] = true;
		if ((buffer[1] & 0x10) == 16) reasonFlags[3] = true;
		if ((buffer[1] & 0x08) == 8) reasonFlags[4] = true;
		if ((buffer[1] & 0x04) == 4) reasonFlags[5] = true;
		if ((buffer[1] & 0x02) == 2) reasonFlags[6] = true;
		if ((buffer[1] & 0x01) == 1) reasonFlags[7] = true;
		// The length check makes the third byte optional: a two-byte value simply leaves flag 8
		// unchanged.
		if (buffer.length > 2 && (buffer[2] & 0x80) == 128) reasonFlags[8] = true;
	}

	/**
	 * Returns null when the decoded value is empty. Otherwise it returns the ASN.1 object, even
	 * when DER decoding failed, in which case the flags are untouched. This overload reads the
	 * value without calling decBS().
	 */
	public CSASN1 decode(Buffer encoded) throws CSEncodeRulesException, CSASN1Exception {
		CSASN1ReasonFlags asn1ReasonFlags = new CSASN1ReasonFlags();
		CSDER der = new CSDER(asn1ReasonFlags);
		if (der.decode(encoded,encoded.size())) {
			if (asn1ReasonFlags.getValue().isEmpty()) return null;
			byte[] buffer = asn1ReasonFlags.getValue().get();
			asn1ReasonFlags.getValueAsBinaryString();
			// Same layout as the other overload: the second byte's bits, from the top down, give
			// flags 0 to 7.
			if ((buffer[1] & 0x80) == 128) reasonFlags[0] = true;
			if ((buffer[1] & 0x40) == 64) reasonFlags[1] = true;
			if ((buffer[1] & 0x20) == 32) reasonFlags[2] = true;
			if ((buffer[1] & 0x10) == 16) reasonFlags[3] = true;
			if ((buffer[1] & 0x08) == 8) reasonFlags[4] = true;
			if ((buffer[1] & 0x04) == 4) reasonFlags[5] = true;
			if ((buffer[1] & 0x02) == 2) reasonFlags[6] = true;
			if ((buffer[1] & 0x01) == 1) reasonFlags[7] = true;
			if (buffer.length > 2 && (buffer[2] & 0x80) == 128) reasonFlags[8] = true;
		}
		return asn1ReasonFlags;
	}

	/**
	 * Flags 0 to 7 go into the first byte, top bit first, and flag 8 goes into the top bit of the
	 * second byte. For example, keyCompromise and aACompromise alone give {0x40, 0x80}, and no
	 * flags give {0x00, 0x00}.
	 */
	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception {
		CSASN1ReasonFlags asn1ReasonFlags = new CSASN1ReasonFlags();
		byte[] buffer = new byte[] {0x00, 0x00};
		if (reasonFlags[0]) buffer[0] |= 0x80;
		if (reasonFlags[1]) buffer[0] |= 0x40;
		if (reasonFlags[2]) buffer[0] |= 0x20;
		if (reasonFlags[3]) buffer[0] |= 0x10;
		if (reasonFlags[4]) buffer[0] |= 0x08;
		if (reasonFlags[5]) buffer[0] |= 0x04;
		if (reasonFlags[6]) buffer[0] |= 0x02;
		if (reasonFlags[7]) buffer[0] |= 0x01;
		if (reasonFlags[8]) buffer[1] |= 0x80;
		asn1ReasonFlags.setValue(new Buffer(buffer));
		CSDER der = new CSDER(asn1ReasonFlags);
		// Returns null when DER encoding fails.
		if (der.encode()==false) return null;
		der.getEncoded();
		return asn1ReasonFlags;
	}
}
