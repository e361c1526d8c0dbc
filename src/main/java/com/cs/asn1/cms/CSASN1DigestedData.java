/*
 * Defines a four-item ASN.1 sequence, built on CSASN1Sequence, holding a version, a digest
 * algorithm, encapsulated content info and a digest. makeContents adds the four items to the
 * inherited contents list in a fixed order, and decodeContents reads them back from that list in
 * the same order. get and set pass each item to or from an EncodedFormat under its field name,
 * with the title set to this type's name. The copy constructor and copy do not clone the child
 * items: the two objects end up sharing them.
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

public class CSASN1DigestedData extends CSASN1Sequence 
{
	/**
	 * The fields are declared in the order that makeContents adds them and decodeContents reads
	 * them. Keep all three in step when adding or reordering an item.
	 */
	@TagName
	public CSASN1Item<CSASN1CMSVersion> version = new CSASN1Item<CSASN1CMSVersion>(CSASN1CMSVersion.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1DigestAlgorithmIdentifier> digestalgorithm = new CSASN1Item<CSASN1DigestAlgorithmIdentifier>(CSASN1DigestAlgorithmIdentifier.class, 0, CSASN1Item.strNull);
	@TagName 
	public CSASN1Item<CSASN1EncapsulatedContentInfo> encapcontentinfo = new CSASN1Item<CSASN1EncapsulatedContentInfo>(CSASN1EncapsulatedContentInfo.class, 0, CSASN1Item.strNull);
	@TagName 
	public CSASN1Item<CSASN1Digest> digest = new CSASN1Item<CSASN1Digest>(CSASN1Digest.class, 0, CSASN1Item.strNull);
	
	public CSASN1DigestedData() 
	{
		this.nameOfIdentifier = "DigestedData";
	}

	/**
	 * Field assignment copies references, so the new object shares the same four CSASN1Item
	 * instances with in_copy, and a change to a child through either object shows in both. An
	 * exception inside the try is logged at FATAL and then swallowed.
	 */
	public CSASN1DigestedData(CSASN1DigestedData in_copy) 
	{
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1DigestedData()");

		try 
		{
			this.nameOfIdentifier = "DigestedData";

			this.version = in_copy.version;
			this.digestalgorithm = in_copy.digestalgorithm;
			this.encapcontentinfo = in_copy.encapcontentinfo;
			this.digest = in_copy.digest;
		}
		catch (Exception ex) 
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	/**
	 * Shares child items the same way as the copy constructor. There is no try here, so a failure
	 * reaches the caller.
	 */
	public void copy(CSASN1DigestedData in_copy) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);

		this.version = in_copy.version;
		this.digestalgorithm = in_copy.digestalgorithm;
		this.encapcontentinfo = in_copy.encapcontentinfo;
		this.digest = in_copy.digest;
	}

	/**
	 * The first addToContents that returns false ends the build with false, and the items after it
	 * are not added. A CSASN1Exception is rethrown unchanged. Any other exception is logged and
	 * wrapped with code 999L.
	 */
	public boolean makeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try 
		{
			if (addToContents(version, in_er) == false) {
				return false;
			}

			if (addToContents(digestalgorithm, in_er) == false) {
				return false;
			}

			if (addToContents(encapcontentinfo, in_er) == false) {
				return false;
			}

			if (addToContents(digest, in_er) == false) {
				return false;
			}

			return true;
		} 
		catch (CSASN1Exception ex) 
		{
			throw ex;
		} 
		catch (Exception ex) 
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()",	ex);

			throw new CSASN1Exception(999L,	getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	public boolean decodeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

		try
		{
			// An empty contents list gives false before any item is touched. The results of
			// decodeFromContents are not checked, so true means only that the list was non-empty
			// and nothing threw.
			if (this.contents.size() <= 0) {
				return false;
			}

			decodeFromContents(version, in_er);
		
			decodeFromContents(digestalgorithm, in_er);

			decodeFromContents(encapcontentinfo, in_er);

			decodeFromContents(digest, in_er);

			return true;
		} 
		catch (CSASN1Exception ex) 
		{
			throw ex;
		}
	}

	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

		try
		{
			// buildMap runs only when a mechanism is given. With a null oMech, the item get calls
			// run without it.
			if (oMech != null) {
				super.buildMap();
			}
			
			// The title is set to this type's name again before each item, so each item starts
			// with the same title. An exception skips the remaining items and is only logged.
			io_oEncoded.setTitle(getNameOfIdentifier());
			version.get(io_oEncoded, oMech, "version");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			digestalgorithm.get(io_oEncoded, oMech, "digestalgorithm");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			encapcontentinfo.get(io_oEncoded, oMech, "encapcontentinfo");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			digest.get(io_oEncoded, oMech, "digest");
			
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
			version.set(io_oEncoded, oMech, "version");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			digestalgorithm.set(io_oEncoded, oMech, "digestalgorithm");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			encapcontentinfo.set(io_oEncoded, oMech, "encapcontentinfo");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			digest.set(io_oEncoded, oMech, "digest");
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public Object clone() throws CloneNotSupportedException 
	{
		return super.clone();
	}
}
