/*
 * Models the TeletexPersonalName SET with four context-tagged TeletexString fields: surname,
 * given_name, initials and generation_qualifier. makeContents and decodeContents visit the four in
 * that fixed order, passing each to the inherited addToContents or decodeFromContents. get and set
 * move each field to or from an EncodedFormat under its own name. Each field is a CSASN1Item
 * wrapping a CSASN1Tagged, so the tag and the inner string type are fixed when the item is built.
 * The copy constructor and copy share the four items with the source by reference.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Set;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.CSASN1TeletexString;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
TeletexPersonalName ::= SET {
   surname               [0] IMPLICIT TeletexString (SIZE (1..ub-surname-length)),
   given-name    [1] IMPLICIT TeletexString (SIZE (1..ub-given-name-length))
			OPTIONAL,
   initials              [2] IMPLICIT TeletexString
			(SIZE (1..ub-initials-length)) OPTIONAL,
   generation-qualifier  [3] IMPLICIT TeletexString
			(SIZE (1..ub-generation-qualifier-length)) OPTIONAL }
*/
public class CSASN1TeletexPersonalName extends CSASN1Set
{
	/**
	 * 128 is 0x80, the context-specific class bits of a BER identifier octet, and the fourth
	 * argument is the tag number, so surname carries [0] as in the definition above. Surname
	 * passes 0 in the second-to-last argument, where the three OPTIONAL fields pass 1.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1TeletexString>> surname =
				new CSASN1Item<CSASN1Tagged<CSASN1TeletexString>>(
							CSASN1Tagged.class,
							128,
							0,
							0, true, CSASN1TeletexString.class, 0, CSASN1Item.strNull);
	/**
	 * Same layout as surname, with tag number 1 giving [1].
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1TeletexString>> given_name =
				new CSASN1Item<CSASN1Tagged<CSASN1TeletexString>>(
							CSASN1Tagged.class,
							128,
							0,
							1, true, CSASN1TeletexString.class, 1, CSASN1Item.strNull);
	/**
	 * Tag number 2 gives [2].
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1TeletexString>> initials =
				new CSASN1Item<CSASN1Tagged<CSASN1TeletexString>>(
							CSASN1Tagged.class,
							128,
							0,
							2, true, CSASN1TeletexString.class, 1, CSASN1Item.strNull);
	/**
	 * Tag number 3 gives [3].
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1TeletexString>> generation_qualifier =
				new CSASN1Item<CSASN1Tagged<CSASN1TeletexString>>(
							CSASN1Tagged.class,
							128,
							0,
							3, true, CSASN1TeletexString.class, 1, CSASN1Item.strNull);
	/**
	 * Constructor
	 */
	public CSASN1TeletexPersonalName()
	{
		super();
		nameOfIdentifier = "TeletexPersonalName";
	}

	public CSASN1TeletexPersonalName(CSASN1TeletexPersonalName in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1TeletexPersonalName()");
		try
		{
			nameOfIdentifier = "TeletexPersonalName";
			// These are plain reference assignments, so the four items become shared between this
			// object and in_copy, and a change through either object affects both.
			surname = in_copy.surname;
			given_name = in_copy.given_name;
			initials = in_copy.initials;
			generation_qualifier = in_copy.generation_qualifier;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1TeletexPersonalName in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		// The items are shared with in_copy here too, not duplicated.
		surname = in_copy.surname;
		given_name = in_copy.given_name;
		initials = in_copy.initials;
		generation_qualifier = in_copy.generation_qualifier;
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
			// Fields are added in tag order 0 to 3. The first addToContents that returns false
			// ends encoding with false, and the later fields are not added.
			if ( !addToContents(surname, in_er) )
				return false;
			if ( !addToContents(given_name, in_er) )
				return false;
			if ( !addToContents(initials, in_er) )
				return false;
			if ( !addToContents(generation_qualifier, in_er) )
				return false;
			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			// Any exception other than CSASN1Exception is logged and wrapped with code 999.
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
			// An empty contents buffer returns false with no field touched.
			if (contents.size() <= 0)
				return false;
			// Fields are decoded in the same order they are encoded. The results of
			// decodeFromContents are not checked, so true comes back once all four calls finish
			// without an exception.
			decodeFromContents(surname, in_er);
			decodeFromContents(given_name, in_er);
			decodeFromContents(initials, in_er);
			decodeFromContents(generation_qualifier, in_er);
			return true;
		}
		catch (CSASN1Exception ex)
		{
			// Only CSASN1Exception is caught, so any other exception reaches the caller unwrapped,
			// unlike in makeContents.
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
			// The title is reset to this type's name before each field, so every field starts from
			// the same title whatever the previous get left. Each field is written under its own
			// name.
			io_oEncoded.setTitle(getNameOfIdentifier());
			surname.get(io_oEncoded, oMech, "surname");
			io_oEncoded.setTitle(getNameOfIdentifier());
			given_name.get(io_oEncoded, oMech, "given_name");
			io_oEncoded.setTitle(getNameOfIdentifier());
			initials.get(io_oEncoded, oMech, "initials");
			io_oEncoded.setTitle(getNameOfIdentifier());
			generation_qualifier.get(io_oEncoded, oMech, "generation_qualifier");
		}
		catch (Exception ex)
		{
			// A failure is logged and swallowed, so fields after the failing one are skipped and
			// the caller is not told.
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
			// This mirrors get without the buildMap step: each field is filled from io_oEncoded
			// under the same names get uses, after the title is reset.
			io_oEncoded.setTitle(getNameOfIdentifier());
			surname.set(io_oEncoded, oMech, "surname");
			io_oEncoded.setTitle(getNameOfIdentifier());
			given_name.set(io_oEncoded, oMech, "given_name");
			io_oEncoded.setTitle(getNameOfIdentifier());
			initials.set(io_oEncoded, oMech, "initials");
			io_oEncoded.setTitle(getNameOfIdentifier());
			generation_qualifier.set(io_oEncoded, oMech, "generation_qualifier");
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
