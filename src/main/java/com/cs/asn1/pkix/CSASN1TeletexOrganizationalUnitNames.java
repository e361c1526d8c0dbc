/*
 * Models the TeletexOrganizationalUnitNames type as an ordered list of
 * TeletexOrganizationalUnitName entries, each wrapped in a CSASN1Item. Encoding walks the list in
 * order and hands each item to the inherited addToContents. Decoding clears the list and rebuilds
 * it from the buffer, one new item per decodeFromContents call, until pos reaches value.size().
 * The add, get(int) and size methods give indexed access to the same list, and getCollectionsClass
 * reports the element class. The copy constructor and copy share that list with the source by
 * reference.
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

/*
TeletexOrganizationalUnitNames ::= SEQUENCE SIZE (1..ub-organizational-units) OF
				TeletexOrganizationalUnitName
*/
public class CSASN1TeletexOrganizationalUnitNames extends CSASN1SequenceOf
{
	/**
	 * Holds the entries in encoding order. makeContents, decodeContents, add, get(int) and size
	 * all read or change this one list.
	 */
	@TagName
	public List<CSASN1Item<CSASN1TeletexOrganizationalUnitName>> teletexorganizationalunitname =
			new ArrayList<CSASN1Item<CSASN1TeletexOrganizationalUnitName>>();

	/**
	 * Constructor
	 */
	public CSASN1TeletexOrganizationalUnitNames()
	{
		super();
		nameOfIdentifier = "TeletexOrganizationalUnitNames";
	}

	public CSASN1TeletexOrganizationalUnitNames(CSASN1TeletexOrganizationalUnitNames in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1TeletexOrganizationalUnitNames()");
		try
		{
			nameOfIdentifier = "TeletexOrganizationalUnitNames";
			// This assigns the list reference, so this object and in_copy then share one list, and
			// an add on either shows in both.
			teletexorganizationalunitname = in_copy.teletexorganizationalunitname;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1TeletexOrganizationalUnitNames in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		// As in the copy constructor, the list is shared with in_copy rather than duplicated.
		teletexorganizationalunitname = in_copy.teletexorganizationalunitname;
	}

	//******************************************************************************
	// makeContents
	// to encode the Contents of this Type
	//******************************************************************************
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			Iterator<CSASN1Item<CSASN1TeletexOrganizationalUnitName>> cit =
					teletexorganizationalunitname.iterator();
			while (cit.hasNext())
			{
				CSASN1Item<CSASN1TeletexOrganizationalUnitName> l_tmp = cit.next();
				// Items are added in list order, so the encoded order matches insertion order. The
				// boolean from addToContents is not checked, so this returns true unless an
				// exception is thrown, and an empty list adds nothing.
				addToContents(l_tmp, in_er);
			}
			return true;
		}
		catch (CSASN1Exception ex)
		{
			// CSASN1Exception passes through unchanged, while any other exception is logged and
			// wrapped with code 999.
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L,
						getClass().getCanonicalName(),
						"error while making the Contents", ex);
		}
	}

	//******************************************************************************
	// decodeContents
	// to decode the Contents of this Type
	//******************************************************************************
	public boolean
	decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try
		{
			// An empty contents buffer returns false before the list is cleared, so the previous
			// entries survive.
			if (contents.size() <= 0)
				return false;
			teletexorganizationalunitname.clear();
			// The loop ends only when pos reaches value.size(), so each decodeFromContents call
			// must move pos forward. For example, three encoded entries give three passes and a
			// list of size three.
			while (pos < value.size())
			{
				CSASN1Item<CSASN1TeletexOrganizationalUnitName> l_tmp =
						new CSASN1Item<CSASN1TeletexOrganizationalUnitName>(
									CSASN1TeletexOrganizationalUnitName.class, 0, CSASN1Item.strNull);
				decodeFromContents(l_tmp, in_er);
				teletexorganizationalunitname.add(l_tmp);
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
			throw new CSASN1Exception(999L,
						getClass().getCanonicalName(),
						"error while decoding the Contents", ex);
		}
	}

	//************************************************************************
	// get
	// return a EncodedFormat data containing the recorded value of this object
	//************************************************************************
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try
		{
			// Sets the title to this type's name, then calls the inherited save(oMech). Any
			// exception is logged and dropped, so the caller cannot tell a failure from success.
			io_oEncoded.setTitle(getNameOfIdentifier());
			save(oMech);
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	//************************************************************************
	// set
	// set a EncodedFormat data in the value of this object
	//************************************************************************
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try
		{
			// Only the title is written here, and an exception is logged rather than rethrown.
			io_oEncoded.setTitle(getNameOfIdentifier());
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public boolean add(CSASN1TeletexOrganizationalUnitName in_item)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
		try
		{
			// The 0 and strNull match the arguments decodeContents uses for each decoded item, so
			// added and decoded entries are wrapped alike.
			CSASN1Item<CSASN1TeletexOrganizationalUnitName> l_tmp =
						new CSASN1Item<CSASN1TeletexOrganizationalUnitName>(in_item, 0, CSASN1Item.strNull);
			// ArrayList.add returns true, so false comes only from the catch below.
			return teletexorganizationalunitname.add(l_tmp);
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
		}
		return false;
	}

	public boolean add(Object in_item)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
		try
		{
			// The cast makes Java pick the typed overload rather than this method again. A value
			// of another type throws ClassCastException, which is caught below, logged and turned
			// into false, while null passes the cast unchanged.
			return add((CSASN1TeletexOrganizationalUnitName)in_item);
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
		}
		return false;
	}

	public Class getCollectionsClass()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
		// This is the same class decodeContents uses to create each item.
		return CSASN1TeletexOrganizationalUnitName.class;
	}

	public Object get(int index)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		// Sets the name on the object getASN1Type returns before handing it out. An index outside
		// 0..size()-1 throws IndexOutOfBoundsException from the list, and nothing here catches it.
		CSASN1TeletexOrganizationalUnitName l_tmp = teletexorganizationalunitname.get(index).getASN1Type();
		l_tmp.setName("teletexorganizationalunitname");
		return l_tmp;
	}

	public int size()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		return teletexorganizationalunitname.size();
	}

	public Object clone() throws CloneNotSupportedException
	{
		// No field is handled here, so the result is whatever the inherited clone returns.
		return super.clone();
	}
}
