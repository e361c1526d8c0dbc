/*
 * Models the SignPolicyInfo ASN.1 SEQUENCE as six CSASN1Item fields, each wrapping one nested
 * structure type. Every operation walks them in one fixed order: identifier, date of issue, issuer
 * name, field of application, validation policy, extensions. makeContents feeds each field into
 * the inherited contents for encoding, and decodeContents reads them back from it. get and set
 * exchange each field with an EncodedFormat under its lowercase field name. CSASN1SignaturePolicy
 * holds one of these in its signpolicyinfo field.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Class CSASN1SignPolicyInfo <BR/>
 *
 *A SignPolicyInfo data structure shall have the syntax described below
 *
 *	SignPolicyInfo ::= SEQUENCE {
 *	signPolicyIdentifier SignPolicyId,
 *	dateOfIssue          GeneralizedTime,
 *	policyIssuerName     PolicyIssuerName,
 *	fieldOfApplication    FieldOfApplication,
 *	signatureValidationPolicy SignPolicyValidationPolicy,
 *	signPolicyExtensions  [1] SignPolicyExtensions OPTIONAL }
 */

public class CSASN1SignPolicyInfo extends CSASN1Sequence
{
	
	@TagName
	public CSASN1Item<CSASN1SignPolicyId> signpolicyidentifier =  new CSASN1Item<CSASN1SignPolicyId> (CSASN1SignPolicyId.class,0,CSASN1Item.strNull);


	@TagName
	public CSASN1Item<CSASN1GeneralizedTime> dateofissue =  new CSASN1Item<CSASN1GeneralizedTime> (CSASN1GeneralizedTime.class,0,CSASN1Item.strNull);


	@TagName
	public CSASN1Item<CSASN1PolicyIssuerName> policyissuername =  new CSASN1Item<CSASN1PolicyIssuerName> (CSASN1PolicyIssuerName.class,0,CSASN1Item.strNull);


	@TagName
	public CSASN1Item<CSASN1FieldOfApplication> fieldofapplication =  new CSASN1Item<CSASN1FieldOfApplication> (CSASN1FieldOfApplication.class,0,CSASN1Item.strNull);


	@TagName
	public CSASN1Item<CSASN1SignatureValidationPolicy> signaturevalidationpolicy =  new CSASN1Item<CSASN1SignatureValidationPolicy> (CSASN1SignatureValidationPolicy.class,0,CSASN1Item.strNull);

	/**
	 * The five fields above pass 0 as the second constructor argument, but this one passes 1; it
	 * is the member the syntax above marks OPTIONAL.
	 */
	@TagName
	public CSASN1Item<CSASN1SignPolExtensions> signpolextensions =  new CSASN1Item<CSASN1SignPolExtensions> (CSASN1SignPolExtensions.class,(byte)1,CSASN1Item.strNull);
	
	
	
	
	public CSASN1SignPolicyInfo()
	{
		// get and set pass nameOfIdentifier to setTitle before every field, and the copy
		// constructor sets it again so a copy reports under the same title.
		this.nameOfIdentifier = "SignPolicyInfo";
	
	}
	
	/**
	 * Fields are assigned by reference, so the copy and in_copy share the same six CSASN1Item
	 * objects and a change through either shows in both. An exception after super(in_copy) is
	 * logged at FATAL and swallowed, which leaves a partly copied object.
	 */
	public CSASN1SignPolicyInfo(	CSASN1SignPolicyInfo in_copy)
	{
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1SignPolicyInfo()");
		try
		{
			this.nameOfIdentifier = "SignPolicyInfo";
		
			signpolicyidentifier = in_copy.signpolicyidentifier;
			
			dateofissue = in_copy.dateofissue;
			
			policyissuername = in_copy.policyissuername;
			
			fieldofapplication = in_copy.fieldofapplication;
			
			signaturevalidationpolicy = in_copy.signaturevalidationpolicy;
			
			signpolextensions = in_copy.signpolextensions;
			
						
		}
		catch(Exception e)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL,"constructor()",e);
		}
	}
	
	/**
	 * Shares references just as the copy constructor does, but it does not reassign
	 * nameOfIdentifier and catches nothing, so a failure reaches the caller.
	 */
	public void copy(	CSASN1SignPolicyInfo in_copy)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		signpolicyidentifier = in_copy.signpolicyidentifier;
		
		dateofissue = in_copy.dateofissue;
		
		policyissuername = in_copy.policyissuername;
		
		fieldofapplication = in_copy.fieldofapplication;
		
		signaturevalidationpolicy = in_copy.signaturevalidationpolicy;
		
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
			// Fields go in schema order. The first addToContents that reports false ends the
			// method with false, and the later fields are not attempted.
			if (addToContents(signpolicyidentifier, in_er) == false)
				return false;
			if (addToContents(dateofissue, in_er) == false)
				return false;
			if (addToContents(policyissuername, in_er) == false)
				return false;
			if (addToContents(fieldofapplication, in_er) == false)
				return false;
			if (addToContents(signaturevalidationpolicy, in_er) == false)
				return false;
			if (addToContents(signpolextensions, in_er) == false)
				return false;
			
			return true;
		}
		catch (CSASN1Exception e)
		{
			// Codec errors pass through unchanged; any other exception is logged and wrapped with
			// code 999 below.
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
			// With an empty contents list there is nothing to decode, so no field is touched and
			// the result is false.
			if (contents.size() <= 0)
				return false;

			
			// Uses the same order as makeContents and ignores each decodeFromContents result. The
			// method therefore returns true whenever contents is non-empty and nothing throws.
			decodeFromContents(signpolicyidentifier, in_er);
			decodeFromContents(dateofissue, in_er);
			decodeFromContents(policyissuername, in_er);
			decodeFromContents(fieldofapplication, in_er);
			decodeFromContents(signaturevalidationpolicy, in_er);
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
			if (oMech != null)
				super.buildMap();
			
			// The title is reset before each field rather than once, so every field is written
			// under this sequence's name even if the previous nested get changed it.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signpolicyidentifier.get(io_oEncoded, oMech, "signpolicyidentifier");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			dateofissue.get(io_oEncoded, oMech, "dateofissue");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			policyissuername.get(io_oEncoded, oMech, "policyissuername");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			fieldofapplication.get(io_oEncoded, oMech, "fieldofapplication");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signaturevalidationpolicy.get(io_oEncoded, oMech, "signaturevalidationpolicy");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signpolextensions.get(io_oEncoded, oMech,  "signpolextensions");
		

		}
		catch (Exception e)
		{
			// A failure is logged and swallowed, so fields after the failing one are skipped and
			// the caller gets no signal.
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", e);
		}

	}

	/**
	 * Mirrors get field by field, but it never calls buildMap, even when oMech is non-null.
	 */
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try
		{
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signpolicyidentifier.set(io_oEncoded, oMech, "signpolicyidentifier");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			dateofissue.set(io_oEncoded, oMech, "dateofissue");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			policyissuername.set(io_oEncoded, oMech, "policyissuername");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			fieldofapplication.set(io_oEncoded, oMech, "fieldofapplication");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signaturevalidationpolicy.set(io_oEncoded, oMech, "signaturevalidationpolicy");
			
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
