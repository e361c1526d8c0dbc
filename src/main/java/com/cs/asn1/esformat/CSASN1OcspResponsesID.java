/*
 * Models an ASN.1 sequence that pairs an OCSP identifier with a hash of the response. The
 * identifier item comes first and the hash item second. makeContents, decodeContents, get and set
 * all follow that order, so byte encoding and the EncodedFormat record stay aligned.
 * nameOfIdentifier, set by both constructors, is the title that get and set use for each field.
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

public class CSASN1OcspResponsesID extends CSASN1Sequence {

	@TagName
	public CSASN1Item<CSASN1OcspIdentifier>			ocspidentifier			= new CSASN1Item<CSASN1OcspIdentifier>(CSASN1OcspIdentifier.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1OtherHash>				ocsprephash				= new CSASN1Item<CSASN1OtherHash>(CSASN1OtherHash.class, 1, CSASN1Item.strNull);


	public CSASN1OcspResponsesID() {
		nameOfIdentifier = "OcspResponsesID";		
	}
	
	/**
	 * Both items are assigned by reference, so the copy shares them with in_copy. Failures are
	 * logged and swallowed, possibly leaving only some fields copied.
	 */
	public CSASN1OcspResponsesID(	CSASN1OcspResponsesID in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1OcspResponsesID()");
		try {
			nameOfIdentifier = "OcspResponsesID";
			ocspidentifier = in_copy.ocspidentifier;
			ocsprephash = in_copy.ocsprephash;
		}catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);	
		}
	}


	
	public void copy(CSASN1OcspResponsesID in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		ocspidentifier = in_copy.ocspidentifier;
		ocsprephash = in_copy.ocsprephash;
	
	}

	/**
	 * Returns false at the first field that addToContents rejects, so ocsprephash is skipped if
	 * ocspidentifier fails. Unexpected exceptions are wrapped as CSASN1Exception with code 999.
	 */
	public boolean makeContents(	byte in_er) throws CSASN1Exception {
		Logger.getLogger( getClass()).log( Level.DEBUG, "makeContents()");
		try {
			if( !addToContents( ocspidentifier, in_er))
				return false;
			if( !addToContents( ocsprephash, in_er))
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
			// An empty contents list gives false. Otherwise the fields are decoded in the order
			// makeContents wrote them; a CSASN1Exception from either one ends decoding.
			if( contents.size() <= 0)
				return false;
			decodeFromContents( ocspidentifier, in_er);
			decodeFromContents( ocsprephash, in_er);
			return true;
		} catch( CSASN1Exception ex) {
			throw ex;
		}
	}

	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

		try {
			// The map is built only when a mechanism is present; null still writes both fields.
			if (oMech != null) {
				super.buildMap();
			}
			io_oEncoded.setTitle(getNameOfIdentifier());
			ocspidentifier.get(io_oEncoded, oMech, "ocspidentifier");
			// Resetting the title before the hash keeps it under this sequence's name whatever the
			// identifier's call left set.
			io_oEncoded.setTitle(getNameOfIdentifier());
			ocsprephash.get(io_oEncoded, oMech, "ocsprephash");
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			ocspidentifier.set(io_oEncoded, oMech, "ocspidentifier");
			io_oEncoded.setTitle(getNameOfIdentifier());
			ocsprephash.set(io_oEncoded, oMech, "ocsprephash");
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
