/*
 * Models a choice between a UTC time and a generalized time, each held in its own CSASN1Item.
 * makeContents offers both alternatives to addToContents in a fixed order. decodeContents picks
 * the alternative whose class type and tag number match this object's and decodes only that one.
 * get and set pass the EncodedFormat and POMechanism through to both alternatives under the same
 * title.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1UTCTime;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1Time extends CSASN1Choice {
	@TagName
	public CSASN1Item<CSASN1UTCTime>				utctime		= new CSASN1Item<CSASN1UTCTime>(CSASN1UTCTime.class, 0,
	                                                                    CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1GeneralizedTime>	generaltime	= new CSASN1Item<CSASN1GeneralizedTime>(CSASN1GeneralizedTime.class, 0, CSASN1Item.strNull);

	public CSASN1Time() {
		super();
		nameOfIdentifier = "Time";
	}

	public CSASN1Time(CSASN1Time in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1Time()");
		try {
			nameOfIdentifier = "Time";
			utctime = in_copy.utctime;
			// Both items are shared with in_copy rather than duplicated, so decoding into one
			// object changes the other's items.
			generaltime = in_copy.generaltime;
		}
		catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1Time in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		utctime = in_copy.utctime;
		generaltime = in_copy.generaltime;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try {
			// utctime goes first, and a false result from it returns false before generaltime is
			// tried.
			if(!this.addToContents(utctime, in_er))
				return false;
			if(!this.addToContents(generaltime, in_er))
				return false;
			return true;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, this.getClass().getCanonicalName(),
			        "unknow exception", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			if(contents.size() <= 0)
				return false;
			// The first alternative whose class type and tag number both equal this object's is
			// decoded. If neither matches, true is returned with nothing decoded.
			if(this.classType == utctime.getClassType() && this.tagNumber == utctime.getTagNumber())
				return super.decodeFromContents(utctime, in_er);
			if(this.classType == generaltime.getClassType() && this.tagNumber == generaltime.getTagNumber())
				return super.decodeFromContents(generaltime, in_er);
			return true;
		}
		catch (CSASN1Exception ex) {
			// There is no general catch here, so exceptions other than CSASN1Exception leave
			// unwrapped, unlike in makeContents.
			throw ex;
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// buildMap runs only when a mechanism is given. With a null oMech, both alternatives
			// are still visited.
			if(oMech != null)
				super.buildMap();
			io_oEncoded.setTitle(getNameOfIdentifier());
			utctime.get(io_oEncoded, oMech, "utctime");
			// The title is set again so that generaltime is handled under this choice's name even
			// if utctime's call changed it.
			io_oEncoded.setTitle(getNameOfIdentifier());
			generaltime.get(io_oEncoded, oMech, "generaltime");
		}
		catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			utctime.set(io_oEncoded, oMech, "utctime");
			io_oEncoded.setTitle(getNameOfIdentifier());
			generaltime.set(io_oEncoded, oMech, "generaltime");
		}
		catch (Exception ex) {
			// Failures are logged at FATAL and not passed on to the caller.
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
