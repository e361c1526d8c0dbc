/*
 * Represents a two-member ASN.1 SEQUENCE, an organization CSASN1DisplayText followed by a
 * CSASN1NoticeNumbers list, and converts it between encoded contents and an EncodedFormat.
 * Encoding and decoding both visit organization before noticenumbers through the inherited
 * CSASN1Sequence helpers. As a result, the nested CSASN1NoticeNumbers performs its own SEQUENCE OF
 * encoding or decoding inside this one. get and set follow the same order under the
 * "NoticeReference" title.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1NoticeReference extends CSASN1Sequence
{
	@TagName
	public CSASN1Item<CSASN1DisplayText>	organization	= new CSASN1Item<CSASN1DisplayText>(CSASN1DisplayText.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1NoticeNumbers>	noticenumbers	= new CSASN1Item<CSASN1NoticeNumbers>(CSASN1NoticeNumbers.class, 0, CSASN1Item.strNull);

	public CSASN1NoticeReference()
	{
		nameOfIdentifier = "NoticeReference";
	}

	public CSASN1NoticeReference(CSASN1NoticeReference in_copy)
	{
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1NoticeReference()");

		try
		{
			nameOfIdentifier = "NoticeReference";
			organization = in_copy.organization;
			// Both members are shared by reference with in_copy, not duplicated, so changes
			// through either object's items are visible in both.
			noticenumbers = in_copy.noticenumbers;
		}
		catch (Exception ex)
		{
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1NoticeReference in_copy)
	{
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

		organization = in_copy.organization;
		noticenumbers = in_copy.noticenumbers;
	}

	/**
	 * Returns false as soon as organization cannot be added, without trying noticenumbers. A
	 * CSASN1Exception is rethrown as is; other exceptions are logged and wrapped with code 999.
	 */
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try
		{
			if(!addToContents(organization, in_er)) return false;
			if(!addToContents(noticenumbers, in_er)) return false;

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
	 * Only CSASN1Exception is caught, so any other exception from decoding either member
	 * propagates unwrapped.
	 */
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try
		{
			// With no contents, false is returned and neither member is decoded.
			if(contents.size() <= 0) return false;

			decodeFromContents(organization, in_er);
			decodeFromContents(noticenumbers, in_er);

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
    		 // The map is built only when a mechanism is supplied; set has no such step.
    		 if(oMech != null) super.buildMap();
    		 
    		 // Resetting the title before each member keeps both under "NoticeReference". An
    		 // exception is logged and swallowed, so a failure on organization silently skips
    		 // noticenumbers.
    		 io_oEncoded.setTitle(getNameOfIdentifier());
    		 organization.get(io_oEncoded, oMech, "organization");
    		 io_oEncoded.setTitle(getNameOfIdentifier());
    		 noticenumbers.get(io_oEncoded, oMech, "noticenumbers");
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
			organization.set(io_oEncoded, oMech, "organization");
			io_oEncoded.setTitle(getNameOfIdentifier());
			noticenumbers.set(io_oEncoded, oMech, "noticenumbers");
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
