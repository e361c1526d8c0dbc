/*
 * Holds the salt, one-way function, iteration count and MAC algorithm items of a PBMParameter
 * SEQUENCE and moves them between encoded contents and an EncodedFormat. makeContents,
 * decodeContents, get and set all visit the items in one fixed order: salt, owf, iterationcount,
 * mac. That order matches the component order in the class comment, so moving a field here changes
 * the wire layout. The copy constructor and copy share the item objects with the source rather
 * than building new ones.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * PBMParameter ::= Sequence {
 *     SALT OCTET STRING,
 *     OWF AlgorithmIdentifier,
 *     ITERATIONCOUNT INTEGER,
 *     MAC AlgorithmIdentifier}
 */
public class CSASN1PBMParameter extends CSASN1Sequence {
	/**
	 * Untagged salt item; the other three follow it in declaration order, and each is built with 0
	 * and CSASN1Item.strNull like this one.
	 */
	@TagName
	public CSASN1Item<CSASN1OctetString>	salt =
		new CSASN1Item<CSASN1OctetString>(
				CSASN1OctetString.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1AlgorithmIdentifier> owf =
		new CSASN1Item<CSASN1AlgorithmIdentifier>(
			CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Integer> iterationcount =
		new CSASN1Item<CSASN1Integer>(
				CSASN1Integer.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1AlgorithmIdentifier> mac =
		new CSASN1Item<CSASN1AlgorithmIdentifier>(
			CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);

	//================================================
	// life cycle
	public CSASN1PBMParameter() {
		nameOfIdentifier = "PBMParameter";
	}

	// copy constructor
	public CSASN1PBMParameter(CSASN1PBMParameter in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PBMParameter()");
		try {
			nameOfIdentifier = "PBMParameter";
			// Plain reference assignment: afterwards both objects hold the same four item objects,
			// so decoding into or setting an item through one is seen by the other.
			this.salt = in_copy.salt;
			this.owf = in_copy.owf;
			this.iterationcount = in_copy.iterationcount;
			this.mac = in_copy.mac;
		} catch (Exception e) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", e);
		}
	}

	/**
	 * Copies superclass state first through super.copy, then shares the four items exactly as the
	 * copy constructor does.
	 */
	public void copy(CSASN1PBMParameter in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		this.salt = in_copy.salt;
		this.owf = in_copy.owf;
		this.iterationcount = in_copy.iterationcount;
		this.mac = in_copy.mac;
	}

	//================================================
	// encoding and decoding
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			// Returns false at the first item addToContents refuses, so later items are never
			// appended. CSASN1Exception passes through unchanged; any other exception is logged
			// and wrapped with code 999.
			if (!super.addToContents(this.salt, in_er))
				return false;
			if (!super.addToContents(this.owf, in_er))
				return false;
			if (!super.addToContents(this.iterationcount, in_er))
				return false;
			if (!super.addToContents(this.mac, in_er))
				return false;
			return true;
		} catch (CSASN1Exception e) {
			throw e;
		} catch (Exception e) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", e);
			throw new CSASN1Exception(999L,
					getClass().getCanonicalName(), "unknow exception", e);
		}
	} // end makeContents()

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// Empty contents give false. Otherwise the results of the four decodeFromContents
			// calls are not checked, so the method returns true unless one of them throws.
			if (this.contents.size() <= 0)
				return false;
			super.decodeFromContents(this.salt, in_er);
			super.decodeFromContents(this.owf, in_er);
			super.decodeFromContents(this.iterationcount, in_er);
			super.decodeFromContents(this.mac, in_er);
			return true;
		} catch (CSASN1Exception e) {
			throw e;
		}
	} // end decodeContents()

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// The map is built only when a mechanism is given; with a null oMech the items are
			// read without it.
			if (oMech != null)
				super.buildMap();
			// The title is reset to this type's name before every item, so each item starts from
			// PBMParameter whatever the previous item's get left there.
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.salt.get(io_oEncoded, oMech, "salt");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.owf.get(io_oEncoded, oMech, "owf");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.iterationcount.get(io_oEncoded, oMech, "iterationcount");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.mac.get(io_oEncoded, oMech, "mac");
		} catch (Exception e) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", e);
		}
	} // end get()

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.salt.set(io_oEncoded, oMech, "salt");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.owf.set(io_oEncoded, oMech, "owf");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.iterationcount.set(io_oEncoded, oMech, "iterationcount");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.mac.set(io_oEncoded, oMech, "mac");
		} catch (Exception e) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", e);
		}
	} // end set()

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
