/*
 * Holds an ordered list of single-response items as an ASN.1 sequence-of. makeContents encodes
 * each item in list order through the inherited addToContents. decodeContents empties the list and
 * rebuilds it from the inherited buffer until pos reaches value.size(). add wraps a
 * CSASN1SingleResponse in a CSASN1Item and appends it, while get(int), size and
 * getCollectionsClass let generic collection code read the elements and learn their type. The copy
 * constructor and copy() share the list object with their source instead of building a new one.
 */
package com.cs.asn1.ocsp;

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

public class CSASN1Responses extends CSASN1SequenceOf
{
	/**
	 * Elements in encoding order. Because copies take this reference directly, an add() on either
	 * object changes the list both of them see.
	 */
	@TagName
	public List<CSASN1Item<CSASN1SingleResponse>> singleresponse = new ArrayList<CSASN1Item<CSASN1SingleResponse>>();
	
	public CSASN1Responses()
	{
		nameOfIdentifier = "Responses";
	}
	
	public CSASN1Responses(CSASN1Responses in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1Responses()");
		try
		{
			nameOfIdentifier = "Responses";
			singleresponse = in_copy.singleresponse;
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	public void copy(CSASN1Responses in_copy) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		singleresponse = in_copy.singleresponse;
	}
	
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			Iterator<CSASN1Item<CSASN1SingleResponse>> cit = singleresponse.iterator();
			while(cit.hasNext())
			{
				CSASN1Item<CSASN1SingleResponse> l_tmp = cit.next();
				// Items are appended in list order, so the encoded sequence follows the order of
				// the add() calls. An empty list adds nothing and still returns true.
				addToContents(l_tmp, in_er);
			}
			return true;

		}
		catch(CSASN1Exception ex)
		{
			throw ex;
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(),
					"error while making the Contents", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try
		{
			// Empty contents return false and leave the current list untouched.
			if (contents.size() <= 0)
			{
				return false;
			}
			// The old elements are dropped first so that decoding twice does not leave duplicates
			// in the list.
			singleresponse.clear();
			// The loop ends only when pos reaches value.size(), so each decodeFromContents call
			// has to move pos forward. A new placeholder item is built for each element so that
			// decoded elements never share one item.
			while (pos < value.size())
			{
				CSASN1Item<CSASN1SingleResponse> l_tmp = new CSASN1Item<CSASN1SingleResponse>(CSASN1SingleResponse.class, 0, CSASN1Item.strNull);
				decodeFromContents(l_tmp, in_er);
				singleresponse.add(l_tmp);
			}
			return true;

		}
		catch(CSASN1Exception ex)
		{
			throw ex;
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(),
					"error while decoding the Contents", ex);
		}
	}
	
	
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
			// Only the title and save(oMech) are applied here; the elements are not handed to
			// io_oEncoded one by one.
			save(oMech);
		}
		catch(Exception ex)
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
			io_oEncoded.setTitle(getNameOfIdentifier());
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public boolean add(CSASN1SingleResponse in_item)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
		try
		{
		CSASN1Item<CSASN1SingleResponse> l_tmp = new CSASN1Item<CSASN1SingleResponse>(in_item, 0, CSASN1Item.strNull);
		return singleresponse.add(l_tmp);
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
			return false;
		}
	}

	@Override
	public boolean add(Object in_item)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
		try
		{
			// A value that is not a CSASN1SingleResponse throws ClassCastException, which the
			// catch logs and turns into false.
			return add((CSASN1SingleResponse) in_item);
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
			return false;
		}
	}

	@Override
	public Class getCollectionsClass()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
		return CSASN1SingleResponse.class;
	}

	@Override
	public Object get(int index)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		// There is no bounds check: an index outside 0 to size()-1 throws from List.get. The
		// element's name is set to "singleresponse" on every call.
		CSASN1SingleResponse l_tmp = singleresponse.get(index).getASN1Type();
		l_tmp.setName("singleresponse");
		return l_tmp;
	}

	@Override
	public int size()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		return singleresponse.size();
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
	
}
