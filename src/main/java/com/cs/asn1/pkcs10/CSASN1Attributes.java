/*
 * Holds a set of attributes as an ordered list of wrapped attribute items, and converts it to and
 * from encoded contents. makeContents appends each list item in order through the inherited
 * addToContents. decodeContents clears the list and rebuilds it by decoding items until the read
 * position reaches the end of the value. add, get(int) and size expose the list as a collection of
 * CSASN1Attribute, so callers can fill it before encoding or read it after decoding.
 */
package com.cs.asn1.pkcs10;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SetOf;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Attribute;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1Attributes extends CSASN1SetOf
{
	/**
	 * Each entry wraps one attribute; list order is the order written when encoding and the order
	 * found when decoding.
	 */
	@TagName
	public List <CSASN1Item<CSASN1Attribute>> attribute;
	
	public CSASN1Attributes ()
	{
		super();
		attribute = new ArrayList <CSASN1Item<CSASN1Attribute>> ();
		nameOfIdentifier = "Attributes";
	}
	
	/**
	 * The new object shares the source's list instance rather than getting its own list, so adding
	 * to either object changes both.
	 */
	public CSASN1Attributes (CSASN1Attributes in_copy)
	{
		super (in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1Attributes()");
		try 
		{
			nameOfIdentifier = "Attributes";
			attribute = in_copy.attribute ;
		} 
		catch (Exception ex) 
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
		}
	}
	
	/**
	 * Replaces this object's list with the source's list instance, so the two share it just as
	 * with the copy constructor.
	 */
	public void copy (CSASN1Attributes in_copy)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		attribute = in_copy.attribute ;
	}
	
	/**
	 * Returns true even for an empty list, in which case nothing is appended. A CSASN1Exception
	 * from an item passes through unchanged; any other exception is logged and wrapped with code
	 * 999.
	 */
	public boolean makeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			Iterator <CSASN1Item<CSASN1Attribute>> cit = attribute.iterator();
			while (cit.hasNext())
			{
				CSASN1Item <CSASN1Attribute> l_tmp = cit.next();
				addToContents(l_tmp,in_er);
			}
			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex ; 
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999,
					this.getClass().getCanonicalName(),
					"error while making the Contents",
					ex);
		}
	}
	
	public boolean decodeContents (byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		try
		{
			// With no contents there is nothing to decode, so it returns false and leaves the list
			// as it was.
			if (contents.size()<=0)
				return false ;
			
			// Clearing first keeps attributes from an earlier decode or add from mixing with the
			// newly decoded ones.
			attribute.clear();
			// The loop ends only as decodeFromContents moves pos forward; each pass decodes one
			// attribute into a fresh item, so a value holding three attributes gives a list of
			// size three.
			while (pos<value.size())
			{
				CSASN1Item <CSASN1Attribute> l_tmp = new CSASN1Item<CSASN1Attribute> (CSASN1Attribute.class,0,CSASN1Item.strNull);
				decodeFromContents (l_tmp,in_er);
				attribute.add(l_tmp);
			}
			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex ; 
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999,
					this.getClass().getCanonicalName(),
					"error while decoding the Contents",
					ex);
		}
	}
	
	
	/**
	 * Unlike the sequence classes, this writes no per-element entries itself; it sets the title
	 * and hands the mechanism to save.
	 */
	@Override
    public void get (EncodedFormat io_oEncoded, POMechanism oMech)
    {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
    	try
    	{
	    	io_oEncoded.setTitle(getNameOfIdentifier());
    		save(oMech);
    	}
    	catch (Exception ex)
    	{
    		Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
    }

	/**
	 * Only the title is set; the attribute list is not filled from the encoded form here.
	 */
	@Override
	public void set (EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL,"set()",ex);
		}
	}
	
	/**
	 * Wraps the attribute in a new item and appends it; if wrapping throws, the exception is
	 * logged and false is returned.
	 */
	public boolean add(CSASN1Attribute in_item)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
		try
		{
			CSASN1Item <CSASN1Attribute> l_tmp = new CSASN1Item<CSASN1Attribute> (in_item,0,CSASN1Item.strNull);
			return attribute.add(l_tmp);
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
		}
		return false ;
	}
	
	/**
	 * An argument that is not a CSASN1Attribute fails the cast, which is caught and logged, so the
	 * call returns false instead of throwing.
	 */
	@Override
	public boolean add (Object in_item)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
		try
		{
			return add((CSASN1Attribute)in_item);
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
		}
		return false ; 
	}
	
	@Override
	public Class getCollectionsClass ()
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
		return CSASN1Attribute.class ;
	}

	/**
	 * Sets the name "attribute" on the object returned by getASN1Type before handing it out. An
	 * index out of range throws, since nothing here is caught.
	 */
	@Override
	public Object get (int index)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		CSASN1Attribute l_tmp = attribute.get(index).getASN1Type();
		l_tmp.setName("attribute");
		return l_tmp ;
	}

	@Override
	public int size ()
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		return attribute.size();
	}
	
	public Object clone()
	throws CloneNotSupportedException
	{
		return (CSASN1Attributes)super.clone();
	}
}
