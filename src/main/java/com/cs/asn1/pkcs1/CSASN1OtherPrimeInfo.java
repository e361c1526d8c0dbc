/*
 * Models OtherPrimeInfo as a SEQUENCE of three INTEGER items: prime, exponent and coefficient.
 * makeContents writes them in that order into the inherited contents, and decodeContents reads
 * them back in the same order. get and set exchange them with an EncodedFormat titled with this
 * object's name. The copy constructor and copy share item objects with the source instead of
 * building new ones.
 */
package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1OtherPrimeInfo extends CSASN1Sequence {
	/**
	 * All three items are built with CSASN1Integer and identical constructor arguments. They
	 * differ only in field name and in the position each method gives them.
	 */
	@TagName
	public CSASN1Item<CSASN1Integer> prime = new CSASN1Item<CSASN1Integer>(
		CSASN1Integer.class, 0, CSASN1Item.strNull);
	
	@TagName
	public CSASN1Item<CSASN1Integer> exponent = new CSASN1Item<CSASN1Integer>(
		CSASN1Integer.class, 0, CSASN1Item.strNull);
	
	@TagName
	public CSASN1Item<CSASN1Integer> coefficient = new CSASN1Item<CSASN1Integer>(
		CSASN1Integer.class, 0, CSASN1Item.strNull);
	
	public CSASN1OtherPrimeInfo() {
		super();
		nameOfIdentifier = new String("OtherPrimeInfo");
	}

	public CSASN1OtherPrimeInfo(CSASN1OtherPrimeInfo in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1OtherPrimeInfo()");

		try {
			nameOfIdentifier = new String("OtherPrimeInfo");
	
			// These are plain reference assignments, so an edit to an item through this object
			// also shows through in_copy.
			prime = in_copy.prime;
			exponent = in_copy.exponent;
			coefficient = in_copy.coefficient;
		} catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	public void copy(CSASN1OtherPrimeInfo in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		prime = in_copy.prime;
		exponent = in_copy.exponent;
		coefficient = in_copy.coefficient;
	}
	
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		// The order prime, exponent, coefficient must match decodeContents. The first add that
		// reports false ends the method with false and leaves the later items out. Unexpected
		// exceptions are logged and rethrown as CSASN1Exception code 999.
		try {
			/* ADD items to contents */
			if(!addToContents(prime, in_er))
				return false;
			if(!addToContents(exponent, in_er))
				return false;
			if(!addToContents(coefficient, in_er))
				return false;
			return true;
		} catch(CSASN1Exception ex) {
			throw ex;
		} catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(),
				"unknow exception", ex);
		}
	}
	
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

		try {
			// Empty contents return false before any item is decoded. Otherwise each item is
			// decoded in turn, and a thrown CSASN1Exception passes straight out.
			if(contents.size() <= 0)
				return false;
			/* DECODE items from contents */
			decodeFromContents(prime, in_er);
			decodeFromContents(exponent, in_er);
			decodeFromContents(coefficient, in_er);
			return true;
		} catch(CSASN1Exception ex) {
			throw ex;
		}
	}
	
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

		try {
			// The map is built only when oMech is not null. The title is reset before every item,
			// and exceptions are logged, not rethrown.
			if(oMech != null)
				super.buildMap();
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			prime.get(io_oEncoded, oMech, "prime");
			io_oEncoded.setTitle(getNameOfIdentifier());
			exponent.get(io_oEncoded, oMech, "exponent");
			io_oEncoded.setTitle(getNameOfIdentifier());
			coefficient.get(io_oEncoded, oMech, "coefficient");
		} catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	};
	
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

		try {
			// Mirrors get but builds no map, and uses the same three item names as get.
			io_oEncoded.setTitle(getNameOfIdentifier());
			prime.set(io_oEncoded, oMech, "prime");
			io_oEncoded.setTitle(getNameOfIdentifier());
			exponent.set(io_oEncoded, oMech, "exponent");
			io_oEncoded.setTitle(getNameOfIdentifier());
			coefficient.set(io_oEncoded, oMech, "coefficient");
		} catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	};
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
