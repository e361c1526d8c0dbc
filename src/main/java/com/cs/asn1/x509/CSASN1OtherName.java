/*
 * Represents an ASN.1 SEQUENCE pairing an object identifier, type_id, with a tagged CSASN1Any
 * value, and converts it between encoded contents and an EncodedFormat. Both directions handle
 * type_id first and value second through the inherited CSASN1Sequence helpers. get and set carry
 * the same pair to or from an EncodedFormat under the "OtherName" title.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1OtherName extends CSASN1Sequence
{
	@TagName
	public CSASN1Item<CSASN1ObjectIdentifier>		type_id	= new CSASN1Item<CSASN1ObjectIdentifier>(CSASN1ObjectIdentifier.class, 0, CSASN1Item.strNull);
	/**
	 * value wraps CSASN1Any, so this class does not fix what type its content holds.
	 */
	@SuppressWarnings("unchecked")
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1Any >>		value	= new CSASN1Item(CSASN1Tagged.class, 0x80, 0, 0, false, CSASN1Any.class, 0, CSASN1Item.strNull);

	public CSASN1OtherName()
	{
		nameOfIdentifier = "OtherName";
	}

	public CSASN1OtherName(CSASN1OtherName in_copy)
	{
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1OtherName()");

		try
		{
			nameOfIdentifier = "OtherName";
			// Assignment shares the two CSASN1Item instances with in_copy rather than duplicating
			// them.
			type_id = in_copy.type_id;
			value = in_copy.value;
		}
		catch (Exception ex)
		{
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1OtherName in_copy)
	{
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

		type_id = in_copy.type_id;
		value = in_copy.value;
	}

	/**
	 * type_id must be added successfully before value is tried; a false from either returns false.
	 * Non-CSASN1Exception failures are logged at FATAL and rethrown wrapped with code 999.
	 */
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try
		{
			if(!addToContents(type_id, in_er)) return false;
			if(!addToContents(value, in_er)) return false;
			
			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	/**
	 * Only CSASN1Exception is caught, so other exceptions thrown while decoding pass through
	 * unwrapped.
	 */
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

		try
		{
			// Empty contents return false before either member is decoded; otherwise the read
			// order matches the write order in makeContents.
			if(contents.size() <= 0) return false;

			decodeFromContents(type_id, in_er);
			decodeFromContents(value, in_er);

			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
	}



    public void get(com.cs.util.encode.EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");

    	 try
    	 {
    		 // buildMap is called only when oMech is non-null.
    		 if(oMech != null) super.buildMap();
    		 
    		 // The title is set again before value so both members use "OtherName". Exceptions are
    		 // logged and not rethrown, and a failure on type_id skips value.
    		 io_oEncoded.setTitle(getNameOfIdentifier());
    		 type_id.get(io_oEncoded, oMech, "type_id");
    		 io_oEncoded.setTitle(getNameOfIdentifier());
    		 value.get(io_oEncoded, oMech, "value");
    	 }
         catch (Exception ex )
         {
        	 Logger.getLogger(getClass()).log(Level.FATAL,"get()", ex);
         }
    }

    public void set(com.cs.util.encode.EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"set()");

	   	try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
			type_id.set(io_oEncoded, oMech, "type_id");
			io_oEncoded.setTitle(getNameOfIdentifier());
			value.set(io_oEncoded, oMech, "value");
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"set()", ex);
		}
    }

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
