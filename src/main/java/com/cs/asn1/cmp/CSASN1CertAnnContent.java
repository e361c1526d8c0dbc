/*
 * Names a certificate "CertAnnContent"; all encoding, decoding and copying come from
 * CSASN1Certificate, with the constructors and copy only passing through to it.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.pkix.CSASN1Certificate;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CertAnnContent extends CSASN1Certificate {
	public CSASN1CertAnnContent() {
		nameOfIdentifier = "CertAnnContent";
	}

	public CSASN1CertAnnContent(CSASN1CertAnnContent in_copy) {
		super(in_copy);
	}

	public void copy(CSASN1CertAnnContent in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);

	}

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

}
