/*
 * Models the TBSCertList sequence shown below with seven CSASN1Item fields, one per ASN.1
 * component, kept in the order that definition gives. makeContents appends them to the contents in
 * that order and decodeContents reads them back in the same order, so the field order in both
 * methods must stay in step with the definition. get and set carry the same seven fields to and
 * from an EncodedFormat, each under this structure's title and the field's own name. Copying,
 * whether by constructor or by copy, shares the source's item objects instead of duplicating them.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
 * RFC 3280
 *
 *
 * TBSCertList ::= SEQUENCE {
 *		version            Version OPTIONAL,
 *                             -- if present, MUST be v2
 *		signature          AlgorithmIdentifier,
 *		issuer             Name,
 *		thisUpdate         Time,
 *		nextUpdate         Time OPTIONAL,
 *		revokedCertificates
 *			SEQUENCE OF SEQUENCE  {
 *				userCertificate         CertificateSerialNumber,
 *				revocationDate          Time,
 *				crlEntryExtensions      Extensions OPTIONAL
 *					-- if present, MUST be v2
 *			} OPTIONAL,
 *		crlExtensions
 *			[0] EXPLICIT Extensions OPTIONAL
 *				-- if present, MUST be v2
 *	}
 */
public class CSASN1TBSCertList extends CSASN1Sequence
{
	@TagName
	public CSASN1Item<CSASN1Version> version = new CSASN1Item<CSASN1Version>(CSASN1Version.class, 1, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1AlgorithmIdentifier> signature = new CSASN1Item<CSASN1AlgorithmIdentifier>(CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Name> issuer = new CSASN1Item<CSASN1Name>(CSASN1Name.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Time> thisupdate = new CSASN1Item<CSASN1Time>(CSASN1Time.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Time> nextupdate = new CSASN1Item<CSASN1Time>(CSASN1Time.class, 1, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1RevokedCertSeqOf> revokedcertificates = new CSASN1Item<CSASN1RevokedCertSeqOf>(CSASN1RevokedCertSeqOf.class, 1, CSASN1Item.strNull);

	/**
	 * crlExtensions is [0] EXPLICIT in the definition, so its Extensions value is wrapped in a
	 * CSASN1Tagged item rather than held directly.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1Extensions>> crlextensions = new CSASN1Item<CSASN1Tagged<CSASN1Extensions>>(
			CSASN1Tagged.class,
			128, 0, 0, false,
			CSASN1Extensions.class, 1, CSASN1Item.strNull);

	public CSASN1TBSCertList()
	{
		nameOfIdentifier = "TBSCertList";
	}

	/**
	 * 
	 * @param in_copy	The object to copy
	 */
	public CSASN1TBSCertList(CSASN1TBSCertList in_copy)
	{
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1TBSCertList()");

		try
		{
			nameOfIdentifier = "TBSCertList";

			// These are plain reference assignments. Both objects then hold the same seven items,
			// and a later decode into one is seen by the other.
			version = in_copy.version;
			signature = in_copy.signature;
			issuer = in_copy.issuer;
			thisupdate = in_copy.thisupdate;
			nextupdate = in_copy.nextupdate;
			revokedcertificates = in_copy.revokedcertificates;
			crlextensions = in_copy.crlextensions;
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
	public void copy(CSASN1TBSCertList in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);

		version = in_copy.version;
		signature = in_copy.signature;
		issuer = in_copy.issuer;
		thisupdate = in_copy.thisupdate;
		nextupdate = in_copy.nextupdate;
		revokedcertificates = in_copy.revokedcertificates;
		crlextensions = in_copy.crlextensions;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try
		{
			// Fields are added in definition order, and the first one that reports failure stops
			// the build. For example, a failing issuer leaves thisupdate, nextupdate,
			// revokedcertificates and crlextensions out.
			if (addToContents(version, in_er) == false)
			{
				return (false);
			}

			if (addToContents(signature, in_er) == false)
			{
				return (false);
			}

			if (addToContents(issuer, in_er) == false)
			{
				return (false);
			}

			if (addToContents(thisupdate, in_er) == false)
			{
				return (false);
			}

			if (addToContents(nextupdate, in_er) == false)
			{
				return (false);
			}

			if (addToContents(revokedcertificates, in_er) == false)
			{
				return (false);
			}

			if (addToContents(crlextensions, in_er) == false)
			{
				return (false);
			}

			return (true);
		}
		catch (CSASN1Exception ex)
		{
			// Codec errors are passed on as thrown. Anything else is logged and rethrown as a
			// CSASN1Exception with code 999.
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
			// Empty contents return false and leave all seven fields as they were.
			if (contents.size() <= 0)
			{
				return (false);
			} // fin if

			// All seven fields, the optional ones included, are decoded in the definition's order
			// with no presence checks here. A CSASN1Exception from any field stops the rest.
			decodeFromContents(version, in_er);
			decodeFromContents(signature, in_er);
			decodeFromContents(issuer, in_er);
			decodeFromContents(thisupdate, in_er);
			decodeFromContents(nextupdate, in_er);
			decodeFromContents(revokedcertificates, in_er);
			decodeFromContents(crlextensions, in_er);

			return (true);
		}
		catch (CSASN1Exception ex)
		{
			// Only CSASN1Exception is caught. Other runtime exceptions propagate as they are,
			// unlike in makeContents, which wraps them.
			throw ex;
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

		try
		{
			// buildMap runs only when a mechanism is supplied; with null, the fields are still
			// written to io_oEncoded.
			if (oMech != null)
			{
				super.buildMap();
			} // end if

			// The title is reset before each field so every field is written under this
			// structure's name, even if a nested get changes it.
			io_oEncoded.setTitle(getNameOfIdentifier());
			version.get(io_oEncoded, oMech, "version");

			io_oEncoded.setTitle(getNameOfIdentifier());
			signature.get(io_oEncoded, oMech, "signature");

			io_oEncoded.setTitle(getNameOfIdentifier());
			issuer.get(io_oEncoded, oMech, "issuer");

			io_oEncoded.setTitle(getNameOfIdentifier());
			thisupdate.get(io_oEncoded, oMech, "thisupdate");

			io_oEncoded.setTitle(getNameOfIdentifier());
			nextupdate.get(io_oEncoded, oMech, "nextupdate");

			io_oEncoded.setTitle(getNameOfIdentifier());
			revokedcertificates.get(io_oEncoded, oMech, "revokedcertificates");

			io_oEncoded.setTitle(getNameOfIdentifier());
			crlextensions.get(io_oEncoded, oMech, "crlextensions");
		}
		catch (Exception ex)
		{
			// A failure partway stops the remaining fields and is only logged; the caller gets no
			// error.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try
		{
			// This mirrors get in the same field order, but without buildMap.
			io_oEncoded.setTitle(getNameOfIdentifier());
			version.set(io_oEncoded, oMech, "version");

			io_oEncoded.setTitle(getNameOfIdentifier());
			signature.set(io_oEncoded, oMech, "signature");

			io_oEncoded.setTitle(getNameOfIdentifier());
			issuer.set(io_oEncoded, oMech, "issuer");

			io_oEncoded.setTitle(getNameOfIdentifier());
			thisupdate.set(io_oEncoded, oMech, "thisupdate");

			io_oEncoded.setTitle(getNameOfIdentifier());
			nextupdate.set(io_oEncoded, oMech, "nextupdate");

			io_oEncoded.setTitle(getNameOfIdentifier());
			revokedcertificates.set(io_oEncoded, oMech, "revokedcertificates");

			io_oEncoded.setTitle(getNameOfIdentifier());
			crlextensions.set(io_oEncoded, oMech, "crlextensions");
		}
		catch (Exception ex)
		{
			// As in get, errors are logged and not rethrown, so the fields after a failing one are
			// not set.
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

}
