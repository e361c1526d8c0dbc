package com.cs.asn1.icpattributes;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralString;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.CSASN1UTF8String;
import com.cs.asn1.TagName;
import com.cs.asn1.icp.CSASN1ICPPersonalDocs;
import com.cs.asn1.qc.CSASN1BiometricSyntax;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Defines the content for Attribute Holder identifier
 * <code> id-icp-student</code>. ASN.1 syntax:
 * 
 * <pre>
 * {@code
 * ICPAttributeStudent::= SEQUENCE {
 *  number UTF8String OPTIONAL,
 *  embossingName GeneralString OPTIONAL,
 *  registration UTF8String OPTIONAL,
 *  institute GeneralString OPTIONAL,
 *  course [0] GeneralString OPTIONAL,
 *  class [1] GeneralString OPTIONAL,
 *  year [2] GeneralString OPTIONAL,
 *  personalDocs ICPPersonalDocs OPTIONAL,
 *  dateOfBirth GeneralizedTime OPTIONAL,
 *  biometricInfo BiometricSyntax OPTIONAL
 * }
 * } </pre>
 * 
 * @see com.cs.asn1.icp.CSASN1ICPPersonalDocs
 * @see com.cs.asn1.qc.CSASN1BiometricSyntax
 * 
 */

public class CSASN1ICPAttributeStudent extends CSASN1Sequence {

	/**
	 * Data field for number as defined in
	 * {@link com.cs.asn1.icpattributes.CSASN1ICPAttributeStudent}.
	 * <p>
	 * The ASN.1 syntax is:
	 * 
	 * <pre>
	 * UTF8String OPTIONAL
	 * </pre>
	 * 
	 */
	@TagName
	public CSASN1Item<CSASN1UTF8String> number = new CSASN1Item<>(CSASN1UTF8String.class, 0, CSASN1Item.strNull);

	/**
	 * Data field for embossingName field as defined in
	 * {@link com.cs.asn1.icpattributes.CSASN1ICPAttributeStudent}.
	 * <p>
	 * The ASN.1 syntax is:
	 * 
	 * <pre>
	 * GeneralString OPTIONAL
	 * </pre>
	 * 
	 */
	@TagName
	public CSASN1Item<CSASN1GeneralString> embossingName = new CSASN1Item<>(CSASN1GeneralString.class, 0,
			CSASN1Item.strNull);

	/**
	 * Data field for registration as defined in
	 * {@link com.cs.asn1.icpattributes.CSASN1ICPAttributeStudent}.
	 * <p>
	 * The ASN.1 syntax is:
	 * 
	 * <pre>
	 * UTF8String OPTIONAL
	 * </pre>
	 * 
	 */
	@TagName
	public CSASN1Item<CSASN1UTF8String> registration = new CSASN1Item<>(CSASN1UTF8String.class, 0, CSASN1Item.strNull);

	/**
	 * Data field for institute as defined in
	 * {@link com.cs.asn1.icpattributes.CSASN1ICPAttributeStudent}.
	 * <p>
	 * The ASN.1 syntax is:
	 * 
	 * <pre>
	 * GeneralString OPTIONAL
	 * </pre>
	 * 
	 */
	@TagName
	public CSASN1Item<CSASN1GeneralString> institute = new CSASN1Item<>(CSASN1GeneralString.class, 0,
			CSASN1Item.strNull);

