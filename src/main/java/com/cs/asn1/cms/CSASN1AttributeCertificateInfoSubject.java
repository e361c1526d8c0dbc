package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.attribcert.CSASN1IssuerSerial;
import com.cs.asn1.pkix.CSASN1GeneralNames;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * ASN1 <B>AttributeCertificateInfoSubject</B> CHOICE definition<BR>
 * Here is the defnintion of this ASN1 object<BR>
 * 
 * --Subject := Holder<BR>
 * Subject ::= CHOICE<BR>
 * {<BR>
 * 	baseCertificateID	[0]	EXPLICIT IssuerSerial,<BR>
 * 	subjectName			[1]	EXPLICIT GeneralNames<BR>
 * }<BR>
 * 
 * @see CSASN1Choice
 */
public class CSASN1AttributeCertificateInfoSubject extends CSASN1Choice {

	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1IssuerSerial>> basecertificateid = new CSASN1Item<CSASN1Tagged<CSASN1IssuerSerial>>(
			CSASN1Tagged.class, 128, 0, 0, false, CSASN1IssuerSerial.class, 0, CSASN1Item.strNull);

	/**
	 * The two alternatives differ in the fourth argument, 0 above and 1 here, as the tags [0] and
	 * [1] in the definition do.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1GeneralNames>> subjectname = new CSASN1Item<CSASN1Tagged<CSASN1GeneralNames>>(
			CSASN1Tagged.class, 128, 0, 1, false, CSASN1GeneralNames.class, 0, CSASN1Item.strNull);

	/**
	 * Default constructor. Just initialize some member objects<BR>
	 */
	public CSASN1AttributeCertificateInfoSubject() {
		super();

		nameOfIdentifier = "AttributeCertificateInfoSubject";
	}

	/**
	 * Copy constructor</BR>
	 * 
	 * @param in_copy CSASN1AttributeCertificateInfoSubject to be copied
	 */
	public CSASN1AttributeCertificateInfoSubject(CSASN1AttributeCertificateInfoSubject in_copy) {
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AttributeCertificateInfoSubject()");
		try {
			nameOfIdentifier = "AttributeCertificateInfoSubject";
			// Items are shared with in_copy, not copied, so decoding into either object changes
			// both.
			basecertificateid = in_copy.basecertificateid;
			subjectname = in_copy.subjectname;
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
	public void copy(CSASN1AttributeCertificateInfoSubject in_copy) {
		Logger.getLogger( getClass() ).log( Level.DEBUG, "copy()" );

		super.copy(in_copy);

		basecertificateid = in_copy.basecertificateid;
		subjectname = in_copy.subjectname;

	}

	/**
	 * Method making the value of CHOICE form 'the chosen element'<BR>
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
			// Both alternatives go through addToContents in declaration order; the first false
			// return ends encoding with false.
			if (!addToContents(basecertificateid, in_er))
				return false;

			if (!addToContents(subjectname, in_er))
				return false;

		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "unknow exception", ex);

		}

		return true;

	}

	/**
	 * Method parsing value of CHOICE OF '\<tag>' and filling the field "the
	 * chosen element"<BR>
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

			// The alternative is picked by matching this object's class type and tag number
			// against each item; if neither matches, nothing is decoded and true is still
			// returned.
			if ((classType == basecertificateid.getClassType()) && (tagNumber == basecertificateid.getTagNumber()))
				return super.decodeFromContents(basecertificateid, in_er);
			else if ((classType == subjectname.getClassType()) && (tagNumber == subjectname.getTagNumber()))
				return super.decodeFromContents(subjectname, in_er);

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

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			basecertificateid.get(io_oEncoded, oMech, "basecertificateid");

			// The title is set again before each field so each one starts under this CHOICE's
			// name, whatever the previous get did to it.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			subjectname.get(io_oEncoded, oMech, "subjectname");

		} catch (Exception ex) {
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
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			basecertificateid.set(io_oEncoded, oMech, "basecertificateid");

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			subjectname.set(io_oEncoded, oMech, "subjectname");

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
