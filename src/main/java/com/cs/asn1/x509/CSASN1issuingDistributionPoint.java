/*
 * Models the IssuingDistributionPoint structure as an ASN.1 sequence of five optional,
 * context-tagged fields, each held in a CSASN1Item wrapper. makeContents encodes the fields into
 * the sequence contents in tag order [0] to [4], and decodeContents reads them back in that same
 * order, so the two lists must stay aligned. get and set move the same five fields to and from an
 * EncodedFormat, each under this sequence's name plus the field's own label. The copy constructor
 * and copy share item instances with the source rather than duplicating them.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Boolean;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1issuingDistributionPoint extends CSASN1Sequence
{
	
	// context-specific tags [0]..[4] of the IssuingDistributionPoint fields
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1DistributionPointName>> distributionpoint =
			new CSASN1Item<CSASN1Tagged<CSASN1DistributionPointName>>
			(
					CSASN1Tagged.class,
					128,
					0,
					0,
					false,
					CSASN1DistributionPointName.class,
					1,
					CSASN1Item.strNull
			);
	
	/**
	 * Tag [1]. The three Boolean items differ from the [0] and [3] items only in passing 2 and
	 * CSASN1Item.strFalse where those pass 1 and strNull.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1Boolean>> onlycontainsusercerts =
			new CSASN1Item<CSASN1Tagged<CSASN1Boolean>>
			(
					CSASN1Tagged.class,
					128,
					0,
					1,
					false,
					CSASN1Boolean.class,
					2,
					CSASN1Item.strFalse
			);
	
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1Boolean>> onlycontainscacerts =
			new CSASN1Item<CSASN1Tagged<CSASN1Boolean>>
			(
					CSASN1Tagged.class,
					128,
					0,
					2,
					false,
					CSASN1Boolean.class,
					2,
					CSASN1Item.strFalse
			);
	
	/**
	 * Tag [3], a reason-flags value, built with the same arguments as the [0] item apart from its
	 * tag number and content class.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1ReasonFlags>> onlysomereasons =
			new CSASN1Item<CSASN1Tagged<CSASN1ReasonFlags>>
			(
					CSASN1Tagged.class,
					128,
					0,
					3,
					false,
					CSASN1ReasonFlags.class,
					1,
					CSASN1Item.strNull
			);
	
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1Boolean>> indirectcrl =
			new CSASN1Item<CSASN1Tagged<CSASN1Boolean>>
			(
					CSASN1Tagged.class,
					128,
					0,
					4,
					false,
					CSASN1Boolean.class,
					2,
					CSASN1Item.strFalse
			);
	
	public CSASN1issuingDistributionPoint()
	{
		super();
		// getNameOfIdentifier returns this name, and get and set use it as the title for every
		// field.
		nameOfIdentifier = "issuingDistributionPoint";
	}
	
	public CSASN1issuingDistributionPoint(CSASN1issuingDistributionPoint
			in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).
				log(Level.DEBUG,"CSASN1issuingDistributionPoint()");
		try
		{
			nameOfIdentifier = "issuingDistributionPoint";
			// Plain reference assignment, so this object and in_copy share the same five item
			// objects and a change made through one is seen through the other.
			distributionpoint = in_copy.distributionpoint;
			onlycontainsusercerts = in_copy.onlycontainsusercerts;
			onlycontainscacerts = in_copy.onlycontainscacerts;
			onlysomereasons = in_copy.onlysomereasons;
			indirectcrl = in_copy.indirectcrl;
		}
		catch(Exception ex)
		{
			// Any exception is logged and swallowed, so construction still completes with
			// whichever fields were assigned before the failure.
			Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);			
		}
	}
	
	public void copy(CSASN1issuingDistributionPoint in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
		
		// Superclass state is copied first, then the five items are shared by reference, as in the
		// copy constructor.
		distributionpoint = in_copy.distributionpoint;
		onlycontainsusercerts = in_copy.onlycontainsusercerts;
		onlycontainscacerts = in_copy.onlycontainscacerts;
		onlysomereasons = in_copy.onlysomereasons;
		indirectcrl = in_copy.indirectcrl;
	}
	
	@Override
	public boolean makeContents(byte in_er)
				throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
		
		try
		{
			// Fields are appended in tag order [0] to [4]. The first one addToContents rejects
			// makes the method return false, and the later fields are not added.
			if(!addToContents(distributionpoint,in_er))
				return false;
			if(!addToContents(onlycontainsusercerts,in_er))
				return false;
			if(!addToContents(onlycontainscacerts,in_er))
				return false;
			if(!addToContents(onlysomereasons,in_er))
				return false;
			if(!addToContents(indirectcrl,in_er))
				return false;
		}
		catch(CSASN1Exception ex)
		{
			// ASN.1 errors pass through unchanged. Anything else is logged and wrapped below in a
			// CSASN1Exception with code 999 and the original exception as its cause.
			throw ex;
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()",ex);
			
			// not supposed to get here
			throw new CSASN1Exception
			(
					999L,
					this.getClass().getCanonicalName(),
					"unknow exception",
					ex
			);
		}
		return true;
	}
	
	@Override
	public boolean decodeContents(byte in_er)
				throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");
		try
		{
			// With empty contents there is nothing to decode, so the method returns false and
			// leaves all five items untouched.
			if(contents.size() > 0)
			{
				// This must follow the same order in which makeContents writes the fields.
				decodeFromContents(distributionpoint,in_er);
				decodeFromContents(onlycontainsusercerts,in_er);
				decodeFromContents(onlycontainscacerts,in_er);
				decodeFromContents(onlysomereasons,in_er);
				decodeFromContents(indirectcrl,in_er);
			}
			else
			{
				return false;
			}
		}
		catch(CSASN1Exception ex)
		{
			throw ex;			
		}
		return true;
	}
	
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");
		try
		{
			// The superclass map is built only when a mechanism is supplied. With a null oMech the
			// fields are handled without it.
			if(oMech != null)
			{
				super.buildMap();
			}

			// The title is reset before every field, so each one is reported under this sequence's
			// name, with its own label as the third argument.
			io_oEncoded.setTitle(getNameOfIdentifier());
			distributionpoint.get(io_oEncoded,oMech,"distributionpoint");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			onlycontainsusercerts.get(io_oEncoded,oMech,
					"onlycontainsusercerts");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			onlycontainscacerts.get(io_oEncoded,oMech,
					"onlycontainscacerts");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			onlysomereasons.get(io_oEncoded,oMech,
					"onlysomereasons");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			indirectcrl.get(io_oEncoded,oMech,
					"indirectcrl");
		}
		catch(Exception ex)
		{
			// A failure is logged and swallowed, and the fields after the failing one are skipped.
			Logger.getLogger(getClass()).log(Level.FATAL,"get()",ex);			
		}
	}
	
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"set()");

		try
		{
			// Unlike get, this method builds no superclass map before the fields are processed.
			io_oEncoded.setTitle(getNameOfIdentifier());
			distributionpoint.set(io_oEncoded,oMech,"distributionpoint");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			onlycontainsusercerts.set(io_oEncoded,oMech,
					"onlycontainsusercerts");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			onlycontainscacerts.set(io_oEncoded,oMech,
					"onlycontainscacerts");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			onlysomereasons.set(io_oEncoded,oMech,
					"onlysomereasons");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			indirectcrl.set(io_oEncoded,oMech,
					"indirectcrl");
		}
		catch(Exception ex)
		{
			// As in get, errors are logged rather than thrown, and the remaining fields are
			// skipped.
			Logger.getLogger(getClass()).log(Level.FATAL,"set()",ex);			
		}
	}

	@Override
	public Object clone()
			throws CloneNotSupportedException
	{
		// Delegates wholly to the superclass. The five item fields get no extra handling here.
		return super.clone();
	}

}