	/**
	 * Tagged data field for course as defined in
	 * {@link com.cs.asn1.icpattributes.CSASN1ICPAttributeStudent}.
	 * <p>
	 * The ASN.1 syntax is:
	 * 
	 * <pre>
	 * [0] GeneralString OPTIONAL
	 * </pre>
	 * 
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1GeneralString>> course = new CSASN1Item<>(CSASN1Tagged.class,
			128, 0, 0, true, CSASN1GeneralString.class, 1, CSASN1Item.strNull);

	/**
	 * Tagged data field for class field as defined in
	 * {@link com.cs.asn1.icpattributes.CSASN1ICPAttributeStudent}.
	 * <p>
	 * The ASN.1 syntax is:
	 * 
	 * <pre>
	 * [1] GeneralString OPTIONAL
	 * </pre>
	 * 
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1GeneralString>> courseClass = new CSASN1Item<>(CSASN1Tagged.class,
			128, 0, 1, true, CSASN1GeneralString.class, 1, CSASN1Item.strNull);

	/**
	 * Tagged data field for year as defined in
	 * {@link com.cs.asn1.icpattributes.CSASN1ICPAttributeStudent}.
	 * <p>
	 * The ASN.1 syntax is:
	 * 
	 * <pre>
	 * [2] GeneralString OPTIONAL
	 * </pre>
	 * 
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1GeneralString>> courseYear = new CSASN1Item<>(CSASN1Tagged.class,
			128, 0, 2, true, CSASN1GeneralString.class, 1, CSASN1Item.strNull);

	/**
	 * Data field for personal documents as defined in
	 * {@link com.cs.asn1.icpattributes.CSASN1ICPAttributeStudent}.
	 * {@link com.cs.asn1.icp.CSASN1ICPPersonalDocs}
	 * <p>
	 * The ASN.1 syntax is:
	 * 
	 * <pre>
	 * ICPPersonalDocs OPTIONAL
	 * </pre>
	 * 
	 */
	@TagName
	public CSASN1Item<CSASN1ICPPersonalDocs> personalDocs = new CSASN1Item<>(CSASN1ICPPersonalDocs.class, 0,
			CSASN1Item.strNull);

	/**
	 * Data field for date of birth as defined in
	 * {@link com.cs.asn1.icpattributes.CSASN1ICPAttributeStudent}.
	 * <p>
	 * The ASN.1 syntax is:
	 * 
	 * <pre>
	 * GeneralizedTime OPTIONAL 
	 * </pre>
	 * 
	 */
	@TagName
	public CSASN1Item<CSASN1GeneralizedTime> dateOfBirth = new CSASN1Item<>(CSASN1GeneralizedTime.class, 0,
			CSASN1Item.strNull);

	/**
	 * Data field for biometric information as defined in
	 * {@link com.cs.asn1.icpattributes.CSASN1ICPAttributeStudent}.
	 * <p>
	 * The ASN.1 syntax is:
	 * 
	 * <pre>
	 * BiometricSyntax OPTIONAL
	 * </pre>
	 * 
	 */
	@TagName
	public CSASN1Item<CSASN1BiometricSyntax> biometricInfo = new CSASN1Item<>(CSASN1BiometricSyntax.class, 0,
			CSASN1Item.strNull);

	/**
	 * Standard constructor.
	 */
	public CSASN1ICPAttributeStudent() {

		super();
		nameOfIdentifier = "ICPAttributeStudent";
	}

	/**
	 * Standard "copy" constructor.
	 */
	public CSASN1ICPAttributeStudent(CSASN1ICPAttributeStudent in_copy) {

		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ICPAttributeStudent()");

		try {
			nameOfIdentifier = "ICPAttributeStudent";
			// Fields are assigned by reference, so this object shares every CSASN1Item with
			// in_copy, and a change made through one shows in both.
			number = in_copy.number;
			embossingName = in_copy.embossingName;
			registration = in_copy.registration;
			institute = in_copy.institute;
			course = in_copy.course;
			courseClass = in_copy.courseClass;
			courseYear = in_copy.courseYear;
			personalDocs = in_copy.personalDocs;
			dateOfBirth = in_copy.dateOfBirth;
			biometricInfo = in_copy.biometricInfo;
		} catch (Exception ex) {
			// A failure here is only logged, so construction still completes with whichever fields
			// were assigned before it.
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}

	}

	/**
	 * Standard "copy" of this ASN.1 element.
	 *
	 * @param in_copy
	 *            Copy to this ASN.1 element.
	 */
	public void copy(CSASN1ICPAttributeStudent in_copy) {

		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

		// As in the copy constructor, items are shared with in_copy, not duplicated. Later edits
		// to either object affect the other.
		number = in_copy.number;
		embossingName = in_copy.embossingName;
		registration = in_copy.registration;
		institute = in_copy.institute;
		course = in_copy.course;
		courseClass = in_copy.courseClass;
		courseYear = in_copy.courseYear;
		personalDocs = in_copy.personalDocs;
		dateOfBirth = in_copy.dateOfBirth;
		biometricInfo = in_copy.biometricInfo;

	}

