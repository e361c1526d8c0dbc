/*
 * Models the UnformattedPostalAddress SET with two OPTIONAL fields, a printable address and a
 * TeletexString. Encoding and decoding visit printable_address, then teletex_string, through the
 * inherited addToContents and decodeFromContents. get and set move the same two fields to and from
 * an EncodedFormat under their own names. The copy constructor and copy share both items with the
 * source by reference.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Set;
import com.cs.asn1.CSASN1TeletexString;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
UnformattedPostalAddress ::= SET {
printable-address	SEQUENCE SIZE (1..ub-pds-physical-address-lines) OF
PrintableString (SIZE (1..ub-pds-parameter-length)) OPTIONAL,
teletex-string		TeletexString (SIZE (1..ub-unformatted-address-length)) OPTIONAL }
*/
public class CSASN1UnformattedPostalAddress extends CSASN1Set
{
	/**
	 * The 1 in the item constructor goes with this code's OPTIONAL marks, the same value
	 * TeletexPersonalName gives its OPTIONAL fields.
	 */
	@TagName
	public CSASN1Item<CSASN1PrintableAddress> printable_address =
			new CSASN1Item<CSASN1PrintableAddress>(CSASN1PrintableAddress.class, 1, CSASN1Item.strNull);	// OPTIONAL
	@TagName
	public CSASN1Item<CSASN1TeletexString> teletex_string =
			new CSASN1Item<CSASN1TeletexString>(CSASN1TeletexString.class, 1, CSASN1Item.strNull);		//OPTIONAL

	/**
	 * Constructor
	 */
	public CSASN1UnformattedPostalAddress()
	{
		super();
		nameOfIdentifier = "UnformattedPostalAddress";
	}

	public CSASN1UnformattedPostalAddress(CSASN1UnformattedPostalAddress in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1UnformattedPostalAddress()");
		try
		{
			nameOfIdentifier = "UnformattedPostalAddress";
			// These are reference assignments, so both fields are shared with in_copy.
			printable_address = in_copy.printable_address;
			teletex_string = in_copy.teletex_string;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1UnformattedPostalAddress in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		// Shared with in_copy, as in the copy constructor.
		printable_address = in_copy.printable_address;
		teletex_string = in_copy.teletex_string;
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
			// printable_address is added before teletex_string. A false from the first ends
			// encoding with false, and teletex_string is not added.
			if ( !addToContents(printable_address, in_er) ) // OPTIONAL
				return false;
			if ( !addToContents(teletex_string, in_er) )	// OPTIONAL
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
			// Any exception other than CSASN1Exception is logged and wrapped with code 999.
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
			// An empty contents buffer returns false with neither field touched.
			if (contents.size() <= 0)
				return false;
			// Both fields are passed to decodeFromContents in order, and the return values are
			// ignored. True is returned once both calls complete without an exception.
			decodeFromContents(printable_address, in_er); // OPTIONAL
			decodeFromContents(teletex_string, in_er);	 // OPTIONAL
			return true;
		}
		catch (CSASN1Exception ex)
		{
			// Only CSASN1Exception is caught, so any other exception reaches the caller unwrapped.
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
			// The title is reset to this type's name before each field, so each field starts from
			// the same title.
			io_oEncoded.setTitle(getNameOfIdentifier());
			printable_address.get(io_oEncoded, oMech, "printable_address");
			io_oEncoded.setTitle(getNameOfIdentifier());
			teletex_string.get(io_oEncoded, oMech, "teletex_string");
		}
		catch (Exception ex)
		{
			// A failure is logged and swallowed, so a later field may be skipped without the
			// caller knowing.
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
			// This mirrors get without buildMap, filling each field under the name get writes.
			io_oEncoded.setTitle(getNameOfIdentifier());
			printable_address.set(io_oEncoded, oMech, "printable_address");
			io_oEncoded.setTitle(getNameOfIdentifier());
			teletex_string.set(io_oEncoded, oMech, "teletex_string");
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
