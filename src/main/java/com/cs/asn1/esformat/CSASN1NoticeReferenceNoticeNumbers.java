/*
 * Holds a SEQUENCE OF INTEGER as a list of CSASN1Item wrappers. makeContents walks the list to
 * build contents, and decodeContents rebuilds the list from the encoded value. The generic
 * collection methods (add, get(int), size, getCollectionsClass) let outside code fill and read the
 * elements as plain CSASN1Integer objects. Copies share the same list object with their source.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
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

public class CSASN1NoticeReferenceNoticeNumbers extends CSASN1SequenceOf {
	
	@TagName
	public List<CSASN1Item<CSASN1Integer>> integer = new ArrayList<>();
	
	public CSASN1NoticeReferenceNoticeNumbers() {
		super();
		nameOfIdentifier = "NoticeReferenceNoticeNumbers";
	}
	
	/**
	 * integer is assigned by reference, so adding to or decoding into either object changes the
	 * list both see.
	 */
	public CSASN1NoticeReferenceNoticeNumbers(CSASN1NoticeReferenceNoticeNumbers in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1NoticeReferenceNoticeNumbers()");
		try {
			nameOfIdentifier = "NoticeReferenceNoticeNumbers";
			integer = in_copy.integer;
		} 
		catch (Exception ex ) {
			Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
		}
	}

	public void copy(CSASN1NoticeReferenceNoticeNumbers in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
		integer = in_copy.integer;
	}
	
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
		try {
			for(Iterator<CSASN1Item<CSASN1Integer>> cit = integer.iterator();cit.hasNext();) {
				CSASN1Item<CSASN1Integer> l_tmp = cit.next();
				addToContents(l_tmp, in_er);
			}
			return true;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()",ex);
			throw new CSASN1Exception(999,getClass().getCanonicalName(),"error while making the Contents",ex);
		}
	}
	
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");
		try {
			// The emptiness check comes before clear(), so empty contents returns false and leaves
			// the existing list intact.
			if (contents.size() <= 0) return false;

			integer.clear();
			// The loop ends only once pos reaches value.size(), so it relies on each
			// decodeFromContents call moving pos forward. Each pass appends one new item, and
			// three encoded integers end up as three list entries in encoded order.
			while(pos < value.size()) {
				CSASN1Item<CSASN1Integer> l_tmp = new CSASN1Item<CSASN1Integer>(CSASN1Integer.class, 0,CSASN1Item.strNull);
				decodeFromContents(l_tmp, in_er);
				integer.add(l_tmp);
			}
			return true;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL,"decodeContents()",ex);
			throw new CSASN1Exception(999,getClass().getCanonicalName(),"error while decoding the Contents",ex);
		}
	}
			
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");
		try {
		    io_oEncoded.setTitle(getNameOfIdentifier());
			save(oMech);
		}
		catch(Exception ex) {
		    Logger.getLogger(getClass()).log(Level.FATAL,"get()",ex);
		}			
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
		}
		catch(Exception ex) {
		    Logger.getLogger(getClass()).log(Level.FATAL,"set()",ex);
		}			
	}
	
	/**
	 * Wraps in_item in a new CSASN1Item and appends it, returning the list's add result. An
	 * exception is logged and reported as false instead of being thrown.
	 */
	public boolean add(CSASN1Integer in_item) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"add()");
		try {
			CSASN1Item<CSASN1Integer> l_tmp = new CSASN1Item<CSASN1Integer>(in_item,0,CSASN1Item.strNull);
			return integer.add(l_tmp);
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL,"add() unknow exception",ex);
			return false;
		}
	}
	
	@Override
	public boolean add(Object in_item) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"boolean add(Object)");
		try {
			return add((CSASN1Integer)in_item);
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL,"add(Object) unknow exception",ex);
			return false;
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Class getCollectionsClass() 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"getCollectionsClass()");
		return CSASN1Integer.class;
	}

	@Override
	public Object get(int index) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"get(index)");
		CSASN1Integer l_tmp = integer.get(index).getASN1Type();
		l_tmp.setName("integer");
		return l_tmp;
	}

	@Override
	public int size() 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"get(index)");
		return integer.size();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
