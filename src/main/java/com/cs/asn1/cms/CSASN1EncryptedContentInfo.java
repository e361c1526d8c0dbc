/*
 * Defines a three-item sequence: a content type, a content-encryption algorithm and tagged
 * encrypted content. makeContents and decodeContents process the items in declaration order
 * against the inherited contents list. get and set exchange them with an EncodedFormat, using each
 * field's name as the key and this type's name as the title. The copy constructor and copy share
 * child items with the source.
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

public class CSASN1EncryptedContentInfo extends CSASN1Sequence 
{
	@TagName
	public CSASN1Item<CSASN1ContentType> contenttype = new CSASN1Item<CSASN1ContentType>(CSASN1ContentType.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1ContentEncryptionAlgorithmIdentifier> contentencryptionalgorithm = new CSASN1Item<CSASN1ContentEncryptionAlgorithmIdentifier>(CSASN1ContentEncryptionAlgorithmIdentifier.class, 0, CSASN1Item.strNull);
	/**
	 * A CSASN1Tagged item wrapping CSASN1EncryptedContent. It is built with the same arguments as
	 * econtent in the encapsulated-content-info type, except that the boolean is true here instead
	 * of false.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1EncryptedContent>> encryptedcontent = new CSASN1Item<CSASN1Tagged<CSASN1EncryptedContent>>(CSASN1Tagged.class, 128, 0, 0, true, CSASN1EncryptedContent.class, 1, CSASN1Item.strNull);
	
	public CSASN1EncryptedContentInfo() 
	{
		this.nameOfIdentifier = "EncryptedContentInfo";
	}

	/**
	 * Assigns the three child references from in_copy, so both objects change together. Exceptions
	 * are logged at FATAL and swallowed.
	 */
	public CSASN1EncryptedContentInfo(CSASN1EncryptedContentInfo in_copy) 
	{
		super(in_copy);
		
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1EncryptedContentInfo()");

		try 
		{
			this.nameOfIdentifier = "EncryptedContentInfo";

			this.contenttype = in_copy.contenttype;
			this.contentencryptionalgorithm = in_copy.contentencryptionalgorithm;
			this.encryptedcontent = in_copy.encryptedcontent;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1EncryptedContentInfo in_copy) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);

		this.contenttype = in_copy.contenttype;
		this.contentencryptionalgorithm = in_copy.contentencryptionalgorithm;
		this.encryptedcontent = in_copy.encryptedcontent;
	}

	/**
	 * Items are added in the order contenttype, contentencryptionalgorithm, encryptedcontent. A
	 * false from any addToContents call stops the build at once and returns false. An exception
	 * that is not a CSASN1Exception becomes one with code 999L.
	 */
	public boolean makeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try 
		{
			if (addToContents(contenttype, in_er) == false) {
				return false;
			}

			if (addToContents(contentencryptionalgorithm, in_er) == false) {
				return false;
			}

			if (addToContents(encryptedcontent, in_er) == false) {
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
			// False only when the contents list is empty. After that, the three decodes run in the
			// same order as makeContents, and their results are ignored.
			if (this.contents.size() <= 0) {
				return false;
			}

			decodeFromContents(contenttype, in_er);
		
			decodeFromContents(contentencryptionalgorithm, in_er);
			
			decodeFromContents(encryptedcontent, in_er);
			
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
			// buildMap is skipped for a null mechanism.
			if (oMech != null) {
				super.buildMap();
			}
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			contenttype.get(io_oEncoded, oMech, "contenttype");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			contentencryptionalgorithm.get(io_oEncoded, oMech, "contentencryptionalgorithm");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			encryptedcontent.get(io_oEncoded, oMech, "encryptedcontent");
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
			// The title is set to this type's name before each item. An exception stops the
			// remaining items and is logged rather than thrown.
			io_oEncoded.setTitle(getNameOfIdentifier());
			contenttype.set(io_oEncoded, oMech, "contenttype");
		
			io_oEncoded.setTitle(getNameOfIdentifier());
			contentencryptionalgorithm.set(io_oEncoded, oMech, "contentencryptionalgorithm");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			encryptedcontent.set(io_oEncoded, oMech, "encryptedcontent");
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
