/*
 * Models a two-field ASN.1 sequence, require-explicit-policy and inhibit-policy-mapping, each held
 * as a tagged item that wraps a CSASN1SkipCerts. makeContents adds the fields in a fixed order and
 * decodeContents reads them in that same order, so the two methods must change together. get and
 * set hand each field to the EncodedFormat under this type's title, and get builds the superclass
 * map first when a mechanism is supplied. The copy constructor and copy() share the two holders
 * with the source instead of duplicating them.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PolicyConstraints extends CSASN1Sequence
{
	// ============
	// Declaration
	// ============
	
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1SkipCerts>>  requireexplicitpolicy = 
		new CSASN1Item<CSASN1Tagged<CSASN1SkipCerts>>(CSASN1Tagged.class,
														128,
														0,
														0,
														false,
														CSASN1SkipCerts.class,
														1,
														CSASN1Item.strNull);
	
	
	/**
	 * Built with the same arguments as requireexplicitpolicy except the fourth, 1 instead of 0.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1SkipCerts>>  inhibitpolicymapping = 
		new CSASN1Item<CSASN1Tagged<CSASN1SkipCerts>>(CSASN1Tagged.class,
														128,
														0,
														1,
														false,
														CSASN1SkipCerts.class,
														1,
														CSASN1Item.strNull);
	
	
	// =============
	// Constructors
	// =============
	
	public CSASN1PolicyConstraints()
	{
		super();
		
		nameOfIdentifier = "PolicyConstraints";
	}
	
	public CSASN1PolicyConstraints(CSASN1PolicyConstraints in_copy)
	{	
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PolicyConstraints()");
		
		try
		{
			nameOfIdentifier = "PolicyConstraints";
			
			// Holder references are copied, not the values, so a later decode into either object
			// changes both.
			requireexplicitpolicy = in_copy.requireexplicitpolicy;
			inhibitpolicymapping = in_copy.inhibitpolicymapping;
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	
	// ======
	// copy()
	// ======
	
	public void copy(CSASN1PolicyConstraints in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		
		super.copy(in_copy);
		
		requireexplicitpolicy = in_copy.requireexplicitpolicy;
		inhibitpolicymapping = in_copy.inhibitpolicymapping;
	}
	
	
	// =====================
	// Implemented Abstract
	// =====================
	
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		
		try
		{
			// The order here must match decodeContents; a false from requireexplicitpolicy returns
			// at once, and inhibitpolicymapping is never added.
			if(this.addToContents(requireexplicitpolicy, in_er) == false)
			{
				return false;
			}
			
			if(this.addToContents(inhibitpolicymapping, in_er) == false)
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
			// Empty contents return false and leave both fields as they were.
			if(contents.size() <= 0)
			{
				return false;
			}
			
			// Decode requireexplicitpolicy field
			
			this.decodeFromContents(requireexplicitpolicy,in_er);
			
			// Decode inhibitpolicymapping field
			
			this.decodeFromContents(inhibitpolicymapping,in_er);
			
			return true;
		}
		catch(CSASN1Exception ex)
		{
			// Only CSASN1Exception is caught here; any other runtime exception passes out
			// unwrapped, whereas makeContents wraps such exceptions.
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
			// The map is built only for a non-null mechanism; with null, both fields are still
			// written to io_oEncoded.
			if(oMech != null)
			{
				super.buildMap();
			}
			
			// The title is set before each field so both fields are written under this type's
			// name, each with its own label.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.requireexplicitpolicy.get(io_oEncoded, oMech, "requireexplicitpolicy");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.inhibitpolicymapping.get(io_oEncoded, oMech, "inhibitpolicymapping");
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
			// Same pattern as get, without the map step: the title is set, then each field's set
			// is called with its label.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.requireexplicitpolicy.set(io_oEncoded, oMech, "requireexplicitpolicy");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.inhibitpolicymapping.set(io_oEncoded, oMech, "inhibitpolicymapping");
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
