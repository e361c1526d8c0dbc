/*
 * Represents a postal code as a choice of a numeric-string or printable-string form, following the
 * same flow as the other choice types here. makeContents appends both forms in order.
 * decodeContents decodes the form matching this object's class and tag. get and set move both
 * fields through an EncodedFormat.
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

public class CSASN1PostalCode extends CSASN1Choice {

	// ATTRIBUTES
	@TagName
	public CSASN1Item<CSASN1NumericString> numeric_code = new CSASN1Item(
			CSASN1NumericString.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1PrintableString> printable_code = new CSASN1Item(
			CSASN1PrintableString.class, 0, CSASN1Item.strNull);

	//CONSTRUCTORS
	public CSASN1PostalCode() {
		super();
		this.nameOfIdentifier = "PostalCode";
	}

	public CSASN1PostalCode(CSASN1PostalCode in_copy) {
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG,
				"CSASN1PostalCode()");
		try {
			nameOfIdentifier = "PostalCode";
			// This shares, rather than duplicates, the source's item objects, so later changes to
			// either item are seen by both objects.
			numeric_code = in_copy.numeric_code;
			printable_code = in_copy.printable_code;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).fatal("constructor()", ex);
		}
	}

	//copy

	public void copy(CSASN1PostalCode in_copy) {
		Logger.getLogger(this.getClass()).debug("copy()");
		super.copy(in_copy);

		numeric_code = in_copy.numeric_code;
		printable_code = in_copy.printable_code;
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

		try {
			// numeric_code goes in before printable_code, and the first false return stops the
			// method with the rest unadded.
			if (addToContents(numeric_code, in_er) == false) {
				return false;
			}

			if (addToContents(printable_code, in_er) == false) {
				return false;
			}

			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).fatal("makeContents()", ex);
			// Unexpected exceptions are logged and become a CSASN1Exception with code 999, keeping
			// one exception type for callers.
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

			// This object's stored class and tag are compared with numeric_code's first, so a
			// value matching both alternatives decodes as numeric_code.
			if ((classType == numeric_code.getClassType())
					&& (tagNumber == numeric_code.getTagNumber())) {
				return super.decodeFromContents(numeric_code, in_er);
			}

			if ((classType == printable_code.getClassType())
					&& (tagNumber == printable_code.getTagNumber())) {
				return super.decodeFromContents(printable_code, in_er);
			}

			// This is reached when neither alternative matches: the method reports success with
			// neither item decoded.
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
				// buildMap runs only when a mechanism is supplied, and a null mechanism is still
				// passed to each item.
				super.buildMap();
			}

			io_oEncoded.setTitle(getNameOfIdentifier());
			numeric_code.get(io_oEncoded, oMech, "numeric_code");
			io_oEncoded.setTitle(getNameOfIdentifier());
			printable_code.get(io_oEncoded, oMech, "printable_code");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).fatal("get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			numeric_code.set(io_oEncoded, oMech, "numeric_code");
			io_oEncoded.setTitle(getNameOfIdentifier());
			printable_code.set(io_oEncoded, oMech, "printable_code");
		} catch (Exception ex) {
			// Exceptions are only logged, so a failure on numeric_code leaves printable_code unset
			// and the caller uninformed.
			Logger.getLogger(this.getClass()).fatal("set()", ex);
		}
	}

}
