/*
 * Holds a two-field SEQUENCE, a hash item followed by an identifier item, and encodes, decodes and
 * exports them always in that order through the CSASN1Sequence helpers. The copy constructor and
 * copy share the item objects with their source instead of duplicating them.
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

/**
 * <pre>
 * CrlValidatedID ::= SEQUENCE {
 *		crlHash           OtherHash,
 *      crlIdentifier     CrlIdentifier OPTIONAL
 * }
 * </pre>
 */
public class CSASN1CrlValidatedID extends CSASN1Sequence {

	@TagName
 	public CSASN1Item<CSASN1OtherHash> crlhash = new CSASN1Item<CSASN1OtherHash>(CSASN1OtherHash.class,
												  0,
												  CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1CrlIdentifier> crlidentifier = new CSASN1Item<CSASN1CrlIdentifier>(CSASN1CrlIdentifier.class,
														    1,
														    CSASN1Item.strNull);

	public CSASN1CrlValidatedID() {
		super();
		nameOfIdentifier = "CrlValidatedID";

	}

	/**
	 * Both items are taken from in_copy by reference, so the two objects keep sharing crlhash and
	 * crlidentifier. A failure is logged at FATAL and not rethrown.
	 */
	public CSASN1CrlValidatedID(CSASN1CrlValidatedID in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1CrlValidatedID()");
		try {
			nameOfIdentifier = "CrlValidatedID";
			crlhash = in_copy.crlhash;
			crlidentifier = in_copy.crlidentifier;
		} 
		catch (Exception ex ) {
			Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
		}
	}

	public void copy(CSASN1CrlValidatedID in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
		crlhash = in_copy.crlhash;
		crlidentifier = in_copy.crlidentifier;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
		try	{
		
			if (!addToContents(crlhash,in_er))
				return false;
				
			if (!addToContents(crlidentifier,in_er))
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

			decodeFromContents(crlhash,in_er);
			
			decodeFromContents(crlidentifier,in_er);	
			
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
			crlhash.get(io_oEncoded, oMech, "crlhash");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			crlidentifier.get(io_oEncoded, oMech, "crlidentifier");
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
			crlhash.set(io_oEncoded, oMech, "crlhash");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			crlidentifier.set(io_oEncoded, oMech, "crlidentifier");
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
