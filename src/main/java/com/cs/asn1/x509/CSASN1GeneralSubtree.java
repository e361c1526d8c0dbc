/*
 * Encodes and decodes a SEQUENCE of three items in a fixed order: base, a CSASN1GeneralName, then
 * minimum and maximum, each a CSASN1Tagged wrapping a CSASN1BaseDistance. makeContents and
 * decodeContents both walk base, minimum and maximum in that order. get and set pass the same
 * three items to the EncodedFormat under the names "base", "minimum" and "maximum". The copy
 * constructor and copy share the three item objects with the source rather than creating new ones.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.io.Buffer;

import org.apache.log4j.Level;

public class CSASN1GeneralSubtree extends CSASN1Sequence {
	@TagName public CSASN1Item<CSASN1GeneralName> base = new CSASN1Item<CSASN1GeneralName>(CSASN1GeneralName.class, 0, CSASN1Item.strNull);
	/**
	 * minimum differs from maximum only in its third and seventh arguments and in its last
	 * argument, a one-byte buffer holding zero where maximum passes CSASN1Item.strNull.
	 */
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1BaseDistance>> minimum = new CSASN1Item<CSASN1Tagged<CSASN1BaseDistance>>(com.cs.asn1.CSASN1Tagged.class, 128, 0, 0, false, CSASN1BaseDistance.class, 2, new Buffer(1, (byte) 0));
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1BaseDistance>> maximum = new CSASN1Item<CSASN1Tagged<CSASN1BaseDistance>>(com.cs.asn1.CSASN1Tagged.class, 128, 0, 1, false, CSASN1BaseDistance.class, 1, CSASN1Item.strNull);

	public CSASN1GeneralSubtree() {
		super();
		nameOfIdentifier = "GeneralSubtree";
	}

	public CSASN1GeneralSubtree(CSASN1GeneralSubtree in_copy) {
		super(in_copy);
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1GeneralSubtree()");
		try {
			nameOfIdentifier = "GeneralSubtree";

			// Only references are assigned, so both objects hold the same three CSASN1Item
			// instances. Decoding into one therefore changes the values the other reports.
			this.base = in_copy.base;
			this.minimum = in_copy.minimum;
			this.maximum = in_copy.maximum;
		} catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1GeneralSubtree in_copy) {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

		// This shares the items the same way the copy constructor does.
		this.base = in_copy.base;
		this.minimum = in_copy.minimum;
		this.maximum = in_copy.maximum;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try {
			// Stops at the first item that addToContents rejects and returns false; the items
			// after it are not added.
			if (!this.addToContents(this.base, in_er)) {
				return false;
			}
			if (!this.addToContents(this.minimum, in_er)) {
				return false;
			}
			if (this.addToContents(this.maximum, in_er)) {
				return true;
			}
			return false;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		// Only CSASN1Exception is caught. Other runtime exceptions leave this method unwrapped and
		// unlogged.
		try {
			if (this.contents.size() <= 0) {
				return false;
			}
			// The items are read in the same order makeContents writes them. The results of
			// decodeFromContents are not used, so the method returns true whenever none of the
			// three calls throws.
			this.decodeFromContents(this.base, in_er);
			this.decodeFromContents(this.minimum, in_er);
			this.decodeFromContents(this.maximum, in_er);
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// buildMap runs only when a mechanism is supplied, and it runs before any field is
			// written.
			if (oMech != null) {
				super.buildMap();
			}
			// The title is set again before each field, so each field starts from this type's
			// title whatever the previous field's get left behind.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.base.get(io_oEncoded, oMech, "base");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.minimum.get(io_oEncoded, oMech, "minimum");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.maximum.get(io_oEncoded, oMech, "maximum");
		} catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.base.set(io_oEncoded, oMech, "base");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.minimum.set(io_oEncoded, oMech, "minimum");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.maximum.set(io_oEncoded, oMech, "maximum");
		} catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
