/*
 * Holds a SEQUENCE OF attribute type-and-value entries named "AttributeValueConstraints", with
 * each entry wrapped in a CSASN1Item. makeContents encodes the entries in list order, and
 * decodeContents rebuilds the list from the decoded value, replacing whatever the list held
 * before. add fills the list from code, and get(int) and size give indexed access to the unwrapped
 * entries. The copy constructor and copy() assign the source's list reference, so both objects
 * then share one list and a change made through either shows in the other.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AttributeTypeAndValue;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1AttributeValueConstraints extends CSASN1SequenceOf
{
	/**
	 * Order matters: makeContents writes the entries in list order, and decodeContents appends
	 * them in the order they are read.
	 */
	@TagName
	public List<CSASN1Item<CSASN1AttributeTypeAndValue>> attributetypeandvalue = new ArrayList<>();
	
	public CSASN1AttributeValueConstraints()
	{
		super();
		nameOfIdentifier = "AttributeValueConstraints";
	}

	public CSASN1AttributeValueConstraints(CSASN1AttributeValueConstraints in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AttributeValueConstraints()");
		try
		{
			nameOfIdentifier="AttributeValueConstraints";
			attributetypeandvalue=in_copy.attributetypeandvalue;
		}
		catch(Exception ex)
		{ Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex); }
	}
	
	public void copy(CSASN1AttributeValueConstraints in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		attributetypeandvalue=in_copy.attributetypeandvalue;
	}
	
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			Iterator<CSASN1Item<CSASN1AttributeTypeAndValue>> cit=attributetypeandvalue.iterator();
			while(cit.hasNext())
			{
				CSASN1Item<CSASN1AttributeTypeAndValue> l_tmp=cit.next();
				addToContents(l_tmp , in_er);
			}
			return(true);
		}
		catch(CSASN1Exception ex)
		{ throw(ex); }
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			// A CSASN1Exception passes through unchanged; any other exception is logged and
			// wrapped in a CSASN1Exception with code 999.
			throw(new CSASN1Exception(999L,getClass().getCanonicalName(),"error while making the Contents",ex));
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try
		{
			// Empty contents returns false and leaves the list untouched, whereas a successful
			// decode clears it first.
			if(contents.size()<=0)
				return(false);	
			attributetypeandvalue.clear();
			// The loop ends only when pos reaches value.size(), so each decodeFromContents call
			// must move pos forward. If a call throws, the entries decoded before it stay in the
			// list.
			while(pos<value.size())
			{
				CSASN1Item<CSASN1AttributeTypeAndValue> l_tmp=new CSASN1Item<>(CSASN1AttributeTypeAndValue.class,0,CSASN1Item.strNull);	
				decodeFromContents( l_tmp,in_er);
				attributetypeandvalue.add(l_tmp);
			}
			return(true);
		}
		catch(CSASN1Exception ex)
		{ throw(ex); }
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw(new CSASN1Exception(999L,getClass().getCanonicalName(),"error while decoding the Contents",ex));
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try
		{
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			// Errors are logged and swallowed, so the caller gets no sign that save failed.
			save(oMech);
		}
		catch(Exception ex)
		{ Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex); }
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try
		{
			// Only the title is set; no entries are read into the list here.
			io_oEncoded.setTitle(getNameOfIdentifier());
		}
		catch(Exception ex)
		{ Logger.getLogger(getClass()).log(Level.FATAL,"set()",ex); }
	}
	
	public boolean add(CSASN1AttributeTypeAndValue in_item)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
		try
		{
			// Uses the same 0 and CSASN1Item.strNull arguments as decodeContents, so added entries
			// and decoded entries are wrapped alike.
			CSASN1Item<CSASN1AttributeTypeAndValue> l_tmp = new CSASN1Item<>(in_item,0,CSASN1Item.strNull);
			boolean ret=attributetypeandvalue.add(l_tmp);
			return(ret);
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception",ex);
			return(false);
		}
	}

	@Override
	public boolean add(Object in_item)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
		try
		{
			// A value of another type fails the cast, and the catch below turns this into a false
			// result instead of an exception.
			return(add((CSASN1AttributeTypeAndValue)in_item));
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception",ex);
			return(false);
		}
	}
	
	@Override
	public Class getCollectionsClass() 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
		return(CSASN1AttributeTypeAndValue.class);
	}

	@Override
	public Object get(int index) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		// An index outside 0..size()-1 throws from List.get, and nothing here catches it.
		CSASN1AttributeTypeAndValue l_tmp=attributetypeandvalue.get(index).getASN1Type();
		// This renames the stored element itself, so the name stays set on the entry in the list.
		l_tmp.setName("attributetypeandvalue");
		return(l_tmp);
	}

	@Override
	public int size() 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		return(attributetypeandvalue.size());
	}

	@Override
    public Object clone() throws CloneNotSupportedException 
    {
    	return super.clone();
    }
}
