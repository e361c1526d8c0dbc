/*
 * Holds a SET OF ExtensionAttribute as a list of item wrappers. makeContents encodes the list
 * elements in list order; decodeContents clears the list and decodes one attribute after another
 * until pos reaches the end of value. add wraps an attribute in a new item, while get(index), size
 * and getCollectionsClass expose the list and its element type to the collection-based base class.
 * get saves through the mechanism, whereas set only sets the title.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SetOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ExtensionAttributes extends CSASN1SetOf{
	/**
	 * The list order is the encoding order, and decoding appends in the order the elements are
	 * read.
	 */
	public @TagName List <CSASN1Item <CSASN1ExtensionAttribute>> extensionattribute=new ArrayList<>();
	
	public CSASN1ExtensionAttributes(){
		super();
		nameOfIdentifier="ExtensionAttributes";
	}
	/**
	 * The list is taken by reference, so attributes added through either object appear in both.
	 */
	public CSASN1ExtensionAttributes(CSASN1ExtensionAttributes in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ExtensionAttributes()");
		try {
			nameOfIdentifier="ExtensionAttributes";
			extensionattribute=in_copy.extensionattribute;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()",ex);
		}
	}
	public void copy(CSASN1ExtensionAttributes in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);		
		// As in the copy constructor, the list itself is shared, not its elements one by one.
		extensionattribute=in_copy.extensionattribute;
	}

	/**
	 * The boolean from addToContents is not checked, so the method returns true unless an
	 * exception is thrown; an empty list adds nothing and still returns true.
	 */
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try{
			 Iterator<CSASN1Item <CSASN1ExtensionAttribute>> cit = extensionattribute.iterator();
			  while (cit.hasNext()) {
				CSASN1Item <CSASN1ExtensionAttribute> l_tmp=cit.next();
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
			 // This check comes before the clear, so empty contents leave any earlier elements in
			 // the list.
			 if (contents.size()<=0){return false;}
			 extensionattribute.clear();
			 // The loop ends only when pos reaches value.size() and nothing here changes pos, so
			 // each decodeFromContents call must move it forward; contents holding three
			 // attributes yields three list entries in encoded order.
			 for (;pos<value.size();){
				 CSASN1Item<CSASN1ExtensionAttribute>  l_tmp; 
				 l_tmp=new CSASN1Item( CSASN1ExtensionAttribute.class,0,CSASN1Item.strNull);
				 decodeFromContents(l_tmp,in_er);
				 extensionattribute.add(l_tmp);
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
			// Unlike the single attribute, the elements are written through save(oMech) rather
			// than field by field, and oMech is passed on even when null.
			save(oMech);
		 } catch (Exception ex) {
			 Logger.getLogger(getClass()).log(Level.FATAL, "get()",ex);
		 }
	}

	@Override
	public void set(EncodedFormat in_oEncoded,POMechanism oMech) {
		 Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		 try {
			 // Only the title is set; no elements are read back into the list.
			 in_oEncoded.setTitle(getNameOfIdentifier());
		 } catch (Exception ex) {
			 Logger.getLogger(getClass()).log(Level.FATAL, "set()",ex);
		 }
	 }
	public boolean add(CSASN1ExtensionAttribute in_item){
		Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
		try{
			CSASN1Item<CSASN1ExtensionAttribute>  l_tmp; 
			// Each call creates a new wrapper, so adding the same attribute twice gives two list
			// entries.
			l_tmp=new CSASN1Item(in_item,0,CSASN1Item.strNull);
			return extensionattribute.add(l_tmp);
		}catch(Exception ex){
			Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception",ex);
			return false;
		}
	}
	@Override
	public boolean add(Object in_item){
		Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
		try{
			// A wrong argument type fails the cast, is caught, and returns false.
			return add((CSASN1ExtensionAttribute)in_item);
		}catch(Exception ex){
			Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception",ex);
			return false;
		}
	}
	@Override
	public Class getCollectionsClass() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
		
		return CSASN1ExtensionAttribute.class;
	}

	@Override
	public Object get(int index) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		// An index outside 0..size()-1 throws from the list and is not caught here.
		CSASN1ExtensionAttribute l_tmp=extensionattribute.get(index).getASN1Type();
		l_tmp.setName("extensionattribute");
		return l_tmp;
	}

	@Override
	public int size() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		
		return extensionattribute.size();
	}


	@Override
	public Object clone() throws CloneNotSupportedException  {
		return super.clone();
	}

}
