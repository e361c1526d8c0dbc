/*
 * Holds a SEQUENCE OF Extension as a list of item wrappers. makeContents encodes each element in
 * list order, and decodeContents rebuilds the list by decoding extensions from the contents until
 * pos reaches the end of value. add wraps an extension in a new item, while get(index), size and
 * getCollectionsClass let the collection-based base class walk the list. get saves through the
 * mechanism, whereas set only sets the title.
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

public class CSASN1Extensions extends CSASN1SequenceOf{
	/**
	 * Being a SEQUENCE OF, the list order is significant: elements are encoded and decoded in this
	 * order.
	 */
	public @TagName List <CSASN1Item <CSASN1Extension>> extension=new ArrayList<CSASN1Item<CSASN1Extension>>();
	 
	public CSASN1Extensions(){
		super();
		nameOfIdentifier="Extensions";
	}
	/**
	 * The list is shared by reference with in_copy rather than copied element by element.
	 */
	public CSASN1Extensions(CSASN1Extensions in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1Extensions()");
		try {
			nameOfIdentifier="Extensions";
			extension=in_copy.extension;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()",ex);
		}
	}
	/**
	 * The base state is copied before the list reference is shared.
	 */
	public void copy(CSASN1Extensions in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);		
		extension=in_copy.extension;
	}

	/**
	 * Results from addToContents are ignored, so every element is attempted and the method returns
	 * true unless an exception is thrown; CSASN1Exception passes through, and anything else
	 * becomes code 999.
	 */
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try{
			 Iterator<CSASN1Item <CSASN1Extension>> cit = extension.iterator();
			  while (cit.hasNext()) {
				CSASN1Item <CSASN1Extension> l_tmp=cit.next();
				addToContents(l_tmp,in_er);
			  }
		}
		catch(CSASN1Exception ex){throw ex;}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999,getClass().getCanonicalName(),"error while making the Contents",ex);
		}
		return true;
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try{
			 // Returning here happens before the list is cleared, so an empty contents keeps
			 // earlier extensions.
			 if (contents.size()<=0){return false;}
			 extension.clear();
			 // Termination depends on decodeFromContents advancing pos, since nothing else in the
			 // loop changes it; two encoded extensions give two list entries in that order.
			 for (;pos<value.size();){
				 CSASN1Item<CSASN1Extension>  l_tmp; 
				 l_tmp=new CSASN1Item( CSASN1Extension.class,0,CSASN1Item.strNull);
				 decodeFromContents(l_tmp,in_er);
				 extension.add(l_tmp);
			 }
		}
		catch(CSASN1Exception ex){throw ex;}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999,getClass().getCanonicalName(),"error while decoding the Contents",ex);
		}
		return true;
	}

	@Override
	public void get(EncodedFormat io_oEncoded,POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			// The whole list is written through save(oMech), not field by field.
			save(oMech);
		 } catch (Exception ex) {
			 Logger.getLogger(getClass()).log(Level.FATAL, "get()",ex);
		 }

	}

	@Override
	public void set(EncodedFormat in_oEncoded,POMechanism oMech) {
		 Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		 try {
			 // Only the title is set; the list is not filled from the encoded form.
			 in_oEncoded.setTitle(getNameOfIdentifier());
		 } catch (Exception ex) {
			 Logger.getLogger(getClass()).log(Level.FATAL, "set()",ex);
		 }
	 }

	public boolean add(CSASN1Extension in_item){
		Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
		try{
			CSASN1Item<CSASN1Extension>  l_tmp; 
			// A new wrapper is created for every call, so duplicates are kept as separate entries.
			l_tmp=new CSASN1Item(in_item,0,CSASN1Item.strNull);
			return extension.add(l_tmp);
		}catch(Exception ex){
			Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception",ex);
			return false;
		}
	}
	@Override
	public boolean add(Object in_item){
		Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
		try{
			// Anything that is not a CSASN1Extension fails the cast and yields false.
			return add((CSASN1Extension)in_item);
		}catch(Exception ex){
			Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception",ex);
			return false;
		}
	}
	@Override
	public Class getCollectionsClass() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");

		return CSASN1Extension.class;
	}

	@Override
	public Object get(int index) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		// The index must lie in 0..size()-1; otherwise the list throws and the exception is not
		// caught.
		CSASN1Extension l_tmp=extension.get(index).getASN1Type();
		l_tmp.setName("extension");
		return l_tmp;
	}

	@Override
	public int size() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");

		return extension.size();
	}


	@Override
	public Object clone() throws CloneNotSupportedException  {
		return super.clone();
	}

}
