/*
 * ASN.1 SEQUENCE of an object identifier, type_id, followed by a tagged open value of type
 * CSASN1Any. makeContents appends type_id and then value, and succeeds only if both additions
 * succeed. decodeContents decodes the two fields in that same order but ignores their individual
 * results and reports success whenever the contents are non-empty. get and set move both fields
 * through an EncodedFormat under the keys "type_id" and "value", each after setting the title.
 * Copying shares both item objects with the source.
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;

/**
* <p>AnotherName sequence</p>
*/

public class CSASN1AnotherName extends CSASN1Sequence {
	
	/**
	 * Declared and processed first in encode, decode, get and set.
	 */
	@TagName
	public CSASN1Item<CSASN1ObjectIdentifier> type_id = new CSASN1Item<CSASN1ObjectIdentifier>(CSASN1ObjectIdentifier.class,0,CSASN1Item.strNull);
		
	/**
	 * The tagged wrapper's inner type is CSASN1Any, so this field can carry any encoded type.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1Any>> value = new CSASN1Item<CSASN1Tagged<CSASN1Any>>(CSASN1Tagged.class,128,0,0,false,CSASN1Any.class,0,CSASN1Item.strNull);
	
	public CSASN1AnotherName() {
		super();
		
		// Written as the EncodedFormat title by get and set.
		nameOfIdentifier = "AnotherName";
	} // constructor
	
	public CSASN1AnotherName(CSASN1AnotherName in_copy) {
		super(in_copy);

		org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.DEBUG,"CSASN1AnotherName()");		
		
		try {
			nameOfIdentifier = "AnotherName";
			// Assigns references, so the new object and in_copy share both items.
			type_id = in_copy.type_id;
			value = in_copy.value;
			
		} catch (Exception ex) {
	        org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.FATAL,"constructor()",ex);
		} // catch
    } // constructor
	
	public void copy(CSASN1AnotherName in_copy) {		
		org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.DEBUG,"copy()");		
		
		super.copy(in_copy);
						
		// Shares type_id and value with in_copy, as the copy constructor does.
		type_id = in_copy.type_id;		
		value = in_copy.value;
    } // copy
	
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception 
	{
		org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.DEBUG,"makeContents()");
			
		try {
			// A false for type_id ends encoding before value is added.
			if (!super.addToContents(type_id, in_er)) {
				return false;
			} // if
			
			// Only a true from value yields true; a false from value falls through to the final
			// return false.
			if (super.addToContents(value, in_er)) {
				return true;
			} // if
			
		} catch (CSASN1Exception ex) {
			throw ex;		
		} catch (Exception ex) {
	        org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.FATAL,"makeContents()",ex);
	        // Anything other than CSASN1Exception is logged and rethrown wrapped, with code 999.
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
				// Empty contents are reported as false; this is the only way this method returns
				// false.
				return false;
			} // if
			
			
			// The boolean results of both calls are discarded, so a field that fails to decode
			// still leads to true. The order matches makeContents, with type_id before value.
			super.decodeFromContents(type_id, in_er);
			super.decodeFromContents(value, in_er);					
					
			return true;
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
				// buildMap runs only when a persistence mechanism is supplied.
				super.buildMap();
			} // if
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			type_id.get(io_oEncoded,oMech, "type_id");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			value.get(io_oEncoded,oMech, "value");
							
		} catch (Exception ex) {
			// Failures are logged at FATAL and swallowed, so the caller cannot tell whether either
			// field was written.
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
			type_id.set(io_oEncoded,oMech, "type_id");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			// set repeats get in reverse, without buildMap; an exception on type_id leaves value
			// unset.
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
