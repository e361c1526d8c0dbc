/*
 * Binds a three-field ASN.1 sequence (an algorithm identifier and two octet strings) to CSASN1Item
 * fields, and converts it to and from encoded contents and an EncodedFormat. Encoding and decoding
 * both walk owf, witness, challenge in that fixed order. get and set do the same under the title
 * "Challenge". Copies made by the copy constructor or copy share the source's item objects.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1Challenge extends CSASN1Sequence
{
	@TagName
	public CSASN1Item<CSASN1AlgorithmIdentifier> owf = new CSASN1Item<CSASN1AlgorithmIdentifier>(CSASN1AlgorithmIdentifier.class, 1, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1OctetString> witness		= new CSASN1Item<CSASN1OctetString>(CSASN1OctetString.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1OctetString> challenge	= new CSASN1Item<CSASN1OctetString>(CSASN1OctetString.class, 0, CSASN1Item.strNull);

	public CSASN1Challenge(){
		super();
		// This is the title that get and set apply to io_oEncoded before each field.
		nameOfIdentifier = "Challenge";
	}

	public CSASN1Challenge(CSASN1Challenge in_copy) 
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1Challenge()");
		try {
			nameOfIdentifier = "Challenge";

			// These are reference assignments, so the new object and in_copy share the same three
			// items.
			this.owf = in_copy.owf;
			this.witness = in_copy.witness;
			this.challenge = in_copy.challenge;

		} catch (Exception ex) {
			// An exception here is only logged, so construction always appears to succeed.
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1Challenge in_copy) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy((CSASN1Sequence)in_copy);
		this.owf = in_copy.owf;
		this.witness = in_copy.witness;
		this.challenge = in_copy.challenge;
	}
	

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			// The fields are added in sequence order, and a false result from any of them stops
			// the build and returns false.
			if (!addToContents(owf, in_er)) { 
				return false; 
			}
			if (!addToContents(witness, in_er)) { 
				return false; 
			}
			if (!addToContents(challenge, in_er)) { 
				return false; 
			}
			
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			// Other exceptions are logged at FATAL and rethrown as a CSASN1Exception with code
			// 999.
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
		}
		return true;
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// Empty contents yield false before any field is decoded.
			if (this.contents.size() <= 0) { return false; }
			// The decode order must match the encode order in makeContents.
			decodeFromContents(owf, in_er);
			decodeFromContents(witness, in_er);
			decodeFromContents(challenge, in_er);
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
				// buildMap runs only for a non-null mechanism.
				super.buildMap();
			}
			// The title is reset before each field so none inherits a title left by the previous
			// item.
			io_oEncoded.setTitle(getNameOfIdentifier());
			owf.get(io_oEncoded, oMech, "owf");
			io_oEncoded.setTitle(getNameOfIdentifier());
			witness.get(io_oEncoded, oMech, "witness");
			io_oEncoded.setTitle(getNameOfIdentifier());
			challenge.get(io_oEncoded, oMech, "challenge");
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			// set mirrors get but never calls buildMap, and any exception is logged rather than
			// thrown.
			io_oEncoded.setTitle(getNameOfIdentifier());
			owf.set(io_oEncoded, oMech, "owf");
			io_oEncoded.setTitle(getNameOfIdentifier());
			witness.set(io_oEncoded, oMech, "witness");
			io_oEncoded.setTitle(getNameOfIdentifier());
			challenge.set(io_oEncoded, oMech, "challenge");
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException 
	{
		return super.clone();	// Attention : this clone maybe not correctly ! must also clone all object in the class.
	}
}
