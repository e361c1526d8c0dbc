/*
 * Models a commitment rule as an ASN.1 SEQUENCE: the selected commitment types come first,
 * followed by six optional, explicitly tagged trust-condition and extension fields. makeContents
 * appends the fields to the contents in declaration order and stops at the first one that fails.
 * decodeContents pulls them back out of the parsed contents in that same order. get and set walk
 * the same seven fields for persistence through EncodedFormat and POMechanism, resetting the title
 * before each field. Copies made by the copy constructor or copy share field items with their
 * source.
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

/**
 * The class <code>CSASN1CommitmentRule</code>
 *
 * CommitmentRule ::= SEQUENCE {
      selCommitmentTypes         SelectedCommitmentTypes,
      signerAndVeriferRules      [0] EXPLICIT SignerAndVeriferRules OPTIONAL,
      signingCertTrustCondition  [1] EXPLICIT SigningCertTrustCondition OPTIONAL,
      timstampTrustCondition     [2] EXPLICIT TimestampTrustCondition OPTIONAL,
      attributeTrustCondition    [3] EXPLICIT AttributeTrustCondition OPTIONAL,
      algorithmConstraintSet     [4] EXPLICIT AlgorithmConstraintSet OPTIONAL,
      SignPolExtensions          [5] EXPLICIT SignPolExtensions OPTIONAL }

 * 
 */

public class CSASN1CommitmentRule extends CSASN1Sequence {
	/**
	 * 
	 * 
	 * CommitmentRule ::= SEQUENCE {
      selCommitmentTypes         SelectedCommitmentTypes,
      signerAndVeriferRules      [0] EXPLICIT SignerAndVeriferRules OPTIONAL,
      signingCertTrustCondition  [1] EXPLICIT SigningCertTrustCondition OPTIONAL,
      timstampTrustCondition     [2] EXPLICIT TimestampTrustCondition OPTIONAL,
      attributeTrustCondition    [3] EXPLICIT AttributeTrustCondition OPTIONAL,
      algorithmConstraintSet     [4] EXPLICIT AlgorithmConstraintSet OPTIONAL,
      SignPolExtensions          [5] EXPLICIT SignPolExtensions OPTIONAL }
	 * 
	 */

	@TagName
	public CSASN1Item<CSASN1SelectedCommitmentTypes> selcommitmenttypes =
			new CSASN1Item<CSASN1SelectedCommitmentTypes> ( CSASN1SelectedCommitmentTypes.class,
					0, CSASN1Item.strNull);

	/**
	 * The six optional fields are CSASN1Tagged wrappers; the argument running 0 to 5 across them
	 * matches the [0] to [5] tags in the ASN.1 definition, and their declaration order is the
	 * encoding order.
	 */
	@TagName
	public CSASN1Item <CSASN1Tagged <CSASN1SignerAndVerifierRules>> signerandveriferrules =
			new CSASN1Item <CSASN1Tagged <CSASN1SignerAndVerifierRules>> 
				( CSASN1Tagged.class, 128, 0, 0, false, CSASN1SignerAndVerifierRules.class, 
						1, CSASN1Item.strNull);

	/**
	 * Tag 1 of the definition, placed second among the optional fields.
	 */
	@TagName
	public CSASN1Item <CSASN1Tagged <CSASN1SigningCertTrustCondition>> signingcerttrustcondition =
			new CSASN1Item <CSASN1Tagged <CSASN1SigningCertTrustCondition>> 
			( CSASN1Tagged.class, 128, 0, 1, false, CSASN1SigningCertTrustCondition.class, 
					1, CSASN1Item.strNull);
	
	/**
	 * Tag 2; the field name here is spelled "timestamp", while the ASN.1 text spells it
	 * "timstamp".
	 */
	@TagName
	public CSASN1Item <CSASN1Tagged <CSASN1TimestampTrustCondition>> timestamptrustcondition =
			new CSASN1Item <CSASN1Tagged <CSASN1TimestampTrustCondition>> 
			( CSASN1Tagged.class, 128, 0, 2, false, CSASN1TimestampTrustCondition.class, 
					1, CSASN1Item.strNull);
	
	@TagName
	public CSASN1Item <CSASN1Tagged <CSASN1AttributeTrustCondition>> attributetrustcondition =
			new CSASN1Item <CSASN1Tagged <CSASN1AttributeTrustCondition>> 
			( CSASN1Tagged.class, 128, 0, 3, false, CSASN1AttributeTrustCondition.class, 
					1, CSASN1Item.strNull);
	
	/**
	 * Tag 4 of the definition.
	 */
	@TagName
	public CSASN1Item <CSASN1Tagged <CSASN1AlgorithmConstraintSet>> algorithmconstraintset =
			new CSASN1Item <CSASN1Tagged <CSASN1AlgorithmConstraintSet>> 
			( CSASN1Tagged.class, 128, 0, 4, false, CSASN1AlgorithmConstraintSet.class, 
					1, CSASN1Item.strNull);
	
