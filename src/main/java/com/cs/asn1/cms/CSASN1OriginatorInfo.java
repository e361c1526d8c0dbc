/*
 * Models a sequence of two tagged fields, certs and crls, and converts it between raw contents and
 * an EncodedFormat. makeContents appends the fields in declaration order and decodeContents reads
 * them back in that same order, so the two methods must change together. get and set visit the
 * same two fields by name for export and import, and log any exception instead of throwing it. The
 * copy constructor and copy share the source's item objects rather than building new ones.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1OriginatorInfo extends CSASN1Sequence {
	/**
	 * Certs wraps a certificate set in CSASN1Tagged; its arguments match those of crls except the
	 * fourth, which is 0 here and 1 there.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1CertificateSet>> certs = new CSASN1Item<CSASN1Tagged<CSASN1CertificateSet>>(
			CSASN1Tagged.class, 128,
			0, 0, true,
			CSASN1CertificateSet.class, 1, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1RevocationInfoChoices>> crls = new CSASN1Item<CSASN1Tagged<CSASN1RevocationInfoChoices>>(
			CSASN1Tagged.class, 128,
			0, 1, true,
			CSASN1RevocationInfoChoices.class, 1, CSASN1Item.strNull);

	public CSASN1OriginatorInfo() {
		super();
		nameOfIdentifier = "OriginatorInfo";
	}

	public CSASN1OriginatorInfo(final CSASN1OriginatorInfo in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG,
				"CSASN1OriginatorInfo()");
		try {
			nameOfIdentifier = "OriginatorInfo";
			// Plain reference assignment: afterwards both objects hold the same certs and crls
			// items, so a change to either item is seen by both.
			certs = in_copy.certs;
			crls = in_copy.crls;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"constructor()", ex);
		}
	}

	public void copy(final CSASN1OriginatorInfo in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		certs = in_copy.certs;
		crls = in_copy.crls;
	}

	@Override
	public boolean makeContents(final byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		boolean bResult = false;

		try {
			// Stops at the first field that cannot be added and returns false; a CSASN1Exception
			// is rethrown unchanged, and any other exception is logged and wrapped with code 999.
			if (!addToContents(certs, in_er))
				return false;
			bResult = addToContents(crls, in_er);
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
			// Empty contents are reported as false, not as an exception, and neither field is
			// touched.
			if (contents.size() <= 0)
				return false;
			decodeFromContents(certs, in_er);
			decodeFromContents(crls, in_er);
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
			io_oEncoded.setTitle(getNameOfIdentifier());
			certs.get(io_oEncoded, oMech, "certs");
			// The title is set again so crls is written under this type's name, whatever the certs
			// call left there.
			io_oEncoded.setTitle(getNameOfIdentifier());
			crls.get(io_oEncoded, oMech, "crls");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(final EncodedFormat io_oEncoded, final POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			certs.set(io_oEncoded, oMech, "certs");
			io_oEncoded.setTitle(getNameOfIdentifier());
			crls.set(io_oEncoded, oMech, "crls");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		Object oResult = null;
		oResult = super.clone();
		return oResult;
	}
}
