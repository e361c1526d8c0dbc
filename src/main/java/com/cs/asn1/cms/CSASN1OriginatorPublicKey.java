/*
 * Models a sequence of an algorithm identifier followed by a bit string, algorithm then publickey,
 * and converts it between raw contents and an EncodedFormat. Encoding appends algorithm before
 * publickey and decoding reads them in that same order, so both methods must keep the same order.
 * get and set map the two fields to named entries and log exceptions rather than throwing them.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1OriginatorPublicKey extends CSASN1Sequence {
	@TagName
	public CSASN1Item<CSASN1AlgorithmIdentifier> algorithm = new CSASN1Item<CSASN1AlgorithmIdentifier>(
			CSASN1AlgorithmIdentifier.class, 0,
			CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1BitString> publickey = new CSASN1Item<CSASN1BitString>(
			CSASN1BitString.class, 0, CSASN1Item.strNull);

	public CSASN1OriginatorPublicKey() {
		super();
		nameOfIdentifier = "OriginatorPublicKey";
	}

	/**
	 * Sets the name and shares, rather than duplicates, the source's two item objects; exceptions
	 * in the body are logged, not thrown.
	 */
	public CSASN1OriginatorPublicKey(final CSASN1OriginatorPublicKey in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG,
				"CSASN1OriginatorPublicKey()");
		try {
			nameOfIdentifier = "OriginatorPublicKey";
			algorithm = in_copy.algorithm;
			publickey = in_copy.publickey;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"constructor()", ex);
		}
	}

	public void copy(final CSASN1OriginatorPublicKey in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		algorithm = in_copy.algorithm;
		publickey = in_copy.publickey;
	}

	@Override
	public boolean makeContents(final byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		boolean bResult = false;

		try {
			// Returns false without trying publickey if algorithm cannot be added; a
			// CSASN1Exception passes through, and any other exception is logged and rethrown as a
			// CSASN1Exception with code 999.
			if (!addToContents(algorithm, in_er))
				return false;
			bResult = addToContents(publickey, in_er);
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
			// With no contents there is nothing to decode, so false is returned before either
			// field is touched.
			if (contents.size() <= 0)
				return false;
			// Unlike makeContents, exceptions other than CSASN1Exception are not wrapped here and
			// propagate as they are.
			decodeFromContents(algorithm, in_er);
			decodeFromContents(publickey, in_er);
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
			// Rebuilds the field map only when a mechanism is given; set skips this step entirely.
			if (oMech != null)
				super.buildMap();
			io_oEncoded.setTitle(getNameOfIdentifier());
			algorithm.get(io_oEncoded, oMech, "algorithm");
			io_oEncoded.setTitle(getNameOfIdentifier());
			publickey.get(io_oEncoded, oMech, "publickey");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(final EncodedFormat io_oEncoded, final POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			algorithm.set(io_oEncoded, oMech, "algorithm");
			io_oEncoded.setTitle(getNameOfIdentifier());
			publickey.set(io_oEncoded, oMech, "publickey");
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
