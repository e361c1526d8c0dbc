/*
 * Holds the three parts of a signed certificate: the to-be-signed body, the signature algorithm
 * and the signature bits. It moves them between their encoded form and persistence. makeContents
 * and decodeContents visit the fields in the same fixed order, the order of the elements in the
 * encoded SEQUENCE, so the first decoded element lands in tbscertificate, the second in
 * signaturealgorithm and the third in signaturevalue. get and set pass each field to its own item
 * under a field name, with the title set to this type's name.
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

public class CSASN1Certificate extends CSASN1Sequence {

	@TagName
	public CSASN1Item<CSASN1TBSCertificate> tbscertificate = new CSASN1Item<CSASN1TBSCertificate>(
			com.cs.asn1.x509.CSASN1TBSCertificate.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1AlgorithmIdentifier> signaturealgorithm = new CSASN1Item<CSASN1AlgorithmIdentifier>(
			com.cs.asn1.x509.CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1BitString> signaturevalue = new CSASN1Item<CSASN1BitString>(
			com.cs.asn1.CSASN1BitString.class, 0, CSASN1Item.strNull);

	public CSASN1Certificate() {
		this.nameOfIdentifier = "Certificate";
	}

	public CSASN1Certificate(CSASN1Certificate in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1Certificate()");
		try {
			this.nameOfIdentifier = "Certificate";
			// The three items are shared with in_copy rather than duplicated, so a change made
			// through one certificate shows in the other.
			tbscertificate = in_copy.tbscertificate;
			signaturealgorithm = in_copy.signaturealgorithm;
			signaturevalue = in_copy.signaturevalue;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1Certificate in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		tbscertificate = in_copy.tbscertificate;
		signaturealgorithm = in_copy.signaturealgorithm;
		signaturevalue = in_copy.signaturevalue;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try {

			// Returns false at the first field that fails, and any fields after it are not
			// appended.
			if (!this.addToContents(tbscertificate, in_er)) {
				return false;
			}

			if (!this.addToContents(signaturealgorithm, in_er)) {
				return false;
			}

			if (!this.addToContents(signaturevalue, in_er)) {
				return false;
			}

			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

		try {
			// Empty contents give false without touching the fields.
			if (this.contents.size() <= 0) {
				return false;
			}

			// This order must match makeContents; swapping two calls would put each decoded
			// element into the wrong field. Results of decodeFromContents are not checked.
			this.decodeFromContents(tbscertificate, in_er);
			this.decodeFromContents(signaturealgorithm, in_er);
			this.decodeFromContents(signaturevalue, in_er);

			return true;
		} catch (CSASN1Exception ex) {
			// Only CSASN1Exception is caught. Any other exception leaves this method as it is,
			// whereas makeContents wraps it in a CSASN1Exception.
			throw ex;
		}
	}

	@Override
       public void get(EncodedFormat io_oEncoded,
                       POMechanism oMech) {

		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

		try {

                        // buildMap is called only when a persistence mechanism is given; with a
                        // null oMech the fields are still passed to io_oEncoded.
                        if (oMech != null) {
                            super.buildMap();
                        }

			// The title is set again before each field, so every field call starts under this
			// type's name.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			tbscertificate.get(io_oEncoded, oMech, "tbscertificate");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signaturealgorithm.get(io_oEncoded, oMech, "signaturealgorithm");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signaturevalue.get(io_oEncoded, oMech, "signaturevalue");
		} catch (Exception ex) {
			// Failures are logged and swallowed, so a caller cannot tell a partial write from a
			// complete one.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			tbscertificate.set(io_oEncoded, oMech, "tbscertificate");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signaturealgorithm.set(io_oEncoded, oMech, "signaturealgorithm");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signaturevalue.set(io_oEncoded, oMech, "signaturevalue");
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
		return super.clone();
	}
}
