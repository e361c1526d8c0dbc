/*
 * Converts a three-part commitment type (an identifier plus two tagged parts) between encoded
 * contents and an EncodedFormat/POMechanism view. makeContents and decodeContents both handle the
 * fields in the same fixed order, ctidentifier then fieldofapplication then semantics, so decoding
 * reads back what encoding wrote. get and set walk the same three fields, resetting the title to
 * this type's name before each one. The copy constructor and copy make this object share the
 * source's field items rather than building new ones.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.esformat.CSASN1CommitmentTypeIdentifier;
import com.cs.asn1.pkix.CSASN1DirectoryString;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Class to implement CommitmentType type for signature policies
 */

public class CSASN1CommitmentType extends CSASN1Sequence {
	
	/**
	 * Constructor
	 */
	public CSASN1CommitmentType()
	{
		super();
	    nameOfIdentifier = "CommitmentType";
	}

	/**
	 * Constructor
	 * @param in_copy, data to copy from initilization
	 */
	public CSASN1CommitmentType(CSASN1CommitmentType in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1CommitmentType()");
		
		try
		{
			nameOfIdentifier = "CommitmentType";
			
			// These are plain reference assignments, so both objects hold the same item instances,
			// and decoding into a field of one changes what the other sees.
			ctidentifier = in_copy.ctidentifier;
			fieldofapplication = in_copy.fieldofapplication;
			semantics = in_copy.semantics;
		}
		
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	/**
	 * Function to copy data of an object
	 * @param in_copy, data to copy from
	 */

	public void copy(CSASN1CommitmentType in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		
		// After the parent copy, the three fields are pointed at the source's items, dropping this
		// object's own.
		super.copy(in_copy);
		
		ctidentifier = in_copy.ctidentifier;
		fieldofapplication = in_copy.fieldofapplication;
		semantics = in_copy.semantics;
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
			// Stops at the first field that reports failure and returns false; this method does
			// not undo fields already added, and the later fields are never reached.
			if(!addToContents(ctidentifier, in_er))
				return false;
			
			if(!addToContents(fieldofapplication, in_er))
				return false;
			
			if(!addToContents(semantics, in_er))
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
			
			// Only non-CSASN1Exception failures reach here; they are logged and wrapped with code
			// 999 and the original as cause.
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
			// Empty contents yield false before any field is touched, so the fields keep whatever
			// values they held.
			if(contents.size()<=0)
				return false;
			
			// The return values are ignored, so only a thrown CSASN1Exception marks a bad field;
			// other runtime exceptions pass to the caller unwrapped because only CSASN1Exception
			// is caught.
			decodeFromContents(ctidentifier, in_er);
			decodeFromContents(fieldofapplication, in_er);
			decodeFromContents(semantics, in_er);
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
			// The parent's buildMap runs only when a mechanism is given; with null, each field's
			// get is still called.
			if(oMech!=null)
				super.buildMap();
			
			// Resetting the title before every field means each field's call starts from this
			// type's name, whatever the previous call left behind.
			io_oEncoded.setTitle(getNameOfIdentifier());
			ctidentifier.get(io_oEncoded, oMech,"ctidentifier");	
			io_oEncoded.setTitle(getNameOfIdentifier());
			fieldofapplication.get(io_oEncoded, oMech,"fieldofapplication");
			io_oEncoded.setTitle(getNameOfIdentifier());
			semantics.get(io_oEncoded, oMech,"semantics");
			
		}
		
		catch(Exception ex)
		{
			// Failures are logged and swallowed, so fields after the failing one are skipped and
			// the caller gets no signal.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded,POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		
		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
			ctidentifier.set(io_oEncoded, oMech,"ctidentifier");	
			io_oEncoded.setTitle(getNameOfIdentifier());
			fieldofapplication.set(io_oEncoded, oMech,"fieldofapplication");
			io_oEncoded.setTitle(getNameOfIdentifier());
			semantics.set(io_oEncoded, oMech,"semantics");
		}
		
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	@TagName
	public CSASN1Item<CSASN1CommitmentTypeIdentifier> ctidentifier= new CSASN1Item<CSASN1CommitmentTypeIdentifier>(CSASN1CommitmentTypeIdentifier.class, 0, CSASN1Item.strNull);
	/**
	 * The two tagged fields differ only in the wrapped class and the fourth argument: 0 here and 1
	 * for semantics.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1FieldOfApplication>> fieldofapplication= new CSASN1Item<CSASN1Tagged<CSASN1FieldOfApplication>>(CSASN1Tagged.class, 0x80, 0, 0, false, CSASN1FieldOfApplication.class, 1, CSASN1Item.strNull);				
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1DirectoryString>> semantics= new CSASN1Item<CSASN1Tagged<CSASN1DirectoryString>>(CSASN1Tagged.class, 0x80, 0, 1, false, CSASN1DirectoryString.class, 1, CSASN1Item.strNull);
	public Object clone() throws CloneNotSupportedException{
		
		
		return super.clone();}
}
