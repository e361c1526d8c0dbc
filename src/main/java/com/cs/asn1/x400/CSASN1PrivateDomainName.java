/*
 * Represents a private domain name as a choice between a numeric and a printable string. It is
 * built, decoded and mapped in the same way as the other choice types in this package. Both fields
 * are handled in declaration order, numeric before printable.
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

public class CSASN1PrivateDomainName extends CSASN1Choice {

	// ATTRIBUTES
	@TagName
	public CSASN1Item<CSASN1NumericString> numeric = new CSASN1Item(
			CSASN1NumericString.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1PrintableString> printable = new CSASN1Item(
			CSASN1PrintableString.class, 0, CSASN1Item.strNull);

	//CONSTRUCTORS
	public CSASN1PrivateDomainName() {
		super();
		this.nameOfIdentifier = "PrivateDomainName";
	}

	public CSASN1PrivateDomainName(CSASN1PrivateDomainName in_copy) {
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG,
				"CSASN1PrivateDomainName()");
		try {
			nameOfIdentifier = "PrivateDomainName";
			// This is plain reference assignment, so this copy and in_copy work on the same
			// numeric and printable items.
			numeric = in_copy.numeric;
			printable = in_copy.printable;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).fatal("constructor()", ex);
		}
	}

	//copy

	public void copy(CSASN1PrivateDomainName in_copy) {
		Logger.getLogger(this.getClass()).debug("copy()");
		super.copy(in_copy);

		numeric = in_copy.numeric;
		printable = in_copy.printable;

	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	// METHODS

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

		try {
			// A false from numeric ends the method before printable is added.
			if (addToContents(numeric, in_er) == false) {
				return false;
			}

			if (addToContents(printable, in_er) == false) {
				return false;
			}

			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).fatal("makeContents()", ex);
			// Any other exception is logged and wrapped with code 999.
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(),
					"unknow exception", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");

		try {
			if (contents.size() <= 0) {
				// With no contents there is nothing to decode, and the method fails without
				// touching either item.
				return false;
			}

			// The object's own classType and tagNumber select the alternative, and numeric is
			// tried first.
			if ((classType == numeric.getClassType())
					&& (tagNumber == numeric.getTagNumber())) {
				return super.decodeFromContents(numeric, in_er);
			}

			if ((classType == printable.getClassType())
					&& (tagNumber == printable.getTagNumber())) {
				return super.decodeFromContents(printable, in_er);
			}

			// No alternative matched, yet true is still returned, with both items left as they
			// were.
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
				// buildMap is called only for a non-null mechanism.
				super.buildMap();
			}

			io_oEncoded.setTitle(getNameOfIdentifier());
			numeric.get(io_oEncoded, oMech, "numeric");
			// The title is restored before printable so it is written under this structure's name
			// even if numeric's call changed the title.
			io_oEncoded.setTitle(getNameOfIdentifier());
			printable.get(io_oEncoded, oMech, "printable");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).fatal("get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			numeric.set(io_oEncoded, oMech, "numeric");
			io_oEncoded.setTitle(getNameOfIdentifier());
			printable.set(io_oEncoded, oMech, "printable");
		} catch (Exception ex) {
			// As in get, failures are only logged and any remaining field is skipped.
			Logger.getLogger(this.getClass()).fatal("set()", ex);
		}
	}

}
