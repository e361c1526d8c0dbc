/*
 * Holds an ordered list of ASN.1 INTEGER items as a SEQUENCE OF, in the same shape as the
 * challenge list type but with CSASN1Integer elements. add wraps each integer in a CSASN1Item,
 * makeContents writes the items in list order, and decodeContents clears the list and refills it
 * until the parent's read position reaches the end of value. get(int) and size() read the list,
 * the EncodedFormat get calls save after setting the title, and set only sets the title.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
POPODecKeyRespContent ::= SEQUENCE OF INTEGER

 *
 */
public class CSASN1POPODecKeyRespContent extends com.cs.asn1.CSASN1SequenceOf {

	/**
	 * The copy constructor and copy() take over this list reference, so source and copy share one
	 * mutable list afterwards.
	 */
	@TagName
	public java.util.List<CSASN1Item<com.cs.asn1.CSASN1Integer>> integer = new java.util.ArrayList<CSASN1Item<com.cs.asn1.CSASN1Integer>>();


	
	public CSASN1POPODecKeyRespContent() {
		super();
		super.nameOfIdentifier = "POPODecKeyRespContent";
		
	}
	
	/**
	 * copy constructor
	 * @param in_copy
	 */
	public CSASN1POPODecKeyRespContent(CSASN1POPODecKeyRespContent in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"CSASN1POPODecKeyRespContent()");
		try {
			this.nameOfIdentifier = "POPODecKeyRespContent";
			this.integer = in_copy.integer;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()",ex);
		}

	}
	
	/**
	 * copy method
	 * @param in_copy
	 */
	public void copy(CSASN1POPODecKeyRespContent in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
		this.integer = in_copy.integer;

	}



	/**
	 * makes the ASN.1 Contents
	 * @param in_er
	 * @return
	 */
	public boolean makeContents(byte in_er) throws com.cs.asn1.CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"makeContents()");
		try {
			java.util.Iterator<CSASN1Item<CSASN1Integer>> cit = this.integer.iterator();
			while (cit.hasNext()) {
				CSASN1Item<CSASN1Integer> l_tmp = cit.next(); 
				// addToContents may return false without stopping the loop, because only
				// exceptions end encoding early.
				addToContents(l_tmp, in_er);
			}
			
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,"makeContents()",ex);
			// Non-ASN.1 failures become CSASN1Exception code 999 after logging, and
			// CSASN1Exception itself is rethrown unchanged.
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(),"error while making the Contents", ex);
		}

	}
	
	public boolean decodeContents(byte in_er)
			throws com.cs.asn1.CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"decodeContents()");
		try {
			// With no contents, decodeContents returns false before clearing, so any existing
			// integers are kept.
			if (this.contents.size() <= 0)
				return false;
			
			// From here on the list is rebuilt. If decoding throws partway through, it holds only
			// the integers read so far.
			this.integer.clear();
			
			// Termination depends on decodeFromContents moving super.pos forward, and each pass
			// yields one new integer item.
			while (super.pos < this.value.size()) {
				CSASN1Item<CSASN1Integer> l_tmp = new CSASN1Item<CSASN1Integer>(CSASN1Integer.class, 0, CSASN1Item.strNull);
				this.decodeFromContents(l_tmp, in_er);
				this.integer.add(l_tmp);
			}
			
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,"decodeContents()",ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(),"error while decoding the Contents", ex);
		}

	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"get(oMech)");

		try {
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());

			save(oMech);
			
			
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()",ex);
		}
		
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech ) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"set()");
		
		try {
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());

		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()",ex);
		}
		
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	
	/**
	 * adds an Integer to the sequence of
	 * @param in_item
	 * @return
	 */
	public boolean add(com.cs.asn1.CSASN1Integer in_item) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"add()");
		try {
			CSASN1Item<CSASN1Integer> l_tmp = new CSASN1Item<CSASN1Integer>(in_item, 0 , CSASN1Item.strNull);
			return this.integer.add(l_tmp);
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception",ex);
			return false;
		}
		
	}
	
	/**
	 * adds an Integer to the sequence of
	 * @param in_item
	 * @return
	 */
	public boolean add(Object in_item) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"boolean add(Object)");
		try {
			// A non-integer argument throws ClassCastException, which is logged and turned into
			// false. A null argument casts cleanly and is passed on.
			com.cs.asn1.CSASN1Integer l_tmp = (com.cs.asn1.CSASN1Integer)in_item;
			return this.add(l_tmp);
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception",ex);
			return false;
		}
		
	}

	public java.lang.Class getCollectionsClass() {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"getCollectionsClass()");
		return com.cs.asn1.CSASN1Integer.class;
	}

	/**
	 * Throws for an index outside 0 to size()-1. The returned integer has its name set to
	 * "integer" on each call.
	 */
	public Object get(int index) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"get(index)");
		com.cs.asn1.CSASN1Integer l_tmp = this.integer.get(index).getASN1Type();
		l_tmp.setName("integer");
		return l_tmp;
	}

	public int size() {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"get(index)");
		return this.integer.size();
	}

}
