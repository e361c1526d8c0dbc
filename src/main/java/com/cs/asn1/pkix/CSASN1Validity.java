/*
 * Models an ASN.1 sequence named Validity that holds two time items, notbefore and notafter, in
 * that order throughout. The inherited contents are filled by makeContents and read back by
 * decodeContents, one item at a time. get and set carry the same two items to and from an
 * EncodedFormat, keyed by field name under the Validity title.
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

public class  CSASN1Validity extends CSASN1Sequence
{
	public @TagName	CSASN1Item<CSASN1Time> notbefore = new CSASN1Item<CSASN1Time>( CSASN1Time.class,	0, CSASN1Item.strNull );
	public @TagName	CSASN1Item<CSASN1Time> notafter = new CSASN1Item<CSASN1Time>( CSASN1Time.class,	0, CSASN1Item.strNull );

	public  CSASN1Validity()
	{
		nameOfIdentifier = "Validity"; 

	}
	/**
	 * After the base copy, both time fields refer to the source's own item objects, so changes
	 * made through one instance's items show in the other. An exception in this block is only
	 * logged.
	 */
	public  CSASN1Validity( CSASN1Validity in_copy )
	{	
		super( in_copy );	
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1Validity()" ); 
		
		try
		{
			nameOfIdentifier =  "Validity"; 
			notbefore = in_copy.notbefore;
			notafter = in_copy.notafter;
		}
		catch ( Exception ex )
		{
			Logger.getLogger( getClass() ).log( Level.FATAL, "constructor()", ex );
		}
	}
	/**
	 * Shares item objects just as the copy constructor does, but without a catch, so exceptions
	 * from super.copy propagate.
	 */
	public void	copy( CSASN1Validity in_copy )
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "copy()" ); 
		// For Root class
		super.copy (in_copy );

		notbefore = in_copy.notbefore;
		notafter = in_copy.notafter;
	}
	/**
	 * Stops with false as soon as an item cannot be added. notafter is only added if notbefore
	 * succeeded.
	 */
	public  boolean     makeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "makeContents()" ); 
		try
		{
			if ( addToContents ( notbefore, in_er ) == false ) return (false);
			if ( addToContents ( notafter, in_er ) == false ) return (false);

			return (true);
		}
		catch ( CSASN1Exception ex )
		{
			throw ( ex );
		}
		catch ( Exception ex )
		{
			// Exceptions other than CSASN1Exception are logged as fatal and wrapped with code 999,
			// the canonical class name and the original cause.
			Logger.getLogger( getClass() ).log( Level.FATAL, "makeContents()", ex );
			
			throw new CSASN1Exception (999, getClass().getCanonicalName(), "unknow exception", ex );	
		}
	}
	/**
	 * An empty contents list yields false before any item is touched. With contents present,
	 * notbefore is decoded before notafter and the method returns true unless decodeFromContents
	 * throws.
	 */
	public  boolean  decodeContents( byte in_er )  throws CSASN1Exception 
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "decodeContents()" ); 
		try
		{
			if (contents.size() <= 0) return ( false );

			decodeFromContents( notbefore, in_er );
			decodeFromContents( notafter, in_er );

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
			// The map is built only when a mechanism is given, before any item is read.
			if (oMech != null) super.buildMap();

			// This type's name is set as the title before each item call, so both items are
			// written under the same title.
			io_oEncoded.setTitle( getNameOfIdentifier() );
			notbefore.get( io_oEncoded, oMech, "notbefore");

			io_oEncoded.setTitle( getNameOfIdentifier() );
			notafter.get( io_oEncoded, oMech, "notafter");
		}
		catch ( Exception ex )
		{
			Logger.getLogger( getClass() ).log( Level.FATAL, "get()", ex );
		}
	}
	/**
	 * Same item order and field names as get. No map is built here, and any error is logged and
	 * swallowed, leaving earlier items written.
	 */
	public void set( EncodedFormat io_oEncoded, POMechanism oMech )
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "set()" ); 
		try
		{
			io_oEncoded.setTitle( getNameOfIdentifier() );
			notbefore.set( io_oEncoded, oMech, "notbefore" );

			io_oEncoded.setTitle( getNameOfIdentifier() );
			notafter.set( io_oEncoded, oMech, "notafter" );
		}
		catch ( Exception ex )
		{
			Logger.getLogger( getClass() ).log( Level.FATAL, "set()", ex );
		}
	}
	public Object clone() throws CloneNotSupportedException
	{
		return ( super.clone() );
	}
}
