package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * PBMParameter ::= SEQUENCE { <p>
 *	salt OCTET STRING, <p>
 *	-- note:  implementations MAY wish to limit acceptable sizes <p>
 *	-- of this string to values appropriate for their environment <p>
 *	-- in order to reduce the risk of denial-of-service attacks <p>
 *	owf AlgorithmIdentifier, <p>
 *	-- AlgId for a One-Way Function (SHA-1 recommended) <p>
 *	iterationCount INTEGER, <p>
 *	-- number of times the OWF is applied <p>
 *	-- note:  implementations MAY wish to limit acceptable sizes <p>
 *	-- of this integer to values appropriate for their environment <p>
 *	-- in order to reduce the risk of denial-of-service attacks <p>
 *	mac AlgorithmIdentifier <p>
 *	-- the MAC AlgId (e.g., DES-MAC, Triple-DES-MAC, or HMAC <p>
 *	} <p>
 */
public class CSASN1PBMParameter extends CSASN1Sequence
{
	@TagName
	public	CSASN1Item<CSASN1OctetString>	salt= new CSASN1Item<CSASN1OctetString>(CSASN1OctetString.class, 0, CSASN1Item.strNull);
	@TagName
	public	CSASN1Item<CSASN1AlgorithmIdentifier>	owf= new CSASN1Item<CSASN1AlgorithmIdentifier>(CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);
	@TagName
	public	CSASN1Item<CSASN1Integer>	iterationcount= new CSASN1Item<CSASN1Integer>(CSASN1Integer.class, 0, CSASN1Item.strNull);
	@TagName
	public	CSASN1Item<CSASN1AlgorithmIdentifier>	mac= new CSASN1Item<CSASN1AlgorithmIdentifier>(CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);
	
	/**
	 * CSASN1PBMParameter - constructor<br>
	 */
	public CSASN1PBMParameter()
	{
		super();
		
		nameOfIdentifier = "PBMParameter";
	}

	/**
	 * CSASN1PBMParameter - constructor<br>
	 * @param	in_copy(CSASN1PBMParameter)
	 */
	public CSASN1PBMParameter(CSASN1PBMParameter in_copy)
	{
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1PBMParameter()");

		try
		{
			nameOfIdentifier = "PBMParameter";
			// These assign references, not copies, so this object and in_copy share the same four
			// item objects afterwards and a change made through one shows in the other.
			salt = in_copy.salt;
			owf = in_copy.owf;
			iterationcount = in_copy.iterationcount;
			mac = in_copy.mac;
		}
		catch (Exception e)	{Logger.getLogger(getClass()).log(Level.FATAL,"constructor()", e);}

	}

	/**
	 * copy<br>
	 * @param	in_copy(CSASN1PBMParameter)
	 */
	public void copy(CSASN1PBMParameter in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");

		super.copy((CSASN1Sequence) in_copy);
		// As in the copy constructor, the items are shared with in_copy rather than duplicated.
		salt = in_copy.salt;
		owf = in_copy.owf;
		iterationcount = in_copy.iterationcount;
		mac = in_copy.mac;

	}

	/**
     * makeContents() Constructs the contents of a BER encoded structure<br>
     * <font size=-1>CSASN1Sequence</font><br>
     *
	 * @param	in_er(byte)	The representation for the item is needed
     */
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
		
		try
		{
			// The order must follow the SEQUENCE definition (salt, owf, iterationCount, mac). The
			// first item that fails makes the whole method return false without adding the rest.
			if (!addToContents(salt, in_er))		return false;
			if (!addToContents(owf, in_er))			return false;
			if (!addToContents(iterationcount, in_er))	return false;
			if (!addToContents(mac, in_er))			return false;
		}
		catch (CSASN1Exception e)	{	throw e;	}
		catch (Exception e)	
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()", e);
			// Any non-ASN.1 failure is rethrown as a CSASN1Exception with code 999, so callers
			// only need to handle one exception type.
			throw new CSASN1Exception(999L,this.getClass().getCanonicalName(),"unknow exception",e);
		}
				
		return true;
	}

	/**
     * decodeContents() Decodes the contents of a BER encoded structure<br>
     * <font size=-1>CSASN1Sequence</font><br>
     *
	 * @param	in_er(byte)	The representation for the item is needed
     */
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");
		
		try
		{
			// An empty contents list returns false and leaves all four fields untouched.
			if (contents.size() <= 0)	return false;

			// Items are decoded in the same order they are encoded; reordering either method
			// breaks round-tripping.
			decodeFromContents(salt, in_er);
			decodeFromContents(owf, in_er);
			decodeFromContents(iterationcount, in_er);
			decodeFromContents(mac, in_er);
		}
		catch (CSASN1Exception e)	{	throw e;	}

		return true;
	}

	/**
     * get<br>
	 *
	 * @param	io_oEncoded(EncodedFormat) The encoded content is added to this
	 * @param	oMech(POMechanism) The map is built only when this is not null
	 * @throw	none
	 */
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");

		try
		{
			// The map is built only when a mechanism is supplied; set() never builds it.
			if (oMech != null)
				super.buildMap();
			// The title is set again before each field, so every field is written under this
			// sequence's name whatever the previous field's get left.
			io_oEncoded.setTitle(getNameOfIdentifier());
			salt.get(io_oEncoded, oMech, "salt");
			io_oEncoded.setTitle(getNameOfIdentifier());
			owf.get(io_oEncoded, oMech, "owf");
			io_oEncoded.setTitle(getNameOfIdentifier());
			iterationcount.get(io_oEncoded, oMech, "iterationcount");
			io_oEncoded.setTitle(getNameOfIdentifier());
			mac.get(io_oEncoded, oMech, "mac");
		}
		catch (Exception e)
		{
			// Errors are logged and swallowed, so io_oEncoded may hold only the fields written
			// before the failure.
			Logger.getLogger(getClass()).log(Level.FATAL,"get()", e);
		}
	}
	
	/**
     * set<br>
     * 
     * @param 	io_oEncoded (EncodedFormat)
     * @throws	none
     */
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		
		Logger.getLogger(getClass()).log(Level.DEBUG,"set()");
		
		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
			salt.set(io_oEncoded, oMech, "salt");
			io_oEncoded.setTitle(getNameOfIdentifier());
			owf.set(io_oEncoded, oMech, "owf");
			io_oEncoded.setTitle(getNameOfIdentifier());
			iterationcount.set(io_oEncoded, oMech, "iterationcount");
			io_oEncoded.setTitle(getNameOfIdentifier());
			// As in get(), an error is logged and swallowed, so fields after a failing one are not
			// set.
			mac.set(io_oEncoded, oMech, "mac");
		}
		catch (Exception e)	{	Logger.getLogger(getClass()).log(Level.FATAL,"set()", e);	}

	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

}
