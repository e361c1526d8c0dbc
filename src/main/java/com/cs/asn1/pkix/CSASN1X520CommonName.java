/*
 * Models an ASN.1 choice named X520CommonName among five string alternatives: teletex, printable,
 * universal, UTF8 and BMP. makeContents offers every alternative to addToContents in a fixed
 * order. decodeContents decodes only the alternative whose class type and tag number match those
 * already held by this object. get and set pass all five alternatives to an EncodedFormat under
 * this type's title, keyed by field name.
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

public class  CSASN1X520CommonName extends CSASN1Choice
{
	/**
	 * The five alternatives are declared in the order makeContents, get and set use.
	 * decodeContents also tests them in this order, so the first one whose class type and tag
	 * number match wins.
	 */
	public @TagName		CSASN1Item<CSASN1TeletexString> teletexstring = new CSASN1Item<CSASN1TeletexString>( CSASN1TeletexString.class,	0, CSASN1Item.strNull );
	public @TagName		CSASN1Item<CSASN1PrintableString> printablestring = new CSASN1Item<CSASN1PrintableString>( CSASN1PrintableString.class,	0, CSASN1Item.strNull );
	public @TagName		CSASN1Item<CSASN1UniversalString> universalstring = new CSASN1Item<CSASN1UniversalString>( CSASN1UniversalString.class,	0, CSASN1Item.strNull );
	public @TagName		CSASN1Item<CSASN1UTF8String> utf8string = new CSASN1Item<CSASN1UTF8String>( CSASN1UTF8String.class,	0, CSASN1Item.strNull );
	public @TagName		CSASN1Item<CSASN1BMPString> bmpstring = new CSASN1Item<CSASN1BMPString>( CSASN1BMPString.class,	0, CSASN1Item.strNull );

	public  CSASN1X520CommonName()
	{
		nameOfIdentifier = "X520CommonName"; 

	}
	/**
	 * Copies base state, then points all five alternative fields at the source's item objects, so
	 * both instances share them. An exception while doing so is logged and the object is still
	 * constructed.
	 */
	public  CSASN1X520CommonName( CSASN1X520CommonName in_copy )
	{	
		super( in_copy );	
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1X520CommonName()" ); 
		
		try
		{
			nameOfIdentifier =  "X520CommonName"; 
			teletexstring = in_copy.teletexstring;
			printablestring = in_copy.printablestring;
			universalstring = in_copy.universalstring;
			utf8string = in_copy.utf8string;
			bmpstring = in_copy.bmpstring;
		}
		catch ( Exception ex )
		{
			Logger.getLogger( getClass() ).log( Level.FATAL, "constructor()", ex );
		}
	}
	/**
	 * Shares the same five item objects with the source after super.copy. Unlike the constructor,
	 * nothing is caught here.
	 */
	public void	copy( CSASN1X520CommonName in_copy )
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "copy()" ); 
		// For Root class
		super.copy (in_copy );

		teletexstring = in_copy.teletexstring;
		printablestring = in_copy.printablestring;
		universalstring = in_copy.universalstring;
		utf8string = in_copy.utf8string;
		bmpstring = in_copy.bmpstring;
	}
	/**
	 * Calls addToContents for each alternative in turn. Whether an unset alternative adds anything
	 * is left to addToContents. The first false result ends the call with false and skips the
	 * remaining alternatives.
	 */
	public  boolean     makeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "makeContents()" ); 
		try
		{
			if ( addToContents ( teletexstring, in_er ) == false ) return (false);
			if ( addToContents ( printablestring, in_er ) == false ) return (false);
			if ( addToContents ( universalstring, in_er ) == false ) return (false);
			if ( addToContents ( utf8string, in_er ) == false ) return (false);
			if ( addToContents ( bmpstring, in_er ) == false ) return (false);

			return (true);
		}
		catch ( CSASN1Exception ex )
		{
			throw ( ex );
		}
		catch ( Exception ex )
		{
			// CSASN1Exception has already been rethrown unchanged above. Anything else is logged
			// and becomes a CSASN1Exception with code 999 and the class name, with the cause
			// attached.
			Logger.getLogger( getClass() ).log( Level.FATAL, "makeContents()", ex );
			
			throw new CSASN1Exception (999, getClass().getCanonicalName(), "unknow exception", ex );	
		}
	}
	/**
	 * Compares this object's own classType and tagNumber with each alternative's and decodes only
	 * the first match, returning that decodeFromContents result directly. For example, if the held
	 * tag equals printablestring's, the teletexstring test fails and printablestring is decoded;
	 * universalstring, utf8string and bmpstring are then not checked.
	 */
	public  boolean  decodeContents( byte in_er )  throws CSASN1Exception 
	{ 
		Logger.getLogger( getClass() ).log( Level.DEBUG, "decodeContents()" ); 
		try
		{
			// An empty contents list returns false before any alternative is compared.
			if (contents.size() <= 0) return ( false );

			if ( (classType == teletexstring.getClassType()) && (tagNumber == teletexstring.getTagNumber()) ) return (super.decodeFromContents( teletexstring, in_er ));
			if ( (classType == printablestring.getClassType()) && (tagNumber == printablestring.getTagNumber()) ) return (super.decodeFromContents( printablestring, in_er ));
			if ( (classType == universalstring.getClassType()) && (tagNumber == universalstring.getTagNumber()) ) return (super.decodeFromContents( universalstring, in_er ));
			if ( (classType == utf8string.getClassType()) && (tagNumber == utf8string.getTagNumber()) ) return (super.decodeFromContents( utf8string, in_er ));
			if ( (classType == bmpstring.getClassType()) && (tagNumber == bmpstring.getTagNumber()) ) return (super.decodeFromContents( bmpstring, in_er ));

			// When no alternative matched, false is returned because no item was filled.
			return( false );
		}
		catch ( CSASN1Exception ex )
		{
			throw ( ex );
		}
	}
	public void get( EncodedFormat io_oEncoded, POMechanism oMech )
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "get(oMech)" ); 
		try
		{
			// The inherited map is built only when a mechanism is supplied. A null mechanism skips
			// it.
			if (oMech != null) super.buildMap();

			// The title is reset before each of the five item calls, so every alternative is
			// handled under this type's name.
			io_oEncoded.setTitle( getNameOfIdentifier() );
			teletexstring.get( io_oEncoded, oMech, "teletexstring");

			io_oEncoded.setTitle( getNameOfIdentifier() );
			printablestring.get( io_oEncoded, oMech, "printablestring");

			io_oEncoded.setTitle( getNameOfIdentifier() );
			universalstring.get( io_oEncoded, oMech, "universalstring");

			io_oEncoded.setTitle( getNameOfIdentifier() );
			utf8string.get( io_oEncoded, oMech, "utf8string");

			io_oEncoded.setTitle( getNameOfIdentifier() );
			bmpstring.get( io_oEncoded, oMech, "bmpstring");
		}
		catch ( Exception ex )
		{
			Logger.getLogger( getClass() ).log( Level.FATAL, "get()", ex );
		}
	}
	/**
	 * Hands all five alternatives to the EncodedFormat in declaration order, without building a
	 * map.
	 */
	public void set( EncodedFormat io_oEncoded, POMechanism oMech )
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "set()" ); 
		try
		{
			io_oEncoded.setTitle( getNameOfIdentifier() );
			teletexstring.set( io_oEncoded, oMech, "teletexstring" );

			io_oEncoded.setTitle( getNameOfIdentifier() );
			printablestring.set( io_oEncoded, oMech, "printablestring" );

			io_oEncoded.setTitle( getNameOfIdentifier() );
			universalstring.set( io_oEncoded, oMech, "universalstring" );

			io_oEncoded.setTitle( getNameOfIdentifier() );
			utf8string.set( io_oEncoded, oMech, "utf8string" );

			io_oEncoded.setTitle( getNameOfIdentifier() );
			bmpstring.set( io_oEncoded, oMech, "bmpstring" );
		}
		catch ( Exception ex )
		{
			// Failures are logged and swallowed, so alternatives set before the failing one keep
			// their new values.
			Logger.getLogger( getClass() ).log( Level.FATAL, "set()", ex );
		}
	}

	public Object clone() throws CloneNotSupportedException
	{
		return ( super.clone() );
	}
}
