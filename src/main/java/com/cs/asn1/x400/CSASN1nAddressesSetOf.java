/*
 * Models an ASN.1 SET OF OCTET STRING as an ordered list of wrapped octet-string items, and
 * encodes and decodes it through the inherited contents buffer. makeContents writes the list
 * elements in list order with addToContents. decodeContents clears the list and rebuilds it from
 * the buffer one element at a time. The add, index and size methods let generic collection code
 * fill and read the set, and getCollectionsClass reports the element type. The copy constructor
 * and copy share the source's list object and do not build a new one.
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1SetOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
              nAddressesSetOf SET OF OCTET STRING
 */
public class CSASN1nAddressesSetOf extends CSASN1SetOf {

	/**
	 * Element list. Its order is the encoding order, and decodeContents refills this same list
	 * object, so anything holding the list sees the change.
	 */
	@TagName
	public List<CSASN1Item<CSASN1OctetString>> octetstring = new ArrayList<CSASN1Item<CSASN1OctetString>>();

	public CSASN1nAddressesSetOf() {
		nameOfIdentifier = "nAddressesSetOf";
	}

	public CSASN1nAddressesSetOf(CSASN1nAddressesSetOf in_copy) {
		super(in_copy);
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "CSASN1nAddressesSetOf()");

		try {
			nameOfIdentifier = "nAddressesSetOf";
			// Assigns the same list reference, so an addition to either object appears in both.
			octetstring = in_copy.octetstring;
		} catch (Exception ex) {
			Logger.getLogger (this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1nAddressesSetOf in_copy) {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);
		octetstring = in_copy.octetstring;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "makeContents()");

		try {
			// An empty list adds nothing and still returns true, so an empty set encodes without
			// error.
			for (Iterator<CSASN1Item<CSASN1OctetString>> cit = octetstring.iterator(); cit.hasNext();) {
				CSASN1Item<CSASN1OctetString> l_tmp = cit.next();
				addToContents(l_tmp, in_er);
			}
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger (this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while making the Contents", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "decodeContents()");

		try {
			// With no contents this returns false before the clear, so the list keeps its old
			// entries.
			if (contents.size() <= 0)
				return false;
			octetstring.clear();
			// The loop ends only when pos reaches value.size(), so each decodeFromContents call
			// must advance pos. Each pass appends one new element.
			while(pos < value.size()) {
				CSASN1Item<CSASN1OctetString> l_tmp = new CSASN1Item <CSASN1OctetString> (CSASN1OctetString.class, 0, CSASN1Item.strNull);
				decodeFromContents(l_tmp, in_er);
				octetstring.add(l_tmp);
			}
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger (this.getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while decoding the Contents", ex);
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "get(oMech)");

		try {
			io_oEncoded.setTitle(getNameOfIdentifier());

			// Unlike the sequence types, no field is written here. Persistence is left to save,
			// and any exception is only logged.
			save(oMech);
		} catch(Exception ex) {
			Logger.getLogger (this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "set()");

		try {
			io_oEncoded.setTitle (getNameOfIdentifier());
		} catch (Exception ex) {
			Logger.getLogger (this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public boolean add(CSASN1OctetString in_item) {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "add()");

		try {
			CSASN1Item<CSASN1OctetString> l_tmp = new CSASN1Item <CSASN1OctetString> (in_item, 0, CSASN1Item.strNull);
			return octetstring.add(l_tmp);
		} catch (Exception ex) {
			Logger.getLogger (this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
			return false;
		}
	}

	@Override
	public boolean add(Object in_item) {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "boolean add(Object)");

		try {
			// An argument that is not an octet string throws ClassCastException here. That
			// exception is caught, so the call returns false and does not throw.
			return add((CSASN1OctetString) in_item);
		} catch (Exception ex) {
			Logger.getLogger (this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
			return false;
		}
	}

	public Class getCollectionsClass() {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "getCollectionsClass()");

		return CSASN1OctetString.class;
	}

	public Object get (int index) {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "get(index)");

		// An index outside 0..size()-1 throws IndexOutOfBoundsException from List.get, and nothing
		// catches it. The name "octetstring" is set on the returned value before it is handed
		// back.
		CSASN1OctetString l_tmp = octetstring.get(index).getASN1Type();
		l_tmp.setName("octetstring");
		return l_tmp;
	}

	@Override
	public int size () {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "get(index)");

		return octetstring.size();
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
