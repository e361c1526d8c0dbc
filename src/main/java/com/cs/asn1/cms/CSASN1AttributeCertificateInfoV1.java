package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.attribcert.CSASN1AttCertValidityPeriod;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.asn1.pkix.CSASN1CertificateSerialNumber;
import com.cs.asn1.pkix.CSASN1Extensions;
import com.cs.asn1.pkix.CSASN1GeneralNames;
import com.cs.asn1.pkix.CSASN1UniqueIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.io.Buffer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * ASN1 <B>AttributeCertificateInfoV1</B> sequence definition<BR>
 * Here is the defnintion of this ASN1 object<BR>
 * 
 * AttributeCertificateInfoV1 ::= SEQUENCE<BR>
 * 	{<BR>
 * 		version				INTEGER { v1(0) },<BR>
 * 		subject				AttributeCertificateInfoSubject,<BR>
 * 		-- Subject := Holder,<BR>
 * 		issuer				GeneralNames,<BR> 
 * 		signature			AlgorithmIdentifier,<BR>
 * 		serialnumber		CertificateSerialNumber,<BR>
 * 		attcertvalidityperiod AttCertValidityPeriod,<BR>
 * 		attributes			Attributes,<BR> 
 * 		issueruniqueid		UniqueIdentifier OPTIONAL,<BR> 
 * 		extensions			Extensions OPTIONAL<BR>
 * 	}<BR>
 * 
 * @see CSASN1Sequence
 */
public class CSASN1AttributeCertificateInfoV1 extends CSASN1Sequence {

	@TagName
	public CSASN1Item<CSASN1AttCertVersionV1> version = new CSASN1Item<CSASN1AttCertVersionV1>(
			CSASN1AttCertVersionV1.class, 2, new Buffer(""));

