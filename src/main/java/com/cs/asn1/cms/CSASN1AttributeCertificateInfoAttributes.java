package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Attribute;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * ASN1 <B>AttributeCertificateInfoAttributes</B> sequences of sequence
 * definition<BR>
 * Here is the defnintion of this ASN1 object<BR>
 * 
 * Attributes ::= SEQUENCE OF Attribute<BR>
 * 	
 * 	Attribute ::= SEQUENCE {<BR>
 *    type      OBJECT IDENTIFIER,<BR>
 *    values    SET OF utilization<BR>
 * }<BR>
 * 
 * @see CSASN1SequenceOf
 */
public class CSASN1AttributeCertificateInfoAttributes extends CSASN1SequenceOf {	

	/**
	 * Order in this list is the order in which makeContents encodes the elements and
	 * decodeContents fills them.
	 */
	@TagName
	public List<CSASN1Item<CSASN1Attribute>> attribute = new ArrayList<CSASN1Item<CSASN1Attribute>>();

	/**
	 * Default constructor. Just initialize some member objects<BR>
	 */
	public CSASN1AttributeCertificateInfoAttributes() {
		super();

		nameOfIdentifier = "AttributeCertificateInfoAttributes";
	}

	/**
	 * Copy constructor</BR>
	 * 
	 * @param in_copy CSASN1AttributeCertificateInfoAttributes to be copied
	 */
	public CSASN1AttributeCertificateInfoAttributes(CSASN1AttributeCertificateInfoAttributes in_copy) {
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AttributeCertificateInfoAttributes()");
		try {
			nameOfIdentifier = "AttributeCertificateInfoAttributes";
			// The list is shared, not copied, so adding to or clearing either object's attribute
			// list changes both.
			attribute = in_copy.attribute;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	/**
	 * Copying in_copy into current object.
	 * 
	 * @param in_copy
	 *            the object to copy
	 */
	public void copy(CSASN1AttributeCertificateInfoAttributes in_copy) {
		Logger.getLogger( getClass() ).log( Level.DEBUG, "copy()" );

		super.copy(in_copy);

		// As in the copy constructor, both objects share one list afterwards.
		attribute = in_copy.attribute;

	}

	/**
	 * Method making the value of SEQUENCE form 'attribute'<BR>
	 * 
	 * @param in_er the encoding rule to be used<BR> 
	 * 
	 * @return true if OK<BR>
	 * 
	 * @throws CSASN1Exception in case of error with the input er or other
	 *         
	 */
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try {

			// An empty list adds nothing and still returns true, giving an empty SEQUENCE OF.
			Iterator<CSASN1Item<CSASN1Attribute>> cit = attribute.iterator();

			while (cit.hasNext()) {

				CSASN1Item<CSASN1Attribute> l_tmp = cit.next();
				addToContents(l_tmp, in_er);
			}

			return true;
		} catch (CSASN1Exception ex) {
			// CSASN1Exception passes through unchanged; any other exception is logged and wrapped
			// in a CSASN1Exception.
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while making the Contents",
					ex);
		}
	}

	/**
	 * Method parsing value of SEQUENCE OF '\<tag>' and filling the field "attribute"<BR>
	 * 
	 * @param in_er the encoding rule to be used<BR>
	 * 
	 * @return true if OK<BR>
	 * 
	 * @throws CSASN1Exception in case of error tag mismatch or other
	 */
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

		try {

			// With no contents the list is left as it was and false is returned, since the clear
			// below is not reached.
			if (contents.size() <= 0)
				return false;

			// Clearing first makes a decode replace, not append to, elements from an earlier
			// decode or add().
			attribute.clear();

			// The loop ends only when pos reaches value.size(), so each decodeFromContents call
			// must move pos forward.
			while (pos < value.size()) {

				// A new item for every element keeps list entries from sharing one decoded object.
				CSASN1Item<CSASN1Attribute> l_tmp = new CSASN1Item<CSASN1Attribute>(CSASN1Attribute.class,
						0, CSASN1Item.strNull);

				decodeFromContents(l_tmp, in_er);
				attribute.add(l_tmp);
			}

		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while decoding the Contents",
					ex);
		}

		return true;
	}

	/**
	 * get a representation of the object in oEncoded, as a direct map of the
	 * ASN structure
	 * 
	 * @param io_oEncoded the representation
	 */
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());

			// Only the title is written into io_oEncoded; the elements themselves go through
			// save(oMech).
			this.save(oMech);

		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	/**
	 * set the ASN1 representation w.r.t the map passed in input
	 * 
	 * @param io_oEncoded
	 *            the ASN1 representation in input nested map structure
	 */
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

		try {

			io_oEncoded.setTitle(this.getNameOfIdentifier());

		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	/**
	 * Add an element to the sequence
	 * 
	 * @param in_item the element to be added
	 * 
	 * @return true if in_item has been added, false otherwise
	 */
	public boolean add(CSASN1Attribute in_item) {

		Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
		try {
			CSASN1Item<CSASN1Attribute> l_tmp = new CSASN1Item<CSASN1Attribute>(in_item, 0, CSASN1Item.strNull);

			// ArrayList.add always returns true, so false comes only from the catch below.
			return attribute.add(l_tmp);
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
			return false;
		}
	}
	
	/**
	 * Add an element to the sequence
	 * 
	 * @param in_item the element to be added
	 * 
	 * @return true if in_item has been added, false otherwise
	 * 
	 */
	public boolean add(Object in_item) {

		Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
		try 
		{
			// An argument of another type fails the cast and gives false; null passes the cast and
			// goes on to add(CSASN1Attribute).
			return add((CSASN1Attribute) in_item);
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
			return false;
		}
	}

	/**
	 * Returns a clone of this object
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * return the class implementing the collections used in the sequence
	 * 
	 * @return the class of the collection elements
	 */
	public Class getCollectionsClass() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");

		return CSASN1Attribute.class;
	}

	/**
	 * get the indexth element in the sequence
	 * 
	 * @param index the index
	 * 
	 * @return the indexth element
	 */
	public Object get(int index) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");

		// index is not checked here; a value outside 0 to size()-1 throws from the list.
		CSASN1Attribute l_tmp = attribute.get(index).getASN1Type();
		l_tmp.setName("attribute");
		return l_tmp;

	}

	/**
	 * return the number of attributes in the sequence
	 * 
	 * @return the number of attributes
	 */
	public int size() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");

		return attribute.size();

	}

}
