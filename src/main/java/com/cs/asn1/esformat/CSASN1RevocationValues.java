/*
 * Models a sequence of three tagged components, CRL values, OCSP values and other revocation
 * values, each held as a CSASN1Item around CSASN1Tagged. makeContents and decodeContents process
 * them in the fixed order crlvals, ocspvals, otherrevvals. get and set pass each component to its
 * own get or set together with the field name. Copying shares the three item references rather
 * than duplicating them.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1RevocationValues extends CSASN1Sequence
{
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1RevocationValuesCRLVals>>	crlvals;
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1RevocationValuesOCSPVals>>	ocspvals;
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1OtherRevVals>>	otherrevvals;
	public CSASN1RevocationValues()
	{
		super();
		// The three items are built alike, differing only in the fourth argument, 0, 1 and 2, and
		// in the wrapped class.
		crlvals = new CSASN1Item(CSASN1Tagged.class, 128, 0, 0, false, CSASN1RevocationValuesCRLVals.class, 1, CSASN1Item.strNull);
		ocspvals = new CSASN1Item(CSASN1Tagged.class, 128, 0, 1, false, CSASN1RevocationValuesOCSPVals.class, 1, CSASN1Item.strNull);
		otherrevvals = new CSASN1Item(CSASN1Tagged.class, 128, 0, 2, false, CSASN1OtherRevVals.class, 1, CSASN1Item.strNull);
		nameOfIdentifier = "RevocationValues";
	}

	public CSASN1RevocationValues(CSASN1RevocationValues in_copy)
	{
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1RevocationValues()");
		try
		{
			nameOfIdentifier = "RevocationValues";
			// Shares the item objects with in_copy, so later decoding into either object changes
			// both.
			this.crlvals = in_copy.crlvals;
			this.ocspvals = in_copy.ocspvals;
			this.otherrevvals = in_copy.otherrevvals;
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1RevocationValues in_copy)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		this.crlvals = in_copy.crlvals;
		this.ocspvals = in_copy.ocspvals;
		this.otherrevvals = in_copy.otherrevvals;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			// Stops at the first component that addToContents rejects and returns false, so the
			// components after it are not added.
			if (!addToContents(crlvals, in_er))
				return false;
			if (!addToContents(ocspvals, in_er))
				return false;
			if (!addToContents(otherrevvals, in_er))
				return false;
			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		try
		{
			// Empty contents returns false without decoding any component.
			if (contents.size() <= 0)
				return false;
			// Components are decoded in the same order they are encoded; only CSASN1Exception is
			// caught and rethrown, so other exceptions leave this method unwrapped.
			decodeFromContents(crlvals, in_er);
			decodeFromContents(ocspvals, in_er);
			decodeFromContents(otherrevvals, in_er);
			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try
		{
			// buildMap runs only when a mechanism is given; with a null oMech it is skipped and
			// the field calls still run.
			if (oMech != null)
				super.buildMap();
			// The title is reset before each field so every field call starts with this type's
			// name, whatever the previous call left.
			io_oEncoded.setTitle(getNameOfIdentifier());
			crlvals.get(io_oEncoded, oMech, "crlvals");
			io_oEncoded.setTitle(getNameOfIdentifier());
			ocspvals.get(io_oEncoded, oMech, "ocspvals");
			io_oEncoded.setTitle(getNameOfIdentifier());
			otherrevvals.get(io_oEncoded, oMech, "otherrevvals");
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
			// Unlike get, set calls no buildMap; an exception from any field is logged, and the
			// fields after it are skipped.
			crlvals.set(io_oEncoded, oMech, "crlvals");
			io_oEncoded.setTitle(getNameOfIdentifier());
			ocspvals.set(io_oEncoded, oMech, "ocspvals");
			io_oEncoded.setTitle(getNameOfIdentifier());
			otherrevvals.set(io_oEncoded, oMech, "otherrevvals");
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
