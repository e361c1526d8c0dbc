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
 *   AttributeCertificateRefs ::= SEQUENCE OF OtherCertID
 *   note: this SequenceOf is used without any Sequence class above it
 */
public class CSASN1AttributeCertificateRefs extends CSASN1SequenceOf {

	/**
	 * Holds the List of OtherCertID
	 */
	@TagName
	public List<CSASN1Item<CSASN1OtherCertID>> othercertid = new ArrayList<CSASN1Item<CSASN1OtherCertID>>();
	
	/**
	 * standard constructor for this Class
	 */
	public CSASN1AttributeCertificateRefs() {
		super();
		
		// setting the name of the Identifier 
		this.nameOfIdentifier= "AttributeCertificateRefs";


	}
	
	/**
	 * standard copy constructor for this Class
	 */
	public CSASN1AttributeCertificateRefs(CSASN1AttributeCertificateRefs in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AttributeCertificateRefs()");		
		try {
			nameOfIdentifier = "AttributeCertificateRefs";			
			// The list itself is copied, so adding to or decoding into either object leaves the
			// other's list as it was; the elements themselves are shared.
			othercertid = new ArrayList<CSASN1Item<CSASN1OtherCertID>>(in_copy.othercertid);
			
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	/**
	 * copy()
	 * @param in_copy 		object to copy from
	 */
	public void copy(CSASN1AttributeCertificateRefs in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		// As in the copy constructor, this object's previous list is replaced by its own copy of
		// in_copy's list.
		othercertid = new ArrayList<CSASN1Item<CSASN1OtherCertID>>(in_copy.othercertid);
	}
	
	/**
	 * generates the Value for the Object that depends to this.Class
	 * @param in_er Encoding Rules of the newly created Tag
	 * @return Result of the Function: true(OK)/false(Fail)
	 * 
	 * @remarks calls addToContents() in order to blind the Value of each CSASN1Item Object to 
	 *          the Content of this.Class
	 */
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			// Elements are encoded in list order. An empty list gives empty contents and still
			// returns true. The result of addToContents is not checked.
			Iterator<CSASN1Item<CSASN1OtherCertID>> cit = othercertid.iterator();
			while (cit.hasNext()) {
				CSASN1Item<CSASN1OtherCertID> l_tmp = cit.next();
				addToContents(l_tmp, in_er);
			}
			return true;
		} catch (CSASN1Exception ex) {
			// Encoding errors pass through unchanged; any other exception is logged and wrapped
			// with code 999.
			throw ex; 
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while making the Contents", ex);
		}
	}
	
	/**
	 * fill the CSASN1Item Objects of this.Class with its corresponding TAGs 
	 * @param in_er Encoding Rules of the newly created Tag
	 * @return Result of the Function: true(OK)/false(Fail)
	 * 
	 * @remarks calls decodeFromContents() in order to unblind the Value of each 
	 * 			CSASN1Item Object from the Content of this.Class
	 */
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			
			// there is nothing to decode
			if (contents.size() <= 0 ) return false;
			
			// clear the List first
			othercertid.clear();
						
			// Empty contents return false before the clear, so the old elements stay. After the
			// clear, a failure part way leaves only the elements decoded so far. The loop ends
			// only when pos reaches value.size(), so each decodeFromContents call must move pos
			// forward.
			while(pos<value.size()) {
				
				// Each element gets a fresh item, built with the same 0 and strNull arguments that
				// add() uses.
				CSASN1Item<CSASN1OtherCertID> l_tmp = new CSASN1Item<CSASN1OtherCertID>(com.cs.asn1.esformat.CSASN1OtherCertID.class, 0, CSASN1Item.strNull);
				decodeFromContents(l_tmp, in_er);
				othercertid.add(l_tmp);
			}
			return true;
		} catch (CSASN1Exception ex) {
			throw ex; 
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
		}
	}
	
	/**
	 * returns the values of the class attributes to an instance of EncodedFormat
	 * @param io_oEncoded Instance of EncodedFormat to get the Values from the class attributes
	 * @param oMech instance of POMechanism
	 */
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {

			io_oEncoded.setTitle(getNameOfIdentifier());
			// get() writes the title and saves through oMech, while set() only writes the title
			// and reads no elements back. Errors in both are logged, never thrown.
			save(oMech);
			
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}

	}

	/**
	 * writes the values of an instance of EncodedFormat to the class attributes
	 * @param io_oEncoded Instance of EncodedFormat to get the Values from the class attributes
	 * @param oMech instance of POMechanism
	 */

	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());			
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	public boolean add(CSASN1OtherCertID in_item) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
		try {
				// Any failure is reported as false, never thrown.
				CSASN1Item<CSASN1OtherCertID> l_tmp = new CSASN1Item<CSASN1OtherCertID> (in_item,0,CSASN1Item.strNull);
				return othercertid.add(l_tmp);
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
			return false;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1Type#add(java.lang.Object)
	 */
	@Override
	public boolean add(Object in_item) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
		try {
				// An argument of another type fails the cast and yields false instead of an
				// exception.
				return add((CSASN1OtherCertID)in_item);
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
			return false;
		}
	}

	public Class getCollectionsClass() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
		return CSASN1OtherCertID.class;
	}

	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1Type#get(int)
	 */
	@Override
	public Object get(int index) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		// This returns the stored element itself and renames it as a side effect. An index out of
		// range throws IndexOutOfBoundsException, which is not caught.
		CSASN1OtherCertID l_tmp =  othercertid.get(index).getASN1Type();
		l_tmp.setName("othercertid");
		return l_tmp;
	}

	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1Type#size()
	 */
	@Override
	public int size() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		return othercertid.size();
	}
	
	public Object clone()  throws CloneNotSupportedException {
		return super.clone();
	}
}
