/*
 * Models the ESSCertID sequence, which pairs a certificate hash item with an issuer-serial item.
 * makeContents appends the hash and then the issuer serial, and decodeContents reads them in that
 * same order from the inherited contents list. get and set move both fields to and from an
 * EncodedFormat under the ESSCertID title, and only get builds the mechanism map. Copying shares
 * the source's item references.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ESSCertID
	extends
		CSASN1Sequence
{
	public CSASN1ESSCertID()
	{
		super();
		nameOfIdentifier = "ESSCertID";
	}
	/**
	 * Assigns in_copy's certhash and issuerserial references after the parent copy, so both
	 * objects hold the same items. Any exception is logged as FATAL, not thrown.
	 */
	public CSASN1ESSCertID(
		CSASN1ESSCertID in_copy
		)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ESSCertID()");
		try {
			nameOfIdentifier = "ESSCertID";
			certhash = in_copy.certhash;
			issuerserial = in_copy.issuerserial;
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	public void copy(
		CSASN1ESSCertID in_copy
		)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		certhash = in_copy.certhash;
		issuerserial = in_copy.issuerserial;
	}
	@TagName
	public CSASN1Item<CSASN1Hash> certhash = new CSASN1Item
			<CSASN1Hash>
			(CSASN1Hash.class, 0, CSASN1Item.strNull);
			
	@TagName
	public CSASN1Item<CSASN1IssuerSerial> issuerserial = new CSASN1Item
			<CSASN1IssuerSerial>
			(CSASN1IssuerSerial.class, 1, CSASN1Item.strNull);
			
	@Override
	public boolean makeContents(
		byte in_er
		)
		throws
			CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			// Returns false as soon as one append fails, so issuerserial is left out when certhash
			// fails. A CSASN1Exception is rethrown unchanged; other exceptions are logged and
			// wrapped with code 999.
			if (addToContents(certhash, in_er) == false) return false;
			if (addToContents(issuerserial, in_er) == false) return false;
			return true;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
		}
	}
	@Override
	public boolean decodeContents(
		byte in_er
		)
		throws
			CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// Empty contents returns false without decoding. Otherwise certhash is decoded before
			// issuerserial, matching the order in makeContents.
			if (contents.size() <= 0) return false;
			decodeFromContents(certhash, in_er);
			decodeFromContents(issuerserial, in_er);
			return true;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
	}
	@Override
	public void get(
		EncodedFormat io_oEncoded,
		POMechanism oMech
		)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// buildMap is called only for a non-null mechanism, and the title is set again before
			// each field so both are read under ESSCertID.
			if (oMech != null) buildMap();
			io_oEncoded.setTitle(getNameOfIdentifier());
			certhash.get(io_oEncoded, oMech, "certhash");
			io_oEncoded.setTitle(getNameOfIdentifier());
			issuerserial.get(io_oEncoded, oMech, "issuerserial");
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}
	@Override
	public void set(
		EncodedFormat io_oEncoded,
		POMechanism oMech
		)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			// No map is built before setting fields. Exceptions are logged as FATAL and swallowed,
			// so a failed certhash leaves issuerserial unset without telling the caller.
			io_oEncoded.setTitle(getNameOfIdentifier());
			certhash.set(io_oEncoded, oMech, "certhash");
			io_oEncoded.setTitle(getNameOfIdentifier());
			issuerserial.set(io_oEncoded, oMech, "issuerserial");
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	@Override
	public Object clone()
		throws
			CloneNotSupportedException
	{
		return super.clone();
	}
}
