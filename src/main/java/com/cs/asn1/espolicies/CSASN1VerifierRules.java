/*
 * Models the VerifierRules ASN.1 sequence, which holds two @TagName fields: a
 * mandated-unsigned-attribute item and a signature-policy-extensions item, each wrapped in a
 * CSASN1Item. makeContents appends the two fields for encoding, and decodeContents reads them back
 * from the inherited contents list in the same declared order. get and set move both fields to and
 * from an EncodedFormat under this sequence's name. The copy constructor and copy take the
 * source's item references instead of building new items.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1VerifierRules
	extends
		CSASN1Sequence
{
	public CSASN1VerifierRules()
	{
		super();
		nameOfIdentifier = "VerifierRules";
	}
	/**
	 * The parent copies inherited state first. The two field assignments then copy references, so
	 * this object and in_copy share the same CSASN1Item instances. Any exception is logged as
	 * FATAL and the object is still returned.
	 */
	public CSASN1VerifierRules(
		CSASN1VerifierRules in_copy
		)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1VerifierRules()");
		try {
			nameOfIdentifier = "VerifierRules";
			mandatedunsignedattr = in_copy.mandatedunsignedattr;
			signpolextensions = in_copy.signpolextensions;
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	public void copy(
		CSASN1VerifierRules in_copy
		)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		mandatedunsignedattr = in_copy.mandatedunsignedattr;
		signpolextensions = in_copy.signpolextensions;
	}
	@TagName
	public CSASN1Item<CSASN1MandatedUnsignedAttr> mandatedunsignedattr = new CSASN1Item
			<CSASN1MandatedUnsignedAttr>
			(CSASN1MandatedUnsignedAttr.class, 0, CSASN1Item.strNull);
			
	@TagName
	public CSASN1Item<CSASN1SignPolExtensions> signpolextensions = new CSASN1Item
			<CSASN1SignPolExtensions>
			(CSASN1SignPolExtensions.class, 1, CSASN1Item.strNull);
			
	/**
	 * Fields are appended in declared order, and the method returns false at the first
	 * addToContents that fails, so signpolextensions is skipped when mandatedunsignedattr fails.
	 * CSASN1Exception passes through unchanged; any other exception is logged and wrapped with
	 * code 999.
	 */
	@Override
	public boolean makeContents(
		byte in_er
		)
		throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			if (addToContents(mandatedunsignedattr, in_er) == false) return false;
			if (addToContents(signpolextensions, in_er) == false) return false;
			return true;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
		}
	}
	@Override
	public boolean decodeContents(
		byte in_er
		)
		throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// An empty contents list returns false before any field is decoded. Otherwise the
			// order here must match makeContents, or fields would be read from the wrong elements.
			if (contents.size() <= 0) return false;
			decodeFromContents(mandatedunsignedattr, in_er);
			decodeFromContents(signpolextensions, in_er);
			return true;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
	}
	@Override
	public void get(
		EncodedFormat io_oEncoded,
		POMechanism oMech
		)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// The map is built only when a mechanism is supplied; a null oMech goes straight to
			// the field reads.
			if (oMech != null) buildMap();
			// The title is reset to this sequence's name before every field, so each field's get
			// call starts from the same title.
			io_oEncoded.setTitle(getNameOfIdentifier());
			mandatedunsignedattr.get(io_oEncoded, oMech, "mandatedunsignedattr");
			io_oEncoded.setTitle(getNameOfIdentifier());
			signpolextensions.get(io_oEncoded, oMech, "signpolextensions");
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}
	@Override
	public void set(
		EncodedFormat io_oEncoded,
		POMechanism oMech
		)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		// Unlike get, set never calls buildMap. Exceptions from either field are logged and
		// swallowed, so the caller receives no failure signal.
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			mandatedunsignedattr.set(io_oEncoded, oMech, "mandatedunsignedattr");
			io_oEncoded.setTitle(getNameOfIdentifier());
			signpolextensions.set(io_oEncoded, oMech, "signpolextensions");
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	@Override
	public Object clone()
		throws
			CloneNotSupportedException
	{
		return super.clone();
	}
}