	/**
	 * Creates the encoded contents for the present ASN.1 element.
	 *
	 * @return {@code true} if successful, or {@code false} otherwise.
	 * 
	 */
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {

		// Fields are appended in SEQUENCE declaration order, and decodeContents reads them back in
		// the same order, so both lists must change together. The same in_er is passed to every
		// field.
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {

			/*
			 * Data field for {@code number}.
			 */
			if (!addToContents(number, in_er)) {
				// This stops at the first failing field. Fields already added stay in contents,
				// and the caller only sees false.
				return false;
			}
			/*
			 * Data field for {@code embossingName}.
			 */
			if (!addToContents(embossingName, in_er)) {
				return false;
			}
			/*
			 * Data field for {@code registration}.
			 */
			if (!addToContents(registration, in_er)) {
				return false;
			}
			/*
			 * Data field for {@code institute}.
			 */
			if (!addToContents(institute, in_er)) {
				return false;
			}
			/*
			 * Tagged data field for {@code course}. Tag is {@code 0}.
			 */
			if (!addToContents(course, in_er)) {
				// course, courseClass and courseYear carry the context tags [0], [1] and [2] given
				// in their item declarations. Keep those numbers in step with the syntax.
				return false;
			}
			/*
			 * Tagged data field for {@code class}. Tag is {@code 1}.
			 */
			if (!addToContents(courseClass, in_er)) {
				return false;
			}
			/*
			 * Tagged data field for {@code year}. Tag is {@code 2}.
			 */
			if (!addToContents(courseYear, in_er)) {
				return false;
			}
			/*
			 * Data field for {@code personalDocs}.
			 */
			if (!addToContents(personalDocs, in_er)) {
				return false;
			}

			if (!addToContents(dateOfBirth, in_er)) {
				return false;
			}

			/*
			 * Data field for {@code biometricInfo}.
			 */
			if (!addToContents(biometricInfo, in_er)) {
				return false;
			}

		} catch (CSASN1Exception ex) {
			// Library exceptions pass through unchanged. Anything else is logged and wrapped with
			// code 999.
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
		}

		return true;

	}

	/**
	 * Populates this ASN.1 element with the decoded content of the
	 * {@code contents} field.
	 * 
	 * @return {@code true} if assignement of decoded contents to this object is
	 *         successful, or {@code false} otherwise.
	 */
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {

		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

		try {

			// An encoding with no fields is reported as a failure, although every field is
			// OPTIONAL, rather than being accepted as an empty element.
			if (contents.size() <= 0) { // Empty
				return false;
			}

			/*
			 * Data field for {@code number}.
			 */
			decodeFromContents(number, in_er);

			/*
			 * Data field for {@code embossingName}.
			 */
			decodeFromContents(embossingName, in_er);

			/*
			 * Data field for {@code registration}.
			 */
			decodeFromContents(registration, in_er);

			/*
			 * Data field for {@code institute}.
			 */
			decodeFromContents(institute, in_er);

			/*
			 * Tagged data field for {@code course}. Tag is {@code 0}.
			 */
			decodeFromContents(course, in_er);

			/*
			 * Tagged data field for {@code class}. Tag is {@code 1}.
			 */
			decodeFromContents(courseClass, in_er);

			/*
			 * Tagged data field for {@code year}. Tag is {@code 2}.
			 */
			decodeFromContents(courseYear, in_er);

			/*
			 * Data field for {@code personalDocs}.
			 */
			decodeFromContents(personalDocs, in_er);

			// GeneralizedTime OPTIONAL
			decodeFromContents(dateOfBirth, in_er);

			/*
			 * Data field for {@code biometricInfo}.
			 */
			decodeFromContents(biometricInfo, in_er);

		} catch (CSASN1Exception ex) {
			throw ex;
		}

		// The results of decodeFromContents are never checked, so true means only that no
		// exception was thrown.
		return true;
	}

