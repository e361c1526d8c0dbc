/*
 * Holds an ordered list of CSASN1OtherCertID entries, each wrapped in a CSASN1Item, and moves them
 * between that list and the encoded contents of a sequence-of. makeContents writes the list out
 * element by element, decodeContents rebuilds it from contents, and add, get(int) and size give
 * indexed access to the same list. The copy constructor and copy hand over the list reference
 * itself, so the two objects then share one list. On the encode and decode paths, failures other
 * than CSASN1Exception are logged and wrapped with code 999, while add and the EncodedFormat get
 * and set log such failures and swallow them.
 */
package com.cs.asn1.esformat;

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

public class CSASN1OtherSigningCertificateCerts extends CSASN1SequenceOf
{
	/**
	 * Every list-handling method here reads or writes this field; it starts empty, and
	 * decodeContents clears and refills it.
	 */
	@TagName
	public List<CSASN1Item<CSASN1OtherCertID>>	othercertid;
	public CSASN1OtherSigningCertificateCerts()
	{
		super();
		othercertid = new ArrayList<CSASN1Item<CSASN1OtherCertID>>();
		nameOfIdentifier = "OtherSigningCertificateCerts";
	}

	public CSASN1OtherSigningCertificateCerts(CSASN1OtherSigningCertificateCerts in_copy)
	{
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1OtherSigningCertificateCerts()");
		try
		{
			nameOfIdentifier = "OtherSigningCertificateCerts";
			othercertid = in_copy.othercertid;
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1OtherSigningCertificateCerts in_copy)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		othercertid = in_copy.othercertid;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			CSASN1Item<CSASN1OtherCertID> l_tmp;
			// Elements are written in list order; an empty list adds nothing and still returns
			// true.
			Iterator<CSASN1Item<CSASN1OtherCertID>> cit = othercertid.iterator();
			while (cit.hasNext())
			{
				l_tmp = cit.next();
				addToContents(l_tmp, in_er);
			}
			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while making the Contents", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		try
		{
			// Empty contents gives false before the list is touched, so a previous list survives.
			if (contents.size() <= 0)
				return false;
			CSASN1Item<CSASN1OtherCertID> l_tmp;
			// Cleared before decoding, so a failure partway leaves only the elements decoded so
			// far.
			othercertid.clear();
			// The loop ends only once pos reaches value.size(), so each decodeFromContents call
			// has to move pos forward; a fresh item per pass keeps elements from sharing state.
			while (this.pos < value.size())
			{
				l_tmp = new CSASN1Item<CSASN1OtherCertID>(CSASN1OtherCertID.class, 0, CSASN1Item.strNull);
				decodeFromContents(l_tmp, in_er);
				othercertid.add(l_tmp);
			}
			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
			// Any exception from save is logged here and not passed to the caller.
			save(oMech);
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public boolean add(CSASN1OtherCertID in_item)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
		try
		{
			CSASN1Item<CSASN1OtherCertID> l_tmp = new CSASN1Item<CSASN1OtherCertID>(in_item, 0, CSASN1Item.strNull);
			return othercertid.add(l_tmp);
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
			return false;
		}
	}

	@Override
	public boolean add(Object in_item)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
		try
		{
			// An argument that is not a CSASN1OtherCertID fails the cast and yields false instead
			// of an exception.
			return add((CSASN1OtherCertID) in_item);
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
			return false;
		}
	}

	@Override
	public Class getCollectionsClass()
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
		return CSASN1OtherCertID.class;
	}

	@Override
	public Object get(int index)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		// Sets the name on the stored element itself; an index outside 0..size()-1 throws from
		// List.get, and nothing here catches it.
		CSASN1OtherCertID l_tmp = othercertid.get(index).getASN1Type();
		l_tmp.setName("othercertid");
		return l_tmp;
	}

	@Override
	public int size()
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		return othercertid.size();
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
