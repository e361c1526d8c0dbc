/*
 * Holds an ordered list of Challenge items as an ASN.1 SEQUENCE OF and converts it to and from
 * encoded contents. add wraps each Challenge in a CSASN1Item and appends it, and makeContents
 * emits the items in list order. decodeContents rebuilds the list from nothing by reading items
 * until the parent's read position reaches the end of value. get(int) and size() give indexed
 * access to the elements. The EncodedFormat get sets the title and then calls save, while set only
 * sets the title.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
POPODecKeyChallContent ::= SEQUENCE OF Challenge

 *
 */
public class CSASN1POPODecKeyChallContent extends com.cs.asn1.CSASN1SequenceOf {

	/**
	 * List order is encoding order. The copy constructor and copy() assign this list reference, so
	 * the copy and the source then share one list, and an add through either shows in both.
	 */
	@TagName
	public java.util.List<CSASN1Item<CSASN1Challenge>> challenge = 
		new java.util.ArrayList<CSASN1Item<CSASN1Challenge>>();


	
	public CSASN1POPODecKeyChallContent() {
		super();
		super.nameOfIdentifier = "POPODecKeyChallContent";
		
	}
	
	/**
	 * copy constructor
	 * @param in_copy
	 */
	public CSASN1POPODecKeyChallContent(CSASN1POPODecKeyChallContent in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"CSASN1POPODecKeyChallContent()");
		try {
			this.nameOfIdentifier = "POPODecKeyChallContent";
			this.challenge = in_copy.challenge;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()",ex);
		}

	}
	
	/**
	 * copy method
	 * @param in_copy
	 */
	public void copy(CSASN1POPODecKeyChallContent in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
		this.challenge = in_copy.challenge;

	}



	/**
	 * makes the ASN.1 Contents
	 * @param in_er
	 * @return
	 */
	public boolean makeContents(byte in_er) throws com.cs.asn1.CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"makeContents()");
		try {
			java.util.Iterator<CSASN1Item<CSASN1Challenge>> cit = this.challenge.iterator();
			while (cit.hasNext()) {
				CSASN1Item<CSASN1Challenge> l_tmp = cit.next(); 
				// The boolean from addToContents is not looked at, so the method returns true
				// whenever no exception is thrown.
				addToContents(l_tmp, in_er);
			}
			
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,"makeContents()",ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(),"error while making the Contents", ex);
		}

	}
	
	public boolean decodeContents(byte in_er)
			throws com.cs.asn1.CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"decodeContents()");
		try {
			if (this.contents.size() <= 0)
				return false;
			
			// Clearing first makes decoding replace any earlier elements instead of appending to
			// them.
			this.challenge.clear();
			
			// The loop relies on each decodeFromContents call advancing super.pos. For example,
			// contents holding three challenges give three passes and a list of size 3.
			while (super.pos < this.value.size()) {
				// A new item is created for each element, so list entries never share an item.
				CSASN1Item<CSASN1Challenge> l_tmp = new CSASN1Item<CSASN1Challenge>(CSASN1Challenge.class, 0, CSASN1Item.strNull);
				this.decodeFromContents(l_tmp, in_er);
				this.challenge.add(l_tmp);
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
	 * adds a Challenge to the sequence of
	 * @param in_item
	 * @return
	 */
	public boolean add(CSASN1Challenge in_item) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"add()");
		try {
			CSASN1Item<CSASN1Challenge> l_tmp = new CSASN1Item<CSASN1Challenge>(in_item, 0 , CSASN1Item.strNull);
			return this.challenge.add(l_tmp);
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception",ex);
			return false;
		}
		
	}
	
	/**
	 * adds a Challenge to the sequence of
	 * @param in_item
	 * @return
	 */
	public boolean add(Object in_item) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"boolean add(Object)");
		try {
			// A wrong type makes the cast throw, and that is reported as false. A null passes the
			// cast and goes on to add(CSASN1Challenge).
			CSASN1Challenge l_tmp = (CSASN1Challenge)in_item;
			return this.add(l_tmp);
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception",ex);
			return false;
		}
		
	}

	public java.lang.Class getCollectionsClass() {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"getCollectionsClass()");
		return CSASN1Challenge.class;
	}

	/**
	 * An index outside 0 to size()-1 throws from the list. The object from getASN1Type is named
	 * "challenge" before it is returned.
	 */
	public Object get(int index) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"get(index)");
		CSASN1Challenge l_tmp = this.challenge.get(index).getASN1Type();
		l_tmp.setName("challenge");
		return l_tmp;
	}

	public int size() {
		Logger.getLogger(this.getClass()).log(Level.DEBUG,"get(index)");
		return this.challenge.size();
	}

}
