/*
 * Models the SignaturePolicy ASN.1 SEQUENCE with three CSASN1Item fields: the policy hash
 * algorithm, a nested CSASN1SignPolicyInfo, and the policy hash. It uses the same scheme as the
 * other sequences here. makeContents and decodeContents process the fields in schema order against
 * the inherited contents list. get and set set the title to "SignaturePolicy" and then exchange
 * each field with an EncodedFormat under its lowercase name.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Class CSASN1SignaturePolicy <BR/>
 *
 *		SignaturePolicy ::= SEQUENCE {
 *		signPolicyHashAlg           AlgorithmIdentifier,
 *		signPolicyInfo              SignPolicyInfo,
 *		signPolicyHash         [PHV1] SignPolicyHash OPTIONAL,
 *		...}
 *
 */

public class CSASN1SignaturePolicy  extends CSASN1Sequence 
{
	
	@TagName
	public CSASN1Item<CSASN1AlgorithmIdentifier> signpolicyhashalg =  new CSASN1Item<CSASN1AlgorithmIdentifier> (CSASN1AlgorithmIdentifier.class,(byte)0,CSASN1Item.strNull);


	@TagName
	public CSASN1Item<CSASN1SignPolicyInfo> signpolicyinfo =  new CSASN1Item<CSASN1SignPolicyInfo> (CSASN1SignPolicyInfo.class,0,CSASN1Item.strNull);


	/**
	 * The other two fields pass 0 here, but this one is built with 1; it is the member the syntax
	 * above marks [PHV1] OPTIONAL.
	 */
	@TagName
	public CSASN1Item<CSASN1SignPolicyHash> signpolicyhash =  new CSASN1Item<CSASN1SignPolicyHash> (CSASN1SignPolicyHash.class,(byte)1,CSASN1Item.strNull);

	public CSASN1SignaturePolicy()
	{
		this.nameOfIdentifier = "SignaturePolicy";
	
	}
	
	/**
	 * The three fields are copied by reference, so this object and in_copy share the same item
	 * instances. Exceptions after super(in_copy) are logged at FATAL and not rethrown.
	 */
	public CSASN1SignaturePolicy(	CSASN1SignaturePolicy in_copy)
	{
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1SignaturePolicy()");
		try
		{
			this.nameOfIdentifier = "SignaturePolicy";
		
			signpolicyhashalg = in_copy.signpolicyhashalg;
			
			signpolicyinfo = in_copy.signpolicyinfo;
			
			signpolicyhash = in_copy.signpolicyhash;
			
			
						
		}
		catch(Exception e)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL,"constructor()",e);
		}
	}
	
	/**
	 * Shares references in the same way as the copy constructor, but leaves nameOfIdentifier
	 * untouched and lets exceptions propagate.
	 */
	public void copy(	CSASN1SignaturePolicy in_copy)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		signpolicyhashalg = in_copy.signpolicyhashalg;
		
		signpolicyinfo = in_copy.signpolicyinfo;
		
		signpolicyhash = in_copy.signpolicyhash;
		
	}

	
	

  
  


	/*(non-Javadoc)
	 * @see com.cs.asn1.CSASN1Sequence#makeContents(byte)
	 */
	@Override
	public boolean makeContents(byte in_er)throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			// The hash algorithm must come first, then the info, then the hash. A false from any
			// addToContents returns false at once and skips the fields after it.
			if (addToContents(signpolicyhashalg, in_er) == false)
				return false;
			if (addToContents(signpolicyinfo, in_er) == false)
				return false;
			if (addToContents(signpolicyhash, in_er) == false)
				return false;
			
			return true;
		}
		catch (CSASN1Exception e)
		{
			throw e;
		}
		catch (Exception e)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL,
					"makeContents()", e);
			throw new CSASN1Exception(999L,
					this.getClass().getCanonicalName(), "unknow exception", e);
		}
	}

	/*(non-Javadoc)
	 * @see com.cs.asn1.CSASN1Item#decodeContents(byte)
	 */
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		try
		{
			// An empty contents list yields false and leaves all three fields as they were.
			if (contents.size() <= 0)
				return false;

			
			// Follows makeContents' order and discards each decodeFromContents result, so success
			// here means only that contents was non-empty and nothing threw.
			decodeFromContents(signpolicyhashalg, in_er);
			decodeFromContents(signpolicyinfo, in_er);
			decodeFromContents(signpolicyhash, in_er);
		
			


			return true;
		}
		catch (CSASN1Exception e)
		{
			throw e;
		}
	}

	/*(non-Javadoc)
	 * @see com.cs.asn1.CSASN1Item#get(com.cs.util.encode.EncodedFormat)
	 * ADVERTENCIA: Esta implementacion es compleja pues cada campo tiene tagname o no y además, se añaden a contextMap tags
	 * y campos con tagname y otros que no lo tienen.
	 */
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try
		{
			// The map is built only when a mechanism is given; with a null oMech the fields are
			// still written.
			if (oMech != null)
				super.buildMap();
			
			// Restoring the title before each field keeps every field filed under
			// "SignaturePolicy", whatever the previous field's get did to it.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signpolicyhashalg.get(io_oEncoded, oMech, "signpolicyhashalg");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signpolicyinfo.get(io_oEncoded, oMech, "signpolicyinfo");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signpolicyhash.get(io_oEncoded, oMech,  "signpolicyhash");
		

		}
		catch (Exception e)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", e);
		}

	}

	/**
	 * Like get, but without the buildMap step; exceptions are logged at FATAL and swallowed, so
	 * the remaining fields are not set.
	 */
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try
		{
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signpolicyhashalg.set(io_oEncoded, oMech, "signpolicyhashalg");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signpolicyinfo.set(io_oEncoded, oMech, "signpolicyinfo");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signpolicyhash.set(io_oEncoded, oMech,  "signpolicyhash");
			
		}
		catch (Exception e)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", e);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	
	
}
