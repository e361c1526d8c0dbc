package com.cs.asn1.cms;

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

/**
 * ASN.1 SET OF CMS attributes, held as a list of items. That list is the only content.
 */
public class	CSASN1AuthAttributes
extends			CSASN1SetOf
{
	
// ----------------------------------------------------------------------------
// Internal attributes.
// ----------------------------------------------------------------------------
	
	@TagName
	public		List<CSASN1Item<CSASN1CMSAttribute>>			cmsattribute;
	
	
// ----------------------------------------------------------------------------
// Constructors.
// ----------------------------------------------------------------------------
	
	public CSASN1AuthAttributes()
	{
		super();
		cmsattribute = new ArrayList<CSASN1Item<CSASN1CMSAttribute>>();
		nameOfIdentifier = "AuthAttributes";
	} // CSASN1AuthAttributes()
	
	
	/**
	 * The new object takes the same list instance as in_copy, so adding an attribute to one also
	 * adds it to the other.
	 */
	public CSASN1AuthAttributes(CSASN1AuthAttributes in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AuthAttributes()");
		try {
			nameOfIdentifier = "AuthAttributes"; 
			cmsattribute = in_copy.cmsattribute;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		} // try
	} // public CSASN1AuthAttributes(CSASN1AuthAttributes in_copy)
	
	
	/**
	 * Shares the list in the same way as the copy constructor and drops this object's previous
	 * list.
	 */
	public void copy(CSASN1AuthAttributes in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		cmsattribute = in_copy.cmsattribute;
	} // public void copy(CSASN1AuthAttributes in_copy)
	
	
	/**
	 * Writes every element in list order. The result of addToContents is not checked, so this
	 * returns true for an empty list as well.
	 */
	public boolean makeContents(byte in_er)
	throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			Iterator<CSASN1Item<CSASN1CMSAttribute>> cit = cmsattribute.iterator();
			
			while (cit.hasNext())
			{
				CSASN1Item<CSASN1CMSAttribute> l_tmp = cit.next();
				addToContents(l_tmp, in_er);
			}
			
			return true;
		} catch(CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999,getClass().getCanonicalName(),"error while making the Contents", ex);
		} // try
	} // public boolean makeContents(byte in_er)
	
	
	public boolean decodeContents(byte in_er)
	throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// This check comes before clear(), so empty contents return false and leave the
			// current list unchanged.
			if(contents.size()<=0)
			{return false;}
			
			// Clearing first keeps a second decode from appending to the elements of an earlier
			// one.
			cmsattribute.clear();
			
			// The loop ends only when pos reaches the end of value, so each decodeFromContents
			// call must move pos forward.
			while(pos<value.size())
			{
				CSASN1Item<CSASN1CMSAttribute> l_tmp = 
							new CSASN1Item<CSASN1CMSAttribute>(CSASN1CMSAttribute.class,0, CSASN1Item.strNull);
				decodeFromContents(l_tmp, in_er);
				cmsattribute.add(l_tmp);
			} // while(pos<value.size())
			
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999,getClass().getCanonicalName(),"error while decoding the Contents", ex);
		} // try
	} // public boolean decodeContents(byte in_er)
	
	
	/**
	 * Get this CSASN1AuthAttributes on 'io_oEncoded' respecting 'oMech'.
	 * 
	 * @param io_oEncoded this object on.
	 * @param oMech the mechanism that specifies how to get this object and its attributes.
	 * 
	 */
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			// The elements are written through save(oMech) rather than field by field, and no
			// field map is built.
			save(oMech);
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		} // try
	} // public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	

	/**
	 * Set this CSASN1AuthAttributes on 'io_oEncoded' respecting 'oMech'.
	 * 
	 * @param io_oEncoded this object on.
	 * @param oMech the mechanism that specifies how to set this object and its attributes.
	 * 
	 */
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		} // try
	} // public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	
	
	
	/**
	 * Wraps the attribute in a new item and appends it. Any failure returns false instead of
	 * throwing.
	 */
	public boolean add(CSASN1CMSAttribute in_item) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
		try {
			CSASN1Item<CSASN1CMSAttribute> l_tmp = 
					new CSASN1Item<CSASN1CMSAttribute>(in_item,0, CSASN1Item.strNull);
			return(cmsattribute.add(l_tmp));
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
			return(false);
		} // try
	} // public boolean add(CSASN1CMSAttribute in_item)
	
	
	/**
	 * An argument that is not a CSASN1CMSAttribute fails the cast and returns false. A null
	 * argument passes the cast and is handed on as is.
	 */
	public boolean add(Object in_item) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
		try {
			return(add((CSASN1CMSAttribute) in_item));
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
			return(false);
		} // try
	} // public boolean add(Object in_item)
	
	
	public Class getCollectionsClass() 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
		return(CSASN1CMSAttribute.class);
	} // public Class getCollectionsClass()
	
	
	/**
	 * Throws IndexOutOfBoundsException when index is outside 0 to size()-1. The element's name is
	 * set to "cmsattribute" before it is returned.
	 */
	public Object get(int index) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		CSASN1CMSAttribute l_tmp = cmsattribute.get(index).getASN1Type(); 
		l_tmp.setName("cmsattribute");
		return(l_tmp);
	} // public Object get(int index)
	
	
	public int size() 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		return(cmsattribute.size());
	} // public int size()
	

	/**
	 * Creates and returns a new object of this class that is the clone of this instance.
	 * 
	 * @return the new object.
	 * 
	 */
	@Override
	public Object clone()
	throws CloneNotSupportedException
	{
		return super.clone();
	} // public Object clone()
	
	
} // public class CSASN1AuthAttributes
