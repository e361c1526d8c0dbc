/*
 * Holds an ordered list of general-subtree items and converts it to and from an ASN.1 sequence-of
 * through the superclass helpers. makeContents walks the list in order and hands each item to
 * addToContents, while decodeContents empties the list and rebuilds it one item at a time from the
 * decoded contents. add, get(int) and size give access to elements by index. The list field is the
 * one piece of state all of these share, and the copy constructor and copy() make the new object
 * point at that same list.
 */
package com.cs.asn1.espolicies;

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

public class CSASN1GeneralSubtrees extends CSASN1SequenceOf
{
	// ============
	// Declaration
	// ============
	
	@TagName
	public List<CSASN1Item<CSASN1GeneralSubtree>> generalsubtree = new ArrayList<CSASN1Item<CSASN1GeneralSubtree>>();
	
	
	// =============
	// Constructors
	// =============
	
	public CSASN1GeneralSubtrees()
	{
		super();
		
		// Assigned after super() so this name replaces whatever the superclass constructor may
		// have set.
		nameOfIdentifier = "GeneralSubtrees";
	}
	
	public CSASN1GeneralSubtrees(CSASN1GeneralSubtrees in_copy)
	{	
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1GeneralSubtrees()");
		
		try
		{
			nameOfIdentifier = "GeneralSubtrees";
			// Copies the list reference, not its elements: both objects then share one list, so an
			// add or a decode on either one changes the other.
			generalsubtree = in_copy.generalsubtree;
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	
	// ======
	// copy()
	// ======
	
	public void copy(CSASN1GeneralSubtrees in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		
		super.copy(in_copy);
		// As in the copy constructor, the list is shared with in_copy rather than duplicated.
		generalsubtree = in_copy.generalsubtree;
	}
	
	
	// =====================
	// Implemented Abstract
	// =====================
	
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		
		try
		{
			// Items are encoded in list order; the first item that addToContents rejects ends the
			// method with false, so the items after it are not added. An empty list adds nothing
			// and returns true.
			Iterator<CSASN1Item<CSASN1GeneralSubtree>> cit = generalsubtree.iterator();	
		
			while(cit.hasNext())
			{
				CSASN1Item<CSASN1GeneralSubtree> l_tmp = cit.next();
				if(!this.addToContents(l_tmp, in_er))
				{
					return false;
				}
			}
		}
		catch(CSASN1Exception ex)
		{
			// Encoding errors pass through unchanged; any other exception is logged and wrapped,
			// so callers only ever see CSASN1Exception.
			throw ex;
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, 
															getClass().getCanonicalName(), 
															"error while making the Contents", 
															ex);
		}
		
		return true;
	}
	
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		
		try
		{
			// Empty contents return false before the list is cleared, so the existing elements
			// survive.
			if(contents.size() <= 0)
			{
				return false;
			}
			
			generalsubtree.clear();
			
			// One element is decoded per pass while pos is below value.size(); nothing in this
			// loop moves pos, so the loop ends only because decodeFromContents advances it.
			// Example: contents holding three subtrees give three passes and a list of three.
			while(pos < value.size())
			{
				// A fresh holder is built on each pass, so no two list entries share a holder.
				CSASN1Item<CSASN1GeneralSubtree> l_tmp = new CSASN1Item<CSASN1GeneralSubtree>(CSASN1GeneralSubtree.class,0,CSASN1Item.strNull);
				
				this.decodeFromContents(l_tmp,in_er);
				generalsubtree.add(l_tmp);
			}
		}
		catch(CSASN1Exception ex)
		{
			throw ex;
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999L, 
																getClass().getCanonicalName(), 
																"error while decoding the Contents", 
																ex);
		}
		
		return true;
	}
	
	
	// =====
	// get()
	// =====
	
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");
		
		try
		{
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			// Only the title and a save through oMech happen here; the elements are not passed to
			// io_oEncoded one by one.
			this.save(oMech);
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}
	
	
	// =====
	// set()
	// =====
	
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"set()");
		
		try
		{
			// Only the title is written; the list itself is not changed.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	
	// ======
	// add()
	// ======
	
	public boolean add(CSASN1GeneralSubtree in_item)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
		
		try
		{
			// Wraps the subtree in a new holder and appends it, so duplicates are kept;
			// ArrayList.add returns true, so false comes only from the catch below.
			CSASN1Item<CSASN1GeneralSubtree> l_tmp = new CSASN1Item<CSASN1GeneralSubtree>(in_item,0,CSASN1Item.strNull);
			
			return generalsubtree.add(l_tmp);
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
			return false;
		}
	}
	
	public boolean add(Object in_item)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
		
		try
		{
			// Input that is not a CSASN1GeneralSubtree fails the cast; the exception is logged and
			// false is returned instead of being thrown.
			return this.add((CSASN1GeneralSubtree)in_item);
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
			return false;
		}
	}
	
	public Class getCollectionsClass() 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"getCollectionsClass()");
		return CSASN1GeneralSubtree.class;
	}
	
	public Object get(int index)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		
		// The index must lie in 0..size()-1 or List.get throws; the stored element itself is
		// returned after being renamed, so the new name is also visible through the list.
		CSASN1GeneralSubtree l_tmp = generalsubtree.get(index).getASN1Type();
		l_tmp.setName("generalsubtree");
		
		return l_tmp;
	}
	
	public int size()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		return generalsubtree.size();
	}
	
	
	// =======
	// clone()
	// =======
	
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
