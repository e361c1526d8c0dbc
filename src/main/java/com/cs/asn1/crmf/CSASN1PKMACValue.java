/*
 * Holds the algorithm identifier and bit-string value of a PKMACValue SEQUENCE and passes them,
 * algid first, through encoding, decoding and EncodedFormat reads and writes. makeContents and
 * decodeContents follow field order, which is the wire order. get and set reset the title to this
 * type's name before each item. The Java field pkvalue travels under the label value. Copying
 * shares the item objects with the source.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * PKMACValue ::= Sequence {
 *     algId AlgorithmIdentifier,
 *     -- algorithm value shall be PBMParameter for id-PasswordBasedMac
 *     -- and DHBMParameter for id-DHBasedMac
 *     value BIT STRING}
 */
public class CSASN1PKMACValue extends CSASN1Sequence {
	@TagName
	public CSASN1Item<CSASN1AlgorithmIdentifier> algid =
		new CSASN1Item<CSASN1AlgorithmIdentifier>(
			CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);
	/**
	 * Named pkvalue in Java, but get and set label it value, the component name in the class
	 * comment; the label string, not the field name, is what EncodedFormat sees.
	 */
	@TagName
	public CSASN1Item<CSASN1BitString> pkvalue =
		new CSASN1Item<CSASN1BitString>(
				CSASN1BitString.class, 0, CSASN1Item.strNull);

	//================================================
	// life cycle
	public CSASN1PKMACValue() {
		nameOfIdentifier = "PKMACValue";
	}

	// copy constructor
	public CSASN1PKMACValue(CSASN1PKMACValue in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PKMACValue()");
		try {
			nameOfIdentifier = "PKMACValue";
			// Reference assignment: the copy and the source share both items, so decoding into one
			// changes what the other encodes.
			this.algid = in_copy.algid;
			this.pkvalue = in_copy.pkvalue;
		} catch (Exception e) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", e);
		}
	}

	public void copy(CSASN1PKMACValue in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		this.algid = in_copy.algid;
		this.pkvalue = in_copy.pkvalue;
	}

	//================================================
	// encoding and decoding
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			// algid must be appended before pkvalue to match the SEQUENCE order. A refusal returns
			// false at once, and non-ASN.1 exceptions are wrapped with code 999.
			if (!super.addToContents(this.algid, in_er))
				return false;
			if (!super.addToContents(this.pkvalue, in_er))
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
			// With empty contents the method returns false. Otherwise neither decodeFromContents
			// result is checked, so true is returned unless one throws.
			if (this.contents.size() <= 0)
				return false;
			super.decodeFromContents(this.algid, in_er);
			super.decodeFromContents(this.pkvalue, in_er);
			return true;
		} catch (CSASN1Exception e) {
			throw e;
		}
	} // end decodeContents()

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// A map is built only when a mechanism is passed in.
			if (oMech != null)
				super.buildMap();
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.algid.get(io_oEncoded, oMech, "algid");
			io_oEncoded.setTitle(getNameOfIdentifier());
			// get and set both use the label value; renaming it in one but not the other changes
			// which entry each uses.
			this.pkvalue.get(io_oEncoded, oMech, "value");
		} catch (Exception e) {
			// Exceptions are logged and swallowed, leaving pkvalue unvisited if algid fails.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", e);
		}
	} // end get()

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.algid.set(io_oEncoded, oMech, "algid");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.pkvalue.set(io_oEncoded, oMech, "value");
		} catch (Exception e) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", e);
		}
	} // end set()

	@Override
	public Object clone() throws CloneNotSupportedException {
		// No item handling here: the result is whatever the superclass clone produces for the two
		// items.
		return super.clone();
	}
}
