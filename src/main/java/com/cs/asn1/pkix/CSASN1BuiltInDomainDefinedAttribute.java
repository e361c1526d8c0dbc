/*
 * Represents a pair of printable strings, type then value, and carries them between the encoded
 * contents and an EncodedFormat. The encoding methods and the EncodedFormat methods all handle
 * type before value. Copying shares the two items with the source.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1PrintableString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1BuiltInDomainDefinedAttribute extends CSASN1Sequence {

	/**
	 * Both items use argument 0 and strNull, the same arguments
	 * CSASN1BuiltInDomainDefinedAttributes uses when it creates an element during decoding.
	 */
	@TagName public CSASN1Item<CSASN1PrintableString> type = new CSASN1Item<>(CSASN1PrintableString.class,0,CSASN1Item.strNull);
	@TagName public CSASN1Item<CSASN1PrintableString> value = new CSASN1Item<>(CSASN1PrintableString.class,0,CSASN1Item.strNull);

	public CSASN1BuiltInDomainDefinedAttribute() {
		super();
		nameOfIdentifier = "BuiltInDomainDefinedAttribute"; 
	}

	public CSASN1BuiltInDomainDefinedAttribute(CSASN1BuiltInDomainDefinedAttribute in_copy) {
		super(in_copy); 
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1BuiltInDomainDefinedAttribute()");
		try{
			nameOfIdentifier = "BuiltInDomainDefinedAttribute"; 
			// Reference assignment, so the copy and its source share the same type and value
			// items.
			type = in_copy.type;
			value = in_copy.value;
		} 
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL,"constructor()", ex);
		}
	}

	public void copy (CSASN1BuiltInDomainDefinedAttribute in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy (in_copy);
		type = in_copy.type;
		value = in_copy.value;
	}

	/**
	 * Adds type, then value; if either is refused the method returns false, and unexpected
	 * exceptions are logged and become CSASN1Exception code 999.
	 */
	@Override
	public boolean makeContents (byte in_er)
			throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
		try
		{
			if (!addToContents (type, in_er))
				return false;
			if (!addToContents (value, in_er))
				return false;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()", ex);
			throw new CSASN1Exception(999,getClass().getCanonicalName(),"unknow exception", ex);
		} 
		return true;
	}

	@Override
	public boolean decodeContents (byte in_er)
			throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");
		try {
			// An empty contents list returns false; otherwise type is decoded before value,
			// matching the order makeContents uses.
			if (contents.size()<=0 )
				return false;
			decodeFromContents (type, in_er);
			decodeFromContents(value, in_er);
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		return true;
	}


	@Override
	public void get (EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");
		try
		{
			// buildMap is called only when oMech is not null.
			if(oMech!=null)
				super.buildMap();
			// The title is reset before each field so that both fields are written under this
			// type's name.
			io_oEncoded.setTitle(getNameOfIdentifier());
			type.get(io_oEncoded, oMech, "type");
			io_oEncoded.setTitle(getNameOfIdentifier());
			value.get(io_oEncoded, oMech, "value");
		} 	
		
		catch (Exception ex) {
			// Exceptions are logged and not rethrown, so the caller sees no failure.
			Logger.getLogger(getClass()).log(Level.FATAL,"get()", ex);
		}
	}

	@Override
	public void set (EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"set()");
		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
			type.set(io_oEncoded, oMech, "type");
			io_oEncoded.setTitle(getNameOfIdentifier());
			value.set(io_oEncoded, oMech, "value");
		} 	
		
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL,"set()", ex);
		}
	}
	
	/**
	 * Relies entirely on the superclass clone; no field is handled here.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}


}
