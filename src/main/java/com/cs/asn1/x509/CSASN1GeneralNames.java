/*
 * Holds a list of CSASN1GeneralName elements encoded as a SEQUENCE OF. makeContents writes the
 * elements in list order through addToContents. decodeContents clears the list and rebuilds it,
 * one decoded element at a time, until pos reaches the end of value. Elements come in through the
 * typed add or through the Object overload, which casts and then delegates. get(int), size and
 * getCollectionsClass expose the list through collection-style methods that a supertype declares,
 * and the copy constructor and copy each give the new object its own list.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.io.Buffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;

public class CSASN1GeneralNames extends CSASN1SequenceOf {
	/**
	 * Each element is wrapped in a CSASN1Item, and the list order is the encoding order.
	 * decodeContents throws away the current entries and fills the list again from the decoded
	 * data.
	 */
	@TagName public List<CSASN1Item<CSASN1GeneralName>> generalname = new ArrayList<CSASN1Item<CSASN1GeneralName>>();

	public CSASN1GeneralNames() {
		super();
		nameOfIdentifier = "GeneralNames";
	}

	public CSASN1GeneralNames(CSASN1GeneralNames in_copy) {
		super(in_copy);
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1GeneralNames()");
		try {
			nameOfIdentifier = "GeneralNames";

			// The list is duplicated from the source, so adding to or clearing either object
			// leaves the other's list as it was.
			this.generalname = new ArrayList<CSASN1Item<CSASN1GeneralName>>(in_copy.generalname);
		} catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1GeneralNames in_copy) {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

		// This duplicates the list the same way the copy constructor does. A later decodeContents
		// on either object clears only that object's entries.
		this.generalname = new ArrayList<CSASN1Item<CSASN1GeneralName>>(in_copy.generalname);
	}

	/**
	 * An empty list makes the loop body never run, so the method returns true with nothing added.
	 */
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try {
			Iterator<CSASN1Item<CSASN1GeneralName>> cit = generalname.iterator();
			while (cit.hasNext()) {
				CSASN1Item<CSASN1GeneralName> l_tmp = cit.next();
				// Returns false as soon as an element is not added to the contents.
				if (!this.addToContents(l_tmp, in_er)) {
					return false;
				}
			}
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while making the Contents", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// Empty contents return false before the clear, so the existing entries stay as they
			// were.
			if (this.contents.size() <= 0) {
				return false;
			}
			generalname.clear();
			// The loop ends only when pos reaches value.size(), so each decodeFromContents call
			// has to move pos forward. Each pass appends exactly one element.
			while (this.pos < this.value.size()) {
				// A fresh item is needed for each element because every one is stored in the list.
				// Reusing a single item would make all entries the same object.
				CSASN1Item<CSASN1GeneralName> l_tmp = new CSASN1Item<CSASN1GeneralName>(CSASN1GeneralName.class, 0, CSASN1Item.strNull);
				this.decodeFromContents(l_tmp, in_er);
				generalname.add(l_tmp);
			}
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			// Any exception that is not a CSASN1Exception is logged and rethrown wrapped with code
			// 999, so callers only ever see CSASN1Exception.
			org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// Sets the title and then passes the mechanism to save. Exceptions here are logged and
			// not rethrown.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.save(oMech);
		} catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			// Only the title is set; the list is not read or changed.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
		} catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	/**
	 * Wraps the element in a new CSASN1Item and appends it. If anything throws, the method logs it
	 * and returns false instead of propagating the exception.
	 */
	public boolean add(CSASN1GeneralName in_item) {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
		try {
			CSASN1Item<CSASN1GeneralName> l_tmp = new CSASN1Item<CSASN1GeneralName>(in_item, 0, CSASN1Item.strNull);
			return generalname.add(l_tmp);
		} catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
			return false;
		}
	}

	@Override
	public boolean add(Object in_item) {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
		try {
			// An argument that is not a CSASN1GeneralName fails the cast, and the
			// ClassCastException is logged and turned into false.
			return add((CSASN1GeneralName) in_item);
		} catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
			return false;
		}
	}

	@Override
	public Class getCollectionsClass() {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
		return CSASN1GeneralName.class;
	}

	@Override
	public Object get(int index) {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		// An out-of-range index makes List.get throw IndexOutOfBoundsException, which is not
		// caught here. The name "generalname" is set on the object returned by getASN1Type before
		// it is handed out.
		CSASN1GeneralName l_tmp = generalname.get(index).getASN1Type();
		l_tmp.setName("generalname");
		return l_tmp;
	}

	@Override
	public int size() {
		org.apache.log4j.Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		return generalname.size();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public void setContents(Buffer contents, int size) {
			super.setContents(contents,size);
		}

}
