/*
 * Models a two-field ASN.1 sequence that pairs an enumerated value with an extensions value, each
 * held in its own CSASN1Item. makeContents adds the enumerated field before the extensions field,
 * and decodeContents reads them in that same order. get and set pass both fields to the
 * EncodedFormat under this type's title, and get builds the superclass map first when a mechanism
 * is given. Copies share the field holders with their source.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1RevReq extends CSASN1Sequence
{
	// ============
	// Declaration
	// ============
	
	@TagName
	public CSASN1Item<CSASN1EnuRevReq> enurevreq =
		new CSASN1Item<CSASN1EnuRevReq>(CSASN1EnuRevReq.class,
														0,
														CSASN1Item.strNull);
	
	/**
	 * Built like enurevreq apart from its type and the second argument, 1 instead of 0.
	 */
	@TagName
	public CSASN1Item<CSASN1SignPolExtensions> exrevreq =
		new CSASN1Item<CSASN1SignPolExtensions>(CSASN1SignPolExtensions.class,
														1,
														CSASN1Item.strNull);
	
	// =============
	// Constructors
	// =============
	
	public CSASN1RevReq()
	{
		super();
		
		nameOfIdentifier = "RevReq";
	}
	
	public CSASN1RevReq(CSASN1RevReq in_copy)
	{	
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1RevReq()");
		
		try
		{
			nameOfIdentifier = "RevReq";
			
			// Holder references are copied, so this object and in_copy share both fields.
			enurevreq = in_copy.enurevreq;
			exrevreq = in_copy.exrevreq;
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	
	// ======
	// copy()
	// ======
	
	public void copy(CSASN1RevReq in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		
		super.copy(in_copy);
		
		enurevreq = in_copy.enurevreq;
		exrevreq = in_copy.exrevreq;
	}
	
	
	// =====================
	// Implemented Abstract
	// =====================
	
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		
		try
		{
			// The enumerated field must come first, to match decodeContents; if it is rejected,
			// false is returned and exrevreq is never added.
			if(this.addToContents(enurevreq, in_er) == false)
			{
				return false;
			}
			
			if(this.addToContents(exrevreq, in_er) == false)
			{
				return false;
			}
		}
		catch(CSASN1Exception ex)
		{
			throw ex;
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, getClass().getCanonicalName(), "unknow exception", ex);
		}
		
		return true;
	}
	
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		
		try
		{
			// Empty contents return false and leave both fields unchanged.
			if(contents.size() <= 0)
			{
				return false;
			}
			
			// Decode enurevreq field
			
			this.decodeFromContents(enurevreq,in_er);
			
			// Decode exrevreq field
			
			this.decodeFromContents(exrevreq,in_er);
			
			return true;
		}
		catch(CSASN1Exception ex)
		{
			// Only CSASN1Exception is caught; other exceptions propagate as they are, unlike in
			// makeContents.
			throw ex;
		}
	}
	
	
	// =====
	// get()
	// =====
	
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");
		
		try
		{
			// The superclass map is built only when oMech is non-null; the fields are passed on
			// either way.
			if(oMech != null)
			{
				super.buildMap();
			}
			
			// The title is reset before each field so both go out under this type's name, each
			// with its own label.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.enurevreq.get(io_oEncoded, oMech, "enurevreq");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.exrevreq.get(io_oEncoded, oMech, "exrevreq");
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}
	
	
	// =====
	// set()
	// =====
	
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"set()");
		
		try
		{
			// Same order as get, without the map step.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.enurevreq.set(io_oEncoded, oMech, "enurevreq");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.exrevreq.set(io_oEncoded, oMech, "exrevreq");
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	
	// =======
	// clone()
	// =======
	
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
