/*
 * Models a SEQUENCE OF distribution-point entries. makeContents walks the distributionpoint list
 * and hands each entry to the inherited addToContents. decodeContents empties that list, then
 * rebuilds it one entry at a time from the inherited contents while the inherited read position
 * stays below value.size(). Entries come in through either add overload and go out through
 * get(int) and size, which together with getCollectionsClass give the SequenceOf base a typed view
 * of the list. The list is the only state this class owns.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CRLDistPointsSyntax extends CSASN1SequenceOf {

	/**
	 * Entries stay in the order they were added or decoded, and makeContents encodes them in that
	 * order.
	 */
	@TagName
	public List<CSASN1Item<CSASN1DistributionPoint>> distributionpoint = new ArrayList<CSASN1Item<CSASN1DistributionPoint>>();

	public CSASN1CRLDistPointsSyntax() {
		this.nameOfIdentifier = "CRLDistPointsSyntax";
    }

	public CSASN1CRLDistPointsSyntax(CSASN1CRLDistPointsSyntax in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1CRLDistPointsSyntax()");
		try {
			this.nameOfIdentifier = "CRLDistPointsSyntax";
			// The list object itself is shared with in_copy, not duplicated, so an add on either
			// instance is seen by both; copy below does the same.
			distributionpoint = in_copy.distributionpoint;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
    }

	public void copy(CSASN1CRLDistPointsSyntax in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		distributionpoint = in_copy.distributionpoint;
    }

	/**
	 * Each entry is appended through addToContents. Its boolean result is not checked, so only an
	 * exception stops the loop partway; an empty list appends nothing and still returns true.
	 */
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try {
			Iterator<CSASN1Item<CSASN1DistributionPoint>> cit = this.distributionpoint.iterator();
			CSASN1Item<CSASN1DistributionPoint> l_tmp;

			while (cit.hasNext()) {
				l_tmp = cit.next();

				this.addToContents(l_tmp, in_er);
			}

			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while making the Contents", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

		try {
			// With empty contents this returns false before the clear below, so the list keeps
			// whatever entries it already had.
			if (this.contents.size() <= 0) {
				return false;
			}

			// Clearing first makes a second decode replace the entries instead of adding to them.
			this.distributionpoint.clear();
			// The loop ends only because each decodeFromContents call moves pos forward past the
			// element it read. For a buffer holding three encoded points, this runs three times
			// and leaves three entries in the list.
			while (this.pos < this.value.size()) {
				CSASN1Item<CSASN1DistributionPoint> l_tmp = new CSASN1Item<CSASN1DistributionPoint>(CSASN1DistributionPoint.class, 0, CSASN1Item.strNull);

				this.decodeFromContents(l_tmp, in_er);
				this.distributionpoint.add(l_tmp);
			}
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while decoding the Contents", ex);
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded,
			POMechanism oMech) {

		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			// Only the title is set here; the entries themselves are handed to save with oMech,
			// and any failure is logged and not passed on.
			save(oMech);
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {

			// Only the title is written; no entry is read back from io_oEncoded.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	/**
	 * add
	 *
	 * @param in_item CSASN1DistributionPoint
	 * @return boolean
	 */
	public boolean add(CSASN1DistributionPoint in_item) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "add()");

		try {
			// Wraps the point in a new item so it can sit in the same list as decoded entries.
			CSASN1Item<CSASN1DistributionPoint> l_tmp = new CSASN1Item<CSASN1DistributionPoint>(in_item, 0, CSASN1Item.strNull);
			return distributionpoint.add(l_tmp);
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
			return false;
		}
	}

	/**
	 * add
	 *
	 * @param in_item Object
	 * @return boolean
	 */
	@Override
	public boolean add(Object in_item) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");

		try {
			// An argument of any other type fails the cast; the ClassCastException is caught, so
			// the caller only sees false.
			return add((CSASN1DistributionPoint) in_item);
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
			return false;
		}
	}

	@Override
	public Class getCollectionsClass() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");

		return com.cs.asn1.x509.CSASN1DistributionPoint.class;
	}

	@Override
	public Object get(int index) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");

		// An index outside 0 to size()-1 throws from the list, which is not caught here. setName
		// is applied to the object that getASN1Type returns before that object is handed back.
		CSASN1DistributionPoint l_tmp = distributionpoint.get(index).getASN1Type();
		l_tmp.setName("distributionpoint");
		return l_tmp;
	}

	@Override
	public int size() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");

		return distributionpoint.size();
	}

	@Override
	public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
		return super.clone();
	}
}
