/*
 * Represents a two-member ASN.1 SEQUENCE whose members each wrap a CSASN1SkipCerts in a
 * CSASN1Tagged item, and converts it between encoded contents and an EncodedFormat. makeContents
 * and decodeContents process requireexplicitpolicy and then inhibitpolicymapping through the
 * inherited CSASN1Sequence helpers and contents state. get and set move the same two members in
 * the same order to or from an EncodedFormat under the "PolicyConstraints" title.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PolicyConstraints extends CSASN1Sequence
{

	/**
	 * The two members are constructed with identical arguments except the fourth, which is 0 here
	 * and 1 for inhibitpolicymapping.
	 */
	@SuppressWarnings("unchecked")
	@TagName
    public CSASN1Item<CSASN1Tagged<CSASN1SkipCerts>>		requireexplicitpolicy	= new CSASN1Item(CSASN1Tagged.class, 0x80, 0, 0, false, CSASN1SkipCerts.class, 1, CSASN1Item.strNull);
	@SuppressWarnings("unchecked")
	@TagName
    public CSASN1Item<CSASN1Tagged<CSASN1SkipCerts>>		inhibitpolicymapping	= new CSASN1Item(CSASN1Tagged.class, 0x80, 0, 1, false, CSASN1SkipCerts.class, 1, CSASN1Item.strNull);

	public CSASN1PolicyConstraints()
	{
		nameOfIdentifier = "PolicyConstraints";
	}

	public CSASN1PolicyConstraints(CSASN1PolicyConstraints in_copy)
	{
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PolicyConstraints()");
		
		try
		{
			nameOfIdentifier = "PolicyConstraints";
			// Only references are copied, so this object and in_copy hold the same CSASN1Item
			// instances for both members.
			requireexplicitpolicy = in_copy.requireexplicitpolicy;
			inhibitpolicymapping = in_copy.inhibitpolicymapping;
		}
		catch (Exception ex)
		{
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	public void copy(CSASN1PolicyConstraints in_copy)
	{
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		
		requireexplicitpolicy = in_copy.requireexplicitpolicy;
		inhibitpolicymapping = in_copy.inhibitpolicymapping;
	}

	/**
	 * A false from addToContents for requireexplicitpolicy returns false immediately, so
	 * inhibitpolicymapping is not added. CSASN1Exception is rethrown unchanged; any other
	 * exception is logged at FATAL and wrapped in a CSASN1Exception with code 999.
	 */
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try
		{
			if(!addToContents(requireexplicitpolicy, in_er)) return false;
			if(!addToContents(inhibitpolicymapping, in_er)) return false;
			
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
	 * Unlike makeContents, only CSASN1Exception is caught, so other exceptions from decoding
	 * escape without being wrapped.
	 */
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

		try
		{
			// No contents means false is returned and neither member is decoded; otherwise the
			// members are read in the order makeContents writes them.
			if(contents.size() <= 0) return false;
			
			decodeFromContents(requireexplicitpolicy, in_er);
			decodeFromContents(inhibitpolicymapping, in_er);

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
    		 // The map is built only when a mechanism is present; set does not call buildMap.
    		 if(oMech != null) super.buildMap();
    		 
    		 // The title is reset before each member so both are handled under
    		 // "PolicyConstraints". Exceptions are logged and swallowed, so the caller sees no
    		 // failure, and a failure on requireexplicitpolicy means inhibitpolicymapping is
    		 // skipped.
    		 io_oEncoded.setTitle(getNameOfIdentifier());
    		 requireexplicitpolicy.get(io_oEncoded, oMech, "requireexplicitpolicy");
    		 io_oEncoded.setTitle(getNameOfIdentifier());
    		 inhibitpolicymapping.get(io_oEncoded, oMech, "inhibitpolicymapping");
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
			requireexplicitpolicy.set(io_oEncoded, oMech, "requireexplicitpolicy");
			io_oEncoded.setTitle(getNameOfIdentifier());
			inhibitpolicymapping.set(io_oEncoded, oMech, "inhibitpolicymapping");
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"set()", ex);
		}
    }

	/**
	 * Cloning is left entirely to the superclass; neither member gets separate handling here.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
