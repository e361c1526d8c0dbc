/*
 * Models an ASN.1 sequence of two fields, a responder identifier followed by a generalized time,
 * and moves it between encoded bytes and an EncodedFormat record. makeContents and decodeContents
 * handle the fields in one fixed order, responder id first and time second, so what is written is
 * read back in step. get and set follow the same order on the EncodedFormat side. Both
 * constructors set nameOfIdentifier, which get and set then use as the title for each field.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.ocsp.CSASN1ResponderID;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1OcspIdentifier extends CSASN1Sequence {

	@TagName
	public CSASN1Item<CSASN1ResponderID>			ocspresponderid			= new CSASN1Item<CSASN1ResponderID>(CSASN1ResponderID.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1GeneralizedTime>		producedat				= new CSASN1Item<CSASN1GeneralizedTime>(CSASN1GeneralizedTime.class, 0, CSASN1Item.strNull);


	public CSASN1OcspIdentifier() {
		nameOfIdentifier = "OcspIdentifier";		
	}
	
	/**
	 * The item fields are assigned by reference, so this object and in_copy share the same
	 * CSASN1Item instances, and a change made through one is seen by the other. Any failure is
	 * logged and swallowed, which can leave a partly copied object.
	 */
	public CSASN1OcspIdentifier(	CSASN1OcspIdentifier in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1OcspIdentifier()");
		try {
			nameOfIdentifier = "OcspIdentifier";
			ocspresponderid = in_copy.ocspresponderid;
			producedat = in_copy.producedat;
		}catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);	
		}
	}


	
	public void copy(CSASN1OcspIdentifier in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		ocspresponderid = in_copy.ocspresponderid;
		producedat = in_copy.producedat;
	
	}

	/**
	 * Fields are appended in declaration order. The method returns false at the first field that
	 * addToContents rejects, so producedat is never added if ocspresponderid fails. Exceptions
	 * other than CSASN1Exception are wrapped in a CSASN1Exception with code 999.
	 */
	public boolean makeContents(	byte in_er) throws CSASN1Exception {
		Logger.getLogger( getClass()).log( Level.DEBUG, "makeContents()");
		try {
			if( !addToContents( ocspresponderid, in_er))
				return false;
			if( !addToContents( producedat, in_er))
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
			// Empty contents is reported as false rather than as an exception. Fields are read
			// back in the same order makeContents wrote them.
			if( contents.size() <= 0)
				return false;
			decodeFromContents( ocspresponderid, in_er);
			decodeFromContents( producedat, in_er);
			return true;
		} catch( CSASN1Exception ex) {
			throw ex;
		}
	}

	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

		try {
			// The map is built only when a mechanism is supplied; with a null oMech the fields are
			// still written, just without it.
			if (oMech != null) {
				super.buildMap();
			}
			io_oEncoded.setTitle(getNameOfIdentifier());
			ocspresponderid.get(io_oEncoded, oMech, "ocspresponderid");
			// The title is set again before the second field, so that field is written under this
			// sequence's name whatever the first field's call left as the title.
			io_oEncoded.setTitle(getNameOfIdentifier());
			producedat.get(io_oEncoded, oMech, "producedat");
		} catch (Exception ex) {
			// Errors are only logged here, so the caller gets no sign that the output may be
			// incomplete.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			ocspresponderid.set(io_oEncoded, oMech, "ocspresponderid");
			io_oEncoded.setTitle(getNameOfIdentifier());
			producedat.set(io_oEncoded, oMech, "producedat");
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
