/*
 * Defines a three-item sequence: a version, encrypted content info and tagged unprotected
 * attributes. makeContents adds them to the inherited contents list in that order, and
 * decodeContents reads them back in the same order. get and set move each item to or from an
 * EncodedFormat under its field name. The copy constructor and copy leave both objects holding the
 * same child items.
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

public class CSASN1EncryptedData extends CSASN1Sequence 
{
	@TagName
	public CSASN1Item<CSASN1CMSVersion> version = new CSASN1Item<CSASN1CMSVersion>(CSASN1CMSVersion.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1EncryptedContentInfo> encryptedcontentinfo = new CSASN1Item<CSASN1EncryptedContentInfo>(CSASN1EncryptedContentInfo.class, 0, CSASN1Item.strNull);
	/**
	 * A CSASN1Tagged item wrapping CSASN1UnprotectedAttributes. Its fourth constructor argument is
	 * 1, where the other tagged items in this package pass 0.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1UnprotectedAttributes>> unprotectedattrs = new CSASN1Item<CSASN1Tagged<CSASN1UnprotectedAttributes>>(CSASN1Tagged.class, 128, 0, 1, true, CSASN1UnprotectedAttributes.class, 1, CSASN1Item.strNull);

	public CSASN1EncryptedData() 
	{
		this.nameOfIdentifier = "EncryptedData";
	}

	/**
	 * The fields are copied by reference, so the version and content info objects are shared with
	 * in_copy. Exceptions are logged and swallowed.
	 */
	public CSASN1EncryptedData(CSASN1EncryptedData in_copy) 
	{
		super(in_copy);
		
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1EncryptedData()");

		try 
		{
			this.nameOfIdentifier = "EncryptedData";

			this.version = in_copy.version;
			this.encryptedcontentinfo = in_copy.encryptedcontentinfo;
			this.unprotectedattrs = in_copy.unprotectedattrs;
		}
		catch (Exception ex) 
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1EncryptedData in_copy) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);

		this.version = in_copy.version;
		this.encryptedcontentinfo = in_copy.encryptedcontentinfo;
		this.unprotectedattrs = in_copy.unprotectedattrs;
	}

	/**
	 * Stops at the first addToContents that returns false, so a failure on encryptedcontentinfo
	 * leaves unprotectedattrs unadded. Unexpected exceptions are wrapped with code 999L.
	 */
	public boolean makeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try 
		{
			if (addToContents(version, in_er) == false) {
				return false;
			}

			if (addToContents(encryptedcontentinfo, in_er) == false) {
				return false;
			}

			if (addToContents(unprotectedattrs, in_er) == false) {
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
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
		
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	public boolean decodeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

		try 
		{
			// An empty list returns false. Otherwise the decode results are not checked, so true
			// means only that nothing threw.
			if (this.contents.size() <= 0) {
				return false;
			}
		
			decodeFromContents(version, in_er);
		
			decodeFromContents(encryptedcontentinfo, in_er);
			
			decodeFromContents(unprotectedattrs, in_er);
		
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
			// The map is built only for a non-null mechanism.
			if (oMech != null) {
				super.buildMap();
			}
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			version.get(io_oEncoded, oMech, "version");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			encryptedcontentinfo.get(io_oEncoded, oMech, "encryptedcontentinfo");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			unprotectedattrs.get(io_oEncoded, oMech, "unprotectedattrs");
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
			// The title is reset before each item. A failure is logged and the remaining items are
			// skipped.
			io_oEncoded.setTitle(getNameOfIdentifier());
			version.set(io_oEncoded, oMech, "version");
		
			io_oEncoded.setTitle(getNameOfIdentifier());
			encryptedcontentinfo.set(io_oEncoded, oMech, "encryptedcontentinfo");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			unprotectedattrs.set(io_oEncoded, oMech, "unprotectedattrs");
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
