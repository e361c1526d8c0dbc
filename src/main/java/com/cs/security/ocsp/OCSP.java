/*
 * Builds a DER-encoded OCSP request for one certificate and decodes a responder's BER-encoded
 * reply into plain objects. encodeRequest derives the CertID fields from the certificate alone. It
 * records the issuer name hash, key hash and DN in a new OCSPRequest held in ocspRequest, then
 * returns the encoded request. decodeResponse replaces ocspResponse with a fresh OCSPResponse
 * filled from the reply. The two fields are the only state, both null until the matching call and
 * overwritten by each later call. The exceptions each method catches are logged at FATAL and
 * rethrown wrapped in OCSPException.
 */
package com.cs.security.ocsp;

import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Null;
import com.cs.asn1.CSBER;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.ocsp.CSASN1BasicOCSPResponse;
import com.cs.asn1.ocsp.CSASN1CertID;
import com.cs.asn1.ocsp.CSASN1CertStatus;
import com.cs.asn1.ocsp.CSASN1OCSPRequest;
import com.cs.asn1.ocsp.CSASN1OCSPResponse;
import com.cs.asn1.ocsp.CSASN1Request;
import com.cs.asn1.ocsp.CSASN1ResponderID;
import com.cs.asn1.ocsp.CSASN1ResponseBytes;
import com.cs.asn1.ocsp.CSASN1ResponseData;
import com.cs.asn1.ocsp.CSASN1SingleResponse;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.asn1.pkix.CSASN1Certificate;
import com.cs.security.util.AlgorithmUtil;
import com.cs.security.util.SecurityUtilException;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.util.io.Buffer;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Builds an OCSP request (RFC 2560) for one certificate and decodes the responder's reply into
 * OCSPRequest/OCSPResponse, as TSPHandler does for timestamps. The request is kept for the
 * validation of the response (OCSPResponseValidator).
 */
public class OCSP {

    /**
     * Codes this class puts into the OCSPException it raises itself: 1 when DER encoding of the
     * request returns false, 2 when either BER decoding step returns false, 3 when the digest name
     * has no MessageDigest, 4 when the certificate yields no key identifier.
     */
    public static final long CAN_NOT_ENCODE_OCSP_REQUEST_EXCEPTION              = 1;
    public static final long CAN_NOT_DECODE_OCSP_RESPONSE_EXCEPTION             = 2;
    public static final long HASH_ALGORITHM_NOT_SUPPORTED_EXCEPTION             = 3;
    public static final long AUTHORITY_KEY_IDENTIFIER_NOT_FOUND_EXCEPTION       = 4;

    /**
     * Assigned once the name hash and key identifier are known but before the ASN.1 is encoded, so
     * an encoding failure still leaves the new request here.
     */
    protected OCSPRequest ocspRequest = null;

    /**
     * Replaced at the very start of decodeResponse, so after a failed decode it holds a partly
     * filled object, not the previous response.
     */
    protected OCSPResponse ocspResponse = null;

    public OCSP() {
    }

    public OCSPRequest getOcspRequest() {
        return ocspRequest;
    }

    public OCSPResponse getOcspResponse() {
        return ocspResponse;
    }

