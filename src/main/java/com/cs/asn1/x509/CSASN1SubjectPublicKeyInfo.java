/*
 * Models the two-field SubjectPublicKeyInfo sequence shown below: an algorithm identifier followed
 * by the key bit string, each held in a CSASN1Item. makeContents and decodeContents handle both
 * fields in that fixed order, which must match the ASN.1 definition for the encoded and decoded
 * forms to agree. get and set move the same two fields to and from an EncodedFormat under this
 * structure's title. Copying shares the source's item objects.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
 * RFC 3280
 *
 *
 * SubjectPublicKeyInfo ::= SEQUENCE {
 *		algorithm 				AlgorithmIdentifier,
 *		subjectPublicKey 		BIT STRING }
 */
public class CSASN1SubjectPublicKeyInfo extends CSASN1Sequence
{
	@TagName
	public CSASN1Item<CSASN1AlgorithmIdentifier> algorithm = new CSASN1Item<CSASN1AlgorithmIdentifier>(CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1BitString> subjectpublickey = new CSASN1Item<CSASN1BitString>(CSASN1BitString.class, 0, CSASN1Item.strNull);

	public CSASN1SubjectPublicKeyInfo()
	{
		nameOfIdentifier = "SubjectPublicKeyInfo";
	}

	/**
	 * 
	 * @param in_copy	The object to copy
	 */
	public CSASN1SubjectPublicKeyInfo(CSASN1SubjectPublicKeyInfo in_copy)
	{
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1SubjectPublicKeyInfo()");

		try
		{
			nameOfIdentifier = "SubjectPublicKeyInfo";

			// Both items are the source's own objects, so a decode into either copy changes the
			// other.
			algorithm = in_copy.algorithm;
			subjectpublickey = in_copy.subjectpublickey;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		} // fin try/catch
	}

	/**
	 * Allow to copy the object
	 * 
	 * @param in_copy	The object to copy
	 */
	public void copy(CSASN1SubjectPublicKeyInfo in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);

		algorithm = in_copy.algorithm;
		subjectpublickey = in_copy.subjectpublickey;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try
		{
			// Building stops at the first field that fails, so the key is not added when the
			// algorithm fails.
			if (addToContents(algorithm, in_er) == false)
			{
				return (false);
			}

			if (addToContents(subjectpublickey, in_er) == false)
			{
				return (false);
			}

			return (true);
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

		try
		{
			// Empty contents return false without touching either field.
			if (contents.size() <= 0)
			{
				return (false);
			} // fin if

			// The algorithm is read before the key, as in the encoding. Only CSASN1Exception is
			// caught, so other runtime exceptions leave this method unwrapped.
			decodeFromContents(algorithm, in_er);
			decodeFromContents(subjectpublickey, in_er);

			return (true);
		}
		catch (CSASN1Exception ex)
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
			// The map is built only when a mechanism is given; with null, the fields are still
			// written.
			if (oMech != null)
			{
				super.buildMap();
			} // end if

			// The title is set before each field so each one is written under this structure's
			// name, even if a field's get changes it.
			io_oEncoded.setTitle(getNameOfIdentifier());
			algorithm.get(io_oEncoded, oMech, "algorithm");

			io_oEncoded.setTitle(getNameOfIdentifier());
			subjectpublickey.get(io_oEncoded, oMech, "subjectpublickey");
		}
		catch (Exception ex)
		{
			// Errors are logged and swallowed, so a caller sees no failure.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

		try
		{
			// Unlike get, no buildMap call is made before the fields are read.
			io_oEncoded.setTitle(getNameOfIdentifier());
			algorithm.set(io_oEncoded, oMech, "algorithm");

			io_oEncoded.setTitle(getNameOfIdentifier());
			subjectpublickey.set(io_oEncoded, oMech, "subjectpublickey");
		}
		catch (Exception ex)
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