	/**
	 * Tag 5, the last element of the SEQUENCE.
	 */
	@TagName
	public CSASN1Item <CSASN1Tagged <CSASN1SignPolExtensions>> signpolextensions =
			new CSASN1Item <CSASN1Tagged <CSASN1SignPolExtensions>> 
			( CSASN1Tagged.class, 128, 0, 5, false, CSASN1SignPolExtensions.class, 
					1, CSASN1Item.strNull);
	
	 
	/**
	 * default constructor
	 */
	public CSASN1CommitmentRule() 
	{
		super ();

		// The identifier assigned here is the value that getNameOfIdentifier gives as the title in
		// get and set.
		nameOfIdentifier = "CommitmentRule";
	}



	/**
	 * copy constructor
	 */
	public CSASN1CommitmentRule(CSASN1CommitmentRule in_copy) {
		// The parent copy runs first; the field assignments that follow only copy references, so
		// both objects share the same seven items.
		super (in_copy);
		Logger.getLogger(getClass()).log (Level.DEBUG, "CSASN1CommitmentRule()");
		try
		{
			nameOfIdentifier = "CommitmentRule";
			selcommitmenttypes = in_copy.selcommitmenttypes; 
			signerandveriferrules = in_copy.signerandveriferrules; 
			signingcerttrustcondition = in_copy.signingcerttrustcondition; 
			timestamptrustcondition = in_copy.timestamptrustcondition; 
			attributetrustcondition = in_copy.attributetrustcondition; 
			algorithmconstraintset = in_copy.algorithmconstraintset; 
			signpolextensions = in_copy.signpolextensions;
		}
		catch (Exception e)
		{
			// A failure here is only logged, so the caller still receives an object whose
			// remaining fields hold default items.
			Logger.getLogger(getClass()).log(Level.FATAL,
					"constructor()", e);
		}
	}


    /**
    * Description copy a CSASN1CommitmentRule object
    */

	public void copy(CSASN1CommitmentRule in_copy)
	{
    	Logger.getLogger(getClass()).log (Level.DEBUG, "copy()");
		// Parent state is copied before the fields; as in the constructor, the items become shared
		// with in_copy, not duplicated.
		super.copy(in_copy);
		selcommitmenttypes = in_copy.selcommitmenttypes; 
		signerandveriferrules = in_copy.signerandveriferrules; 
		signingcerttrustcondition = in_copy.signingcerttrustcondition; 
		timestamptrustcondition = in_copy.timestamptrustcondition; 
		attributetrustcondition = in_copy.attributetrustcondition; 
		algorithmconstraintset = in_copy.algorithmconstraintset; 
		signpolextensions = in_copy.signpolextensions;
	}

// makeContents inicio ***********************
	/**
	 * Adds the encoding of each field to the contents
	 *
	 * @param in_er encoding rules
	 * @return false as soon as a field could not be added
	 * @throws CSASN1Exception
	 */
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log (Level.DEBUG, "makeContents()");
		// The starting value is never returned, because every exit below returns an explicit true
		// or false or throws.
		boolean l_return = true;
		
		try
		{
			// The mandatory field goes first, and positional decoding depends on this order; if
			// selcommitmenttypes cannot be added, nothing else is added and false is returned.
			if  (this.addToContents(this.selcommitmenttypes, in_er) == false)
			{
				l_return = false;
				return l_return;
			}
			if  (this.addToContents(this.signerandveriferrules, in_er) == false)
			{
				l_return = false;
				return l_return;
			}
			if  (this.addToContents(this.signingcerttrustcondition, in_er) == false)
			{
				l_return = false;
				return l_return;
			}
			if  (this.addToContents(this.timestamptrustcondition, in_er) == false)
			{
				l_return = false;
				return l_return;
			}
			if  (this.addToContents(this.attributetrustcondition, in_er) == false)
			{
				l_return = false;
				return l_return;
			}
			if  (this.addToContents(this.algorithmconstraintset, in_er) == false)
			{
				l_return = false;
				return l_return;
			}
			if  (this.addToContents(this.signpolextensions, in_er) == false)
			{
				l_return = false;
				return l_return;
			}
			// Reached only after all seven fields were added successfully.
			return true;
		}
		catch (CSASN1Exception l_except)
		{
			// CSASN1Exception is rethrown as is, so callers can tell codec errors from the
			// code-999 wrapper used for any other exception.
			throw l_except;
		}
		catch (Exception l_except)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()", l_except);
			
			throw new CSASN1Exception
	  			(999L, getClass().getCanonicalName (), "unknow exception", l_except);
		}

	}

// makeContents fin ***********************


