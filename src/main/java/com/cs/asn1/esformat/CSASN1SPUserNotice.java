/*
 * Models a two-field sequence, noticeref followed by explicittext, each held in an item wrapper.
 * makeContents and decodeContents handle the fields in that fixed order. get and set pass each
 * field to the EncodedFormat under its own field name, with this sequence's name as the title.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1SPUserNotice<br>SPUserNotice ::= SEQUENCE {noticeref CSASN1NoticeReference OPTIONAL, explicittext CSASN1DisplayText OPTIONAL }
 */
public class CSASN1SPUserNotice
	extends CSASN1Sequence {
	@TagName
	public CSASN1Item<CSASN1NoticeReference> noticeref;
	@TagName
	public CSASN1Item<CSASN1DisplayText> explicittext;

	public CSASN1SPUserNotice(){
		super();
		noticeref= new CSASN1Item<CSASN1NoticeReference>(CSASN1NoticeReference.class,1,CSASN1Item.strNull);
		explicittext= new CSASN1Item<CSASN1DisplayText>(CSASN1DisplayText.class,1,CSASN1Item.strNull);
		nameOfIdentifier="SPUserNotice";
	}

	/**
	 * Field wrappers are taken by reference from in_copy, so both objects share them; copy does
	 * the same after super.copy.
	 */
	public CSASN1SPUserNotice(CSASN1SPUserNotice in_copy) {
		super(in_copy);
		Logger.getLogger( getClass() ).log(Level.DEBUG, "CSASN1SPUserNotice()" );

		try {
			nameOfIdentifier="SPUserNotice";
			this.noticeref = in_copy.noticeref;
			this.explicittext = in_copy.explicittext;
		}
		catch(Exception ex) {
			Logger.getLogger( getClass() ).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1SPUserNotice in_copy) {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "copy()" );

		super.copy(in_copy);
		this.noticeref = in_copy.noticeref;
		this.explicittext = in_copy.explicittext;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "makeContents()" );

		try {
			// A false from noticeref stops before explicittext is written; the result is true only
			// when both additions return true, and false otherwise.
			if(!addToContents(this.noticeref, in_er)) return false;
			if(addToContents(this.explicittext, in_er)) return true; 
		}
		catch(CSASN1Exception ex) {
			throw ex;
		}
		catch(Exception ex) {
			Logger.getLogger( getClass() ).log(Level.FATAL, "makeContents()" ,ex );
			throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
		}
		return false;
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "decodeContents()" );

		try {
			// Empty contents returns false; otherwise the fields are decoded in declaration order,
			// which has to match the encoded order. Only CSASN1Exception is caught, so other
			// runtime exceptions reach the caller unwrapped.
			if(this.contents.size()<= 0) return false;
			decodeFromContents(this.noticeref, in_er);
			decodeFromContents(this.explicittext, in_er);
			return true;
		}
		catch(CSASN1Exception ex) {
			throw ex;
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded,POMechanism oMech) {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "get(oMech)" );

		try {
			// The base map is built only when a mechanism is given; with a null oMech the fields
			// are still passed on.
			if(oMech != null) super.buildMap();
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.noticeref.get(io_oEncoded, oMech, "noticeref");
			// The title is set again so that explicittext is handled under this sequence's name,
			// whatever the noticeref call left there.
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.explicittext.get(io_oEncoded, oMech, "explicittext");
		}
		catch(Exception ex) {
			Logger.getLogger( getClass() ).log(Level.FATAL, "get()", ex );
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded,POMechanism oMech) {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "set()" );

		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.noticeref.set(io_oEncoded, oMech, "noticeref");
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.explicittext.set(io_oEncoded, oMech, "explicittext");
		}
		catch(Exception ex) {
			// An exception on noticeref also skips explicittext, and nothing is reported to the
			// caller.
			Logger.getLogger( getClass() ).log(Level.FATAL, "set()", ex );
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
