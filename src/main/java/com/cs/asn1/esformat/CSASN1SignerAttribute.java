/*
 * Models an ASN.1 SEQUENCE OF SignerAttributeChoice elements held as a list of wrapped items.
 * Encoding walks the list in order through addToContents. Decoding empties the list and rebuilds
 * it one element at a time until the read position reaches the end of the value buffer. Elements
 * enter through the typed add, which wraps them, or the Object add, which casts first, and leave
 * through get(int) and size. Conversion to an EncodedFormat sets the title and calls save, while
 * the reverse direction sets only the title.
 */
package com.cs.asn1.esformat;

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

/**
 * CSASN1SignerAttribute<br>
 */
public class CSASN1SignerAttribute extends CSASN1SequenceOf {
	/** list of SignerAttributeChoice items */
	@TagName
	public List<CSASN1Item<CSASN1SignerAttributeChoice>> signerattributechoice = new ArrayList<CSASN1Item<CSASN1SignerAttributeChoice>>();

	public CSASN1SignerAttribute() {
		super();
		nameOfIdentifier = "SignerAttribute";
	}

	/**
	 * Copy Constructor
	 * 
	 * @param in_copy - source
	 */
	public CSASN1SignerAttribute(CSASN1SignerAttribute in_copy) {
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG,
				"CSASN1SignerAttribute()");
		try {

			nameOfIdentifier = "SignerAttribute";

			// Assigns the same list object, so both instances see later additions, removals or a
			// decode's clear.
			signerattributechoice = in_copy.signerattributechoice;

		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	/**
	 * copy Method
	 * 
	 * @param in_copy - source
	 */
	public void copy(CSASN1SignerAttribute in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);

		signerattributechoice = in_copy.signerattributechoice;
	}

	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1SequenceOf#makeContents(byte)
	 */
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {

			Iterator<CSASN1Item<CSASN1SignerAttributeChoice>> cit = signerattributechoice
					.iterator();

			// Elements go out in list order, one addToContents call each; an empty list still
			// returns true.
			while (cit.hasNext()) {
				CSASN1Item<CSASN1SignerAttributeChoice> l_tmp = cit.next();
				addToContents(l_tmp, in_er);
			}
			return true;

		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(),
					"error while making the Contents", ex);
		}
	}

	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1SequenceOf#decodeContents(byte)
	 */
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {

			// An empty contents buffer returns false before the list is cleared, so existing
			// elements survive.
			if (contents.size() <= 0) { return false; }

			// Clearing before the loop means the list holds only what this decode reads, with
			// nothing left over from earlier calls or from add.
			signerattributechoice.clear();

			// Termination depends on decodeFromContents advancing pos. Each pass adds one new
			// item, so two encoded choices give a size() of 2.
			while (pos < value.size()) {
				CSASN1Item<CSASN1SignerAttributeChoice> l_tmp = new CSASN1Item<CSASN1SignerAttributeChoice>(CSASN1SignerAttributeChoice.class, 0, CSASN1Item.strNull);
				decodeFromContents(l_tmp, in_er);

				signerattributechoice.add(l_tmp);
			}

			return true;

		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(),
					"error while decoding the Contents", ex);
		}
	}

	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1SequenceOf#get(com.cs.util.encode.EncodedFormat, com.cs.persistence.pobject.POMechanism)
	 */
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {

			io_oEncoded.setTitle(getNameOfIdentifier());

			// No buildMap call or per-element get runs here; oMech goes straight to save.
			save(oMech);

		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1SequenceOf#set(com.cs.util.encode.EncodedFormat, com.cs.persistence.pobject.POMechanism)
	 */
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {

			// Only the title is set; nothing is read back into signerattributechoice.
			io_oEncoded.setTitle(getNameOfIdentifier());

		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	/**
	 * Wraps the item and appends it to the list.
	 */
	public boolean add(CSASN1SignerAttributeChoice in_item) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
		try {
			// A fresh wrapper is made on each call, so adding the same element twice gives two
			// list entries.
			CSASN1Item<CSASN1SignerAttributeChoice> l_tmp = new CSASN1Item<CSASN1SignerAttributeChoice>(in_item, 0, CSASN1Item.strNull);
			return signerattributechoice.add(l_tmp);
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
			return false;
		}
	}

	@Override
	public boolean add(Object in_item) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
		try {
			// A value of another type fails the cast; the ClassCastException is logged and false
			// is returned without touching the list.
			return add((CSASN1SignerAttributeChoice) in_item);
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1SequenceOf#getCollectionsClass()
	 */
	@Override
	public Class getCollectionsClass() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
		return CSASN1SignerAttributeChoice.class;
	}

	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1SequenceOf#get(int)
	 */
	@Override
	public Object get(int index) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");

		// Throws IndexOutOfBoundsException for an index below 0 or at least size(). The element is
		// named after the field before it is returned.
		CSASN1SignerAttributeChoice l_tmp = signerattributechoice.get(index).getASN1Type();
		l_tmp.setName("signerattributechoice");

		return l_tmp;
	}

	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1SequenceOf#size()
	 */
	@Override
	public int size() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		return signerattributechoice.size();
	}

	/**
	 * clone Method
	 * @see com.cs.asn1.CSASN1SequenceOf#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
/** EOF : CSASN1SignerAttribute.java */
