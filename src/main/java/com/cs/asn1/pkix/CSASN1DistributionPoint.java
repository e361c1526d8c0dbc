/*
 * Models a sequence of three tagged fields (distribution point name, reason flags and issuer
 * names), each wrapped in CSASN1Tagged around its own type. makeContents adds the fields in
 * declaration order, and decodeContents decodes all three in the same order. The get and set
 * methods move the fields to and from an EncodedFormat under fixed keys, and copying shares the
 * field objects with the source.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1DistributionPoint extends CSASN1Sequence {

	/**
	 * The three items differ in their boolean argument: distributionpoint passes false and the
	 * other two pass true. Their declaration order is the encode and decode order.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1DistributionPointName>> distributionpoint		=	new CSASN1Item<CSASN1Tagged<CSASN1DistributionPointName>>(CSASN1Tagged.class, 128, 0, 0, false, CSASN1DistributionPointName.class, 1, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1ReasonFlags>> reasons							=	new CSASN1Item<CSASN1Tagged<CSASN1ReasonFlags>>(CSASN1Tagged.class, 128, 0, 1, true, CSASN1ReasonFlags.class, 1, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1GeneralNames>> crlissuer						=	new CSASN1Item<CSASN1Tagged<CSASN1GeneralNames>>(CSASN1Tagged.class, 128, 0, 2, true, CSASN1GeneralNames.class, 1, CSASN1Item.strNull);


	public	CSASN1DistributionPoint()
	{
		super();
		nameOfIdentifier	=	"DistributionPoint";
	}

	/**
	 * Fields are copied by reference, so both objects share the same three items. Errors are
	 * logged and swallowed.
	 */
	public	CSASN1DistributionPoint(CSASN1DistributionPoint in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1DistributionPoint()");
		
		try
		{

			nameOfIdentifier	=	"DistributionPoint";
			distributionpoint	=	in_copy.distributionpoint;
			reasons				=	in_copy.reasons;
			crlissuer			=	in_copy.crlissuer;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	/**
	 * Shares the items with in_copy like the constructor, but any exception reaches the caller.
	 */
	public	void	copy(CSASN1DistributionPoint in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		
		super.copy(in_copy);
		distributionpoint	=	in_copy.distributionpoint;
		reasons				=	in_copy.reasons;
		crlissuer			=	in_copy.crlissuer;
	}

	@Override
	public	boolean	makeContents(byte in_er) throws	CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		
		try
		{
			// Returns false at the first field that cannot be added, so the later fields are left
			// out of the contents.
			if( ! addToContents(distributionpoint, in_er) )
				return false;
			if( ! addToContents(reasons, in_er) )
				return false;
			if( ! addToContents(crlissuer, in_er) )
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
			// Any non-ASN.1 failure becomes a CSASN1Exception with code 999.
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	@Override
	public	boolean	decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		
		try
		{
			// An empty sequence reports false instead of throwing.
			if( contents.size() <= 0 )
				return false;
			// All three fields are decoded in sequence order and their return values are
			// discarded, so once the contents are non-empty the method returns true unless an
			// exception is thrown.
			decodeFromContents(distributionpoint, in_er);
			decodeFromContents(reasons, in_er);
			decodeFromContents(crlissuer, in_er);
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
			// The map is built only when a mechanism is supplied.
			if( oMech != null )
			{
				super.buildMap();
			}
			// The title is reset before each field so each one is written under this sequence's
			// name.
			io_oEncoded.setTitle(getNameOfIdentifier());
			distributionpoint.get(io_oEncoded, oMech, "distributionpoint");
			io_oEncoded.setTitle(getNameOfIdentifier());
			reasons.get(io_oEncoded, oMech, "reasons");
			io_oEncoded.setTitle(getNameOfIdentifier());
			crlissuer.get(io_oEncoded, oMech, "crlissuer");
		}
		catch (Exception ex)
		{
			// Failures are only logged, so io_oEncoded may hold just the fields written before the
			// error.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		
		try
		{
			// Reads the fields in the same order that get writes them, without the buildMap step.
			io_oEncoded.setTitle(getNameOfIdentifier());
			distributionpoint.set(io_oEncoded, oMech, "distributionpoint");
			io_oEncoded.setTitle(getNameOfIdentifier());
			reasons.set(io_oEncoded, oMech, "reasons");
			io_oEncoded.setTitle(getNameOfIdentifier());
			crlissuer.set(io_oEncoded, oMech, "crlissuer");
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public	Object	clone() throws	CloneNotSupportedException
	{
		return super.clone();
	}

}
