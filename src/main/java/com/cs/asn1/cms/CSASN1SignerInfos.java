/*
 * Holds a list of CSASN1SignerInfo elements as a CSASN1SetOf, with each element wrapped in a
 * CSASN1Item. makeContents writes the list in order through addToContents, and decodeContents
 * rebuilds the list from the parsed data through decodeFromContents, so element order survives a
 * decode followed by a make. add, get(int) and size all work on that same list. The EncodedFormat
 * get/set pair only sets a title, and get then also calls save.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SetOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SignerInfos extends CSASN1SetOf {
	@TagName
	public List<CSASN1Item<CSASN1SignerInfo>>	signerinfo				= new ArrayList<CSASN1Item<CSASN1SignerInfo>>();

	public CSASN1SignerInfos() {
		super();
		nameOfIdentifier = "SignerInfos";
	}

	public CSASN1SignerInfos(CSASN1SignerInfos in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1SignerInfos()");
		try {
			nameOfIdentifier = "SignerInfos";
			// The list reference is shared, not duplicated, so adding to either object's
			// signerinfo shows up in the other.
			signerinfo = in_copy.signerinfo;
		}
		catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1SignerInfos in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		signerinfo = in_copy.signerinfo;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try {
			for(Iterator<CSASN1Item<CSASN1SignerInfo>> cit = signerinfo.iterator(); cit.hasNext();) {
				CSASN1Item<CSASN1SignerInfo> l_tmp = cit.next();
				this.addToContents(l_tmp, in_er);
			}
			// Returns true once every element has gone to addToContents. A CSASN1Exception
			// propagates unchanged, and any other exception is rethrown as one with code 999.
			return true;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, this.getClass().getCanonicalName(),
			        "error while making the Contents", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// An empty contents returns false before the clear, so the earlier list survives this
			// call.
			if(contents.size() <= 0)
				return false;
			signerinfo.clear();
			// Nothing in this loop changes pos, so it ends only when decodeFromContents moves pos
			// up to value.size(). Three encoded elements give a list of three items in their
			// encoded order.
			while(pos < value.size()) {
				CSASN1Item<CSASN1SignerInfo> l_tmp = new CSASN1Item<CSASN1SignerInfo>(CSASN1SignerInfo.class, 0,
				        CSASN1Item.strNull);
				this.decodeFromContents(l_tmp, in_er);
				signerinfo.add(l_tmp);
			}
			return true;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999L, this.getClass().getCanonicalName(),
			        "error while decoding the Contents", ex);
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			save(oMech);
		}
		catch (Exception ex) {
			// Exceptions here are logged at FATAL and swallowed, so the caller sees no failure.
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
		}
		catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public boolean add(CSASN1SignerInfo in_item) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
		try {
			CSASN1Item<CSASN1SignerInfo> l_tmp = new CSASN1Item<CSASN1SignerInfo>(in_item, 0, CSASN1Item.strNull);
			// Returns the list's own add result, or false after logging any exception from
			// wrapping or adding.
			return signerinfo.add(l_tmp);
		}
		catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
			return false;
		}

	}

	@Override
	public boolean add(Object in_item) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
		try {
			// An argument that is not a CSASN1SignerInfo fails the cast inside the try, so the
			// call returns false instead of throwing.
			return this.add((CSASN1SignerInfo) in_item);
		}
		catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
			return false;
		}

	}

	@Override
	public Class getCollectionsClass() {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
		return CSASN1SignerInfo.class;
	}

	@Override
	public Object get(int index) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		// Unwraps the stored item and renames that element in place to "signerinfo", so the
		// element held in the list changes too. An index outside 0..size()-1 throws from List.get
		// and is not caught.
		CSASN1SignerInfo l_tmp = signerinfo.get(index).getASN1Type();
		l_tmp.setName("signerinfo");
		return l_tmp;
	}

	@Override
	public int size() {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		return signerinfo.size();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
