/*
 * Wraps a single field, a sequence-of of OCSP response identifiers, as an ASN.1 sequence. The
 * methods move that one item between encoded bytes and an EncodedFormat record: makeContents and
 * decodeContents on the byte side, get and set on the record side. nameOfIdentifier, set in both
 * constructors, becomes the title under which get and set place the field.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1OcspListID extends CSASN1Sequence {

	@TagName
	public CSASN1Item<CSASN1OcspListIDOCSPResponses>			ocspresponses			= new CSASN1Item<CSASN1OcspListIDOCSPResponses>(CSASN1OcspListIDOCSPResponses.class, 0, CSASN1Item.strNull);


	public CSASN1OcspListID() {
		nameOfIdentifier = "OcspListID";		
	}
	
	/**
	 * ocspresponses is assigned by reference, so the copy and in_copy share one item and therefore
	 * one underlying list of responses. Failures are logged, not thrown.
	 */
	public CSASN1OcspListID(	CSASN1OcspListID in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1OcspListID()");
		try {
			nameOfIdentifier = "OcspListID";
			ocspresponses = in_copy.ocspresponses;
		}catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);	
		}
	}


	
	public void copy(CSASN1OcspListID in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		ocspresponses = in_copy.ocspresponses;
	
	}

	/**
	 * Returns false when addToContents rejects the single item. Exceptions other than
	 * CSASN1Exception are rethrown as CSASN1Exception with code 999.
	 */
	public boolean makeContents(	byte in_er) throws CSASN1Exception {
		Logger.getLogger( getClass()).log( Level.DEBUG, "makeContents()");
		try {
			if( !addToContents( ocspresponses, in_er))
				return false;
			return true;
		} catch( CSASN1Exception ex) {
			throw ex;
		}
		catch( Exception ex) {
			Logger.getLogger( getClass()).log( Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception( 999L, getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger( getClass()).log( Level.DEBUG, "decodeContents()");
		try {
			// Nothing to decode gives false; callers must check the result rather than expect an
			// exception.
			if( contents.size() <= 0)
				return false;
			decodeFromContents( ocspresponses, in_er);
			return true;
		} catch( CSASN1Exception ex) {
			throw ex;
		}
	}

	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

		try {
			// buildMap runs only for a non-null mechanism; the item is written either way.
			if (oMech != null) {
				super.buildMap();
			}
			io_oEncoded.setTitle(getNameOfIdentifier());
			ocspresponses.get(io_oEncoded, oMech, "ocspresponses");
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			ocspresponses.set(io_oEncoded, oMech, "ocspresponses");
		} catch (Exception ex) {
			// Errors are logged and swallowed, so a failed set leaves the item as it was without
			// telling the caller.
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
