/*
 * Holds a SEQUENCE OF built-in domain-defined attributes as a list of CSASN1Item wrappers and
 * converts that list to and from the contents inherited from CSASN1SequenceOf. Encoding walks the
 * list in insertion order and hands each wrapper to addToContents. Decoding clears the list, then
 * keeps creating an empty wrapper and letting decodeFromContents fill it until pos reaches
 * value.size(). add, get(int), size and getCollectionsClass expose the list as a generic
 * collection. get and set for EncodedFormat only set the title, and get also saves through the
 * mechanism; neither walks the elements.
 */
package com.cs.asn1.x400;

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

public class CSASN1BuiltInDomainDefinedAttributes extends CSASN1SequenceOf
{
	/**
	 * Single source for makeContents and the target of decodeContents; the copy constructor and
	 * copy assign this reference, so a copy and its source share one list and changes through
	 * either are seen by both.
	 */
	@TagName
	public List<CSASN1Item<CSASN1BuiltInDomainDefinedAttribute>> builtindomaindefinedattribute = new ArrayList<CSASN1Item<CSASN1BuiltInDomainDefinedAttribute>>();


	public CSASN1BuiltInDomainDefinedAttributes()
	{
		super();



		// This name is what get and set write as the EncodedFormat title.
		nameOfIdentifier = "BuiltInDomainDefinedAttributes";
	}

	public CSASN1BuiltInDomainDefinedAttributes(CSASN1BuiltInDomainDefinedAttributes in_copy)
	{
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1BuiltInDomainDefinedAttributes()");

		try
	    {
			this.nameOfIdentifier = "BuiltInDomainDefinedAttributes";

	    	// Reference assignment: the new instance shares the source's list object rather than
	    	// holding its own elements.
	    	this.builtindomaindefinedattribute = in_copy.builtindomaindefinedattribute;
	    }
	    catch(Exception ex)
	    {
	    	 Logger.getLogger(getClass()).log(Level.FATAL, "constructor()" , ex);
	    }
	}


	public void copy(CSASN1BuiltInDomainDefinedAttributes in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		// The superclass state is copied first, then the list reference is shared as in the copy
		// constructor.
		super.copy(in_copy);

		this.builtindomaindefinedattribute = in_copy.builtindomaindefinedattribute;
	}


	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try
		{
			// The iterator follows insertion order, so elements are encoded in the order they were
			// added or decoded.
			Iterator<CSASN1Item<CSASN1BuiltInDomainDefinedAttribute>> cit = builtindomaindefinedattribute.iterator();

			while(cit.hasNext())
			{
				CSASN1Item<CSASN1BuiltInDomainDefinedAttribute> l_tmp = cit.next();

				// A CSASN1Exception from any element propagates as is; any other exception is
				// logged and rethrown as a CSASN1Exception with code 999.
				this.addToContents(l_tmp, in_er);
			}

			return true;
		}
		catch(CSASN1Exception ex) { throw ex; }
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()" , ex);
			throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while making the Contents", ex);
		}
	}


	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

		try
		{
			// Returns false before clear(), so with empty contents the previously held list is
			// left intact.
			if(contents.size() <= 0) return false;


			// Clearing makes a decode replace the list instead of appending to elements from an
			// earlier decode or add.
			builtindomaindefinedattribute.clear();

			// decode one attribute per iteration until the value is consumed
			while(pos < value.size())
			{
				// A fresh wrapper per element, built with the same 0 and strNull arguments that
				// add uses, so decoded and added elements look alike.
				CSASN1Item<CSASN1BuiltInDomainDefinedAttribute> l_tmp = new CSASN1Item<CSASN1BuiltInDomainDefinedAttribute>(CSASN1BuiltInDomainDefinedAttribute.class, 0, CSASN1Item.strNull);
				// The loop ends only when pos reaches value.size(), so each call here has to move
				// pos forward for decoding to finish.
				this.decodeFromContents(l_tmp, in_er);

				builtindomaindefinedattribute.add(l_tmp);
			}

			return true;

		}
		catch(CSASN1Exception ex) { throw ex; }
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()" , ex);
			throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
		}
	}


	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
			// Only the title and a save through the mechanism happen here; the elements are not
			// passed to EncodedFormat individually.
			this.save(oMech);
		}
		catch(Exception ex) { Logger.getLogger(getClass()).log(Level.FATAL, "get()" , ex); }
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

		try
		{
			// Only the title is set; the list is not filled from io_oEncoded here.
			io_oEncoded.setTitle(getNameOfIdentifier());
		}
		catch(Exception ex) { Logger.getLogger(getClass()).log(Level.FATAL, "set()" , ex); }
	}


	public boolean add(CSASN1BuiltInDomainDefinedAttribute in_item)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "add()");

		try
		{
			// The wrapper holds the given attribute; the list's add result, normally true, is
			// returned, and any exception gives false.
			CSASN1Item<CSASN1BuiltInDomainDefinedAttribute> l_tmp = new CSASN1Item<CSASN1BuiltInDomainDefinedAttribute>(in_item, 0, CSASN1Item.strNull);

			return builtindomaindefinedattribute.add(l_tmp);
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception" , ex);
			return false;
		}
	}

	@Override
	public boolean add(Object in_item)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");

		// A wrong type makes the cast throw ClassCastException, which is logged and reported as
		// false instead of propagating.
		try { return this.add((CSASN1BuiltInDomainDefinedAttribute) in_item); }
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception" , ex);
			return false;
		}
	}

	@Override
	public Class getCollectionsClass()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");

		return CSASN1BuiltInDomainDefinedAttribute.class;
	}



	@Override
	public Object get(int index)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");

		// An index outside 0..size()-1 throws from List.get uncaught; the element's name is set to
		// the field name before it is returned.
		CSASN1BuiltInDomainDefinedAttribute l_tmp = builtindomaindefinedattribute.get(index).getASN1Type();
		l_tmp.setName("builtindomaindefinedattribute");
		return l_tmp;
	}

	@Override
	public int size()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");

		// Counts wrapped elements in the list, not encoded bytes; after a successful decode this
		// equals the number of loop iterations.
		return builtindomaindefinedattribute.size();
	}


	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}


}
