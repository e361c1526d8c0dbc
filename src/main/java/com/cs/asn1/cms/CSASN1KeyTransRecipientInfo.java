/*
 * Models the CMS KeyTransRecipientInfo sequence as four item fields, held in the order version,
 * rid, keyencryptionalgorithm, encryptedkey. makeContents writes them into the inherited contents
 * and decodeContents reads them back in that same order. get and set transfer the same fields to
 * and from an EncodedFormat under this element's name. The copy constructor and copy share item
 * objects with their source.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1KeyTransRecipientInfo extends CSASN1Sequence
{
	@TagName public CSASN1Item<CSASN1CMSVersion> version
		= new CSASN1Item<CSASN1CMSVersion>(CSASN1CMSVersion.class, 0, CSASN1Item.strNull);
	@TagName public CSASN1Item<CSASN1RecipientIdentifier> rid
		= new CSASN1Item<CSASN1RecipientIdentifier>(CSASN1RecipientIdentifier.class,
			0, CSASN1Item.strNull);
	@TagName public CSASN1Item<CSASN1KeyEncryptionAlgorithmIdentifier> keyencryptionalgorithm
		= new CSASN1Item<CSASN1KeyEncryptionAlgorithmIdentifier>(CSASN1KeyEncryptionAlgorithmIdentifier.class,
			0, CSASN1Item.strNull);
	@TagName public CSASN1Item<CSASN1CMSEncryptedKey> encryptedkey
		= new CSASN1Item<CSASN1CMSEncryptedKey>(CSASN1CMSEncryptedKey.class, 0, CSASN1Item.strNull);
	
	public CSASN1KeyTransRecipientInfo()
	{
		super();
		super.nameOfIdentifier = "KeyTransRecipientInfo";
	}
	
	public CSASN1KeyTransRecipientInfo(final CSASN1KeyTransRecipientInfo in_copy)
	{
		super(in_copy);
		// Each field below receives the source's item object itself, so both instances then refer
		// to the same items.
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1KeyTransRecipientInfo()");
		try
		{
			super.nameOfIdentifier = "KeyTransRecipientInfo";
			this.version = in_copy.version;
			this.rid = in_copy.rid;
			this.keyencryptionalgorithm = in_copy.keyencryptionalgorithm;
			this.encryptedkey = in_copy.encryptedkey;
		}
		catch(Exception ex)
		{
			// Exceptions are logged at FATAL and not rethrown, so construction completes with
			// whatever fields were assigned before the failure.
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	public void copy(final CSASN1KeyTransRecipientInfo in_copy)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		this.version = in_copy.version;
		this.rid = in_copy.rid;
		this.keyencryptionalgorithm = in_copy.keyencryptionalgorithm;
		this.encryptedkey = in_copy.encryptedkey;
	}
	
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			// Items are appended in sequence order; the first addToContents returning false ends
			// the build with false and leaves the later items out.
			if(!this.addToContents(this.version, in_er)) return false;
			if(!this.addToContents(this.rid, in_er))return false;
			if(!this.addToContents(this.keyencryptionalgorithm, in_er))return false;
			if(!this.addToContents(this.encryptedkey, in_er))return false;
			return true;
		}
		catch(CSASN1Exception ex)
		{
			// A CSASN1Exception is rethrown unchanged; any other exception is logged and wrapped
			// with code 999.
			throw ex;
		}
		catch(Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
		}
	}
	
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		try
		{
			// Empty contents return false before any field is read.
			if(this.contents.size() <= 0) return false;
			// Same order as makeContents; the decodeFromContents results are ignored, so true
			// means only that all four calls finished without throwing.
			this.decodeFromContents(this.version, in_er);
			this.decodeFromContents(this.rid, in_er);
			this.decodeFromContents(this.keyencryptionalgorithm, in_er);
			this.decodeFromContents(this.encryptedkey, in_er);
			return true;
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
			// buildMap runs only for a non-null mechanism; otherwise null is passed straight to
			// each item.
			if(oMech != null) super.buildMap();
			// Resetting the title before every item makes each one start from this element's name,
			// whatever the previous call left.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.version.get(io_oEncoded, oMech, "version");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.rid.get(io_oEncoded, oMech,"rid");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.keyencryptionalgorithm.get(io_oEncoded,oMech, "keyencryptionalgorithm");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.encryptedkey.get(io_oEncoded, oMech, "encryptedkey");
		}
		catch(Exception ex)
		{
			// A failure is logged and swallowed, so the items after it are skipped and the caller
			// sees no exception.
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}
	
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try
		{
			// Same field order and title resets as get, without the buildMap step.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.version.set(io_oEncoded, oMech, "version");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.rid.set(io_oEncoded, oMech, "rid");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.keyencryptionalgorithm.set(io_oEncoded, oMech, "keyencryptionalgorithm");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.encryptedkey.set(io_oEncoded, oMech, "encryptedkey");
		}
		catch(Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
	
}
