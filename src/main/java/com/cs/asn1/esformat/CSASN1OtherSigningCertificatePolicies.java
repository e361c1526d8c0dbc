/*
 * Keeps a list of CSASN1PolicyInformation values, each inside a CSASN1Item, and converts between
 * that list and the contents of a sequence-of encoding. Encoding walks the list into contents
 * through addToContents, and decoding walks contents back into fresh list entries through
 * decodeFromContents. add, get(int), size and getCollectionsClass expose the list to generic
 * callers. Copying shares the list reference instead of duplicating it. Encode and decode failures
 * surface as CSASN1Exception, with any other exception wrapped under code 999, whereas add and the
 * EncodedFormat get and set log errors and carry on.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1PolicyInformation;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1OtherSigningCertificatePolicies extends CSASN1SequenceOf
{
	/**
	 * Empty after the no-argument constructor; decodeContents clears and refills it in place.
	 */
	@TagName
	public List<CSASN1Item<CSASN1PolicyInformation>>	policyinformation;
	public CSASN1OtherSigningCertificatePolicies()
	{
		super();
		policyinformation = new ArrayList<CSASN1Item<CSASN1PolicyInformation>>();
		nameOfIdentifier = "OtherSigningCertificatePolicies";
	}

	public CSASN1OtherSigningCertificatePolicies(CSASN1OtherSigningCertificatePolicies in_copy)
	{
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1OtherSigningCertificatePolicies()");
		try
		{
			nameOfIdentifier = "OtherSigningCertificatePolicies";
			// Both objects now point to one list, so entries added later through either appear in
			// both.
			policyinformation = in_copy.policyinformation;
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1OtherSigningCertificatePolicies in_copy)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		// As in the copy constructor, only the reference moves; the entries are not copied.
		policyinformation = in_copy.policyinformation;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			CSASN1Item<CSASN1PolicyInformation> l_tmp;
			// Iterates in insertion order, so the encoded order matches the order of add calls;
			// with no entries the method returns true having added nothing.
			Iterator<CSASN1Item<CSASN1PolicyInformation>> cit = policyinformation.iterator();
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
			// Returns false on empty contents before clearing, leaving the current list as it was.
			if (contents.size() <= 0)
				return false;
			CSASN1Item<CSASN1PolicyInformation> l_tmp;
			policyinformation.clear();
			// Reads entries until pos reaches value.size(); decodeFromContents must advance pos
			// each pass or the loop never ends, and if it throws, the list keeps the entries
			// decoded before the failure.
			while (this.pos < value.size())
			{
				l_tmp = new CSASN1Item<CSASN1PolicyInformation>(CSASN1PolicyInformation.class, 0, CSASN1Item.strNull);
				decodeFromContents(l_tmp, in_er);
				policyinformation.add(l_tmp);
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
			// Unlike set, get also calls save with the mechanism; errors from either step are only
			// logged.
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

	public boolean add(CSASN1PolicyInformation in_item)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
		try
		{
			CSASN1Item<CSASN1PolicyInformation> l_tmp = new CSASN1Item<CSASN1PolicyInformation>(in_item, 0, CSASN1Item.strNull);
			return policyinformation.add(l_tmp);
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
			// Casting a wrong type throws ClassCastException, which is caught here and reported as
			// false.
			return add((CSASN1PolicyInformation) in_item);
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
		// Returns the same element class that decodeContents instantiates for each entry.
		return CSASN1PolicyInformation.class;
	}

	@Override
	public Object get(int index)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		CSASN1PolicyInformation l_tmp = policyinformation.get(index).getASN1Type();
		// Renames the stored element in place before returning it, so the name stays on that
		// object for later users.
		l_tmp.setName("policyinformation");
		return l_tmp;
	}

	@Override
	public int size()
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		return policyinformation.size();
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
