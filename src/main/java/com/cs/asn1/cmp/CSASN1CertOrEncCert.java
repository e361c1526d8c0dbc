/*
 * Models an ASN.1 choice between a tagged certificate and a tagged encrypted value. Encoding
 * passes both alternatives to addToContents in turn. Decoding picks the single alternative whose
 * class type and tag number match the ones read for this choice. get and set map both fields to
 * and from an EncodedFormat under this type's name. The copy constructor and copy share the two
 * item objects with the source instead of cloning them.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.crmf.CSASN1EncryptedValue;
import com.cs.asn1.pkix.CSASN1Certificate;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CertOrEncCert extends CSASN1Choice {
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1Certificate>>          certificate = new CSASN1Item<CSASN1Tagged<CSASN1Certificate>>(CSASN1Tagged.class, 128, 0, 0, false, CSASN1Certificate.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1EncryptedValue>>          encryptedcert = new CSASN1Item<CSASN1Tagged<CSASN1EncryptedValue>>(CSASN1Tagged.class, 128, 0, 1, false, CSASN1EncryptedValue.class, 0, CSASN1Item.strNull);

	public CSASN1CertOrEncCert() {
		nameOfIdentifier = "CertOrEncCert";
	}

	public CSASN1CertOrEncCert(CSASN1CertOrEncCert in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1CertOrEncCert()");
		try {
			nameOfIdentifier 	= "CertOrEncCert";

			certificate 		= in_copy.certificate;
			encryptedcert 		= in_copy.encryptedcert;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1CertOrEncCert in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);

		certificate			= in_copy.certificate;
		encryptedcert		= in_copy.encryptedcert;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try {
			// Encoding stops at the first alternative for which addToContents returns false, so
			// encryptedcert is not added after a refused certificate.
			if (this.addToContents(certificate, in_er) == false) {
				return false;
			}
			
			if (this.addToContents(encryptedcert, in_er) == false) {
				return false;
			}
			
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			if(contents.size() <= 0) {
				return false;
			}
			
			// This choice's class type and tag number are compared with each alternative in turn;
			// certificate is checked first, so it wins if both would match.
			if ((this.classType == certificate.getClassType()) &&
					(this.tagNumber == certificate.getTagNumber())) {
				return super.decodeFromContents(certificate, in_er);				
			} else if ((this.classType == encryptedcert.getClassType()) &&
					(this.tagNumber == encryptedcert.getTagNumber())) {
				return super.decodeFromContents(encryptedcert, in_er);
			}
			
			// When neither alternative matches, nothing is decoded and false is returned.
			return false;
		} catch (CSASN1Exception ex) {
			// Only CSASN1Exception is caught here; other runtime exceptions leave this method
			// unwrapped, unlike in makeContents.
			throw ex;
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// buildMap runs only when a mechanism is given; with a null oMech the fields are read
			// without it.
			if (oMech != null){
				super.buildMap();
			}

			// The title is reset before each field, so each field's get starts under this type's
			// name whatever the previous call left.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			certificate.get(io_oEncoded, oMech, "certificate");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			encryptedcert.get(io_oEncoded, oMech, "encryptedcert");
		} catch (Exception ex) {
			// Failures are logged and swallowed, so the caller gets no signal that a field was not
			// written.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			certificate.set(io_oEncoded, oMech, "certificate");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			encryptedcert.set(io_oEncoded, oMech, "encryptedcert");
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
}
