/*
 * Models a CHOICE between claimed and certified signer attributes, each held as a context-tagged
 * item. makeContents appends both items to the contents in declaration order. decodeContents
 * decodes only the item whose class and tag match the ones already read for this element. get and
 * set carry the two items to and from an EncodedFormat under this element's name. The copy
 * constructor and copy assign the source's item references, so both objects share the same items.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SignerAttributeChoice 
	extends 
		CSASN1Choice
{
//	SignerAttribute ::= SEQUENCE OF CHOICE {
//			claimedAttributes	[0] 	ClaimedAttributes, 
//			certifiedAttributes	[1] 	CertifiedAttributes }
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1ClaimedAttributes>> claimedattributes = 
		new CSASN1Item<CSASN1Tagged<CSASN1ClaimedAttributes>>(
				CSASN1Tagged.class, 128, 0, 0, false, CSASN1ClaimedAttributes.class, 0, CSASN1Item.strNull );
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1CertifiedAttributes>> certifiedattributes = 
		new CSASN1Item<CSASN1Tagged<CSASN1CertifiedAttributes>>(
				CSASN1Tagged.class, 128, 0, 1, false, CSASN1CertifiedAttributes.class, 0, CSASN1Item.strNull );
	
	public CSASN1SignerAttributeChoice( ) 
	{
		super();
		nameOfIdentifier = "SignerAttributeChoice";
	}
	
	public CSASN1SignerAttributeChoice( CSASN1SignerAttributeChoice in_copy ) 
	{
		super( in_copy );
		Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1SignerAttributeChoice()" );
		try
		{
			nameOfIdentifier = "SignerAttributeChoice";
			
			// Plain reference assignment: afterwards this object and in_copy hold the very same
			// item objects.
			claimedattributes = in_copy.claimedattributes;
			certifiedattributes = in_copy.certifiedattributes;
		}
		catch( Exception ex )
		{
			Logger.getLogger( getClass() ).log( Level.FATAL, "constructor()", ex );
		}
	}
	
	public void copy( CSASN1SignerAttributeChoice in_copy )
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "copy()" );
		super.copy(in_copy);
		
		claimedattributes = in_copy.claimedattributes;
		certifiedattributes = in_copy.certifiedattributes;
	}
	
	/**
	 * A false from claimedattributes returns false at once, so certifiedattributes is never
	 * appended in that case.
	 */
	public boolean makeContents( byte in_er )
		throws CSASN1Exception
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "makeContents()" );
		try
		{
			if( !addToContents( claimedattributes, in_er ) )
				return false;
			if( !addToContents( certifiedattributes, in_er ) )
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
			// Any other exception is logged and rethrown as a CSASN1Exception with code 999 and
			// this class's canonical name.
			throw new CSASN1Exception( 999L, getClass().getCanonicalName(), "unknow exception", ex );
		}
	}
	
	public boolean decodeContents( byte in_er )
	throws CSASN1Exception
	{
		Logger.getLogger( getClass() ).log( Level.DEBUG, "decodeContents()" );
		try
		{
			// Empty contents return false before any tag is compared.
			if( contents.size() > 0 )
			{

				// An element tagged [1] fails this test and falls through to the
				// certifiedattributes branch below.
				if( 
					classType == claimedattributes.getClassType() &&
					tagNumber == claimedattributes.getTagNumber()
					)
				{
					return super.decodeFromContents( claimedattributes, in_er );
				}
				if( 
					classType == certifiedattributes.getClassType() &&
					tagNumber == certifiedattributes.getTagNumber()
					)
				{
					return super.decodeFromContents( certifiedattributes, in_er );
				}
				// A tag matching neither alternative still returns true and leaves both items as
				// they were.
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
			// buildMap runs only when a mechanism is given; with null, the items still receive the
			// null mechanism.
			if( oMech != null )
				super.buildMap();
			// The title is reset before every item, so each one is written under this element's
			// name even if the previous item's get changed it.
			io_oEncoded.setTitle( getNameOfIdentifier() );
			claimedattributes.get( io_oEncoded, oMech, "claimedattributes" );
			io_oEncoded.setTitle( getNameOfIdentifier() );
			certifiedattributes.get( io_oEncoded, oMech, "certifiedattributes" );
		}
		catch( Exception ex )
		{
			// Errors are logged and swallowed, so io_oEncoded may hold only the items handled
			// before the failure.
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
			claimedattributes.set( io_oEncoded, oMech, "claimedattributes" );
			io_oEncoded.setTitle( getNameOfIdentifier() );
			certifiedattributes.set( io_oEncoded, oMech, "certifiedattributes" );
		}
		catch( Exception ex )
		{
			// As in get, a failure part way leaves earlier items set and later ones untouched,
			// with no error returned.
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
