/*
 * Holds a list of wrapped CSASN1Attribute items and converts it to and from the contents of an
 * ASN.1 SEQUENCE OF. Encoding appends each item in list order, and decoding clears the list and
 * refills it from the inherited contents and read position. Items enter through add, whose Object
 * overload casts to the type getCollectionsClass reports. They are read back through get(int) and
 * size. Copying shares the source's list rather than duplicating it.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SubjectDirectoryAttributes extends CSASN1SequenceOf
{
	/**
	 * Each entry wraps one attribute built with the same 0 and strNull arguments, whether it came
	 * from add or from decoding.
	 */
	@TagName
	public List<CSASN1Item<CSASN1Attribute>> attribute = new ArrayList<CSASN1Item<CSASN1Attribute>>();

	public CSASN1SubjectDirectoryAttributes()
	{
		nameOfIdentifier = "SubjectDirectoryAttributes";
	}

	/**
	 * 
	 * @param in_copy	The object to copy
	 */
	public CSASN1SubjectDirectoryAttributes(CSASN1SubjectDirectoryAttributes in_copy)
	{
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1SubjectDirectoryAttributes()");

		try
		{
			nameOfIdentifier = "SubjectDirectoryAttributes";

			// This assigns the same list object, so later adds or decodes through either object
			// show in both; copy does the same.
			attribute = in_copy.attribute;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		} // fin try/catch
	}

	/**
	 * Allow to copy the object
	 * 
	 * @param in_copy	The object to copy
	 */
	public void copy(CSASN1SubjectDirectoryAttributes in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);

		attribute = in_copy.attribute;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try
		{
			// The encoded order is the list order. An empty list adds nothing and still returns
			// true.
			Iterator<CSASN1Item<CSASN1Attribute>> cit = attribute.iterator();
			CSASN1Item<CSASN1Attribute> l_tmp;
			while (cit.hasNext())
			{
				l_tmp = cit.next();
				addToContents(l_tmp, in_er);
			}

			return (true);
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while making the Contents", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

		try
		{
			// With no contents this returns false before the clear below is reached, so the
			// existing elements are kept.
			if (contents.size() <= 0)
			{
				return (false);
			} // fin if
			
			CSASN1Item<CSASN1Attribute> l_tmp;

			// The list is cleared so a repeat decode replaces earlier elements instead of
			// appending to them.
			attribute.clear();

			// pos and value are inherited. One element is read per pass, and the loop ends only as
			// decodeFromContents moves pos up to value.size().
			while (pos < value.size())
			{
				l_tmp = new CSASN1Item<CSASN1Attribute>(CSASN1Attribute.class, 0, CSASN1Item.strNull);
				decodeFromContents(l_tmp, in_er);
				attribute.add(l_tmp);
			} // fin while

			return (true);
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while decoding the Contents", ex);
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
			// No element is written into io_oEncoded here. Only the title is set and the object is
			// saved through oMech, and failures are logged, not thrown.
			save(oMech);
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

		try
		{
			// Only the title is set; no element is read from io_oEncoded.
			io_oEncoded.setTitle(getNameOfIdentifier());
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public boolean add(CSASN1Attribute in_item)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
		try
		{
			CSASN1Item<CSASN1Attribute> l_tmp = new CSASN1Item<CSASN1Attribute>(in_item, 0, CSASN1Item.strNull);

			return (attribute.add(l_tmp));
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
			return (false);
		}
	}

	@Override
	public boolean add(Object in_item)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
		try
		{
			// A value that is not a CSASN1Attribute fails the cast, is logged, and gives false
			// rather than an exception.
			return(this.add((CSASN1Attribute) in_item));
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
			return (false);
		}
	}

	@Override
	public Class getCollectionsClass()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
		return (CSASN1Attribute.class);
	}

	@Override
	public Object get(int index)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		// This renames the stored element itself on every call before returning it. An index
		// outside 0 to size()-1 throws from the list and is not caught here.
		CSASN1Attribute l_tmp = attribute.get(index).getASN1Type();
		l_tmp.setName("attribute");
		return (l_tmp);
	}

	@Override
	public int size()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		return (attribute.size());
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

}