	/**
	 * Gets this element as an instance of
	 * {@link com.cs.util.encode.EncodedFormat}.
	 */
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {

		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

		try {

			if (oMech != null) {
				// The map is built only when a mechanism is given. With a null oMech this step is
				// skipped and the items are read directly.
				super.buildMap();
			}

			/* Data field for "number". */
			io_oEncoded.setTitle(getNameOfIdentifier());
			// The title is set again before each field so that every field is keyed under this
			// element's name, whatever the previous item left behind.
			number.get(io_oEncoded, oMech, "number");

			/* Data field for "embossingName". */
			io_oEncoded.setTitle(getNameOfIdentifier());
			embossingName.get(io_oEncoded, oMech, "embossingName");

			/* Data field for "registration". */
			io_oEncoded.setTitle(getNameOfIdentifier());
			registration.get(io_oEncoded, oMech, "registration");

			/* Data field for "institute". */
			io_oEncoded.setTitle(getNameOfIdentifier());
			institute.get(io_oEncoded, oMech, "institute");

			/* Tagged data field for "course". */
			io_oEncoded.setTitle(getNameOfIdentifier());
			course.get(io_oEncoded, oMech, "course");

			/* Tagged data field for "class". */
			io_oEncoded.setTitle(getNameOfIdentifier());
			// The key is courseClass, not the ASN.1 name class, which is a reserved word in Java.
			// set must use the same key.
			courseClass.get(io_oEncoded, oMech, "courseClass");

			/* Tagged data field for "year". */
			io_oEncoded.setTitle(getNameOfIdentifier());
			courseYear.get(io_oEncoded, oMech, "courseYear");

			/* Data field for "personalDocs". */
			io_oEncoded.setTitle(getNameOfIdentifier());
			personalDocs.get(io_oEncoded, oMech, "personalDocs");

			/* Data field for "dateOfBirth". */
			io_oEncoded.setTitle(getNameOfIdentifier());
			dateOfBirth.get(io_oEncoded, oMech, "dateOfBirth");

			/* Data field for "biometricInfo". */
			io_oEncoded.setTitle(getNameOfIdentifier());
			biometricInfo.get(io_oEncoded, oMech, "biometricInfo");

		} catch (Exception ex) {
			// Errors are only logged. Fields after the failing one are left out of io_oEncoded,
			// and the caller is not told.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}

	}

	/**
	 * Sets this element from an instance of
	 * {@link com.cs.util.encode.EncodedFormat}.
	 */
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {

		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

		try {

			/* Data field for "number". */
			io_oEncoded.setTitle(getNameOfIdentifier());
			// Keys and their order mirror those used by get, so both methods must change together.
			number.set(io_oEncoded, oMech, "number");

			/* Data field for "embossingName". */
			io_oEncoded.setTitle(getNameOfIdentifier());
			embossingName.set(io_oEncoded, oMech, "embossingName");

			/* Data field for "registration". */
			io_oEncoded.setTitle(getNameOfIdentifier());
			registration.set(io_oEncoded, oMech, "registration");

			/* Data field for "institute". */
			io_oEncoded.setTitle(getNameOfIdentifier());
			institute.set(io_oEncoded, oMech, "institute");

			/* Tagged data field for "course". */
			io_oEncoded.setTitle(getNameOfIdentifier());
			course.set(io_oEncoded, oMech, "course");

			/* Tagged data field for "class". */
			io_oEncoded.setTitle(getNameOfIdentifier());
			courseClass.set(io_oEncoded, oMech, "courseClass");

			/* Tagged data field for "year". */
			io_oEncoded.setTitle(getNameOfIdentifier());
			courseYear.set(io_oEncoded, oMech, "courseYear");

			/* Data field for "personalDocs". */
			io_oEncoded.setTitle(getNameOfIdentifier());
			personalDocs.set(io_oEncoded, oMech, "personalDocs");

			/* Data field for "dateOfBirth". */
			io_oEncoded.setTitle(getNameOfIdentifier());
			dateOfBirth.set(io_oEncoded, oMech, "dateOfBirth");

			/* Data field for "biometricInfo". */
			io_oEncoded.setTitle(getNameOfIdentifier());
			biometricInfo.set(io_oEncoded, oMech, "biometricInfo");

		} catch (Exception ex) {
			// Errors are only logged. Fields after the failing one keep their previous values, and
			// the caller is not told.
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}

	}

	/**
	 * Gets an exact duplicate of this CSASN1ICPAttributeStudent.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {

		return super.clone();
	}

}
