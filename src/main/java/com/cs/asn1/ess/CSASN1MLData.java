/*
 * Models an ASN.1 sequence of three fields: a mail-list identifier, an expansion time and a
 * receipt policy. It encodes and decodes them and moves their values to and from an EncodedFormat.
 * makeContents and decodeContents walk the three fields in the same fixed order, so that order is
 * the encoded order and must stay identical in both methods. get and set pass each field through
 * its CSASN1Item under a field name, with the sequence name as title. The copy constructor and
 * copy share the field items with the source rather than building new ones.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1MLData extends CSASN1Sequence
{
	@TagName
	public CSASN1Item<CSASN1EntityIdentifier> maillistidentifier = 
		new CSASN1Item<CSASN1EntityIdentifier>(
			CSASN1EntityIdentifier.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1GeneralizedTime> expansiontime = 
		new CSASN1Item<CSASN1GeneralizedTime>(
			CSASN1GeneralizedTime.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1MLReceiptPolicy> mlreceiptpolicy = 
		new CSASN1Item<CSASN1MLReceiptPolicy>(
			CSASN1MLReceiptPolicy.class, 1, CSASN1Item.strNull );

	public CSASN1MLData()
	{ 
		nameOfIdentifier = "MLData"; 
	}

	public CSASN1MLData(CSASN1MLData in_copy)
	{
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1MLData()");

		try
		{
			nameOfIdentifier = "MLData";

			// This is plain reference assignment. Afterwards the copy and in_copy hold the same
			// item objects, so a change to one's field item shows in the other.
			maillistidentifier = in_copy.maillistidentifier;
			expansiontime = in_copy.expansiontime;
			mlreceiptpolicy = in_copy.mlreceiptpolicy;
		}
		catch (Exception ex) 
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		} 
	}

	public void copy(CSASN1MLData in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		// The base copy runs first, and then the three field references are taken over from
		// in_copy.
		super.copy(in_copy);

		maillistidentifier = in_copy.maillistidentifier;
		expansiontime = in_copy.expansiontime;
		mlreceiptpolicy = in_copy.mlreceiptpolicy;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try
		{
			// Stops at the first field that addToContents rejects and returns false, so later
			// fields are not appended. A CSASN1Exception passes through unchanged, and any other
			// exception is logged and wrapped with code 999.
			if (addToContents (maillistidentifier, in_er) == false)  
				return false;

			if (addToContents (expansiontime, in_er) == false)  
				return false;

			if (addToContents (mlreceiptpolicy, in_er) == false)  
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
			throw new CSASN1Exception ( 999, getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

		try
		{
			// Empty contents give false and leave every field untouched.
			if (contents.size() <= 0)
				return false;

			// The results of decodeFromContents are not checked, so failure shows only as a thrown
			// CSASN1Exception. Other runtime exceptions are not caught here and reach the caller
			// unchanged.
			decodeFromContents (maillistidentifier, in_er);
			decodeFromContents (expansiontime, in_er);
			decodeFromContents (mlreceiptpolicy, in_er);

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
			// buildMap is called only when a mechanism is given; with null, the fields are still
			// written.
			if (oMech != null) {
				super.buildMap();
			}
			
			// The title is set before every field rather than once, so each field is written with
			// this sequence's name as its title.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			maillistidentifier.get(io_oEncoded, oMech, "maillistidentifier");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			expansiontime.get(io_oEncoded, oMech, "expansiontime");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			mlreceiptpolicy.get(io_oEncoded, oMech, "mlreceiptpolicy");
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
			maillistidentifier.set(io_oEncoded, oMech, "maillistidentifier");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			expansiontime.set(io_oEncoded, oMech, "expansiontime");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			mlreceiptpolicy.set(io_oEncoded, oMech, "mlreceiptpolicy");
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
