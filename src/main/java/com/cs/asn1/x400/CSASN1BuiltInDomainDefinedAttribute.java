/*
 * ASN.1 SEQUENCE of two PrintableString fields, type and then value, each held as a CSASN1Item
 * with no explicit tag. makeContents appends type and then value, and returns true only if both
 * additions succeed. decodeContents decodes them in that same order and returns true for any
 * non-empty contents, whatever the field results. get and set carry both fields through an
 * EncodedFormat under the keys "type" and "value", setting the title before each. Copying shares
 * both item objects with the source.
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1PrintableString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;

/**
* <p>BuiltInDomainDefinedAttribute sequence</p>
*/

public class CSASN1BuiltInDomainDefinedAttribute extends CSASN1Sequence {

	/**
	 * Comes first in every operation; makeContents and decodeContents must keep it ahead of value.
	 */
	@TagName
	public CSASN1Item<CSASN1PrintableString> type = new CSASN1Item<CSASN1PrintableString>(CSASN1PrintableString.class,0,CSASN1Item.strNull);
	
	@TagName
	public CSASN1Item<CSASN1PrintableString> value = new CSASN1Item<CSASN1PrintableString>(CSASN1PrintableString.class,0,CSASN1Item.strNull);
	
	public CSASN1BuiltInDomainDefinedAttribute() {
		super();
		
		// get and set use this as the EncodedFormat title.
		nameOfIdentifier = "BuiltInDomainDefinedAttribute";
	} // constructor
	
	public CSASN1BuiltInDomainDefinedAttribute(CSASN1BuiltInDomainDefinedAttribute in_copy) {
		super(in_copy);

		org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.DEBUG,"CSASN1BuiltInDomainDefinedAttribute()");		
		
		try {
			nameOfIdentifier = "BuiltInDomainDefinedAttribute";
			// Plain reference assignment, so both items stay shared between this object and
			// in_copy.
			type = in_copy.type;						
			value = in_copy.value;			
		} catch (Exception ex) {
	        org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.FATAL,"constructor()",ex);
		} // catch
    } // constructor
	
	public void copy(CSASN1BuiltInDomainDefinedAttribute in_copy) {		
		org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.DEBUG,"copy()");		
		
		super.copy(in_copy);
						
		// Leaves type and value shared with in_copy, as the copy constructor does.
		type = in_copy.type;
		value = in_copy.value;
    } // copy
	
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception 
	{
		org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.DEBUG,"makeContents()");
			
		try {
			// If type cannot be added, encoding stops and value is never attempted.
			if (!super.addToContents(type, in_er))
			{
				return false;
			} // if
			
			// When value is added, this returns true; when it is not, control reaches the return
			// false below.
			if (super.addToContents(value, in_er)) {
				return true;
			} // if
		} catch (CSASN1Exception ex) {
			throw ex;		
		} catch (Exception ex) {
	        org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.FATAL,"makeContents()",ex);
	        // CSASN1Exception passes through, and any other exception is logged and wrapped with
	        // code 999.
	        throw new CSASN1Exception(999,getClass().getCanonicalName(),"unknow exception",ex);
        } // catch		
		
		return false;
	} // makeContent
	
	@Override 
	public boolean decodeContents(byte in_er) throws CSASN1Exception 
	{
		org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.DEBUG,"decodeContents()");
		
		try 
		{					
			if (contents.size() <= 0) 
			{
				// Nothing to decode; this is the only false result of decodeContents.
				return false;
			} // if 					
	
			// Both results are ignored, so a decode failure in either field still ends in true.
			super.decodeFromContents(type, in_er);
			super.decodeFromContents(value, in_er);
			
			return true;
				
		} catch (CSASN1Exception ex) {
			throw ex;		 
		} // catch
	} // decodeContents
	
	@Override
	public void get(com.cs.util.encode.EncodedFormat io_oEncoded,com.cs.persistence.pobject.POMechanism oMech) 
	{
		org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.DEBUG,"get(oMech)");
				
		try
		{				
			if (oMech != null) {
				// buildMap is skipped when no persistence mechanism is given.
				super.buildMap();
			} // if
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			type.get(io_oEncoded,oMech, "type");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			value.get(io_oEncoded,oMech, "value");
							
		} catch (Exception ex) {
			// Exceptions are logged at FATAL and not rethrown, so a failure on type also leaves
			// value unread.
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
			type.set(io_oEncoded,oMech, "type");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			// Mirrors get without buildMap; errors are only logged.
			value.set(io_oEncoded,oMech, "value");										
		} catch (Exception ex) {
			org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.FATAL,"set()",ex);
		} // catch
	} // set
		
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	} // clone
}