// decodeContents inicio ***********************

	/**
	 * @param in_er encoding rules
	 * @throws CSASN1Exception
	 */
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log (Level.DEBUG, "decodeContents()");

		boolean l_return = false;
		try
		{
			// Empty parsed contents yield false with every field left untouched, rather than an
			// exception.
			if (contents.size () <= 0)
			{
				l_return = false;
				return l_return;
			}

			// Same order as makeContents; moving a line here without the matching line there
			// breaks decoding of encodings this class produced.
			this.decodeFromContents (selcommitmenttypes, in_er);
			this.decodeFromContents (signerandveriferrules, in_er);
			this.decodeFromContents (signingcerttrustcondition, in_er);
			this.decodeFromContents (timestamptrustcondition, in_er);
			this.decodeFromContents (attributetrustcondition, in_er);
			this.decodeFromContents (algorithmconstraintset, in_er);
			this.decodeFromContents (signpolextensions, in_er);

			return true;
		}
		catch (CSASN1Exception e)
		{
			// Only CSASN1Exception is handled, so other runtime exceptions escape unwrapped,
			// unlike in makeContents.
			throw e;
		}
	}

// decodeContents fin ***********************

	/**
	 * This method stores each field of the object into Database using POMechanism interface
	 * 
	 * @param	oMech POMechanism interface Object      
	 */
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try
		{
			// buildMap is called only when a mechanism is given; a null oMech still lets the
			// fields be written to io_oEncoded.
			if (oMech!=null)
				{
				super.buildMap();
				}
			// Resetting the title before each field gives every field's call this rule's
			// identifier as its starting title, whatever the previous field left.
			io_oEncoded.setTitle (this.getNameOfIdentifier ());
			this.selcommitmenttypes.get(io_oEncoded, oMech, "selcommitmenttypes");
			io_oEncoded.setTitle (this.getNameOfIdentifier ());
			this.signerandveriferrules.get(io_oEncoded, oMech, "signerandveriferrules");
			io_oEncoded.setTitle (this.getNameOfIdentifier ());
			this.signingcerttrustcondition.get(io_oEncoded, oMech, "signingcerttrustcondition");
			io_oEncoded.setTitle (this.getNameOfIdentifier ());
			this.timestamptrustcondition.get(io_oEncoded, oMech, "timestamptrustcondition");
			io_oEncoded.setTitle (this.getNameOfIdentifier ());
			this.attributetrustcondition.get(io_oEncoded, oMech, "attributetrustcondition");
			io_oEncoded.setTitle (this.getNameOfIdentifier ());
			this.algorithmconstraintset.get(io_oEncoded, oMech, "algorithmconstraintset");
			io_oEncoded.setTitle (this.getNameOfIdentifier ());
			this.signpolextensions.get(io_oEncoded, oMech, "signpolextensions");

		}
		catch (Exception e)
		{
			// Exceptions are logged and swallowed, so a failure partway leaves the earlier fields
			// written and the later ones skipped, with no signal to the caller.
			Logger.getLogger(getClass()).log (Level.FATAL, "get()", e);
		}
	}

	/**
	 * This method sets each field of the object from a Database using POMechanism interface
	 * 
	 * @param	oMech POMechanism interface Object      
	 */
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log (Level.DEBUG, "set()");
		try
		{
			// Same field order and titles as get; keep the two methods in step when adding or
			// removing a field.
			io_oEncoded.setTitle (this.getNameOfIdentifier ()); 
			this.selcommitmenttypes.set(io_oEncoded, oMech, "selcommitmenttypes");
			io_oEncoded.setTitle (this.getNameOfIdentifier ());
			this.signerandveriferrules.set(io_oEncoded, oMech, "signerandveriferrules");
			io_oEncoded.setTitle (this.getNameOfIdentifier ());
			this.signingcerttrustcondition.set(io_oEncoded, oMech, "signingcerttrustcondition");
			io_oEncoded.setTitle (this.getNameOfIdentifier ());
			this.timestamptrustcondition.set(io_oEncoded, oMech, "timestamptrustcondition");
			io_oEncoded.setTitle (this.getNameOfIdentifier ());
			this.attributetrustcondition.set(io_oEncoded, oMech, "attributetrustcondition");
			io_oEncoded.setTitle (this.getNameOfIdentifier ());
			this.algorithmconstraintset.set(io_oEncoded, oMech, "algorithmconstraintset");
			io_oEncoded.setTitle (this.getNameOfIdentifier ());
			this.signpolextensions.set(io_oEncoded, oMech, "signpolextensions");
		}
		catch (Exception e)
		{
			// Like get, a failure here is logged only, so fields after the failing one keep their
			// previous values.
			Logger.getLogger(getClass()).log (Level.FATAL, "set()", e);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Relies entirely on the parent's clone; nothing in this class duplicates the field items.
		return super.clone();
	}

}
