/*
 * Models the CMS KeyAgreeRecipientInfo sequence as five item fields, held in the order version,
 * originator, ukm, keyencryptionalgorithm, recipientencryptedkeys. makeContents writes the fields
 * into the inherited contents and decodeContents reads them back, both in that same order so an
 * encoded value can be read back field by field. get and set move the same fields to and from an
 * EncodedFormat under this element's name. The copy constructor and copy point the item fields at
 * the source's own item objects.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1KeyAgreeRecipientInfo extends CSASN1Sequence
{
	@TagName public CSASN1Item<CSASN1CMSVersion> version = new CSASN1Item<CSASN1CMSVersion>(CSASN1CMSVersion.class, 0, CSASN1Item.strNull);
	// context-specific [0] explicit
	@TagName public CSASN1Item< CSASN1Tagged<CSASN1OriginatorIdentifierOrKey> > originator
			= new CSASN1Item< CSASN1Tagged<CSASN1OriginatorIdentifierOrKey> >(CSASN1Tagged.class,
					128, 0, 0, false, CSASN1OriginatorIdentifierOrKey.class,
					0, CSASN1Item.strNull);
	// context-specific [1] explicit
	@TagName public CSASN1Item< CSASN1Tagged<CSASN1UserKeyingMaterial> > ukm
			= new CSASN1Item< CSASN1Tagged<CSASN1UserKeyingMaterial> >(CSASN1Tagged.class,
					128, 0, 1, false, CSASN1UserKeyingMaterial.class,
					1, CSASN1Item.strNull);
	@TagName public CSASN1Item<CSASN1KeyEncryptionAlgorithmIdentifier> keyencryptionalgorithm
			= new CSASN1Item<CSASN1KeyEncryptionAlgorithmIdentifier>(CSASN1KeyEncryptionAlgorithmIdentifier.class,
					0, CSASN1Item.strNull);
	@TagName public CSASN1Item<CSASN1RecipientEncryptedKeys> recipientencryptedkeys
			= new CSASN1Item<CSASN1RecipientEncryptedKeys>(CSASN1RecipientEncryptedKeys.class,
					0, CSASN1Item.strNull);
	
	public CSASN1KeyAgreeRecipientInfo()
	{
		super();
		// Assigned after super() so it replaces any name the parent constructor set; get and set
		// use this name as the title for every item.
		super.nameOfIdentifier = "KeyAgreeRecipientInfo";
	}
	
	public CSASN1KeyAgreeRecipientInfo(final CSASN1KeyAgreeRecipientInfo in_copy)
	{
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1KeyAgreeRecipientInfo()");
		try
		{
			super.nameOfIdentifier = "KeyAgreeRecipientInfo";
			// Each field receives the source's item object itself, so a change made to an item
			// through either instance shows in both.
			this.version = in_copy.version;
			this.originator = in_copy.originator;
			this.ukm = in_copy.ukm;
			this.keyencryptionalgorithm = in_copy.keyencryptionalgorithm;
			this.recipientencryptedkeys = in_copy.recipientencryptedkeys;
		}
		catch(Exception ex)
		{
			// Any exception here is logged at FATAL and not rethrown, so construction still
			// completes, keeping whatever fields were assigned before it.
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	public void copy(final CSASN1KeyAgreeRecipientInfo in_copy)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		// The inherited state is taken from in_copy first, and only then are the item fields
		// pointed at the source's objects.
		super.copy(in_copy);
		this.version = in_copy.version;
		this.originator = in_copy.originator;
		this.ukm = in_copy.ukm;
		this.keyencryptionalgorithm = in_copy.keyencryptionalgorithm;
		this.recipientencryptedkeys = in_copy.recipientencryptedkeys;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			// Items are appended in sequence order; the first addToContents that returns false
			// ends the build with false, and the items after it are never added.
			if(!this.addToContents(this.version, in_er)) return false;
			if(!this.addToContents(this.originator, in_er))return false;
			if(!this.addToContents(this.ukm, in_er))return false;
			if(!this.addToContents(this.keyencryptionalgorithm, in_er))return false;
			if(!this.addToContents(this.recipientencryptedkeys, in_er))return false;
			return true;
		}
		catch(CSASN1Exception ex)
		{
			// A CSASN1Exception passes through unchanged, while any other exception is logged and
			// wrapped with code 999, so callers only ever see CSASN1Exception.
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
			// Empty contents return false before any field is touched.
			if(this.contents.size() <= 0) return false;
			// Fields are read in the same order makeContents writes them; the decodeFromContents
			// results are not checked, so true means only that all five calls returned without
			// throwing.
			this.decodeFromContents(this.version, in_er);
			this.decodeFromContents(this.originator, in_er);
			this.decodeFromContents(this.ukm, in_er);
			this.decodeFromContents(this.keyencryptionalgorithm, in_er);
			this.decodeFromContents(this.recipientencryptedkeys, in_er);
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
			// buildMap runs only when a mechanism is given; with a null oMech it is skipped and
			// null is passed on to each item.
			if(oMech != null) super.buildMap();
			// The title is reset to this element's name before every item, so each item starts
			// from it whatever the previous call left.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.version.get(io_oEncoded, oMech, "version");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.originator.get(io_oEncoded, oMech,"originator");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.ukm.get(io_oEncoded,oMech, "ukm");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.keyencryptionalgorithm.get(io_oEncoded, oMech, "keyencryptionalgorithm");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.recipientencryptedkeys.get(io_oEncoded, oMech, "recipientencryptedkeys");
		}
		catch(Exception ex)
		{
			// A failure in any item is logged and swallowed, so the remaining items are skipped
			// and nothing is thrown to the caller.
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}
	
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try
		{
			// Follows the same field order and title resets as get, but never calls buildMap.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.version.set(io_oEncoded, oMech, "version");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.originator.set(io_oEncoded, oMech, "originator");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.ukm.set(io_oEncoded, oMech, "ukm");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.keyencryptionalgorithm.set(io_oEncoded, oMech, "keyencryptionalgorithm");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.recipientencryptedkeys.set(io_oEncoded, oMech, "recipientencryptedkeys");
		}
		catch(Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Delegates entirely to the parent's clone, with no separate handling of the item fields.
		return super.clone();
	}
}
