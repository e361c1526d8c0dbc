/*
 * Holds a SEQUENCE OF object identifiers named "CMSAttrs", with each identifier wrapped in a
 * CSASN1Item. Encoding walks the list and adds each item to the contents in order, and decoding
 * clears the list and refills it from the decoded value. add appends identifiers from code, and
 * get(int) and size read them back by position. A copy made with the copy constructor or copy()
 * points at the same list as its source and does not get a list of its own.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CMSAttrs extends CSASN1SequenceOf
{
	/**
	 * Encoding and decoding both follow list order, so an identifier's index is its position in
	 * the encoded sequence.
	 */
	@TagName
	public List<CSASN1Item<CSASN1ObjectIdentifier>> objectidentifier = new ArrayList<>();
	
	public CSASN1CMSAttrs()
	{
		super();
		nameOfIdentifier = "CMSAttrs";
	}

	public CSASN1CMSAttrs(CSASN1CMSAttrs in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1CMSAttrs()");
		try
		{
			nameOfIdentifier="CMSAttrs";
			objectidentifier=in_copy.objectidentifier;
		}
		catch(Exception ex)
		{ Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex); }		
	}
	
	public void copy(CSASN1CMSAttrs in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		objectidentifier=in_copy.objectidentifier;
	}
	
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			// An empty list adds nothing to the contents and still returns true.
			Iterator<CSASN1Item<CSASN1ObjectIdentifier>> cit=objectidentifier.iterator();
			while(cit.hasNext())
			{
				CSASN1Item<CSASN1ObjectIdentifier> l_tmp=cit.next();
				addToContents(l_tmp , in_er);
			}
			return(true);
		}
		catch(CSASN1Exception ex)
		{ throw(ex); }
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			// Only non-ASN.1 exceptions are wrapped here, with code 999; a CSASN1Exception is
			// rethrown as it is.
			throw(new CSASN1Exception(999L,getClass().getCanonicalName(),"error while making the Contents",ex));
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try
		{
			// Returns false without clearing, so an earlier list survives an empty decode.
			if(contents.size()<=0)
				return(false);	
			objectidentifier.clear();
			// Stops only once pos reaches value.size(), so each decodeFromContents call must move
			// pos forward. A throw part way through leaves the identifiers decoded so far in the
			// list.
			while(pos<value.size())
			{
				CSASN1Item<CSASN1ObjectIdentifier> l_tmp=new CSASN1Item<>(CSASN1ObjectIdentifier.class,0,CSASN1Item.strNull);	
				decodeFromContents( l_tmp,in_er);
				objectidentifier.add(l_tmp);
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
			// A failure in save is logged and swallowed here.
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
			io_oEncoded.setTitle(getNameOfIdentifier());
		}
		catch(Exception ex)
		{ Logger.getLogger(getClass()).log(Level.FATAL,"set()",ex); }
	}
	
	public boolean add(CSASN1ObjectIdentifier in_item)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
		try
		{
			// Wraps the identifier the same way decodeContents does, with 0 and
			// CSASN1Item.strNull.
			CSASN1Item<CSASN1ObjectIdentifier> l_tmp = new CSASN1Item<>(in_item,0,CSASN1Item.strNull);
			boolean ret=objectidentifier.add(l_tmp);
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
			// A non-identifier argument fails the cast, and the method returns false.
			return(add((CSASN1ObjectIdentifier)in_item));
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
		return(CSASN1ObjectIdentifier.class);
	}

	@Override
	public Object get(int index) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		// An out-of-range index throws, and nothing here catches it.
		CSASN1ObjectIdentifier l_tmp=objectidentifier.get(index).getASN1Type();
		// The stored identifier is renamed in place.
		l_tmp.setName("objectidentifier");
		return(l_tmp);
	}

	@Override
	public int size() 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		return(objectidentifier.size());
	}

	@Override
    public Object clone() throws CloneNotSupportedException 
    {
    	return super.clone();
    }
}
