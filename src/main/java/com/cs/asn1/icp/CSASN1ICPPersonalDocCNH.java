/*
 * Represents a sequence made of an untagged document number followed by seven context-tagged
 * fields: locality, state, issuer, issue date, first issue date, father and mother. The strings
 * are GeneralString values and the two dates are GeneralizedTime values. makeContents and
 * decodeContents visit the fields in the same order, so encoding and decoding stay aligned only
 * while both lists are changed together. get and set move the same eight fields to and from an
 * EncodedFormat, resetting the title before each one.
 */
package com.cs.asn1.icp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralString;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ICPPersonalDocCNH extends CSASN1Sequence{
	
	/**
	 * The number comes first and untagged. The tagged fields that follow use tag numbers 0 through
	 * 6 in their fourth constructor argument, in the order they are encoded.
	 */
	@TagName public CSASN1Item<CSASN1ICPPersonalDocNumber>							docnumber		= new CSASN1Item<CSASN1ICPPersonalDocNumber>(CSASN1ICPPersonalDocNumber.class, 0, CSASN1Item.strNull);
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1GeneralString>>					locality		= new CSASN1Item<CSASN1Tagged<CSASN1GeneralString>>(CSASN1Tagged.class, 0x80, 0, 0, true, CSASN1GeneralString.class, 1, CSASN1Item.strNull);
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1GeneralString>>					state			= new CSASN1Item<CSASN1Tagged<CSASN1GeneralString>>(CSASN1Tagged.class, 0x80, 0, 1, true, CSASN1GeneralString.class, 1, CSASN1Item.strNull);
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1GeneralString>>					issuer			= new CSASN1Item<CSASN1Tagged<CSASN1GeneralString>>(CSASN1Tagged.class, 0x80, 0, 2, true, CSASN1GeneralString.class, 1, CSASN1Item.strNull);
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1GeneralizedTime>>					issueDate		= new CSASN1Item<CSASN1Tagged<CSASN1GeneralizedTime>>(CSASN1Tagged.class, 0x80, 0, 3, true, CSASN1GeneralizedTime.class, 1, CSASN1Item.strNull);
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1GeneralizedTime>>					firstIssueDate	= new CSASN1Item<CSASN1Tagged<CSASN1GeneralizedTime>>(CSASN1Tagged.class, 0x80, 0, 4, true, CSASN1GeneralizedTime.class, 1, CSASN1Item.strNull);
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1GeneralString>>					father			= new CSASN1Item<CSASN1Tagged<CSASN1GeneralString>>(CSASN1Tagged.class, 0x80, 0, 5, true, CSASN1GeneralString.class, 1, CSASN1Item.strNull);
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1GeneralString>>					mother			= new CSASN1Item<CSASN1Tagged<CSASN1GeneralString>>(CSASN1Tagged.class, 0x80, 0, 6, true, CSASN1GeneralString.class, 1, CSASN1Item.strNull);

	
	public CSASN1ICPPersonalDocCNH() {
		nameOfIdentifier = "ICPPersonalDocCNH";
	}

	/**
	 * Shares the source's eight item references instead of duplicating them. Any exception here is
	 * only logged.
	 */
	public CSASN1ICPPersonalDocCNH(CSASN1ICPPersonalDocCNH in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1ICPPersonalDocCNH()");
		try {
			nameOfIdentifier = "ICPPersonalDocCNH";
			docnumber = in_copy.docnumber;
			locality = in_copy.locality;
			state = in_copy.state;
			issuer = in_copy.issuer;
			issueDate = in_copy.issueDate;
			firstIssueDate = in_copy.firstIssueDate;
			father = in_copy.father;
			mother = in_copy.mother;
		} 
		catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	public void copy(CSASN1ICPPersonalDocCNH in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		docnumber = in_copy.docnumber;
		locality = in_copy.locality;
		state = in_copy.state;
		issuer = in_copy.issuer;
		issueDate = in_copy.issueDate;
		firstIssueDate = in_copy.firstIssueDate;
		father = in_copy.father;
		mother = in_copy.mother;
 	
	}
	
	/**
	 * Adds the fields in sequence order and returns false at the first field addToContents
	 * rejects, leaving the later fields out. Exceptions other than CSASN1Exception are logged and
	 * rewrapped with code 999.
	 */
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try {
			if (! addToContents(docnumber, in_er))
				return false;
			if (! addToContents(locality, in_er))
				return false;
			if (! addToContents(state, in_er))
				return false;
			if (! addToContents(issuer, in_er))
				return false;
			if (! addToContents(issueDate, in_er))
				return false;
			if (! addToContents(firstIssueDate, in_er))
				return false;
			if (! addToContents(father, in_er))
				return false;
			if (! addToContents(mother, in_er))
				return false;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "unknow exception", ex);
		}
		return true;
	}

	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// Each decodeFromContents result is ignored. With non-empty contents the method
			// returns true whatever each field yielded, and with empty contents it returns false
			// without touching any field.
			if (contents.size() > 0) {
			decodeFromContents(docnumber, in_er);
			decodeFromContents(locality, in_er);
			decodeFromContents(state, in_er);
			decodeFromContents(issuer, in_er);
			decodeFromContents(issueDate, in_er);
			decodeFromContents(firstIssueDate, in_er);
			decodeFromContents(father, in_er);
			decodeFromContents(mother, in_er);
			return true;
			}
			return false;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
	}
	
	/**
	 * buildMap runs only when oMech is non-null. Each field is written under this element's
	 * identifier, set again before every call. Exceptions stop the walk and are logged, not passed
	 * to the caller.
	 */
	public void get(EncodedFormat io_oEncoded, POMechanism oMech){
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			if (oMech != null) {
				super.buildMap();
			}
			io_oEncoded.setTitle(getNameOfIdentifier());
			docnumber.get(io_oEncoded, oMech, "docnumber");
			io_oEncoded.setTitle(getNameOfIdentifier());
			locality.get(io_oEncoded, oMech, "locality");
			io_oEncoded.setTitle(getNameOfIdentifier());
			state.get(io_oEncoded, oMech, "state");
			io_oEncoded.setTitle(getNameOfIdentifier());
			issuer.get(io_oEncoded, oMech, "issuer");
			io_oEncoded.setTitle(getNameOfIdentifier());
			issueDate.get(io_oEncoded, oMech, "issueDate");
			io_oEncoded.setTitle(getNameOfIdentifier());
			firstIssueDate.get(io_oEncoded, oMech, "firstIssueDate");
			io_oEncoded.setTitle(getNameOfIdentifier());
			father.get(io_oEncoded, oMech, "father");
			io_oEncoded.setTitle(getNameOfIdentifier());
			mother.get(io_oEncoded, oMech, "mother");
		}
		catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}
	/**
	 * Reads the fields back in the same order as get, without calling buildMap. An exception
	 * leaves the fields after the failing one unset.
	 */
	public void set(EncodedFormat io_oEncoded, POMechanism oMech){
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			docnumber.set(io_oEncoded, oMech, "docnumber");
			io_oEncoded.setTitle(getNameOfIdentifier());
			locality.set(io_oEncoded, oMech, "locality");
			io_oEncoded.setTitle(getNameOfIdentifier());
			state.set(io_oEncoded, oMech, "state");
			io_oEncoded.setTitle(getNameOfIdentifier());
			issuer.set(io_oEncoded, oMech, "issuer");
			io_oEncoded.setTitle(getNameOfIdentifier());
			issueDate.set(io_oEncoded, oMech, "issueDate");
			io_oEncoded.setTitle(getNameOfIdentifier());
			firstIssueDate.set(io_oEncoded, oMech, "firstIssueDate");
			io_oEncoded.setTitle(getNameOfIdentifier());
			father.set(io_oEncoded, oMech, "father");
			io_oEncoded.setTitle(getNameOfIdentifier());
			mother.set(io_oEncoded, oMech, "mother");
		}
		catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
