/*
 * Models the CMS OriginatorIdentifierOrKey choice, whose alternatives are an
 * issuer-and-serial-number, a context-specific [0] subject key identifier and a context-specific
 * [1] originator public key. Decoding picks a single alternative by comparing the received
 * element's class type and tag number with each item's. Encoding and the get and set transfers
 * instead visit all three items in the same fixed order. Copies share the item objects of their
 * source.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1OriginatorIdentifierOrKey extends CSASN1Choice
{
	/**
	 * The two tagged alternatives below are built alike except for the fourth constructor
	 * argument, 0 or 1, matching the context-specific tags noted on them.
	 */
	@TagName public CSASN1Item<CSASN1IssuerAndSerialNumber> issuerandserialnumber
			= new CSASN1Item<CSASN1IssuerAndSerialNumber>(CSASN1IssuerAndSerialNumber.class,
					0, CSASN1Item.strNull);
	// context-specific [0]
	@TagName public CSASN1Item< CSASN1Tagged<CSASN1CMSSubjectKeyIdentifier> > subjectkeyidentifier
			= new CSASN1Item< CSASN1Tagged<CSASN1CMSSubjectKeyIdentifier> >(CSASN1Tagged.class, 128,
					0, 0, false, CSASN1CMSSubjectKeyIdentifier.class, 0,
					CSASN1Item.strNull);
	// context-specific [1]
	@TagName public CSASN1Item< CSASN1Tagged<CSASN1OriginatorPublicKey> > originatorkey
			= new CSASN1Item< CSASN1Tagged<CSASN1OriginatorPublicKey> >(CSASN1Tagged.class, 128,
					0, 1, false, CSASN1OriginatorPublicKey.class, 0, CSASN1Item.strNull);
	
	public CSASN1OriginatorIdentifierOrKey()
	{
		super();
		super.nameOfIdentifier = "OriginatorIdentifierOrKey";
	}
	
	public CSASN1OriginatorIdentifierOrKey(final CSASN1OriginatorIdentifierOrKey in_copy)
	{
		super(in_copy);
		// The fields below receive the source's item objects themselves, so both instances refer
		// to the same alternatives.
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1OriginatorIdentifierOrKey()");
		try
		{
			super.nameOfIdentifier = "OriginatorIdentifierOrKey";
			this.issuerandserialnumber = in_copy.issuerandserialnumber;
			this.subjectkeyidentifier = in_copy.subjectkeyidentifier;
			this.originatorkey = in_copy.originatorkey;
		}
		catch(Exception ex)
		{
			// Exceptions are logged at FATAL and not rethrown, so construction completes with
			// whatever fields were assigned before the failure.
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	public void copy(final CSASN1OriginatorIdentifierOrKey in_copy)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		this.issuerandserialnumber = in_copy.issuerandserialnumber;
		this.subjectkeyidentifier = in_copy.subjectkeyidentifier;
		this.originatorkey = in_copy.originatorkey;
	}
	
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			// All three alternatives are passed to addToContents in order, and a false from any
			// one of them ends the build with false.
			if(!this.addToContents(this.issuerandserialnumber, in_er)) return false;
			if(!this.addToContents(this.subjectkeyidentifier, in_er)) return false;
			if(!this.addToContents(this.originatorkey, in_er)) return false;
			return true;
		}
		catch(CSASN1Exception ex)
		{
			throw ex;
		}
		catch(Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			// Any exception that is not a CSASN1Exception is logged and wrapped with code 999, so
			// callers only see CSASN1Exception.
			throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
		}
	}
	
	// Decodes only the alternative whose class and tag match the received element
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		try
		{
			// Empty contents return false before any alternative is checked.
			if(this.contents.size() <= 0) return false;
			
			// Tests run in field order and the first alternative whose class type and tag number
			// both match is decoded, its decodeFromContents result becoming the return value. For
			// example, an element that matches subjectkeyidentifier fails this first test, is
			// decoded by the second branch, and never reaches originatorkey.
			if( (this.classType == this.issuerandserialnumber.getClassType())
					&& (this.tagNumber == this.issuerandserialnumber.getTagNumber()) )
			{
				return super.decodeFromContents(this.issuerandserialnumber, in_er);
			}
			
			if( (this.classType == this.subjectkeyidentifier.getClassType())
					&& (this.tagNumber == this.subjectkeyidentifier.getTagNumber()) )
			{
				return super.decodeFromContents(this.subjectkeyidentifier, in_er);
			}
			
			if( (this.classType == this.originatorkey.getClassType())
					&& (this.tagNumber == this.originatorkey.getTagNumber()) )
			{
				return super.decodeFromContents(this.originatorkey, in_er);
			}
			
			// An element that matches no alternative leaves every field untouched and
			// returns false.
			return false;
		}
		catch(CSASN1Exception ex)
		{
			throw ex;
		}
	}
	@SuppressWarnings("unchecked")
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try
		{
			// buildMap runs only for a non-null mechanism; otherwise null is passed on to each
			// alternative.
			if(oMech != null) super.buildMap();
			// The title is reset before every alternative so each starts from this element's name,
			// whatever the previous call left.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.issuerandserialnumber.get(io_oEncoded, oMech,"issuerandserialnumber");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.subjectkeyidentifier.get(io_oEncoded,oMech, "subjectkeyidentifier");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.originatorkey.get(io_oEncoded, oMech, "originatorkey");
		}
		catch(Exception ex)
		{
			// A failure is logged and swallowed, so the alternatives after it are skipped and
			// nothing is thrown.
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}
	
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try
		{
			// Same order and title resets as get, without buildMap.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.issuerandserialnumber.set(io_oEncoded, oMech, "issuerandserialnumber");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.subjectkeyidentifier.set(io_oEncoded, oMech, "subjectkeyidentifier");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.originatorkey.set(io_oEncoded, oMech, "originatorkey");
		}
		catch(Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Delegates entirely to the parent's clone.
		return super.clone();
	}
}
