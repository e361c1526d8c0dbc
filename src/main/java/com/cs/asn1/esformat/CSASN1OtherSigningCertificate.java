/*
 * Models a sequence of a certs item followed by a policies item. The two items are built with
 * different second arguments, 0 for certs and 1 for policies. makeContents appends them in that
 * order and decodeContents reads them back the same way. get and set move both items to and from
 * an EncodedFormat under this type's name. Copying shares the source's item objects.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <li>アプリケーション概要：暗号アルゴリズムOther Signing Certificateクラス<br/>
 */
public class CSASN1OtherSigningCertificate extends CSASN1Sequence {

	@TagName
	public CSASN1Item<CSASN1OtherSigningCertificateCerts> certs = new CSASN1Item<>(CSASN1OtherSigningCertificateCerts.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1OtherSigningCertificatePolicies> policies = new CSASN1Item<>(CSASN1OtherSigningCertificatePolicies.class, 1, CSASN1Item.strNull);

	public CSASN1OtherSigningCertificate() {
		super();
		this.nameOfIdentifier = "OtherSigningCertificate";
	}

	/**
	 * Field initializers have already run, so a throwing assignment leaves the field at its
	 * default item and is only logged.
	 */
	public CSASN1OtherSigningCertificate(CSASN1OtherSigningCertificate in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1OtherSigningCertificate()");
		try {
			this.nameOfIdentifier = "OtherSigningCertificate";
			this.certs = in_copy.certs;
			this.policies = in_copy.policies;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	/**
	 * No catch here, so errors propagate, unlike in the copy constructor.
	 */
	public void copy(CSASN1OtherSigningCertificate in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		this.certs = in_copy.certs;
		this.policies = in_copy.policies;
	}
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		boolean iReturn = false;
		try {
			// certs is added before policies to match the read order in decodeContents; a false
			// from certs returns before policies is added.
			iReturn = addToContents(certs, in_er);
			if (!iReturn) {
				return false;
			}
			iReturn = addToContents(policies, in_er);
			if (!iReturn) {
				return false;
			}
		} catch (CSASN1Exception ex) {
			// CSASN1Exception is rethrown as is; other exceptions are logged and wrapped with code
			// 999.
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
		}
		return true;
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// Empty contents means nothing was read, so failure is reported before decoding.
			if (contents.size() <= 0) {
				return false;
			}

			// The method returns true once both calls complete without throwing; only a
			// CSASN1Exception ends it early.
			decodeFromContents(certs, in_er);
			decodeFromContents(policies, in_er);
		} catch (CSASN1Exception ex) {
			throw ex;
		}
		return true;
	}

	@Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			if (oMech != null) {
			    // The map is rebuilt only when a mechanism is given.
			    super.buildMap();
			}
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			certs.get(io_oEncoded, oMech, "certs");
			// The title is set again because the certs item's get may have replaced it.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			policies.get(io_oEncoded, oMech, "policies");
		} catch (Exception ex) {
			// The exception is swallowed, so the caller gets no error and the output may be
			// partial.
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
    }

	@Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			certs.set(io_oEncoded, oMech, "certs");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			policies.set(io_oEncoded, oMech, "policies");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
    }

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Delegates to the parent's clone with no separate handling of the item fields.
		return super.clone();
	}

}
