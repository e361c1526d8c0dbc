/*
 * Models an ASN.1 sequence that identifies a certificate by a hash, followed by an
 * issuer-and-serial item. makeContents and decodeContents handle the hash before the
 * issuer-serial, and get and set repeat that order against an EncodedFormat record.
 * nameOfIdentifier, set in both constructors, is the title that get and set put on each field.
 * Encoding failures surface as CSASN1Exception, while get and set only log theirs.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.ess.CSASN1IssuerSerial;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1OtherCertID extends CSASN1Sequence {

	@TagName
	public CSASN1Item<CSASN1OtherHash>				othercerthash			= new CSASN1Item<CSASN1OtherHash>(CSASN1OtherHash.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1IssuerSerial>			issuerserial			= new CSASN1Item<CSASN1IssuerSerial>(CSASN1IssuerSerial.class, 1, CSASN1Item.strNull);


	public CSASN1OtherCertID() {
		nameOfIdentifier = "OtherCertID";		
	}
	
	/**
	 * The copy holds the same item references as in_copy, not new items, so edits through either
	 * object affect both. Errors are logged, not rethrown.
	 */
	public CSASN1OtherCertID(	CSASN1OtherCertID in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1OtherCertID()");
		try {
			nameOfIdentifier = "OtherCertID";
			othercerthash = in_copy.othercerthash;
			issuerserial = in_copy.issuerserial;
		}catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);	
		}
	}


	
	public void copy(CSASN1OtherCertID in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		othercerthash = in_copy.othercerthash;
		issuerserial = in_copy.issuerserial;
	
	}

	/**
	 * addToContents is called for the hash and then the issuer-serial. A false result stops the
	 * method at once, so a rejected hash means issuerserial is not added. Non-CSASN1Exception
	 * errors become CSASN1Exception code 999.
	 */
	public boolean makeContents(	byte in_er) throws CSASN1Exception {
		Logger.getLogger( getClass()).log( Level.DEBUG, "makeContents()");
		try {
			if( !addToContents( othercerthash, in_er))
				return false;
			if( !addToContents( issuerserial, in_er))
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
			// With no contents, false is returned before any field is touched. Otherwise both
			// fields are decoded in encoding order.
			if( contents.size() <= 0)
				return false;
			decodeFromContents( othercerthash, in_er);
			decodeFromContents( issuerserial, in_er);
			return true;
		} catch( CSASN1Exception ex) {
			throw ex;
		}
	}

	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

		try {
			// buildMap is skipped when oMech is null; the fields are written regardless.
			if (oMech != null) {
				super.buildMap();
			}
			io_oEncoded.setTitle(getNameOfIdentifier());
			othercerthash.get(io_oEncoded, oMech, "othercerthash");
			// The title is set again so issuerserial is labelled with this sequence's name after
			// othercerthash's call.
			io_oEncoded.setTitle(getNameOfIdentifier());
			issuerserial.get(io_oEncoded, oMech, "issuerserial");
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			othercerthash.set(io_oEncoded, oMech, "othercerthash");
			io_oEncoded.setTitle(getNameOfIdentifier());
			issuerserial.set(io_oEncoded, oMech, "issuerserial");
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
