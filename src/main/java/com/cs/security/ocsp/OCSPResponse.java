/*
 * Holds one decoded OCSP response as OCSP.decodeResponse fills it; for an error reply only status
 * is set and the rest keep their defaults.
 */
package com.cs.security.ocsp;

import com.cs.util.date.DateTime;
import com.cs.util.io.Buffer;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * A decoded OCSP response (RFC 2560): the response status and, for a basic response, the
 * responder id (by name or by key hash), producedAt, the single responses, the signed
 * tbsResponseData (DER as received), the signature with its algorithm (Java name) and the
 * certificates the responder sent.
 */
public class OCSPResponse {

    /**
     * Null when the responder sent a status value that EnumOCSPStatus has no constant for.
     */
    protected EnumOCSPStatus status = null;

    protected DateTime producedAt = null;

    /**
     * Both lists start empty and have no setters; the getters return the lists themselves, which
     * decodeResponse appends to.
     */
    protected List<OCSPSingleResponse> listOfResponses = new ArrayList<OCSPSingleResponse>();

    protected List<X509Certificate> listOfCertificates = new ArrayList<X509Certificate>();

    /**
     * Set only when the responder identified itself by key hash; stays null for identification by
     * name.
     */
    protected Buffer responderIdKeyHash = null;

    protected String responderIssuerName = "";

    /**
     * The signed part exactly as received, over which signature is verified using
     * signatureAlgorithm.
     */
    protected Buffer tbsResponseData = null;

    protected Buffer signature = null;

    /**
     * A Java signature algorithm name converted from the OID in the response.
     */
    protected String signatureAlgorithm = "";

    public EnumOCSPStatus getStatus() {
        return status;
    }

    public void setStatus(EnumOCSPStatus status) {
        this.status = status;
    }

    public DateTime getProducedAt() {
        return producedAt;
    }

    public void setProducedAt(DateTime producedAt) {
        this.producedAt = producedAt;
    }

    public List<OCSPSingleResponse> getListOfResponses() {
        return listOfResponses;
    }

    public List<X509Certificate> getListOfCertificates() {
        return listOfCertificates;
    }

    public Buffer getResponderIdKeyHash() {
        return responderIdKeyHash;
    }

    public void setResponderIdKeyHash(Buffer responderIdKeyHash) {
        this.responderIdKeyHash = responderIdKeyHash;
    }

    public String getResponderIssuerName() {
        return responderIssuerName;
    }

    public void setResponderIssuerName(String responderIssuerName) {
        this.responderIssuerName = responderIssuerName;
    }

    public Buffer getTbsResponseData() {
        return tbsResponseData;
    }

    public void setTbsResponseData(Buffer tbsResponseData) {
        this.tbsResponseData = tbsResponseData;
    }

    public Buffer getSignature() {
        return signature;
    }

    public void setSignature(Buffer signature) {
        this.signature = signature;
    }

    public String getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public void setSignatureAlgorithm(String signatureAlgorithm) {
        this.signatureAlgorithm = signatureAlgorithm;
    }

}
