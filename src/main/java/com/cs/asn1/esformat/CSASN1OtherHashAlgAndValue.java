/*
 * Models a sequence of an algorithm identifier followed by a hash value; it is the type carried by
 * the otherhash alternative of CSASN1OtherHash. makeContents appends hashalgorithm then hashvalue,
 * and decodeContents reads them back in the same order. get and set move both items to and from an
 * EncodedFormat titled with this type's name. Copying shares the source's item objects rather than
 * duplicating them.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <li>アプリケーション概要：暗号アルゴリズムOther Hash Algと値クラス<br/>
 */
public class CSASN1OtherHashAlgAndValue extends CSASN1Sequence {
	
	@TagName
	public CSASN1Item<CSASN1AlgorithmIdentifier> hashalgorithm = new CSASN1Item<>(CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1OtherHashValue> hashvalue = new CSASN1Item<>(CSASN1OtherHashValue.class, 0, CSASN1Item.strNull);


	public CSASN1OtherHashAlgAndValue() {
		super();
		this.nameOfIdentifier = "OtherHashAlgAndValue";
	}

	/**
	 * If an assignment here throws, the field keeps the default item from its initializer and the
	 * error is only logged.
	 */
	public CSASN1OtherHashAlgAndValue(CSASN1OtherHashAlgAndValue in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1OtherHashAlgAndValue()");
		try {
			this.nameOfIdentifier = "OtherHashAlgAndValue";
			this.hashalgorithm = in_copy.hashalgorithm;
			this.hashvalue = in_copy.hashvalue;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	/**
	 * There is no catch here, so unlike the copy constructor a failure propagates.
	 */
	public void copy(CSASN1OtherHashAlgAndValue in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		this.hashalgorithm = in_copy.hashalgorithm;
		this.hashvalue = in_copy.hashvalue;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		boolean iReturn = false;
		try {
			// This order fixes the encoded field order and must match decodeContents, which reads
			// hashalgorithm first.
			iReturn = addToContents(hashalgorithm, in_er);
			if (!iReturn) {
				// Returning here leaves hashvalue unadded.
				return false;
			}
			iReturn = addToContents(hashvalue, in_er);
			if (!iReturn) {
				return false;
			}
		} catch (CSASN1Exception ex) {
			// A CSASN1Exception passes through as is; any other exception is logged and wrapped
			// with code 999.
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
			// Empty contents means nothing was read, so the method fails before touching either
			// item.
			if (contents.size() <= 0) {
				return false;
			}
			// Returns true whenever both calls complete without throwing; only a CSASN1Exception
			// ends decoding early.
			decodeFromContents(hashalgorithm, in_er);
			decodeFromContents(hashvalue, in_er);
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		}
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
			hashalgorithm.get(io_oEncoded, oMech, "hashalgorithm");
        	// The title is set again because the nested algorithm identifier's get may leave its
        	// own title behind.
        	io_oEncoded.setTitle(this.getNameOfIdentifier());
			hashvalue.get(io_oEncoded, oMech, "hashvalue");
		} catch (Exception ex) {
			// Errors are logged and swallowed, so the caller sees no failure.
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
    }

	@Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			hashalgorithm.set(io_oEncoded, oMech, "hashalgorithm");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			hashvalue.set(io_oEncoded, oMech, "hashvalue");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
    }

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Delegates to the parent's clone with no extra handling of the item fields.
		return super.clone();
	}

}
