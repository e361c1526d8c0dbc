/*
 * Models an OCSP TBSRequest as four items in a fixed order: tagged version, tagged requestor name,
 * the request list and tagged request extensions. makeContents appends them in that order, and
 * decodeContents reads them back in the same order, so the field declarations, both methods and
 * the schema comment must stay in step. get and set move the same items to or from an
 * EncodedFormat.
 */
package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Extensions;
import com.cs.asn1.pkix.CSASN1GeneralName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.io.Buffer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1TBSRequest  extends CSASN1Sequence {
	//
	// tBSRequest      TBSRequest,
	// TBSRequest ::= SEQUENCE {
	//    		version             [0] EXPLICIT Version DEFAULT v1,
	//  		requestorName       [1] EXPLICIT GeneralName OPTIONAL,
	//  		requestList             SEQUENCE OF Request,
	//  		requestExtensions   [2] EXPLICIT Extensions OPTIONAL }
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1Version>> version = 
		new CSASN1Item<CSASN1Tagged<CSASN1Version>>(CSASN1Tagged.class, 128, 0, 0, false, 
				CSASN1Version.class, 2, new Buffer(""));
	/**
	 * The tagged items differ in one argument, 0 for version, 1 here and 2 for requestextensions,
	 * which lines up with the [0], [1] and [2] tags in the schema; requestlist is the only
	 * untagged item.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1GeneralName>> requestorname =
		new CSASN1Item<CSASN1Tagged<CSASN1GeneralName>>(CSASN1Tagged.class, 128, 0, 1, false, CSASN1GeneralName.class, 
				1, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1RequestList> requestlist = new CSASN1Item<CSASN1RequestList>(CSASN1RequestList.class, 0,
			CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1Extensions>> requestextensions =
		new CSASN1Item<CSASN1Tagged<CSASN1Extensions>>(CSASN1Tagged.class, 128, 0, 2, false, CSASN1Extensions.class, 
				1, CSASN1Item.strNull);
	
	public CSASN1TBSRequest() {
		super();
		nameOfIdentifier = "TBSRequest";
	}
	
	/**
	 * Shares in_copy's item objects rather than duplicating them; an exception in the assignments
	 * is logged at FATAL and not rethrown.
	 */
	public CSASN1TBSRequest(CSASN1TBSRequest in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1TBSRequest()");
		try {
			nameOfIdentifier = "TBSRequest";
			version = in_copy.version;
			requestorname = in_copy.requestorname;
			requestlist = in_copy.requestlist;
			requestextensions = in_copy.requestextensions;
		} catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	/**
	 * Unlike the copy constructor, lets exceptions reach the caller.
	 */
	public void copy(CSASN1TBSRequest in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		version = in_copy.version;
		requestorname = in_copy.requestorname;
		requestlist = in_copy.requestlist;
		requestextensions = in_copy.requestextensions;
	}
	/**
	 * Stops with false at the first item addToContents refuses; any exception that is not a
	 * CSASN1Exception is logged and rethrown as a CSASN1Exception with code 999.
	 */
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			if (!this.addToContents(version, in_er)) return false;
			if (!this.addToContents(requestorname, in_er)) return false;
			if (!this.addToContents(requestlist, in_er)) return false;
			if (!this.addToContents(requestextensions, in_er)) return false;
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
			// Empty contents yield false. After that the results of decodeFromContents are
			// ignored, so each item is read in turn and true only means no exception escaped.
			if (contents.size() <= 0) return false;
			this.decodeFromContents(version, in_er);
			this.decodeFromContents(requestorname, in_er);
			this.decodeFromContents(requestlist, in_er);
			this.decodeFromContents(requestextensions, in_er);
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		}
	}
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// buildMap is skipped for a null mechanism, which is still passed to each item.
			if (oMech != null)
				super.buildMap();
			// Resetting the title before every item keeps each item under this sequence's name; a
			// thrown exception is logged and the remaining items are skipped.
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			version.get(io_oEncoded, oMech, "version");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			requestorname.get(io_oEncoded, oMech, "requestorname");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			requestlist.get(io_oEncoded, oMech, "requestlist");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			requestextensions.get(io_oEncoded, oMech, "requestextensions");
		} catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}
	/**
	 * Mirrors get in item order and title handling, minus buildMap.
	 */
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			version.set(io_oEncoded, oMech, "version");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			requestorname.set(io_oEncoded, oMech, "requestorname");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			requestlist.set(io_oEncoded, oMech, "requestlist");
			io_oEncoded.setTitle(super.getNameOfIdentifier());
			requestextensions.set(io_oEncoded, oMech, "requestextensions");
		} catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