    /**
     * Encodes (DER) a request for the status of the certificate. The CertID carries the hash (by
     * the Java digest name given, e.g. "SHA1") of the issuer's encoded name and, as the hash of
     * the issuer's key, the key identifier of the certificate's Authority Key Identifier.
     */
    public Buffer encodeRequest(X509Certificate in_certificate, String in_hash_alg) throws OCSPException {
        // The Java name is mapped to an OID and the OID back to a Java name for MessageDigest, so
        // the digest actually used and the OID written into the CertID come from the same mapping.
        String hashOid = AlgorithmUtil.convertFromJavaHashAlgorithm(in_hash_alg);
        try {
            MessageDigest md = MessageDigest.getInstance(AlgorithmUtil.convertToJavaHashAlgorithm(hashOid));
            // Hashes the DER encoding of the issuer name as it appears in this certificate, so the
            // issuer's own certificate is not needed to build the request.
            Buffer issuerNameHash = new Buffer(md.digest(in_certificate.getIssuerX500Principal().getEncoded()));

            X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun(in_certificate);
            // The key identifier from the Authority Key Identifier extension is placed directly in
            // issuerKeyHash; no digest of the issuer's key is made here, and in_hash_alg does not
            // affect this field.
            byte[] issuerKeyHash = x509Handler.getAuthorityKeyIdentifierKeyId();
            // With no identifier there is nothing to put in issuerKeyHash, so the request cannot
            // be built and code 4 is raised.
            if (issuerKeyHash == null) {
                throw new OCSPException(AUTHORITY_KEY_IDENTIFIER_NOT_FOUND_EXCEPTION, this.getClass().getCanonicalName(),
                        "The certificate has no Authority Key Identifier, the issuer key hash is unknown");
            }

            ocspRequest = new OCSPRequest();
            // The issuer DN in RFC 2253 string form is kept alongside the two hashes for matching
            // the response later.
            ocspRequest.setRequestorIssuerDN(in_certificate.getIssuerX500Principal().getName("RFC2253"));
            ocspRequest.setRequestorIssuerHash(issuerNameHash);
            ocspRequest.setRequestorIssuerKeyHash(new Buffer(issuerKeyHash));

            CSASN1CertID asn1CertID = new CSASN1CertID();
            CSASN1AlgorithmIdentifier asn1HashAlgorithm = asn1CertID.hashalgorithm.getASN1Type();
            asn1HashAlgorithm.algorithm.getASN1Type().setValueAsString(hashOid);
            // The AlgorithmIdentifier parameters get an explicit NULL: a CSASN1Null is DER-encoded
            // on its own and its bytes copied into the parameters field as its contents.
            CSDER derNull = new CSDER(new CSASN1Null());
            derNull.encode();
            asn1HashAlgorithm.parameters.getASN1Type().copyFromContents(derNull.getEncoded());
            asn1CertID.issuernamehash.getASN1Type().setValue(issuerNameHash);
            asn1CertID.issuerkeyhash.getASN1Type().setValue(new Buffer(issuerKeyHash));
            // BigInteger.toByteArray gives minimal big-endian two's complement, adding a leading
            // zero when the top bit is set, e.g. serial 128 becomes 0x00 0x80; this is the content
            // form of an ASN.1 INTEGER.
            asn1CertID.serialnumber.getASN1Type().setValue(new Buffer(in_certificate.getSerialNumber().toByteArray()));

            CSASN1Request asn1Request = new CSASN1Request();
            asn1Request.reqcert.setASN1Type(asn1CertID);

            CSASN1OCSPRequest asn1OCSPRequest = new CSASN1OCSPRequest();
            // Only the request list is filled, with exactly one Request whose CertID describes
            // this certificate.
            asn1OCSPRequest.tbsrequest.getASN1Type().requestlist.getASN1Type().add(asn1Request);

            CSDER der = new CSDER(asn1OCSPRequest);
            // encode reports failure by returning false rather than throwing, so the result must
            // be tested here.
            if (!der.encode()) {
                throw new OCSPException(CAN_NOT_ENCODE_OCSP_REQUEST_EXCEPTION, this.getClass().getCanonicalName(),
                        "Error while encoding the OCSP request");
            }
            return der.getEncoded();
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(OCSP.class.getName()).log(Level.FATAL, null, ex);
            throw new OCSPException(HASH_ALGORITHM_NOT_SUPPORTED_EXCEPTION, this.getClass().getCanonicalName(),
                    "The hash algorithm is not supported: " + in_hash_alg, ex);
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(OCSP.class.getName()).log(Level.FATAL, null, ex);
            throw new OCSPException(ex);
        } catch (CSASN1Exception ex) {
            Logger.getLogger(OCSP.class.getName()).log(Level.FATAL, null, ex);
            throw new OCSPException(ex);
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(OCSP.class.getName()).log(Level.FATAL, null, ex);
            throw new OCSPException(ex);
        }
    }

