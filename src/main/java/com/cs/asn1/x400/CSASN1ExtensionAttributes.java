/*
 * Models an unordered collection of extension attributes, each wrapped in a CSASN1Item and held in
 * one list. makeContents encodes every list entry. decodeContents rebuilds the list from the
 * contents until the read position reaches the end of the value. The add overloads, get(index),
 * size and getCollectionsClass let generic collection code fill and read the set.
 * get(EncodedFormat, POMechanism) delegates persistence to save, while set only sets the title.
 * Copies share the same list object with their source.
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SetOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ExtensionAttributes extends CSASN1SetOf {

	/**
	 * A single list backs both encoding and the collection-style accessors, so any entry added
	 * here is encoded by makeContents.
	 */
	@TagName
	public List<CSASN1Item<CSASN1ExtensionAttribute>> extensionattribute = new ArrayList<CSASN1Item<CSASN1ExtensionAttribute>>();

	public CSASN1ExtensionAttributes() {

		this.nameOfIdentifier = "ExtensionAttributes";

	} // end constructor()

	public CSASN1ExtensionAttributes(final CSASN1ExtensionAttributes in_copy) {

		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG,
				"CSASN1ExtensionAttributes()");

		try {

			this.nameOfIdentifier = "ExtensionAttributes";
			// The list reference is shared, so adding to either object's list changes the other's
			// too.
			this.extensionattribute = in_copy.extensionattribute;

		} catch (final Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"constructor()", ex);
		} // end try

	} // end copy-constructor()

	public void copy(final CSASN1ExtensionAttributes in_copy) {

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

		this.extensionattribute = in_copy.extensionattribute;

	} // end copy()

	@Override
	public boolean makeContents(final byte in_er) throws CSASN1Exception {

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

		try {

			// Each entry is added in list order. addToContents results are ignored, so the method
			// returns true unless an exception is thrown. An empty list also returns true.
			for (final Iterator<CSASN1Item<CSASN1ExtensionAttribute>> cit = this.extensionattribute.iterator(); cit
					.hasNext();) {
				final CSASN1Item<CSASN1ExtensionAttribute> l_tmp = cit.next();

				this.addToContents(l_tmp, in_er);

			} // end for iterator

			return true;

		} // end try
		catch (final CSASN1Exception ex) {
			throw ex;
		} catch (final Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"makeContents()", ex);
			throw new CSASN1Exception(999L,
					this.getClass().getCanonicalName(),
					"error while making the Contents", ex);
		} // end try

	} // end makeContents()

	@Override
	public boolean decodeContents(final byte in_er) throws CSASN1Exception {

		Logger.getLogger(this.getClass()).log(Level.DEBUG,
				"decodeContents()");

		try {

			// The empty check comes before clear, so empty contents return false and keep the
			// existing entries.
			if (this.contents.size() <= 0)
				return false;

			this.extensionattribute.clear();

			// The loop exits only once decodeFromContents has moved pos up to value.size(). For
			// example, three encoded attributes give three iterations and three list entries.
			while (this.pos < this.value.size()) {

				// A fresh item is made on each pass, so list entries never share an item object.
				final CSASN1Item<CSASN1ExtensionAttribute> l_tmp = new CSASN1Item<CSASN1ExtensionAttribute>(
						CSASN1ExtensionAttribute.class, 0,
						CSASN1Item.strNull);
				this.decodeFromContents(l_tmp, in_er);
				this.extensionattribute.add(l_tmp);

			} // end while

			return true;

		} // end try
		catch (final CSASN1Exception ex) {
			throw ex;
		} catch (final Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"decodeContents()", ex);
			throw new CSASN1Exception(999L,
					this.getClass().getCanonicalName(),
					"error while decoding the Contents", ex);
		} // end try

	} // end decodeContents()

	@Override
	public void get(final EncodedFormat io_oEncoded, final POMechanism oMech) {

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");

		try {

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			// Only the title is set here; the list entries are passed to save with the mechanism
			// rather than written one by one.
			this.save(oMech);

		} // end try
		catch (final Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		} // end try

	} // end get()

	@Override
	public void set(final EncodedFormat io_oEncoded, final POMechanism oMech) {

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");

		try {

			// Only the title is updated; no entries are read back into the list.
			io_oEncoded.setTitle(this.getNameOfIdentifier());

		} // end try
		catch (final Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		} // end try

	} // end set()

	public boolean add(final CSASN1ExtensionAttribute in_item) {

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");

		try {

			final CSASN1Item<CSASN1ExtensionAttribute> l_tmp = new CSASN1Item<CSASN1ExtensionAttribute>(
					in_item, 0, CSASN1Item.strNull);

			// ArrayList.add returns true, so false comes only from an exception caught below.
			return this.extensionattribute.add(l_tmp);

		} catch (final Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"add() unknow exception", ex);
			return false;
		} // end try

	} // end add(CSASN1ExtensionAttribute)

	@Override
	public boolean add(final Object in_item) {

		Logger.getLogger(this.getClass()).log(Level.DEBUG,
				"boolean add(Object)");

		try {

			// A non-CSASN1ExtensionAttribute argument raises ClassCastException, which is caught
			// and turned into false. A null argument passes the cast and goes to the typed add.
			return this.add((CSASN1ExtensionAttribute) in_item);

		} catch (final Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"add(Object) unknow exception", ex);
			return false;
		} // end try

	} // end add(Object)

	@Override
	public Class getCollectionsClass() {

		Logger.getLogger(this.getClass()).log(Level.DEBUG,
				"getCollectionsClass()");

		// Tells generic collection code which element type to create for this set.
		return CSASN1ExtensionAttribute.class;

	} // end getCollectionsClass()

	@Override
	public Object get(final int index) {
		Logger.getLogger(this.getClass())
				.log(Level.DEBUG, "get(index)");

		// An index outside 0..size()-1 makes List.get throw; that exception is not caught here.
		// The returned element is renamed "extensionattribute" on every call.
		final CSASN1ExtensionAttribute l_tmp = this.extensionattribute
				.get(index).getASN1Type(); // get is from List<>
		l_tmp.setName("extensionattribute");

		return l_tmp;
	} // end get()

	@Override
	public int size() {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");

		return this.extensionattribute.size();
	} // end size()

	@Override
	public Object clone() throws CloneNotSupportedException {

		return super.clone();

	} // end clone()

} // end class CSASN1ExtensionAttributes
