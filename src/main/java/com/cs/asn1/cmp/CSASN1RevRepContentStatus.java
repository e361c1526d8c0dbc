/*
 * Holds the status part of a revocation response as an ordered list of PKIStatusInfo entries, each
 * wrapped in a CSASN1Item, and converts that list to and from the inherited sequence-of contents.
 * makeContents hands each entry in order to addToContents. decodeContents clears the list and
 * rebuilds it from the inherited contents, value and pos state. add, get(index), size and
 * getCollectionsClass let generic sequence-of code fill, walk and create entries of the right
 * class.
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
 */

public class CSASN1RevRepContentStatus extends CSASN1SequenceOf {

	/**
	 * Entries in encoding order; the copy constructor and copy() assign this list by reference, so
	 * copies share one list.
	 */
	@TagName()
	public List<CSASN1Item<CSASN1PKIStatusInfo>> 	pkistatusinfo; 


	/**
	 * Default constructor
	 */
	public CSASN1RevRepContentStatus() {
		super();
		pkistatusinfo=new ArrayList<CSASN1Item<CSASN1PKIStatusInfo>>();
		nameOfIdentifier = "RevRepContentStatus";
	}

	/**
	 * Copy constructor
	 * 
	 * @param in_copy
	 *            CSASN1RevRepContentStatus
	 */
	public CSASN1RevRepContentStatus(CSASN1RevRepContentStatus in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1RevRepContentStatus()");
		try {
			nameOfIdentifier = "RevRepContentStatus";
			// Takes the source's list reference rather than copying its items, so adding to either
			// object's list changes both.
			pkistatusinfo=in_copy.pkistatusinfo;			
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	/**
	 * Copy an object
	 * 
	 * @param in_copy
	 *            CSASN1RevRepContentStatus
	 */
	public void copy(CSASN1RevRepContentStatus in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		
		// Runs after super.copy, so the inherited state is taken first and then this list
		// reference replaces the one this object held.
		pkistatusinfo=in_copy.pkistatusinfo;
		
	}

	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		CSASN1Item<CSASN1PKIStatusInfo> 	l_tmp;
		
		try {
			// Items reach addToContents in list order, so the encoded order equals insertion or
			// decode order; an empty list adds nothing and still returns true.
			Iterator<CSASN1Item<CSASN1PKIStatusInfo>> cit=pkistatusinfo.iterator();
			while(cit.hasNext())
			{
				l_tmp=cit.next();
				addToContents(l_tmp,in_er);	
			}
			

			return true;
		} catch (CSASN1Exception ex) {
			// Library exceptions pass through unchanged; any other failure is logged and wrapped
			// below in a CSASN1Exception with code 999.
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
		CSASN1Item<CSASN1PKIStatusInfo> 	l_tmp;

		try {
			// No contents means there is nothing to decode: it returns false, and the current list
			// is untouched because the clear below is not reached.
			if (contents.size() <= 0) {
				return false;
			}
			
			// Clearing first keeps a repeated decode from appending to entries left by an earlier
			// decode or add.
			pkistatusinfo.clear();
			// The loop ends only when pos reaches value.size(), so each decodeFromContents call
			// must move pos forward; each pass fills a fresh, empty wrapper of the element class.
			while (pos < value.size()) {
				l_tmp=new CSASN1Item<CSASN1PKIStatusInfo>(CSASN1PKIStatusInfo.class,0,CSASN1Item.strNull);
				decodeFromContents(l_tmp,in_er);
				pkistatusinfo.add(l_tmp);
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
			// Failures in setTitle or save are logged and swallowed, so callers get no signal of
			// the failure.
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
			// Only sets the title from the identifier name; unlike get it calls no save, and
			// errors are logged, not thrown.
			io_oEncoded.setTitle(getNameOfIdentifier());
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	public boolean add(CSASN1PKIStatusInfo in_item) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
		
		CSASN1Item<CSASN1PKIStatusInfo> l_tmp;	
		try {
			l_tmp=new CSASN1Item<CSASN1PKIStatusInfo>(in_item,0,CSASN1Item.strNull);
			return(pkistatusinfo.add(l_tmp));
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"add() unknow exception", ex);
		}
		return false;
	}

	public boolean add(Object in_item) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
		try {
			// An argument that is not a PKIStatusInfo throws ClassCastException here, which is
			// logged and turned into a false return.
			return this.add((CSASN1PKIStatusInfo)in_item);
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"add(Object) unknow exception", ex);
		}
		return false;
	}

	public Class getCollectionsClass() {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
		return CSASN1PKIStatusInfo.class;		
	}

	public Object get(int index) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		// Returns the stored element itself and renames it in place, so the new name stays after
		// the call; an index outside 0..size()-1 throws from the list uncaught.
		CSASN1PKIStatusInfo l_tmp=pkistatusinfo.get(index).getASN1Type();
		l_tmp.setName("pkistatusinfo");
		return l_tmp;
	}
	public int size() {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		return pkistatusinfo.size();
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