	@TagName
	public CSASN1Item<CSASN1AttributeCertificateInfoSubject> subject = new CSASN1Item<CSASN1AttributeCertificateInfoSubject>(
			CSASN1AttributeCertificateInfoSubject.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1GeneralNames> issuer = new CSASN1Item<CSASN1GeneralNames>(CSASN1GeneralNames.class,
			0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1AlgorithmIdentifier> signature = new CSASN1Item<CSASN1AlgorithmIdentifier>(
			CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1CertificateSerialNumber> serialnumber = new CSASN1Item<CSASN1CertificateSerialNumber>(
			CSASN1CertificateSerialNumber.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1AttCertValidityPeriod> attcertvalidityperiod = new CSASN1Item<CSASN1AttCertValidityPeriod>(
			CSASN1AttCertValidityPeriod.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1AttributeCertificateInfoAttributes> attributes = new CSASN1Item<CSASN1AttributeCertificateInfoAttributes>(
			CSASN1AttributeCertificateInfoAttributes.class, 0, CSASN1Item.strNull);

	/**
	 * issueruniqueid and extensions, the two fields marked OPTIONAL above, are the only ones
	 * created with 1 as second argument.
	 */
	@TagName
	public CSASN1Item<CSASN1UniqueIdentifier> issueruniqueid = new CSASN1Item<CSASN1UniqueIdentifier>(
			CSASN1UniqueIdentifier.class, 1, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Extensions> extensions = new CSASN1Item<CSASN1Extensions>(CSASN1Extensions.class,
			1, CSASN1Item.strNull);
	


	/**
	 * Default constructor. Just initialize some member objects<BR>
	 */
	public CSASN1AttributeCertificateInfoV1() {
		super();

		nameOfIdentifier = "AttributeCertificateInfoV1";
	}

	/**
	 * Copy constructor</BR>
	 * 
	 * @param in_copy CSASN1AttributeCertificateInfoV1 to be copied
	 */
	public CSASN1AttributeCertificateInfoV1(CSASN1AttributeCertificateInfoV1 in_copy) {
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AttributeCertificateInfoV1()");
		try {
			nameOfIdentifier = "AttributeCertificateInfoV1";
			// Every field is shared with in_copy, not copied, so changing an item through either
			// object shows in both.
			version = in_copy.version;
			subject = in_copy.subject;
			issuer = in_copy.issuer;
			signature = in_copy.signature;
			serialnumber = in_copy.serialnumber;
			attcertvalidityperiod = in_copy.attcertvalidityperiod;
			attributes = in_copy.attributes;
			issueruniqueid = in_copy.issueruniqueid;
			extensions = in_copy.extensions;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	/**
	 * Copying in_copy into current object.
	 * 
	 * @param in_copy
	 *            the object to copy
	 */
	public void copy(CSASN1AttributeCertificateInfoV1 in_copy) {
		Logger.getLogger( getClass() ).log( Level.DEBUG, "copy()" );

		super.copy(in_copy);

		// As in the copy constructor, both objects hold the same items afterwards.
		version = in_copy.version;
		subject = in_copy.subject;
		issuer = in_copy.issuer;
		signature = in_copy.signature;
		serialnumber = in_copy.serialnumber;
		attcertvalidityperiod = in_copy.attcertvalidityperiod;
		attributes = in_copy.attributes;
		issueruniqueid = in_copy.issueruniqueid;
		extensions = in_copy.extensions;

	}

	/**
	 * Method making the value of SEQUENCE form '\<tag> = \<in_type>'<BR>
	 * 
	 * @param in_er
	 *            the encoding rule to be used<BR>
	 * 
	 * @return true if OK<BR>
	 * 
	 * @throws CSASN1Exception
	 *             in case of error with the input er or other
	 */
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try {
			// Fields go in the order of the SEQUENCE definition above; decodeContents reads them
			// back in the same order, so both lists must change together.
			if (!addToContents(version, in_er))
				return false;

			if (!addToContents(subject, in_er))
				return false;
			
			if (!addToContents(issuer, in_er))
				return false;
			
			if (!addToContents(signature, in_er))
				return false;
			
			if (!addToContents(serialnumber, in_er))
				return false;
			
			if (!addToContents(attcertvalidityperiod, in_er))
				return false;
			
			if (!addToContents(attributes, in_er))
				return false;
			
			if (!addToContents(issueruniqueid, in_er))
				return false;
			
			if (!addToContents(extensions, in_er))
				return false;


		} catch (CSASN1Exception ex) {
			// CSASN1Exception passes through unchanged; any other exception is logged and wrapped.
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "unknow exception", ex);
		}

		return true;
	}

	/**
	 * Method parsing value of SEQUENCE OF '\<tag>' and filling the field
	 * "\<in_type>"<BR>
	 * 
	 * @param in_er
	 *            the encoding rule to be used<BR>
	 * 
	 * @return true if OK<BR>
	 * 
	 * @throws CSASN1Exception
	 *             in case of error tag mismatch or other
	 */
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

		try {

			// With no contents nothing is decoded and false is returned.
			if (contents.size() <= 0)
				return false;

			// Return values are not checked here; only a thrown CSASN1Exception stops the parse
			// before the later fields.
			decodeFromContents(version, in_er);
			decodeFromContents(subject, in_er);
			decodeFromContents(issuer, in_er);
			decodeFromContents(signature, in_er);
			decodeFromContents(serialnumber, in_er);
			decodeFromContents(attcertvalidityperiod, in_er);
			decodeFromContents(attributes, in_er);
			decodeFromContents(issueruniqueid, in_er);
			decodeFromContents(extensions, in_er);

		} catch (CSASN1Exception ex) {
			// Only CSASN1Exception is caught, so other exceptions reach the caller unwrapped,
			// unlike in makeContents.
			throw ex;
		}

		return true;
	}

	/**
	 * get a representation of the object in oEncoded, as a direct map of the
	 * ASN structure
	 * 
	 * @param io_oEncoded
	 *            the representation
	 */
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// buildMap runs only when oMech is non-null; the fields are written into io_oEncoded
			// either way.
			if (oMech != null)
				super.buildMap();

			// The title is set again before each field so each one starts under this SEQUENCE's
			// name. The string passed with each field is its member name.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			version.get(io_oEncoded, oMech, "version");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			subject.get(io_oEncoded, oMech, "subject");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			issuer.get(io_oEncoded, oMech, "issuer");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signature.get(io_oEncoded, oMech, "signature");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			serialnumber.get(io_oEncoded, oMech, "serialnumber");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			attcertvalidityperiod.get(io_oEncoded, oMech, "attcertvalidityperiod");

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			attributes.get(io_oEncoded, oMech, "attributes");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			issueruniqueid.get(io_oEncoded, oMech, "issueruniqueid");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			extensions.get(io_oEncoded, oMech, "extensions");

		} catch (Exception ex) {
			// An exception in one field is logged and not rethrown, so later fields are skipped
			// and the caller is not told.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	/**
	 * set the ASN1 representation w.r.t the map passed in input
	 * 
	 * @param io_oEncoded
	 *            the ASN1 representation in input nested map structure
	 */
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

		try {
			// Same field order and names as in get. An exception in one field is only logged, so
			// the fields after it keep their earlier values.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			version.set(io_oEncoded, oMech, "version");

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			subject.set(io_oEncoded, oMech, "subject");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			issuer.set(io_oEncoded, oMech, "issuer");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signature.set(io_oEncoded, oMech, "signature");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			serialnumber.set(io_oEncoded, oMech, "serialnumber");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			attcertvalidityperiod.set(io_oEncoded, oMech, "attcertvalidityperiod");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			attributes.set(io_oEncoded, oMech, "attributes");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			issueruniqueid.set(io_oEncoded, oMech, "issueruniqueid");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			extensions.set(io_oEncoded, oMech, "extensions");


		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	/**
	 * Returns a clone of this object
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}


}
