/*
 * Models a sequence pairing an object identifier that names a revocation value type with an
 * any-typed value holding those values. makeContents appends otherrevvaltype then otherrevvals,
 * and decodeContents reads them in that order. get and set move both items to and from an
 * EncodedFormat titled with this type's name. Copying takes the source's item references, so
 * source and copy share items.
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
 * <li>アプリケーション概要：暗号アルゴリズム Other Rev Valsクラス<br/>
 */
public class CSASN1OtherRevVals extends CSASN1Sequence {
	
	@TagName
	public CSASN1Item<CSASN1OtherRevValType> otherrevvaltype = new CSASN1Item<>(CSASN1OtherRevValType.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Any> otherrevvals = new CSASN1Item<>(CSASN1Any.class, 0, CSASN1Item.strNull);

	public CSASN1OtherRevVals() {
		super();
		this.nameOfIdentifier = "OtherRevVals";
	}

	/**
	 * Field initializers have already run, so a throwing assignment leaves that field at its
	 * default item and is only logged.
	 */
	public CSASN1OtherRevVals(CSASN1OtherRevVals in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1OtherRevVals()");
		try {
			this.nameOfIdentifier = "OtherRevVals";
			this.otherrevvaltype = in_copy.otherrevvaltype;
			this.otherrevvals = in_copy.otherrevvals;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	/**
	 * No catch here, so a failure reaches the caller, unlike in the copy constructor.
	 */
	public void copy(CSASN1OtherRevVals in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		this.otherrevvaltype = in_copy.otherrevvaltype;
		this.otherrevvals = in_copy.otherrevvals;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		boolean iReturn = false;
		try {
			// The type identifier is added first to match the read order in decodeContents.
			iReturn = addToContents(otherrevvaltype, in_er);
			if (!iReturn) {
				return false;
			}
			iReturn = addToContents(otherrevvals, in_er);
			if (!iReturn) {
				return false;
			}
		} catch (CSASN1Exception ex) {
			// CSASN1Exception passes through unchanged; any other exception is logged and rethrown
			// wrapped with code 999.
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
			// With no contents read, the method reports failure before touching either item.
			if (contents.size() <= 0) {
				return false;
			}
			// The method returns true once both calls complete without throwing; only a
			// CSASN1Exception ends decoding early.
			decodeFromContents(otherrevvaltype, in_er);
			decodeFromContents(otherrevvals, in_er);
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
			    // The map is rebuilt only for a non-null mechanism.
			    super.buildMap();
			}
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			otherrevvaltype.get(io_oEncoded, oMech, "otherrevvaltype");
			// The title is reset because the first item's get may leave a different one.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			otherrevvals.get(io_oEncoded, oMech, "otherrevvals");
		} catch (Exception ex) {
			// The error is logged and swallowed, so the caller sees no failure.
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
    }

	@Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			otherrevvaltype.set(io_oEncoded, oMech, "otherrevvaltype");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			otherrevvals.set(io_oEncoded, oMech, "otherrevvals");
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
