/*
 * Models DigestInfo as a SEQUENCE of two items: a DigestAlgorithm, which is an AlgorithmIdentifier
 * with algorithm and parameters fields, followed by an OCTET STRING digest. Encoding, decoding and
 * the get/set exchange with EncodedFormat all visit the two items in that same order. Copying
 * shares the item objects with the source.
 */
package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1DigestInfo extends CSASN1Sequence {
	@TagName
	public CSASN1Item<CSASN1DigestAlgorithm> digestalgorithm = new CSASN1Item<CSASN1DigestAlgorithm>(
		CSASN1DigestAlgorithm.class, 0, CSASN1Item.strNull);
	
	@TagName
	public CSASN1Item<CSASN1OctetString> digest = new CSASN1Item<CSASN1OctetString>(
		CSASN1OctetString.class ,0, CSASN1Item.strNull);
	
	public CSASN1DigestInfo() {
		super();
		nameOfIdentifier = new String("DigestInfo");
	}
	
	public CSASN1DigestInfo(CSASN1DigestInfo in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1DigestInfo()");

		try {
			nameOfIdentifier = new String("DigestInfo");
	
			// These are reference assignments, so the new DigestInfo and in_copy hold the same two
			// item objects.
			digestalgorithm = in_copy.digestalgorithm;
			digest = in_copy.digest;
		} catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	public void copy(CSASN1DigestInfo in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		digestalgorithm = in_copy.digestalgorithm;
		digest = in_copy.digest;
	}
	
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		// digestalgorithm is added before digest. A false result from either stops encoding and
		// returns false. Exceptions other than CSASN1Exception are logged and wrapped as code 999.
		try {
			/* ADD items to contents */
			if(!addToContents(digestalgorithm, in_er))
				return false;
			if(!addToContents(digest, in_er))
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
			// Empty contents return false and leave both items untouched. Otherwise the items are
			// decoded in encoding order and true is returned unless a call throws.
			if(contents.size() <= 0)
				return false;
			/* DECODE items from contents */
			decodeFromContents(digestalgorithm, in_er);
			decodeFromContents(digest, in_er);
			return true;
		} catch(CSASN1Exception ex) {
			throw ex;
		}
	}

	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		
		try {
			// buildMap runs only for a non-null mechanism. Errors are logged and swallowed, so
			// io_oEncoded may be left partly filled.
			if(oMech != null)
				super.buildMap();
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			digestalgorithm.get(io_oEncoded, oMech, "digestalgorithm");
			io_oEncoded.setTitle(getNameOfIdentifier());
			digest.get(io_oEncoded, oMech, "digest");
		} catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	};
	
	public void set(
		EncodedFormat io_oEncoded,
		POMechanism oMech
	) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		
		try {
			// No map is built before the two items are read back. An exception ends the method
			// after it is logged.
			io_oEncoded.setTitle(getNameOfIdentifier());
			digestalgorithm.set(io_oEncoded, oMech, "digestalgorithm");
			io_oEncoded.setTitle(getNameOfIdentifier());
			digest.set(io_oEncoded, oMech, "digest");
		} catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	};
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
