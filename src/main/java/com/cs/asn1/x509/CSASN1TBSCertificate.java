/*
 * Models the fields of an X.509 to-be-signed certificate as ten CSASN1Item members and moves them
 * between encoded and object form in one fixed order. makeContents appends the fields to the
 * sequence contents and stops at the first one that reports failure; decodeContents reads them
 * back in the same order once contents is non-empty. get and set walk the same ten fields against
 * an EncodedFormat, resetting its title before each one, and get first calls buildMap when a
 * POMechanism is given. The copy constructor and copy share the source's field objects instead of
 * duplicating them. The field order is written out in each of the four walking methods, so a field
 * that is added or moved must be changed in every one of them.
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

public class CSASN1TBSCertificate extends CSASN1Sequence
	{
	/**
	 * Unlike the plain fields, version, the two unique identifiers and extensions are wrapped in
	 * CSASN1Tagged and built with a longer argument list that also names the wrapped type.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1Version>> version =
		new CSASN1Item<CSASN1Tagged<CSASN1Version>>(
			CSASN1Tagged.class, 128, 0, 0, false, CSASN1Version.class, 2, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1CertificateSerialNumber> serialnumber =
		new CSASN1Item<CSASN1CertificateSerialNumber>(
			CSASN1CertificateSerialNumber.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1AlgorithmIdentifier> signature =
		new CSASN1Item<CSASN1AlgorithmIdentifier>(
			CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Name> issuer =
		new CSASN1Item<CSASN1Name>(
			CSASN1Name.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Validity> validity =
		new CSASN1Item<CSASN1Validity>(
			CSASN1Validity.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Name> subject =
		new CSASN1Item<CSASN1Name>(
			CSASN1Name.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1SubjectPublicKeyInfo> subjectpublickeyinfo =
		new CSASN1Item<CSASN1SubjectPublicKeyInfo>(
			CSASN1SubjectPublicKeyInfo.class, 0, CSASN1Item.strNull);
	/**
	 * issueruniqueid and subjectuniqueid are built with the same arguments except the tag number,
	 * and both wrap CSASN1UniqueIdentifier.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1UniqueIdentifier>> issueruniqueid =
		new CSASN1Item<CSASN1Tagged<CSASN1UniqueIdentifier>>(
			CSASN1Tagged.class, 128, 0, 1, true, CSASN1UniqueIdentifier.class, 1, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1UniqueIdentifier>> subjectuniqueid =
		new CSASN1Item<CSASN1Tagged<CSASN1UniqueIdentifier>>(
			CSASN1Tagged.class, 128, 0, 2, true, CSASN1UniqueIdentifier.class, 1, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1Extensions>> extensions =
		new CSASN1Item<CSASN1Tagged<CSASN1Extensions>>(
			CSASN1Tagged.class, 128, 0, 3, false, CSASN1Extensions.class, 1, CSASN1Item.strNull);

/**
 *
 * <p>Constructor</p>
 */
public CSASN1TBSCertificate()
	{
	super();

	// Names this type; the copy constructor assigns the same value again after its super call.
	nameOfIdentifier = "TBSCertificate";
	}
/**
 *
 * <p>Constructor</p>
 */
public CSASN1TBSCertificate(CSASN1TBSCertificate in_copy)
	{
	super(in_copy);
	Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1TBSCertificate()");

	try
		{
		nameOfIdentifier = "TBSCertificate";

		// These are reference assignments, so the new object and in_copy share the same CSASN1Item
		// instances and a change made through one is seen through the other. They replace the
		// fresh items that the field initialisers created.
		version = in_copy.version;
		serialnumber = in_copy.serialnumber;
		signature = in_copy.signature;
		issuer = in_copy.issuer;
		validity = in_copy.validity;
		subject = in_copy.subject;
		subjectpublickeyinfo = in_copy.subjectpublickeyinfo;
		issueruniqueid = in_copy.issueruniqueid;
		subjectuniqueid = in_copy.subjectuniqueid;
		extensions = in_copy.extensions;
		}
	catch (Exception ex)
		{
		// A failure here is only logged, so the constructor still returns an object holding
		// whichever fields were assigned before the exception.
		Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
/**
 *
 * <p>copy object member variables from another</p>
 *
 * @param in_copy CSASN1TBSCertificate
 */
public void copy(CSASN1TBSCertificate in_copy)
	{
	Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");

	// Superclass state is copied first, then each field is pointed at in_copy's item, sharing it
	// rather than duplicating it.
	super.copy(in_copy);

	version = in_copy.version;
	serialnumber = in_copy.serialnumber;
	signature = in_copy.signature;
	issuer = in_copy.issuer;
	validity = in_copy.validity;
	subject = in_copy.subject;
	subjectpublickeyinfo = in_copy.subjectpublickeyinfo;
	issueruniqueid = in_copy.issueruniqueid;
	subjectuniqueid = in_copy.subjectuniqueid;
	extensions = in_copy.extensions;
	}
/**
*
* <p>make constructed contents</p>
*/
public boolean makeContents(byte in_er) throws CSASN1Exception
	{
	Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

	// Fields are added in declaration order. The first addToContents that returns false ends the
	// method with false, and the fields after it are not attempted.
	try
		{
		/** TBSCertificate version */
		if (addToContents(version, in_er) == false)
			return false;

		/** TBSCertificate serialnumber */
		if (addToContents(serialnumber, in_er) == false)
			return false;

		/** TBSCertificate signature */
		if (addToContents(signature, in_er) == false)
			return false;

		/** TBSCertificate issuer */
		if (addToContents(issuer, in_er) == false)
			return false;

		/** TBSCertificate validity */
		if (addToContents(validity, in_er) == false)
			return false;

		/** TBSCertificate subject */
		if (addToContents(subject, in_er) == false)
			return false;

		/** TBSCertificate subjectpublickeyinfo */
		if (addToContents(subjectpublickeyinfo, in_er) == false)
			return false;

		/** TBSCertificate issueruniqueid */
		if (addToContents(issueruniqueid, in_er) == false)
			return false;

		/** TBSCertificate subjectuniqueid */
		if (addToContents(subjectuniqueid, in_er) == false)
			return false;

		/** TBSCertificate extensions */
		if (addToContents(extensions, in_er) == false)
			return false;
		}
	catch (CSASN1Exception ex)
		{
		// Rethrown unchanged so that library errors keep their own code instead of being wrapped
		// by the generic handler below.
		throw ex;
		}
	catch (Exception ex)
		{
		Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);

		// Any other exception is logged and turned into a CSASN1Exception with code 999 and the
		// original as cause, so callers handle a single exception type.
		throw new CSASN1Exception((long)(999), this.getClass().getCanonicalName(), "unknow exception", ex);
		}

	return true;
	}
/**
 *
 * <p>decode constructed contents</p>
 */
public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
	Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");

	// Fields are decoded in the same order that makeContents writes them. decodeFromContents
	// results are not checked, so once contents is non-empty the method returns true unless an
	// exception is thrown.
	try
		{
		// Empty contents decodes nothing and reports false.
		if (contents.size() <= 0)
			return false;

		/** version */
		decodeFromContents(version, in_er);

		/** serialnumber */
		decodeFromContents(serialnumber, in_er);

		/** signature */
		decodeFromContents(signature, in_er);

		/** issuer */
		decodeFromContents(issuer, in_er);

		/** validity */
		decodeFromContents(validity, in_er);

		/** subject */
		decodeFromContents(subject, in_er);

		/** subjectpublickeyinfo */
		decodeFromContents(subjectpublickeyinfo, in_er);

		/** issueruniqueid */
		decodeFromContents(issueruniqueid, in_er);

		/** subjectuniqueid */
		decodeFromContents(subjectuniqueid, in_er);

		/** extensions */
		decodeFromContents(extensions, in_er);
		}
	catch (CSASN1Exception ex)
		{
		throw ex;
		}

	return true;
	}
