/*
 * Models GeneralNames as an ordered list of GeneralName choices, each wrapped in a CSASN1Item, on
 * top of CSASN1SequenceOf. makeContents adds the elements to the contents in list order.
 * decodeContents rebuilds the list from the value buffer, decoding elements until the read
 * position reaches its end. add, get(int), size and getCollectionsClass give callers and the
 * superclass element-level access to that same list.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.io.Buffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1GeneralNames extends CSASN1SequenceOf 
{

	/**
	 * Holds the elements in encoding order; decodeContents clears and refills it and add appends
	 * to it.
	 */
	@TagName
	public List<CSASN1Item<CSASN1GeneralName>> generalname = new ArrayList<CSASN1Item<CSASN1GeneralName>>();
	
	public CSASN1GeneralNames()
	{
		super();
		
		this.nameOfIdentifier = "GeneralNames";
	}
	
	/**
	 * The list itself is shared with in_copy, so adding to one object's elements also changes the
	 * other's; copy shares it the same way.
	 */
	public CSASN1GeneralNames(CSASN1GeneralNames in_copy)
	{
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1GeneralNames()");
		
		try
		{
			this.nameOfIdentifier = "GeneralNames";
			this.generalname = in_copy.generalname;
		}
		catch(Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1GeneralNames in_copy) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		
		this.generalname = in_copy.generalname;
	}
	
	public boolean makeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		
		try
		{
			// Returns false as soon as an element is not added to the contents.
			for(Iterator<CSASN1Item<CSASN1GeneralName>> cit = this.generalname.iterator(); cit.hasNext();)
	        {
	        	 CSASN1Item<CSASN1GeneralName> l_tmp = cit.next();
	        	 
	        	 if(this.addToContents(l_tmp, in_er) == false)
	        	 {
	        		 return false;
	        	 }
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
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while making the Contents", ex);
		}
	}
	
	/**
	 * Starts from an empty list and returns false only for empty contents. Each pass creates a
	 * fresh item and keeps it only if decodeFromContents returns true. The loop depends on
	 * decodeFromContents moving pos through value: a value holding two encoded names gives two
	 * passes and two items.
	 */
	public boolean decodeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		
		try
		{
			if (this.contents.size() <= 0) 
	        {
	               return false;
	        }
	
	        this.generalname.clear();
	        while (this.pos < this.value.size()) 
	        {
	               CSASN1Item<CSASN1GeneralName> l_tmp = new CSASN1Item<CSASN1GeneralName>(CSASN1GeneralName.class, 0, CSASN1Item.strNull);
				   if(this.decodeFromContents(l_tmp, in_er) == true)
				   {
					   this.generalname.add(l_tmp);
				   }
	        }
	        return true;			
		}
		catch(CSASN1Exception ex)
		{
			throw ex;
		}
		catch(Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
		}
	}
	
	/**
	 * Sets the title and delegates to save(oMech); unlike the element classes, no element is
	 * written to io_oEncoded one by one here.
	 */
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
				
		try
		{
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.save(oMech);
		}
		catch(Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	/**
	 * Only sets the title; nothing is read back from io_oEncoded into the list.
	 */
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		
		try
		{
			io_oEncoded.setTitle(this.getNameOfIdentifier());
		}
		catch(Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}		
	}

	/**
	 * Wraps the name in a new item and appends it; any exception is logged and reported as false.
	 */
	public boolean add(CSASN1GeneralName in_item)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
		try
		{
			CSASN1Item<CSASN1GeneralName> l_tmp = new CSASN1Item<CSASN1GeneralName>(in_item, 0, CSASN1Item.strNull);
			return this.generalname.add(l_tmp);
		}
		catch(Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
		}
		return false;
	}

	/**
	 * An argument that is not a CSASN1GeneralName fails the cast, which is caught, logged and
	 * returned as false rather than thrown.
	 */
	public boolean add(Object in_item)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
		try
		{
			return this.add((CSASN1GeneralName)in_item);
		}
		catch(Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
		}
		return false;
	}

	/**
	 * Tells the superclass which element type the list holds.
	 */
	public Class getCollectionsClass()
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
		
		return CSASN1GeneralName.class;
	}

	/**
	 * Sets the name on the stored element itself, so the change stays after the call; an index out
	 * of range throws from List.get uncaught.
	 */
	public Object get(int index)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		
		CSASN1GeneralName l_tmp = this.generalname.get(index).getASN1Type(); 
		l_tmp.setName("generalname");
		return l_tmp;
	}

	public int size()
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		
		return this.generalname.size();
	}

	public Object clone() throws CloneNotSupportedException 
	{
    	return super.clone();
    }

	/**
	 * Only delegates to the superclass.
	 */
	public void setContents(Buffer contents, int size) 
	{
		super.setContents(contents, size);
	}
}
