/*
 * Holds an ASN.1 SEQUENCE OF mail-list data entries as a list of CSASN1Item wrappers. makeContents
 * appends the entries in list order. decodeContents rebuilds the list from the decoded value,
 * creating one new wrapper per element. add wraps a given CSASN1MLData, while get(int) and size
 * expose the entries to the generic sequence-of code, and getCollectionsClass names the element
 * type. The copy constructor and copy share the list object with the source.
 */
package com.cs.asn1.ess;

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

public class CSASN1MLExpansionHistory extends CSASN1SequenceOf
{
	@TagName
	public List<CSASN1Item<CSASN1MLData>> mldata = new ArrayList<CSASN1Item<CSASN1MLData>>();
	
	public CSASN1MLExpansionHistory()
	{ 
		nameOfIdentifier = "MLExpansionHistory"; 
	}

	public CSASN1MLExpansionHistory(CSASN1MLExpansionHistory in_copy)
	{
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1MLExpansionHistory()");

		try
		{
			nameOfIdentifier = "MLExpansionHistory";
			
			// Both objects now hold the same List instance, so adding to or clearing either
			// object's list changes both.
			mldata = in_copy.mldata;
		}
		catch (Exception ex) 
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		} 
	}

	public void copy(CSASN1MLExpansionHistory in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);

		mldata = in_copy.mldata;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try
		{
			// Entries go out in list order, and an empty list adds nothing and returns true. The
			// first entry that addToContents rejects ends the loop with false, leaving the earlier
			// entries already added.
			Iterator<CSASN1Item<CSASN1MLData>> cit = mldata.iterator();
			while (cit.hasNext())
			{
				CSASN1Item<CSASN1MLData> l_tmp = cit.next();
				if (!addToContents(l_tmp, in_er))
					return false;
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
			throw new CSASN1Exception (999, getClass().getCanonicalName(), "error while making the Contents", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		
		try
		{
			if (contents.size() <= 0)
				return false; 
			
			// Clearing first means a decode replaces any entries from earlier adds or decodes
			// instead of appending to them.
			mldata.clear();
				
			// Each pass relies on decodeFromContents moving pos past one element. For example, a
			// value holding two MLData elements yields two wrappers, added in the order they
			// appear.
			while (pos < value.size())
			{
				CSASN1Item<CSASN1MLData> l_tmp = new CSASN1Item<CSASN1MLData>(CSASN1MLData.class, 0, CSASN1Item.strNull);
				decodeFromContents(l_tmp, in_er);
				mldata.add(l_tmp);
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
			throw new CSASN1Exception (999, getClass().getCanonicalName(), "error while decoding the Contents", ex);
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			// Entries are not written one by one here as the other types do; the whole object is
			// handed to save with the mechanism.
			save(oMech);
		} 
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

		try
		{
			io_oEncoded.setTitle(this.getNameOfIdentifier());
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	// Operations for the list

	public boolean add(CSASN1MLData in_item)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "add()");

		try
		{
			// Each added item gets its own new wrapper. Any failure is logged and reported as
			// false instead of thrown.
			CSASN1Item<CSASN1MLData> l_tmp = new CSASN1Item<CSASN1MLData>(in_item, 0, CSASN1Item.strNull);
			return mldata.add(l_tmp);
		}
		catch (Exception ex)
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
			// A non-CSASN1MLData argument fails the cast; the ClassCastException is caught and the
			// method returns false.
			return add((CSASN1MLData) in_item);
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
			return false;
		}
	}

	@Override
	public Class getCollectionsClass()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
		return CSASN1MLData.class;
	}

    @Override
    public Object get(int index) 
    {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		
        // There is no bounds check, so an index outside 0 to size()-1 throws from List.get. The
        // name "mldata" is set on the returned object before it is handed back.
        CSASN1MLData l_tmp = mldata.get(index).getASN1Type();
        l_tmp.setName("mldata");
        return l_tmp;
    }

	@Override
	public int size() 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");

		return mldata.size();
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
