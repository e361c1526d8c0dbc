/*
 * Models a choice among four text encodings (IA5, visible, BMP and UTF-8) as a CSASN1Choice with
 * one CSASN1Item per alternative. makeContents adds the alternatives in declaration order, and
 * decodeContents picks the single alternative whose class type and tag number match the inherited
 * classType and tagNumber. The get and set methods move the four items to and from an
 * EncodedFormat under fixed keys, and copying shares the item objects with the source.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1BMPString;
import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1IA5String;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1UTF8String;
import com.cs.asn1.CSASN1VisibleString;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1DisplayText extends CSASN1Choice {

	/**
	 * Declaration order here is the order that encoding, matching on decode, get and set all use.
	 */
	@TagName
	public CSASN1Item<CSASN1IA5String> ia5string						=	new CSASN1Item<CSASN1IA5String>(CSASN1IA5String.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1VisibleString> visiblestring					=	new CSASN1Item<CSASN1VisibleString>(CSASN1VisibleString.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1BMPString> bmpstring						=	new CSASN1Item<CSASN1BMPString>(CSASN1BMPString.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1UTF8String> utf8string						=	new CSASN1Item<CSASN1UTF8String>(CSASN1UTF8String.class, 0, CSASN1Item.strNull);


	public	CSASN1DisplayText()
	{
		super();
		nameOfIdentifier	=	"DisplayText";
	}

	/**
	 * The fields are assigned by reference, so both objects hold the same item instances
	 * afterwards. Errors are logged and swallowed, leaving a partly copied object.
	 */
	public	CSASN1DisplayText(CSASN1DisplayText in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1DisplayText()");
		
		try
		{

			nameOfIdentifier	=	"DisplayText";
			ia5string			=	in_copy.ia5string;
			visiblestring		=	in_copy.visiblestring;
			bmpstring			=	in_copy.bmpstring;
			utf8string			=	in_copy.utf8string;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	/**
	 * Shares items with in_copy like the constructor, but any exception reaches the caller because
	 * there is no try block.
	 */
	public	void	copy(CSASN1DisplayText in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		
		super.copy(in_copy);
		ia5string			=	in_copy.ia5string;
		visiblestring		=	in_copy.visiblestring;
		bmpstring			=	in_copy.bmpstring;
		utf8string			=	in_copy.utf8string;
	}

	@Override
	public	boolean	makeContents(byte in_er) throws	CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		
		try
		{
			// Returns false at the first alternative that cannot be added, skipping the rest.
			if( ! addToContents(ia5string, in_er) )
				return false;
			if( ! addToContents(visiblestring, in_er) )
				return false;
			if( ! addToContents(bmpstring, in_er) )
				return false;
			if( ! addToContents(utf8string, in_er) )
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
			// Non-ASN.1 exceptions are logged and rewrapped with code 999, so only CSASN1Exception
			// leaves this method.
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	@Override
	public	boolean	decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		
		try
		{
			// No contents means nothing to decode, and that is reported as false.
			if( contents.size() <= 0 )
				return false;
			// The first item whose class type and tag number both match is decoded and its result
			// returned, so on a shared tag the earlier alternative wins.
			if( classType == ia5string.getClassType() && tagNumber == ia5string.getTagNumber() )
			{
				return super.decodeFromContents(ia5string, in_er);
			}
			if( classType == visiblestring.getClassType() && tagNumber == visiblestring.getTagNumber() )
			{
				return super.decodeFromContents(visiblestring, in_er);
			}
			if( classType == bmpstring.getClassType() && tagNumber == bmpstring.getTagNumber() )
			{
				return super.decodeFromContents(bmpstring, in_er);
			}
			if( classType == utf8string.getClassType() && tagNumber == utf8string.getTagNumber() )
			{
				return super.decodeFromContents(utf8string, in_er);
			}
			// An unmatched tag still returns true, with none of the four items decoded.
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
			// buildMap runs only for a non-null mechanism.
			if( oMech != null )
			{
				super.buildMap();
			}
			// Resetting the title before every item keeps each one under this object's name.
			io_oEncoded.setTitle(getNameOfIdentifier());
			ia5string.get(io_oEncoded, oMech, "ia5string");
			io_oEncoded.setTitle(getNameOfIdentifier());
			visiblestring.get(io_oEncoded, oMech, "visiblestring");
			io_oEncoded.setTitle(getNameOfIdentifier());
			bmpstring.get(io_oEncoded, oMech, "bmpstring");
			io_oEncoded.setTitle(getNameOfIdentifier());
			utf8string.get(io_oEncoded, oMech, "utf8string");
		}
		catch (Exception ex)
		{
			// Errors are logged only, so the caller cannot tell a partial write from a full one.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		
		try
		{
			// No buildMap step is taken before the items here, unlike get.
			io_oEncoded.setTitle(getNameOfIdentifier());
			ia5string.set(io_oEncoded, oMech, "ia5string");
			io_oEncoded.setTitle(getNameOfIdentifier());
			visiblestring.set(io_oEncoded, oMech, "visiblestring");
			io_oEncoded.setTitle(getNameOfIdentifier());
			bmpstring.set(io_oEncoded, oMech, "bmpstring");
			io_oEncoded.setTitle(getNameOfIdentifier());
			utf8string.set(io_oEncoded, oMech, "utf8string");
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public	Object	clone() throws	CloneNotSupportedException
	{
		return super.clone();
	}

}
