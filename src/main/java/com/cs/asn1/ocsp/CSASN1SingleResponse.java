/*
 * Models one OCSP SingleResponse as five items in a fixed order: certificate ID, status,
 * this-update time, then the tagged next-update time and extensions. makeContents appends them to
 * the sequence contents in that order, and decodeContents reads them back in the same order, so
 * the field declarations, both methods and the schema comment must stay in step. get and set move
 * the same items to or from an EncodedFormat.
 */
package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Extensions;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SingleResponse extends CSASN1Sequence {
	//
	// SingleResponse ::= SEQUENCE {
	//    		certID                  CertID,
	//    		certStatus              CertStatus,
	//    		thisUpdate              GeneralizedTime,
	//    		nextUpdate          [0] EXPLICIT GeneralizedTime OPTIONAL,
	//    		singleExtensions    [1] EXPLICIT Extensions OPTIONAL }
	@TagName
	public CSASN1Item<CSASN1CertID> certid = new CSASN1Item<CSASN1CertID>(CSASN1CertID.class, 
			0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1CertStatus> certstatus = new CSASN1Item<CSASN1CertStatus>(CSASN1CertStatus.class, 
			0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1GeneralizedTime> thisupdate = new CSASN1Item<CSASN1GeneralizedTime>(CSASN1GeneralizedTime.class, 
			0, CSASN1Item.strNull);
	/**
	 * The two tagged items differ in one argument, 0 here and 1 for singleextensions, which lines
	 * up with the [0] and [1] tags in the schema above.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1GeneralizedTime>> nextupdate =
		new CSASN1Item<CSASN1Tagged<CSASN1GeneralizedTime>>(CSASN1Tagged.class, 128, 0, 0, false, 
				CSASN1GeneralizedTime.class, 1, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1Extensions>> singleextensions =
		new CSASN1Item<CSASN1Tagged<CSASN1Extensions>>(CSASN1Tagged.class, 128, 0, 1, false, 
				CSASN1Extensions.class, 1, CSASN1Item.strNull);
	
	public CSASN1SingleResponse() {
		super();
		nameOfIdentifier = "SingleResponse";
	}
	
	/**
	 * Takes in_copy's item references rather than duplicates, so an item changed through either
	 * object changes in both; an exception in these assignments is logged at FATAL and swallowed.
	 */
	public CSASN1SingleResponse(CSASN1SingleResponse in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1SingleResponse()");
		try {
			nameOfIdentifier = "SingleResponse";
			certid = in_copy.certid;
			certstatus = in_copy.certstatus;
			thisupdate = in_copy.thisupdate;
			nextupdate = in_copy.nextupdate;
			singleextensions = in_copy.singleextensions;
		} catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	/**
	 * There is no try block here, so exceptions reach the caller; as in the copy constructor, the
	 * items are shared with in_copy.
	 */
	public void copy(CSASN1SingleResponse in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		certid = in_copy.certid;
		certstatus = in_copy.certstatus;
		thisupdate = in_copy.thisupdate;
		nextupdate = in_copy.nextupdate;
		singleextensions = in_copy.singleextensions;
	}
	/**
	 * Returns false at the first item addToContents refuses and does not try the later items. A
	 * CSASN1Exception passes through unchanged; any other exception is logged and rethrown as a
	 * CSASN1Exception with code 999.
	 */
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			if (!this.addToContents(certid, in_er)) return false;
			if (!this.addToContents(certstatus, in_er)) return false;
			if (!this.addToContents(thisupdate, in_er)) return false;
			if (!this.addToContents(nextupdate, in_er)) return false;
			if (!this.addToContents(singleextensions, in_er)) return false;
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, getClass().getCanonicalName(),
					"unknow exception", ex);
		}
	}
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// Empty contents yield false before any item is decoded. After that the results of
			// decodeFromContents go unchecked, so true means only that no exception escaped.
			if (contents.size() <= 0) return false;
			this.decodeFromContents(certid, in_er);
			this.decodeFromContents(certstatus, in_er);
			this.decodeFromContents(thisupdate, in_er);
			this.decodeFromContents(nextupdate, in_er);
			this.decodeFromContents(singleextensions, in_er);
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		}
	}
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// buildMap runs only for a non-null mechanism; a null oMech is still passed on to each
			// item.
			if (oMech != null)
				super.buildMap();
			// The title is reset before each item, so each one starts from this sequence's name
			// whatever the previous item left. An exception is logged and swallowed, which skips
			// the remaining items.
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			certid.get(io_oEncoded, oMech, "certid");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			certstatus.get(io_oEncoded, oMech, "certstatus");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			thisupdate.get(io_oEncoded, oMech, "thisupdate");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			nextupdate.get(io_oEncoded, oMech, "nextupdate");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			singleextensions.get(io_oEncoded, oMech, "singleextensions");
		} catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}
	/**
	 * Uses the same item order and title handling as get, but without buildMap.
	 */
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			certid.set(io_oEncoded, oMech, "certid");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			certstatus.set(io_oEncoded, oMech, "certstatus");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			thisupdate.set(io_oEncoded, oMech, "thisupdate");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			nextupdate.set(io_oEncoded, oMech, "nextupdate");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			singleextensions.set(io_oEncoded, oMech, "singleextensions");
		} catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
