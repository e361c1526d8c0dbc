/*
 * Models a choice between a full name, held as tagged general names, and a name relative to the
 * issuer, held as a tagged relative distinguished name. makeContents adds both alternatives in
 * order. decodeContents decodes only the alternative whose class type and tag number match the
 * inherited classType and tagNumber. The get and set methods map both items to and from an
 * EncodedFormat, and copying shares the item objects with the source.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1DistributionPointName extends CSASN1Choice {

	/**
	 * Both alternatives are built with the same arguments except for the third number, 0 for
	 * fullname and 1 for namerelativetocrlissuer.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1GeneralNames>> fullname					=	new CSASN1Item<CSASN1Tagged<CSASN1GeneralNames>>(CSASN1Tagged.class, 128, 0, 0, true, CSASN1GeneralNames.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1RelativeDistinguishedName>> namerelativetocrlissuer		=	new CSASN1Item<CSASN1Tagged<CSASN1RelativeDistinguishedName>>(CSASN1Tagged.class, 128, 0, 1, true, CSASN1RelativeDistinguishedName.class, 0, CSASN1Item.strNull);


	public	CSASN1DistributionPointName()
	{
		super();
		nameOfIdentifier	=	"DistributionPointName";
	}

	/**
	 * Assigns the two items by reference, so the copy and in_copy share them. Errors are logged
	 * and swallowed.
	 */
	public	CSASN1DistributionPointName(CSASN1DistributionPointName in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1DistributionPointName()");
		
		try
		{

			nameOfIdentifier			=	"DistributionPointName";
			fullname					=	in_copy.fullname;
			namerelativetocrlissuer		=	in_copy.namerelativetocrlissuer;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	/**
	 * Same reference sharing as the constructor, with exceptions left to reach the caller.
	 */
	public	void	copy(CSASN1DistributionPointName in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		
		super.copy(in_copy);
		fullname					=	in_copy.fullname;
		namerelativetocrlissuer		=	in_copy.namerelativetocrlissuer;
	}

	@Override
	public	boolean	makeContents(byte in_er) throws	CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		
		try
		{
			// If fullname cannot be added, the method returns false and namerelativetocrlissuer is
			// not tried.
			if( ! addToContents(fullname, in_er) )
				return false;
			if( ! addToContents(namerelativetocrlissuer, in_er) )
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
			// Other exceptions are logged and wrapped with code 999 so that only CSASN1Exception
			// escapes.
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	@Override
	public	boolean	decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		
		try
		{
			// Empty contents return false.
			if( contents.size() <= 0 )
				return false;
			// fullname is checked first, so it wins if both items report the same class type and
			// tag number.
			if( classType == fullname.getClassType() && tagNumber == fullname.getTagNumber() )
			{
				return super.decodeFromContents(fullname, in_er);
			}
			if( classType == namerelativetocrlissuer.getClassType() && tagNumber == namerelativetocrlissuer.getTagNumber() )
			{
				return super.decodeFromContents(namerelativetocrlissuer, in_er);
			}
			// A tag matching neither alternative still returns true, with nothing decoded.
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
			// buildMap runs only when a mechanism is given.
			if( oMech != null )
			{
				super.buildMap();
			}
			// The title is reset before each item to keep both under this object's name.
			io_oEncoded.setTitle(getNameOfIdentifier());
			fullname.get(io_oEncoded, oMech, "fullname");
			io_oEncoded.setTitle(getNameOfIdentifier());
			namerelativetocrlissuer.get(io_oEncoded, oMech, "namerelativetocrlissuer");
		}
		catch (Exception ex)
		{
			// Errors are logged only, so the caller gets no failure signal.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		
		try
		{
			// Unlike get, set does no buildMap step before reading the items.
			io_oEncoded.setTitle(getNameOfIdentifier());
			fullname.set(io_oEncoded, oMech, "fullname");
			io_oEncoded.setTitle(getNameOfIdentifier());
			namerelativetocrlissuer.set(io_oEncoded, oMech, "namerelativetocrlissuer");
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
