/*
 * ASN.1 CHOICE between a NumericString and a PrintableString, each held as a CSASN1Item with no
 * explicit tag. makeContents hands numeric and then printable to addToContents, and the first
 * false ends encoding. decodeContents matches the decoded header against numeric first, then
 * printable, and decodes into the first one that matches. get and set move both fields through an
 * EncodedFormat under the keys "numeric" and "printable", resetting the title before each. The
 * copy constructor and copy share both item objects with the source.
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1NumericString;
import com.cs.asn1.CSASN1PrintableString;
import com.cs.asn1.TagName;

/**
* <p>AdministrationDomainNameItem choice</p>
*/

public class CSASN1AdministrationDomainNameItem extends CSASN1Choice {
		
	/**
	 * Tested before printable in decodeContents, so if both had the same class and tag, numeric
	 * would always win.
	 */
	@TagName
	public CSASN1Item<CSASN1NumericString> numeric = new CSASN1Item<CSASN1NumericString>(CSASN1NumericString.class,0,CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1PrintableString> printable = new CSASN1Item<CSASN1PrintableString>(CSASN1PrintableString.class,0,CSASN1Item.strNull);
	
	public CSASN1AdministrationDomainNameItem() {
		super();
		
		// Used as the EncodedFormat title in get and set.
		nameOfIdentifier = "AdministrationDomainNameItem";
	} // constructor
	
	public CSASN1AdministrationDomainNameItem(CSASN1AdministrationDomainNameItem in_copy) {
		super(in_copy);

		org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.DEBUG,"CSASN1AdministrationDomainNameItem()");		
		
		try {
			nameOfIdentifier = "AdministrationDomainNameItem";
			// Reference assignment: both fields stay shared with in_copy, so a later change to
			// either object's items shows in the other.
			numeric = in_copy.numeric;
			printable = in_copy.printable;
		} catch (Exception ex) {
	        org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.FATAL,"constructor()",ex);
		} // catch
    } // constructor
	
	public void copy(CSASN1AdministrationDomainNameItem in_copy) {		
		org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.DEBUG,"copy()");		
		
		super.copy(in_copy);
						
		// Shares the items with in_copy, as the copy constructor does.
		numeric = in_copy.numeric;
		printable = in_copy.printable;		
    } // copy
	
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception 
	{
		org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.DEBUG,"makeContents()");
			
		try {
			// Encoding order is numeric, then printable; a false from the first stops before
			// printable is tried.
			if (!super.addToContents(numeric, in_er)) {
				return false;
			} // if
			
			if (!super.addToContents(printable, in_er)) {
				return false;
			} // if
		} catch (CSASN1Exception ex) {
			throw ex;		
		} catch (Exception ex) {
	        org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.FATAL,"makeContents()",ex);
	        // Non-ASN.1 failures are logged and wrapped with code 999, and CSASN1Exception passes
	        // through unchanged.
	        throw new CSASN1Exception(999,getClass().getCanonicalName(),"unknow exception",ex);
        } // catch		
		
		return true;
	} // makeContent

	@Override 
	public boolean decodeContents(byte in_er) throws CSASN1Exception 
	{
		org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.DEBUG,"decodeContents()");
				
		try 
		{					
			// No contents means nothing can be decoded, so this returns false.
			if (contents.size() <= 0) 
			{
				return false;
			} // if
			
			// classType and tagNumber hold the header that was already decoded, and each
			// alternative is checked against it in turn.
			if (classType == numeric.getClassType() && tagNumber == numeric.getTagNumber())
			{
					
				return super.decodeFromContents(numeric, in_er);
			} else {
				if (classType == printable.getClassType() && tagNumber == printable.getTagNumber()) {
					return super.decodeFromContents(printable, in_er);
				} else {
					// A tag that matches neither alternative is accepted with true and leaves both
					// items untouched.
					return true;
				} // else
			} // else									
		} catch (CSASN1Exception ex) {
			throw ex;		 
		} // catch
		
	}
	
	@Override
	public void get(com.cs.util.encode.EncodedFormat io_oEncoded,com.cs.persistence.pobject.POMechanism oMech) 
	{
		org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.DEBUG,"get(oMech)");
				
		try
		{				
			if (oMech != null) {
				// buildMap is called only when a persistence mechanism is given.
				super.buildMap();
			} // if
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			numeric.get(io_oEncoded,oMech, "numeric");
			
			// The title is set again before the second field, as every get and set in these
			// classes does before each field.
			io_oEncoded.setTitle(getNameOfIdentifier());
			printable.get(io_oEncoded,oMech, "printable");
		} catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.FATAL,"get()",ex);
		} // catch
	} // get
	
	@Override
	public void set(com.cs.util.encode.EncodedFormat io_oEncoded,com.cs.persistence.pobject.POMechanism oMech) 
	{
		org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.DEBUG,"set()");
				
		try
		{			
			io_oEncoded.setTitle(getNameOfIdentifier());
			numeric.set(io_oEncoded, oMech, "numeric");

			io_oEncoded.setTitle(getNameOfIdentifier());
			// Exceptions from either field are logged at FATAL and swallowed, so a failure on
			// numeric also skips printable.
			printable.set(io_oEncoded, oMech, "printable");
		} catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.FATAL,"set()",ex);
		} // catch
	} // set
		
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	} // clone
}
