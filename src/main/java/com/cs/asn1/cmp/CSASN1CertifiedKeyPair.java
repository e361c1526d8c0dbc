/*
 * Maps a three-item ASN.1 sequence onto public CSASN1Item fields: a cert-or-encrypted-cert value,
 * then two context-tagged items wrapping an encrypted value and publication info. makeContents and
 * decodeContents walk the fields in one fixed order (certorenccert, privatekey, publicationinfo),
 * which is the order of the encoded sequence. get and set go through the fields in the same order
 * against an EncodedFormat, each under this sequence's name as title. The copy constructor and
 * copy make this object share the source's item objects rather than duplicating them.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.crmf.CSASN1EncryptedValue;
import com.cs.asn1.crmf.CSASN1PKIPublicationInfo;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CertifiedKeyPair extends CSASN1Sequence
{
	@TagName
	public CSASN1Item<CSASN1CertOrEncCert> certorenccert = new CSASN1Item<CSASN1CertOrEncCert>(CSASN1CertOrEncCert.class, 0, CSASN1Item.strNull);
	/**
	 * 0x80 is the context-specific class bit of an ASN.1 identifier octet. privatekey and
	 * publicationinfo pass the same arguments except the fourth, which is 0 here and 1 for
	 * publicationinfo.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1EncryptedValue>> privatekey	= new CSASN1Item<CSASN1Tagged<CSASN1EncryptedValue>>(CSASN1Tagged.class, 0x80, 0, 0, false, CSASN1EncryptedValue.class, 1, CSASN1Item.strNull);
	
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1PKIPublicationInfo>> publicationinfo	= new CSASN1Item<CSASN1Tagged<CSASN1PKIPublicationInfo>>(CSASN1Tagged.class, 0x80, 0, 1, false, CSASN1PKIPublicationInfo.class, 1, CSASN1Item.strNull);

	public CSASN1CertifiedKeyPair(){
		super();
		// get and set use nameOfIdentifier as the title, so it must be set in every constructor.
		nameOfIdentifier = "CertifiedKeyPair";
	}

	public CSASN1CertifiedKeyPair(CSASN1CertifiedKeyPair in_copy) 
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1CertifiedKeyPair()");
		try {
			nameOfIdentifier = "CertifiedKeyPair";

			// Java assigns references, so both objects now hold the same CSASN1Item instances, and
			// changing an item through one object is seen through the other.
			this.certorenccert = in_copy.certorenccert;
			this.privatekey = in_copy.privatekey;
			this.publicationinfo = in_copy.publicationinfo;

		} catch (Exception ex) {
			// Any exception is logged and swallowed, so a caller cannot tell from this constructor
			// whether the copy completed.
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1CertifiedKeyPair in_copy) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy((CSASN1Sequence)in_copy);
		this.certorenccert = in_copy.certorenccert;
		this.privatekey = in_copy.privatekey;
		this.publicationinfo = in_copy.publicationinfo;
	}
	

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			// Items are added in declaration order. The first item that reports false ends the
			// build, and items after it are not attempted.
			if (!addToContents(certorenccert, in_er)) { 
				return false; 
			}
			if (!addToContents(privatekey, in_er)) { 
				return false; 
			}
			if (!addToContents(publicationinfo, in_er)) { 
				return false; 
			}
			
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			// Exceptions that are not CSASN1Exception are logged and wrapped with code 999, so
			// callers only see CSASN1Exception. A CSASN1Exception is rethrown as is.
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
		}
		return true;
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// With no decoded contents it returns false at once and leaves every field untouched.
			if (this.contents.size() <= 0) { return false; }
			// Decoding uses the same order as makeContents, so a change of field order must be
			// made in both methods.
			decodeFromContents(certorenccert, in_er);
			decodeFromContents(privatekey, in_er);
			decodeFromContents(publicationinfo, in_er);
		} catch (CSASN1Exception ex) {
			throw ex;
		}
		return true;
	}
	

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

		try {
			if (oMech != null) {
				// The map is rebuilt only when a mechanism is supplied. With a null oMech the
				// items are read without it.
				super.buildMap();
			}
			// The title is set again before each item, so every field is written under this
			// sequence's name whatever the previous call left as title.
			io_oEncoded.setTitle(getNameOfIdentifier());
			certorenccert.get(io_oEncoded, oMech, "certorenccert");
			io_oEncoded.setTitle(getNameOfIdentifier());
			privatekey.get(io_oEncoded, oMech, "privatekey");
			io_oEncoded.setTitle(getNameOfIdentifier());
			publicationinfo.get(io_oEncoded, oMech, "publicationinfo");
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			// Unlike get, set never calls buildMap, even when oMech is non-null.
			io_oEncoded.setTitle(getNameOfIdentifier());
			certorenccert.set(io_oEncoded, oMech, "certorenccert");
			io_oEncoded.setTitle(getNameOfIdentifier());
			privatekey.set(io_oEncoded, oMech, "privatekey");
			io_oEncoded.setTitle(getNameOfIdentifier());
			publicationinfo.set(io_oEncoded, oMech, "publicationinfo");
		} catch (Exception ex) {
			// A failure partway is logged and swallowed, and the items handled before it keep
			// their new values.
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException 
	{
		return super.clone();	// Attention : this clone maybe not correctly ! must also clone all object in the class.
	}
}
