/*
 * Models an ASN.1 SEQUENCE OF SigPolicyQualifierInfo, keeping the elements as a list of wrapped
 * items. makeContents walks the list in order and adds each item. decodeContents clears the list,
 * then reads items one after another until the read position reaches the end of the value buffer.
 * The two add methods wrap a bare element and append it, while get(int) and size give indexed
 * access to the unwrapped elements. get passes oMech to the base-class save routine, and set
 * writes only the title.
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
 * CSASN1SignaturePolicyIdPolicyQualifiers<br>
 */
public class CSASN1SignaturePolicyIdPolicyQualifiers extends CSASN1SequenceOf {
	/** list of SigPolicyQualifierInfo items */
	@TagName
	public List<CSASN1Item<CSASN1SigPolicyQualifierInfo>> sigpolicyqualifierinfo = new ArrayList<CSASN1Item<CSASN1SigPolicyQualifierInfo>>();

	public CSASN1SignaturePolicyIdPolicyQualifiers() {
		super();
		nameOfIdentifier = "SignaturePolicyIdPolicyQualifiers";
	}

	/**
	 * Copy Constructor
	 * 
	 * @param in_copy - source
	 */
	public CSASN1SignaturePolicyIdPolicyQualifiers(CSASN1SignaturePolicyIdPolicyQualifiers in_copy) {
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG,
				"CSASN1SignaturePolicyIdPolicyQualifiers()");
		try {

			nameOfIdentifier = "SignaturePolicyIdPolicyQualifiers";

			// The list itself is shared, not copied, so adding to or clearing either object's list
			// changes the other's as well.
			sigpolicyqualifierinfo = in_copy.sigpolicyqualifierinfo;

		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	/**
	 * copy Method
	 * 
	 * @param in_copy - source
	 */
	public void copy(CSASN1SignaturePolicyIdPolicyQualifiers in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);

		sigpolicyqualifierinfo = in_copy.sigpolicyqualifierinfo;
	}

	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1SequenceOf#makeContents(byte)
	 */
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {

			Iterator<CSASN1Item<CSASN1SigPolicyQualifierInfo>> cit = sigpolicyqualifierinfo
					.iterator();

			// Elements are encoded in list order; an empty list adds nothing and still returns
			// true, so zero elements is accepted.
			while (cit.hasNext()) {
				CSASN1Item<CSASN1SigPolicyQualifierInfo> l_tmp = cit.next();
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

			if (contents.size() <= 0) { return false; }

			// Clearing first keeps a second decode from appending to the elements of an earlier
			// one.
			sigpolicyqualifierinfo.clear();

			// The loop ends only when pos reaches value.size(), so each decodeFromContents call
			// has to move pos forward. Each pass decodes into a new item and appends it, so three
			// encoded elements yield a list of size 3.
			while (pos < value.size()) {
				CSASN1Item<CSASN1SigPolicyQualifierInfo> l_tmp = new CSASN1Item<CSASN1SigPolicyQualifierInfo>(CSASN1SigPolicyQualifierInfo.class, 0, CSASN1Item.strNull);
				decodeFromContents(l_tmp, in_er);

				sigpolicyqualifierinfo.add(l_tmp);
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
			// Only the title is set and save is given oMech; no buildMap call or per-element get
			// runs here.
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
			// Only the title is written; io_oEncoded and oMech are not read, so the list is left
			// as it was.
			io_oEncoded.setTitle(getNameOfIdentifier());
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	/**
	 * Wraps the item and appends it to the list.
	 */
	public boolean add(CSASN1SigPolicyQualifierInfo in_item) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
		try {
			// Each element is wrapped in its own item before being appended, with the same 0 and
			// strNull arguments that decodeContents uses.
			CSASN1Item<CSASN1SigPolicyQualifierInfo> l_tmp = new CSASN1Item<CSASN1SigPolicyQualifierInfo>(in_item, 0, CSASN1Item.strNull);
			return sigpolicyqualifierinfo.add(l_tmp);
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
			return false;
		}
	}

	@Override
	public boolean add(Object in_item) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
		try {
			// A value of any other type makes the cast throw ClassCastException, which is caught
			// and logged; false is returned with the list unchanged.
			return add((CSASN1SigPolicyQualifierInfo) in_item);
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
		return CSASN1SigPolicyQualifierInfo.class;
	}

	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1SequenceOf#get(int)
	 */
	@Override
	public Object get(int index) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");

		// An index outside 0 to size()-1 makes ArrayList.get throw IndexOutOfBoundsException,
		// which is not caught here. The returned element has its name set to the field label
		// first.
		CSASN1SigPolicyQualifierInfo l_tmp = sigpolicyqualifierinfo.get(index).getASN1Type();
		l_tmp.setName("sigpolicyqualifierinfo");

		return l_tmp;
	}

	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1SequenceOf#size()
	 */
	@Override
	public int size() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		return sigpolicyqualifierinfo.size();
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
/** EOF : CSASN1SignaturePolicyIdPolicyQualifiers.java */
