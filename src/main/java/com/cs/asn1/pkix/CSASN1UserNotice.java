/*
 * Models an ASN.1 sequence named UserNotice with two items, noticeref and explicittext, and every
 * method handles them in that order. makeContents and decodeContents move the items to and from
 * the inherited contents through addToContents and decodeFromContents. get and set exchange each
 * item with an EncodedFormat under its field name and this type's title. get builds the inherited
 * map first when a mechanism is given.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class  CSASN1UserNotice extends CSASN1Sequence
{
	/**
	 * Each item wraps its element type and is looked up by field name in get and set. The two
	 * fields are the whole content of this sequence.
	 */
	public @TagName 	CSASN1Item<CSASN1NoticeReference> noticeref = new CSASN1Item<CSASN1NoticeReference>( CSASN1NoticeReference.class,	1, CSASN1Item.strNull );
	public @TagName		CSASN1Item<CSASN1DisplayText> explicittext = new CSASN1Item<CSASN1DisplayText>( CSASN1DisplayText.class,	1, CSASN1Item.strNull );

	public  CSASN1UserNotice()
	{
		nameOfIdentifier = "UserNotice"; 
	}
	/**
	 * Runs the base copy first, then points both item fields at the source's item objects, so the
	 * new instance shares those items rather than holding copies. A failure here is logged as
	 * fatal and construction still completes.
	 */
	public  CSASN1UserNotice( CSASN1UserNotice in_copy )
	{	
		super( in_copy );	
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1UserNotice()" ); 
		
		try
		{
			nameOfIdentifier =  "UserNotice"; 
			noticeref = in_copy.noticeref;
			explicittext = in_copy.explicittext;
		}
		catch ( Exception ex )
		{
			Logger.getLogger( getClass() ).log( Level.FATAL, "constructor()", ex );
		}
	}
	/**
	 * Applies the same sharing of item objects to an existing instance after super.copy. There is
	 * no catch here, so an exception from super.copy reaches the caller.
	 */
	public void	copy( CSASN1UserNotice in_copy )
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "copy()" ); 
		// For Root class
		super.copy (in_copy );

		noticeref = in_copy.noticeref;
		explicittext = in_copy.explicittext;
	}

	/**
	 * Adds noticeref, then explicittext. The first addToContents that returns false ends the call
	 * with false, so a failure on noticeref leaves explicittext unadded.
	 */
	public  boolean     makeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "makeContents()" ); 
		try
		{
			if ( addToContents ( noticeref, in_er ) == false ) return (false);
			if ( addToContents ( explicittext, in_er ) == false ) return (false);

			return (true);
		}
		catch ( CSASN1Exception ex )
		{
			throw ( ex );
		}
		catch ( Exception ex )
		{
			// A CSASN1Exception has already passed through unchanged above. Any other exception is
			// logged and rethrown as a CSASN1Exception with code 999 and this class's canonical
			// name, keeping the cause.
			Logger.getLogger( getClass() ).log( Level.FATAL, "makeContents()", ex );
			
			throw new CSASN1Exception (999, getClass().getCanonicalName(), "unknow exception", ex );	
		}
	}
	/**
	 * Returns false at once when the inherited contents list is empty. Otherwise it decodes
	 * noticeref, then explicittext, and returns true without looking at the booleans from
	 * decodeFromContents, so only a thrown exception reports a failed item.
	 */
	public  boolean  decodeContents( byte in_er )  throws CSASN1Exception 
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "decodeContents()" ); 
		try
		{
			if (contents.size() <= 0) return ( false );

			decodeFromContents( noticeref, in_er );
			decodeFromContents( explicittext, in_er );
	
			return( true );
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
			// The inherited map is built only when a mechanism is passed. With a null mechanism,
			// the items are read without it.
			if (oMech != null) super.buildMap();

			// The title is set to this type's name before each item, so every item call starts
			// from the same title.
			io_oEncoded.setTitle( getNameOfIdentifier() );
			noticeref.get( io_oEncoded, oMech, "noticeref");

			io_oEncoded.setTitle( getNameOfIdentifier() );
			explicittext.get( io_oEncoded, oMech, "explicittext");
		}
		catch ( Exception ex )
		{
			Logger.getLogger( getClass() ).log( Level.FATAL, "get()", ex );
		}
	}
	/**
	 * Walks the items with the same field names and order as get, but builds no map even when a
	 * mechanism is given.
	 */
	public void set( EncodedFormat io_oEncoded, POMechanism oMech )
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "set()" ); 
		try
		{
			io_oEncoded.setTitle( getNameOfIdentifier() );
			noticeref.set( io_oEncoded, oMech, "noticeref" );

			io_oEncoded.setTitle( getNameOfIdentifier() );
			explicittext.set( io_oEncoded, oMech, "explicittext" );
		}
		catch ( Exception ex )
		{
			// Errors are logged and not rethrown, so an item handled before the failure stays
			// written to the EncodedFormat.
			Logger.getLogger( getClass() ).log( Level.FATAL, "set()", ex );
		}
	}

	public Object clone() throws CloneNotSupportedException
	{
		return ( super.clone() );
	}
}
