/*
 * Holds a sequence of a notice reference and a display text, both CSASN1Item fields built with 1
 * as the second constructor argument, where the certificate fields use 0. makeContents,
 * decodeContents, get and set each handle noticeref and then explicittext, and get calls buildMap
 * first when a mechanism is given. Copying shares the two item objects with the source rather than
 * duplicating them.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1UserNotice extends CSASN1Sequence
	{
	@TagName
	public CSASN1Item<CSASN1NoticeReference> noticeref =
		new CSASN1Item<CSASN1NoticeReference>(
			CSASN1NoticeReference.class, 1, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1DisplayText> explicittext =
		new CSASN1Item<CSASN1DisplayText>(
			CSASN1DisplayText.class, 1, CSASN1Item.strNull);

/**
 *
 * <p>Constructor</p>
 */
public CSASN1UserNotice()
	{
	super();

	nameOfIdentifier = "UserNotice";
	}
/**
 *
 * <p>Constructor</p>
 */
public CSASN1UserNotice(CSASN1UserNotice in_copy)
	{
	super(in_copy);
	Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1UserNotice()");

	try
		{
		nameOfIdentifier = "UserNotice";

		// The copy points at in_copy's items, so both objects share them.
		noticeref = in_copy.noticeref;
		explicittext = in_copy.explicittext;
		}
	catch (Exception ex)
		{
		Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
/**
 *
 * <p>copy object member variables from another</p>
 *
 * @param in_copy CSASN1UserNotice
 */
public void copy(CSASN1UserNotice in_copy)
	{
	Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");

	super.copy(in_copy);

	noticeref = in_copy.noticeref;
	explicittext = in_copy.explicittext;
	}
/**
*
* <p>make constructed contents</p>
*/
public boolean makeContents(byte in_er) throws CSASN1Exception
	{
	Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

	// noticeref is added first; if it reports false, explicittext is never added and false is
	// returned.
	try
		{
		/** UserNotice noticeref */
		if (addToContents(noticeref, in_er) == false)
			return false;

		/** UserNotice explicittext */
		if (addToContents(explicittext, in_er) == false)
			return false;
		}
	catch (CSASN1Exception ex)
		{
		// Library exceptions pass through unchanged; only other exceptions are wrapped below with
		// code 999.
		throw ex;
		}
	catch (Exception ex)
		{
		Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);

		throw new CSASN1Exception((long)(999), this.getClass().getCanonicalName(), "unknow exception", ex);
		}

	return true;
	}
/**
 *
 * <p>decode constructed contents</p>
 */
public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
	Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");

	try
		{
		// Nothing to decode returns false. Otherwise both fields are decoded in order, their
		// results are not checked, and true is returned.
		if (contents.size() <= 0)
			return false;

		/** noticeref */
		decodeFromContents(noticeref, in_er);

		/** explicittext */
		decodeFromContents(explicittext, in_er);
		}
	catch (CSASN1Exception ex)
		{
		throw ex;
		}

	return true;
	}
public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
	Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
	try
		{
// buildMap is skipped when oMech is null.
if(oMech != null)
	super.buildMap();

		// Resetting the title before each field keeps explicittext from inheriting whatever
		// noticeref's call set.
		io_oEncoded.setTitle(getNameOfIdentifier());
		noticeref.get(io_oEncoded, oMech, "noticeref");

		io_oEncoded.setTitle(getNameOfIdentifier());
		explicittext.get(io_oEncoded, oMech, "explicittext");
		}

	catch (Exception ex)
		{
		// Failures are logged only; the caller sees a normal return.
		Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}
public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
	Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
	try
		{
		io_oEncoded.setTitle(getNameOfIdentifier());
		noticeref.set(io_oEncoded, oMech, "noticeref");

		io_oEncoded.setTitle(getNameOfIdentifier());
		explicittext.set(io_oEncoded, oMech, "explicittext");
		}
	catch (Exception ex)
		{
		// set does not call buildMap, and a failure here also skips any field not yet set.
		Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}
public Object clone()
		throws CloneNotSupportedException
	{
	return super.clone();
	}
	}
