/*
 * Models a choice among five string encodings (teletex, printable, universal, UTF-8 and BMP), with
 * one CSASN1Item per alternative on top of CSASN1Choice. Encoding runs makeContents over the
 * alternatives in declaration order. Decoding picks the single alternative whose class type and
 * tag number equal the inherited classType and tagNumber fields. The get and set methods pass the
 * same five items, under fixed key names, to an EncodedFormat, and the copy constructor and copy
 * make this object share its items with the source.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1BMPString;
import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1PrintableString;
import com.cs.asn1.CSASN1TeletexString;
import com.cs.asn1.CSASN1UTF8String;
import com.cs.asn1.CSASN1UniversalString;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1DirectoryString extends CSASN1Choice {

	/**
	 * The declaration order of these five items is the order that makeContents, decodeContents,
	 * get and set all follow.
	 */
	@TagName
	public CSASN1Item<CSASN1TeletexString> teletexstring				=	new CSASN1Item<CSASN1TeletexString>(CSASN1TeletexString.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1PrintableString> printablestring			=	new CSASN1Item<CSASN1PrintableString>(CSASN1PrintableString.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1UniversalString> universalstring			=	new CSASN1Item<CSASN1UniversalString>(CSASN1UniversalString.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1UTF8String> utf8string						=	new CSASN1Item<CSASN1UTF8String>(CSASN1UTF8String.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1BMPString> bmpstring						=	new CSASN1Item<CSASN1BMPString>(CSASN1BMPString.class, 0, CSASN1Item.strNull);


	/**
	 * The name set here is the title that get and set write before every item.
	 */
	public	CSASN1DirectoryString()
	{
		super();
		nameOfIdentifier	=	"DirectoryString";
	}

	/**
	 * Assigning the fields copies references, so the new object and in_copy share the same five
	 * item objects, and a change made to an item through one is seen through the other. Errors are
	 * only logged, so a failed copy still returns a partly set object.
	 */
	public	CSASN1DirectoryString(CSASN1DirectoryString in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1DirectoryString()");
		
		try
		{

			nameOfIdentifier	=	"DirectoryString";
			teletexstring		=	in_copy.teletexstring;
			printablestring		=	in_copy.printablestring;
			universalstring		=	in_copy.universalstring;
			utf8string			=	in_copy.utf8string;
			bmpstring			=	in_copy.bmpstring;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	/**
	 * Shares the items in the same way as the copy constructor, but with no try block, so any
	 * exception reaches the caller.
	 */
	public	void	copy(CSASN1DirectoryString in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		
		super.copy(in_copy);
		teletexstring		=	in_copy.teletexstring;
		printablestring		=	in_copy.printablestring;
		universalstring		=	in_copy.universalstring;
		utf8string			=	in_copy.utf8string;
		bmpstring			=	in_copy.bmpstring;
	}

	@Override
	public	boolean	makeContents(byte in_er) throws	CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		
		try
		{
			// Stops at the first alternative that addToContents rejects and returns false; the
			// alternatives after it are never added.
			if( ! addToContents(teletexstring, in_er) )
				return false;
			if( ! addToContents(printablestring, in_er) )
				return false;
			if( ! addToContents(universalstring, in_er) )
				return false;
			if( ! addToContents(utf8string, in_er) )
				return false;
			if( ! addToContents(bmpstring, in_er) )
				return false;
			return true;
		}
		catch (CSASN1Exception ex)
		{
			// ASN.1 errors pass through unchanged so the caller sees the original exception.
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			// Any other failure is wrapped with code 999, so callers only need to catch
			// CSASN1Exception.
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	@Override
	public	boolean	decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		
		try
		{
			// Empty contents are reported as false rather than as an exception.
			if( contents.size() <= 0 )
				return false;
			// The first alternative whose class type and tag number both equal this object's is
			// decoded, and its result is returned. Checks run in declaration order, so if two
			// items shared a tag the earlier one would win.
			if( classType == teletexstring.getClassType() && tagNumber == teletexstring.getTagNumber() )
			{
				return super.decodeFromContents(teletexstring, in_er);
			}
			if( classType == printablestring.getClassType() && tagNumber == printablestring.getTagNumber() )
			{
				return super.decodeFromContents(printablestring, in_er);
			}
			if( classType == universalstring.getClassType() && tagNumber == universalstring.getTagNumber() )
			{
				return super.decodeFromContents(universalstring, in_er);
			}
			if( classType == utf8string.getClassType() && tagNumber == utf8string.getTagNumber() )
			{
				return super.decodeFromContents(utf8string, in_er);
			}
			if( classType == bmpstring.getClassType() && tagNumber == bmpstring.getTagNumber() )
			{
				return super.decodeFromContents(bmpstring, in_er);
			}
			// When no alternative matches, the method still reports success with no item decoded.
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
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		
		try
		{
			// The map is built only when a mechanism is given; with a null oMech the items are
			// written without it.
			if( oMech != null )
			{
				super.buildMap();
			}
			// The title is set again before each item so that every item is written under this
			// object's name, whatever the previous call left in io_oEncoded.
			io_oEncoded.setTitle(getNameOfIdentifier());
			teletexstring.get(io_oEncoded, oMech, "teletexstring");
			io_oEncoded.setTitle(getNameOfIdentifier());
			printablestring.get(io_oEncoded, oMech, "printablestring");
			io_oEncoded.setTitle(getNameOfIdentifier());
			universalstring.get(io_oEncoded, oMech, "universalstring");
			io_oEncoded.setTitle(getNameOfIdentifier());
			utf8string.get(io_oEncoded, oMech, "utf8string");
			io_oEncoded.setTitle(getNameOfIdentifier());
			bmpstring.get(io_oEncoded, oMech, "bmpstring");
		}
		catch (Exception ex)
		{
			// Failures are only logged: the caller gets no signal, and io_oEncoded may hold only
			// the items written before the failure.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		
		try
		{
			// Unlike get, no buildMap call comes before the items here.
			io_oEncoded.setTitle(getNameOfIdentifier());
			teletexstring.set(io_oEncoded, oMech, "teletexstring");
			io_oEncoded.setTitle(getNameOfIdentifier());
			printablestring.set(io_oEncoded, oMech, "printablestring");
			io_oEncoded.setTitle(getNameOfIdentifier());
			universalstring.set(io_oEncoded, oMech, "universalstring");
			io_oEncoded.setTitle(getNameOfIdentifier());
			utf8string.set(io_oEncoded, oMech, "utf8string");
			io_oEncoded.setTitle(getNameOfIdentifier());
			bmpstring.set(io_oEncoded, oMech, "bmpstring");
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public	Object	clone() throws	CloneNotSupportedException
	{
		// Defers entirely to the parent; no field of this class is handled separately.
		return super.clone();
	}

}
