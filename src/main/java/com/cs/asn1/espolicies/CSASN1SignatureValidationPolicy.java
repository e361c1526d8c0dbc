/*
 * Models the SignatureValidationPolicy ASN.1 SEQUENCE, held inside CSASN1SignPolicyInfo, as four
 * CSASN1Item fields: signing period, common rules, commitment rules and optional extensions.
 * Encoding and decoding are split. makeContents appends each field to the inherited contents list
 * in schema order, and decodeContents reads them back in that same order. get and set exchange the
 * four fields with an EncodedFormat, tagging each with its lowercase name and the title
 * "SignatureValidationPolicy".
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

/**
 * Class CSASN1SignatureValidationPolicy <BR/>
 *
 *A SignPolicyValidationPolicy data structure shall have the syntax described below:
 *		
 *		SignatureValidationPolicy ::= SEQUENCE {
 *			signingPeriod     SigningPeriod,
 *			commonRules       CommonRules,
 *			commitmentRules   CommitmentRules,
 *			signPolExtensions   [1] SignPolExtensions OPTIONAL }
 */

public class CSASN1SignatureValidationPolicy  extends CSASN1Sequence {
	
	@TagName
	public CSASN1Item<CSASN1SigningPeriod> signingperiod =  new CSASN1Item<CSASN1SigningPeriod> (CSASN1SigningPeriod.class,(byte)0,CSASN1Item.strNull);


	@TagName
	public CSASN1Item<CSASN1CommonRules> commonrules =  new CSASN1Item<CSASN1CommonRules> (CSASN1CommonRules.class,(byte)0,CSASN1Item.strNull);


	@TagName
	public CSASN1Item<CSASN1CommitmentRules> commitmentrules =  new CSASN1Item<CSASN1CommitmentRules> (CSASN1CommitmentRules.class,(byte)0,CSASN1Item.strNull);


	/**
	 * The only field of the four built with 1 instead of 0 as second argument; the syntax above
	 * gives it as the OPTIONAL [1] member.
	 */
	@TagName
	public CSASN1Item<CSASN1SignPolExtensions> signpolextensions =  new CSASN1Item<CSASN1SignPolExtensions> (CSASN1SignPolExtensions.class,(byte)1,CSASN1Item.strNull);


	public CSASN1SignatureValidationPolicy()
	{
		// This name becomes the EncodedFormat title in get and set, and the copy constructor
		// assigns it again.
		this.nameOfIdentifier = "SignatureValidationPolicy";
	}
	
	/**
	 * Assignment copies references only, so both objects end up holding the very same four items.
	 * An exception raised after super(in_copy) is logged at FATAL and swallowed, which leaves the
	 * copy incomplete.
	 */
	public CSASN1SignatureValidationPolicy(	CSASN1SignatureValidationPolicy in_copy)
	{
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1SignatureValidationPolicy()");
		try
		{
			this.nameOfIdentifier = "SignatureValidationPolicy";
		
			signingperiod = in_copy.signingperiod;
			
			commonrules = in_copy.commonrules;
			
			commitmentrules = in_copy.commitmentrules;
			
			signpolextensions = in_copy.signpolextensions;
			
			
						
		}
		catch(Exception e)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL,"constructor()",e);
		}
	}
	
	/**
	 * Shares the items the same way as the copy constructor but does not reset nameOfIdentifier,
	 * and any exception propagates.
	 */
	public void copy(	CSASN1SignatureValidationPolicy in_copy)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		signingperiod = in_copy.signingperiod;
		
		commonrules = in_copy.commonrules;
		
		commitmentrules = in_copy.commitmentrules;
		
		signpolextensions = in_copy.signpolextensions;
		
		
		
	}

	
	

  
  


	/*(non-Javadoc)
	 * @see com.cs.asn1.CSASN1Sequence#makeContents(byte)
	 */
	@Override
	public boolean makeContents(byte in_er)throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			// Order follows the syntax. A false from addToContents for any field stops the method
			// with false, and the fields after it are never added.
			if (addToContents(signingperiod, in_er) == false)
				return false;
			if (addToContents(commonrules, in_er) == false)
				return false;
			if (addToContents(commitmentrules, in_er) == false)
				return false;
			if (addToContents(signpolextensions, in_er) == false)
				return false;
			
			return true;
		}
		catch (CSASN1Exception e)
		{
			// CSASN1Exception is passed on as is; other exceptions are logged and rethrown as a
			// CSASN1Exception with code 999.
			throw e;
		}
		catch (Exception e)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"makeContents()", e);
			throw new CSASN1Exception(999L,
					this.getClass().getCanonicalName(), "unknow exception", e);
		}
	}

	/*(non-Javadoc)
	 * @see com.cs.asn1.CSASN1Item#decodeContents(byte)
	 */
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		try
		{
			// Nothing to read: returns false without decoding any field.
			if (contents.size() <= 0)
				return false;

			
			// Mirrors makeContents' order. Return values are not checked, so the method reports
			// true for any non-empty contents unless an exception escapes.
			decodeFromContents(signingperiod, in_er);
			decodeFromContents(commonrules, in_er);
			decodeFromContents(commitmentrules, in_er);
			decodeFromContents(signpolextensions, in_er);
		
			


			return true;
		}
		catch (CSASN1Exception e)
		{
			throw e;
		}
	}

	/*(non-Javadoc)
	 * @see com.cs.asn1.CSASN1Item#get(com.cs.util.encode.EncodedFormat)
	 * ADVERTENCIA: Esta implementacion es compleja pues cada campo tiene tagname o no y además, se añaden a contextMap tags
	 * y campos con tagname y otros que no lo tienen.
	 */
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try
		{
			// buildMap is skipped when oMech is null, but the four fields are still passed to the
			// EncodedFormat.
			if (oMech != null)
				super.buildMap();
			
			// Reset before each field so that none is filed under a title left over from the
			// previous nested get.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signingperiod.get(io_oEncoded, oMech, "signingperiod");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			commonrules.get(io_oEncoded, oMech, "commonrules");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			commitmentrules.get(io_oEncoded, oMech, "commitmentrules");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signpolextensions.get(io_oEncoded, oMech,  "signpolextensions");
		

		}
		catch (Exception e)
		{
			// Swallowing here means a failure in one field silently skips the rest.
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", e);
		}

	}

	/**
	 * Same field order and title handling as get, with no buildMap call; errors are logged at
	 * FATAL and swallowed.
	 */
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try
		{
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signingperiod.set(io_oEncoded, oMech, "signingperiod");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			commonrules.set(io_oEncoded, oMech, "commonrules");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			commitmentrules.set(io_oEncoded, oMech, "commitmentrules");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signpolextensions.set(io_oEncoded, oMech,  "signpolextensions");
			
		}
		catch (Exception e)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", e);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}


	
	
}
