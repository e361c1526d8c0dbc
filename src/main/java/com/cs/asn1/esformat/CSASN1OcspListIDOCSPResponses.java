/*
 * Holds a variable-length list of OCSP response identifier items and encodes it as an ASN.1
 * sequence-of. makeContents writes every list item in list order. decodeContents rebuilds the list
 * from scratch, adding one new item per encoded element until the read position reaches the end of
 * the value. add, get(int), size and getCollectionsClass expose the list one element at a time
 * with CSASN1OcspResponsesID as the element type. get(EncodedFormat, ...) hands the whole object
 * to save instead of walking the items.
 */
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

public class CSASN1OcspListIDOCSPResponses extends CSASN1SequenceOf {
	/**
	 * Starts empty; elements arrive through add or decodeContents and keep their insertion order.
	 */
	@TagName
	public List<CSASN1Item<CSASN1OcspResponsesID>>			ocspresponsesid			= new ArrayList<CSASN1Item<CSASN1OcspResponsesID>>();

	public CSASN1OcspListIDOCSPResponses() {
		nameOfIdentifier = "OcspListIDOCSPResponses";
	}

	/**
	 * The list is assigned by reference, so both objects share it: adding to or decoding into one
	 * changes the other.
	 */
	public CSASN1OcspListIDOCSPResponses(CSASN1OcspListIDOCSPResponses in_copy) {
		super(in_copy);
		Logger.getLogger( getClass()).log( Level.DEBUG, "CSASN1OcspListIDOCSPResponses()");
		try {
			nameOfIdentifier = "OcspListIDOCSPResponses";
			ocspresponsesid = in_copy.ocspresponsesid;
		} catch( Exception ex) {
			Logger.getLogger( getClass()).log( Level.FATAL, "constructor()", ex);
		}
	}

	public void copy( CSASN1OcspListIDOCSPResponses in_copy) {
		Logger.getLogger( getClass()).log( Level.DEBUG, "copy()");
		super.copy( in_copy);
		ocspresponsesid = in_copy.ocspresponsesid;
	}

	/**
	 * An empty list returns true with nothing added. The first rejected item stops the loop and
	 * returns false, leaving the items before it already in contents.
	 */
	public boolean makeContents( byte in_er) throws CSASN1Exception {
		Logger.getLogger( getClass()).log( Level.DEBUG, "makeContents()");
		try {
			CSASN1Item<CSASN1OcspResponsesID> l_tmp;
			Iterator<CSASN1Item<CSASN1OcspResponsesID>> cit = ocspresponsesid.iterator();
			while( cit.hasNext()) {
				l_tmp = cit.next();
				if( !addToContents( l_tmp, in_er))
					return false;
			}
			return true;
		} catch( CSASN1Exception ex) {
			throw ex;
		} catch( Exception ex) {
			Logger.getLogger( getClass()).log( Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception( 999L, getClass().getCanonicalName(), "error while making the Contents", ex);
		}
	}

	public boolean decodeContents( byte in_er) throws CSASN1Exception {
		Logger.getLogger( getClass()).log( Level.DEBUG, "decodeContents()");
		try {
			if( contents.size() <= 0)
				return false;
			CSASN1Item<CSASN1OcspResponsesID> l_tmp;
			// The list is cleared first, so decoding the same object twice does not append the
			// earlier elements again.
			ocspresponsesid.clear();
			// Each pass decodes one element into a fresh item. A value holding three encoded
			// identifiers yields three list entries, provided each decodeFromContents call moves
			// pos past the element it read.
			while( pos < value.size()) {
				l_tmp = new CSASN1Item<CSASN1OcspResponsesID>( CSASN1OcspResponsesID.class, 0, CSASN1Item.strNull);
				decodeFromContents( l_tmp, in_er);
				ocspresponsesid.add( l_tmp);
			}
			return true;
		} catch( CSASN1Exception ex) {
			throw ex;
		} catch( Exception ex) {
			Logger.getLogger( getClass()).log( Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception( 999L, getClass().getCanonicalName(), "error while decoding the Contents", ex);
		}
	}

	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger( getClass()).log( Level.DEBUG, "get(oMech)");
		try {
			io_oEncoded.setTitle( getNameOfIdentifier());
			// The mechanism goes to save for the whole sequence-of rather than to each element in
			// turn.
			save( oMech);
		} 
		catch( Exception ex) {
			Logger.getLogger( getClass()).log( Level.FATAL, "get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger( getClass()).log( Level.DEBUG, "set()");
		try {
			// Only the title is set; no list element is read back from io_oEncoded here.
			io_oEncoded.setTitle( getNameOfIdentifier());
		}
		catch( Exception ex) {
			Logger.getLogger( getClass()).log( Level.FATAL, "set()", ex);
		}
	}

	/**
	 * Wraps the element in a new item and appends it. Equal elements are appended again rather
	 * than merged, and false is returned only when an exception occurs.
	 */
	public boolean add(	CSASN1OcspResponsesID in_item) {
		Logger.getLogger( getClass()).log( Level.DEBUG, "add()");
		try {
			CSASN1Item<CSASN1OcspResponsesID> l_tmp = new CSASN1Item<CSASN1OcspResponsesID>( in_item, 0, CSASN1Item.strNull);			
			return ocspresponsesid.add( l_tmp);
		}
		catch( Exception ex) {
			Logger.getLogger( getClass()).log( Level.FATAL, "add() unknow exception", ex);
		}
		return false;
	}
	
	public boolean add(	Object in_item) {
		Logger.getLogger( getClass()).log( Level.DEBUG, "boolean add(Object)");
		try {
			// An argument of any other type fails this cast; the exception is caught and the
			// method returns false.
			return add( (CSASN1OcspResponsesID) in_item);
		}
		catch( Exception ex) {
			Logger.getLogger( getClass()).log( Level.FATAL, "add(Object) unknow exception", ex);
		}
		return false;
	}

	public Class getCollectionsClass() {
		Logger.getLogger( getClass()).log( Level.DEBUG, "getCollectionsClass()");
		return CSASN1OcspResponsesID.class;
	}
	
	/**
	 * Renames the element held at index to "ocspresponsesid" before returning it. An index outside
	 * 0 to size()-1 makes List.get throw IndexOutOfBoundsException, which is not caught here.
	 */
	public Object get(int index) {
		Logger.getLogger( getClass()).log( Level.DEBUG, "get(index)");
		CSASN1Item<CSASN1OcspResponsesID> l_tmp = ocspresponsesid.get( index);
		CSASN1OcspResponsesID l_res = l_tmp.getASN1Type();
		l_res.setName("ocspresponsesid");
		return l_res;
	}
	
	public int size() {
		Logger.getLogger( getClass()).log( Level.DEBUG, "get(index)");
		return ocspresponsesid.size();
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
