/*
 * Holds an ASN.1 SEQUENCE OF INTEGER as a list of CSASN1Item wrappers and converts it to and from
 * encoded contents. Elements enter the list in two ways: through add, which wraps each
 * CSASN1Integer, or through decodeContents, which rebuilds the list from the inherited value
 * buffer and pos cursor. makeContents writes them back out in list order. get(int), size and
 * getCollectionsClass expose the list as a generic collection of CSASN1Integer elements.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1NoticeNumbers extends CSASN1SequenceOf
{
	@TagName
	public List<CSASN1Item<CSASN1Integer>>	integer	= new ArrayList<CSASN1Item<CSASN1Integer>>();

	public CSASN1NoticeNumbers()
	{
		nameOfIdentifier = "NoticeNumbers";
	}

	public CSASN1NoticeNumbers(CSASN1NoticeNumbers in_copy)
	{
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1NoticeNumbers()");

		try
		{
			nameOfIdentifier = "NoticeNumbers";
			// Only the list reference is copied, so both objects share one ArrayList: an add or a
			// decode on either changes the elements the other sees.
			integer = in_copy.integer;
		}
		catch (Exception ex)
		{
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1NoticeNumbers in_copy)
	{
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

		integer = in_copy.integer;
	}

	/**
	 * Items are added in list order, so elements are encoded in the order they were added or
	 * decoded; an empty list adds nothing and still returns true.
	 */
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try
		{
			CSASN1Item<CSASN1Integer> l_tmp;

			Iterator<CSASN1Item<CSASN1Integer>> cit = integer.iterator();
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
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, getClass().getCanonicalName(), "error while making the Contents", ex);
		}
	}

	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

		try
		{
			// This check comes before clear, so when there are no contents the existing list is
			// left as it was.
			if(contents.size() <= 0) return false;

			// Decode the notice numbers
			integer.clear();
			// The loop ends only because each decodeFromContents call moves pos forward through
			// value. For contents holding three INTEGERs it runs three times and leaves a
			// three-element list in encoded order.
			while(pos < value.size())
			{
				// A fresh wrapper is made per element because the list keeps each one; reusing a
				// single item would leave every entry pointing at the last decoded value.
				CSASN1Item<CSASN1Integer> l_tmp = new CSASN1Item(CSASN1Integer.class, 0, CSASN1Item.strNull);
				decodeFromContents(l_tmp, in_er);
				integer.add(l_tmp);
			}

			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999, getClass().getCanonicalName(), "error while decoding the Contents", ex);
		}
	}

	public void get(com.cs.util.encode.EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");

        try
    	 {
    		 io_oEncoded.setTitle(getNameOfIdentifier());
    		 // Unlike the sequence types in this package, no buildMap call is made and the list is
    		 // passed to save as a whole rather than element by element.
    		 save(oMech);
    	 }
         catch (Exception ex)
         {
        	 Logger.getLogger(getClass()).log(Level.FATAL,"get()", ex);
         }
    }

    /**
     * Only the title is set; the list itself is neither read nor changed here.
     */
    public void set(com.cs.util.encode.EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"set()");

	   	try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"set()", ex);
		}
    }

	/**
	 * Adds an Item
	 * <p><b>Used to add items in a type SEQUENCE OF/SET </b></p>
	 */
	public boolean add(CSASN1Integer in_item)
	{
        Logger.getLogger(getClass()).log(Level.DEBUG,"add()");
		try
		{
			// ArrayList.add returns true, so false comes back only when wrapping throws, after the
			// exception has been logged.
			CSASN1Item<CSASN1Integer> l_tmp = new CSASN1Item(in_item, 0, CSASN1Item.strNull);
			return integer.add(l_tmp);
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"add() unknow exception", ex);
			return false;
		}
	}
	
	@Override
	/**
	 * Adds an Item
	 * <p><b>Used to add items in a type SEQUENCE OF/SET </b></p>
	 */
	public boolean add(Object in_item)
	{
        Logger.getLogger(getClass()).log(Level.DEBUG,"boolean add(Object)");
		try
		{
			// An argument that is not a CSASN1Integer fails the cast; the ClassCastException is
			// caught and logged, and false is returned instead of an exception.
			return add((CSASN1Integer)in_item);
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"add(Object) unknow exception", ex);
			return false;
		}
	}

	/**
	 * Get the type of elements managed (Collection type)
	 */
	public Class getCollectionsClass()
	{
        // This matches the only element type that add accepts and that decodeContents creates.
        Logger.getLogger(getClass()).log(Level.DEBUG,"getCollectionsClass()");
        return CSASN1Integer.class;
    }

	/**
	 *	Returns the element at the specified position in this SEQUENCE OF
	 */
	public Object get(int index)
	{
        Logger.getLogger(getClass()).log(Level.DEBUG,"get(index)");

		CSASN1Integer l_tmp;

		// An index outside 0 to size()-1 makes List.get throw, and nothing in this method catches
		// it.
		l_tmp = integer.get(index).getASN1Type();
		l_tmp.setName("integer");

		return l_tmp;
	}

	/**
	 *	Returns the nb of elements in this SEQUENCE OF
	 */
	public int size()
	{
        Logger.getLogger(getClass()).log(Level.DEBUG,"get(index)");
		return integer.size();
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

}
