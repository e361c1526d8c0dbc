/*
 * Keeps a set of certificate choices as a list and moves it to and from the encoded contents of
 * the CSASN1SetOf base. makeContents hands each list item, in list order, to addToContents.
 * decodeContents clears the list and rebuilds it by decoding one item at a time until the read
 * position reaches the end of the value. add, get(index) and size give list-style access to the
 * same list. get and set only write the container's name onto an EncodedFormat, and get also calls
 * save.
 */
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

public class CSASN1CertificateSet extends CSASN1SetOf
{

	/**
	 * Items in encoding order, each a CSASN1Item wrapping one CSASN1CertificateChoices with 0 and
	 * CSASN1Item.strNull as its other arguments; decodeContents and add both build items that way.
	 */
	@TagName
	public List<CSASN1Item<CSASN1CertificateChoices>> certificatechoices = new ArrayList<CSASN1Item<CSASN1CertificateChoices>>();

	public CSASN1CertificateSet()
	{	
		super();
		nameOfIdentifier = "CertificateSet";
	}

	/**
	 * The list reference is taken from in_copy, not duplicated, so adding to or clearing either
	 * object's certificatechoices, including through a later decodeContents, changes both.
	 */
	public CSASN1CertificateSet( CSASN1CertificateSet in_copy )
	{
		super( in_copy );

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1CertificateSet()");

		try
		{	
			nameOfIdentifier = "CertificateSet";
			certificatechoices = in_copy.certificatechoices;
		}
		catch ( Exception ex )
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	};

	/**
	 * As in the copy constructor, after this call both objects point at one list.
	 */
	public void copy( CSASN1CertificateSet in_copy )
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy( in_copy );
		certificatechoices = in_copy.certificatechoices;
	};

	public boolean makeContents( byte in_er ) throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

		try
		{
			// An empty list adds nothing and still returns true; the boolean from addToContents is
			// not checked, so only an exception stops the loop early.
			Iterator<CSASN1Item<CSASN1CertificateChoices>> cit = certificatechoices.iterator();
			while (cit.hasNext()) 
			{
				CSASN1Item<CSASN1CertificateChoices> l_tmp = cit.next();
				this.addToContents(l_tmp, in_er);
			}
			return true;
		}
		catch (CSASN1Exception ex)
		{
			// Encoding errors pass through unchanged; any other exception is logged and rethrown
			// as a CSASN1Exception with code 999.
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while making the Contents", ex);
		}
	}

	public boolean decodeContents( byte in_er ) throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		
		try 
		{
			// With no contents this returns false and leaves the current list as it was, because
			// the clear below has not yet run.
			if ( this.contents.size() <= 0 )
				return false;
			
			certificatechoices.clear();
			// Nothing in the loop body but decodeFromContents can move pos, so the loop ends only
			// if each call consumes input; two encoded certificates leave two items in the list.
			while ( this.pos < this.value.size() )
			{
				CSASN1Item<CSASN1CertificateChoices> l_tmp = new CSASN1Item<CSASN1CertificateChoices>(CSASN1CertificateChoices.class, 0, CSASN1Item.strNull);
				this.decodeFromContents(l_tmp, in_er);
				certificatechoices.add(l_tmp);
			}
		} 
		catch (CSASN1Exception ex) 
		{
			throw ex;
		} 
		catch (Exception ex) 
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
		}
		
		return true;
	}
	
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			// Exceptions from setTitle or save are logged and swallowed, so the caller gets no
			// sign of failure.
			this.save(oMech);
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			// Only the title is written; nothing is read from io_oEncoded or oMech into the list.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public boolean add(CSASN1CertificateChoices in_item) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
		try 
		{
			CSASN1Item<CSASN1CertificateChoices> l_tmp = new CSASN1Item<CSASN1CertificateChoices>(in_item, 0, CSASN1Item.strNull);
			return certificatechoices.add(l_tmp);
		} 
		catch (Exception ex) 
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
			return false;
		}
	}

	public boolean add(Object in_item) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
		try 
		{
			// An argument of another type fails the cast, is logged, and yields false rather than
			// an exception.
			return add((CSASN1CertificateChoices) in_item);
		} 
		catch (Exception ex) 
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
			return false;
		}
	}
	
	public Class getCollectionsClass()
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
		return CSASN1CertificateChoices.class;
	}
	
	public Object get( int index )
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		// An index outside 0 to size()-1 makes List.get throw, and that exception is not caught
		// here; the returned element is renamed to the field name before it is handed back.
		CSASN1CertificateChoices l_tmp = certificatechoices.get(index).getASN1Type();
		l_tmp.setName("certificatechoices");
		return l_tmp;
	}
	
	public int size()
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		return certificatechoices.size();
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
