package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.asn1.crmf.CSASN1CertId;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1RevRepContent asn.1 class.<br>
 * 
 * <pre>
 * This struc is SequenceOf complete by the collections of the certificate
 * that I received in the repleasment on Revocation 
 *
 * -- X.509 and CRL details
 *		RevRepContent ::= SEQUENCE {
 *     status		 SEQUENCE SIZE (1..MAX) OF PKIStatusInfo ,
 *     revCertificates [0] IMPLICIT SEQUENCE SIZE (1..MAX) OF CertId 
 *     OPTIONAL
 *     crls        [1] IMPLICIT SEQUENCE SIZE (1..MAX) OF CertificateList 
 *     OPTIONAL
 * 
 * </pre>
 * 
 * @see CSASN1SequenceOf
 * @see CSASN1PKIStatusInfo
 * @see CSASN1CertId
 */

public class CSASN1RevRepContentRevCerts extends CSASN1SequenceOf {

	/**
	 * Holds the CertId elements in encoding order. The copy constructor and copy() share this list
	 * object with their source, so edits made through either object show in both.
	 */
	@TagName()
	public List<CSASN1Item<CSASN1CertId>> certid; 

	/**
	 * Default constructor
	 */
	public CSASN1RevRepContentRevCerts() {
		super();
		// A new object starts with no elements, so makeContents writes nothing until add is
		// called.
		certid=new ArrayList<CSASN1Item<CSASN1CertId>>();
		nameOfIdentifier = "RevRepContentRevCerts";
	}

	/**
	 * Copy constructor
	 * 
	 * @param in_copy
	 *            CSASN1RevRepContentRevCerts
	 */
	public CSASN1RevRepContentRevCerts(CSASN1RevRepContentRevCerts in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1RevRepContentRevCerts()");
		try {

			nameOfIdentifier = "RevRepContentRevCerts";
			// Only the reference is assigned, so both objects work on the same elements.
			certid=in_copy.certid;			
		
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	/**
	 * Copy an object
	 * 
	 * @param in_copy
	 *            CSASN1RevRepContentRevCerts
	 */
	public void copy(CSASN1RevRepContentRevCerts in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

		certid=in_copy.certid;			

	}

	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		CSASN1Item<CSASN1CertId> 	l_tmp;
		
		try {
			
			// Elements are written in list order, which is the order decodeContents restores. The
			// list size is not checked, so an empty list yields no elements.
			Iterator<CSASN1Item<CSASN1CertId>> cit=certid.iterator();
			while(cit.hasNext())
			{
				l_tmp=cit.next();
				addToContents(l_tmp,in_er);	
			}
			
			return true;
		} catch (CSASN1Exception ex) {
			// Encoding errors are rethrown as they are. Any other exception is logged and wrapped
			// with code 999.
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"makeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(),
					"error while making the Contents", ex);
		}
	}
	

	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		CSASN1Item<CSASN1CertId> 	l_tmp;

		try {
			// Empty contents return false before the clear, so earlier elements stay in the list.
			if (contents.size() <= 0) {
				return false;
			}
			certid.clear();
			// Decoding stops only when pos reaches value.size(), so every decodeFromContents call
			// has to advance pos.
			while (pos < value.size()) {
				l_tmp=new CSASN1Item<CSASN1CertId>(CSASN1CertId.class,0,CSASN1Item.strNull);
				decodeFromContents(l_tmp,in_er);
				certid.add(l_tmp);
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
		// Errors are logged and swallowed, so the caller is not told when save fails.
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
	
	public boolean add(CSASN1CertId in_item) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
		CSASN1Item<CSASN1CertId> l_tmp;	
		try {
			l_tmp=new CSASN1Item<CSASN1CertId>(in_item,0,CSASN1Item.strNull);
			return(certid.add(l_tmp));
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"add() unknow exception", ex);
		}
		return false;
	}

	public boolean add(Object in_item) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
		try {
			// A value that is not a CertId makes the cast throw. That is logged and the method
			// returns false.
			return this.add((CSASN1CertId)in_item);
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"add(Object) unknow exception", ex);
		}
		return false;
	}

	public Class getCollectionsClass() {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
		return CSASN1CertId.class;
	}

	public Object get(int index) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		// An index out of range throws from the list and is not caught here.
		CSASN1CertId l_tmp=certid.get(index).getASN1Type();
		l_tmp.setName("certid");
		return l_tmp;
	}
	public int size() {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		return certid.size();
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
