/*
 * Keeps an ordered, growable list of BuiltInDomainDefinedAttribute elements, each wrapped in a
 * CSASN1Item, and encodes or decodes them as a repeated sequence. makeContents writes the list in
 * order; decodeContents rebuilds it from scratch, reading elements until the read position reaches
 * the end of the value. Elements enter through add or through decoding. get(int), size and
 * getCollectionsClass expose them in the form the CSASN1SequenceOf base works with.
 */
package com.cs.asn1.pkix;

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

public class CSASN1BuiltInDomainDefinedAttributes extends CSASN1SequenceOf {

	@TagName public List<CSASN1Item<CSASN1BuiltInDomainDefinedAttribute>> builtindomaindefinedattribute = new ArrayList<>();


	public CSASN1BuiltInDomainDefinedAttributes() {
		super();
		nameOfIdentifier = "BuiltInDomainDefinedAttributes"; 
	}

	public CSASN1BuiltInDomainDefinedAttributes(CSASN1BuiltInDomainDefinedAttributes in_copy) {
		super(in_copy); 
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1BuiltInDomainDefinedAttributes()");
		try{
			nameOfIdentifier = "BuiltInDomainDefinedAttributes"; 
			// The list itself is shared, so adding to either collection afterwards changes both.
			builtindomaindefinedattribute = in_copy.builtindomaindefinedattribute;
		} 
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL,"constructor()", ex);
		}
	}

	public void copy (CSASN1BuiltInDomainDefinedAttributes in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy (in_copy);
		builtindomaindefinedattribute = in_copy.builtindomaindefinedattribute;
	}


	@Override
	public boolean makeContents (byte in_er)
			throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
		try
		{
			// Elements are written in list order; an empty list adds nothing and still returns
			// true.
			Iterator<CSASN1Item<CSASN1BuiltInDomainDefinedAttribute>> cit = builtindomaindefinedattribute.iterator();
			while(cit.hasNext())
			{
				CSASN1Item<CSASN1BuiltInDomainDefinedAttribute> l_tmp = cit.next();
				// The first element addToContents refuses ends the loop with false, leaving
				// earlier elements already in the contents.
				if (!addToContents(l_tmp, in_er))
					return false;
			}
			
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()", ex);
			throw new CSASN1Exception(999,getClass().getCanonicalName(),"error while making the Contents", ex);
		}
		return true;
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");
		try {
			if(contents.size()<=0)
				return false;
			// Clearing first makes a second decode replace the elements instead of appending to
			// them.
			builtindomaindefinedattribute.clear();
			// The loop ends only when decodeFromContents has moved pos up to value.size(); each
			// pass adds exactly one element, so three encoded attributes give a list of three.
			while(pos < value.size()){
				CSASN1Item<CSASN1BuiltInDomainDefinedAttribute> l_tmp = new CSASN1Item<>(CSASN1BuiltInDomainDefinedAttribute.class,0,CSASN1Item.strNull);
				decodeFromContents(l_tmp, in_er);
				builtindomaindefinedattribute.add(l_tmp);
			}			
		} 
		catch (CSASN1Exception ex) {
			throw ex;
		} 
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL,"decodeContents()", ex);
			throw new CSASN1Exception(999,getClass().getCanonicalName(),"error while decoding the Contents", ex);
		}
		return true;
	}


	
	@Override
	public void get (EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");
		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
			// Elements are not written one by one here; the whole collection goes to save(oMech),
			// and io_oEncoded only receives the title.
			save(oMech);
		} 	
		
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL,"get()", ex);
		}
	}

	@Override
	public void set (EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"set()");
		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
		} 	
		
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL,"set()", ex);
		}
	}



	public boolean add (CSASN1BuiltInDomainDefinedAttribute in_item) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"add()");
		try {
			// Wrapped with the same arguments decoding uses, so added and decoded elements are
			// built alike.
			CSASN1Item<CSASN1BuiltInDomainDefinedAttribute> l_tmp = new CSASN1Item<>(in_item,0,CSASN1Item.strNull);
			// ArrayList.add returns true, so a false result comes only from the catch branch.
			return builtindomaindefinedattribute.add(l_tmp);
		} 	
		
		catch (Exception ex)
	    {
	        Logger.getLogger(getClass()).log(Level.FATAL,"add() unknow exception", ex);
	        return false;
	    }
	}

	@Override
	public boolean add (Object in_item) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"boolean add(Object)");
		try {
			// A value of any other type raises ClassCastException in the cast, which is logged and
			// reported as false.
			return add((CSASN1BuiltInDomainDefinedAttribute)in_item);
		} 	
		
		catch (Exception ex)
	    {
	        Logger.getLogger(getClass()).log(Level.FATAL,"add(Object) unknow exception", ex);
	        return false;
	    }
	}

	@Override
	public Class getCollectionsClass() {
		Logger.getLogger(getClass()).log(Level.DEBUG,"getCollectionsClass()");
		return CSASN1BuiltInDomainDefinedAttribute.class;
	}

	@Override
	public Object get (int index) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"get(index)");
		// Sets the name on the element returned by getASN1Type before handing it out; an index
		// outside 0..size()-1 throws IndexOutOfBoundsException from List.get, which is not caught
		// here.
		CSASN1BuiltInDomainDefinedAttribute l_tmp = builtindomaindefinedattribute.get(index).getASN1Type();
		l_tmp.setName("builtindomaindefinedattribute");
		return l_tmp;
	}

	@Override
	public int size () {
		Logger.getLogger(getClass()).log(Level.DEBUG,"get(index)");
		return builtindomaindefinedattribute.size();
	}


	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
