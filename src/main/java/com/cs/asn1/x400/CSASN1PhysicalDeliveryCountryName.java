/*
 * Encodes, decodes and maps a two-way choice between a numeric-string code and a printable-string
 * code. makeContents appends both alternatives in field order. decodeContents decodes only the
 * alternative whose class and tag equal this object's. get and set pass both fields through an
 * EncodedFormat under this structure's identifier name.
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

public class CSASN1PhysicalDeliveryCountryName extends CSASN1Choice {

	@TagName
	public CSASN1Item<CSASN1NumericString> x121_dcc_code = new CSASN1Item(
			CSASN1NumericString.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1PrintableString> iso_3166_alpha2_code = new CSASN1Item(
			CSASN1PrintableString.class, 0, CSASN1Item.strNull);

	//CONSTRUCTORS
	public CSASN1PhysicalDeliveryCountryName() {
		super();
		this.nameOfIdentifier = "PhysicalDeliveryCountryName";
	}

	public CSASN1PhysicalDeliveryCountryName(
			CSASN1PhysicalDeliveryCountryName in_copy) {
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG,
				"CSASN1PhysicalDeliveryCountryName()");
		try {
			nameOfIdentifier = "PhysicalDeliveryCountryName";
			// This is plain reference assignment: this object and in_copy then share the same item
			// instances, so a change to one item shows through both.
			x121_dcc_code = in_copy.x121_dcc_code;
			iso_3166_alpha2_code = in_copy.iso_3166_alpha2_code;
		} catch (Exception ex) {
			// A failure here is only logged, and the constructor still returns normally.
			Logger.getLogger(this.getClass()).fatal("constructor()", ex);
		}
	}

	//copy

	public void copy(CSASN1PhysicalDeliveryCountryName in_copy) {
		Logger.getLogger(this.getClass()).debug("copy()");
		super.copy(in_copy);

		x121_dcc_code = in_copy.x121_dcc_code;
		iso_3166_alpha2_code = in_copy.iso_3166_alpha2_code;
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

		try {
			// x121_dcc_code is offered first, and a false from either call returns at once, so
			// when the first fails the second is never added.
			if (addToContents(x121_dcc_code, in_er) == false) {
				return false;
			}

			if (addToContents(iso_3166_alpha2_code, in_er) == false) {
				return false;
			}

			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			// Anything other than a CSASN1Exception is logged and wrapped with code 999, so
			// callers see a single exception type.
			Logger.getLogger(this.getClass()).fatal("makeContents()", ex);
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

			// classType and tagNumber are this object's own fields, and x121_dcc_code is tested
			// first, so it wins when both alternatives match.
			if ((classType == x121_dcc_code.getClassType())
					&& (tagNumber == x121_dcc_code.getTagNumber())) {
				return super.decodeFromContents(x121_dcc_code, in_er);
			}

			if ((classType == iso_3166_alpha2_code.getClassType())
					&& (tagNumber == iso_3166_alpha2_code.getTagNumber())) {
				return super
						.decodeFromContents(iso_3166_alpha2_code, in_er);
			}

			// When nothing matches, this returns false with neither item decoded.
			return false;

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
			x121_dcc_code.get(io_oEncoded, oMech, "x121_dcc_code");
			// The title is set again so the second field is written under this structure's name
			// even if the first item's call changed it.
			io_oEncoded.setTitle(getNameOfIdentifier());
			iso_3166_alpha2_code.get(io_oEncoded, oMech, "iso_3166_alpha2_code");
		} catch (Exception ex) {
			// Errors are logged, not thrown, so a failure in the first field leaves the second
			// unwritten without the caller knowing.
			Logger.getLogger(this.getClass()).fatal("get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			x121_dcc_code.set(io_oEncoded, oMech, "x121_dcc_code");
			io_oEncoded.setTitle(getNameOfIdentifier());
			iso_3166_alpha2_code.set(io_oEncoded, oMech, "iso_3166_alpha2_code");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).fatal("set()", ex);
		}
	}

}
