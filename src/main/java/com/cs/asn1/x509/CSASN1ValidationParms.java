/*
 * Holds a sequence of a bit-string seed and an integer pgencounter, each kept in a CSASN1Item.
 * Encoding appends seed and then pgencounter and stops at the first field that reports failure;
 * decoding reads them back in that order once contents is non-empty. get and set pass both fields
 * to an EncodedFormat under this type's title, with get building the map first when a mechanism is
 * given. The copy constructor and copy share the two items with the source.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ValidationParms extends CSASN1Sequence
	{
	@TagName
	public CSASN1Item<CSASN1BitString> seed =
		new CSASN1Item<CSASN1BitString>(
			CSASN1BitString.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Integer> pgencounter =
		new CSASN1Item<CSASN1Integer>(
			CSASN1Integer.class, 0, CSASN1Item.strNull);

/**
 *
 * <p>Constructor</p>
 */
public CSASN1ValidationParms()
	{
	super();

	nameOfIdentifier = "ValidationParms";
	}
/**
 *
 * <p>Constructor</p>
 */
public CSASN1ValidationParms(CSASN1ValidationParms in_copy)
	{
	super(in_copy);
	Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1ValidationParms()");

	try
		{
		nameOfIdentifier = "ValidationParms";

		// Shared references: changing seed or pgencounter through either object affects both.
		seed = in_copy.seed;
		pgencounter = in_copy.pgencounter;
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
 * @param in_copy CSASN1ValidationParms
 */
public void copy(CSASN1ValidationParms in_copy)
	{
	Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");

	super.copy(in_copy);

	// After the superclass copy, both fields are made to refer to in_copy's items.
	seed = in_copy.seed;
	pgencounter = in_copy.pgencounter;
	}
/**
*
* <p>make constructed contents</p>
*/
public boolean makeContents(byte in_er) throws CSASN1Exception
	{
	Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

	// seed is written before pgencounter; a false from seed returns false without adding
	// pgencounter.
	try
		{
		/** ValidationParms seed */
		if (addToContents(seed, in_er) == false)
			return false;

		/** ValidationParms pgencounter */
		if (addToContents(pgencounter, in_er) == false)
			return false;
		}
	catch (CSASN1Exception ex)
		{
		throw ex;
		}
	catch (Exception ex)
		{
		Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);

		// Unexpected exceptions become a CSASN1Exception with code 999 and the original as cause.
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
		// Empty contents yields false. Otherwise seed and pgencounter are decoded in order, with
		// their results unchecked.
		if (contents.size() <= 0)
			return false;

		/** seed */
		decodeFromContents(seed, in_er);

		/** pgencounter */
		decodeFromContents(pgencounter, in_er);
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
// The map is built only for a non-null mechanism.
if(oMech != null)
	super.buildMap();

		// The title is set before each field so that both are written under this type's name.
		io_oEncoded.setTitle(getNameOfIdentifier());
		seed.get(io_oEncoded, oMech, "seed");

		io_oEncoded.setTitle(getNameOfIdentifier());
		pgencounter.get(io_oEncoded, oMech, "pgencounter");
		}

	catch (Exception ex)
		{
		// The exception is logged at FATAL and swallowed, so the caller cannot tell that the get
		// failed.
		Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}
public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
	Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
	try
		{
		io_oEncoded.setTitle(getNameOfIdentifier());
		seed.set(io_oEncoded, oMech, "seed");

		io_oEncoded.setTitle(getNameOfIdentifier());
		pgencounter.set(io_oEncoded, oMech, "pgencounter");
		}
	catch (Exception ex)
		{
		// As in get, the error is swallowed and the field after the failure is not set.
		Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}
public Object clone()
		throws CloneNotSupportedException
	{
	return super.clone();
	}
	}
