/*
 * Models a choice between two hash forms: a bare hash value (sha1hash) or an algorithm identifier
 * paired with its value (otherhash). makeContents feeds both items to addToContents in declaration
 * order. decodeContents decodes only the alternative whose class type and tag number equal those
 * already held by this object. get and set move both items to and from an EncodedFormat under this
 * type's name. The copy constructor and copy take the source's item references, so source and copy
 * share the same item objects.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <li>アプリケーション概要：暗号アルゴリズムOther Hashクラス<br/>
 */
public class CSASN1OtherHash extends CSASN1Choice {
	@TagName
	public CSASN1Item<CSASN1OtherHashValue> sha1hash = new CSASN1Item<>(CSASN1OtherHashValue.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1OtherHashAlgAndValue> otherhash = new CSASN1Item<>(CSASN1OtherHashAlgAndValue.class, 0, CSASN1Item.strNull);

	public CSASN1OtherHash() {
		super();
		this.nameOfIdentifier = "OtherHash";
	}

	/**
	 * Field initializers have already run before this body, so if an assignment throws, that field
	 * keeps its fresh default item and the error is only logged.
	 */
	public CSASN1OtherHash(CSASN1OtherHash in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1OtherHash()");
		try {
			this.nameOfIdentifier = "OtherHash";
			this.sha1hash = in_copy.sha1hash;
			this.otherhash = in_copy.otherhash;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	/**
	 * Unlike the copy constructor this has no catch, so any failure reaches the caller.
	 */
	public void copy(CSASN1OtherHash in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		this.sha1hash = in_copy.sha1hash;
		this.otherhash = in_copy.otherhash;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		boolean iReturn = false;
		try {
			// A false from the first item returns at once, so otherhash is not added.
			iReturn = addToContents(sha1hash, in_er);
			if (!iReturn) {
				return false;
			}
			iReturn = addToContents(otherhash, in_er);
			if (!iReturn) {
				return false;
			}
		} catch (CSASN1Exception ex) {
			// A CSASN1Exception is rethrown unchanged so its own code and message reach the
			// caller; any other exception is logged and wrapped with code 999.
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
		boolean iReturn = false;
		try {
			// With nothing read into contents there is nothing to match, so failure is reported
			// before any tag comparison.
			if (contents.size() <= 0) {
				return false;
			}
			// Alternatives are tried in order, sha1hash first; only the first whose class type and
			// tag number both equal this object's is decoded.
			if ((this.classType == sha1hash.getClassType()) && (this.tagNumber == sha1hash.getTagNumber())) {
				iReturn = super.decodeFromContents(sha1hash, in_er);
				if (!iReturn) {
					return false;
				}
			} else if ((this.classType == otherhash.getClassType()) && (this.tagNumber == otherhash.getTagNumber())) {
				iReturn = super.decodeFromContents(otherhash, in_er);
				if (!iReturn) {
					return false;
				}
			} else {
				// When no alternative matches, the method reports a failed decode.
				return false;
			}
		} catch (CSASN1Exception ex) {
			throw ex;
		}
		return true;
	}

	@Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// The map is rebuilt only when a mechanism is given; with a null mechanism the items
			// are still written, without that step.
			if (oMech != null) {
			    super.buildMap();
			}
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			sha1hash.get(io_oEncoded, oMech, "sha1hash");
			// The title is set again because a nested type's get, like those in these classes,
			// sets the title to its own name.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			otherhash.get(io_oEncoded, oMech, "otherhash");
		} catch (Exception ex) {
			// The failure is swallowed, so the caller gets no error and the EncodedFormat may hold
			// only the first item.
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
    }

	@Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			sha1hash.set(io_oEncoded, oMech, "sha1hash");
			// The title is reset before the second item for the same reason as in get.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			otherhash.set(io_oEncoded, oMech, "otherhash");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
    }

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Delegates wholly to the parent's clone; nothing here handles the two item fields
		// separately.
		return super.clone();
	}

}
