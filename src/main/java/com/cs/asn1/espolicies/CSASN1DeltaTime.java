/*
 * Converts a four-integer time span (seconds, minutes, hours, days) between encoded contents and
 * an EncodedFormat/POMechanism view. makeContents writes the integers in that order and
 * decodeContents reads them back in the same order, so the order must stay aligned in both. get
 * and set pass each integer to its own get or set with a fixed name, resetting the title before
 * each. No range or consistency check between the four values is made here.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Class to implement DeltaTime type for signature policies
 */

public class CSASN1DeltaTime extends CSASN1Sequence {
	
	/**
	 * Constructor
	 */
	public CSASN1DeltaTime()
	{
		super();
	    nameOfIdentifier = "DeltaTime";
	}

	/**
	 * Constructor
	 * @param in_copy, data to copy from initilization
	 */
	public CSASN1DeltaTime(CSASN1DeltaTime in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1DeltaTime()");
		
		try
		{
			nameOfIdentifier = "DeltaTime";
			
			// Reference assignments, so both objects share the same four integer items; decoding
			// into one object changes the values seen through the other.
			deltaseconds = in_copy.deltaseconds;
			deltaminutes = in_copy.deltaminutes;
			deltahours = in_copy.deltahours;
			deltadays = in_copy.deltadays;
		}
		
		catch(Exception ex)
		{
			// A failure is only logged; the object is still constructed, possibly with some fields
			// shared and the rest left at their defaults.
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	/**
	 * Function to copy data of an object
	 * @param in_copy, data to copy from
	 */

	public void copy(CSASN1DeltaTime in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		
		super.copy(in_copy);
		
		deltaseconds = in_copy.deltaseconds;
		deltaminutes = in_copy.deltaminutes;
		deltahours = in_copy.deltahours;
		deltadays = in_copy.deltadays;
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
			// Returns false at the first integer that fails, without undoing earlier ones or
			// attempting later ones; for example, a failed deltahours means deltadays is never
			// added.
			if(!addToContents(deltaseconds, in_er))
				return false;
			
			if(!addToContents(deltaminutes, in_er))
				return false;
			
			if(!addToContents(deltahours, in_er))
				return false;
			
			if(!addToContents(deltadays, in_er))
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
			
			// Only non-CSASN1Exception failures reach this point; they become a CSASN1Exception
			// with code 999 and the original as cause.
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
			// Empty contents return false before any of the four integers is decoded.
			if(contents.size()<=0)
				return false;
			
			// Each decode result is ignored, so only a thrown CSASN1Exception reports a bad value;
			// other runtime exceptions leave the method unwrapped since nothing else is caught.
			decodeFromContents(deltaseconds, in_er);
			decodeFromContents(deltaminutes, in_er);
			decodeFromContents(deltahours, in_er);
			decodeFromContents(deltadays, in_er);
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
			// buildMap runs only with a non-null mechanism; with null the four integers are still
			// handed to their get calls.
			if(oMech!=null)
				super.buildMap();
			
			// Resetting the title before every integer means each call starts from this type's
			// name, whatever the previous call set.
			io_oEncoded.setTitle(getNameOfIdentifier());
			deltaseconds.get(io_oEncoded, oMech,"deltaseconds");	
			io_oEncoded.setTitle(getNameOfIdentifier());
			deltaminutes.get(io_oEncoded, oMech,"deltaminutes");
			io_oEncoded.setTitle(getNameOfIdentifier());
			deltahours.get(io_oEncoded, oMech,"deltahours");	
			io_oEncoded.setTitle(getNameOfIdentifier());
			deltadays.get(io_oEncoded, oMech,"deltadays");	
			
		}
		
		catch(Exception ex)
		{
			// Failures are logged and swallowed, so integers after the failing one are skipped and
			// the caller sees no error.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded,POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		
		try
		{
			// Same order and title handling as get, without the buildMap step.
			io_oEncoded.setTitle(getNameOfIdentifier());
			deltaseconds.set(io_oEncoded, oMech,"deltaseconds");	
			io_oEncoded.setTitle(getNameOfIdentifier());
			deltaminutes.set(io_oEncoded, oMech,"deltaminutes");
			io_oEncoded.setTitle(getNameOfIdentifier());
			deltahours.set(io_oEncoded, oMech,"deltahours");	
			io_oEncoded.setTitle(getNameOfIdentifier());
			deltadays.set(io_oEncoded, oMech,"deltadays");	
		}
		
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	/**
	 * All four integers are built identically, so each starts in the same initial state until
	 * decoded or set.
	 */
	@TagName
	public CSASN1Item<CSASN1Integer> deltaseconds= new CSASN1Item<CSASN1Integer>(CSASN1Integer.class, 0, CSASN1Item.strNull);	
	@TagName
	public CSASN1Item<CSASN1Integer> deltaminutes= new CSASN1Item<CSASN1Integer>(CSASN1Integer.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Integer> deltahours= new CSASN1Item<CSASN1Integer>(CSASN1Integer.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Integer> deltadays= new CSASN1Item<CSASN1Integer>(CSASN1Integer.class, 0, CSASN1Item.strNull);
	/**
	 * Delegates to the parent's clone; nothing here changes the four integer fields afterwards.
	 */
	public Object clone() throws CloneNotSupportedException{
		
		
		return super.clone();}
}
