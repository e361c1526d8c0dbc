/*
 * Models a sequence of an object identifier followed by a value of any type (CSASN1Any), and
 * converts it between raw contents and an EncodedFormat. makeContents and decodeContents handle
 * othercertformat before othercert, and that shared order is what lets decoding match encoding.
 * get and set address the fields by the names "othercertformat" and "othercert", so those strings
 * must match between export and import. Exceptions in get and set are logged and swallowed.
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

public class CSASN1OtherCertificateFormat extends CSASN1Sequence {
	@TagName
	public CSASN1Item<CSASN1ObjectIdentifier> othercertformat = new CSASN1Item<CSASN1ObjectIdentifier>(
			CSASN1ObjectIdentifier.class, 0,
			CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Any> othercert = new CSASN1Item<CSASN1Any>(
			CSASN1Any.class, 0, CSASN1Item.strNull);

	public CSASN1OtherCertificateFormat() {
		super();
		nameOfIdentifier = "OtherCertificateFormat";
	}

	public CSASN1OtherCertificateFormat(final CSASN1OtherCertificateFormat in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG,
				"CSASN1OtherCertificateFormat()");
		try {
			nameOfIdentifier = "OtherCertificateFormat";
			// Shares the source's item objects, so a later change through either object's item is
			// seen by both.
			othercertformat = in_copy.othercertformat;
			othercert = in_copy.othercert;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"constructor()", ex);
		}
	}

	public void copy(final CSASN1OtherCertificateFormat in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		othercertformat = in_copy.othercertformat;
		othercert = in_copy.othercert;
	}

	/**
	 * Returns true only when both fields are added; a CSASN1Exception passes through unchanged,
	 * and any other exception is logged and becomes a CSASN1Exception with code 999.
	 */
	@Override
	public boolean makeContents(final byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		boolean bResult = false;

		try {
			if (!addToContents(othercertformat, in_er))
				return false;
			bResult = addToContents(othercert, in_er);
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
			// An empty contents list yields false, with both fields left as they were.
			if (contents.size() <= 0)
				return false;
			decodeFromContents(othercertformat, in_er);
			decodeFromContents(othercert, in_er);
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
			if (oMech != null)
				super.buildMap();
			// The title is reapplied before each field so both are labelled with this type's name,
			// regardless of the state the previous call left.
			io_oEncoded.setTitle(getNameOfIdentifier());
			othercertformat.get(io_oEncoded, oMech, "othercertformat");
			io_oEncoded.setTitle(getNameOfIdentifier());
			othercert.get(io_oEncoded, oMech, "othercert");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(final EncodedFormat io_oEncoded, final POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			othercertformat.set(io_oEncoded, oMech, "othercertformat");
			io_oEncoded.setTitle(getNameOfIdentifier());
			othercert.set(io_oEncoded, oMech, "othercert");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	/**
	 * Relies entirely on the superclass clone; nothing specific to the two fields is done here.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Object oResult = null;
		oResult = super.clone();
		return oResult;
	}
}
