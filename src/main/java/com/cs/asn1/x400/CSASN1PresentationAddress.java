/*
 * Models an ordered sequence of four tagged elements: three octet-string selectors and a
 * CSASN1nAddressesSetOf element. makeContents appends them in declaration order and stops at the
 * first failure. decodeContents tries all four in the same order without checking results. get and
 * set move each field through an EncodedFormat under this structure's identifier name. The copy
 * constructor and copy share the source's item objects.
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PresentationAddress extends CSASN1Sequence {

	// ATTRIBUTES
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1OctetString>> pselector = new CSASN1Item(
			CSASN1Tagged.class, 128, 0,
			0, false, CSASN1OctetString.class, 1, CSASN1Item.strNull);

	/**
	 * This has the same shape as pselector except for the fourth argument, which runs 0, 1 and 2
	 * across the three selectors.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1OctetString>> sselector = new CSASN1Item(
			CSASN1Tagged.class, 128, 0,
			1, false, CSASN1OctetString.class, 1, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1OctetString>> tselector = new CSASN1Item(
			CSASN1Tagged.class, 128, 0,
			2, false, CSASN1OctetString.class, 1, CSASN1Item.strNull);

	/**
	 * This is built like the selectors, with 3 as the fourth argument, CSASN1nAddressesSetOf as
	 * the inner type and 0 in place of their 1.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1nAddressesSetOf>> naddresses = new CSASN1Item(
			CSASN1Tagged.class, 128, 0,
			3, false, CSASN1nAddressesSetOf.class, 0, CSASN1Item.strNull);

	//CONSTRUCTORS
	public CSASN1PresentationAddress() {
		super();
		this.nameOfIdentifier = "PresentationAddress";
	}

	public CSASN1PresentationAddress(CSASN1PresentationAddress in_copy) {
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG,
				"CSASN1PresentationAddress()");
		try {
			nameOfIdentifier = "PresentationAddress";
			// These are reference copies, so both objects hold the same four item instances
			// afterward.
			pselector = in_copy.pselector;
			sselector = in_copy.sselector;
			tselector = in_copy.tselector;
			naddresses = in_copy.naddresses;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).fatal("constructor()", ex);
		}
	}

	//copy

	public void copy(CSASN1PresentationAddress in_copy) {
		Logger.getLogger(this.getClass()).debug("copy()");
		super.copy(in_copy);
		pselector = in_copy.pselector;
		sselector = in_copy.sselector;
		tselector = in_copy.tselector;
		naddresses = in_copy.naddresses;
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

		try {
			// Items are added in declaration order, and a false from any of them returns at once,
			// so the later items are not added.
			if (addToContents(pselector, in_er) == false) {
				return false;
			}

			if (addToContents(sselector, in_er) == false) {
				return false;
			}

			if (addToContents(tselector, in_er) == false) {
				return false;
			}

			if (addToContents(naddresses, in_er) == false) {
				return false;
			}

			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).fatal("makeContents()", ex);
			// Non-library exceptions are logged and rethrown as CSASN1Exception with code 999.
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(),
					"unknow exception", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");

		try {
			if (contents.size() <= 0) {
				return false;
			}

			// The results of the four decode calls are ignored, so each is attempted in turn and
			// the method returns true whenever contents is not empty and nothing throws.
			decodeFromContents(pselector, in_er);
			decodeFromContents(sselector, in_er);
			decodeFromContents(tselector, in_er);
			decodeFromContents(naddresses, in_er);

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
				super.buildMap();
			}

			io_oEncoded.setTitle(getNameOfIdentifier());
			pselector.get(io_oEncoded, oMech, "pselector");
			// Resetting the title before each field keeps every field under this structure's name
			// even if an item's call changes the title.
			io_oEncoded.setTitle(getNameOfIdentifier());
			sselector.get(io_oEncoded, oMech, "sselector");
			io_oEncoded.setTitle(getNameOfIdentifier());
			tselector.get(io_oEncoded, oMech, "tselector");
			io_oEncoded.setTitle(getNameOfIdentifier());
			naddresses.get(io_oEncoded, oMech, "naddresses");
		} catch (Exception ex) {
			// This is only logged, so an exception in one field skips the remaining fields and is
			// not reported to the caller.
			Logger.getLogger(this.getClass()).fatal("get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			pselector.set(io_oEncoded, oMech, "pselector");
			io_oEncoded.setTitle(getNameOfIdentifier());
			sselector.set(io_oEncoded, oMech, "sselector");
			io_oEncoded.setTitle(getNameOfIdentifier());
			tselector.set(io_oEncoded, oMech, "tselector");
			io_oEncoded.setTitle(getNameOfIdentifier());
			naddresses.set(io_oEncoded, oMech, "naddresses");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).fatal("set()", ex);
		}
	}

}
