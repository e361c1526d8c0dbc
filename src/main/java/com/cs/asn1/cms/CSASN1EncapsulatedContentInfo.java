/*
 * Defines a two-item sequence: a content type followed by tagged octet-string content.
 * makeContents and decodeContents handle econtenttype first and econtent second, using the
 * inherited contents list. get and set copy the same two items to or from an EncodedFormat under
 * their field names. Copying shares the child item objects rather than cloning them.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1EncapsulatedContentInfo extends CSASN1Sequence 
{
	@TagName
	public CSASN1Item<CSASN1ContentType> econtenttype = new CSASN1Item<CSASN1ContentType>(CSASN1ContentType.class, 0, CSASN1Item.strNull);
	/**
	 * Built as a CSASN1Tagged item that wraps CSASN1OctetString. Its constructor arguments match
	 * encryptedcontent in the encrypted-content-info type except for the boolean, which is false
	 * here.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1OctetString>> econtent = new CSASN1Item<CSASN1Tagged<CSASN1OctetString>>(CSASN1Tagged.class, 128, 0, 0, false, CSASN1OctetString.class, 1, CSASN1Item.strNull);
	
	public CSASN1EncapsulatedContentInfo() 
	{
		this.nameOfIdentifier = "EncapsulatedContentInfo";
	}

	/**
	 * Assigns references, so both objects share econtenttype and econtent. An exception is logged
	 * and swallowed.
	 */
	public CSASN1EncapsulatedContentInfo(CSASN1EncapsulatedContentInfo in_copy) 
	{
		super(in_copy);
		
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1EncapsulatedContentInfo()");

		try 
		{
			this.nameOfIdentifier = "EncapsulatedContentInfo";

			this.econtenttype = in_copy.econtenttype;
			this.econtent = in_copy.econtent;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1EncapsulatedContentInfo in_copy) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);

		this.econtenttype = in_copy.econtenttype;
		this.econtent = in_copy.econtent;
	}

	public boolean makeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try 
		{

			// If adding econtenttype fails, econtent is never added and the method returns false.
			if (addToContents(econtenttype, in_er) == false) {
				return false;
			}

			if (addToContents(econtent, in_er) == false) {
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
			// An empty list returns false. Otherwise true is returned whatever the two
			// decodeFromContents calls report, unless one of them throws.
			if (this.contents.size() <= 0) {
				return false;
				}

			decodeFromContents(econtenttype, in_er);
		
			decodeFromContents(econtent, in_er);
		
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
			// The map is built only when oMech is non-null.
			if (oMech != null) {
				super.buildMap();
			}
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			econtenttype.get(io_oEncoded, oMech, "econtenttype");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			econtent.get(io_oEncoded, oMech, "econtent");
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
			// The title is reset before each item. Exceptions are logged and not passed on, so the
			// caller cannot tell whether a set call failed.
			io_oEncoded.setTitle(getNameOfIdentifier());
			econtenttype.set(io_oEncoded, oMech, "econtenttype");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			econtent.set(io_oEncoded, oMech, "econtent");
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
