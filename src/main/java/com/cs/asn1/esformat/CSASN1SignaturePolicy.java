/*
 * Models an ASN.1 CHOICE whose only alternative is a SignaturePolicyId item, and moves that item
 * between encoded bytes and an EncodedFormat view. Encoding goes through makeContents, which asks
 * the base class to add the single alternative. Decoding goes through decodeContents, which first
 * checks that the decoded tag matches that alternative. get and set copy the item out to, or in
 * from, an EncodedFormat under this type's title. The copy constructor and copy share the source's
 * item object rather than building a new one.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1SignaturePolicy<br>
 */
public class CSASN1SignaturePolicy extends CSASN1Choice {
	/** signaturepolicyid ::= SignaturePolicyId */
	@TagName
	public CSASN1Item<CSASN1SignaturePolicyId> signaturepolicyid = new CSASN1Item<CSASN1SignaturePolicyId>(CSASN1SignaturePolicyId.class, 0, CSASN1Item.strNull);

	/**
	 * Sets nameOfIdentifier after super(), so this is the value get and set use as the
	 * EncodedFormat title.
	 */
	public CSASN1SignaturePolicy() {
		super();
		nameOfIdentifier = "SignaturePolicy";
	}

	/**
	 * Copy Constructor
	 * 
	 * @param in_copy - source
	 */
	public CSASN1SignaturePolicy(CSASN1SignaturePolicy in_copy) {
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG,
				"CSASN1SignaturePolicy()");
		try {

			nameOfIdentifier = "SignaturePolicy";

			// Copies the reference, so this object and in_copy hold the same item, and a change
			// made through one is seen through the other.
			signaturepolicyid = in_copy.signaturepolicyid;

		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	/**
	 * copy Method
	 * 
	 * @param in_copy - source
	 */
	public void copy(CSASN1SignaturePolicy in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);

		signaturepolicyid = in_copy.signaturepolicyid;
	}

	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1Choice#makeContents(byte)
	 */
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {

			// Returns true as soon as the single alternative is added; with no other alternative
			// to try, a false from addToContents ends encoding with false.
			if (addToContents(signaturepolicyid, in_er)) { return true; }

			return false;

		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(),
					"unknow exception", ex);
		}
	}

	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1Choice#decodeContents(byte)
	 */
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {

			// An empty contents buffer means there is nothing to decode, so false is returned
			// before the tag check runs.
			if (contents.size() <= 0) { return false; }

			// When the decoded class or tag number does not match the alternative, the field is
			// left undecoded and false is returned.
			if (classType != signaturepolicyid.getClassType() || tagNumber != signaturepolicyid.getTagNumber()) { return false; }
			return super.decodeFromContents(signaturepolicyid, in_er);

		} catch (CSASN1Exception ex) {
			throw ex;
		}
	}

	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1Choice#get(com.cs.util.encode.EncodedFormat, com.cs.persistence.pobject.POMechanism)
	 */
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {

			if (oMech != null) {
				super.buildMap();
			}

			io_oEncoded.setTitle(getNameOfIdentifier());

			signaturepolicyid.get(io_oEncoded, oMech, "signaturepolicyid");

		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1Choice#set(com.cs.util.encode.EncodedFormat, com.cs.persistence.pobject.POMechanism)
	 */
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {

			io_oEncoded.setTitle(getNameOfIdentifier());

			signaturepolicyid.set(io_oEncoded, oMech, "signaturepolicyid");

		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	/**
	 * clone Method
	 * @see com.cs.asn1.CSASN1Choice#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
/** EOF : CSASN1SignaturePolicy.java */
