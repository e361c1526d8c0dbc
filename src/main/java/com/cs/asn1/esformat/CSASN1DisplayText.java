/*
 * Represents a CHOICE among three string forms, each held in its own CSASN1Item. Decoding picks
 * the single alternative whose class and tag match this element's own classType and tagNumber.
 * Encoding and the get/set export hand every alternative to the helpers in a fixed order: visible,
 * BMP, then UTF-8.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1BMPString;
import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1UTF8String;
import com.cs.asn1.CSASN1VisibleString;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1DisplayText extends CSASN1Choice {
	
	@TagName
	public CSASN1Item<CSASN1VisibleString> visiblestring = new CSASN1Item<CSASN1VisibleString>(CSASN1VisibleString.class,0,CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1BMPString> bmpstring = new CSASN1Item<CSASN1BMPString>(CSASN1BMPString.class,0,CSASN1Item.strNull);
	
	@TagName
	public CSASN1Item<CSASN1UTF8String> utf8string = new CSASN1Item<CSASN1UTF8String>(CSASN1UTF8String.class,0,CSASN1Item.strNull);

	public CSASN1DisplayText() {
		super();
		nameOfIdentifier = "DisplayText";
	}

	/**
	 * The three alternative items are shared with in_copy by reference rather than duplicated.
	 * Exceptions are logged at FATAL and swallowed.
	 */
	public CSASN1DisplayText(CSASN1DisplayText in_copy) 
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1DisplayText()");
		try {
			 nameOfIdentifier = "DisplayText";
			 visiblestring = in_copy.visiblestring;
			 bmpstring = in_copy.bmpstring;
			 utf8string = in_copy.utf8string;
		} 
		catch (Exception ex ) {
			Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
		}
	}

	public void copy(CSASN1DisplayText in_copy) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
		visiblestring = in_copy.visiblestring;
		bmpstring = in_copy.bmpstring;
		utf8string = in_copy.utf8string;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
		try	{
		
			if (!addToContents(visiblestring,in_er))
				return false;
			
			if (!addToContents(bmpstring,in_er))
				return false;
			
			if (!addToContents(utf8string,in_er))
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
			// Empty contents returns false before any alternative is examined.
			if (contents.size() <= 0) return false;

			// The alternatives are tested in order and the first whose class type and tag number
			// both match is the only one decoded; its decodeFromContents result becomes the
			// method's result. For example, if classType and tagNumber equal bmpstring's, the
			// visiblestring test fails, bmpstring is decoded, and utf8string is never looked at.
			if ((classType == visiblestring.getClassType()) && (tagNumber == visiblestring.getTagNumber())) {
				return super.decodeFromContents(visiblestring,in_er);
			}
			if ((classType == bmpstring.getClassType()) && (tagNumber == bmpstring.getTagNumber())) {
				return super.decodeFromContents(bmpstring,in_er);
			}
			if ((classType == utf8string.getClassType()) && (tagNumber == utf8string.getTagNumber())) {
				return super.decodeFromContents(utf8string,in_er);
			}
			
			//if none decoded, then it is a NULL element or an unknow one --> return true
			return true;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");
		try {
			// buildMap runs only for a non-null mechanism. All three alternatives are then
			// exported in turn, each under this type's title.
			if (oMech != null)
			    super.buildMap();
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			visiblestring.get(io_oEncoded, oMech, "visiblestring");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			bmpstring.get(io_oEncoded, oMech, "bmpstring");

			io_oEncoded.setTitle(getNameOfIdentifier());
			utf8string.get(io_oEncoded, oMech, "utf8string");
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
			visiblestring.set(io_oEncoded, oMech, "visiblestring");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			bmpstring.set(io_oEncoded, oMech, "bmpstring");

			io_oEncoded.setTitle(getNameOfIdentifier());
			utf8string.set(io_oEncoded, oMech, "utf8string");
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
