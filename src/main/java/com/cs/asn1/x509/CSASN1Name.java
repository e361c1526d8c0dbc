/*
 * Models a CHOICE with a single alternative, rdnsequence, which is a CSASN1RDNSequence item.
 * makeContents writes that item and reports whether addToContents accepted it. decodeContents
 * decodes it only when this object's class type and tag number match the item's; otherwise it
 * returns true and leaves the item untouched. get and set pass the item under the name
 * "rdnsequence", and copying shares the item with the source.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;

public class CSASN1Name extends CSASN1Choice {
	@TagName public CSASN1Item<CSASN1RDNSequence> rdnsequence = new CSASN1Item<CSASN1RDNSequence>(CSASN1RDNSequence.class, 0, CSASN1Item.strNull);

	public CSASN1Name() {
		super();
		nameOfIdentifier = "Name";
	}

	public CSASN1Name(CSASN1Name in_copy) {
		super(in_copy);
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1Name()");
		try {
			nameOfIdentifier = "Name";

			// The same item instance is shared with the source, so a later decode into either
			// object updates both.
			this.rdnsequence = in_copy.rdnsequence;
		} catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1Name in_copy) {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

		this.rdnsequence = in_copy.rdnsequence;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try {
			if (this.addToContents(this.rdnsequence, in_er)) {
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
		// Only CSASN1Exception is caught, so other runtime exceptions propagate unwrapped and
		// unlogged.
		try {
			// Empty contents return false and leave rdnsequence as it was.
			if (this.contents.size() <= 0) {
				return false;
			}
			// A tag that does not match the only alternative still counts as success. For example,
			// if this.tagNumber differs from rdnsequence.getTagNumber(), nothing is decoded and
			// true is returned.
			if ((this.classType != this.rdnsequence.getClassType()) || (this.tagNumber != this.rdnsequence.getTagNumber())) {
				return true;
			}
			// When the tags match, the result is whatever decodeFromContents reports.
			return super.decodeFromContents(this.rdnsequence, in_er);
		} catch (CSASN1Exception ex) {
			throw ex;
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// buildMap runs only when a mechanism is supplied, and it runs before the item is
			// written.
			if (oMech != null) {
				super.buildMap();
			}
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.rdnsequence.get(io_oEncoded, oMech, "rdnsequence");
		} catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.rdnsequence.set(io_oEncoded, oMech, "rdnsequence");
		} catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
