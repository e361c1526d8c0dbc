/*
 * Object identifier that names the kind of an other revocation value, used as the otherrevvaltype
 * item of CSASN1OtherRevVals. It only sets its identifier name, leaving encoding and copying to
 * the parent.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <li>アプリケーション概要：暗号アルゴリズムOtherRevValTypeクラス<br/>
 */
public class CSASN1OtherRevValType extends CSASN1ObjectIdentifier {

	public CSASN1OtherRevValType() {
		super();
		this.nameOfIdentifier = "OtherRevValType";
	}
	/**
	 * Unlike the no-arg constructor, this one does not assign nameOfIdentifier itself.
	 */
	public CSASN1OtherRevValType(CSASN1OtherRevValType in_copy) {
		super(in_copy);
	}

	public void copy(CSASN1OtherRevValType in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
