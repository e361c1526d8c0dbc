/*
 * Models a GeneralSubtree sequence: a GeneralName base followed by two tagged distance fields,
 * minimum and maximum. makeContents adds the three items in that order and decodeContents decodes
 * them back in the same order. get and set move them to and from an EncodedFormat under the
 * sequence's title. Because base is a CSASN1GeneralName, its choice matching and directoryname
 * fallback apply to the base element.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.io.Buffer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1GeneralSubtree extends CSASN1Sequence 
{

	@TagName
	public CSASN1Item<CSASN1GeneralName> base = new CSASN1Item<CSASN1GeneralName>(CSASN1GeneralName.class, 0, CSASN1Item.strNull);
	/**
	 * minimum passes a one-byte buffer holding 0 as its last argument where maximum passes
	 * strNull, and the two also differ in the argument before it, 2 against 1.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1BaseDistance>> minimum = new CSASN1Item<CSASN1Tagged<CSASN1BaseDistance>>(CSASN1Tagged.class, 128, 0, 0, true, CSASN1BaseDistance.class, 2, new Buffer(1, (byte)0));
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1BaseDistance>> maximum = new CSASN1Item<CSASN1Tagged<CSASN1BaseDistance>>(CSASN1Tagged.class, 128, 0, 1, true, CSASN1BaseDistance.class, 1, CSASN1Item.strNull);
	
	public CSASN1GeneralSubtree()
	{
		super();
		
		this.nameOfIdentifier = "GeneralSubtree";
	}
	
	/**
	 * The three item references are shared with in_copy, so both objects see any change to them;
	 * copy shares them the same way but lets exceptions propagate.
	 */
	public CSASN1GeneralSubtree(CSASN1GeneralSubtree in_copy)
	{
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1GeneralSubtree()");
		
		try
		{
			this.nameOfIdentifier = "GeneralSubtree";
			this.base = in_copy.base;
			this.minimum = in_copy.minimum;
			this.maximum = in_copy.maximum;
		}
		catch(Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1GeneralSubtree in_copy) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		
		super.copy(in_copy);
		
		this.base = in_copy.base;
		this.minimum = in_copy.minimum;
		this.maximum = in_copy.maximum;
	}

	/**
	 * Items are added in sequence order, base first, and the first refusal from addToContents ends
	 * the build with false. Other exceptions are wrapped as CSASN1Exception code 999.
	 */
	@SuppressWarnings("unchecked")
	public boolean makeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		
		try
		{
			if(this.addToContents(this.base, in_er) == false)
			{
				return false;
			}
	
	        if (this.addToContents(this.minimum, in_er) == false) 
	        {
	               return false;
	        }
	
	        if (this.addToContents(this.maximum, in_er) == false) 
	        {
	               return false;
	        }
	
	        return true;			
		}
		catch(CSASN1Exception ex)
		{
			throw ex;
		}
		catch(Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	/**
	 * Decodes base, minimum and maximum in the order the sequence encodes them. Only empty
	 * contents give false: any non-empty contents return true. Only CSASN1Exception is caught, so
	 * other exceptions reach the caller.
	 */
	@SuppressWarnings("unchecked")
	public boolean decodeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		
		try
		{
			if (this.contents.size() <= 0) 
	        {
	               return false;
	        }

			this.decodeFromContents(this.base, in_er);
			this.decodeFromContents(this.minimum, in_er);
			this.decodeFromContents(this.maximum, in_er);
			return true;
		}
		catch(CSASN1Exception ex)
		{
			throw ex;
		}
	}

	/**
	 * buildMap runs only for a non-null mechanism. The title is reset before each item so all
	 * three are written under this sequence's identifier, and errors are logged rather than
	 * thrown.
	 */
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");

		try
		{
			if(oMech != null)
			{
				super.buildMap();
			}
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.base.get(io_oEncoded, oMech, "base");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.minimum.get(io_oEncoded, oMech, "minimum");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.maximum.get(io_oEncoded, oMech, "maximum");
		}
		catch(Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	/**
	 * Mirrors get in order and title but never calls buildMap; a failure part way leaves the
	 * earlier items already set.
	 */
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		
		try
		{
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.base.set(io_oEncoded, oMech, "base");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.minimum.set(io_oEncoded, oMech, "minimum");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.maximum.set(io_oEncoded, oMech, "maximum");
		}
		catch(Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException 
	{
    	return super.clone();
    }

}
