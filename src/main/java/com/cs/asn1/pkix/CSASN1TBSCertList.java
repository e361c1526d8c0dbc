/*
 * Models the to-be-signed part of a certificate revocation list as a fixed sequence of seven
 * fields: version, signature algorithm, issuer, this and next update times, revoked certificates
 * and tagged extensions. makeContents and decodeContents handle the fields in exactly that order.
 * Reordering one method without the other breaks round trips. get and set pass each field to
 * io_oEncoded under a label equal to its field name, and get calls buildMap first when a mechanism
 * is given. Copies share every field object with the source.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1TBSCertList extends CSASN1Sequence {
	@TagName
	public CSASN1Item<CSASN1Version> 							version;
	@TagName
	public CSASN1Item<CSASN1AlgorithmIdentifier>   				signature;
	@TagName
	public CSASN1Item<CSASN1Name>									issuer;
	@TagName
	public CSASN1Item<CSASN1Time>									thisupdate;//thisUpdate	Time,
	@TagName
	public CSASN1Item<CSASN1Time>									nextupdate;//nextUpdate	Time		OPTIONAL,
	@TagName
	public CSASN1Item<CSASN1RevokedCertificates>					revokedcertificates;//		revokedCertificates	SEQUENCE OF SEQUENCE  {
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1Extensions>>				crlextensions;//		crlExtensions	[0]	EXPLICIT Extensions		OPTIONAL
	
	// CONSTRUCTORS
	public CSASN1TBSCertList(){
		super();
		// The second argument is 1 for version, nextupdate and revokedcertificates and 0 for
		// signature, issuer and thisupdate. The field comments mark nextupdate and crlextensions
		// as OPTIONAL, and crlextensions likewise carries 1 in its final integer argument.
		version 				= new CSASN1Item<CSASN1Version>					(CSASN1Version.class,1,CSASN1Item.strNull);
		signature 				= new CSASN1Item<CSASN1AlgorithmIdentifier>		(CSASN1AlgorithmIdentifier.class,0,CSASN1Item.strNull);
		issuer					= new CSASN1Item<CSASN1Name>					(CSASN1Name.class,0,CSASN1Item.strNull);
		thisupdate				= new CSASN1Item<CSASN1Time>					(CSASN1Time.class,0,CSASN1Item.strNull);
		nextupdate				= new CSASN1Item<CSASN1Time>					(CSASN1Time.class,1,CSASN1Item.strNull);
		revokedcertificates		= new CSASN1Item<CSASN1RevokedCertificates>		(CSASN1RevokedCertificates.class,1,CSASN1Item.strNull);
		// 0x80 and 0 give the context-specific class and tag number of the [0] in the field
		// comment. CSASN1Extensions is the type wrapped inside the tag.
		crlextensions			= new CSASN1Item<CSASN1Tagged<CSASN1Extensions>>(CSASN1Tagged.class,0x80,0,0,false,CSASN1Extensions.class,1,CSASN1Item.strNull);
		nameOfIdentifier  		= "TBSCertList";
		
	}
	
	public CSASN1TBSCertList(CSASN1TBSCertList in_copy){
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1TBSCertList()");
		try{
			nameOfIdentifier = "TBSCertList";
			// Every field is assigned by reference, so the copy and the source work on the same
			// item objects.
			version					= in_copy.version;
			signature				= in_copy.signature;
			issuer					= in_copy.issuer;
			thisupdate				= in_copy.thisupdate;
			nextupdate				= in_copy.nextupdate;
			revokedcertificates		= in_copy.revokedcertificates;
			crlextensions			= in_copy.crlextensions;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	// COPY
	public void copy(CSASN1TBSCertList in_copy){
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		// super.copy runs before the fields are taken over. As in the copy constructor, the items
		// are shared rather than duplicated.
		version					= in_copy.version;
		signature				= in_copy.signature;
		issuer					= in_copy.issuer;
		thisupdate				= in_copy.thisupdate;
		nextupdate				= in_copy.nextupdate;
		revokedcertificates		= in_copy.revokedcertificates;
		crlextensions			= in_copy.crlextensions;
	}
	
	// ENCODE METHODS
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try{
			// Encoding stops at the first field that addToContents rejects. For example, a failed
			// issuer leaves thisupdate and every later field out of the contents.
			if( !addToContents(version, in_er) ) return false;
			if( !addToContents(signature, in_er) ) return false;
			if( !addToContents(issuer, in_er) ) return false;
			if( !addToContents(thisupdate, in_er) ) return false;
			if( !addToContents(nextupdate, in_er) ) return false;
			if( !addToContents(revokedcertificates, in_er) ) return false;
			if( !addToContents(crlextensions, in_er) ) return false;
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999,
						getClass().getCanonicalName(),
						"unknow exception",
						ex);
		}
	}

	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try{
			// Empty contents gives false with no field decoded. Each call reads the next element,
			// so the calls must follow the same order as makeContents. Only CSASN1Exception is
			// caught, so other exceptions leave the method unwrapped.
			if( contents.size()<=0 ) return false;
			decodeFromContents(version,in_er);
			decodeFromContents(signature,in_er);
			decodeFromContents(issuer,in_er);
			decodeFromContents(thisupdate,in_er);
			decodeFromContents(nextupdate,in_er);
			decodeFromContents(revokedcertificates,in_er);
			decodeFromContents(crlextensions,in_er);
			return true;
		} catch(CSASN1Exception	ex){
			throw ex;
		}
	}
	
	public void get(EncodedFormat io_oEncoded, POMechanism oMech){
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try{
			// buildMap runs only when a mechanism is given, and it runs before any field is handed
			// out.
			if( oMech != null ) super.buildMap();
			// The title is reset to this type's name before each of the seven field calls, so
			// every field starts from the same title.
			io_oEncoded.setTitle(getNameOfIdentifier());	version.get(io_oEncoded, oMech, "version");
			io_oEncoded.setTitle(getNameOfIdentifier());	signature.get(io_oEncoded, oMech, "signature");
			io_oEncoded.setTitle(getNameOfIdentifier());	issuer.get(io_oEncoded, oMech, "issuer");
			io_oEncoded.setTitle(getNameOfIdentifier());	thisupdate.get(io_oEncoded, oMech, "thisupdate");
			io_oEncoded.setTitle(getNameOfIdentifier());	nextupdate.get(io_oEncoded, oMech, "nextupdate");
			io_oEncoded.setTitle(getNameOfIdentifier());	revokedcertificates.get(io_oEncoded, oMech, "revokedcertificates");
			io_oEncoded.setTitle(getNameOfIdentifier());	crlextensions.get(io_oEncoded, oMech, "crlextensions");
		} catch (Exception ex) {
			// Exceptions are logged, not rethrown. A failure part-way leaves the earlier fields
			// already handed to io_oEncoded and skips the rest.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}				
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech){
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try{				
			// set uses the same labels and order as get, so each field is read back under the name
			// get wrote it with.
			io_oEncoded.setTitle(getNameOfIdentifier());	version.set(io_oEncoded, oMech, "version");
			io_oEncoded.setTitle(getNameOfIdentifier());	signature.set(io_oEncoded, oMech, "signature");
			io_oEncoded.setTitle(getNameOfIdentifier());	issuer.set(io_oEncoded, oMech, "issuer");
			io_oEncoded.setTitle(getNameOfIdentifier());	thisupdate.set(io_oEncoded, oMech, "thisupdate");
			io_oEncoded.setTitle(getNameOfIdentifier());	nextupdate.set(io_oEncoded, oMech, "nextupdate");
			io_oEncoded.setTitle(getNameOfIdentifier());	revokedcertificates.set(io_oEncoded, oMech, "revokedcertificates");
			io_oEncoded.setTitle(getNameOfIdentifier());	crlextensions.set(io_oEncoded, oMech, "crlextensions");
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}	
	}

	/**
	 * The result is whatever the parent's clone returns. No field is duplicated here.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
