/*
 * Models the ContentReference sequence, which holds three @TagName fields: a content type, a
 * signed-content identifier and an originator signature value kept as a raw octet string.
 * makeContents appends them in that order, and decodeContents reads them back in the same order
 * from the inherited contents list. get and set pass each field through an EncodedFormat,
 * resetting the title to ContentReference before each one. The copy constructor and copy assign
 * the source's item references, so copies share field objects with the original.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.cms.CSASN1ContentType;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ContentReference
	extends
		CSASN1Sequence
{
	public CSASN1ContentReference()
	{
		super();
		nameOfIdentifier = "ContentReference";
	}
	/**
	 * The parent copy runs first, then all three field references are taken from in_copy, so later
	 * changes through either object's items are seen by both. Exceptions are logged as FATAL and
	 * swallowed.
	 */
	public CSASN1ContentReference(
		CSASN1ContentReference in_copy
		)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ContentReference()");
		try {
			nameOfIdentifier = "ContentReference";
			contenttype = in_copy.contenttype;
			signedcontentidentifier = in_copy.signedcontentidentifier;
			originatorsignaturevalue = in_copy.originatorsignaturevalue;
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	public void copy(
		CSASN1ContentReference in_copy
		)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		contenttype = in_copy.contenttype;
		signedcontentidentifier = in_copy.signedcontentidentifier;
		originatorsignaturevalue = in_copy.originatorsignaturevalue;
	}
	/**
	 * All three fields here are built with 0 as their integer argument.
	 */
	@TagName
	public CSASN1Item<CSASN1ContentType> contenttype = new CSASN1Item
			<CSASN1ContentType>
			(CSASN1ContentType.class, 0, CSASN1Item.strNull);
			
	@TagName
	public CSASN1Item<CSASN1ContentIdentifier> signedcontentidentifier = new CSASN1Item
			<CSASN1ContentIdentifier>
			(CSASN1ContentIdentifier.class, 0, CSASN1Item.strNull);
			
	@TagName
	public CSASN1Item<CSASN1OctetString> originatorsignaturevalue = new CSASN1Item
			<CSASN1OctetString>
			(CSASN1OctetString.class, 0, CSASN1Item.strNull);
			
	@Override
	public boolean makeContents(
		byte in_er
		)
		throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			// The three appends run in order and stop at the first false. For example, if
			// signedcontentidentifier fails, originatorsignaturevalue is never appended and the
			// method returns false. Non-ASN.1 exceptions are wrapped with code 999.
			if (addToContents(contenttype, in_er) == false) return false;
			if (addToContents(signedcontentidentifier, in_er) == false) return false;
			if (addToContents(originatorsignaturevalue, in_er) == false) return false;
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
		throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// An empty contents list returns false immediately. Otherwise fields are decoded in
			// the same three-step order that makeContents writes, which decoding relies on.
			if (contents.size() <= 0) return false;
			decodeFromContents(contenttype, in_er);
			decodeFromContents(signedcontentidentifier, in_er);
			decodeFromContents(originatorsignaturevalue, in_er);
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
			// The mechanism map is built only when oMech is non-null. The title is reset before
			// each of the three fields so each read starts under ContentReference.
			if (oMech != null) buildMap();
			io_oEncoded.setTitle(getNameOfIdentifier());
			contenttype.get(io_oEncoded, oMech, "contenttype");
			io_oEncoded.setTitle(getNameOfIdentifier());
			signedcontentidentifier.get(io_oEncoded, oMech, "signedcontentidentifier");
			io_oEncoded.setTitle(getNameOfIdentifier());
			originatorsignaturevalue.get(io_oEncoded, oMech, "originatorsignaturevalue");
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
			// set skips buildMap even when a mechanism is given. A failure in any field is logged
			// and swallowed, and later fields are then not set.
			io_oEncoded.setTitle(getNameOfIdentifier());
			contenttype.set(io_oEncoded, oMech, "contenttype");
			io_oEncoded.setTitle(getNameOfIdentifier());
			signedcontentidentifier.set(io_oEncoded, oMech, "signedcontentidentifier");
			io_oEncoded.setTitle(getNameOfIdentifier());
			originatorsignaturevalue.set(io_oEncoded, oMech, "originatorsignaturevalue");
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
