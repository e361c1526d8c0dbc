/*
 * Models a choice between two country-name forms: one item holds a numeric string and the other a
 * printable string. makeContents encodes the items into the contents. decodeContents decodes only
 * the item whose class and tag equal the tag already read for this choice. get and set move both
 * items to or from an EncodedFormat, and get also builds the superclass map when a mechanism is
 * given. Both copy paths assign item references, so a copy and its source share the same item
 * objects.
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1NumericString;
import com.cs.asn1.CSASN1PrintableString;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CountryNameItem extends CSASN1Choice {

	/**
	 * Both items are built with the same constructor arguments and differ only in the string class
	 * they wrap.
	 */
	@TagName
	public CSASN1Item<CSASN1NumericString> x121_dcc_code = new CSASN1Item<CSASN1NumericString>(
			CSASN1NumericString.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1PrintableString> iso_3166_alpha2_code = new CSASN1Item<CSASN1PrintableString>(
			CSASN1PrintableString.class, 0,
			CSASN1Item.strNull);

	public CSASN1CountryNameItem() {

		this.nameOfIdentifier = "CountryNameItem";

	} // end constructor()

	public CSASN1CountryNameItem(final CSASN1CountryNameItem in_copy) {

		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG,
				"CSASN1CountryNameItem()");

		try {

			this.nameOfIdentifier = "CountryNameItem";

			// These assignments share the item objects with in_copy rather than duplicating them,
			// so a later change through either object shows in both.
			this.x121_dcc_code = in_copy.x121_dcc_code;
			this.iso_3166_alpha2_code = in_copy.iso_3166_alpha2_code;

		} catch (final Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"constructor()", ex);
		} // end try

	} // end copy-constructor()

	public void copy(final CSASN1CountryNameItem in_copy) {

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

		this.x121_dcc_code = in_copy.x121_dcc_code;
		this.iso_3166_alpha2_code = in_copy.iso_3166_alpha2_code;

	} // end copy()

	@Override
	public boolean makeContents(final byte in_er) throws CSASN1Exception {

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

		try {

			// Items are added in declaration order. A false from the first addToContents returns
			// at once, so the second item is never added.
			if (!this.addToContents(this.x121_dcc_code, in_er))
				return false;
			if (!this.addToContents(this.iso_3166_alpha2_code, in_er))
				return false;

			return true;

		} // end try
		catch (final CSASN1Exception ex) {
			// A CSASN1Exception passes through unchanged; any other exception is logged at FATAL
			// and rethrown wrapped with code 999.
			throw ex;
		} catch (final Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"makeContents()", ex);
			throw new CSASN1Exception(999L,
					this.getClass().getCanonicalName(),
					"unknow exception", ex);
		} // end try

	} // end makeContents()

	@Override
	public boolean decodeContents(final byte in_er) throws CSASN1Exception {

		Logger.getLogger(this.getClass()).log(Level.DEBUG,
				"decodeContents()");

		try {

			// Empty contents return false before any tag comparison, so neither item is touched.
			if (this.contents.size() <= 0)
				return false;

			// decode whichever alternative matches the current tag
			if ((this.classType == this.x121_dcc_code.getClassType())
					&& (this.tagNumber == this.x121_dcc_code.getTagNumber())) {

				return super.decodeFromContents(this.x121_dcc_code, in_er);

			} // end if

			if ((this.classType == this.iso_3166_alpha2_code.getClassType())
					&& (this.tagNumber == this.iso_3166_alpha2_code
							.getTagNumber())) {

				return super.decodeFromContents(this.iso_3166_alpha2_code,
						in_er);

			} // end if

			// Reached when neither item's class and tag match this choice's; nothing is decoded,
			// yet true is returned.
			return true;

		} // end try
		catch (final CSASN1Exception ex) {
			throw ex;
		} // end try

	} // end decodeContents()

	@Override
	public void get(final EncodedFormat io_oEncoded, final POMechanism oMech) {

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");

		try {

			// buildMap runs only when a mechanism is supplied; set never calls it.
			if (oMech != null) {
				super.buildMap();
			} // end if

			// The title is set before each item is written, so both items appear under this
			// choice's identifier name.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.x121_dcc_code.get(io_oEncoded, oMech, "x121_dcc_code");

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.iso_3166_alpha2_code.get(io_oEncoded, oMech,
					"iso_3166_alpha2_code");

		} // end try
		catch (final Exception ex) {
			// Exceptions are logged and swallowed, so the caller gets no signal that get failed
			// part way.
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		} // end try

	} // end get()

	@Override
	public void set(final EncodedFormat io_oEncoded, final POMechanism oMech) {

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");

		try {

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.x121_dcc_code.set(io_oEncoded, oMech, "x121_dcc_code");

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.iso_3166_alpha2_code.set(io_oEncoded, oMech,
					"iso_3166_alpha2_code");

		} // end try
		catch (final Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		} // end try

	} // end set()

	@Override
	public Object clone() throws CloneNotSupportedException {

		return super.clone();

	} // end clone()

} // end class CSASN1CountryNameItem
