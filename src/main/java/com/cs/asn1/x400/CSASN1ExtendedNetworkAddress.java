/*
 * Models a choice between an address held as a sequence-of item and a presentation address wrapped
 * in a tagged item. makeContents encodes the items into the contents. decodeContents decodes only
 * the item whose class and tag match those already read for this choice, and returns false when
 * none match. get and set move both items to or from an EncodedFormat under the choice's
 * identifier, and get builds the superclass map first when a mechanism is given. Copies share item
 * objects with their source.
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ExtendedNetworkAddress extends CSASN1Choice {

	@TagName
	public CSASN1Item<CSASN1e163_4_addressSeqOf> e163_4_address = new CSASN1Item<CSASN1e163_4_addressSeqOf>(
			CSASN1e163_4_addressSeqOf.class, 0,
			CSASN1Item.strNull);
	/**
	 * psap_address takes its class and tag from the extra CSASN1Tagged constructor arguments, and
	 * decodeContents compares against those values.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1PresentationAddress>> psap_address = new CSASN1Item<CSASN1Tagged<CSASN1PresentationAddress>>(
			CSASN1Tagged.class, 128, 0, 0, false,
			CSASN1PresentationAddress.class, 0, CSASN1Item.strNull);

	public CSASN1ExtendedNetworkAddress() {

		this.nameOfIdentifier = "ExtendedNetworkAddress";

	} // end constructor()

	public CSASN1ExtendedNetworkAddress(
			final CSASN1ExtendedNetworkAddress in_copy) {

		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG,
				"CSASN1ExtendedNetworkAddress()");

		try {

			this.nameOfIdentifier = "ExtendedNetworkAddress";

			// Assigning references makes the new object and in_copy share both items, so a change
			// through one is seen by the other.
			this.e163_4_address = in_copy.e163_4_address;
			this.psap_address = in_copy.psap_address;

		} catch (final Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"constructor()", ex);
		} // end try

	} // end copy-constructor()

	public void copy(final CSASN1ExtendedNetworkAddress in_copy) {

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

		this.e163_4_address = in_copy.e163_4_address;
		this.psap_address = in_copy.psap_address;

	} // end copy()

	@Override
	public boolean makeContents(final byte in_er) throws CSASN1Exception {

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

		try {

			// Items are added in declaration order. The first false from addToContents stops the
			// method, and psap_address is not added after a failed e163_4_address.
			if (!this.addToContents(this.e163_4_address, in_er))
				return false;
			if (!this.addToContents(this.psap_address, in_er))
				return false;

			return true;

		} // end try
		catch (final CSASN1Exception ex) {
			// A CSASN1Exception is rethrown as is; other exceptions are logged and wrapped with
			// code 999.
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

			// With no contents the method returns false before comparing any tag.
			if (this.contents.size() <= 0)
				return false;

			// decode whichever alternative matches the current tag
			if ((this.classType == this.e163_4_address.getClassType())
					&& (this.tagNumber == this.e163_4_address.getTagNumber())) {

				return super.decodeFromContents(this.e163_4_address, in_er);

			} // end if

			// Checked only after e163_4_address fails to match, so if both items reported the same
			// class and tag, e163_4_address would be chosen.
			if ((this.classType == this.psap_address.getClassType())
					&& (this.tagNumber == this.psap_address.getTagNumber())) {

				return super.decodeFromContents(this.psap_address, in_er);

			} // end if

			// reached only when no alternative's tag matches; nothing is decoded and false is
			// returned.
			return false;

		} // end try
		catch (final CSASN1Exception ex) {
			throw ex;
		} // end try

	} // end decodeContents()

	@Override
	public void get(final EncodedFormat io_oEncoded, final POMechanism oMech) {

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");

		try {

			// The superclass map is built only for a non-null mechanism; set does not build it.
			if (oMech != null) {
				super.buildMap();
			} // end if

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.e163_4_address.get(io_oEncoded, oMech, "e163_4_address");

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.psap_address.get(io_oEncoded, oMech, "psap_address");

		} // end try
		catch (final Exception ex) {
			// Failures are logged at FATAL and not rethrown, so the caller cannot tell whether
			// both items were written.
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		} // end try

	} // end get()

	@Override
	public void set(final EncodedFormat io_oEncoded, final POMechanism oMech) {

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");

		try {

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.e163_4_address.set(io_oEncoded, oMech, "e163_4_address");

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.psap_address.set(io_oEncoded, oMech, "psap_address");

		} // end try
		catch (final Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		} // end try

	} // end set()

	@Override
	public Object clone() throws CloneNotSupportedException {

		return super.clone();

	} // end clone()

} // end class CSASN1ExtendedNetworkAddress
