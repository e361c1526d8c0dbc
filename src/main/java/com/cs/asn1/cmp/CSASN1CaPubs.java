/*
 * Holds a list of certificates as an ASN.1 sequence-of and converts it to and from encoded
 * contents. makeContents writes each list entry in order, decodeContents rebuilds the list from
 * the decoded contents, and add, get(int) and size give collection-style access to the same list.
 * getCollectionsClass reports CSASN1Certificate as the element class for generic callers. Entries
 * are kept wrapped in CSASN1Item so that the base class's addToContents and decodeFromContents can
 * process them.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Certificate;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CaPubs extends CSASN1SequenceOf {
	@TagName
	public List<CSASN1Item<CSASN1Certificate>> certificate = new ArrayList<CSASN1Item<CSASN1Certificate>>();

	public CSASN1CaPubs() {
		nameOfIdentifier = "CaPubs";
	}

	public CSASN1CaPubs(CSASN1CaPubs in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1CaPubs()");
		try {
			nameOfIdentifier 	= "CaPubs";

			certificate = in_copy.certificate;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1CaPubs in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);

		certificate			= in_copy.certificate;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try {
			Iterator<CSASN1Item<CSASN1Certificate>> 		cit = certificate.iterator();
			CSASN1Item<CSASN1Certificate> 					l_tmp = null;
			while (cit.hasNext()) {
				l_tmp = cit.next();
				// Entries are added in list order, so an empty list adds nothing and still returns
				// true.
				addToContents(l_tmp, in_er);
			}
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			// CSASN1Exception passes through unchanged; any other exception is logged and wrapped
			// with code 999, so callers only ever see CSASN1Exception.
			throw new CSASN1Exception(999, getClass().getCanonicalName(), "error while making the Contents", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			if(contents.size() <= 0) {
				return false;
			}
			// Clearing first means a repeated decode replaces the entries instead of appending to
			// them.
			certificate.clear();
			CSASN1Item<CSASN1Certificate>			l_tmp = null;
			// Each pass decodes one certificate into a fresh item; the loop ends only when
			// decodeFromContents has moved pos up to value.size().
			while (pos < value.size()) {
				l_tmp = new CSASN1Item<CSASN1Certificate>(CSASN1Certificate.class, 0, CSASN1Item.strNull);
				decodeFromContents(l_tmp, in_er);
				certificate.add(l_tmp);
			}
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999, getClass().getCanonicalName(), "error while decoding the Contents", ex);
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.save(oMech);
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public boolean add(CSASN1Certificate in_item) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
		try {
			CSASN1Item<CSASN1Certificate> l_tmp = new CSASN1Item<CSASN1Certificate>(in_item, 0, CSASN1Item.strNull);
			return certificate.add(l_tmp);
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
		}
		return false;
	}

	@Override
	public boolean add(Object in_item) {
                Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
                try {
                    // A non-certificate argument fails the cast; the exception is logged and false
                    // is returned instead.
                    return this.add((CSASN1Certificate)in_item);
                } catch (Exception ex) {
                    Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
                }
                return false;
	}

	@Override
	public Class getCollectionsClass() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
		return CSASN1Certificate.class;
	}

	@Override
	public Object get(int index) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		CSASN1Certificate l_tmp = 
				certificate.get(index).getASN1Type();
		// The stored certificate itself is renamed and returned, not a copy; an index outside
		// 0..size()-1 throws from List.get.
		l_tmp.setName("certificate");
		return l_tmp;
	}

	@Override
	public int size() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		return certificate.size();
	}

	@Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

}
