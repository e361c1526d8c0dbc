/*
 * Models a certificate reply message as an ASN.1 sequence of a tagged CA certificate list followed
 * by a response. makeContents writes capubs then response, and decodeContents reads them back in
 * that same order. get and set move both fields through an EncodedFormat under the name
 * "CertRepMessage".
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CertRepMessage extends CSASN1Sequence {
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1CaPubs>>               capubs = new CSASN1Item<CSASN1Tagged<CSASN1CaPubs>>(CSASN1Tagged.class, 128, 0, 1, false, CSASN1CaPubs.class, 1, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Response>                            response = new CSASN1Item<CSASN1Response>(CSASN1Response.class, 0, CSASN1Item.strNull);

	public CSASN1CertRepMessage() {
		nameOfIdentifier = "CertRepMessage";
	}

	public CSASN1CertRepMessage(CSASN1CertRepMessage in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1CertRepMessage()");
		try {
			nameOfIdentifier 	= "CertRepMessage";

			capubs 				= in_copy.capubs;
			response 			= in_copy.response;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1CertRepMessage in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);

		capubs				= in_copy.capubs;
		response			= in_copy.response;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try {
			// The fields are added in sequence order; if capubs is refused, response is not added
			// and false is returned.
			if (this.addToContents(capubs, in_er) == false) {
				return false;
			}
			
			if (this.addToContents(response, in_er) == false) {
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
			
			// Both decode results are ignored, so any non-empty contents yield true; the decoding
			// order must match the order makeContents writes.
			super.decodeFromContents(capubs, in_er);
			super.decodeFromContents(response, in_er);
			
			return true;
		} catch (CSASN1Exception ex) {
			// Only CSASN1Exception is rethrown; other exceptions are not wrapped here.
			throw ex;
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// buildMap is called only with a non-null mechanism, before either field is read.
			if (oMech != null){
				super.buildMap();
			}

			// Resetting the title before each field keeps both fields under this type's name.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			capubs.get(io_oEncoded, oMech, "capubs");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			response.get(io_oEncoded, oMech, "response");
		} catch (Exception ex) {
			// Exceptions are logged and dropped, so a partial export gives no error to the caller.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			// set mirrors get in the same field order, without the buildMap step.
			capubs.set(io_oEncoded, oMech, "capubs");
			
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			response.set(io_oEncoded, oMech, "response");
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
}
