/*
 * Models a three-way CHOICE whose alternatives are context-tagged [0], [1] and [2] wrappers around
 * an encrypted key, key generation parameters and a boolean. Encoding offers all three items to
 * addToContents in tag order. Decoding compares the inherited classType and tagNumber with each
 * item's class and tag and decodes only the first match. get and set still visit all three items,
 * resetting the EncodedFormat title before each. Copying shares item objects with the source.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Boolean;
import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * PKIArchiveOptions ::= CHOICE {
 *     encryptedPrivKey [0] EncryptedKey,
 *     keyGenParameters [1] KeyGenParameters,
 *     archiveRemGenPrivKey [2] BOOLEAN}
 */
public class CSASN1PKIArchiveOptions extends CSASN1Choice {
	/**
	 * 128 sets the context-specific class bits of an ASN.1 identifier octet (0x80). The third
	 * number is the tag given in the trailing comment. decodeContents reads both back through
	 * getClassType and getTagNumber to choose an alternative.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1EncryptedKey>> encryptedprivkey =
		new CSASN1Item<CSASN1Tagged<CSASN1EncryptedKey>>(
				CSASN1Tagged.class, 
				128, 0, 0, false,	// tagged [0]
				CSASN1EncryptedKey.class, 0, CSASN1Item.strNull);
	/**
	 * Same class as encryptedprivkey, differing only in tag number 1; that difference alone lets
	 * decodeContents tell the two apart.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1KeyGenParameters>> keygenparameters =
		new CSASN1Item<CSASN1Tagged<CSASN1KeyGenParameters>>(
				CSASN1Tagged.class,
				128, 0, 1, false,	// tagged [1]
				CSASN1KeyGenParameters.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1Boolean>> archiveremgenprivkey =
		new CSASN1Item<CSASN1Tagged<CSASN1Boolean>>(
				CSASN1Tagged.class,
				128, 0, 2, false,	// tagged [2]
				CSASN1Boolean.class, 0, CSASN1Item.strNull);

	//================================================
	// life cycle
	public CSASN1PKIArchiveOptions() {
		nameOfIdentifier = "PKIArchiveOptions";
	}

	// copy constructor
	public CSASN1PKIArchiveOptions(CSASN1PKIArchiveOptions in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PKIArchiveOptions()");
		try {
			nameOfIdentifier = "PKIArchiveOptions";
			// Reference assignment, so both choices hold the same three items; filling an
			// alternative through one affects the other.
			this.encryptedprivkey = in_copy.encryptedprivkey;
			this.keygenparameters = in_copy.keygenparameters;
			this.archiveremgenprivkey = in_copy.archiveremgenprivkey;
		} catch (Exception e) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", e);
		}
	}

	public void copy(CSASN1PKIArchiveOptions in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		this.encryptedprivkey = in_copy.encryptedprivkey;
		this.keygenparameters = in_copy.keygenparameters;
		this.archiveremgenprivkey = in_copy.archiveremgenprivkey;
	}

	//================================================
	// encoding and decoding
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			// Each alternative goes through addToContents in tag order [0], [1], [2], and the
			// first refusal returns false without offering the rest. CSASN1Exception is rethrown
			// as is, and anything else is logged and wrapped with code 999.
			if (!super.addToContents(this.encryptedprivkey, in_er))
				return false;
			if (!super.addToContents(this.keygenparameters, in_er))
				return false;
			if (!super.addToContents(this.archiveremgenprivkey, in_er))
				return false;
			return true;
		} catch (CSASN1Exception e) {
			throw e;
		} catch (Exception e) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", e);
			throw new CSASN1Exception(999L,
					getClass().getCanonicalName(), "unknow exception", e);
		}
	} // end makeContents()

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// Empty contents mean nothing was read, and the method returns false before any tag
			// comparison.
			if (this.contents.size() <= 0)
				return false;
			// Example: an element read with context class and tag number 1 fails this test on the
			// tag and matches keygenparameters. The method then returns that decode's result, and
			// the other two items stay untouched.
			if (classType == this.encryptedprivkey.getClassType() &&
				tagNumber == this.encryptedprivkey.getTagNumber())
			{
				return super.decodeFromContents(this.encryptedprivkey, in_er);
			} else if (classType == this.keygenparameters.getClassType() &&
				tagNumber == this.keygenparameters.getTagNumber())
			{
				return super.decodeFromContents(this.keygenparameters, in_er);
			} else if (classType == this.archiveremgenprivkey.getClassType() &&
					tagNumber == this.archiveremgenprivkey.getTagNumber()) {
				return super.decodeFromContents(this.archiveremgenprivkey, in_er);
			}
			// Reached only when no alternative's class and tag match; nothing is decoded, yet the
			// result is still true.
			return true;
		} catch (CSASN1Exception e) {
			throw e;
		}
	} // end decodeContents()
	
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// A map is built only when a mechanism is supplied.
			if (oMech != null)
				super.buildMap();
			// The title is reset before each alternative, so every item starts from
			// PKIArchiveOptions. All three are visited whichever one was decoded.
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.encryptedprivkey.get(io_oEncoded, oMech, "encryptedprivkey");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.keygenparameters.get(io_oEncoded, oMech, "keygenparameters");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.archiveremgenprivkey.get(io_oEncoded, oMech, "archiveremgenprivkey");
		} catch (Exception e) {
			// Exceptions are logged and dropped, so remaining alternatives are skipped silently.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", e);
		}
	} // end get()

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.encryptedprivkey.set(io_oEncoded, oMech, "encryptedprivkey");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.keygenparameters.set(io_oEncoded, oMech, "keygenparameters");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.archiveremgenprivkey.set(io_oEncoded, oMech, "archiveremgenprivkey");
		} catch (Exception e) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", e);
		}
	} // end set()

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
