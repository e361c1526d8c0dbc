/*
 * Groups a signature algorithm, a bit-string signature value and a tagged certificate list into
 * one ASN.1 sequence. The three fields are encoded and decoded in that order through the inherited
 * addToContents and decodeFromContents. get and set hand each field to an EncodedFormat by name.
 * Copies reuse the same field items as their source.
 */
package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1Signature extends CSASN1Sequence
{
	@TagName 
	public CSASN1Item<CSASN1AlgorithmIdentifier> signaturealgorithm = new CSASN1Item<CSASN1AlgorithmIdentifier>(CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);
	@TagName 
	public CSASN1Item<CSASN1BitString> signature = new CSASN1Item<CSASN1BitString>(CSASN1BitString.class, 0, CSASN1Item.strNull);
	/**
	 * The certificate list is wrapped in CSASN1Tagged around CSASN1Certs, unlike the two untagged
	 * fields before it.
	 */
	@TagName 
	public CSASN1Item<CSASN1Tagged<CSASN1Certs>> certs = new CSASN1Item<CSASN1Tagged<CSASN1Certs>>(CSASN1Tagged.class, 128, 0, 0, false, CSASN1Certs.class, 1, CSASN1Item.strNull);
	
	public CSASN1Signature()
	{
		nameOfIdentifier = "Signature"; 
	}
	
	public CSASN1Signature(CSASN1Signature in_copy) 
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1Signature()");
		try 
		{
			nameOfIdentifier = "Signature"; 
			signaturealgorithm = in_copy.signaturealgorithm; 

			signature = in_copy.signature; 

			certs = in_copy.certs; 

		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
		
	}
	
	public void copy(CSASN1Signature in_copy) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		signaturealgorithm = in_copy.signaturealgorithm; 

		signature = in_copy.signature; 

		certs = in_copy.certs; 

	}
	
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			// Encoding stops at the first field that fails. For example, if signature cannot be
			// added, certs is never tried and false is returned; true requires all three additions
			// to succeed.
			if(! addToContents(signaturealgorithm, in_er))
			{
				return false;
			}

			if(! addToContents(signature, in_er))
			{
				return false;
			}

			if(addToContents(certs, in_er))
			{
				return true;
			}

		}
		catch(CSASN1Exception ex)
		{
			throw ex;
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			// Unexpected exceptions are logged, then rethrown as a CSASN1Exception with code 999
			// and the original exception attached.
			throw new CSASN1Exception(999L, getClass().getCanonicalName(),
					"unknow exception", ex);
		}
		return false;
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try
		{
			// An empty buffer returns false before any field is decoded. Because only
			// CSASN1Exception is caught, other runtime exceptions from the three decode steps
			// reach the caller as they are.
			if (contents.size() <= 0)
			{
				return false;
			}
			decodeFromContents(signaturealgorithm, in_er);

			decodeFromContents(signature, in_er);

			decodeFromContents(certs, in_er);

			return true;
		}
		catch(CSASN1Exception ex)
		{
			throw ex;
		}
	}
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try
		{
			// buildMap runs only for a non-null mechanism; the three field calls below still run,
			// receiving whatever oMech is.
			if(oMech != null)
			{
				super.buildMap();
			}
			

			// Resetting the title before each field keeps all three fields under this sequence's
			// identifier, regardless of what title the previous field's call left.
			io_oEncoded.setTitle(getNameOfIdentifier()); 
			signaturealgorithm.get(io_oEncoded, oMech, "signaturealgorithm");

			io_oEncoded.setTitle(getNameOfIdentifier()); 
			signature.get(io_oEncoded, oMech, "signature");

			io_oEncoded.setTitle(getNameOfIdentifier()); 
			certs.get(io_oEncoded, oMech, "certs");

			
		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier()); 
			signaturealgorithm.set(io_oEncoded, oMech, "signaturealgorithm");

			io_oEncoded.setTitle(getNameOfIdentifier()); 
			signature.set(io_oEncoded, oMech, "signature");

			io_oEncoded.setTitle(getNameOfIdentifier()); 
			certs.set(io_oEncoded, oMech, "certs");

		}
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
