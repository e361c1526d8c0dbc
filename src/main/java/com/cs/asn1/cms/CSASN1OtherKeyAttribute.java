/*
 * Models a sequence of an object identifier, keyattrid, and a value of any type, keyattr, and
 * converts it between raw contents and an EncodedFormat. makeContents writes both fields and
 * decodeContents reads them in declaration order, so reordering one method without the other
 * breaks round trips. get and set export and import the fields under their own names and log
 * exceptions instead of throwing.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1OtherKeyAttribute extends CSASN1Sequence {
	@TagName
	public CSASN1Item<CSASN1ObjectIdentifier> keyattrid = new CSASN1Item<CSASN1ObjectIdentifier>(
			CSASN1ObjectIdentifier.class, 0,
			CSASN1Item.strNull);

	/**
	 * This item passes 1 as its second argument where keyattrid passes 0, the only difference in
	 * how the two are set up.
	 */
	@TagName
	public CSASN1Item<CSASN1Any> keyattr = new CSASN1Item<CSASN1Any>(
			CSASN1Any.class, 1, CSASN1Item.strNull);

	public CSASN1OtherKeyAttribute() {
		super();
		nameOfIdentifier = "OtherKeyAttribute";
	}

	public CSASN1OtherKeyAttribute(final CSASN1OtherKeyAttribute in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG,
				"CSASN1OtherKeyAttribute()");
		try {
			nameOfIdentifier = "OtherKeyAttribute";
			// Reference assignment, so the copy and the source share both items.
			keyattrid = in_copy.keyattrid;
			keyattr = in_copy.keyattr;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"constructor()", ex);
		}
	}

	public void copy(final CSASN1OtherKeyAttribute in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		keyattrid = in_copy.keyattrid;
		keyattr = in_copy.keyattr;
	}

	@Override
	public boolean makeContents(final byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		boolean bResult = false;

		try {
			// When keyattrid cannot be added, keyattr is never added; other exceptions are logged
			// and rethrown as a CSASN1Exception with code 999.
			if (!addToContents(keyattrid, in_er))
				return false;
			bResult = addToContents(keyattr, in_er);
			if (!bResult)
				return false;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()",
					ex);
			throw new CSASN1Exception(999L, this
					.getClass().getCanonicalName(), "unknow exception", ex);
		}
		return true;
	}

	@Override
	public boolean decodeContents(final byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		boolean bResult = false;

		try {
			// Empty contents give false before any decoding; a CSASN1Exception from either field
			// is rethrown, and other exceptions are not caught.
			if (contents.size() <= 0)
				return false;
			decodeFromContents(keyattrid, in_er);
			decodeFromContents(keyattr, in_er);
			bResult = true;
		} catch (CSASN1Exception ex) {
			throw ex;
		}
		return bResult;
	}

	@Override
	public void get(final EncodedFormat io_oEncoded, final POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// Only get rebuilds the map, and only when a mechanism is passed.
			if (oMech != null)
				super.buildMap();
			io_oEncoded.setTitle(getNameOfIdentifier());
			keyattrid.get(io_oEncoded, oMech, "keyattrid");
			io_oEncoded.setTitle(getNameOfIdentifier());
			keyattr.get(io_oEncoded, oMech, "keyattr");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(final EncodedFormat io_oEncoded, final POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			keyattrid.set(io_oEncoded, oMech, "keyattrid");
			// Resets the title so keyattr is processed under this type's name, not whatever
			// keyattrid's set left.
			io_oEncoded.setTitle(getNameOfIdentifier());
			keyattr.set(io_oEncoded, oMech, "keyattr");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		Object oResult = null;
		oResult = super.clone();
		return oResult;
	}
}
