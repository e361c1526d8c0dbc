/*
 * Encodes and decodes a two-field SEQUENCE: an organization DisplayText and a list of notice
 * numbers. Both fields are processed in declaration order by the CSASN1Sequence helpers. During
 * get, the notice numbers export only sets a title and calls save(oMech) rather than writing each
 * element.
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
 * NoticeReference ::= SEQUENCE { organization DisplayText, noticeNumbers SEQUENCE OF INTEGER }<br>
 * organization is a CSASN1DisplayText CHOICE, so decoding fills at most one of its string forms.
 */
public class CSASN1NoticeReference extends CSASN1Sequence {
	
	@TagName
	public CSASN1Item<CSASN1DisplayText> organization = new CSASN1Item<CSASN1DisplayText>(CSASN1DisplayText.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1NoticeReferenceNoticeNumbers> noticenumbers = new CSASN1Item<CSASN1NoticeReferenceNoticeNumbers>(CSASN1NoticeReferenceNoticeNumbers.class, 0, CSASN1Item.strNull);

	public CSASN1NoticeReference() {
		super();
		nameOfIdentifier = "NoticeReference";
	}

	/**
	 * The organization and noticenumbers items are shared with in_copy, not duplicated.
	 */
	public CSASN1NoticeReference(CSASN1NoticeReference in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1NoticeReference()");
		try {
			nameOfIdentifier = "NoticeReference";
			organization = in_copy.organization;
			noticenumbers = in_copy.noticenumbers;
		} 
		catch (Exception ex ) {
			Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
		}
	}

	public void copy(CSASN1NoticeReference in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
		organization = in_copy.organization;
		noticenumbers = in_copy.noticenumbers;
	}

	/**
	 * If addToContents reports false for organization or noticenumbers, the whole build reports false.
	 */
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
		try	{
		
			if (!addToContents(organization,in_er))
				return false;
			if (!addToContents(noticenumbers,in_er))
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

			decodeFromContents(organization,in_er);
			decodeFromContents(noticenumbers,in_er);
			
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
			organization.get(io_oEncoded, oMech, "organization");
			io_oEncoded.setTitle(getNameOfIdentifier());
			noticenumbers.get(io_oEncoded, oMech, "noticenumbers");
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
			organization.set(io_oEncoded, oMech, "organization");
			io_oEncoded.setTitle(getNameOfIdentifier());
			noticenumbers.set(io_oEncoded, oMech, "noticenumbers");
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
