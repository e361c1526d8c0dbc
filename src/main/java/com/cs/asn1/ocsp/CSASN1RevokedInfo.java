/*
 * Models a revocation record as an ASN.1 sequence of two fields: a generalized time followed by a
 * tagged CRL reason. makeContents and decodeContents handle the fields in that fixed order through
 * the inherited addToContents and decodeFromContents. get and set pass the same two fields to an
 * EncodedFormat, each under its own field name. Copies share both field items with their source.
 */
package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1CRLReason;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1RevokedInfo extends CSASN1Sequence
{
	@TagName 
	public CSASN1Item<CSASN1GeneralizedTime> revocationtime = new CSASN1Item<CSASN1GeneralizedTime>(CSASN1GeneralizedTime.class, 0, CSASN1Item.strNull);
	/**
	 * Unlike revocationtime, the reason is held inside a CSASN1Tagged wrapper whose inner type is
	 * CSASN1CRLReason.
	 */
	@TagName 
	public CSASN1Item<CSASN1Tagged<CSASN1CRLReason>> revocationreason = new CSASN1Item<CSASN1Tagged<CSASN1CRLReason>>(CSASN1Tagged.class, 128, 0, 0, false, CSASN1CRLReason.class, 1, CSASN1Item.strNull);
	
	public CSASN1RevokedInfo()
	{
		nameOfIdentifier = "RevokedInfo"; 
	}
	
	public CSASN1RevokedInfo(CSASN1RevokedInfo in_copy) 
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1RevokedInfo()");
		try 
		{
			nameOfIdentifier = "RevokedInfo"; 
			revocationtime = in_copy.revocationtime; 

			revocationreason = in_copy.revocationreason; 

		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
		
	}
	
	public void copy(CSASN1RevokedInfo in_copy) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		revocationtime = in_copy.revocationtime; 

		revocationreason = in_copy.revocationreason; 

	}
	
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			// If the time cannot be added, false is returned before the reason is tried. True
			// requires both additions to succeed; a failed reason falls through to the final
			// return false.
			if(! addToContents(revocationtime, in_er))
			{
				return false;
			}

			if(addToContents(revocationreason, in_er))
			{
				return true;
			}

		}
		catch(CSASN1Exception ex)
		{
			throw ex;
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(),
					"unknow exception", ex);
		}
		return false;
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try
		{
			// Empty contents return false without decoding either field. Only CSASN1Exception is
			// caught here, so other runtime exceptions pass through unwrapped, unlike in
			// makeContents.
			if (contents.size() <= 0)
			{
				return false;
			}
			decodeFromContents(revocationtime, in_er);

			decodeFromContents(revocationreason, in_er);

			return true;
		}
		catch(CSASN1Exception ex)
		{
			throw ex;
		}
	}
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try
		{
			// buildMap runs only when a mechanism is supplied. With a null oMech the field calls
			// below still run and receive the null.
			if(oMech != null)
			{
				super.buildMap();
			}
			

			// The title is set again before each field, so every field is reported under this
			// sequence's identifier whatever title the previous field's call left in place.
			io_oEncoded.setTitle(getNameOfIdentifier()); 
			revocationtime.get(io_oEncoded, oMech, "revocationtime");

			io_oEncoded.setTitle(getNameOfIdentifier()); 
			revocationreason.get(io_oEncoded, oMech, "revocationreason");

			
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier()); 
			revocationtime.set(io_oEncoded, oMech, "revocationtime");

			io_oEncoded.setTitle(getNameOfIdentifier()); 
			revocationreason.set(io_oEncoded, oMech, "revocationreason");

		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
