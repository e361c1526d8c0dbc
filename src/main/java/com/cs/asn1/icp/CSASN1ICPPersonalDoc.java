/*
 * Represents a choice among six alternatives: CPF, RG, RNE, CNH, passport and an "other"
 * attribute, each held in an item wrapped in a context-tagged element. makeContents adds the items
 * to the contents in declaration order. decodeContents picks the one item whose class type and tag
 * number match the element just read and decodes into it. get and set walk the same six items to
 * move their values to and from an EncodedFormat. After copying, the item fields are shared
 * references, so copies made by the copy constructor or copy() work on the source's items.
 */
package com.cs.asn1.icp;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ICPPersonalDoc extends CSASN1Choice{
	
	/**
	 * The six alternatives differ in the fourth constructor argument, 0 through 5, and
	 * decodeContents compares that tag number, together with the class type, to choose the target
	 * item. If two items shared the same pair, the later one could never be reached when decoding.
	 */
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1ICPPersonalDocCPF>>	personalDocCPF	= new CSASN1Item<CSASN1Tagged<CSASN1ICPPersonalDocCPF>>(CSASN1Tagged.class, 0x80, 0, 0, true, CSASN1ICPPersonalDocCPF.class, 0, CSASN1Item.strNull);
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1ICPPersonalDocRG>>	personalDocRG	= new CSASN1Item<CSASN1Tagged<CSASN1ICPPersonalDocRG>>(CSASN1Tagged.class, 0x80, 0, 1, true, CSASN1ICPPersonalDocRG.class, 0, CSASN1Item.strNull);
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1ICPPersonalDocRNE>>	personalDocRNE	= new CSASN1Item<CSASN1Tagged<CSASN1ICPPersonalDocRNE>>(CSASN1Tagged.class, 0x80, 0, 2, true, CSASN1ICPPersonalDocRNE.class, 0, CSASN1Item.strNull);
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1ICPPersonalDocCNH>>	personalDocCNH	= new CSASN1Item<CSASN1Tagged<CSASN1ICPPersonalDocCNH>>(CSASN1Tagged.class, 0x80, 0, 3, true, CSASN1ICPPersonalDocCNH.class, 0, CSASN1Item.strNull);
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1ICPPersonalDocPassport>> personalDocPassport = new CSASN1Item<CSASN1Tagged<CSASN1ICPPersonalDocPassport>>(CSASN1Tagged.class, 0x80, 0, 4, true, CSASN1ICPPersonalDocPassport.class, 0, CSASN1Item.strNull);
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1ICPPersonalDocOther>>other		= new CSASN1Item<CSASN1Tagged<CSASN1ICPPersonalDocOther>>(CSASN1Tagged.class, 0x80, 0, 5, true, CSASN1ICPPersonalDocOther.class, 0, CSASN1Item.strNull);

	
	public CSASN1ICPPersonalDoc() {
		nameOfIdentifier = "GeneralName";
	}

	/**
	 * Assigns the source's item references rather than copies, so a change to an item through
	 * either instance shows in both. An exception while assigning is logged and swallowed, which
	 * can leave the object only partly set.
	 */
	public CSASN1ICPPersonalDoc(CSASN1ICPPersonalDoc in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1GeneralName()");
		try {
			nameOfIdentifier = "GeneralName";
			personalDocCPF = in_copy.personalDocCPF;
			personalDocRG = in_copy.personalDocRG;
			personalDocRNE = in_copy.personalDocRNE;
			personalDocCNH = in_copy.personalDocCNH;
			personalDocPassport = in_copy.personalDocPassport;
			other = in_copy.other;
		} 
		catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	public void copy(CSASN1ICPPersonalDoc in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		personalDocCPF = in_copy.personalDocCPF;
		personalDocRG = in_copy.personalDocRG;
		personalDocRNE = in_copy.personalDocRNE;
		personalDocCNH = in_copy.personalDocCNH;
		personalDocPassport = in_copy.personalDocPassport;
		other = in_copy.other;
	}
	
	/**
	 * Adds each item in turn and returns false at the first one addToContents rejects, so the
	 * items after it are not added. A CSASN1Exception passes through unchanged; any other
	 * exception is logged and rewrapped as a CSASN1Exception with code 999.
	 */
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try {
			if (! addToContents(personalDocCPF, in_er))
				return false;
			if (! addToContents(personalDocRG, in_er))
				return false;
			if (! addToContents(personalDocRNE, in_er))
				return false;
			if (! addToContents(personalDocCNH, in_er))
				return false;
			if (! addToContents(personalDocPassport, in_er))
				return false;
			if (! addToContents(other, in_er))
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
	    	// Empty contents mean nothing was read, so the method returns false without looking at
	    	// the tag.
	    	if (contents.size() > 0) {
	    	// Dispatches on the tag just read. For example, a class type and tag number equal to
	    	// personalDocCNH's (the item built with 3) decodes into personalDocCNH only, and the
	    	// other five items are not touched.
	    	if (classType == personalDocCPF.getClassType() && tagNumber == personalDocCPF.getTagNumber()) {
	    		return super.decodeFromContents(personalDocCPF, in_er);
	    	}
	    	else if (classType == personalDocRG.getClassType() && tagNumber == personalDocRG.getTagNumber()) {
	    		return super.decodeFromContents(personalDocRG, in_er);
	    	}
	    	else if (classType == personalDocRNE.getClassType() && tagNumber == personalDocRNE.getTagNumber()) {
	    		return super.decodeFromContents(personalDocRNE, in_er);
	    	}
	    	else if (classType == personalDocCNH.getClassType() && tagNumber == personalDocCNH.getTagNumber()) {
	    		return super.decodeFromContents(personalDocCNH, in_er);
	    	}
	    	else if (classType == personalDocPassport.getClassType() && tagNumber == personalDocPassport.getTagNumber()) {
	    		return super.decodeFromContents(personalDocPassport, in_er);
	    	}
	    	else if (classType == other.getClassType() && tagNumber == other.getTagNumber()) {
	    		return super.decodeFromContents(other, in_er);
	    	}
	    	else {
			    // No alternative matched, so the value is treated as one more DER element. If it
			    // decodes, this object takes on that element's contents, value, class type and tag
			    // number and runs the dispatch again. Each call unwraps one layer until a tag
			    // matches or decoding fails.
			    try { 
			    	CSASN1 asn1 = new CSASN1();
			    	CSDER csder = new CSDER(asn1);
			    	
			    	if (csder.decode(value, value.size())) {
			    		this.setContents(csder.getDecoded(), csder.getDecoded().size());
			    		this.setValue(csder.getDecoded());
			    		this.setClassType(asn1.getClassType());
			    		this.setTagNumber(asn1.getTagNumber());
			    		return this.decodeContents(in_er);
			    	}
					return false;
			    } catch (CSEncodeRulesException ex) { 
				    // value is not valid DER: report failure below
			    }
	    	}
	        return false;
	    	}
	    	return false;
	    } 
	    catch (CSASN1Exception ex) {
	        throw ex; 
	    }
	}
	
	/**
	 * buildMap runs first only when oMech is given. The title is set back to this element's
	 * identifier before each item and once after the last, so each item call starts from the same
	 * title whatever the previous call left. Exceptions are logged, not rethrown, so a failure
	 * part-way leaves the earlier items written and the later ones not.
	 */
	public void get(EncodedFormat io_oEncoded, POMechanism oMech){
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			if (oMech != null) {
				super.buildMap();
			}
			io_oEncoded.setTitle(getNameOfIdentifier());
			personalDocCPF.get(io_oEncoded, oMech, "personalDocCPF");
			io_oEncoded.setTitle(getNameOfIdentifier());
			personalDocRG.get(io_oEncoded, oMech, "personalDocRG");
			io_oEncoded.setTitle(getNameOfIdentifier());
			personalDocRNE.get(io_oEncoded, oMech, "personalDocRNE");
			io_oEncoded.setTitle(getNameOfIdentifier());
			personalDocCNH.get(io_oEncoded, oMech, "personalDocCNH");
			io_oEncoded.setTitle(getNameOfIdentifier());
			personalDocPassport.get(io_oEncoded, oMech, "personalDocPassport");
			io_oEncoded.setTitle(getNameOfIdentifier());
			other.get(io_oEncoded, oMech, "other");
			io_oEncoded.setTitle(getNameOfIdentifier());
		}
		catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}
	/**
	 * Mirrors get in the same item order, but never calls buildMap and has no title reset after
	 * the last item. Exceptions are likewise logged and swallowed.
	 */
	public void set(EncodedFormat io_oEncoded, POMechanism oMech){
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			personalDocCPF.set(io_oEncoded, oMech, "personalDocCPF");
			io_oEncoded.setTitle(getNameOfIdentifier());
			personalDocRG.set(io_oEncoded, oMech, "personalDocRG");
			io_oEncoded.setTitle(getNameOfIdentifier());
			personalDocRNE.set(io_oEncoded, oMech, "personalDocRNE");
			io_oEncoded.setTitle(getNameOfIdentifier());
			personalDocCNH.set(io_oEncoded, oMech, "personalDocCNH");
			io_oEncoded.setTitle(getNameOfIdentifier());
			personalDocPassport.set(io_oEncoded, oMech, "personalDocPassport");
			io_oEncoded.setTitle(getNameOfIdentifier());
			other.set(io_oEncoded, oMech, "other");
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
