/*
 * Models a two-field sequence: an integer type wrapped in a tagged item, followed by a value of
 * any type also wrapped in a tagged item. makeContents encodes the two fields in order.
 * decodeContents decodes both in the same order from non-empty contents. get and set pass both
 * fields to or from an EncodedFormat under this sequence's identifier. Copies share their field
 * objects with the source.
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ExtensionAttribute extends CSASN1Sequence {

	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1Integer>> extension_attribute_type = new CSASN1Item<CSASN1Tagged<CSASN1Integer>>(
			CSASN1Tagged.class, 128, 0, 0, false,
			CSASN1Integer.class, 0, CSASN1Item.strNull);

	/**
	 * The constructor arguments match those of extension_attribute_type except the fourth, which
	 * is 1 here and 0 there.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1Any>> extension_attribute_value = new CSASN1Item<CSASN1Tagged<CSASN1Any>>(
			CSASN1Tagged.class, 128, 0, 1, false,
			CSASN1Any.class, 0, CSASN1Item.strNull);

	public CSASN1ExtensionAttribute() {

		this.nameOfIdentifier = "ExtensionAttribute";

	} // end constructor()

	public CSASN1ExtensionAttribute(final CSASN1ExtensionAttribute in_copy) {

		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG,
				"CSASN1ExtensionAttribute()");

		try {

			this.nameOfIdentifier = "ExtensionAttribute";

			// Plain reference assignment, so this object and in_copy hold the same two item
			// objects.
			this.extension_attribute_type = in_copy.extension_attribute_type;
			this.extension_attribute_value = in_copy.extension_attribute_value;

		} catch (final Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"constructor()", ex);
		} // end try

	} // end copy-constructor()

	public void copy(final CSASN1ExtensionAttribute in_copy) {

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

		this.extension_attribute_type = in_copy.extension_attribute_type;
		this.extension_attribute_value = in_copy.extension_attribute_value;

	} // end copy()

	@Override
	public boolean makeContents(final byte in_er) throws CSASN1Exception {

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

		try {

			// The type is added before the value, matching the order decodeContents reads them. A
			// false from either call returns false at once.
			if (!this.addToContents(this.extension_attribute_type, in_er))
				return false;
			if (!this.addToContents(this.extension_attribute_value, in_er))
				return false;

			return true;

		} // end try
		catch (final CSASN1Exception ex) {
			// CSASN1Exception is rethrown untouched; any other exception is logged and wrapped
			// with code 999.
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

			// Empty contents return false and leave both fields as they were.
			if (this.contents.size() <= 0)
				return false;

			// Both results are ignored, so the method returns true whenever contents are non-empty
			// and no exception is thrown. Order matters because the fields are read in sequence.
			this.decodeFromContents(this.extension_attribute_type, in_er);
			this.decodeFromContents(this.extension_attribute_value, in_er);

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

			// A mechanism triggers buildMap before the fields are written; with null the fields
			// are written without it.
			if (oMech != null) {
				super.buildMap();
			} // end if

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.extension_attribute_type.get(io_oEncoded, oMech,
					"extension_attribute_type");

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.extension_attribute_value.get(io_oEncoded, oMech,
					"extension_attribute_value");

		} // end try
		catch (final Exception ex) {
			// Exceptions are logged and dropped, so a failure in the first field also skips the
			// second silently.
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		} // end try

	} // end get()

	@Override
	public void set(final EncodedFormat io_oEncoded, final POMechanism oMech) {

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");

		try {

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.extension_attribute_type.set(io_oEncoded, oMech,
					"extension_attribute_type");

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.extension_attribute_value.set(io_oEncoded, oMech,
					"extension_attribute_value");

		} // end try
		catch (final Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		} // end try

	} // end set()

	@Override
	public Object clone() throws CloneNotSupportedException {

		return super.clone();

	} // end clone()

} // end class CSASN1ExtensionAttribute
