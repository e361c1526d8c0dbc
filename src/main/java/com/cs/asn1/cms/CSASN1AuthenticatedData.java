/*
 * Models an authenticated-data structure as an ordered ASN.1 sequence of nine items, each held in
 * a CSASN1Item and filled in by the no-argument constructor. makeContents encodes the items into
 * the sequence contents, and decodeContents reads them back from the contents in the same fixed
 * order. get and set walk the same nine items through an EncodedFormat, labelling each with this
 * structure's name. The copy constructor and copy assign the source's item references, so the two
 * objects then share the same items.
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

public class CSASN1AuthenticatedData
extends CSASN1Sequence
{
	@TagName
	public		CSASN1Item<CSASN1CMSVersion>								version;
	@TagName
	public		CSASN1Item<CSASN1Tagged<CSASN1OriginatorInfo>>				originatorinfo;
	@TagName
	public		CSASN1Item<CSASN1RecipientInfos>							recipientinfos;
	@TagName
	public		CSASN1Item<CSASN1MessageAuthenticationCodeAlgorithm>		macalgorithm;
	@TagName
	public		CSASN1Item<CSASN1Tagged<CSASN1DigestAlgorithmIdentifier>>	digestalgorithm;
	@TagName
	public		CSASN1Item<CSASN1EncapsulatedContentInfo>					encapcontentinfo;
	@TagName
	public		CSASN1Item<CSASN1Tagged<CSASN1AuthAttributes>>				authattrs;
	@TagName
	public		CSASN1Item<CSASN1MessageAuthenticationCode>					mac;
	@TagName
	public		CSASN1Item<CSASN1Tagged<CSASN1UnauthAttributes>>			unauthattrs;
	
	
	public CSASN1AuthenticatedData()
	{
		super();
		version = new CSASN1Item<CSASN1CMSVersion>(
				CSASN1CMSVersion.class,0, CSASN1Item.strNull);
		// The four tagged wrappers differ only in the fourth argument, 0, 1, 2 and 3 in
		// declaration order, and in the boolean, which is false only for digestalgorithm; the
		// wrapped class is passed alongside.
		originatorinfo = new CSASN1Item<CSASN1Tagged< CSASN1OriginatorInfo>>(
				CSASN1Tagged.class,128,0,0,true, CSASN1OriginatorInfo.class, 1, CSASN1Item.strNull);
		recipientinfos = new CSASN1Item<CSASN1RecipientInfos>(
				CSASN1RecipientInfos.class,0, CSASN1Item.strNull);
		macalgorithm = new CSASN1Item<CSASN1MessageAuthenticationCodeAlgorithm>(
				CSASN1MessageAuthenticationCodeAlgorithm.class,0, CSASN1Item.strNull);
		digestalgorithm = new CSASN1Item<CSASN1Tagged<CSASN1DigestAlgorithmIdentifier>>(
				CSASN1Tagged.class,128,0,1,false, CSASN1DigestAlgorithmIdentifier.class, 1, CSASN1Item.strNull);
		encapcontentinfo = new CSASN1Item<CSASN1EncapsulatedContentInfo>(
				CSASN1EncapsulatedContentInfo.class,0, CSASN1Item.strNull);
		authattrs = new CSASN1Item<CSASN1Tagged<CSASN1AuthAttributes>>(
				CSASN1Tagged.class,128,0,2,true, CSASN1AuthAttributes.class, 1, CSASN1Item.strNull);
		mac = new CSASN1Item<CSASN1MessageAuthenticationCode>(
				CSASN1MessageAuthenticationCode.class,0, CSASN1Item.strNull);
		unauthattrs = new CSASN1Item<CSASN1Tagged<CSASN1UnauthAttributes>>(
				CSASN1Tagged.class,128,0,3,true, CSASN1UnauthAttributes.class, 1, CSASN1Item.strNull);
		
		// This name becomes the title written to the EncodedFormat before every item in get and
		// set.
		nameOfIdentifier = "AuthenticatedData"; 
	} // public CSASN1AuthenticatedData()
	
	
	public CSASN1AuthenticatedData(CSASN1AuthenticatedData in_copy)
	{
		super(in_copy);
		// Only plain field assignments run inside the try, so the catch logs at FATAL rather than
		// letting a constructor exception escape.
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AuthenticatedData()");
		try {
			nameOfIdentifier = "AuthenticatedData"; 
			
			// Reference assignment: a change made through either object's item is seen by the
			// other.
			version = in_copy.version;
			originatorinfo = in_copy.originatorinfo;
			recipientinfos = in_copy.recipientinfos;
			macalgorithm = in_copy.macalgorithm;
			digestalgorithm = in_copy.digestalgorithm;
			encapcontentinfo = in_copy.encapcontentinfo;
			authattrs = in_copy.authattrs;
			mac = in_copy.mac;
			unauthattrs = in_copy.unauthattrs;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		} // try
	} // public CSASN1AuthenticatedData(CSASN1AuthenticatedData in_copy)
	
	
	/**
	 * Same sharing as the copy constructor: after this call this object and in_copy hold the very
	 * same item objects.
	 */
	public void copy(CSASN1AuthenticatedData in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		version = in_copy.version;
		originatorinfo = in_copy.originatorinfo;
		recipientinfos = in_copy.recipientinfos;
		macalgorithm = in_copy.macalgorithm;
		digestalgorithm = in_copy.digestalgorithm;
		encapcontentinfo = in_copy.encapcontentinfo;
		authattrs = in_copy.authattrs;
		mac = in_copy.mac;
		unauthattrs = in_copy.unauthattrs;
	} // public void copy(CSASN1AuthenticatedData in_copy)
	
	
	public boolean makeContents(byte in_er)
	throws CSASN1Exception
	{
		// The nine items are added in declaration order, and the first addToContents that returns
		// false makes this method return false without adding the rest.
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			// This order must match decodeContents, since decoding reads the items back in the
			// same sequence.
			if (!addToContents(version, in_er))						{return false;}
			if (!addToContents(originatorinfo, in_er))				{return false;}
			if (!addToContents(recipientinfos, in_er))				{return false;}
			if (!addToContents(macalgorithm, in_er))				{return false;}
			if (!addToContents(digestalgorithm, in_er))				{return false;}
			if (!addToContents(encapcontentinfo, in_er))			{return false;}
			if (!addToContents(authattrs, in_er))					{return false;}
			if (!addToContents(mac, in_er))							{return false;}
			if (!addToContents(unauthattrs, in_er))					{return false;}
			
			return true;
		} catch(CSASN1Exception ex) {
			// CSASN1Exception is rethrown unchanged; any other exception is logged and wrapped in
			// a CSASN1Exception with code 999.
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999,getClass().getCanonicalName(),"unknow exception",ex);
		} // try
	} // public boolean makeContents(byte in_er)
	
	
	public boolean decodeContents(byte in_er)
	throws CSASN1Exception
	{
		// Unlike makeContents, only CSASN1Exception is caught here, so unchecked exceptions from
		// decoding propagate to the caller unwrapped.
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// Empty contents give false at once, leaving every item as it was before the call.
			if(contents.size()<=0)									{return false;}
			
			// The boolean results of decodeFromContents are not checked, so all nine calls run in
			// order unless one throws.
			decodeFromContents(version, in_er);
			decodeFromContents(originatorinfo, in_er);
			decodeFromContents(recipientinfos, in_er);
			decodeFromContents(macalgorithm, in_er);
			decodeFromContents(digestalgorithm, in_er);
			decodeFromContents(encapcontentinfo, in_er);
			decodeFromContents(authattrs, in_er);
			decodeFromContents(mac, in_er);
			decodeFromContents(unauthattrs, in_er);
			
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} // try
	} // public boolean decodeContents(byte in_er)
	
	
	/**
	 * Get this CSASN1AuthenticatedData on 'io_oEncoded' respecting 'oMech'.
	 * 
	 * @param io_oEncoded this object on.
	 * @param oMech the mechanism that specifies how to get this object and its attributes.
	 * 
	 */
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// buildMap is called only with a mechanism; a null oMech skips it but is still passed
			// on to every item's get.
			if (oMech!=null) // Maps the fields only for predefined mechanisms
			{
				super.buildMap();
			} // if (oMech!=null)
			
			// The title is set again before each item, so each one starts from this structure's
			// name whatever the previous item left in io_oEncoded.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			version.get(io_oEncoded, oMech, "version");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			originatorinfo.get(io_oEncoded, oMech, "originatorinfo");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			recipientinfos.get(io_oEncoded, oMech, "recipientinfos");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			macalgorithm.get(io_oEncoded, oMech, "macalgorithm");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			digestalgorithm.get(io_oEncoded, oMech, "digestalgorithm");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			encapcontentinfo.get(io_oEncoded, oMech, "encapcontentinfo");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			authattrs.get(io_oEncoded, oMech, "authattrs");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			mac.get(io_oEncoded, oMech, "mac");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			unauthattrs.get(io_oEncoded, oMech, "unauthattrs");
		} catch (Exception ex) {
			// An exception from any item is logged and swallowed, so items after the failing one
			// are not written and the caller sees no error.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		} // try
	} // public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	

	/**
	 * Set this CSASN1AuthenticatedData on 'io_oEncoded' respecting 'oMech'.
	 * 
	 * @param io_oEncoded this object on.
	 * @param oMech the mechanism that specifies how to set this object and its attributes.
	 * 
	 */
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		// Unlike get, set never calls buildMap, whether or not oMech is null.
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			version.set(io_oEncoded, oMech, "version");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			originatorinfo.set(io_oEncoded, oMech, "originatorinfo");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			recipientinfos.set(io_oEncoded, oMech, "recipientinfos");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			macalgorithm.set(io_oEncoded, oMech, "macalgorithm");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			digestalgorithm.set(io_oEncoded, oMech, "digestalgorithm");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			encapcontentinfo.set(io_oEncoded, oMech, "encapcontentinfo");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			authattrs.set(io_oEncoded, oMech, "authattrs");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			mac.set(io_oEncoded, oMech, "mac");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			unauthattrs.set(io_oEncoded, oMech, "unauthattrs");
		} catch (Exception ex) {
			// As in get, a failure is only logged, and the items after the failing one are left
			// unset.
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		} // try
	} // public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	
	
	/**
	 * Creates and returns a new object of this class that is the clone of this instance.
	 * 
	 * @return the new object.
	 * 
	 */
	@Override
	public Object clone()
	throws CloneNotSupportedException
	{
		// No field-level handling here, so the clone's items are whatever the superclass clone
		// produces for these reference fields.
		return super.clone();
	} // public Object clone()
	

} // public class CSASN1AuthenticatedData
