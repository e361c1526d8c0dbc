/*
 * Models the ContentHints sequence, which holds a UTF-8 content-description item and a
 * content-type item. makeContents writes the description before the type, and decodeContents reads
 * them in the same order; reordering one method without the other would misalign decoding. get and
 * set copy both fields to and from an EncodedFormat under the ContentHints title, and get builds
 * the mechanism map only when a mechanism is passed. Copying shares the source's item references.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1UTF8String;
import com.cs.asn1.TagName;
import com.cs.asn1.cms.CSASN1ContentType;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ContentHints
	extends
		CSASN1Sequence
{
	public CSASN1ContentHints()
	{
		super();
		nameOfIdentifier = "ContentHints";
	}
	/**
	 * After the parent copy, both fields point to in_copy's CSASN1Item objects, so the copy and
	 * its source share them. Exceptions are logged as FATAL rather than thrown.
	 */
	public CSASN1ContentHints(
		CSASN1ContentHints in_copy
		)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ContentHints()");
		try {
			nameOfIdentifier = "ContentHints";
			contentdescription = in_copy.contentdescription;
			contenttype = in_copy.contenttype;
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	public void copy(
		CSASN1ContentHints in_copy
		)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		contentdescription = in_copy.contentdescription;
		contenttype = in_copy.contenttype;
	}
	/**
	 * Unlike contenttype, which is built with 0, this item is built with 1 as its integer
	 * argument.
	 */
	@TagName
	public CSASN1Item<CSASN1UTF8String> contentdescription = new CSASN1Item
			<CSASN1UTF8String>
			(CSASN1UTF8String.class, 1, CSASN1Item.strNull);
			
	@TagName
	public CSASN1Item<CSASN1ContentType> contenttype = new CSASN1Item
			<CSASN1ContentType>
			(CSASN1ContentType.class, 0, CSASN1Item.strNull);
			
	@Override
	public boolean makeContents(
		byte in_er
		)
		throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			// Returns false at the first field that addToContents rejects; a CSASN1Exception is
			// rethrown as is, and any other exception becomes a CSASN1Exception with code 999.
			if (addToContents(contentdescription, in_er) == false) return false;
			if (addToContents(contenttype, in_er) == false) return false;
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
			// If contents is empty, this returns false with neither field decoded. Otherwise the
			// description is decoded first, matching the order used in makeContents.
			if (contents.size() <= 0) return false;
			decodeFromContents(contentdescription, in_er);
			decodeFromContents(contenttype, in_er);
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
			// buildMap runs only for a non-null mechanism. The title is then set again before each
			// field, so both fields are read under ContentHints.
			if (oMech != null) buildMap();
			io_oEncoded.setTitle(getNameOfIdentifier());
			contentdescription.get(io_oEncoded, oMech, "contentdescription");
			io_oEncoded.setTitle(getNameOfIdentifier());
			contenttype.get(io_oEncoded, oMech, "contenttype");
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
			// No map is built here, unlike get. Any exception is logged as FATAL and not passed to
			// the caller.
			io_oEncoded.setTitle(getNameOfIdentifier());
			contentdescription.set(io_oEncoded, oMech, "contentdescription");
			io_oEncoded.setTitle(getNameOfIdentifier());
			contenttype.set(io_oEncoded, oMech, "contenttype");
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
