/*
 * Models a CHOICE with one alternative: a CSASN1Tagged wrapper around CSASN1CountryNameItem.
 * Encoding adds that item to the contents. Decoding fills the item only when the decoded classType
 * and tagNumber equal the item's own; otherwise it returns true and leaves the item untouched. get
 * and set forward to the item under the key "item", and copying shares the item wrapper with the
 * source.
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CountryName extends CSASN1Choice
{
	/**
	 * decodeContents compares the decoded classType and tagNumber with this item's values, so
	 * these constructor arguments decide which encoded alternative is accepted.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1CountryNameItem>> item = new CSASN1Item<CSASN1Tagged<CSASN1CountryNameItem>>(CSASN1Tagged.class, 64, 0, 1, false, CSASN1CountryNameItem.class, 0, CSASN1Item.strNull);

	public CSASN1CountryName()
	{
		super();

		nameOfIdentifier = "CountryName";
	}

	public CSASN1CountryName(CSASN1CountryName in_copy)
	{
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1CountryName()");

		try
	    {
			this.nameOfIdentifier = "CountryName";

	    	// Shares the source's item wrapper; both instances then read and write the same item.
	    	this.item = in_copy.item;
	    }
	    catch(Exception ex)
	    {
	    	 Logger.getLogger(getClass()).log(Level.FATAL, "constructor()" , ex);
	    }
	}


	public void copy(CSASN1CountryName in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);

    	this.item = in_copy.item;
	}


	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try
		{
			// The item's add result decides the return value; a CSASN1Exception propagates
			// unchanged.
			if(!this.addToContents(item, in_er)) return false;

			return true;
		}
		catch(CSASN1Exception ex) { throw ex; }
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()" , ex);
			throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
		}
	}


	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

		try
		{
			// Empty contents report false before any tag check.
			if(contents.size() <= 0) return false;


			// the choice does not match this item's tag, nothing to decode
			if(classType != item.getClassType() || tagNumber != item.getTagNumber()) return true;

			// Unlike the sequence types, the result of decodeFromContents is returned to the
			// caller.
			return super.decodeFromContents(item, in_er);
		}
		catch(CSASN1Exception ex) { throw ex; }
	}


	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

		try
		{
			// The map is built only for a non-null mechanism, as in the sequence types.
			if(oMech != null) super.buildMap();

			io_oEncoded.setTitle(getNameOfIdentifier());
			item.get(io_oEncoded, oMech, "item");
		}
		catch(Exception ex) { Logger.getLogger(getClass()).log(Level.FATAL, "get()" , ex); }
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
			item.set(io_oEncoded, oMech, "item");
		}
		catch(Exception ex) { Logger.getLogger(getClass()).log(Level.FATAL, "set()" , ex); }
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

}