    /**
     * Decodes an OCSPResponse. Without responseBytes (a status other than successful) only the
     * status is set; otherwise the BasicOCSPResponse is read: responder id, producedAt, the
     * single responses, the signed tbsResponseData, the signature and the certificates.
     */
    public void decodeResponse(Buffer in_der) throws OCSPException {
        try {
            ocspResponse = new OCSPResponse();

            CSASN1OCSPResponse asn1OCSPResponse = new CSASN1OCSPResponse();
            CSBER ber = new CSBER(asn1OCSPResponse);
            // The whole buffer is decoded against the OCSPResponse structure; a false result
            // becomes code 2.
            if (!ber.decode(in_der, in_der.size())) {
                throw new OCSPException(CAN_NOT_DECODE_OCSP_RESPONSE_EXCEPTION, this.getClass().getCanonicalName(),
                        "Error while decoding the OCSP response");
            }
            // valueOf returns null for any value without a constant (such as 4), so a successful
            // decode can still leave status null.
            ocspResponse.setStatus(EnumOCSPStatus.valueOf(asn1OCSPResponse.responsestatus.getASN1Type().getValueAsLong()));

            CSASN1ResponseBytes asn1ResponseBytes = asn1OCSPResponse.responsebytes.getASN1Type().getASN1Type();
            // responseBytes is OPTIONAL and empty contents mean it is absent, as in an error
            // reply; then only status is set and every other field keeps its default (null or
            // empty list).
            if (asn1ResponseBytes.getContents().size() == 0) {
                return;
            }

            CSASN1BasicOCSPResponse asn1BasicOCSPResponse = new CSASN1BasicOCSPResponse();
            // The response OCTET STRING holds the encoded BasicOCSPResponse, which needs a second
            // decoding pass with its own failure check.
            Buffer basicResponse = asn1ResponseBytes.response.getASN1Type().getValue();
            CSBER berBasic = new CSBER(asn1BasicOCSPResponse);
            if (!berBasic.decode(basicResponse, basicResponse.size())) {
                throw new OCSPException(CAN_NOT_DECODE_OCSP_RESPONSE_EXCEPTION, this.getClass().getCanonicalName(),
                        "Error while decoding the basic OCSP response");
            }

            CSASN1ResponseData asn1ResponseData = asn1BasicOCSPResponse.tbsresponsedata.getASN1Type();
            CSASN1ResponderID asn1ResponderID = asn1ResponseData.responderid.getASN1Type();
            // ResponderID is a CHOICE: only the byKey alternative sets responderIdKeyHash, so a
            // responder identified by name leaves it null.
            if (asn1ResponderID.bykey.getASN1Type().getContents().size() > 0) {
                ocspResponse.setResponderIdKeyHash(asn1ResponderID.bykey.getASN1Type().getASN1Type().getValue());
            }
            ocspResponse.setProducedAt(asn1ResponseData.producedat.getASN1Type().getValueAsDateTime());

            // One OCSPSingleResponse is appended per SingleResponse, in the order received.
            for (CSASN1Item<CSASN1SingleResponse> item : asn1ResponseData.responses.getASN1Type().singleresponse) {
                CSASN1SingleResponse asn1SingleResponse = item.getASN1Type();
                OCSPSingleResponse singleResponse = new OCSPSingleResponse();

                CSASN1CertID asn1CertID = asn1SingleResponse.certid.getASN1Type();
                // The hash OID is turned into a Java digest name so a validator can recompute the
                // CertID hashes with MessageDigest.
                singleResponse.setHashAlgorithm(AlgorithmUtil.convertToJavaHashAlgorithm(
                        asn1CertID.hashalgorithm.getASN1Type().algorithm.getASN1Type().getValueAsString()));
                singleResponse.setIssuerDNHash(asn1CertID.issuernamehash.getASN1Type().getValue());
                singleResponse.setIssuerKeyHash(asn1CertID.issuerkeyhash.getASN1Type().getValue());
                // new BigInteger(byte[]) reads two's complement, the inverse of toByteArray in
                // encodeRequest, so 0x00 0x80 gives 128 again and compares with getSerialNumber().
                singleResponse.setSerialNumber(new BigInteger(asn1CertID.serialnumber.getASN1Type().getValue().get()));

                CSASN1CertStatus asn1CertStatus = asn1SingleResponse.certstatus.getASN1Type();
                // CertStatus is a CHOICE: good is tested first, then revoked, and when neither
                // alternative has contents the status is set to unkown; the revocation time and
                // reason are not copied.
                if (asn1CertStatus.good.getASN1Type().getContents().size() > 0) {
                    singleResponse.setCertStatus(EnumOCSPSingleResponseStatus.good);
                } else if (asn1CertStatus.revoked.getASN1Type().getContents().size() > 0) {
                    singleResponse.setCertStatus(EnumOCSPSingleResponseStatus.revoked);
                } else {
                    singleResponse.setCertStatus(EnumOCSPSingleResponseStatus.unkown);
                }

                singleResponse.setThisUpdate(asn1SingleResponse.thisupdate.getASN1Type().getValueAsDateTime());
                // nextUpdate is OPTIONAL; when absent the single response keeps no nextUpdate.
                if (asn1SingleResponse.nextupdate.getASN1Type().getContents().size() > 0) {
                    singleResponse.setNextUpdate(asn1SingleResponse.nextupdate.getASN1Type().getASN1Type().getValueAsDateTime());
                }
                ocspResponse.getListOfResponses().add(singleResponse);
            }

            // The tbsResponseData bytes are kept as received so the signature can be checked over
            // exactly the signed encoding rather than a re-encoding.
            ocspResponse.setTbsResponseData(asn1ResponseData.getContents());
            ocspResponse.setSignatureAlgorithm(AlgorithmUtil.convertToJavaSignatureAlgorithm(
                    asn1BasicOCSPResponse.signaturealgorithm.getASN1Type().algorithm.getASN1Type().getValueAsString()));
            CSASN1BitString asn1Signature = asn1BasicOCSPResponse.signature.getASN1Type();
            // decBS has to run before getValueBS, which reads the value it leaves behind.
            asn1Signature.decBS();
            ocspResponse.setSignature(asn1Signature.getValueBS());

            // certs is OPTIONAL; without it listOfCertificates stays empty.
            if (asn1BasicOCSPResponse.certs.getASN1Type().getContents().size() > 0) {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                for (CSASN1Item<CSASN1Certificate> item : asn1BasicOCSPResponse.certs.getASN1Type().getASN1Type().certificate) {
                    // Each certificate's encoding is parsed by the JCA X.509 factory, which yields
                    // X509Certificate objects; a parse error surfaces as CertificateException
                    // below.
                    ocspResponse.getListOfCertificates().add((X509Certificate) cf.generateCertificate(
                            new ByteArrayInputStream(item.getASN1Type().getContents().get())));
                }
            }
        } catch (CSASN1Exception ex) {
            Logger.getLogger(OCSP.class.getName()).log(Level.FATAL, null, ex);
            throw new OCSPException(ex);
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(OCSP.class.getName()).log(Level.FATAL, null, ex);
            throw new OCSPException(ex);
        } catch (SecurityUtilException ex) {
            Logger.getLogger(OCSP.class.getName()).log(Level.FATAL, null, ex);
            throw new OCSPException(ex);
        } catch (CertificateException ex) {
            Logger.getLogger(OCSP.class.getName()).log(Level.FATAL, null, ex);
            throw new OCSPException(ex);
        }
    }
}
