/*
 * Models a certificate response as an ASN.1 sequence of four fields: request id, status info,
 * certified key pair and an octet-string response info. makeContents and decodeContents walk the
 * fields in that fixed order. get and set copy the same four fields, in the same order, to and
 * from an EncodedFormat keyed by each field's name. The copy constructor and copy point this
 * object at the source's item objects rather than cloning them, so both share state.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CertResponse extends CSASN1Sequence {
	@TagName
	public CSASN1Item<CSASN1Integer>                             certreqid = new CSASN1Item<CSASN1Integer>(CSASN1Integer.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1PKIStatusInfo>                       status = new CSASN1Item<CSASN1PKIStatusInfo>(CSASN1PKIStatusInfo.class, 0, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1CertifiedKeyPair>                    certifiedkeypair = new CSASN1Item<CSASN1CertifiedKeyPair>(CSASN1CertifiedKeyPair.class, 1, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1OctetString>                         rspinfo = new CSASN1Item<CSASN1OctetString>(CSASN1OctetString.class, 1, CSASN1Item.strNull);

	public CSASN1CertResponse() {
		nameOfIdentifier = "CertResponse";
	}

	public CSASN1CertResponse(CSASN1CertResponse in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1CertResponse()");
		try {
			nameOfIdentifier 	= "CertResponse";

			certreqid 			= in_copy.certreqid;
			status 				= in_copy.status;
			certifiedkeypair 	= in_copy.certifiedkeypair;
			rspinfo 			= in_copy.rspinfo;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1CertResponse in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);

		certreqid			= in_copy.certreqid;
		status				= in_copy.status;
		certifiedkeypair	= in_copy.certifiedkeypair;
		rspinfo				= in_copy.rspinfo;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try {
			// Each field is added only after the ones before it succeed; the first false from
			// addToContents ends encoding and returns false, leaving later fields out.
			if (this.addToContents(certreqid, in_er) == false) {
				return false;
			}
			
			if (this.addToContents(status, in_er) == false) {
				return false;
			}
			
			if (this.addToContents(certifiedkeypair, in_er) == false) {
				return false;
			}
			
			if (this.addToContents(rspinfo, in_er) == false) {
				return false;
			}
			
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			// Unexpected exceptions are logged and wrapped in CSASN1Exception with code 999, while
			// CSASN1Exception itself passes through unchanged.
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// Empty contents decode nothing and return false, leaving the fields as they were.
			if(contents.size() <= 0) {
				return false;
			}

			// Results of decodeFromContents are ignored, so true is returned whenever contents are
			// non-empty; the call order must stay the same as the encoding order.
			decodeFromContents(certreqid, in_er);
			decodeFromContents(status, in_er);
			decodeFromContents(certifiedkeypair, in_er);
			decodeFromContents(rspinfo, in_er);
			
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// buildMap is needed only when a mechanism is given, and runs before any field is
			// read.
			if (oMech != null){
				super.buildMap();
			}

			// Setting the title before each field makes every field call start under
			// "CertResponse".
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			certreqid.get(io_oEncoded, oMech, "certreqid");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			status.get(io_oEncoded, oMech, "status");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			certifiedkeypair.get(io_oEncoded, oMech, "certifiedkeypair");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			rspinfo.get(io_oEncoded, oMech, "rspinfo");
		} catch (Exception ex) {
			// A failure in any field is logged and the remaining fields are skipped, with nothing
			// reported to the caller.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			certreqid.set(io_oEncoded, oMech, "certreqid");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			status.set(io_oEncoded, oMech, "status");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			certifiedkeypair.set(io_oEncoded, oMech, "certifiedkeypair");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			rspinfo.set(io_oEncoded, oMech, "rspinfo");
		} catch (Exception ex) {
			// As in get, an exception stops the remaining fields and is only logged.
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
}