public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
	Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
	try
		{
// buildMap runs only when a mechanism is supplied; with null it is skipped and null is passed on
// to every field.
if(oMech != null)
	super.buildMap();

		// The title is reset to this type's name before every field, so each field starts from the
		// same title whatever the previous field's call left behind.
		io_oEncoded.setTitle(getNameOfIdentifier());
		version.get(io_oEncoded, oMech, "version");

		io_oEncoded.setTitle(getNameOfIdentifier());
		serialnumber.get(io_oEncoded, oMech, "serialnumber");

		io_oEncoded.setTitle(getNameOfIdentifier());
		signature.get(io_oEncoded, oMech, "signature");

		io_oEncoded.setTitle(getNameOfIdentifier());
		issuer.get(io_oEncoded, oMech, "issuer");

		io_oEncoded.setTitle(getNameOfIdentifier());
		validity.get(io_oEncoded, oMech, "validity");

		io_oEncoded.setTitle(getNameOfIdentifier());
		subject.get(io_oEncoded, oMech, "subject");

		io_oEncoded.setTitle(getNameOfIdentifier());
		subjectpublickeyinfo.get(io_oEncoded, oMech, "subjectpublickeyinfo");

		io_oEncoded.setTitle(getNameOfIdentifier());
		issueruniqueid.get(io_oEncoded, oMech, "issueruniqueid");

		io_oEncoded.setTitle(getNameOfIdentifier());
		subjectuniqueid.get(io_oEncoded, oMech, "subjectuniqueid");

		io_oEncoded.setTitle(getNameOfIdentifier());
		extensions.get(io_oEncoded, oMech, "extensions");
		}

	catch (Exception ex)
		{
		// Errors are logged and swallowed: the caller gets no signal, and the fields after the
		// failing one are not processed.
		Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}
public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
	Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
	try
		{
		// Unlike get, set never calls buildMap before handing oMech to the fields.
		io_oEncoded.setTitle(getNameOfIdentifier());
		version.set(io_oEncoded, oMech, "version");

		io_oEncoded.setTitle(getNameOfIdentifier());
		serialnumber.set(io_oEncoded, oMech, "serialnumber");

		io_oEncoded.setTitle(getNameOfIdentifier());
		signature.set(io_oEncoded, oMech, "signature");

		io_oEncoded.setTitle(getNameOfIdentifier());
		issuer.set(io_oEncoded, oMech, "issuer");

		io_oEncoded.setTitle(getNameOfIdentifier());
		validity.set(io_oEncoded, oMech, "validity");

		io_oEncoded.setTitle(getNameOfIdentifier());
		subject.set(io_oEncoded, oMech, "subject");

		io_oEncoded.setTitle(getNameOfIdentifier());
		subjectpublickeyinfo.set(io_oEncoded, oMech, "subjectpublickeyinfo");

		io_oEncoded.setTitle(getNameOfIdentifier());
		issueruniqueid.set(io_oEncoded, oMech, "issueruniqueid");

		io_oEncoded.setTitle(getNameOfIdentifier());
		subjectuniqueid.set(io_oEncoded, oMech, "subjectuniqueid");

		io_oEncoded.setTitle(getNameOfIdentifier());
		extensions.set(io_oEncoded, oMech, "extensions");
		}
	catch (Exception ex)
		{
		// As in get, a failure is only logged and the remaining fields are skipped.
		Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}
public Object clone()
		throws CloneNotSupportedException
	{
	// Delegates entirely to the superclass; the field items are not replaced here.
	return super.clone();
	}
	}
