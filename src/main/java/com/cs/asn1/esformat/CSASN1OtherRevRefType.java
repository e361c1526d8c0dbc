/*
 * Object identifier that names the kind of an other revocation reference, used as the
 * otherrevreftype item of CSASN1OtherRevRefs. It only sets its identifier name and leaves encoding
 * and copying to the parent.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <li>アプリケーション概要：暗号アルゴリズムOtherRevRefTypeクラス<br/>
 */
public class CSASN1OtherRevRefType extends CSASN1ObjectIdentifier{

	public CSASN1OtherRevRefType() {
		super();
		this.nameOfIdentifier = "OtherRevRefType";
	}

	/**
	 * Unlike the no-arg constructor, this does not assign nameOfIdentifier itself.
	 */
	public CSASN1OtherRevRefType(CSASN1OtherRevRefType in_copy) {
		super(in_copy);
	}
	public void copy(CSASN1OtherRevRefType in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
