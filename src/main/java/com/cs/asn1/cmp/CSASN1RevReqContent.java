/*
 * Models a revocation request as an ordered list of RevDetails entries, each wrapped in a
 * CSASN1Item, built on the inherited sequence-of encoder. Callers fill the list with add, then
 * makeContents passes each entry in order to addToContents. Decoding runs the other way:
 * decodeContents clears the list and reads entries from the inherited contents, value and pos
 * until pos reaches the end of value. get(index), size and getCollectionsClass let generic
 * sequence-of code walk the entries and create new ones of the right class.
 */
package com.cs.asn1.cmp;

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
 * CSASN1RevReqContent asn.1 class.<br>
 * 
 * RevReqContent ::= SEQUENCE OF RevDetails
 *
 * @see CSASN1SequenceOf
 * 
 */

public class CSASN1RevReqContent extends CSASN1SequenceOf {

	/**
	 * Entries in request order; shared by reference with any object copied from or into this one.
	 */
	@TagName()	
	public List<CSASN1Item<CSASN1RevDetails>> revdetails;

	/**
	 * Default constructor
	 */
	public CSASN1RevReqContent() {
		super();
		revdetails=new ArrayList<CSASN1Item<CSASN1RevDetails>>();
		nameOfIdentifier = "RevReqContent";
	}

	/**
	 * Copy constructor
	 * 
	 * @param in_copy
	 *            CSASN1RevReqContent
	 */
	public CSASN1RevReqContent(CSASN1RevReqContent in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1RevReqContent()");
		try {
			nameOfIdentifier = "RevReqContent";
			// Assigns the source list itself, so the two requests hold one list and changes
			// through either show in both.
			revdetails=in_copy.revdetails;
			
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()",
					ex);
		}
	}

	/**
	 * Copy an object
	 * 
	 * @param in_copy
	 *            CSASN1RevReqContent
	 */
	public void copy(CSASN1RevReqContent in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

		// Runs after super.copy, so the inherited state is taken first; the list is then shared,
		// not duplicated.
		revdetails=in_copy.revdetails;
	}

	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		CSASN1Item<CSASN1RevDetails> 	l_tmp;
		
		try {
			
			Iterator<CSASN1Item<CSASN1RevDetails>> cit=revdetails.iterator();
			while(cit.hasNext())
			{
				l_tmp=cit.next();
				// Encoding follows iteration order, so the first RevDetails added is the first
				// encoded; with zero entries the method still returns true.
				addToContents(l_tmp,in_er);				
			}
			return true;
		} catch (CSASN1Exception ex) {
			// A CSASN1Exception from addToContents is rethrown as is; any other exception is
			// logged and wrapped with code 999.
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"makeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(),
					"error while making the Contents", ex);
		}
	}

	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,
				"decodeContents()");
		CSASN1Item<CSASN1RevDetails> 	l_tmp;

		try {
			
			// Empty contents give false without touching revdetails, so the entries already held
			// stay in place.
			if (contents.size() <= 0) {
				return false;
			}
			// Clears before decoding so entries from an earlier add or decode are not mixed with
			// the decoded ones.
			revdetails.clear();
			// Each pass decodes one RevDetails into a new wrapper; the condition becomes false
			// only once decodeFromContents has moved pos up to value.size(), so each step must
			// advance pos.
			while (pos < value.size()) {
				l_tmp=new CSASN1Item<CSASN1RevDetails>(CSASN1RevDetails.class,0,CSASN1Item.strNull);
				decodeFromContents(l_tmp,in_er);
				revdetails.add(l_tmp);
			}
			
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"decodeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(),
					"error while decoding the Contents", ex);
		}
	}

	/**
	 * Gets the persistent attributes values
	 * 
	 * @param io_oEncoded
	 *            encoded data
	 * @param oMech
	 *            mechanism
	 */
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// Open the tag and have a block

			io_oEncoded.setTitle(getNameOfIdentifier());
			
			// Call the superClass
			save(oMech);
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	/**
	 * Set the object with persistency values
	 * 
	 * @param io_oEncoded
	 *            encoded data
	 * @param oMech
	 *            mechanism
	 */
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public boolean add(CSASN1RevDetails in_item) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
		CSASN1Item<CSASN1RevDetails> l_tmp;	
		try {
			l_tmp=new CSASN1Item<CSASN1RevDetails>(in_item,0,CSASN1Item.strNull);
			// Wraps the entry with the same 0 and strNull arguments the decoder uses, so added and
			// decoded entries share one form; any exception is logged and yields false.
			return(revdetails.add(l_tmp));
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"add() unknow exception", ex);
		}
		return false;
	}

	public boolean add(Object in_item) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
		try {
			// A wrong argument type fails the cast, and that exception is logged and turned into
			// false, so callers must check the result.
			return this.add((CSASN1RevDetails)in_item);
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"add(Object) unknow exception", ex);
		}
		return false;
	}

	public Class getCollectionsClass() {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
		return CSASN1RevDetails.class;
	}

	public Object get(int index) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		// setName renames the stored entry itself, so the change persists; a bad index throws from
		// the list without being caught.
		CSASN1RevDetails l_tmp=revdetails.get(index).getASN1Type();
		l_tmp.setName("revdetails");
		return l_tmp;
	}
	public int size() {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		return revdetails.size();
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
