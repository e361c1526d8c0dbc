/*
 * A CertRequest renamed "CertReq" with no fields of its own; its constructors, copy and clone
 * delegate to CSASN1CertRequest.
 */
package com.cs.asn1.crmf;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CertReq extends CSASN1CertRequest {
	public CSASN1CertReq() {
            super();
            nameOfIdentifier = "CertReq";
        }

        public CSASN1CertReq(CSASN1CertReq in_copy) {
            super(in_copy);
        }

        public void copy(CSASN1CertReq in_copy) {
            Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        
            super.copy(in_copy);
        }
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
