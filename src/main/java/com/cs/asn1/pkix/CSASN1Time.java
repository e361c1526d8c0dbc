/*
 * Models the Time CHOICE between UTCTime and GeneralizedTime, keeping one CSASN1Item per
 * alternative. Decoding picks the alternative whose class and tag equal the identifier already
 * read into this object, testing utctime first. Encoding passes both items to addToContents in
 * order. get and set move both alternatives to and from an EncodedFormat under their own names.
 * The copy constructor and copy share the two items with the source by reference.
 */
package com.cs.asn1.pkix;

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

/*
Time ::= CHOICE {
			utcTime         UTCTime,
			generalTime     GeneralizedTime }
*/
public class CSASN1Time extends CSASN1Choice
{
	/**
	 * Neither alternative is wrapped in CSASN1Tagged, unlike the TeletexPersonalName fields.
	 * decodeContents therefore tells them apart by the class and tag each item itself reports.
	 */
	@TagName
	public CSASN1Item<CSASN1UTCTime> utctime = new CSASN1Item<CSASN1UTCTime>(CSASN1UTCTime.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1GeneralizedTime> generaltime =
			new CSASN1Item<CSASN1GeneralizedTime>(CSASN1GeneralizedTime.class, 0, CSASN1Item.strNull);

	/**
	 * Constructor
	 */
	public CSASN1Time()
	{
		super();
		nameOfIdentifier = "Time";
	}

	public CSASN1Time(CSASN1Time in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1Time()");
		try
		{
			nameOfIdentifier = "Time";
			// These are reference assignments, so both alternatives are shared with in_copy.
			utctime = in_copy.utctime;
			generaltime = in_copy.generaltime;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1Time in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		// Shared with in_copy, as in the copy constructor.
		utctime = in_copy.utctime;
		generaltime = in_copy.generaltime;
	}

	//******************************************************************************
	// makeContents
	// to encode the Contents of this Type
	//******************************************************************************
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			// Both alternatives go through addToContents, utctime first. A false from either ends
			// encoding with false, and generaltime is skipped if utctime fails.
			if ( !addToContents(utctime, in_er) )
				return false;
			if ( !addToContents(generaltime, in_er) )
				return false;
			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L,
						getClass().getCanonicalName(),
						"unknow exception", ex);
		}
	}

	//******************************************************************************
	// decodeContents
	// to decode the Contents of this Type
	//******************************************************************************
	public boolean
	decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try
		{
			// Empty contents returns false before any alternative is checked.
			if (contents.size() <= 0)
				return false;
			// classType and tagNumber hold the identifier read for this value. UTCTime and
			// GeneralizedTime have distinct universal tags, 23 and 24, so as long as each item
			// reports its own type's tag, at most one branch can match.
			if ((classType == utctime.getClassType()) &&
						(tagNumber == utctime.getTagNumber()))
			{
				// Returns the base decode result for utctime directly, leaving generaltime
				// untouched.
				return super.decodeFromContents(utctime, in_er);
			}
			if ((classType == generaltime.getClassType()) &&
						(tagNumber == generaltime.getTagNumber()))
			{
				return super.decodeFromContents(generaltime, in_er);
			}
			// When neither alternative matches, the method returns false and nothing is decoded.
			return false;
		}
		catch (CSASN1Exception ex)
		{
			// Only CSASN1Exception is caught, so other exceptions reach the caller unwrapped.
			throw ex;
		}
	}

	//************************************************************************
	// get
	// return a EncodedFormat data containing the recorded value of this object
	//************************************************************************
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try
		{
			// buildMap runs only when a mechanism is supplied.
			if (oMech != null)
				super.buildMap();
			// get is called on both alternatives whichever one was decoded, each under its own
			// name after the title is reset.
			io_oEncoded.setTitle(getNameOfIdentifier());
			utctime.get(io_oEncoded, oMech, "utctime");
			io_oEncoded.setTitle(getNameOfIdentifier());
			generaltime.get(io_oEncoded, oMech, "generaltime");
		}
		catch (Exception ex)
		{
			// Any failure is logged and swallowed, so the caller is not told.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	//************************************************************************
	// set
	// set a EncodedFormat data in the value of this object
	//************************************************************************
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try
		{
			// set is likewise called on both alternatives, each under the name get uses.
			io_oEncoded.setTitle(getNameOfIdentifier());
			utctime.set(io_oEncoded, oMech, "utctime");
			io_oEncoded.setTitle(getNameOfIdentifier());
			generaltime.set(io_oEncoded, oMech, "generaltime");
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
