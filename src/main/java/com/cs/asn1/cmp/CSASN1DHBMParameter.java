/*
 * Holds two algorithm identifiers, owf then mac, as an ASN.1 sequence. It encodes them into the
 * contents list and decodes them back in that same order. get and set exchange both fields with an
 * EncodedFormat under the title "DHBMParameter". Copies share the source's CSASN1Item instances
 * instead of cloning them.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1DHBMParameter extends CSASN1Sequence
{
	/**
	 * owf and mac are built with identical arguments and are told apart only by their position in
	 * the sequence.
	 */
	@TagName
	public CSASN1Item<CSASN1AlgorithmIdentifier> owf	= new CSASN1Item<CSASN1AlgorithmIdentifier>(CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1AlgorithmIdentifier> mac	= new CSASN1Item<CSASN1AlgorithmIdentifier>(CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);

	public CSASN1DHBMParameter(){
		super();
		nameOfIdentifier = "DHBMParameter";
	}

	public CSASN1DHBMParameter(CSASN1DHBMParameter in_copy) 
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1DHBMParameter()");
		try {
			nameOfIdentifier = "DHBMParameter";

			// Both fields now reference the same items as in_copy, so a later change through
			// either object affects both.
			this.owf = in_copy.owf;
			this.mac = in_copy.mac;

		} catch (Exception ex) {
			// Exceptions are logged and swallowed, leaving the caller with an object in whatever
			// state it reached.
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1DHBMParameter in_copy) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy((CSASN1Sequence)in_copy);
		this.owf = in_copy.owf;
		this.mac = in_copy.mac;
	}
	

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			// owf must be added before mac, because decodeContents reads them back in that order.
			if (!addToContents(owf, in_er)) { 
				return false; 
			}
			if (!addToContents(mac, in_er)) { 
				return false; 
			}
			
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			// Unexpected exceptions become a CSASN1Exception with code 999 after being logged.
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
		}
		return true;
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// Returns false when there is nothing to decode, with both fields left as they were.
			if (this.contents.size() <= 0) { return false; }
			decodeFromContents(owf, in_er);
			decodeFromContents(mac, in_er);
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
				// The map is built only when a mechanism is given.
				super.buildMap();
			}
			// The title is set before each field so both are written under this sequence's name.
			io_oEncoded.setTitle(getNameOfIdentifier());
			owf.get(io_oEncoded, oMech, "owf");
			io_oEncoded.setTitle(getNameOfIdentifier());
			mac.get(io_oEncoded, oMech, "mac");
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			// No buildMap call here, unlike get.
			owf.set(io_oEncoded, oMech, "owf");
			io_oEncoded.setTitle(getNameOfIdentifier());
			mac.set(io_oEncoded, oMech, "mac");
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
