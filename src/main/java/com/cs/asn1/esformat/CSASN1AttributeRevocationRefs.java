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
 *   AttributeRevocationRefs ::= SEQUENCE OF CrlOcspRef
 *   note: this SequenceOf is used without any Sequence class above it
 */
public class CSASN1AttributeRevocationRefs extends CSASN1SequenceOf {

	/**
	 * Holds the List of CrlOcspRef
	 */
	@TagName
	public List<CSASN1Item<CSASN1CrlOcspRef>> crlocspref = new ArrayList<CSASN1Item<CSASN1CrlOcspRef>>();

	/**
	 * standard constructor for this Class
	 */
	public CSASN1AttributeRevocationRefs() {
		super();
		
		// setting the identifier name
		nameOfIdentifier = "AttributeRevocationRefs";
	}

	/**
	 * standard copy constructor for this Class
	 */
	public CSASN1AttributeRevocationRefs(CSASN1AttributeRevocationRefs in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AttributeRevocationRefs()");		
		try {
			nameOfIdentifier = "AttributeRevocationRefs";		
			// The list itself is shared with in_copy, not copied, so changes through either object
			// show in both.
			crlocspref = in_copy.crlocspref;

		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	/**
	 * copy()
	 * @param in_copy 		object to copy from
	 */
	public void copy(CSASN1AttributeRevocationRefs in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		// This shares the list as the copy constructor does; this object's former list is dropped.
		crlocspref = in_copy.crlocspref;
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
			// References are encoded in list order. An empty list still returns true with empty
			// contents, and a failing addToContents returns false.
			Iterator<CSASN1Item<CSASN1CrlOcspRef>> cit = crlocspref.iterator();
			while (cit.hasNext()) {
				CSASN1Item<CSASN1CrlOcspRef> l_tmp = cit.next();
				if (!addToContents(l_tmp, in_er)) return false;
			}
			return true;
		} catch (CSASN1Exception ex) {
			// Encoding errors are rethrown as they are; any other exception is logged and wrapped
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
			crlocspref.clear();
						
			// Empty contents return false before the clear, so the old list is kept. Once cleared,
			// a failure mid-loop leaves only the references decoded so far. The loop stops only
			// when pos reaches value.size(), so every decodeFromContents call has to advance pos.
			while(pos<value.size()) {
				
				// Each element gets a fresh item, made with the same 0 and strNull arguments as in
				// add().
				CSASN1Item<CSASN1CrlOcspRef> l_tmp = new  CSASN1Item<CSASN1CrlOcspRef>(com.cs.asn1.esformat.CSASN1CrlOcspRef.class, 0, CSASN1Item.strNull);
				decodeFromContents(l_tmp, in_er);
				crlocspref.add(l_tmp);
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
			// get() sets the title and saves through oMech; set() only sets the title and restores
			// no elements. Both log errors rather than throwing them.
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
	
	public boolean add(CSASN1CrlOcspRef in_item) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
		try {
				// A failure here comes back as false, not as an exception.
				CSASN1Item<CSASN1CrlOcspRef> l_tmp = new CSASN1Item<CSASN1CrlOcspRef> (in_item,0,CSASN1Item.strNull);
				return crlocspref.add(l_tmp);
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
				// A non-CSASN1CrlOcspRef argument fails the cast, is logged and gives false.
				return add((CSASN1CrlOcspRef)in_item);
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
			return false;
		}
	}

	public Class getCollectionsClass() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
		return CSASN1CrlOcspRef.class;
	}

	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1Type#get(int)
	 */
	@Override
	public Object get(int index) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		// This returns the stored reference itself and changes its name as a side effect. An
		// out-of-range index throws IndexOutOfBoundsException, which is not caught.
		CSASN1CrlOcspRef l_tmp =  crlocspref.get(index).getASN1Type();
		l_tmp.setName("crlocspref");
		return l_tmp;
	}

	/* (non-Javadoc)
	 * @see com.cs.asn1.CSASN1Type#size()
	 */
	@Override
	public int size() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		return crlocspref.size();
	}
	
	public Object clone()  throws CloneNotSupportedException {
		return super.clone();
	}
}
