/*
 * Converts a sequence of six tagged rule parts between encoded contents and an
 * EncodedFormat/POMechanism view. makeContents and decodeContents process the parts in the order
 * they are declared, from signerandveriferrules to signpolextensions, and both must keep that
 * order so decoding matches encoding. get and set visit the same six parts with the title reset
 * before each one, and get builds the parent's map first when a mechanism is given. The copy
 * constructor and copy share the source's part items instead of duplicating them.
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
 * Class to implement CommonRules type for signature policies
 */

public class CSASN1CommonRules extends CSASN1Sequence{
	
	/**
	 * Constructor
	 */
	public CSASN1CommonRules()
	{
		super();
	    nameOfIdentifier = "CommonRules";
	}

	/**
	 * Constructor
	 * @param in_copy, data to copy from initilization
	 */
	public CSASN1CommonRules(CSASN1CommonRules in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1CommonRules()");
		
		try
		{
			nameOfIdentifier = "CommonRules";
			
			// Reference assignments: after this both objects hold the same six item instances, so
			// decoding into one object's part is visible through the other.
			signerandveriferrules = in_copy.signerandveriferrules;
			signingcerttrustcondition = in_copy.signingcerttrustcondition;
			timestamptrustcondition = in_copy.timestamptrustcondition;
			attributetrustcondition = in_copy.attributetrustcondition;
			algorithmconstraintset = in_copy.algorithmconstraintset;
			signpolextensions = in_copy.signpolextensions;
		}
		
		catch(Exception ex)
		{
			// A failure here is only logged, so the constructor still returns an object whose
			// parts may be partly shared with in_copy and partly its own defaults.
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	/**
	 * Function to copy data of an object
	 * @param in_copy, data to copy from
	 */

	public void copy(CSASN1CommonRules in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		
		// The parent state is copied first, then the six parts are re-pointed at the source's
		// items.
		super.copy(in_copy);
		
		signerandveriferrules = in_copy.signerandveriferrules;
		signingcerttrustcondition = in_copy.signingcerttrustcondition;
		timestamptrustcondition = in_copy.timestamptrustcondition;
		attributetrustcondition = in_copy.attributetrustcondition;
		algorithmconstraintset = in_copy.algorithmconstraintset;
		signpolextensions = in_copy.signpolextensions;
	}	
	
	/**
	 * Function to make contents of the object
	 * @param in_er, encoding rule to use
	 */
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		
		try
		{	
			// Returns false at the first part that fails; parts already added are not removed by
			// this method and later parts are never attempted.
			if(!addToContents(signerandveriferrules, in_er))
				return false;
			
			if(!addToContents(signingcerttrustcondition, in_er))
				return false;
			
			if(!addToContents(timestamptrustcondition, in_er))
				return false;
			
			if(!addToContents(attributetrustcondition, in_er))
				return false;
			
			if(!addToContents(algorithmconstraintset, in_er))
				return false;
			
			if(!addToContents(signpolextensions, in_er))
				return false;
			
			return true;
		}
		
		catch(CSASN1Exception ex)
		{
			throw ex;
		}
		
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			
			// Any exception other than CSASN1Exception is logged and rethrown as a CSASN1Exception
			// with code 999, keeping the original as its cause.
			throw new CSASN1Exception(999,
				getClass().getCanonicalName(), 
				"unknow exception",
				ex);
		}
	}

	/**
	 * Function to decode contents of the object
	 * @param in_er, encoding rule to use
	 */
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		
		try
		{	
			// Returns false with no part decoded when contents is empty, leaving all six parts
			// unchanged.
			if(contents.size()<=0)
				return false;
			
			// The decodeFromContents results are not checked, so only a thrown CSASN1Exception
			// stops decoding; unchecked exceptions are not caught here and leave the method as
			// they are.
			decodeFromContents(signerandveriferrules, in_er);
			decodeFromContents(signingcerttrustcondition, in_er);
			decodeFromContents(timestamptrustcondition, in_er);
			decodeFromContents(attributetrustcondition, in_er);
			decodeFromContents(algorithmconstraintset, in_er);
			decodeFromContents(signpolextensions, in_er);
			return true;
		}
		
