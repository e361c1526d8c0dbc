/*
 * Models an ASN.1 CHOICE among three tagged alternatives, none, insteadof and inadditionto, each
 * wrapping a different value type. Decoding picks exactly one alternative by comparing this
 * object's class type and tag number with each alternative's, in declaration order. Encoding
 * offers all three alternatives to addToContents in that same order. get and set move each
 * alternative to and from an EncodedFormat under its own field name. The copy constructor and copy
 * share the alternative items with the source.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Null;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1MLReceiptPolicy extends CSASN1Choice
{
	/**
	 * The three alternatives are built alike and differ only in the argument 0, 1 or 2 and the
	 * wrapped class. If two of them reported the same class type and tag number pair,
	 * decodeContents would always pick the earlier one.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1Null>> none = 
		new CSASN1Item<CSASN1Tagged<CSASN1Null>>(
			(Class<CSASN1Tagged<CSASN1Null>>)((Class)CSASN1Tagged.class),
			128,
			0,
			0, false, CSASN1Null.class,
			0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1InsteadOf>> insteadof = 
		new CSASN1Item<CSASN1Tagged<CSASN1InsteadOf>>(
			(Class<CSASN1Tagged<CSASN1InsteadOf>>)((Class)CSASN1Tagged.class),
			128,
			0,
			1, false, CSASN1InsteadOf.class,
			0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1InAdditionTo>> inadditionto = 
		new CSASN1Item<CSASN1Tagged<CSASN1InAdditionTo>>(
			(Class<CSASN1Tagged<CSASN1InAdditionTo>>)((Class)CSASN1Tagged.class),
			128,
			0,
			2, false, CSASN1InAdditionTo.class,
			0, CSASN1Item.strNull);

	public CSASN1MLReceiptPolicy()
	{ 
		nameOfIdentifier = "MLReceiptPolicy"; 
	}

	public CSASN1MLReceiptPolicy(CSASN1MLReceiptPolicy in_copy)
	{
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1MLReceiptPolicy()");

		try
		{
			nameOfIdentifier = "MLReceiptPolicy";
			
			// This is reference assignment, so the new choice and in_copy hold the same three item
			// objects afterwards.
			none = in_copy.none;
			insteadof = in_copy.insteadof;
			inadditionto = in_copy.inadditionto;
		}
		catch (Exception ex) 
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		} 
	}

	public void copy(CSASN1MLReceiptPolicy in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);

		none = in_copy.none;
		insteadof = in_copy.insteadof;
		inadditionto = in_copy.inadditionto;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try
		{
			// Every alternative is passed to addToContents, whichever one was decoded or set. A
			// false from any of them stops the encode at that point.
			if (addToContents (none, in_er) == false)  
				return false;

			if (addToContents (insteadof, in_er) == false)  
				return false;

			if (addToContents (inadditionto, in_er) == false) 
				return false;

			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception (999, getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

		try
		{
			// Empty contents return false before any alternative is compared.
			if (contents.size() <= 0)
				return false;

			// Example: if the decoded header matches insteadof's class type and tag number, the
			// first test fails and the second passes. Only insteadof is decoded, and its result
			// becomes the return value; none and inadditionto stay as they were.
			if (this.classType == none.getClassType() && this.tagNumber == none.getTagNumber())
				return decodeFromContents(none, in_er);

			if (this.classType == insteadof.getClassType() && this.tagNumber == insteadof.getTagNumber())
				return decodeFromContents(insteadof, in_er);

			if (this.classType == inadditionto.getClassType() && this.tagNumber == inadditionto.getTagNumber())
				return decodeFromContents(inadditionto, in_er);

			// When no alternative matches, nothing is decoded, yet the method still reports
			// success.
			return true;
		}	       
		catch (CSASN1Exception ex)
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
			// buildMap runs only when a mechanism is given; the three alternatives are written
			// either way.
			if (oMech != null) {
				super.buildMap();
			}
			
			// The title is set again before each alternative, so each one is written with this
			// choice's name as its title.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			none.get(io_oEncoded, oMech, "none");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			insteadof.get(io_oEncoded, oMech, "insteadof");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			inadditionto.get(io_oEncoded, oMech, "inadditionto");
		} 
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

		try
		{
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			none.set(io_oEncoded, oMech, "none");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			insteadof.set(io_oEncoded, oMech, "insteadof");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			inadditionto.set(io_oEncoded, oMech, "inadditionto");
		}
		catch (Exception ex)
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
