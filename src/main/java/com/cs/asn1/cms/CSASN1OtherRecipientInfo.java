/*
 * Models a sequence pairing an object identifier, oritype, with a value of any type, orivalue, and
 * converts it between raw contents and an EncodedFormat. Encoding and decoding both handle oritype
 * first, and that shared order must be kept for decoded values to land in the right field. get and
 * set expose the same fields by name and log any exception rather than passing it on, and copying
 * shares item objects with the source.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1OtherRecipientInfo extends CSASN1Sequence {
	@TagName
	public CSASN1Item<CSASN1ObjectIdentifier> oritype = new CSASN1Item<CSASN1ObjectIdentifier>(
			CSASN1ObjectIdentifier.class, 0,
			CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Any> orivalue = new CSASN1Item<CSASN1Any>(
			CSASN1Any.class, 0, CSASN1Item.strNull);

	public CSASN1OtherRecipientInfo() {
		super();
		nameOfIdentifier = "OtherRecipientInfo";
	}

	/**
	 * Shares the source's two items with this object; exceptions in this body are only logged.
	 */
	public CSASN1OtherRecipientInfo(final CSASN1OtherRecipientInfo in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG,
				"CSASN1OtherRecipientInfo()");
		try {
			nameOfIdentifier = "OtherRecipientInfo";
			oritype = in_copy.oritype;
			orivalue = in_copy.orivalue;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"constructor()", ex);
		}
	}

	public void copy(final CSASN1OtherRecipientInfo in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		oritype = in_copy.oritype;
		orivalue = in_copy.orivalue;
	}

	@Override
	public boolean makeContents(final byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		boolean bResult = false;

		try {
			// Returns false without adding orivalue when oritype cannot be added; a
			// CSASN1Exception passes through, and other exceptions become code 999.
			if (!addToContents(oritype, in_er))
				return false;
			bResult = addToContents(orivalue, in_er);
			if (!bResult)
				return false;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()",
					ex);
			throw new CSASN1Exception(999L, this
					.getClass().getCanonicalName(), "unknow exception", ex);
		}
		return true;
	}

	@Override
	public boolean decodeContents(final byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		boolean bResult = false;

		try {
			// Returns false for empty contents; otherwise it returns true once both fields decode
			// without throwing, since no result from the decode calls is checked.
			if (contents.size() <= 0)
				return false;
			decodeFromContents(oritype, in_er);
			decodeFromContents(orivalue, in_er);
			bResult = true;
		} catch (CSASN1Exception ex) {
			throw ex;
		}
		return bResult;
	}

	@Override
	public void get(final EncodedFormat io_oEncoded, final POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// The map is built only when a mechanism is supplied; set does not build it.
			if (oMech != null)
				super.buildMap();
			io_oEncoded.setTitle(getNameOfIdentifier());
			oritype.get(io_oEncoded, oMech, "oritype");
			io_oEncoded.setTitle(getNameOfIdentifier());
			orivalue.get(io_oEncoded, oMech, "orivalue");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(final EncodedFormat io_oEncoded, final POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		// The title is set before each field so orivalue is also read under this type's name.
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			oritype.set(io_oEncoded, oMech, "oritype");
			io_oEncoded.setTitle(getNameOfIdentifier());
			orivalue.set(io_oEncoded, oMech, "orivalue");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	/**
	 * Just returns the superclass clone, adding no field-specific handling.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Object oResult = null;
		oResult = super.clone();
		return oResult;
	}
}