		catch(CSASN1Exception ex)
		{
			throw ex;
		}
	}

	/**
	 * Function to save the contents of the object to the pobject
	 * @param oMech
	 */
	public void get(EncodedFormat io_oEncoded,POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		
		
		try
		{
			// buildMap is called only for a non-null mechanism; with null, the six parts still get
			// their get calls.
			if(oMech!=null)
				super.buildMap();
			
			// The title is reset before each part so that every part's call starts from this
			// type's name, regardless of what the previous part set.
			io_oEncoded.setTitle(getNameOfIdentifier());
			signerandveriferrules.get(io_oEncoded, oMech,"signerandveriferrules");	
			io_oEncoded.setTitle(getNameOfIdentifier());
			signingcerttrustcondition.get(io_oEncoded, oMech,"signingcerttrustcondition");
			io_oEncoded.setTitle(getNameOfIdentifier());
			timestamptrustcondition.get(io_oEncoded, oMech,"timestamptrustcondition");	
			io_oEncoded.setTitle(getNameOfIdentifier());
			attributetrustcondition.get(io_oEncoded, oMech,"attributetrustcondition");
			io_oEncoded.setTitle(getNameOfIdentifier());
			algorithmconstraintset.get(io_oEncoded, oMech,"algorithmconstraintset");	
			io_oEncoded.setTitle(getNameOfIdentifier());
			signpolextensions.get(io_oEncoded, oMech,"signpolextensions");
			
		}
		
		catch(Exception ex)
		{
			// Exceptions are logged and swallowed: a failure in one part skips every part after it
			// and the caller is not told.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded,POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		
		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
			// Mirrors get in part order and title handling, but never calls buildMap, whatever
			// oMech is.
			signerandveriferrules.set(io_oEncoded, oMech,"signerandveriferrules");	
			io_oEncoded.setTitle(getNameOfIdentifier());
			signingcerttrustcondition.set(io_oEncoded, oMech,"signingcerttrustcondition");
			io_oEncoded.setTitle(getNameOfIdentifier());
			timestamptrustcondition.set(io_oEncoded, oMech,"timestamptrustcondition");	
			io_oEncoded.setTitle(getNameOfIdentifier());
			attributetrustcondition.set(io_oEncoded, oMech,"attributetrustcondition");
			io_oEncoded.setTitle(getNameOfIdentifier());
			algorithmconstraintset.set(io_oEncoded, oMech,"algorithmconstraintset");	
			io_oEncoded.setTitle(getNameOfIdentifier());
			signpolextensions.set(io_oEncoded, oMech,"signpolextensions");
		}
		
		catch(Exception ex)
		{
			// As in get, a failure is only logged and the remaining parts are skipped.
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}	
	
	/**
	 * The six tagged parts are built alike and differ only in the wrapped class and the fourth
	 * argument, which runs 0 to 5 in declaration order.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1SignerAndVerifierRules>> signerandveriferrules= new CSASN1Item<CSASN1Tagged<CSASN1SignerAndVerifierRules>>(CSASN1Tagged.class,0x80,0,0,false,CSASN1SignerAndVerifierRules.class,1,CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1SigningCertTrustCondition>> signingcerttrustcondition= new CSASN1Item<CSASN1Tagged<CSASN1SigningCertTrustCondition>>(CSASN1Tagged.class,0x80,0,1,false,CSASN1SigningCertTrustCondition.class,1,CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1TimestampTrustCondition>> timestamptrustcondition= new CSASN1Item<CSASN1Tagged<CSASN1TimestampTrustCondition>>(CSASN1Tagged.class,0x80,0,2,false,CSASN1TimestampTrustCondition.class,1,CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1AttributeTrustCondition>> attributetrustcondition= new CSASN1Item<CSASN1Tagged<CSASN1AttributeTrustCondition>>(CSASN1Tagged.class,0x80,0,3,false,CSASN1AttributeTrustCondition.class,1,CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1AlgorithmConstraintSet>> algorithmconstraintset= new CSASN1Item<CSASN1Tagged<CSASN1AlgorithmConstraintSet>>(CSASN1Tagged.class,0x80,0,4,false,CSASN1AlgorithmConstraintSet.class,1,CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1SignPolExtensions>> signpolextensions= new CSASN1Item<CSASN1Tagged<CSASN1SignPolExtensions>>(CSASN1Tagged.class,0x80,0,5,false,CSASN1SignPolExtensions.class,1,CSASN1Item.strNull);
	/**
	 * Delegates entirely to the parent's clone; nothing here adjusts the six part fields
	 * afterwards.
	 */
	public Object clone() throws CloneNotSupportedException{
		
		
		return super.clone();}
	
}
