/*
 * Holds the action and pubinfos items of a PKIPublicationInfo SEQUENCE and carries them, action
 * first, through encoding, decoding and EncodedFormat reads and writes. makeContents and
 * decodeContents rely on that declaration order to match the wire layout. get and set reset the
 * title to this type's name before each item and use the labels action and pubinfos. The copy
 * constructor and copy share item objects with the source.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * PKIPublicationInfo ::= Sequence {
 *     action INTEGER,
 *     pubInfos Sequence OF SinglePubInfo OPTIONAL}
 */
public class CSASN1PKIPublicationInfo extends CSASN1Sequence {
	@TagName
	public CSASN1Item<CSASN1Action>	action =
		new CSASN1Item<CSASN1Action>(
				CSASN1Action.class, 0, CSASN1Item.strNull);
	/**
	 * The only item here built with 1 instead of 0 as its second argument; the class comment lists
	 * pubInfos as OPTIONAL.
	 */
	@TagName
	public CSASN1Item<CSASN1PubInfos> pubinfos =
		new CSASN1Item<CSASN1PubInfos>(
				CSASN1PubInfos.class, 1, CSASN1Item.strNull);

	//================================================
	// life cycle
	public CSASN1PKIPublicationInfo() {
		nameOfIdentifier = "PKIPublicationInfo";
	}

	// copy constructor
	public CSASN1PKIPublicationInfo(CSASN1PKIPublicationInfo in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PKIPublicationInfo()");
		try {
			nameOfIdentifier = "PKIPublicationInfo";
			// Reference assignment: both objects end up holding the same action and pubinfos
			// items.
			this.action = in_copy.action;
			this.pubinfos = in_copy.pubinfos;
		} catch (Exception e) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", e);
		}
	}

	public void copy(CSASN1PKIPublicationInfo in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		this.action = in_copy.action;
		this.pubinfos = in_copy.pubinfos;
	}

	//================================================
	// encoding and decoding
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			// If action is refused, false is returned before pubinfos is offered. CSASN1Exception
			// is rethrown, and other exceptions are logged and wrapped with code 999.
			if (!super.addToContents(this.action, in_er))
				return false;
			if (!super.addToContents(this.pubinfos, in_er))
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
			// Empty contents return false; otherwise both decode results go unchecked, so true
			// comes back unless a call throws.
			if (this.contents.size() <= 0)
				return false;
			super.decodeFromContents(this.action, in_er);
			super.decodeFromContents(this.pubinfos, in_er);
			return true;
		} catch (CSASN1Exception e) {
			throw e;
		}
	} // end decodeContents()

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// buildMap runs only for a non-null mechanism.
			if (oMech != null)
				super.buildMap();
			// The title is reset before each item so pubinfos does not inherit whatever title
			// action's get left.
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.action.get(io_oEncoded, oMech, "action");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.pubinfos.get(io_oEncoded, oMech, "pubinfos");
		} catch (Exception e) {
			// The exception is logged and swallowed, so a failure in action leaves pubinfos
			// unread.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", e);
		}
	} // end get()

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.action.set(io_oEncoded, oMech, "action");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.pubinfos.set(io_oEncoded, oMech, "pubinfos");
		} catch (Exception e) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", e);
		}
	} // end set()

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
