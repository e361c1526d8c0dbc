/*
 * Models an ASN.1 receipt sequence of four fields: a version, a content type, the signed content's
 * identifier and the originator's signature value as an octet string. makeContents and
 * decodeContents handle the fields in one fixed order, which is the encoded order, so any new
 * field must go in at the same position in both methods. get and set move each field to and from
 * an EncodedFormat under its own name, with the sequence name as title. Copying shares the field
 * items with the source.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.cms.CSASN1ContentType;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1Receipt extends CSASN1Sequence
{
	@TagName
	public CSASN1Item<CSASN1ESSVersion> version = 
		new CSASN1Item<CSASN1ESSVersion>(
			CSASN1ESSVersion.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1ContentType> contenttype = 
		new CSASN1Item<CSASN1ContentType>(
			CSASN1ContentType.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1ContentIdentifier> signedcontentidentifier = 
		new CSASN1Item<CSASN1ContentIdentifier>(
			CSASN1ContentIdentifier.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1OctetString> originatorsignaturevalue = 
		new CSASN1Item<CSASN1OctetString>(
			CSASN1OctetString.class, 0, CSASN1Item.strNull);

	public CSASN1Receipt()
	{
		nameOfIdentifier = "Receipt"; 
	}

	public CSASN1Receipt(CSASN1Receipt in_copy)
	{
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1Receipt()");

		try
		{ 
			nameOfIdentifier = "Receipt";
			
			// This is reference assignment, so the new receipt and in_copy hold the same four item
			// objects afterwards.
			version = in_copy.version;
			contenttype = in_copy.contenttype;
			signedcontentidentifier = in_copy.signedcontentidentifier;
			originatorsignaturevalue = in_copy.originatorsignaturevalue;
		}
		catch (Exception ex) 
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		} 
	}

	public void copy(CSASN1Receipt in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		// The base state is copied first, and then the four field references are taken over from
		// in_copy.
		super.copy(in_copy);

		version = in_copy.version;
		contenttype = in_copy.contenttype;
		signedcontentidentifier = in_copy.signedcontentidentifier;
		originatorsignaturevalue = in_copy.originatorsignaturevalue;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try
		{
			// Stops at the first field that addToContents rejects and returns false. For example,
			// a false for contenttype means signedcontentidentifier and originatorsignaturevalue
			// are never appended. A CSASN1Exception passes through, and anything else is logged
			// and wrapped with code 999.
			if (addToContents (version, in_er) == false)  
				return false;

			if (addToContents (contenttype, in_er) == false)  
				return false;

			if (addToContents (signedcontentidentifier, in_er) == false)  
				return false;

			if (addToContents (originatorsignaturevalue, in_er) == false) 
				return false;           

			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception (999, getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

		try
		{
			// Empty contents return false with no field decoded.
			if (contents.size() <= 0)
				return false;

			// Fields are read in the order makeContents writes them. The results are ignored, so
			// only a thrown CSASN1Exception signals failure, and other exceptions are not caught
			// here.
			decodeFromContents (version, in_er);
			decodeFromContents (contenttype, in_er);
			decodeFromContents (signedcontentidentifier, in_er);
			decodeFromContents (originatorsignaturevalue, in_er);

			return true;
		}	       
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

		try 
		{
			// buildMap runs only for a non-null mechanism; with null, the four fields are still
			// written.
			if (oMech != null) {
				super.buildMap();
			}
			
			// The title is set before every field, not once, so each field is written with this
			// sequence's name as its title.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			version.get(io_oEncoded, oMech, "version");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			contenttype.get(io_oEncoded, oMech, "contenttype");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signedcontentidentifier.get(io_oEncoded, oMech, "signedcontentidentifier");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			originatorsignaturevalue.get(io_oEncoded, oMech, "originatorsignaturevalue");
		} 
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

		try
		{
			// set follows get field by field in the same order but never calls buildMap, even when
			// a mechanism is given.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			version.set(io_oEncoded, oMech, "version");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			contenttype.set(io_oEncoded, oMech, "contenttype");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signedcontentidentifier.set(io_oEncoded, oMech, "signedcontentidentifier");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			originatorsignaturevalue.set(io_oEncoded, oMech, "originatorsignaturevalue");
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

}
