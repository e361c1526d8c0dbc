/*
 * Pairs an issuer name with an authority-info-access locator as a two-field ASN.1 sequence.
 * Encoding and decoding both go issuer first, then locator, through the inherited addToContents
 * and decodeFromContents. get and set forward each field to an EncodedFormat under its field name.
 * Copies point at the same field items as their source.
 */
package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AuthorityInfoAccessSyntax;
import com.cs.asn1.pkix.CSASN1Name;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ServiceLocator extends CSASN1Sequence
{
	@TagName 
	public CSASN1Item<CSASN1Name> issuer = new CSASN1Item<CSASN1Name>(CSASN1Name.class, 0, CSASN1Item.strNull);
	@TagName 
	public CSASN1Item<CSASN1AuthorityInfoAccessSyntax> locator = new CSASN1Item<CSASN1AuthorityInfoAccessSyntax>(CSASN1AuthorityInfoAccessSyntax.class, 0, CSASN1Item.strNull);
	
	public CSASN1ServiceLocator()
	{
		nameOfIdentifier = "ServiceLocator"; 
	}
	
	public CSASN1ServiceLocator(CSASN1ServiceLocator in_copy) 
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ServiceLocator()");
		try 
		{
			nameOfIdentifier = "ServiceLocator"; 
			issuer = in_copy.issuer; 

			locator = in_copy.locator; 

		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
		
	}
	
	public void copy(CSASN1ServiceLocator in_copy) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		issuer = in_copy.issuer; 

		locator = in_copy.locator; 

	}
	
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			// Encoding stops with false if the issuer fails. Only a successful locator addition
			// returns true; otherwise control reaches the closing return false.
			if(! addToContents(issuer, in_er))
			{
				return false;
			}

			if(addToContents(locator, in_er))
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
			// Any non-ASN.1 exception is logged and rethrown as a CSASN1Exception with code 999,
			// keeping the original as its cause.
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
			// Nothing is decoded when contents are empty, and false is returned. Exceptions other
			// than CSASN1Exception are not caught and leave this method unchanged.
			if (contents.size() <= 0)
			{
				return false;
			}
			decodeFromContents(issuer, in_er);

			decodeFromContents(locator, in_er);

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
			// The mapping is built only for a non-null mechanism. The per-field get calls happen
			// either way.
			if(oMech != null)
			{
				super.buildMap();
			}
			

			// The identifier is restored as the title before each field, so the locator is titled
			// the same as the issuer even if the issuer's call changed the title.
			io_oEncoded.setTitle(getNameOfIdentifier()); 
			issuer.get(io_oEncoded, oMech, "issuer");

			io_oEncoded.setTitle(getNameOfIdentifier()); 
			locator.get(io_oEncoded, oMech, "locator");

			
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
			issuer.set(io_oEncoded, oMech, "issuer");

			io_oEncoded.setTitle(getNameOfIdentifier()); 
			locator.set(io_oEncoded, oMech, "locator");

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
