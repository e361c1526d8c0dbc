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

/**
 * Class to implement CommitmentRules type for signature policies
 */
public class CSASN1CommitmentRules  extends CSASN1SequenceOf {
	
	/**
	 * Constructor
	 */
	public CSASN1CommitmentRules()
	{
		// nameOfIdentifier is the title that get and set pass to setTitle for this type.
		super();
	    nameOfIdentifier = "CommitmentRules";
	}

	/**
	 * Constructor
	 * @param in_copy, data to copy from initilization
	 */
	public CSASN1CommitmentRules(CSASN1CommitmentRules in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1CommitmentRules()");
		
		try
		{
			nameOfIdentifier = "CommitmentRules";
			
			// The list is copied, not shared with in_copy. Adding to or clearing either list,
			// including the clear at the start of decodeContents, leaves the other object's list
			// as it was; the elements themselves are shared.
			commitmentrule = new ArrayList<CSASN1Item<CSASN1CommitmentRule>>(in_copy.commitmentrule);
		}
		
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	/**
	 * Function to copy data of an object
	 * @param in_copy, data to copy from
	 */

	public void copy(CSASN1CommitmentRules in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		
		super.copy(in_copy);
		
		// After copy this object holds its own copy of in_copy's list; its previous list is dropped.
		commitmentrule = new ArrayList<CSASN1Item<CSASN1CommitmentRule>>(in_copy.commitmentrule);
	}	
	
	/**
	 * Function to make contents of the object
	 * @param in_er, encoding rule to use
	 */
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		
		try
		{	
			// Elements are appended in list order. An empty list adds nothing and still returns
			// true.
			Iterator<CSASN1Item<CSASN1CommitmentRule>> cit=commitmentrule.iterator();
			while (cit.hasNext())
			{
				CSASN1Item<CSASN1CommitmentRule> l_tmp=cit.next();
				addToContents(l_tmp, in_er);
			}
			return true;
		}
		
		catch(CSASN1Exception ex)
		{
			// A CSASN1Exception passes through unchanged. Anything else is logged and wrapped with
			// code 999, so callers only see CSASN1Exception.
			throw ex;
		}
		
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			
			throw new CSASN1Exception(999,
				getClass().getCanonicalName(), 
				"error while making the Contents",
				ex);
		}
	}

	/**
	 * Function to decode contents of the object
	 * @param in_er, encoding rule to use
	 */
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		
		try
		{	
			// Empty contents return false and leave the current list untouched.
			if(contents.size()<=0)
				return false;
			
			// Clearing first keeps a repeated decode from appending to the elements of an earlier
			// one.
			commitmentrule.clear();//purge the contents before any operation
			
			// Each decodeFromContents call has to move pos past one element, or this loop never
			// ends. Elements keep the order in which they were read.
			while(pos<value.size())
			{
				CSASN1Item<CSASN1CommitmentRule> l_tmp= new CSASN1Item<CSASN1CommitmentRule>(CSASN1CommitmentRule.class, 0, CSASN1Item.strNull);
				decodeFromContents(l_tmp, in_er);
				commitmentrule.add(l_tmp);	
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
			
			throw new CSASN1Exception(999,
				getClass().getCanonicalName(), 
				"error while decoding the Contents",
				ex);
		}
	}

	/**
	 * Function to save the contents of the object to the pobject
	 * @param oMech
	 */
	public void get(EncodedFormat io_oEncoded,POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		
		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());

			save(oMech);
		}
		
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded,POMechanism oMech)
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
	
	public boolean add(CSASN1CommitmentRule in_item)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
		
		try
		{
			CSASN1Item<CSASN1CommitmentRule> l_tmp =new CSASN1Item<CSASN1CommitmentRule>(in_item, 0, CSASN1Item.strNull);
			return commitmentrule.add(l_tmp);
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception",ex);
			return false;
		}
	}
	
	public boolean add(Object in_item)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
		try
		{
			// An argument that is not a CSASN1CommitmentRule fails the cast, which is caught, so
			// the call returns false instead of throwing.
			return add((CSASN1CommitmentRule) in_item);
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception",ex);
			return false;
		}
	}
	
	public Class getCollectionsClass() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
		return CSASN1CommitmentRule.class;
	}
	

	public Object get(int index) {	
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		// The element from getASN1Type is renamed "commitmentrule" before it is returned. An index
		// out of range throws from List.get and is not caught here.
		CSASN1CommitmentRule l_tmp=commitmentrule.get(index).getASN1Type();
		l_tmp.setName("commitmentrule");
		return l_tmp;
	}
	
	public int size() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		return commitmentrule.size();
	}
	
	public Object clone() throws CloneNotSupportedException{
		
		
		return super.clone();}
  
	@TagName
	public List<CSASN1Item<CSASN1CommitmentRule>> commitmentrule=new ArrayList<CSASN1Item<CSASN1CommitmentRule>>();

}
