/*
 * Hash value type: an octet string that only sets its identifier name. It serves as sha1hash in
 * CSASN1OtherHash and as hashvalue in CSASN1OtherHashAlgAndValue, with encoding and copying left
 * to the parent.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1OctetString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <li>アプリケーション概要：暗号アルゴリズムOther HashValueクラス<br/>
 */
public class CSASN1OtherHashValue extends CSASN1OctetString{
	public CSASN1OtherHashValue() {
		super();
		this.nameOfIdentifier = "OtherHashValue";
	}

	/**
	 * Unlike the no-arg constructor, this one does not assign nameOfIdentifier itself.
	 */
	public CSASN1OtherHashValue(CSASN1OtherHashValue in_copy) {
		super(in_copy);
	}

	public void copy(CSASN1OtherHashValue in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
