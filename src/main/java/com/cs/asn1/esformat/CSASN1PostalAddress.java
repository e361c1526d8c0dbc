/*
 * Maintains a list of CSASN1DirectoryString values wrapped in CSASN1Item and converts it to and
 * from the contents of a sequence-of. makeContents feeds each entry to addToContents in list
 * order. decodeContents clears the list and refills it from contents while pos is below
 * value.size(). add wraps a new string and appends it, get(int) unwraps one and names it, and size
 * reports the count. Both copy paths share the list reference rather than duplicating it.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1DirectoryString;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PostalAddress extends CSASN1SequenceOf
{
	/**
	 * Starts as an empty ArrayList; makeContents, decodeContents, add, get(int) and size all work
	 * on it.
	 */
	@TagName
	public List<CSASN1Item<CSASN1DirectoryString>>	directorystring;
	public CSASN1PostalAddress()
	{
		super();
		directorystring = new ArrayList<CSASN1Item<CSASN1DirectoryString>>();
		nameOfIdentifier = "PostalAddress";
	}

	public CSASN1PostalAddress(CSASN1PostalAddress in_copy)
	{
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1PostalAddress()");
		try
		{
			nameOfIdentifier = "PostalAddress";
			// The reference is assigned, so this object and in_copy now share one list of entries.
			directorystring = in_copy.directorystring;
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1PostalAddress in_copy)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		directorystring = in_copy.directorystring;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			CSASN1Item<CSASN1DirectoryString> l_tmp;
			Iterator<CSASN1Item<CSASN1DirectoryString>> cit = directorystring.iterator();
			// Each entry is added in turn and the method returns true at the end, including for an
			// empty list.
			while (cit.hasNext())
			{
				l_tmp = cit.next();
				addToContents(l_tmp, in_er);
			}
			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			// Errors other than CSASN1Exception are logged and rethrown as CSASN1Exception with
			// code 999, with the original kept as cause.
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while making the Contents", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		try
		{
			// No contents means false and an untouched list.
			if (contents.size() <= 0)
				return false;
			CSASN1Item<CSASN1DirectoryString> l_tmp;
			directorystring.clear();
			while (this.pos < value.size())
			{
				// A new item is built from the class for each element, so decodeFromContents fills
				// it rather than an earlier one; the loop depends on pos advancing toward
				// value.size().
				l_tmp = new CSASN1Item<CSASN1DirectoryString>(CSASN1DirectoryString.class, 0, CSASN1Item.strNull);
				decodeFromContents(l_tmp, in_er);
				directorystring.add(l_tmp);
			}
			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
			// set only stamps the title, while get stamps it and calls save; an exception in
			// either is logged rather than thrown.
			save(oMech);
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public boolean add(CSASN1DirectoryString in_item)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
		try
		{
			// Returns the List.add result, which for this ArrayList is true unless wrapping
			// throws.
			CSASN1Item<CSASN1DirectoryString> l_tmp = new CSASN1Item<CSASN1DirectoryString>(in_item, 0, CSASN1Item.strNull);
			return directorystring.add(l_tmp);
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
			return false;
		}
	}

	@Override
	public boolean add(Object in_item)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
		try
		{
			// A null argument passes the cast; any other argument that is not a
			// CSASN1DirectoryString makes the cast fail and gives false.
			return add((CSASN1DirectoryString) in_item);
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
			return false;
		}
	}

	@Override
	public Class getCollectionsClass()
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
		return CSASN1DirectoryString.class;
	}

	@Override
	public Object get(int index)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		CSASN1DirectoryString l_tmp = directorystring.get(index).getASN1Type();
		// The name is set on the element held in the list, so that shared object changes.
		l_tmp.setName("directorystring");
		return l_tmp;
	}

	@Override
	public int size()
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		return directorystring.size();
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
