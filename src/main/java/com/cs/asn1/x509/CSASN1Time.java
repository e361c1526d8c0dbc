/*
 * Represents a time value that holds either a UTCTime or a GeneralizedTime alternative, each kept
 * in its own CSASN1Item. Decoding picks the alternative whose class type and tag number equal the
 * ones already set on this object, and decodes only that one. Encoding, get and set visit both
 * alternatives, utctime before generaltime. The copy constructor and copy share the alternatives'
 * item objects with the source.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1UTCTime;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1Time extends CSASN1Choice
	{
	@TagName
	public CSASN1Item<CSASN1UTCTime> utctime =
		new CSASN1Item<CSASN1UTCTime>(
			CSASN1UTCTime.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1GeneralizedTime> generaltime =
		new CSASN1Item<CSASN1GeneralizedTime>(
			CSASN1GeneralizedTime.class, 0, CSASN1Item.strNull);

/**
 *
 * <p>Constructor</p>
 */
public CSASN1Time()
	{
	super();

	nameOfIdentifier = "Time";
	}
/**
 *
 * <p>Constructor</p>
 */
public CSASN1Time(CSASN1Time in_copy)
	{
	super(in_copy);
	Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1Time()");

	try
		{
		nameOfIdentifier = "Time";

		// Reference assignments: both objects end up holding the same two items.
		utctime = in_copy.utctime;
		generaltime = in_copy.generaltime;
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
 * @param in_copy CSASN1Time
 */
public void copy(CSASN1Time in_copy)
	{
	Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");

	super.copy(in_copy);

	utctime = in_copy.utctime;
	generaltime = in_copy.generaltime;
	}
/**
*
* <p>make constructed contents</p>
*/
public boolean makeContents(byte in_er) throws CSASN1Exception
	{
	Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

	// Both alternatives go to addToContents in turn; a false from utctime returns false before
	// generaltime is tried.
	try
		{
		/** Time utctime */
		if (addToContents(utctime, in_er) == false)
			return false;

		/** Time generaltime */
		if (addToContents(generaltime, in_er) == false)
			return false;
		}
	catch (CSASN1Exception ex)
		{
		throw ex;
		}
	catch (Exception ex)
		{
		Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);

		// Non-library exceptions are logged and rewrapped with code 999, keeping the original as
		// cause.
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

	// classType and tagNumber are this object's own fields. They are compared with each
	// alternative, utctime first, and the first match decodes only that alternative and returns
	// its result; if neither matches, nothing is decoded and true is returned.
	try
		{
		// Empty contents returns false before any alternative is compared.
		if (contents.size() <= 0)
			return false;

		/** utctime */
		if (classType == utctime.getClassType()
		&& tagNumber == utctime.getTagNumber())
			return super.decodeFromContents(utctime, in_er);

		/** generaltime */
		if (classType == generaltime.getClassType()
		&& tagNumber == generaltime.getTagNumber())
			return super.decodeFromContents(generaltime, in_er);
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
// The map is built only when a mechanism is supplied.
if(oMech != null)
	super.buildMap();

		// The title is restored before each alternative so both start from the same title.
		io_oEncoded.setTitle(getNameOfIdentifier());
		utctime.get(io_oEncoded, oMech, "utctime");

		io_oEncoded.setTitle(getNameOfIdentifier());
		generaltime.get(io_oEncoded, oMech, "generaltime");
		}

	catch (Exception ex)
		{
		// Exceptions are logged and not rethrown, so a failure on utctime also skips generaltime.
		Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}
public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
	Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
	try
		{
		io_oEncoded.setTitle(getNameOfIdentifier());
		utctime.set(io_oEncoded, oMech, "utctime");

		io_oEncoded.setTitle(getNameOfIdentifier());
		generaltime.set(io_oEncoded, oMech, "generaltime");
		}
	catch (Exception ex)
		{
		Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}
public Object clone()
		throws CloneNotSupportedException
	{
	return super.clone();
	}
	}
