/*
 * Represents a sequence holding only a document number. makeContents and decodeContents encode and
 * decode that one field, and get and set move it to and from an EncodedFormat.
 */
package com.cs.asn1.icp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ICPPersonalDocCPF extends CSASN1Sequence{

	@TagName public CSASN1Item<CSASN1ICPPersonalDocNumber>	docnumber		= new CSASN1Item<CSASN1ICPPersonalDocNumber>(CSASN1ICPPersonalDocNumber.class, 0, CSASN1Item.strNull);
	
	
	public CSASN1ICPPersonalDocCPF() {
		nameOfIdentifier = "ICPPersonalDocCPF";
	}

	/**
	 * The copy shares the source's docnumber item rather than holding its own; exceptions are only
	 * logged.
	 */
	public CSASN1ICPPersonalDocCPF(CSASN1ICPPersonalDocCPF in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1ICPPersonalDocCPF()");
		try {
			nameOfIdentifier = "ICPPersonalDocCPF";
			docnumber = in_copy.docnumber;
		} 
		catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	public void copy(CSASN1ICPPersonalDocCPF in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		docnumber = in_copy.docnumber;
		
	}
	
	/**
	 * The result is whatever addToContents reports for docnumber. Non-ASN.1 exceptions are logged
	 * and rewrapped with code 999.
	 */
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try {
			if (! addToContents(docnumber, in_er))
				return false;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "unknow exception", ex);
		}
		return true;
	}

	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// Returns true whenever contents are non-empty, whatever decodeFromContents found for
			// docnumber, and returns false for empty contents.
			if (contents.size() > 0) {
			decodeFromContents(docnumber, in_er);
			return true;
			}
			return false;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
	}
	
	/**
	 * buildMap runs only when oMech is given. Failures are logged and swallowed, so the caller
	 * cannot tell whether docnumber was written.
	 */
	public void get(EncodedFormat io_oEncoded, POMechanism oMech){
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			if (oMech != null) {
				super.buildMap();
			}
			io_oEncoded.setTitle(getNameOfIdentifier());
			docnumber.get(io_oEncoded, oMech, "docnumber");
		}
		catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}
	/**
	 * Sets the title before reading docnumber. Exceptions are logged only.
	 */
	public void set(EncodedFormat io_oEncoded, POMechanism oMech){
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			docnumber.set(io_oEncoded, oMech, "docnumber");
		}
		catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
