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
 * Class CSASN1SignerAndVerifierRules <BR/>
 * <pre>
 * 
 *		SignerAndVerifierRules ::= SEQUENCE {
 *			signer		SignerRules,
 *			verifier	VerifierRules}
 *</pre>
 *'signer' is used to express rules for an entity if it is a signer.
 * 'verifier' is used to express rules for the inspector when he/she is validating a certain moresignature according to the policy.
 */

public class CSASN1SignerAndVerifierRules  extends CSASN1Sequence {
	
	/**
	 * Both fields are mandatory and pass 0; the keys used in get and set equal these field names.
	 */
	@TagName
	public CSASN1Item<CSASN1SignerRules> signerrules =  new CSASN1Item<CSASN1SignerRules> (CSASN1SignerRules.class,(byte)0,CSASN1Item.strNull);


	@TagName
	public CSASN1Item<CSASN1VerifierRules> verifierrules =  new CSASN1Item<CSASN1VerifierRules> (CSASN1VerifierRules.class,(byte)0,CSASN1Item.strNull);

	
	public CSASN1SignerAndVerifierRules()
	{
		this.nameOfIdentifier = "SignerAndVerifierRules";
	
	}
	
	/**
	 * The items are shared with in_copy, not duplicated. An exception is only logged, and any
	 * unreached field keeps its fresh item.
	 */
	public CSASN1SignerAndVerifierRules(	CSASN1SignerAndVerifierRules in_copy)
	{
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1SignerAndVerifierRules()");
		try
		{
			this.nameOfIdentifier = "SignerAndVerifierRules";
		
			signerrules = in_copy.signerrules;
			
			verifierrules = in_copy.verifierrules;
			
						
		}
		catch(Exception e)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL,"constructor()",e);
		}
	}
	
	/**
	 * Same sharing, with no catch, so exceptions reach the caller.
	 */
	public void copy(	CSASN1SignerAndVerifierRules in_copy)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		signerrules = in_copy.signerrules;
		
		verifierrules = in_copy.verifierrules;
		
		
		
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
			// Signer rules come before verifier rules, as the SEQUENCE declares; swapping the
			// calls changes the encoding. A false from the first stops the build.
			if (addToContents(signerrules, in_er) == false)
				return false;
			if (addToContents(verifierrules, in_er) == false)
				return false;
	
			
			return true;
		}
		catch (CSASN1Exception e)
		{
			throw e;
		}
		catch (Exception e)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"makeContents()", e);
			// Non-ASN.1 exceptions are logged and rewrapped with code 999.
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
			// Empty contents are a failed decode, not an error.
			if (contents.size() <= 0)
				return false;

			
			// Results are ignored; only a thrown exception stops this once contents are non-empty.
			decodeFromContents(signerrules, in_er);
			decodeFromContents(verifierrules, in_er);
			
			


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
			
			// The title is reset before each field so each starts under this structure's name.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signerrules.get(io_oEncoded, oMech, "signerrules");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			verifierrules.get(io_oEncoded, oMech, "verifierrules");
			
			
		

		}
		catch (Exception e)
		{
			// All exceptions are swallowed here, and in set, so the caller gets no signal.
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", e);
		}

	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try
		{
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signerrules.set(io_oEncoded, oMech, "signerrules");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			verifierrules.set(io_oEncoded, oMech, "verifierrules");
			
			
			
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
