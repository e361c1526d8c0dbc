package com.cs.security.ocsp;

import com.cs.util.io.Buffer;

/**
 * What an OCSP request asked about the issuer of the certificate: the hashes of its name and key
 * in the CertID and its DN (RFC 2253). OCSPResponseValidator checks the response against it.
 */
public class OCSPRequest {

    protected String requestorIssuerDN = "";

    protected Buffer requestorIssuerHash = null;

    protected Buffer requestorIssuerKeyHash = null;

    public String getRequestorIssuerDN() {
        return requestorIssuerDN;
    }

    public void setRequestorIssuerDN(String requestorIssuerDN) {
        this.requestorIssuerDN = requestorIssuerDN;
    }

    public Buffer getRequestorIssuerHash() {
        return requestorIssuerHash;
    }

    public void setRequestorIssuerHash(Buffer requestorIssuerHash) {
        this.requestorIssuerHash = requestorIssuerHash;
    }

    public Buffer getRequestorIssuerKeyHash() {
        return requestorIssuerKeyHash;
    }

    public void setRequestorIssuerKeyHash(Buffer requestorIssuerKeyHash) {
        this.requestorIssuerKeyHash = requestorIssuerKeyHash;
    }

}
