/*
 * Models a sequence pairing an object identifier that names a revocation reference type with an
 * any-typed value holding the references. makeContents appends otherrevreftype then otherrevrefs,
 * and decodeContents reads them in that same order. get and set move both items to and from an
 * EncodedFormat under this type's name. The copy constructor and copy take the source's item
 * references, so both objects share the same items.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <li>アプリケーション概要：暗号アルゴリズム Other Rev Refsクラス<br/>
 */
public class CSASN1OtherRevRefs extends CSASN1Sequence {
	
	@TagName
	public CSASN1Item<CSASN1OtherRevRefType> otherrevreftype = new CSASN1Item<>(CSASN1OtherRevRefType.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Any> otherrevrefs = new CSASN1Item<>(CSASN1Any.class, 0, CSASN1Item.strNull);

	public CSASN1OtherRevRefs() {
		super();
		this.nameOfIdentifier = "OtherRevRefs";
	}

	/**
	 * Field initializers have run already, so a throwing assignment leaves that field at its
	 * default item and is only logged.
	 */
	public CSASN1OtherRevRefs(CSASN1OtherRevRefs in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1OtherRevRefs()");
		try {
			this.nameOfIdentifier = "OtherRevRefs";
			this.otherrevreftype = in_copy.otherrevreftype;
			this.otherrevrefs = in_copy.otherrevrefs;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	/**
	 * No catch here: a failure in copy propagates, unlike in the copy constructor.
	 */
	public void copy(CSASN1OtherRevRefs in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		this.otherrevreftype = in_copy.otherrevreftype;
		this.otherrevrefs = in_copy.otherrevrefs;
	}
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		boolean iReturn = false;
		try {
			// The type identifier goes first because decodeContents reads otherrevreftype before
			// otherrevrefs; reordering one side alone would misalign the fields.
			iReturn = addToContents(otherrevreftype, in_er);
			if (!iReturn) {
				return false;
			}
			iReturn = addToContents(otherrevrefs, in_er);
			if (!iReturn) {
				return false;
			}
		} catch (CSASN1Exception ex) {
			// CSASN1Exception is rethrown intact; anything else is logged and wrapped with code
			// 999.
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
		}
		return true;
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// Empty contents means nothing was read, so the method fails before either item is
			// touched.
			if (contents.size() <= 0) {
				return false;
			}
			// The method returns true once both calls complete without throwing; only a
			// CSASN1Exception stops it early.
			decodeFromContents(otherrevreftype, in_er);
			decodeFromContents(otherrevrefs, in_er);
		} catch (CSASN1Exception ex) {
			throw ex;
		}
		return true;
	}

	@Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			if (oMech != null) {
			    // The map is rebuilt only when a mechanism is supplied.
			    super.buildMap();
			}
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			otherrevreftype.get(io_oEncoded, oMech, "otherrevreftype");
			// The title is reset because the first item's get may have changed it.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			otherrevrefs.get(io_oEncoded, oMech, "otherrevrefs");
		} catch (Exception ex) {
			// The exception is swallowed, so the caller gets no error and output may hold only
			// part of the items.
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
    }

	@Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			otherrevreftype.set(io_oEncoded, oMech, "otherrevreftype");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			otherrevrefs.set(io_oEncoded, oMech, "otherrevrefs");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
    }

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Delegates to the parent's clone with no separate handling of the item fields.
		return super.clone();
	}

}
