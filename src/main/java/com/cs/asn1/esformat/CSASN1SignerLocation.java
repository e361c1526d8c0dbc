/*
 * Models the signer location as a sequence of three context-tagged items: [0] country, [1]
 * locality and [2] postal address, all OPTIONAL in the ASN.1 comment. makeContents appends the
 * items in that order. decodeContents offers the contents to each item in turn. get and set carry
 * the items to and from an EncodedFormat under this element's name. The copy constructor and copy
 * assign the source's item references, so the two objects share the items.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1DirectoryString;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SignerLocation 
	extends 
		CSASN1Sequence
{
//	SignerLocation ::= SEQUENCE {
//			countryName	[0] 	DirectoryString OPTIONAL, 
//			localityName	[1] 	DirectoryString OPTIONAL, 
//			postalAdddress	[2] 	PostalAddress OPTIONAL }
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1DirectoryString>> countryname = 
		new CSASN1Item<CSASN1Tagged<CSASN1DirectoryString>>(
				CSASN1Tagged.class, 128, 0, 0, false, CSASN1DirectoryString.class, 1, CSASN1Item.strNull );
	/**
	 * As with countryname, the fourth argument (1 here, 2 for postaladddress) equals the context
	 * tag in the ASN.1 comment.
	 */
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1DirectoryString>> localityname = 
		new CSASN1Item<CSASN1Tagged<CSASN1DirectoryString>>(
				CSASN1Tagged.class, 128, 0, 1, false, CSASN1DirectoryString.class, 1, CSASN1Item.strNull );
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1PostalAddress>> postaladddress = 
		new CSASN1Item<CSASN1Tagged<CSASN1PostalAddress>>(
				CSASN1Tagged.class, 128, 0, 2, false, CSASN1PostalAddress.class, 1, CSASN1Item.strNull );
	
	public CSASN1SignerLocation( ) 
	{
		super();
		nameOfIdentifier = "SignerLocation";
	}
	
	public CSASN1SignerLocation( CSASN1SignerLocation in_copy ) 
	{
		super( in_copy );
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1SignerLocation()" );
		try
		{
			nameOfIdentifier = "SignerLocation";
			
			// Reference assignment only: in_copy and this object end up pointing at the same three
			// items.
			countryname = in_copy.countryname;
			localityname = in_copy.localityname;
			postaladddress = in_copy.postaladddress;
		}
		catch( Exception ex )
		{
			Logger.getLogger( getClass() ).log( Level.FATAL, "constructor()", ex );
		}
	}
	
	public void copy( CSASN1SignerLocation in_copy )
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "copy()" );
		super.copy(in_copy);
		
		countryname = in_copy.countryname;
		localityname = in_copy.localityname;
		postaladddress = in_copy.postaladddress;
	}
	
	public boolean makeContents( byte in_er )
		throws CSASN1Exception
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "makeContents()" );
		try
		{
			// The items are appended in tag order 0, 1, 2, and the first one to return false stops
			// encoding and makes the method return false.
			if( !addToContents( countryname, in_er ) )
				return false;
			if( !addToContents( localityname, in_er ) )
				return false;
			if( !addToContents( postaladddress, in_er ) )
				return false;
			return true;
		}
		catch( CSASN1Exception ex )
		{
			throw ex;
		}
		catch( Exception ex )
		{
			Logger.getLogger( getClass() ).log( Level.FATAL, "makeContents()", ex );
			// Any other exception is logged and rethrown as a CSASN1Exception with code 999 naming
			// this class.
			throw new CSASN1Exception( 999L, getClass().getCanonicalName(), "unknow exception", ex );
		}
	}
	
	public boolean decodeContents( byte in_er )
	throws CSASN1Exception
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "decodeContents()" );
		try
		{
			// An empty contents list returns false and nothing is decoded.
			if( contents.size() > 0 )
			{

				// Every item is tried in tag order and none of their results is checked, so any
				// non-empty contents yield true.
				decodeFromContents( countryname, in_er );
				decodeFromContents( localityname, in_er );
				decodeFromContents( postaladddress, in_er );
				return true;
			}
			else
				return false;
		}
		catch( CSASN1Exception ex )
		{
			throw ex;
		}
	}
	

	public void get( EncodedFormat io_oEncoded, POMechanism oMech )
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "get(oMech)" );
		try
		{
			// buildMap is called only when a mechanism is given; the items receive oMech either
			// way, null included.
			if( oMech != null )
				super.buildMap();
			// Resetting the title before every item keeps each one under this element's name,
			// whatever the previous item's get did to it.
			io_oEncoded.setTitle( getNameOfIdentifier() );
			countryname.get( io_oEncoded, oMech, "countryname" );
			io_oEncoded.setTitle( getNameOfIdentifier() );
			localityname.get( io_oEncoded, oMech, "localityname" );
			io_oEncoded.setTitle( getNameOfIdentifier() );
			postaladddress.get( io_oEncoded, oMech, "postaladddress" );
		}
		catch( Exception ex )
		{
			// Exceptions are logged and swallowed, so a failure leaves io_oEncoded holding only
			// the items handled before it.
			Logger.getLogger( getClass() ).log( Level.FATAL, "get()", ex );
		}
	}
	
	@Override
	public void set( EncodedFormat io_oEncoded, POMechanism oMech )
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "set()" );
		try
		{
			io_oEncoded.setTitle( getNameOfIdentifier() );
			countryname.set( io_oEncoded, oMech, "countryname" );
			io_oEncoded.setTitle( getNameOfIdentifier() );
			localityname.set( io_oEncoded, oMech, "localityname" );
			io_oEncoded.setTitle( getNameOfIdentifier() );
			postaladddress.set( io_oEncoded, oMech, "postaladddress" );
		}
		catch( Exception ex )
		{
			// A failure part way through leaves earlier items set and later ones untouched, and
			// the caller is not told.
			Logger.getLogger( getClass() ).log( Level.FATAL, "set()", ex );
		}
	}

	@Override
	public Object clone()
		throws CloneNotSupportedException
	{
		return super.clone();
	}
}
