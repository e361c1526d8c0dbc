/*
 * Models an ASN.1 SEQUENCE with three context-tagged fields: CRL list ids, OCSP list ids and other
 * revocation references. Each field is a CSASN1Tagged wrapper held in a CSASN1Item. makeContents
 * and decodeContents take the three items in declaration order and delegate to the CSASN1Sequence
 * helpers addToContents and decodeFromContents. get and set pass each item to an EncodedFormat
 * under its field name, and get first calls buildMap when a mechanism is supplied.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CrlOcspRef extends CSASN1Sequence{

	/**
	 * crlids [0] CRLListID
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1CRLListID>> crlids = new CSASN1Item<CSASN1Tagged<CSASN1CRLListID>>(
				CSASN1Tagged.class,
				128,
				0,
				0,false,
				CSASN1CRLListID.class,
				1,
				CSASN1Item.strNull
		);
	
	/**
	 * ocspids [1] OcspListID
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1OcspListID>> ocspids = new CSASN1Item<CSASN1Tagged<CSASN1OcspListID>>(
				CSASN1Tagged.class,
				128,
				0,
				1,false,
				CSASN1OcspListID.class,
				1,
				CSASN1Item.strNull
		);
	
	/**
	 * otherrev [2] OtherRevRefs
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1OtherRevRefs>> otherrev = new CSASN1Item<CSASN1Tagged<CSASN1OtherRevRefs>>(
				CSASN1Tagged.class,
				128,
				0,
				2,false,
				CSASN1OtherRevRefs.class,
				1,
				CSASN1Item.strNull
		);

	public CSASN1CrlOcspRef() {
		super();
		nameOfIdentifier = "CrlOcspRef";
	}

	/**
	 * Fields are assigned by reference, so the new object and in_copy share the same three
	 * CSASN1Item instances, and a later decode into one is seen through the other. Any exception
	 * here is logged at FATAL and swallowed, so construction always completes.
	 */
	public CSASN1CrlOcspRef(CSASN1CrlOcspRef in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1CrlOcspRef()");
		try {
			nameOfIdentifier = "CrlOcspRef";
			crlids = in_copy.crlids;
			ocspids = in_copy.ocspids;
			otherrev = in_copy.otherrev;
		} 
		catch (Exception ex ) {
			Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
		}
	}

	public void copy(CSASN1CrlOcspRef in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
		crlids = in_copy.crlids;
		ocspids = in_copy.ocspids;
		otherrev = in_copy.otherrev;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
		try	{
		
			if (!addToContents(crlids,in_er))
				return false;
				
			if (!addToContents(ocspids,in_er))
				return false;
				
			if (!addToContents(otherrev,in_er))
				return false;
				
			return true;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()",ex);
			throw new CSASN1Exception(999,getClass().getCanonicalName(),"unknow exception",ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");
		try {
			if (contents.size() <= 0) return false;

			decodeFromContents(crlids,in_er);
			
			decodeFromContents(ocspids,in_er);
			
			decodeFromContents(otherrev,in_er);
			
			return true;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");
		try {
			if (oMech != null)
			    super.buildMap();
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			crlids.get(io_oEncoded, oMech, "crlids");

			io_oEncoded.setTitle(getNameOfIdentifier());
			ocspids.get(io_oEncoded, oMech, "ocspids");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			otherrev.get(io_oEncoded, oMech, "otherrev");
		}
		catch(Exception ex) {
		    Logger.getLogger(getClass()).log(Level.FATAL,"get()",ex);
		}			
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			crlids.set(io_oEncoded, oMech, "crlids");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			ocspids.set(io_oEncoded, oMech, "ocspids");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			otherrev.set(io_oEncoded, oMech, "otherrev");
		}
		catch(Exception ex) {
		    Logger.getLogger(getClass()).log(Level.FATAL,"set()",ex);
		}			
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
