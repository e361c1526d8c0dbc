/*
 * Builds, signs, countersigns, verifies, encodes and decodes one CMS SignerInfo held in the shared
 * signerInfo field, which nearly every method reads or updates. Signing first prepares a byte
 * buffer, then signs it through java.security.Signature and writes the signature and algorithm
 * back. That buffer is either the raw data or the DER signed attributes, after any missing content
 * type, message digest and signing time are added. Verification finds the signer certificate among
 * the given choices, then checks the recovered digest, the JCA signature result, the signing time,
 * any countersignature and any signature timestamp. The add methods append encoded attribute
 * values to the signed or unsigned lists, and several also rewrite the stored encoded SignerInfo,
 * because encodeToASN1 prefers that stored form over the fields. Signed attributes must be added
 * before sign runs, since sign encodes the list at that moment and signs those bytes.
 */
package com.cs.security.cms;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1IA5String;
import com.cs.asn1.CSASN1Null;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1UTCTime;
import com.cs.asn1.CSBER;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.cms.CSASN1CMSAttrValues;
import com.cs.asn1.cms.CSASN1CMSAttribute;
import com.cs.asn1.cms.CSASN1CMSVersion;
import com.cs.asn1.cms.CSASN1ContentType;
import com.cs.asn1.cms.CSASN1DigestAlgorithmIdentifier;
import com.cs.asn1.cms.CSASN1IssuerAndSerialNumber;
import com.cs.asn1.cms.CSASN1MessageDigest;
import com.cs.asn1.cms.CSASN1SignatureAlgorithmIdentifier;
import com.cs.asn1.cms.CSASN1SignatureValue;
import com.cs.asn1.cms.CSASN1SignedAttributes;
import com.cs.asn1.cms.CSASN1SignerIdentifier;
import com.cs.asn1.cms.CSASN1SignerInfo;
import com.cs.asn1.cms.CSASN1SigningTime;
import com.cs.asn1.cms.CSASN1UnsignedAttributes;
import com.cs.asn1.esformat.CSASN1CRLListID;
import com.cs.asn1.esformat.CSASN1CRLListIDCRLs;
import com.cs.asn1.esformat.CSASN1CertificateValues;
import com.cs.asn1.esformat.CSASN1CommitmentTypeIdentifier;
import com.cs.asn1.esformat.CSASN1CommitmentTypeIndication;
import com.cs.asn1.esformat.CSASN1CommitmentTypeIndicationCommitmentTypeQualifier;
import com.cs.asn1.esformat.CSASN1CommitmentTypeQualifier;
import com.cs.asn1.esformat.CSASN1CompleteCertificateRefs;
import com.cs.asn1.esformat.CSASN1CompleteRevocationRefs;
import com.cs.asn1.esformat.CSASN1CrlIdentifier;
import com.cs.asn1.esformat.CSASN1CrlOcspRef;
import com.cs.asn1.esformat.CSASN1CrlValidatedID;
import com.cs.asn1.esformat.CSASN1OtherCertID;
import com.cs.asn1.esformat.CSASN1OtherHash;
import com.cs.asn1.esformat.CSASN1OtherHashAlgAndValue;
import com.cs.asn1.esformat.CSASN1OtherHashValue;
import com.cs.asn1.esformat.CSASN1OtherSigningCertificate;
import com.cs.asn1.esformat.CSASN1OtherSigningCertificateCerts;
import com.cs.asn1.esformat.CSASN1RevocationValues;
import com.cs.asn1.esformat.CSASN1RevocationValuesCRLVals;
import com.cs.asn1.esformat.CSASN1SigPolicyHash;
import com.cs.asn1.esformat.CSASN1SigPolicyQualifierId;
import com.cs.asn1.esformat.CSASN1SigPolicyQualifierInfo;
import com.cs.asn1.esformat.CSASN1SignaturePolicy;
import com.cs.asn1.esformat.CSASN1SignaturePolicyId;
import com.cs.asn1.esformat.CSASN1SignaturePolicyIdPolicyQualifiers;
import com.cs.asn1.esformat.CSASN1SignerLocation;
import com.cs.asn1.ess.CSASN1ESSCertID;
import com.cs.asn1.ess.CSASN1ESSCertIDv2;
import com.cs.asn1.ess.CSASN1Hash;
import com.cs.asn1.ess.CSASN1IssuerSerial;
import com.cs.asn1.ess.CSASN1SigningCertificateCertsV2;
import com.cs.asn1.ess.CSASN1SigningCertificateV2;
import com.cs.asn1.ess.CSASN1id_sha256;
import com.cs.asn1.pkcs1.CSASN1DigestAlgorithm;
import com.cs.asn1.pkcs1.CSASN1DigestInfo;
import com.cs.asn1.pkcs1.CSASN1id_sha1;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.asn1.pkix.CSASN1AttributeValue;
import com.cs.asn1.pkix.CSASN1Certificate;
import com.cs.asn1.pkix.CSASN1CertificateList;
import com.cs.asn1.pkix.CSASN1CertificateSerialNumber;
import com.cs.asn1.pkix.CSASN1DirectoryString;
import com.cs.asn1.pkix.CSASN1GeneralName;
import com.cs.asn1.pkix.CSASN1GeneralNames;
import com.cs.asn1.pkix.CSASN1Name;
import com.cs.asn1.pkix.CSASN1RevokedCertificates;
import com.cs.pki.datatypes.CSPKIX509PrincipalName;
import com.cs.pki.datatypes.CSPKIXGeneralName;
import com.cs.security.cms.entity.AlgorithmIdentifier;
import com.cs.security.cms.entity.Attribute;
import com.cs.security.cms.entity.CertificateChoice;
import com.cs.security.cms.entity.CertificateRefsInfo;
import com.cs.security.cms.entity.CertificateValuesInfo;
import com.cs.security.cms.entity.CommitmentType;
import com.cs.security.cms.entity.RevocationChoice;
import com.cs.security.cms.entity.RevocationValuesInfo;
import com.cs.security.cms.entity.SigPolicyQualifier;
import com.cs.security.cms.entity.SignaturePolicyIdentifier;
import com.cs.security.cms.entity.SignerInfo;
import com.cs.security.cms.entity.SignerLocation;
import com.cs.security.cms.entity.SigningCertificate;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.security.tsp.TSPException;
import com.cs.security.tsp.TSPValidator;
import com.cs.security.tsp.TSTInfo;
import com.cs.security.util.AlgorithmUtil;
import com.cs.security.util.SecurityUtilException;
import com.cs.security.x509.CRLHandlerException;
import com.cs.security.x509.CRLHandlerSun;
import com.cs.security.x509.X509CRLUtil;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.util.date.DateTime;
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;
import com.cs.util.error.GenericErrorList;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Class responsible to provide the methods to parse, build and encode the ASN1
 * structures for the CMS SignerInfoSignature according to the standard
 * PKCS#7/RFC-5652
 *
 */
public class CMSSignerInfoSignature {

    /**
     * Error codes passed as the first argument of CMSException, numbered 1 through 52 without
     * gaps. Each throw site picks one of them, and several unrelated sites share a code:
     * VERIFYING_SIGNATURE_EXCEPTION, for example, covers every JCA failure in both verifySignature
     * and verifySignatureValue. Callers that branch on the code can therefore tell the kind of
     * failure, but not always the exact step that raised it.
     */
    public static final long HASH_ALGORITHM_NOT_SUPPORTED = 1;
    public static final long ENCODING_SIGNERINFO_SIGNED_ATTRIBUTES_EXCEPTION = 2;
    public static final long SIGNATURE_ALGORITHM_NOT_SUPPORTED = 3;
    public static final long ENCODING_CONTENT_TYPE_ATTRIBUTE_EXCEPTION = 4;
    public static final long ENCODING_MESSAGE_DIGEST_ATTRIBUTE_EXCEPTION = 5;
    public static final long ENCODING_SIGNING_TIME_ATTRIBUTE_EXCEPTION = 6;
    public static final long ENCODING_SIGNATURE_ATTRIBUTE_PARAMS_EXCEPTION = 7;
    public static final long DIGEST_ALGORITHM_IS_NULL = 8;
    public static final long SIGNATURE_ALGORITHM_IS_NULL = 9;
    public static final long DECODING_ISSUER_NAME_FROM_SIGNER_CERTIFICATE_EXCEPTION = 10;
    public static final long SIGNER_IDENTIFIER_WAS_NOT_DEFINED_EXCEPTION = 11;
    public static final long SIGNATURE_IS_NULL_FOR_SIGNER_IN_CMS_EXCEPTION = 12;
    public static final long INVALID_SIGNATURE_EXCEPTION = 13;
    public static final long FINDING_SIGNER_CERTIFICATE_EXCEPTION = 14;
    public static final long SIGNER_CERTIFICATE_NOT_FOUND_EXCEPTION = 15;
    public static final long DECODING_SIGNATURE_DIGEST_INFO_EXCEPTION = 16;
    public static final long INVALID_SIGNATURE_AGAINST_THE_DATA_EXCEPTION = 17;
    public static final long INVALID_SIGNATURE_AGAINST_THE_SIGNEDATTRIBUTES_EXCEPTION = 18;
    public static final long INVALID_MESSAGE_DIGEST_AGAINST_THE_HASH_OF_DATA_EXCEPTION = 19;
    public static final long DECODING_MESSAGE_DIGEST_FROM_ATTRIBUTE_VALUE_EXCEPTION = 20;
    public static final long THE_LIST_OF_ATTRIBUTES_IS_EMPTY_EXCEPTION = 21;
    public static final long THE_MESSAGE_DIGEST_WAS_NOT_FOUND_EXCEPTION = 22;
    public static final long DECODING_SIGNINGTIME_FROM_ATTRIBUTE_VALUE_EXCEPTION = 23;
    public static final long DECODING_CONTENTTYPE_FROM_ATTRIBUTE_VALUE_EXCEPTION = 24;
    public static final long VERIFYING_SIGNATURE_EXCEPTION = 25;
    public static final long SIGNATURE_EXCEPTION = 26;
    public static final long ENCODING_SIGNATURE_POLICY_ATTRIBUTE_EXCEPTION = 27;
    public static final long DECODING_SIGNATUREPOLICYID_FROM_ATTRIBUTE_VALUE_EXCEPTION = 28;
    public static final long DECODING_SIGNINGCERTIFICATE_FROM_ATTRIBUTE_VALUE_EXCEPTION = 29;
    public static final long ENCODING_SIGNERINFO_AS_COUNTER_SIGNATURE_EXCEPTION = 30;
    public static final long CAN_NOT_ENCODE_TIMESTAMP_REQUEST_EXCEPTION = 31;
    public static final long CAN_NOT_DECODE_TIMESTAMP_REQUEST_EXCEPTION = 32;
    public static final long SIGNATURE_TIMESTAMPING_TOKEN_NOT_FOUND_EXCEPTION = 33;
    public static final long SIGNATURE_TIMESTAMPING_TOKEN_INVALID_EXCEPTION = 34;
    public static final long ENCODING_SIGNATURE_OTHER_SIGNING_CERTIFICATE_EXCEPTION = 35;
    public static final long ENCODING_SIGNATURE_CERTIFICATE_REFS_EXCEPTION = 36;
    public static final long ENCODING_REVOCATION_REFS_ATTRIBUTE_EXCEPTION = 37;
    public static final long ENCODING_SIGNATURE_CERTIFICATE_VALUES_EXCEPTION = 38;
    public static final long ENCODING_SIGNATURE_REVOCATION_VALUES_EXCEPTION = 39;
    public static final long DECODING_CERTIFICATE_EXCEPTION = 40;
    public static final long DECODING_CRL_EXCEPTION = 41;
    public static final long CAN_NOT_DECODE_CERTIFICATE_VALUES_EXCEPTION = 42;
    public static final long CAN_NOT_DECODE_REVOCATION_VALUES_EXCEPTION = 43;
    public static final long SIGNATURE_SIGNINGTIME_INVALID_EXPIRED_EXCEPTION = 44;
    public static final long SIGNATURE_SIGNINGTIME_INVALID_NOTYETVALID_EXCEPTION = 45;
    public static final long ENCODING_SIGNATURE_SIGNING_CERTIFICATE_V2_EXCEPTION = 46;
    public static final long ENCODING_EXCEPTION = 47;
    public static final long CAN_NOT_DECODE_COMMITMENT_TYPE_EXCEPTION = 48;
    public static final long ENCODING_COMMITMENT_TYPE_ATTRIBUTE_EXCEPTION = 49;
    public static final long CAN_NOT_DECODE_SIGNER_LOCATION_EXCEPTION = 50;
    public static final long ENCODING_SIGNER_LOCATION_ATTRIBUTE_EXCEPTION = 51;
    public static final long SIGNED_ATTRIBUTES_DECODE_EXCEPTION = 52;

    /**
     * The SignerInfo that every instance method works on. Signing and the add methods mutate it in
     * place: its attribute lists, data, signature, version and stored encoding all change.
     * Decoding also fills it in place and returns the same object.
     */
    protected SignerInfo signerInfo = null;

    /**
     * Keeps the given SignerInfo by reference, without copying or checking it for null. A null
     * value only fails later, at the first method that reads a field from it.
     */
    public CMSSignerInfoSignature(SignerInfo signerInfo) {
        this.signerInfo = signerInfo;
    }

    public SignerInfo getSignerInfo() {
        return this.signerInfo;
    }

    /**
     * Swaps in another SignerInfo for all later calls. Nothing derived from the previous one is
     * held elsewhere in this class, so nothing else needs resetting.
     */
    public void setSignerInfo(SignerInfo signerInfo) {
        this.signerInfo = signerInfo;
    }

    /**
     * Method responsible to sign the SignerInfo according with the
     * CMS/PKCS#7/RFC 5652 standard, adding the commitmentType and the
     * signerLocation signed attributes first when they are given.
     *
     * @param signerPrivateKey The PrivateKey to be used in the signature
     * computation.
     * @param type It is used to tell to the method if will sign only the data
     * or the signedAttributes.
     * @throws CMSException Throwable when a CMS problem occurs.
     */
    public void sign(PrivateKey signerPrivateKey, 
            EnumSignInfoSignatureProcessType type, 
            CommitmentType commitmentType, 
            SignerLocation signerLocation,
            Provider provider)
            throws CMSException {
        
        // Adds the commitment type and signer location attributes before signing. They must
        // already be in the signed attribute list when the three-argument sign DER-encodes that
        // list. With dataOnly they are still added to the list but are not covered by the
        // signature.
        addCommitmentTypeAndSignerLocationInSignature(commitmentType, signerLocation);
        this.sign(signerPrivateKey, type, provider);
    }
    
    public void sign(PrivateKey signerPrivateKey, EnumSignInfoSignatureProcessType type)
            throws CMSException {
        // Passes a null provider, which makes the three-argument overload look up the Signature
        // through the default JCA provider order.
        sign(signerPrivateKey, type, null);
    }
    
    /**
     * Signs either the data or the DER signed attributes, as chosen by type, with the given
     * private key, through the given provider or the default one when provider is null.
     */
    public void sign(PrivateKey signerPrivateKey, EnumSignInfoSignatureProcessType type, Provider provider)
            throws CMSException {

        Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.INFO, "sign()");

        Buffer bufferToSign = null;
        // Both algorithm identifiers must be set before signing. The digest OID decides how the
        // message digest attribute is computed, and the signature OID is mapped to a JCA algorithm
        // name by getSigAlgName.
        if (signerInfo.getDigestAlgorithm() == null) {
            throw new CMSException(DIGEST_ALGORITHM_IS_NULL,
                    this.getClass().getCanonicalName(),
                    "The Digest Algorithm is null");
        }
        if (signerInfo.getSignatureAlgorithm() == null) {
            throw new CMSException(SIGNATURE_ALGORITHM_IS_NULL,
                    this.getClass().getCanonicalName(),
                    "The Signature Algorithm is null");
        }

        bufferToSign = new Buffer();
        Buffer data = signerInfo.getData();
        // In dataOnly mode the signed bytes are the data buffer itself; no attributes are added or
        // encoded. A null data buffer fails later, at bufferToSign.get(), with a
        // NullPointerException.
        if (type.equals(EnumSignInfoSignatureProcessType.dataOnly)) {
            
            bufferToSign = data;
            // Records version 1 for the data-only path. encodeToASN1SignerIdentifier sets the
            // version again, from the identifier kind, when the structure is built from fields.
            signerInfo.setVersion(BigInteger.valueOf(1));
            
        } else if (type.equals(EnumSignInfoSignatureProcessType.signedAttributes)) {
            
            boolean contentTypeFound = false;
            boolean messageDigestFound = false;
            boolean signingTimeFound = false;

            List<Attribute> listOfSignedAttributes = signerInfo.getSignedAttributes();
            for (Attribute attribute : listOfSignedAttributes) {
                CSASN1ObjectIdentifier signedAttributeOid = new CSASN1ObjectIdentifier(attribute.getOid());
                // A content type counts as present whatever its values. The message digest and
                // signing time count only when they have at least one value. An entry of either
                // kind with no values is treated as missing, so a second entry is appended and the
                // empty one stays in the list.
                if (signedAttributeOid.compare("1 2 840 113549 1 9 3")) {
                    contentTypeFound = true;
                }
                if (signedAttributeOid.compare("1 2 840 113549 1 9 4")
                        && attribute.getValues() != null
                        && attribute.getValues().size() > 0) {
                    messageDigestFound = true;
                }
                if (signedAttributeOid.compare("1 2 840 113549 1 9 5")
                        && attribute.getValues() != null
                        && attribute.getValues().size() > 0) {
                    signingTimeFound = true;
                }
            }
            // Worked order for an empty list: addContentType gives [contentType], and
            // addMessageDigest gives [contentType, messageDigest]. addSigningTime then inserts
            // right after the content type, giving [contentType, signingTime, messageDigest].
            if (!contentTypeFound) {
                // 1 2 840 113549 1 7 1 is the content identifier written when the caller supplied
                // none. Callers that need another identifier must add the content type attribute
                // themselves before sign runs.
                addContentType("1 2 840 113549 1 7 1");
            }
            if (!messageDigestFound) {
                // addMessageDigest hashes signerInfo.getData(), so the data must be set even
                // though only the attributes are signed. A null data buffer ends in a
                // NullPointerException inside calcMessageDigest.
                addMessageDigest();
            }
            if (!signingTimeFound) {
                // When no signing time is present, addSigningTime() stamps the current time from
                // DateTime.
                addSigningTime();
            }

            // The signed bytes are the DER signed attributes. encodeSignedAttributesToDER also
            // stores them as SignedAttributesContents, so a later verify on this object checks
            // exactly these bytes. Any signed attribute added after this point is outside the
            // signature.
            bufferToSign = encodeSignedAttributesToDER();
        }

        String sigAlg = getSigAlgName();

        // The OID is kept as an object so that its string form can be written back into the
        // rewritten signature algorithm identifier below.
        CSASN1ObjectIdentifier sigAlgOid = 
                new CSASN1ObjectIdentifier(signerInfo.getSignatureAlgorithm().getOid());

        try {

            java.security.Signature sign = null;
            // Without a provider, Signature.getInstance picks the first installed provider that
            // supports the name. With one, only that provider is asked, and an unsupported name
            // throws NoSuchAlgorithmException.
            if (provider == null) {
                sign = java.security.Signature.getInstance(sigAlg);
            } else {
                sign = java.security.Signature.getInstance(sigAlg, provider);
            }

            sign.initSign(signerPrivateKey);
            // The whole buffer is fed in one update. For dataOnly this is the caller's data buffer
            // itself, not a copy.
            sign.update(bufferToSign.get());

            byte[] signature = sign.sign();

            // An encoded ASN.1 NULL is prepared as the signature algorithm parameters. Both a
            // false return from encode and an encode exception are reported with
            // ENCODING_SIGNATURE_ATTRIBUTE_PARAMS_EXCEPTION.
            CSASN1Null asn1Null = new CSASN1Null();
            CSDER oDERNull = new CSDER(asn1Null);
            try {
                if (!oDERNull.encode()) {
                    throw new CMSException(ENCODING_SIGNATURE_ATTRIBUTE_PARAMS_EXCEPTION,
                            this.getClass().getCanonicalName(),
                            "Error while encoding the sigantureAlgorithm parameters");
                }
            } catch (CSEncodeRulesException ex) {
                Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                throw new CMSException(ENCODING_SIGNATURE_ATTRIBUTE_PARAMS_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "Error while encoding the sigantureAlgorithm parameters", ex);
            }
            // The signature algorithm is replaced by a new identifier with the same OID and DER
            // NULL parameters, so any parameters set earlier are dropped.
            signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier(sigAlgOid.getValueAsString(),
                    oDERNull.getEncoded()));
            // Only the signature bytes are stored. SignInfoEncoded is not touched, so a SignerInfo
            // that already had a stored encoding keeps returning that stored form from
            // encodeToASN1.
            signerInfo.setSignature(new Buffer(signature));

        } catch (SignatureException ex) {
            // Each of the three JCA failures is logged at FATAL and rethrown wrapped in a
            // CMSException.
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        } catch (InvalidKeyException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
    }

    /**
     * Method responsible to sign the SignerInfo with the private key of the
     * signer identifier and the configured process type.
     *
     * @throws CMSException Throwable when a CMS problem occurs.
     */
    public void sign()
            throws CMSException {
        // Takes the private key from the signer identifier and the process type stored on the
        // SignerInfo, and always uses the default provider.
        PrivateKey signerPrivateKey = signerInfo.getSignerIdentifier().getPrivateKey();
        sign(signerPrivateKey, signerInfo.getSignInfoSignatureProcessType(), null);
    }

    public Buffer counterSign(Buffer signatureToBeCounterSigned, 
            PrivateKey signerPrivateKey, 
            CommitmentType commitmentType,
            SignerLocation signerLocation) 
            throws CMSException {
        
        // Adds the commitment type and signer location before countersigning, for the same reason
        // as in sign: the signed attributes are encoded and signed inside the two-argument
        // overload.
        addCommitmentTypeAndSignerLocationInSignature(commitmentType, signerLocation);
        return counterSign(signatureToBeCounterSigned, signerPrivateKey);
    }
    
    /**
     * Method responsible to counter sign the given signature according with
     * the CMS/PKCS#7/RFC 5652 standard.
     *
     * @param signatureToBeCounterSigned The signature value to be counter signed.
     * @param signerPrivateKey The PrivateKey to be used in the signature
     * computation.
     * @return The CounterSignature SignerInfo BER encoded
     * @throws CMSException Throwable when a CMS problem occurs.
     */
    public Buffer counterSign(Buffer signatureToBeCounterSigned, PrivateKey signerPrivateKey)
            throws CMSException {

        Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.INFO, "counterSign()");

        Buffer bufferToSign = null;
        if (signerInfo.getDigestAlgorithm() == null) {
            throw new CMSException(DIGEST_ALGORITHM_IS_NULL,
                    this.getClass().getCanonicalName(),
                    "The Digest Algorithm is null");
        }
        if (signerInfo.getSignatureAlgorithm() == null) {
            throw new CMSException(SIGNATURE_ALGORITHM_IS_NULL,
                    this.getClass().getCanonicalName(),
                    "The Signature Algorithm is null");
        }

        // A countersignature covers the signature value of another SignerInfo, so that value
        // becomes this SignerInfo's data. addMessageDigest below hashes it, and verifyCounterSign
        // later sets the same value as data before verifying.
        signerInfo.setData(signatureToBeCounterSigned);
        
        bufferToSign = new Buffer();
        // There is no content type flag here, because any content type entry is removed rather
        // than added: the countersignature's signed attributes carry none.
        boolean messageDigestFound = false;
        boolean signingTimeFound = false;

        Attribute attributeContentType = null;
        
        List<Attribute> listOfSignedAttributes = signerInfo.getSignedAttributes();
        for (Attribute attribute : listOfSignedAttributes) {
            CSASN1ObjectIdentifier signedAttributeOid = new CSASN1ObjectIdentifier(attribute.getOid());
            if (signedAttributeOid.compare("1 2 840 113549 1 9 3")) {
                attributeContentType = attribute;
            }
            if (signedAttributeOid.compare("1 2 840 113549 1 9 4")
                    && attribute.getValues() != null
                    && attribute.getValues().size() > 0) {
                messageDigestFound = true;
            }
            if (signedAttributeOid.compare("1 2 840 113549 1 9 5")
                    && attribute.getValues() != null
                    && attribute.getValues().size() > 0) {
                signingTimeFound = true;
            }
        }
        //Remove the ContentType attribute
        if (attributeContentType != null) {
            // The content type entry found by the loop is removed from the live signed attribute
            // list, so the change is visible on the SignerInfo after this call.
            listOfSignedAttributes.remove(attributeContentType);
        }
        
        // An existing non-empty message digest is kept even though the data was just replaced. It
        // must therefore already be the hash of signatureToBeCounterSigned for the
        // countersignature to verify.
        if (!messageDigestFound) {
            addMessageDigest();
        }
        if (!signingTimeFound) {
            addSigningTime();
        }

        // Unlike sign, countersigning always signs the DER signed attributes; there is no
        // data-only mode. The encoding is also stored as SignedAttributesContents.
        bufferToSign = encodeSignedAttributesToDER();

        String sigAlg = getSigAlgName();

        CSASN1ObjectIdentifier sigAlgOid = 
                new CSASN1ObjectIdentifier(signerInfo.getSignatureAlgorithm().getOid());

        try {

            // This lookup always uses the default provider order; there is no provider argument on
            // this path.
            java.security.Signature sign = Signature.getInstance(sigAlg);
            sign.initSign(signerPrivateKey);
            sign.update(bufferToSign.get());

            byte[] signature = sign.sign();

            CSASN1Null asn1Null = new CSASN1Null();
            CSDER oDERNull = new CSDER(asn1Null);
            try {
                if (!oDERNull.encode()) {
                    throw new CMSException(ENCODING_SIGNATURE_ATTRIBUTE_PARAMS_EXCEPTION,
                            this.getClass().getCanonicalName(),
                            "Error while encoding the sigantureAlgorithm parameters");
                }
            } catch (CSEncodeRulesException ex) {
                Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                throw new CMSException(ENCODING_SIGNATURE_ATTRIBUTE_PARAMS_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "Error while encoding the sigantureAlgorithm parameters", ex);
            }
            // As in sign, the signature algorithm is rewritten with its own OID and DER NULL
            // parameters before the signature bytes are stored.
            signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier(sigAlgOid.getValueAsString(),
                    oDERNull.getEncoded()));
            signerInfo.setSignature(new Buffer(signature));

        } catch (SignatureException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        } catch (InvalidKeyException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }

        // For a fresh SignerInfo, encodeToASN1 builds the structure from the fields, including the
        // signature just stored. If SignInfoEncoded is already set, it returns that stored form
        // instead.
        CSASN1SignerInfo asn1SignerInfoEncoded = encodeToASN1();
        
        // The whole SignerInfo is BER-encoded and returned. This buffer is the value that
        // addCounterSignature stores on the other SignerInfo and that verifyCounterSign later
        // decodes back into a SignerInfo.
        CSBER csBER = new CSBER(asn1SignerInfoEncoded);
        try {
            if (!csBER.encode()) {
                throw new CMSException(ENCODING_SIGNERINFO_AS_COUNTER_SIGNATURE_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "Error while encoding ASN1 SignerInfo CounterSign as BER");
            }
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
        
        return csBER.getEncoded();
    }
    
    /**
     * Method responsible to verify the signature, the counterSignatures and
     * timestamping (if they are present) for the Signer Info.
     *
     * @param listOfCertificateChoices CertificateChoices retrieved from the CMS
     * @param listOfRevocationChoices RevocationChoices retrieved from the CMS.
     * @throws CMSException Throwable when a CMS problem occurs.
     */
    public void verify(List<CertificateChoice> listOfCertificateChoices,
            List<RevocationChoice> listOfRevocationChoices) throws CMSException {
        
        // Verifies with CRL checking of the timestamp turned off and without a certificate
        // repository.
        verify(listOfCertificateChoices, listOfRevocationChoices, false, null);
    }
    
    /**
     * Verifies this SignerInfo, then its countersignature and signature timestamp when present.
     * The certificate and revocation lists are those carried by the enclosing CMS.
     */
    public void verify(List<CertificateChoice> listOfCertificateChoices,
            List<RevocationChoice> listOfRevocationChoices,
            boolean checkAgainstCRL,
            ICertificateReposHandler certificateReposHandler)
            throws CMSException {

        boolean signerCertificateFound = false;
        // Picks the first certificate whose serial number and encoded issuer name both equal the
        // signer identifier's. Null entries are skipped, and any other certificate ends the
        // current turn through continue.
        for (CertificateChoice certificateChoice : listOfCertificateChoices) {
            X509Certificate x509 = (X509Certificate) certificateChoice.getCertificate();

            if (x509 == null) {
                continue;
            }
            
            try {
                BigInteger serial = signerInfo.getSignerIdentifier().getSerialNumber();
                // Issuers are compared as byte buffers of their X500Principal encodings, not as
                // parsed names.
                Buffer issuer = new Buffer(signerInfo.getSignerIdentifier().getIssuerDN().getEncoded());
                Buffer issuerFromX509 = new Buffer(x509.getIssuerX500Principal().getEncoded());
                if (!serial.equals(x509.getSerialNumber()) || !issuer.equals(issuerFromX509)) {
                    continue;
                }
                // The matching certificate is stored on the signer identifier. verifySignature,
                // verifySignatureValue and the signing time check all read it from there, so this
                // must happen before them.
                signerInfo.getSignerIdentifier().setSignerCertificate(x509);
                signerCertificateFound = true;
            } catch (Exception ex) {
                // Any exception during matching, such as a signer identifier without issuer or
                // serial, stops the search with FINDING_SIGNER_CERTIFICATE_EXCEPTION instead of
                // trying later certificates.
                throw new CMSException(FINDING_SIGNER_CERTIFICATE_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "Error while finding the signer Certificate based on the issuerAndSerial information in the CMS::signerInfo",
                        ex);
            }
            // Reached only after a match, since every mismatch continues the loop. The search
            // therefore stops at the first matching certificate.
            break;
        }
        
        if (!signerCertificateFound) {
            throw new CMSException(SIGNER_CERTIFICATE_NOT_FOUND_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while finding the signer Certificate based on the issuerAndSerial information in the CMS::signerInfo");
        }

        X509Certificate x509 = signerInfo.getSignerIdentifier().getSignerCertificate();

        String sigAlg = getSigAlgName();

        CSASN1ObjectIdentifier sigAlgOid = 
                new CSASN1ObjectIdentifier(signerInfo.getSignatureAlgorithm().getOid());
        try {
            // A failure here is only logged. The JCA name used below comes from getSigAlgName,
            // which converts the OID again and throws on failure.
            sigAlgOid.decToObjId();
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
        }

        // verifySignature decrypts the signature with the certificate's public key and checks the
        // DigestInfo algorithm. It returns the digest inside the DigestInfo, which the branches
        // below compare with a locally computed hash.
        Buffer messageDigest = verifySignature(signerInfo.getSignature().get(), sigAlg);
        
        // The local hash uses the JCA name mapped from the SignerInfo digest algorithm, so an
        // unsupported digest OID fails here with HASH_ALGORITHM_NOT_SUPPORTED.
        String hashAlg = getMessageDigestAlgorithm();

        // With signed attributes, the signature covers their DER encoding, held in
        // SignedAttributesContents and set by decodeFromASN1SignedAttributes or
        // encodeSignedAttributesToDER. The content itself is tied in only through the message
        // digest attribute.
        if (signerInfo.getSignedAttributesContents() != null
                && signerInfo.getSignedAttributesContents().size() > 0) {

            // Example: with SHA-256 and 100 bytes of encoded attributes, this is the 32-byte
            // SHA-256 of those bytes. It must equal the 32 bytes recovered from the DigestInfo.
            Buffer mdToCompare = calcMessageDigest(signerInfo.getSignedAttributesContents(), hashAlg);

            if (!mdToCompare.equals(messageDigest)) {
                throw new CMSException(INVALID_SIGNATURE_AGAINST_THE_SIGNEDATTRIBUTES_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "The signature is invalid");
            }
            // A full JCA signature verification then runs over the same bytes, so a matching
            // recovered digest alone is not enough. A false result raises
            // INVALID_SIGNATURE_AGAINST_THE_SIGNEDATTRIBUTES_EXCEPTION.
            verifySignatureValue(signerInfo.getSignedAttributesContents(), sigAlg,
                    INVALID_SIGNATURE_AGAINST_THE_SIGNEDATTRIBUTES_EXCEPTION);

            // For detached signatures the data may be absent. Then only the signed attributes are
            // checked and the message digest attribute is not compared with anything.
            if (signerInfo.getData() != null && signerInfo.getData().size() > 0) {
                Buffer mdOfDataToCompare = calcMessageDigest(signerInfo.getData(), hashAlg);
                Buffer signerInfoMessageDigest = extractMessageDigestFromAttributes(signerInfo.getSignedAttributes());
                // extractMessageDigestFromAttributes returns null when no message digest attribute
                // has a non-empty value. That case is reported separately from a digest mismatch.
                if (signerInfoMessageDigest == null) {
                    throw new CMSException(THE_MESSAGE_DIGEST_WAS_NOT_FOUND_EXCEPTION,
                            this.getClass().getCanonicalName(),
                            "The message Digest value in the SignedAttributes was not found to compare");
                }
                if (!mdOfDataToCompare.equals(signerInfoMessageDigest)) {
                    throw new CMSException(INVALID_MESSAGE_DIGEST_AGAINST_THE_HASH_OF_DATA_EXCEPTION,
                            this.getClass().getCanonicalName(),
                            "The signature is invalid");
                }
            }
        } else {
            // Without signed attributes the signature is over the data itself. If no data is set
            // here, only the DigestInfo algorithm check inside verifySignature has been applied.
            if (signerInfo.getData() != null && signerInfo.getData().size() > 0) {
                Buffer mdToCompare = calcMessageDigest(signerInfo.getData(), hashAlg);
                if (!mdToCompare.equals(messageDigest)) {
                    throw new CMSException(INVALID_SIGNATURE_AGAINST_THE_DATA_EXCEPTION,
                            this.getClass().getCanonicalName(),
                            "The signature is invalid");
                }
                // The JCA check runs over the raw data. A false result raises
                // INVALID_SIGNATURE_AGAINST_THE_DATA_EXCEPTION.
                verifySignatureValue(signerInfo.getData(), sigAlg,
                        INVALID_SIGNATURE_AGAINST_THE_DATA_EXCEPTION);
            }
        }

        // A signing time attribute, when present and decodable, must fall inside the signer
        // certificate's validity period. A null result skips the check.
        Date signingTime = extractSigningTimeFromAttributes(signerInfo.getSignedAttributes());
        if (signingTime != null) {
            try {
                // Expiry and not-yet-valid are reported with distinct codes, so a caller can tell
                // a signature made after the certificate expired from one made before it started.
                x509.checkValidity(signingTime);
            } catch (CertificateExpiredException ex) {
                Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                throw new CMSException(SIGNATURE_SIGNINGTIME_INVALID_EXPIRED_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "The signature is not valid in the signing date", ex);
            } catch (CertificateNotYetValidException ex) {
                Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                throw new CMSException(SIGNATURE_SIGNINGTIME_INVALID_NOTYETVALID_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "The signature is not valid in the signing date", ex);
            }
        }

        // Countersignatures are checked only after this signature passed, against the same
        // certificate and revocation lists.
        verifyCounterSign(listOfCertificateChoices, listOfRevocationChoices);

        // The signature timestamp is checked last. The signing time is passed along, but the token
        // is validated against this SignerInfo's signature value.
        verifySignatureTimestampingToken(listOfCertificateChoices, listOfRevocationChoices, 
                signingTime, checkAgainstCRL, certificateReposHandler);
    }

    /**
     * Method responsible to verify the counterSignatures.
     *
     * @param listOfCertificateChoices CertificateChoices retrieved from the CMS
     * @param listOfRevocationChoices RevocationChoices retrieved from the CMS.
     * @throws CMSException Throwable when a CMS problem occurs.
     */
    public void verifyCounterSign(List<CertificateChoice> listOfCertificateChoices, 
            List<RevocationChoice> listOfRevocationChoices)
            throws CMSException {
        
        // No unsigned attributes means there is nothing to check. This guard also keeps
        // extractCounterSignatureFromAttributes from throwing on an empty list.
        if (signerInfo.getUnsignedAttrs() == null || signerInfo.getUnsignedAttrs().size() == 0) {
            return;
        }
        
        // Only the first non-empty value of the first countersignature attribute is decoded. A
        // null result means there is no such value, or the BER decode returned false.
        CSASN1SignerInfo asn1SignerInfo = extractCounterSignatureFromAttributes(signerInfo.getUnsignedAttrs());
        if (asn1SignerInfo != null) {
            SignerInfo signerInfoForCounter = new SignerInfo();
            // The original bytes are stored first so that encodeToASN1 on the inner SignerInfo
            // returns them unchanged rather than rebuilding the structure from fields.
            signerInfoForCounter.setSignInfoEncoded(asn1SignerInfo.getContents());
            CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfoForCounter);
            // decodeFromASN1 fills the SignerInfo this wrapper was built with and returns that
            // same object, so the reassignment keeps a single instance.
            signerInfoForCounter = cmsSignerInfoSignature.decodeFromASN1(asn1SignerInfo);
            // A countersignature's content is this SignerInfo's signature value. Setting it as
            // data lets the nested verify compare the message digest attribute with the hash of
            // that value.
            signerInfoForCounter.setData(signerInfo.getSignature());
            // The nested verify looks up its own signer certificate in the same list. In turn it
            // checks any countersignature and timestamp that the countersignature carries, so the
            // check recurses as deep as the nesting goes.
            cmsSignerInfoSignature.verify(listOfCertificateChoices, listOfRevocationChoices);
            // The decoded countersignature is attached only after it verified; a failure throws
            // before this line.
            signerInfo.setSignerInfoForCounterSign(signerInfoForCounter);
        }
    }

    /**
     * Method responsible to verify the timestamping signature.
     *
     * @param listOfCertificateChoices CertificateChoices retrieved from the CMS
     * @param listOfRevocationChoices RevocationChoices retrieved from the CMS.
     * @throws CMSException Throwable when a CMS problem occurs.
     */
    private void verifySignatureTimestampingToken(List<CertificateChoice> listOfCertificateChoices, 
            List<RevocationChoice> listOfRevocationChoices,
            Date signingTime,
            boolean checkAgainstCRL,
            ICertificateReposHandler certificateReposHandler)
            throws CMSException {

        // verify timestamp
        if (signerInfo.getUnsignedAttrs() == null || signerInfo.getUnsignedAttrs().size() == 0) {
            // No unsigned attributes means no timestamp to check. The guard also avoids the
            // empty-list exception from the extractor.
            return;
        }

        // verify timestamping signature.
        try {
            CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
            // A second wrapper over the same SignerInfo is used only for the lookup. It returns
            // the first non-empty value of the first signature timestamp attribute, or null.
            Buffer tst = cmsSignerInfoSignature.extractSignatureTimestampingFromAttributes(signerInfo.getUnsignedAttrs());
            if (tst == null) {
                return;
            }
            
            TSPValidator tspValidator = new TSPValidator();

            TSTInfo tstInfo = new TSTInfo();
            IErrorList errorList = new GenericErrorList();
            // The token is validated against this SignerInfo's signature value. The validator
            // fills tstInfo, which is stored on the SignerInfo even when validation fails, before
            // the exception is thrown.
            if (!tspValidator.validateTimestampingToken(signerInfo.getSignature(), tst, tstInfo, checkAgainstCRL, certificateReposHandler, errorList)) {
                signerInfo.setTSTInfo(tstInfo);
                throw new CMSException(SIGNATURE_TIMESTAMPING_TOKEN_INVALID_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "The timestamping signature is not valid");
            }
            signerInfo.setTSTInfo(tstInfo);
        } catch (TSPException ex) {
            // Both the validator's exception and the CMSException thrown just above are logged and
            // wrapped again in a new CMSException.
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        } catch (CMSException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
    }

    /**
     * Method responsible to build the ASN1 SignerInfo structure, reusing the
     * encoded signerInfo when it is available.
     *
     */
    public CSASN1SignerInfo encodeToASN1() throws CMSException {

        CSASN1SignerInfo asn1SignerInfo = new CSASN1SignerInfo();

        // A stored encoding takes precedence: it is decoded with DER and returned as it is. Field
        // changes made after decoding therefore appear only when SignInfoEncoded is rewritten, as
        // addCounterSignature, addSignatureTimestampingToken and the certificate and revocation
        // add methods do.
        if (signerInfo.getSignInfoEncoded() != null && signerInfo.getSignInfoEncoded().size() > 0) {
            CSDER csDER = new CSDER(asn1SignerInfo);
            try {
                csDER.decode(signerInfo.getSignInfoEncoded(), signerInfo.getSignInfoEncoded().size());
                return asn1SignerInfo;
            } catch (CSEncodeRulesException ex) {
                Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                throw new CMSException(ex);
            }
        }

        // The digest algorithm identifier always gets parameters: either the stored ones, or an
        // encoded NULL when none are set.
        asn1SignerInfo.digestalgorithm.setASN1Type(encodeToASN1DigestAlgorithmIdentifier());
        // Null attribute lists leave the optional signed or unsigned attribute fields empty.
        if (signerInfo.getSignedAttributes() != null) {
            asn1SignerInfo.signedattrs.getASN1Type().setASN1Type(encodeToASN1SignedAttributes());
        }
        if (signerInfo.getUnsignedAttrs() != null) {
            asn1SignerInfo.unsignedattrs.getASN1Type().setASN1Type(encodeToASN1UnsignedAttributes());
        }        
        // The signer identifier is encoded before the version is read, because
        // encodeToASN1SignerIdentifier sets the version to 1 or 3 on the SignerInfo.
        asn1SignerInfo.sid.setASN1Type(encodeToASN1SignerIdentifier());

        CSASN1CMSVersion asn1CMSVersion = asn1SignerInfo.version.getASN1Type();
        try {
            // The version comes from the SignerInfo field after the identifier step, so its value
            // follows the identifier kind. A null version ends in a NullPointerException here.
            asn1CMSVersion.setValueAsLong(signerInfo.getVersion().longValue());
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }

        asn1SignerInfo.signaturealgorithm.setASN1Type(encodeToASN1SignatureAlgorithmIdentifier());

        // A SignerInfo without signature bytes cannot be built from fields. sign, counterSign or
        // decodeFromASN1 must have run first, or SIGNATURE_IS_NULL_FOR_SIGNER_IN_CMS_EXCEPTION is
        // thrown.
        if (signerInfo.getSignature() != null && signerInfo.getSignature().size() > 0) {
            asn1SignerInfo.signature.setASN1Type(encodeToASN1Signature());
        } else {
            throw new CMSException(SIGNATURE_IS_NULL_FOR_SIGNER_IN_CMS_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "The signature is null for the Signer in the CMS");
        }

        return asn1SignerInfo;
    }

    /**
     * Method responsible to generate and add the CM attribute ContentType
     * according with CMS/PKCS#7/RFC 5652 standard.
     *
     */
    public void addContentType(String contentIdentifier) throws CMSException {

        CSASN1ObjectIdentifier asn1Id = new CSASN1ObjectIdentifier();

        try {
            // The identifier is parsed into the ASN.1 OID object; a string it cannot parse is
            // rethrown as a CMSException.
            asn1Id.setValueAsString(contentIdentifier);
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }

        CSDER oDERContentType = new CSDER(asn1Id);
        try {
            // The attribute value is the complete DER encoding of the OID.
            // encodeToASN1SignedAttributes later copies such values in as already encoded content.
            if (!oDERContentType.encode()) {
                throw new CMSException(ENCODING_CONTENT_TYPE_ATTRIBUTE_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "Error while encoding the signedAttribute contentType");
            }
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ENCODING_CONTENT_TYPE_ATTRIBUTE_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while encoding the signedAttributes contentType", ex);
        }

        // The attribute is appended without checking for an existing content type. sign and
        // encodeToPkcs1 check for one first before calling this.
        signerInfo.getSignedAttributes().add(new Attribute("1 2 840 113549 1 9 3", oDERContentType.getEncoded()));
    }

    /**
     * Method responsible to generate and add the CM attribute MessageDigest
     * according with CMS/PKCS#7/RFC 5652 standard.
     *
     */
    public void addMessageDigest() throws CMSException {

        // The hash algorithm comes from the digest algorithm OID through
        // getMessageDigestAlgorithm, so an unsupported OID fails before anything is hashed.
        String hashAlg = getMessageDigestAlgorithm();

        Buffer data = signerInfo.getData();

        // The message digest is the hash of the current data buffer. If the data changes
        // afterwards, this attribute no longer matches and verify reports
        // INVALID_MESSAGE_DIGEST_AGAINST_THE_HASH_OF_DATA_EXCEPTION.
        Buffer hash = calcMessageDigest(data, hashAlg);

        // The hash is wrapped as a DER OCTET STRING. extractMessageDigestFromAttributes decodes
        // the same shape when verifying.
        CSASN1OctetString asn1OctetString = new CSASN1OctetString();
        asn1OctetString.setValue(hash);

        CSDER oDERData = new CSDER(asn1OctetString);
        try {
            if (!oDERData.encode()) {
                throw new CMSException(ENCODING_MESSAGE_DIGEST_ATTRIBUTE_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "Error while encoding the signedAttribute message digest");
            }
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ENCODING_MESSAGE_DIGEST_ATTRIBUTE_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while encoding the signedAttributes message digest", ex);
        }
        // Appended without a duplicate check. extractMessageDigestFromAttributes reads only the
        // first non-empty value of the first matching entry.
        signerInfo.getSignedAttributes().add(new Attribute("1 2 840 113549 1 9 4", oDERData.getEncoded()));
    }

    /**
     * Method responsible to generate and add the CM attribute MessageDigest
     * according with CMS/PKCS#7/RFC 5652 standard.
     *
     */
    public void addMessageDigest(Buffer data) throws CMSException {

        // Replaces the SignerInfo data before hashing. Later data-only signing, countersign data
        // and verification all see this buffer too.
        signerInfo.setData(data);
        
        addMessageDigest();
    }

    /**
     * Method responsible to generate and add the CM attribute SigningTime
     * according with CMS/PKCS#7/RFC 5652 standard.
     *
     */
    public void addSigningTime() throws CMSException {

        // Stamps the current time taken from DateTime.
        DateTime date = new DateTime();
        addSigningTime(date.getTimestamp());
    }

    /**
     * Method responsible to generate and add the CM attribute SigningTime
     * according with CMS/PKCS#7/RFC 5652 standard.
     *
     */
    public void addSigningTime(Date date) throws CMSException {

        // The time is always written as UTCTime here. extractSigningTimeFromAttributes reads back
        // either UTCTime or GeneralizedTime.
        CSASN1UTCTime asn1UTCTime = new CSASN1UTCTime();
        try {
            asn1UTCTime.setValueAsDateTime(new DateTime(date));
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }

        CSDER oDERTime = new CSDER(asn1UTCTime);
        try {
            if (!oDERTime.encode()) {
                throw new CMSException(ENCODING_SIGNING_TIME_ATTRIBUTE_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "Error while encoding the signedAttribute signingTime");
            }
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ENCODING_SIGNING_TIME_ATTRIBUTE_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while encoding the signedAttributes signingTime", ex);
        }
        // The new attribute goes right after the first content type entry. For [contentType,
        // messageDigest], i is 0 at the match and ++i makes 1, giving [contentType, signingTime,
        // messageDigest]. With no content type, it is appended at the end instead.
        for (int i = 0; i < signerInfo.getSignedAttributes().size(); i++) {
            String oid = signerInfo.getSignedAttributes().get(i).getOid();
            CSASN1ObjectIdentifier asn1ObjId = new CSASN1ObjectIdentifier(oid);
            if (asn1ObjId.compare("1 2 840 113549 1 9 3")) {
                signerInfo.getSignedAttributes().add(++i, new Attribute("1 2 840 113549 1 9 5", oDERTime.getEncoded()));
                return;
            }
        }
        signerInfo.getSignedAttributes().add(new Attribute("1 2 840 113549 1 9 5", oDERTime.getEncoded()));
    }

    /**
     * Placeholder for the CMS attribute nonce; currently does nothing.
     *
     */
    public void addRandomNonce() {
    }

    /**
     * Placeholder for the CMS attribute nonce; currently does nothing.
     *
     */
    public void addRandomNonce(SecureRandom secureRandom) {
    }

    /**
     * Placeholder for the CMS attribute sequenceNumber; currently does nothing.
     *
     */
    public void addSequenceNumber(int number) {
    }

    /**
     * Method responsible to generate and add the CM attribute counterSignature
     * according with CMS/PKCS#7/RFC 5652 standard.
     *
     * @param signatureValue The Buffer containing the signatureValue from the
     * SignerInfo counter signed.
     */
    public void addCounterSignature(Buffer signatureValue) throws CMSException {
// With a stored encoding, the attribute is added both to the decoded ASN.1 structure and to the
// in-memory list. The structure is BER-encoded back into SignInfoEncoded, which keeps the two in
// step, since encodeToASN1 prefers the stored form.
if (this.signerInfo.getSignInfoEncoded() != null && this.signerInfo.getSignInfoEncoded().size() > 0) {
            CSASN1SignerInfo asn1SignerInfo = decodeToASN1(this.signerInfo.getSignInfoEncoded());

            CSASN1UnsignedAttributes asn1UnsignedAttributes = asn1SignerInfo.unsignedattrs.getASN1Type().getASN1Type();
            // The buffer should be a full encoded SignerInfo, such as counterSign returns, because
            // verifyCounterSign decodes this attribute's value as a SignerInfo.
            Attribute cmsAttributeForCounterSign = new Attribute("1 2 840 113549 1 9 6", signatureValue);
            asn1UnsignedAttributes.add(encodeToASN1CMSAttribute(cmsAttributeForCounterSign));

            CSBER csBER = new CSBER(asn1SignerInfo);
            try {
                csBER.encode();
            } catch (CSEncodeRulesException ex) {
                Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                throw new CMSException(ex);
            }
            this.signerInfo.setSignInfoEncoded(csBER.getEncoded());

            this.signerInfo.getUnsignedAttrs().add(cmsAttributeForCounterSign);
        } else {
            // There is no duplicate check, so each call adds another countersignature attribute.
            // verifyCounterSign only reads the first one.
            this.signerInfo.getUnsignedAttrs().add(new Attribute("1 2 840 113549 1 9 6", signatureValue));
        }
    }

    /**
     * Method responsible to generate and add the CM attribute unsigned
     * SignatureTimestampingToken according with CMS/PKCS#7/RFC 5652 standard.
     *
     * @param tst The Buffer with the signature time stamping token encoded.
     */
    public void addSignatureTimestampingToken(Buffer tst) throws CMSException {

        // Same dual update as addCounterSignature: the decoded structure is re-encoded into
        // SignInfoEncoded, and the attribute is also added to the unsigned list.
        if (this.signerInfo.getSignInfoEncoded() != null && this.signerInfo.getSignInfoEncoded().size() > 0) {
            CSASN1SignerInfo asn1SignerInfo = decodeToASN1(this.signerInfo.getSignInfoEncoded());

            CSASN1UnsignedAttributes asn1UnsignedAttributes = asn1SignerInfo.unsignedattrs.getASN1Type().getASN1Type();
            // The token is stored exactly as given, as the whole attribute value.
            // verifySignatureTimestampingToken passes it unchanged to TSPValidator.
            Attribute cmsAttributeForSignatureTimestampingToken = new Attribute("1 2 840 113549 1 9 16 2 14", tst);
            asn1UnsignedAttributes.add(encodeToASN1CMSAttribute(cmsAttributeForSignatureTimestampingToken));

            CSBER csBER = new CSBER(asn1SignerInfo);
            try {
                csBER.encode();
            } catch (CSEncodeRulesException ex) {
                Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                throw new CMSException(ex);
            }
            this.signerInfo.setSignInfoEncoded(csBER.getEncoded());

            this.signerInfo.getUnsignedAttrs().add(cmsAttributeForSignatureTimestampingToken);
        } else {
            // Without a stored encoding, only the list is updated, and encodeToASN1 picks it up
            // when building from fields.
            this.signerInfo.getUnsignedAttrs().add(new Attribute("1 2 840 113549 1 9 16 2 14", tst));
        }
    }
    
    /**
     * Placeholder for the CMS attribute ChallengePassword; currently does
     * nothing.
     *
     */
    public void addChallengePassword() {
    }

    /**
     * Placeholder for the CMS attribute FriendlyName; currently does nothing.
     *
     */
    public void addFriendlyName() {
    }

    /**
     * Placeholder for the CMS attribute LocalKeyIdentifier; currently does
     * nothing.
     *
     */
    public void addLocalKeyIdentifier() {
    }

    /**
     * Placeholder for the CMS attribute SigningDescription; currently does
     * nothing.
     *
     */
    public void addSigningDescription() {
    }

    /**
     * Placeholder for the CMS attribute SmimeCapability; currently does
     * nothing.
     *
     */
    public void addSmimeCapability() {
    }

    /**
     * Placeholder for the CMS attribute PKCS9CaseIgnoreMatch; currently does
     * nothing.
     *
     */
    public void addPkcs9CaseIgnoreMatch() {
    }

    /**
     * Placeholder for the CMS attribute SigningTimeMatch; currently does
     * nothing.
     *
     */
    public void addSigningTimeMatch() {
    }

    /**
     * Method responsible to generate and add the CM attribute SignaturePolicyIdentifier
     * according with CMS/PKCS#7/RFC 5652 standard.
     *
     */
    public void addSignaturePolicyIdentifier(
                        String policyOid, 
                        String algorithmOid, 
                        Buffer policyHash,
                        String url)
                        throws CMSException {

        CSASN1SignaturePolicy asn1SignaturePolicy = new CSASN1SignaturePolicy();

        try {
            // policyOid and algorithmOid are parsed by setValueAsString, in the same form as the
            // literal OIDs used throughout this class.
            CSASN1SignaturePolicyId asn1SignaturePolicyId = asn1SignaturePolicy.signaturepolicyid.getASN1Type();
            asn1SignaturePolicyId.sigpolicyid.getASN1Type().setValueAsString(policyOid);

            CSASN1SigPolicyHash asn1Sigpolicyhash = asn1SignaturePolicyId.sigpolicyhash.getASN1Type();
            CSASN1AlgorithmIdentifier asn1Hashalgorithm = asn1Sigpolicyhash.hashalgorithm.getASN1Type();
            asn1Hashalgorithm.algorithm.getASN1Type().setValueAsString(algorithmOid);
            // The policy hash algorithm always gets ASN.1 NULL parameters.
            CSASN1Any csAny = asn1Hashalgorithm.parameters.getASN1Type();
            CSASN1Null asn1Null = new CSASN1Null();
            csAny.copy(asn1Null);

            CSASN1OtherHashValue asn1Hashvalue = asn1Sigpolicyhash.hashvalue.getASN1Type();
            // The policy hash is stored as given; nothing here recomputes or checks it against a
            // policy document.
            asn1Hashvalue.setValue(policyHash);

            // Exactly one qualifier is written, carrying the URL as an IA5String under 1 2 840
            // 113549 1 9 16 5 1. extractSignaturePolicyIdFromAttributes reads the URI back only
            // from qualifiers with that OID.
            CSASN1SignaturePolicyIdPolicyQualifiers asn1Sigpolicyqualifiers = new CSASN1SignaturePolicyIdPolicyQualifiers();
            CSASN1SigPolicyQualifierInfo asn1SigPolicyQualifierInfo = new CSASN1SigPolicyQualifierInfo();
            asn1SigPolicyQualifierInfo.sigpolicyqualifierid.getASN1Type().setValueAsString("1 2 840 113549 1 9 16 5 1");
            CSASN1IA5String asn1IA5String = new CSASN1IA5String();
            asn1IA5String.setFromString(url);
            asn1SigPolicyQualifierInfo.sigqualifier.getASN1Type().copy(asn1IA5String);
            asn1Sigpolicyqualifiers.add(asn1SigPolicyQualifierInfo);
            asn1SignaturePolicyId.sigpolicyqualifiers.setASN1Type(asn1Sigpolicyqualifiers);

        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }

        CSDER oDERSignPolicyId = new CSDER(asn1SignaturePolicy);
        try {
            if (!oDERSignPolicyId.encode()) {
                throw new CMSException(ENCODING_SIGNATURE_POLICY_ATTRIBUTE_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "Error while encoding the signedAttribute signaturePolicyId");
            }
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ENCODING_SIGNATURE_POLICY_ATTRIBUTE_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while encoding the signedAttributes signaturePolicyId", ex);
        }

        // Appended to the signed attributes without a duplicate check. It must be added before
        // sign so that the signature covers it.
        Attribute attribute = new Attribute("1 2 840 113549 1 9 16 2 15", oDERSignPolicyId.getEncoded());
        signerInfo.getSignedAttributes().add(attribute);
    }    

    /**
     * Method responsible to generate and add the CM attribute SigningCertificate
     * according with CMS/PKCS#7/RFC 5652 standard.
     *
     */
    public void addSigningCertificate()
                        throws CMSException {

        CSASN1ESSCertID asn1ESSCertID = new CSASN1ESSCertID();

        try {
            // The signer certificate must already be set on the signer identifier, because the
            // hash, issuer and serial are all taken from it.
            X509Certificate signerCert = signerInfo.getSignerIdentifier().getSignerCertificate();

            // getThumbprint is called here without an algorithm argument. The V2 and
            // other-certificate variants instead pass the SignerInfo digest algorithm.
            Buffer hashOfCert = new Buffer(X509CertificateUtil.getThumbprint(signerCert));
            asn1ESSCertID.certhash.getASN1Type().setValue(hashOfCert);

            CSASN1IssuerSerial asn1IssuerAndSerialNumber = asn1ESSCertID.issuerserial.getASN1Type();

            CSASN1GeneralNames asn1Issuer = asn1IssuerAndSerialNumber.issuer.getASN1Type();
            CSASN1GeneralName asn1GeneralName = new CSASN1GeneralName();
            CSASN1Name asn1Name = new CSASN1Name();
            CSPKIX509PrincipalName pkixPrincipalName = new CSPKIX509PrincipalName();
            // The certificate's issuer principal is parsed and rebuilt as an ASN.1 Name, then
            // wrapped as a single directoryName GeneralName.
            pkixPrincipalName.parse(signerCert.getIssuerX500Principal());
            asn1Name.copy(pkixPrincipalName.buildDN());
            asn1GeneralName.directoryname.getASN1Type().setASN1Type(asn1Name);
            asn1Issuer.add(asn1GeneralName);

            // toByteArray gives two's complement bytes, so a serial with the top bit set gains a
            // leading zero. For example, 128 becomes 00 80, which decodes back to 128 in
            // decodeFromASN1SignerIdentifier and the extract methods.
            asn1IssuerAndSerialNumber.serialnumber.getASN1Type().setValue(new Buffer(signerCert.getSerialNumber().toByteArray()));
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }

        // The ESSCertID itself is DER-encoded as the attribute value.
        // extractSigningCertificateFromAttributes decodes this attribute OID's value as an
        // ESSCertID as well.
        CSDER oDERESSCertID = new CSDER(asn1ESSCertID);
        try {
            if (!oDERESSCertID.encode()) {
                throw new CMSException(ENCODING_SIGNATURE_POLICY_ATTRIBUTE_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "Error while encoding the signedAttribute signaturePolicyId");
            }
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ENCODING_SIGNATURE_POLICY_ATTRIBUTE_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while encoding the signedAttributes signaturePolicyId", ex);
        }

        // Appended under the signing certificate attribute OID. Like the other signed attributes,
        // it must be added before sign to be covered.
        Attribute attribute = new Attribute("1 2 840 113549 1 9 16 2 12", oDERESSCertID.getEncoded());
        signerInfo.getSignedAttributes().add(attribute);
    } 

    /**
     * Method responsible to generate and add the CM attribute SigningCertificateV2
     * according with CMS/PKCS#7/RFC 5652 standard.
     *
     */
    public void addSigningCertificateV2()
                        throws CMSException {

        CSASN1SigningCertificateV2 asn1SigningCertificateV2 = new CSASN1SigningCertificateV2();

        try {
            CSASN1SigningCertificateCertsV2 asn1Certs = asn1SigningCertificateV2.certs.getASN1Type();

            X509Certificate signerCert = signerInfo.getSignerIdentifier().getSignerCertificate();

            // The certificate hash uses the SignerInfo digest algorithm, converted to a Java name
            // by AlgorithmUtil. The same OID is written as hashAlgorithm below, so a reader knows
            // which hash to recompute.
            Buffer hashOfCert = 
                    new Buffer(X509CertificateUtil.getThumbprint(signerCert, 
                            AlgorithmUtil.convertToJavaHashAlgorithm(signerInfo.getDigestAlgorithm().getOid())));

            CSASN1ESSCertIDv2 asn1ESSCertIDv2 = new CSASN1ESSCertIDv2();

            CSASN1Hash asn1CertHash = asn1ESSCertIDv2.certhash.getASN1Type();
            asn1CertHash.setValue(hashOfCert);

            CSASN1AlgorithmIdentifier asn1AlgorithmId = asn1ESSCertIDv2.hashalgorithm.getASN1Type();
            // The hash algorithm is always written explicitly, including for 2 16 840 1 101 3 4 2
            // 1. The extract side also treats that value as the SHA-256 default.
            asn1AlgorithmId.algorithm.getASN1Type().setValueAsString(signerInfo.getDigestAlgorithm().getOid());

            CSASN1IssuerSerial asn1IssuerAndSerialNumber = asn1ESSCertIDv2.issuerserial.getASN1Type();

            CSASN1GeneralNames asn1Issuer = asn1IssuerAndSerialNumber.issuer.getASN1Type();
            CSASN1GeneralName asn1GeneralName = new CSASN1GeneralName();
            CSASN1Name asn1Name = new CSASN1Name();
            CSPKIX509PrincipalName pkixPrincipalName = new CSPKIX509PrincipalName();
            pkixPrincipalName.parse(signerCert.getIssuerX500Principal());
            asn1Name.copy(pkixPrincipalName.buildDN());
            asn1GeneralName.directoryname.getASN1Type().setASN1Type(asn1Name);
            asn1Issuer.add(asn1GeneralName);

            asn1IssuerAndSerialNumber.serialnumber.getASN1Type().setValue(new Buffer(signerCert.getSerialNumber().toByteArray()));
            // The SigningCertificateV2 holds exactly one ESSCertIDv2, for the signer certificate
            // only.
            asn1Certs.add(asn1ESSCertIDv2);
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }

        CSDER der = new CSDER(asn1SigningCertificateV2);
        try {
            if (!der.encode()) {
                throw new CMSException(ENCODING_SIGNATURE_SIGNING_CERTIFICATE_V2_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "Error while encoding the signedAttribute SigningCertV2");
            }
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ENCODING_SIGNATURE_SIGNING_CERTIFICATE_V2_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while encoding the signedAttributes SigningCertV2", ex);
        }

        // Appended under the V2 attribute OID, which extractSigningCertificateFromAttributes also
        // recognises.
        Attribute attribute = new Attribute("1 2 840 113549 1 9 16 2 47", der.getEncoded());
        signerInfo.getSignedAttributes().add(attribute);
    } 

    /**
     * Method responsible to generate and add the CM attribute OtherSigningCertificate
     * according with CMS/PKCS#7/RFC 5652 standard.
     *
     */
    public void addOtherSigningCertificate()
                        throws CMSException {

        CSASN1OtherSigningCertificate asn1OtherSigningCertificate = new CSASN1OtherSigningCertificate();

        try {
            CSASN1OtherSigningCertificateCerts asn1Certs = asn1OtherSigningCertificate.certs.getASN1Type();

            X509Certificate signerCert = signerInfo.getSignerIdentifier().getSignerCertificate();
            // The certificate hash uses the SignerInfo digest algorithm, converted to a Java
            // algorithm name.
            Buffer hashOfCert = 
                    new Buffer(X509CertificateUtil.getThumbprint(signerCert, 
                            AlgorithmUtil.convertToJavaHashAlgorithm(signerInfo.getDigestAlgorithm().getOid())));

            CSASN1OtherCertID asn1OtherCertID = new CSASN1OtherCertID();
            
            CSASN1id_sha1 asn1SHA1id = new CSASN1id_sha1();
            // A SHA-1 digest algorithm selects the bare sha1Hash choice. Any other algorithm uses
            // the otherHash choice, which carries the OID next to the value. For example, digest
            // OID 2 16 840 1 101 3 4 2 1 yields otherHash with that OID and a 32-byte value.
            if (asn1SHA1id.compare(signerInfo.getDigestAlgorithm().getOid())) {
                CSASN1OtherHash asn1OtherCertHash = asn1OtherCertID.othercerthash.getASN1Type();
                asn1OtherCertHash.sha1hash.getASN1Type().setValue(hashOfCert);                
            } else {
                CSASN1OtherHash asn1OtherCertHash = asn1OtherCertID.othercerthash.getASN1Type();
                CSASN1OtherHashAlgAndValue asn1OtherHashAndValue = asn1OtherCertHash.otherhash.getASN1Type();
                asn1OtherHashAndValue.hashvalue.getASN1Type().setValue(hashOfCert);
                CSASN1AlgorithmIdentifier asn1AlgorithmId = asn1OtherHashAndValue.hashalgorithm.getASN1Type();
                asn1AlgorithmId.algorithm.getASN1Type().setValueAsString(signerInfo.getDigestAlgorithm().getOid());
            }

            CSASN1IssuerSerial asn1IssuerAndSerialNumber = asn1OtherCertID.issuerserial.getASN1Type();
            CSASN1GeneralNames asn1Issuer = asn1IssuerAndSerialNumber.issuer.getASN1Type();
            CSASN1GeneralName asn1GeneralName = new CSASN1GeneralName();
            CSASN1Name asn1Name = new CSASN1Name();
            CSPKIX509PrincipalName pkixPrincipalName = new CSPKIX509PrincipalName();
            pkixPrincipalName.parse(signerCert.getIssuerX500Principal());
            asn1Name.copy(pkixPrincipalName.buildDN());
            asn1GeneralName.directoryname.getASN1Type().setASN1Type(asn1Name);
            asn1Issuer.add(asn1GeneralName);

            asn1IssuerAndSerialNumber.serialnumber.getASN1Type().setValue(new Buffer(signerCert.getSerialNumber().toByteArray()));
            // One OtherCertID is written, for the signer certificate only.
            asn1Certs.add(asn1OtherCertID);
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }

        CSDER der = new CSDER(asn1OtherSigningCertificate);
        try {
            if (!der.encode()) {
                throw new CMSException(ENCODING_SIGNATURE_OTHER_SIGNING_CERTIFICATE_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "Error while encoding the signedAttribute otherSigningCert");
            }
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ENCODING_SIGNATURE_OTHER_SIGNING_CERTIFICATE_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while encoding the signedAttributes otherSigningCert", ex);
        }

        Attribute attribute = new Attribute("1 2 840 113549 1 9 16 2 19", der.getEncoded());
        signerInfo.getSignedAttributes().add(attribute);
    }
    
    /**
     * Method responsible to generate and add the CM attribute CompleteCertificateRefs
     * according with CMS/PKCS#7/RFC 5652 standard.
     *
     */
    public void addCertificateRefs(Collection<? extends Certificate> collOfCerts)
                        throws CMSException {

        // An existing CompleteCertificateRefs attribute makes this a no-op, so repeated calls do
        // not add duplicates.
        if (findAttributeInUnsigned("1 2 840 113549 1 9 16 2 21")) {
            return;
        }
        
        CSASN1CompleteCertificateRefs asn1CompleteCertificateRefs = new CSASN1CompleteCertificateRefs();

        try {
            Iterator it = collOfCerts.iterator();
            while (it.hasNext()) {
                // Every element must be an X509Certificate; any other Certificate fails the cast
                // with ClassCastException. The variable is named signerCert, but it holds each
                // certificate of the collection in turn.
                Certificate cert = (Certificate)it.next();
                X509Certificate signerCert = (X509Certificate)cert;
                
                Buffer hashOfCert = 
                        new Buffer(X509CertificateUtil.getThumbprint(signerCert, 
                                AlgorithmUtil.convertToJavaHashAlgorithm(signerInfo.getDigestAlgorithm().getOid())));

                CSASN1OtherCertID asn1OtherCertID = new CSASN1OtherCertID();

                CSASN1id_sha1 asn1SHA1id = new CSASN1id_sha1();
                // Same hash choice as addOtherSigningCertificate: sha1Hash for SHA-1, otherwise
                // otherHash with the digest OID. extractCertificateRefs decodes both shapes.
                if (asn1SHA1id.compare(signerInfo.getDigestAlgorithm().getOid())) {
                    CSASN1OtherHash asn1OtherCertHash = asn1OtherCertID.othercerthash.getASN1Type();
                    asn1OtherCertHash.sha1hash.getASN1Type().setValue(hashOfCert);                
                } else {
                    CSASN1OtherHash asn1OtherCertHash = asn1OtherCertID.othercerthash.getASN1Type();
                    CSASN1OtherHashAlgAndValue asn1OtherHashAndValue = asn1OtherCertHash.otherhash.getASN1Type();
                    asn1OtherHashAndValue.hashvalue.getASN1Type().setValue(hashOfCert);
                    CSASN1AlgorithmIdentifier asn1AlgorithmId = asn1OtherHashAndValue.hashalgorithm.getASN1Type();
                    asn1AlgorithmId.algorithm.getASN1Type().setValueAsString(signerInfo.getDigestAlgorithm().getOid());
                }

                CSASN1IssuerSerial asn1IssuerAndSerialNumber = asn1OtherCertID.issuerserial.getASN1Type();
                CSASN1Name asn1Name = new CSASN1Name();
                CSPKIX509PrincipalName pkixPrincipalName = new CSPKIX509PrincipalName();
                pkixPrincipalName.parse(signerCert.getIssuerX500Principal());
                asn1Name.copy(pkixPrincipalName.buildDN());
                CSASN1GeneralNames asn1GeneralNames = asn1IssuerAndSerialNumber.issuer.getASN1Type();
                CSASN1GeneralName asn1GeneralName = new CSASN1GeneralName();
                asn1GeneralName.directoryname.getASN1Type().setASN1Type(asn1Name);    
                asn1GeneralNames.add(asn1GeneralName);

                asn1IssuerAndSerialNumber.serialnumber.getASN1Type().setValue(new Buffer(signerCert.getSerialNumber().toByteArray()));
                // One OtherCertID per certificate, in the collection's iteration order.
                asn1CompleteCertificateRefs.add(asn1OtherCertID);
            }            
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }

        CSDER der = new CSDER(asn1CompleteCertificateRefs);
        try {
            if (!der.encode()) {
                throw new CMSException(ENCODING_SIGNATURE_CERTIFICATE_REFS_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "Error while encoding the unsignedAttribute CertificateRefs");
            }
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ENCODING_SIGNATURE_CERTIFICATE_REFS_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while encoding the unsignedAttribute CertificateRefs", ex);
        }
        
        // With a stored encoding, the new attribute is also added to the decoded structure, which
        // is BER-encoded back into SignInfoEncoded.
        if (this.signerInfo.getSignInfoEncoded() != null && this.signerInfo.getSignInfoEncoded().size() > 0) {
            CSASN1SignerInfo asn1SignerInfo = decodeToASN1(this.signerInfo.getSignInfoEncoded());
            
            CSASN1UnsignedAttributes asn1UnsignedAttributes = asn1SignerInfo.unsignedattrs.getASN1Type().getASN1Type();
            Attribute cmsAttributeForCertRefs = new Attribute("1 2 840 113549 1 9 16 2 21", der.getEncoded());
            asn1UnsignedAttributes.add(encodeToASN1CMSAttribute(cmsAttributeForCertRefs));

            CSBER csBER = new CSBER(asn1SignerInfo);
            try {
                csBER.encode();
            } catch (CSEncodeRulesException ex) {
                Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                throw new CMSException(ex);
            }
            this.signerInfo.setSignInfoEncoded(csBER.getEncoded());
        }
        
        // The same DER value is appended to the in-memory list in both cases, keeping the list and
        // any stored encoding consistent.
        Attribute attribute = new Attribute("1 2 840 113549 1 9 16 2 21", der.getEncoded());
        signerInfo.getUnsignedAttrs().add(attribute);
    }    

    /**
     * Method responsible to generate and add the CM attribute CompleteRevocationRefs
     * according with CMS/PKCS#7/RFC 5652 standard.
     *
     */
    public void addRevocationRefs(Collection<? extends RevocationChoice> collOfRevocationChoices)
                        throws CMSException {
        // An existing CompleteRevocationRefs attribute makes this a no-op.
        if (findAttributeInUnsigned("1 2 840 113549 1 9 16 2 22")) {
            return;
        }

        CSASN1CompleteRevocationRefs asn1CompleteRevocationRefs = new CSASN1CompleteRevocationRefs();

        try {
            Iterator it = collOfRevocationChoices.iterator();
            while (it.hasNext()) {
                RevocationChoice revocationChoice = (RevocationChoice)it.next();
                // Every revocation choice gets a CrlOcspRef entry, but only choices that hold a
                // CRL fill it. A choice without a CRL adds an empty reference.
                CSASN1CrlOcspRef asn1CrlOcspRef = new CSASN1CrlOcspRef();
                
                X509CRL crl = revocationChoice.getCrl();
                if (crl != null) {
                    CRLHandlerSun crlHandler = new CRLHandlerSun(crl);

                    CSASN1CRLListID asn1CRLListID = asn1CrlOcspRef.crlids.getASN1Type().getASN1Type();
                    CSASN1CRLListIDCRLs asn1CRLListIDCRLs = asn1CRLListID.crls.getASN1Type();
                    CSASN1CrlValidatedID asn1CrlValidatedID = new CSASN1CrlValidatedID();

                    // The CRL hash uses the SignerInfo digest algorithm, and the choice between
                    // sha1Hash and otherHash follows the same rule as for certificates.
                    Buffer hashOfCrl = 
                            new Buffer(X509CRLUtil.getThumbprint(crl, 
                                    AlgorithmUtil.convertToJavaHashAlgorithm(signerInfo.getDigestAlgorithm().getOid())));

                    CSASN1OtherHash asn1OtherHash = asn1CrlValidatedID.crlhash.getASN1Type();

                    CSASN1id_sha1 asn1SHA1id = new CSASN1id_sha1();
                    if (asn1SHA1id.compare(signerInfo.getDigestAlgorithm().getOid())) {
                        asn1OtherHash.sha1hash.getASN1Type().setValue(hashOfCrl);
                    } else {
                        CSASN1OtherHashAlgAndValue asn1OtherHashAndValue = asn1OtherHash.otherhash.getASN1Type();
                        asn1OtherHashAndValue.hashvalue.getASN1Type().setValue(hashOfCrl);
                        CSASN1AlgorithmIdentifier asn1AlgorithmId = asn1OtherHashAndValue.hashalgorithm.getASN1Type();
                        asn1AlgorithmId.algorithm.getASN1Type().setValueAsString(signerInfo.getDigestAlgorithm().getOid());
                    }

                    // The CRL identifier records the issuer name, the thisUpdate time and the CRL
                    // number, taken through CRLHandlerSun.
                    CSASN1CrlIdentifier asn1CrlIdentifier = asn1CrlValidatedID.crlidentifier.getASN1Type();
                    CSASN1Name asn1Name = asn1CrlIdentifier.crlissuer.getASN1Type();
                    CSPKIX509PrincipalName pkixPrincipalName = new CSPKIX509PrincipalName();
                    pkixPrincipalName.parse(crl.getIssuerX500Principal());
                    asn1Name.copy(pkixPrincipalName.buildDN());

                    asn1CrlIdentifier.crlissuedtime.getASN1Type().setValueAsDateTime(new DateTime(crlHandler.getThisUpdate()));

                    asn1CrlIdentifier.crlnumber.getASN1Type().setValueAsLong(crlHandler.getCRLNumber().longValue());

                    // Each CrlOcspRef carries a single CrlValidatedID, for its own CRL.
                    asn1CRLListIDCRLs.add(asn1CrlValidatedID);
                }
                asn1CompleteRevocationRefs.add(asn1CrlOcspRef);
            }
        } catch (CRLHandlerException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }

        CSDER der = new CSDER(asn1CompleteRevocationRefs);
        try {
            if (!der.encode()) {
                throw new CMSException(ENCODING_REVOCATION_REFS_ATTRIBUTE_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "Error while encoding the unsignedAttribute RevocationRefs");
            }
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ENCODING_REVOCATION_REFS_ATTRIBUTE_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while encoding the unsignedAttribute RevocationRefs", ex);
        }
        
        // Same stored-encoding update as addCertificateRefs, under the revocation refs OID.
        if (this.signerInfo.getSignInfoEncoded() != null && this.signerInfo.getSignInfoEncoded().size() > 0) {
            CSASN1SignerInfo asn1SignerInfo = decodeToASN1(this.signerInfo.getSignInfoEncoded());
            
            CSASN1UnsignedAttributes asn1UnsignedAttributes = asn1SignerInfo.unsignedattrs.getASN1Type().getASN1Type();
            Attribute cmsAttributeForRevRefs = new Attribute("1 2 840 113549 1 9 16 2 22", der.getEncoded());
            asn1UnsignedAttributes.add(encodeToASN1CMSAttribute(cmsAttributeForRevRefs));

            CSBER csBER = new CSBER(asn1SignerInfo);
            try {
                csBER.encode();
            } catch (CSEncodeRulesException ex) {
                Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                throw new CMSException(ex);
            }
            this.signerInfo.setSignInfoEncoded(csBER.getEncoded());
        }
        
        Attribute attribute = new Attribute("1 2 840 113549 1 9 16 2 22", der.getEncoded());
        signerInfo.getUnsignedAttrs().add(attribute);
    }    

    /**
     * Method responsible to add the CM attribute CertAndCRLRefsTimestamp
     * according with CMS/PKCS#7/RFC 5652 standard.
     *
     * @param tst The Buffer with the time stamping token encoded.
     */
    public void addCertAndCRLRefsTimestamp(Buffer tst)
            throws CMSException {

        // An existing attribute with this OID makes the call a no-op.
        if (findAttributeInUnsigned("1 2 840 113549 1 9 16 2 26")) {
            return;
        }
        
        // The token is stored as given. Only the in-memory unsigned list is updated; unlike
        // addCertificateRefs, a stored SignInfoEncoded is not rewritten here.
        Attribute attribute = new Attribute("1 2 840 113549 1 9 16 2 26", tst);
        signerInfo.getUnsignedAttrs().add(attribute);
    }
    
    /**
     * Method responsible to add the CM attribute ESCTimestamp
     * according with CMS/PKCS#7/RFC 5652 standard.
     *
     * @param tst The Buffer with the time stamping token encoded.
     */
    public void addESCTimestamp(Buffer tst)
            throws CMSException {

        // An existing attribute with this OID makes the call a no-op.
        if (findAttributeInUnsigned("1 2 840 113549 1 9 16 2 25")) {
            return;
        }
        
        // Only the in-memory unsigned list is updated, with the token stored as given.
        Attribute attribute = new Attribute("1 2 840 113549 1 9 16 2 25", tst);
        signerInfo.getUnsignedAttrs().add(attribute);
    }
    
    /**
     * Method responsible to add the CM attribute ArchiveTimestamp
     * according with CMS/PKCS#7/RFC 5652 standard.
     *
     * @param tst The Buffer with the time stamping token encoded.
     */
    public void addArchiveTimestamp(Buffer tst)
            throws CMSException {

        // An existing attribute with this OID makes the call a no-op.
        if (findAttributeInUnsigned("1 2 840 113549 1 9 16 2 27")) {
            return;
        }
        
        // Only the in-memory unsigned list is updated, with the token stored as given.
        Attribute attribute = new Attribute("1 2 840 113549 1 9 16 2 27", tst);
        signerInfo.getUnsignedAttrs().add(attribute);
    }
    
    /**
     * Method responsible to generate and add the CM attribute CertificateValues
     * according with CMS/PKCS#7/RFC 5652 standard.
     *
     */
    public void addCertificateValues(Collection<? extends Certificate> collOfCerts)
            throws CMSException {

        // An existing CertificateValues attribute makes this a no-op.
        if (findAttributeInUnsigned("1 2 840 113549 1 9 16 2 23")) {
            return;
        }
        
        CSASN1CertificateValues asn1CertificateValues = new CSASN1CertificateValues();

        try {
            Iterator it = collOfCerts.iterator();
            while (it.hasNext()) {
                Certificate cert = (Certificate)it.next();
                // Each certificate's encoding is decoded into an ASN.1 Certificate so it can be
                // embedded as a structure. A false decode result raises
                // DECODING_CERTIFICATE_EXCEPTION, and an encoding failure from the JCA certificate
                // is wrapped.
                CSASN1Certificate asn1Certificate = new CSASN1Certificate();
                CSDER der = new CSDER(asn1Certificate);
                Buffer certToDecode = new Buffer(cert.getEncoded());
                if (!der.decode(certToDecode, certToDecode.size())) {
                    throw new CMSException(DECODING_CERTIFICATE_EXCEPTION,
                            this.getClass().getCanonicalName(),
                            "Error while decoding the Certificate");
                }
                asn1CertificateValues.add(asn1Certificate);
            }
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        } catch (CertificateEncodingException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }

        CSDER der = new CSDER(asn1CertificateValues);
        try {
            if (!der.encode()) {
                throw new CMSException(ENCODING_SIGNATURE_CERTIFICATE_VALUES_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "Error while encoding the unsignedAttribute CertificateValues");
            }
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ENCODING_SIGNATURE_CERTIFICATE_VALUES_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while encoding the unsignedAttribute CertificateValues", ex);
        }
        
        // Same stored-encoding update as addCertificateRefs, under the certificate values OID.
        if (this.signerInfo.getSignInfoEncoded() != null && this.signerInfo.getSignInfoEncoded().size() > 0) {
            CSASN1SignerInfo asn1SignerInfo = decodeToASN1(this.signerInfo.getSignInfoEncoded());
            
            CSASN1UnsignedAttributes asn1UnsignedAttributes = asn1SignerInfo.unsignedattrs.getASN1Type().getASN1Type();
            Attribute cmsAttributeForCertValues = new Attribute("1 2 840 113549 1 9 16 2 23", der.getEncoded());
            asn1UnsignedAttributes.add(encodeToASN1CMSAttribute(cmsAttributeForCertValues));

            CSBER csBER = new CSBER(asn1SignerInfo);
            try {
                csBER.encode();
            } catch (CSEncodeRulesException ex) {
                Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                throw new CMSException(ex);
            }
            this.signerInfo.setSignInfoEncoded(csBER.getEncoded());
        }
        
        Attribute attribute = new Attribute("1 2 840 113549 1 9 16 2 23", der.getEncoded());
        signerInfo.getUnsignedAttrs().add(attribute);
    }    

    /**
     * Method responsible to generate and add the CM attribute RevocationValues
     * according with CMS/PKCS#7/RFC 5652 standard.
     *
     */
    public void addRevocationValues(Collection<? extends RevocationChoice> collOfRevocationChoices)
            throws CMSException {
        
        // An existing RevocationValues attribute makes this a no-op.
        if (findAttributeInUnsigned("1 2 840 113549 1 9 16 2 24")) {
            return;
        }
        
        CSASN1RevocationValues asn1RevocationValues = new CSASN1RevocationValues();

        try {
            Iterator it = collOfRevocationChoices.iterator();
            while (it.hasNext()) {
                RevocationChoice revocationChoice = (RevocationChoice)it.next();
                
                X509CRL crl = revocationChoice.getCrl();
                // Choices without a CRL are skipped here and add no entry, unlike
                // addRevocationRefs, which adds an empty reference for them.
                if (crl != null) {
                    CSASN1RevocationValuesCRLVals asn1Crlvals = asn1RevocationValues.crlvals.getASN1Type().getASN1Type();

                    CSASN1CertificateList asn1CertificateList = new CSASN1CertificateList();
                    // This static call on CSASN1RevokedCertificates is made before each CRL is
                    // decoded into a CertificateList.
                    CSASN1RevokedCertificates.setDoNotDecodeRevokedCerts(true);
                    CSDER der = new CSDER(asn1CertificateList);
                    Buffer crlToDecode = new Buffer(crl.getEncoded());
                    if (!der.decode(crlToDecode, crlToDecode.size())) {
                        throw new CMSException(DECODING_CRL_EXCEPTION,
                                this.getClass().getCanonicalName(),
                                "Error while decoding the CRL");
                    }
                    asn1Crlvals.add(asn1CertificateList);
                }
            }
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        } catch (CRLException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }

        CSDER der = new CSDER(asn1RevocationValues);
        try {
            if (!der.encode()) {
                throw new CMSException(ENCODING_SIGNATURE_REVOCATION_VALUES_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "Error while encoding the unsignedAttribute RevocationValues");
            }
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ENCODING_SIGNATURE_REVOCATION_VALUES_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while encoding the unsignedAttribute RevocationValues", ex);
        }
        
        // Same stored-encoding update as addCertificateRefs, under the revocation values OID.
        if (this.signerInfo.getSignInfoEncoded() != null && this.signerInfo.getSignInfoEncoded().size() > 0) {
            CSASN1SignerInfo asn1SignerInfo = decodeToASN1(this.signerInfo.getSignInfoEncoded());
            
            CSASN1UnsignedAttributes asn1UnsignedAttributes = asn1SignerInfo.unsignedattrs.getASN1Type().getASN1Type();
            Attribute cmsAttributeForRevValues = new Attribute("1 2 840 113549 1 9 16 2 24", der.getEncoded());
            asn1UnsignedAttributes.add(encodeToASN1CMSAttribute(cmsAttributeForRevValues));

            CSBER csBER = new CSBER(asn1SignerInfo);
            try {
                csBER.encode();
            } catch (CSEncodeRulesException ex) {
                Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                throw new CMSException(ex);
            }
            this.signerInfo.setSignInfoEncoded(csBER.getEncoded());
        }
        
        Attribute attribute = new Attribute("1 2 840 113549 1 9 16 2 24", der.getEncoded());
        signerInfo.getUnsignedAttrs().add(attribute);
    }    

    public CSASN1DigestAlgorithmIdentifier encodeToASN1DigestAlgorithmIdentifier() 
            throws CMSException {
        
        CSASN1DigestAlgorithmIdentifier asn1DigestAlgorithmIdentifier = new CSASN1DigestAlgorithmIdentifier();
        CSASN1ObjectIdentifier asn1Oid = asn1DigestAlgorithmIdentifier.algorithm.getASN1Type();
        CSASN1Any asn1DigestAlgParams = asn1DigestAlgorithmIdentifier.parameters.getASN1Type();

        try {
            asn1Oid.setValueAsString(this.signerInfo.getDigestAlgorithm().getOid());
            // Stored parameter bytes are copied in as they are. With none, an encoded ASN.1 NULL
            // is used, and a failure to encode that NULL is only logged.
            if (this.signerInfo.getDigestAlgorithm().getParameters() != null && this.signerInfo.getDigestAlgorithm().getParameters().size() > 0) {
                asn1DigestAlgParams.copyFromContents(new Buffer(this.signerInfo.getDigestAlgorithm().getParameters()));
            } else {
                CSASN1Null asn1Null = new CSASN1Null();
                CSDER oDER = new CSDER(asn1Null);
                try {
                    oDER.encode();
                } catch (CSEncodeRulesException ex) {
                    Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
                }
                asn1DigestAlgParams.copyFromContents(oDER.getEncoded());
            }
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }

        return asn1DigestAlgorithmIdentifier;
    }

    public CSASN1SignedAttributes encodeToASN1SignedAttributes() 
            throws CMSException {
                
        CSASN1SignedAttributes asn1SignedAttributes = new CSASN1SignedAttributes();
        List<Attribute> listOfSignedAttributes = this.signerInfo.getSignedAttributes();
        // Attributes keep their list order. Each value Buffer is taken as an already encoded
        // value, as the add methods produce, and copied in unchanged.
        for (Attribute attribute : listOfSignedAttributes) {
            CSASN1CMSAttribute asn1CMSAttribute = new CSASN1CMSAttribute();
            try {
                asn1CMSAttribute.attrtype.getASN1Type().setValueAsString(attribute.getOid());

                CSASN1CMSAttrValues asn1CMSAttrValues = asn1CMSAttribute.attrvalues.getASN1Type();
                List<Buffer> listOfValues = attribute.getValues();
                for (Buffer buffer : listOfValues) {
                    CSASN1AttributeValue asn1AttributeValue = new CSASN1AttributeValue();
                    asn1AttributeValue.copyFromContents(buffer);
                    asn1CMSAttrValues.add(asn1AttributeValue);
                }
            } catch (CSASN1Exception ex) {
                Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                throw new CMSException(ex);
            }
            asn1SignedAttributes.add(asn1CMSAttribute);
        }        
                
        return asn1SignedAttributes;
    }

    public CSASN1SignerIdentifier encodeToASN1SignerIdentifier() 
            throws CMSException {
                
        CSASN1SignerIdentifier asn1SignerIdentifier = new CSASN1SignerIdentifier();
        // A certificate-based identifier writes issuerAndSerialNumber from the signer certificate
        // and sets version 1. A public-key identifier sets version 3. Anything else raises
        // SIGNER_IDENTIFIER_WAS_NOT_DEFINED_EXCEPTION.
        if (this.signerInfo.getSignerIdentifier().isUsingCertificate()) {
            CSASN1IssuerAndSerialNumber asn1IssuerAndSerialNumber = asn1SignerIdentifier.issuerandserialnumber.getASN1Type();
            CSASN1Name asn1Issuer = asn1IssuerAndSerialNumber.issuer.getASN1Type();
            X509Certificate x509 = this.signerInfo.getSignerIdentifier().getSignerCertificate();
            CSDER oDER = new CSDER(asn1Issuer);
            try {
                // The issuer Name is decoded directly from the certificate issuer principal's
                // encoded bytes, so it matches the certificate byte for byte.
                if (!oDER.decode(new Buffer(x509.getIssuerX500Principal().getEncoded()), x509.getIssuerX500Principal().getEncoded().length)) {
                    throw new CMSException(DECODING_ISSUER_NAME_FROM_SIGNER_CERTIFICATE_EXCEPTION,
                            this.getClass().getCanonicalName(),
                            "Error while decoding the Subject DN from the Signer Certificate.");
                }
            } catch (CSEncodeRulesException ex) {
                Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
                throw new CMSException(DECODING_ISSUER_NAME_FROM_SIGNER_CERTIFICATE_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "Error while decoding the Subject DN from the Signer Certificate.", ex);
            }
            CSASN1CertificateSerialNumber asn1SerialNumber = asn1IssuerAndSerialNumber.serialnumber.getASN1Type();
            // The serial is written as BigInteger two's complement bytes, the same form verify
            // compares after decoding.
            asn1SerialNumber.setValue(new Buffer(x509.getSerialNumber().toByteArray()));
            this.signerInfo.setVersion(BigInteger.valueOf(1));
        } else if (this.signerInfo.getSignerIdentifier().isUsingPublicKey()) {
            this.signerInfo.setVersion(BigInteger.valueOf(3));
        } else {
            throw new CMSException(SIGNER_IDENTIFIER_WAS_NOT_DEFINED_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "The signer identifier was not defined");
        }
        return asn1SignerIdentifier;
    }
    
    public SignerInfo decodeFromASN1(CSASN1SignerInfo asn1SignerInfo) 
            throws CMSException {
        
        // The original bytes are kept first, so encodeToASN1 later reproduces this SignerInfo
        // unchanged instead of rebuilding it.
        signerInfo.setSignInfoEncoded(asn1SignerInfo.getContents());

        decodeFromASN1DigestAlgorithmIdentifier(asn1SignerInfo.digestalgorithm.getASN1Type());
        // Signed attributes are decoded before the identifier and algorithms. This step also sets
        // SignedAttributesContents, which verify signs against.
        decodeFromASN1SignedAttributes(asn1SignerInfo.signedattrs.getASN1Type().getASN1Type());
        decodeFromASN1UnsignedAttributes(asn1SignerInfo.unsignedattrs.getASN1Type().getASN1Type());
        decodeFromASN1SignerIdentifier(asn1SignerInfo.sid.getASN1Type());

        CSASN1CMSVersion asn1CMSVersion = asn1SignerInfo.version.getASN1Type();
        try {
            // The decoded version field overwrites the version 1 that
            // decodeFromASN1SignerIdentifier may have set, so the value from the encoding wins.
            signerInfo.setVersion(BigInteger.valueOf(asn1CMSVersion.getValueAsLong()));
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }

        decodeFromASN1SignatureAlgorithmIdentifier(asn1SignerInfo.signaturealgorithm.getASN1Type());
        decodeFromASN1Signature(asn1SignerInfo.signature.getASN1Type());
        
        return signerInfo;
    }

    private Buffer calcMessageDigest(Buffer data, String hashAlg) throws CMSException {
        Buffer hash = new Buffer();
        MessageDigest md = null;
        try {
            // A fresh MessageDigest hashes the whole buffer at once. hashAlg is a JCA name such as
            // the ones getMessageDigestAlgorithm returns, and an unknown name becomes a
            // CMSException.
            md = MessageDigest.getInstance(hashAlg);
            md.update(data.get());
            hash.add(md.digest());
            return hash;
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
    }

    private void decodeFromASN1DigestAlgorithmIdentifier(CSASN1DigestAlgorithmIdentifier asn1DigestAlgorithmIdentifier) 
            throws CMSException {
        
        // An empty digest algorithm field raises DIGEST_ALGORITHM_IS_NULL instead of yielding an
        // identifier with an empty OID.
        if (asn1DigestAlgorithmIdentifier.getValue().size() == 0) {
            throw new CMSException(DIGEST_ALGORITHM_IS_NULL,
                    this.getClass().getCanonicalName(),
                    "The DigestAlgorithm in the signerInfo is null");
        }

        CSASN1ObjectIdentifier asn1Oid = asn1DigestAlgorithmIdentifier.algorithm.getASN1Type();
        CSASN1Any asn1DigestAlgParams = asn1DigestAlgorithmIdentifier.parameters.getASN1Type();

        signerInfo.setDigestAlgorithm(new AlgorithmIdentifier(asn1Oid.getValueAsString()));
        // Parameters are kept only when non-empty, so an absent parameter field leaves the
        // identifier without parameters.
        if (asn1DigestAlgParams.getContents().size() > 0) {
            signerInfo.getDigestAlgorithm().setParameters(asn1DigestAlgParams.getContents());
        }
    }

    private void decodeFromASN1Signature(CSASN1SignatureValue asn1SignatureValue) {
        // The signature value is taken as given, with no length or format check.
        signerInfo.setSignature(asn1SignatureValue.getValue());
    }

    private void decodeFromASN1SignatureAlgorithmIdentifier(CSASN1SignatureAlgorithmIdentifier asn1AlgorithmIdentifier) 
            throws CMSException {
        
        // An empty signature algorithm field raises SIGNATURE_ALGORITHM_IS_NULL.
        if (asn1AlgorithmIdentifier.getValue().size() == 0) {
            throw new CMSException(SIGNATURE_ALGORITHM_IS_NULL,
                    this.getClass().getCanonicalName(),
                    "The signature Algorithm is null");
        }

        CSASN1ObjectIdentifier oid = asn1AlgorithmIdentifier.algorithm.getASN1Type();
        signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier(oid.getValueAsString()));

        CSASN1Any asn1Any = asn1AlgorithmIdentifier.parameters.getASN1Type();
        // Parameters are kept only when non-empty. encodeToASN1SignatureAlgorithmIdentifier writes
        // an encoded NULL back when they are absent.
        if (asn1Any.getContents().size() > 0) {
            signerInfo.getSignatureAlgorithm().setParameters(asn1Any.getContents());
        }
    }

    private void decodeFromASN1SignedAttributes(CSASN1SignedAttributes asn1SignedAttributes) {
        // The attribute set is re-encoded as a standalone DER SignedAttributes, which verify
        // hashes and checks the signature against. If encoding fails or returns false, the stored
        // contents are left as they were and the failure is only logged.
        if (asn1SignedAttributes.getValue().size() > 0) {
            CSASN1SignedAttributes asn1SignedAttributesNew = new CSASN1SignedAttributes();
            asn1SignedAttributesNew.setValue(asn1SignedAttributes.getValue());
            CSDER oDER = new CSDER(asn1SignedAttributesNew);
            try {
                if (oDER.encode()) {
                    signerInfo.setSignedAttributesContents(oDER.getEncoded());
                }
            } catch (CSEncodeRulesException ex) {
                Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            }
        }
        // A new list replaces any previous signed attribute list. Each value keeps its encoded
        // contents, which the extract methods decode by attribute OID.
        List<Attribute> listOfSignedAttributes = new ArrayList<Attribute>();
        for (int i = 0; i < asn1SignedAttributes.size(); i++) {
            CSASN1CMSAttribute asn1CMSAttribute = (CSASN1CMSAttribute) asn1SignedAttributes.get(i);
            Attribute attribute = new Attribute();

            attribute.setOid(asn1CMSAttribute.attrtype.getASN1Type().getValueAsString());

            CSASN1CMSAttrValues asn1CMSAttrValues = asn1CMSAttribute.attrvalues.getASN1Type();
            List<Buffer> listOfValues = new ArrayList<Buffer>();
            for (int j = 0; j < asn1CMSAttrValues.size(); j++) {
                CSASN1AttributeValue asn1AttributeValue = (CSASN1AttributeValue) asn1CMSAttrValues.get(j);
                listOfValues.add(asn1AttributeValue.getContents());
            }
            attribute.setValues(listOfValues);

            listOfSignedAttributes.add(attribute);
        }
        signerInfo.setSignedAttributes(listOfSignedAttributes);
    }

    private void decodeFromASN1UnsignedAttributes(CSASN1UnsignedAttributes asn1UnsignedAttributes) {
        // Unsigned attributes are re-encoded through the same signed-attributes type only to keep
        // their encoding in UnsignedAttrsContents. A failure is only logged.
        if (asn1UnsignedAttributes.getValue().size() > 0) {
            CSASN1SignedAttributes asn1SignedAttributesNew = new CSASN1SignedAttributes();
            asn1SignedAttributesNew.setValue(asn1UnsignedAttributes.getValue());
            CSDER oDER = new CSDER(asn1SignedAttributesNew);
            try {
                if (oDER.encode()) {
                    signerInfo.setUnsignedAttrsContents(oDER.getEncoded());
                }
            } catch (CSEncodeRulesException ex) {
                Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            }
        }
        // A new list replaces any previous unsigned list. It keeps attribute order, which the
        // extract methods rely on when they return the first match.
        List<Attribute> listOfUnsignedAttributes = new ArrayList<Attribute>();
        for (int i = 0; i < asn1UnsignedAttributes.size(); i++) {
            CSASN1CMSAttribute asn1CMSAttribute = (CSASN1CMSAttribute) asn1UnsignedAttributes.get(i);
            Attribute attribute = new Attribute();

            attribute.setOid(asn1CMSAttribute.attrtype.getASN1Type().getValueAsString());

            CSASN1CMSAttrValues asn1CMSAttrValues = asn1CMSAttribute.attrvalues.getASN1Type();
            List<Buffer> listOfValues = new ArrayList<Buffer>();
            for (int j = 0; j < asn1CMSAttrValues.size(); j++) {
                CSASN1AttributeValue asn1AttributeValue = (CSASN1AttributeValue) asn1CMSAttrValues.get(j);
                listOfValues.add(asn1AttributeValue.getContents());
            }
            attribute.setValues(listOfValues);

            listOfUnsignedAttributes.add(attribute);
        }
        signerInfo.setUnsignedAttrs(listOfUnsignedAttributes);
    }

    private void decodeFromASN1SignerIdentifier(CSASN1SignerIdentifier asn1SignerIdentifier) 
            throws CMSException {
        
        // When issuerAndSerialNumber is present, the issuer and serial are read and version 1 is
        // set. The serial bytes are read as two's complement, so 00 80 gives 128.
        if (asn1SignerIdentifier.getValue().size() > 0) {
            CSASN1IssuerAndSerialNumber asn1IssuerAndSerialNumber = asn1SignerIdentifier.issuerandserialnumber.getASN1Type();
            if (asn1IssuerAndSerialNumber.getValue().size() > 0) {
                CSASN1Name asn1Issuer = asn1IssuerAndSerialNumber.issuer.getASN1Type();
                CSASN1CertificateSerialNumber asn1SerialNumber = asn1IssuerAndSerialNumber.serialnumber.getASN1Type();
                BigInteger serial = new BigInteger(asn1SerialNumber.getValue().get());
                // The issuer principal is built from the Name's encoded bytes. verify compares
                // exactly these bytes with each certificate's issuer encoding.
                signerInfo.getSignerIdentifier().setIssuerDN(new X500Principal(asn1Issuer.getContents().get()));
                signerInfo.getSignerIdentifier().setSerialNumber(serial);
                signerInfo.setVersion(BigInteger.valueOf(1));
            }

        } else if (asn1SignerIdentifier.getValue().size() > 0) {
            signerInfo.setVersion(BigInteger.valueOf(3));
        } else {
            throw new CMSException(SIGNER_IDENTIFIER_WAS_NOT_DEFINED_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "The signer identifier was not defined");
        }
    }

    private Buffer encodeSignedAttributesToDER() 
            throws CMSException {
            
        CSASN1SignedAttributes asn1SignedAttributes = encodeToASN1SignedAttributes();
        CSDER oDER = new CSDER(asn1SignedAttributes);
        try {
            if (!oDER.encode()) {
                throw new CMSException(ENCODING_SIGNERINFO_SIGNED_ATTRIBUTES_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "Error while encoding the signedAttributes");
            }
            // Stores the exact bytes being signed, so a later verify on this object checks the
            // same encoding that the signature covers.
            signerInfo.setSignedAttributesContents(oDER.getEncoded());
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ENCODING_SIGNERINFO_SIGNED_ATTRIBUTES_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while encoding the signedAttributes", ex);
        }
        return oDER.getEncoded();
    }    
    
    public CSASN1UnsignedAttributes encodeToASN1UnsignedAttributes() 
            throws CMSException {
        
        CSASN1UnsignedAttributes asn1UnsignedAttributes = new CSASN1UnsignedAttributes();
        List<Attribute> listOfUnsignedAttributes = this.signerInfo.getUnsignedAttrs();
        // Mirrors encodeToASN1SignedAttributes: list order is kept, and each value is copied in as
        // already encoded content.
        for (Attribute attribute : listOfUnsignedAttributes) {
            CSASN1CMSAttribute asn1CMSAttribute = new CSASN1CMSAttribute();
            try {
                asn1CMSAttribute.attrtype.getASN1Type().setValueAsString(attribute.getOid());

                CSASN1CMSAttrValues asn1CMSAttrValues = asn1CMSAttribute.attrvalues.getASN1Type();
                List<Buffer> listOfValues = attribute.getValues();
                for (Buffer buffer : listOfValues) {
                    CSASN1AttributeValue asn1AttributeValue = new CSASN1AttributeValue();
                    asn1AttributeValue.copyFromContents(buffer);
                    asn1CMSAttrValues.add(asn1AttributeValue);
                }
            } catch (CSASN1Exception ex) {
                Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                throw new CMSException(ex);
            }
            asn1UnsignedAttributes.add(asn1CMSAttribute);
        }        
                
        return asn1UnsignedAttributes;
    }

    public CSASN1CMSAttribute encodeToASN1CMSAttribute(Attribute attribute) 
            throws CMSException {

        // Builds a single attribute the same way. The add methods use it to patch a decoded
        // SignerInfo before re-encoding it.
        CSASN1CMSAttribute asn1CMSAttribute = new CSASN1CMSAttribute();
        try {
            asn1CMSAttribute.attrtype.getASN1Type().setValueAsString(attribute.getOid());
            CSASN1CMSAttrValues asn1CMSAttrValues = asn1CMSAttribute.attrvalues.getASN1Type();
            List<Buffer> listOfValues = attribute.getValues();
            for (Buffer buffer : listOfValues) {
                CSASN1AttributeValue asn1AttributeValue = new CSASN1AttributeValue();
                asn1AttributeValue.copyFromContents(buffer);
                asn1CMSAttrValues.add(asn1AttributeValue);
            }
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }

        return asn1CMSAttribute;
    }
    
    public CSASN1SignatureAlgorithmIdentifier encodeToASN1SignatureAlgorithmIdentifier() 
            throws CMSException {
                
        if (this.signerInfo.getSignatureAlgorithm() == null) {
            throw new CMSException(SIGNATURE_ALGORITHM_IS_NULL,
                    this.getClass().getCanonicalName(),
                    "The signature Algorithm is null");
        }

        CSASN1SignatureAlgorithmIdentifier asn1AlgorithmIdentifier = new CSASN1SignatureAlgorithmIdentifier();
        CSASN1ObjectIdentifier oid = asn1AlgorithmIdentifier.algorithm.getASN1Type();
        try {
            oid.setValueAsString(this.signerInfo.getSignatureAlgorithm().getOid());
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
        CSASN1Any asn1Any = asn1AlgorithmIdentifier.parameters.getASN1Type();

        // Signature algorithm parameters, ASN1 NULL when none are set
        Buffer signAlgParams = this.signerInfo.getSignatureAlgorithm().getParameters();
        // Without stored parameters, an encoded ASN.1 NULL is written. Here, unlike in the digest
        // identifier, an encoding failure is rethrown rather than only logged.
        if (signAlgParams == null || signAlgParams.size() == 0) {
            CSASN1Null asn1Null = new CSASN1Null();
            CSDER oDER = new CSDER(asn1Null);
            try {
                oDER.encode();
                asn1Any.copyFromContents(oDER.getEncoded());
            } catch (CSEncodeRulesException ex) {
                Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                throw new CMSException(ex);
            } catch (CSASN1Exception ex) {
                Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);            
                throw new CMSException(ex);
            }
        } else {
            try {
                asn1Any.copyFromContents(this.signerInfo.getSignatureAlgorithm().getParameters());
            } catch (CSASN1Exception ex) {
                Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                throw new CMSException(ex);
            }
        }

        return asn1AlgorithmIdentifier;
    }

    public CSASN1SignatureValue encodeToASN1Signature() {
        CSASN1SignatureValue asn1SignatureValue = new CSASN1SignatureValue();
        // The stored signature Buffer is set directly as the ASN.1 value.
        asn1SignatureValue.setValue(signerInfo.getSignature());
        return asn1SignatureValue;
    }

    private String getMessageDigestAlgorithm()
            throws CMSException {

        String hashAlg = "";

        // Maps the digest OID to a JCA MessageDigest name; for example, 2 16 840 1 101 3 4 2 1
        // gives SHA-256. Any OID not listed raises HASH_ALGORITHM_NOT_SUPPORTED, so the empty
        // starting value is never returned.
        String oid = signerInfo.getDigestAlgorithm().getOid();
        CSASN1ObjectIdentifier asn1Oid = new CSASN1ObjectIdentifier(oid);
        if (asn1Oid.compare("1 3 14 3 2 26")) {
            hashAlg = "SHA-1";
        } else if (asn1Oid.compare("2 16 840 1 101 3 4 2 1")) {
            hashAlg = "SHA-256";
        } else if (asn1Oid.compare("2 16 840 1 101 3 4 2 2")) {
            hashAlg = "SHA-384";
        } else if (asn1Oid.compare("2 16 840 1 101 3 4 2 3")) {
            hashAlg = "SHA-512";
        } else if (asn1Oid.compare("1 2 840 113549 2 2")) {
            hashAlg = "MD2";
        } else if (asn1Oid.compare("1 2 840 113549 2 5")) {
            hashAlg = "MD5";
        } else {
            throw new CMSException(HASH_ALGORITHM_NOT_SUPPORTED,
                    this.getClass().getCanonicalName(),
                    "The Hash is not supported");
        }

        return hashAlg;
    }

    private String getSigAlgName()
            throws CMSException {
        String sigAlg = "";
        
        CSASN1ObjectIdentifier sigAlgOid = 
                new CSASN1ObjectIdentifier(this.signerInfo.getSignatureAlgorithm().getOid());
        try {
            // A failed OID conversion is rethrown here, unlike the logged-only call in verify.
            sigAlgOid.decToObjId();
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
        // Signature OIDs that name both hash and RSA map directly to a JCA name; for example, 1 2
        // 840 113549 1 1 11 gives SHA256withRSA.
        if (sigAlgOid.compare("1 2 840 113549 1 1 5")) {
            sigAlg = "SHA1withRSA";
        } else if (sigAlgOid.compare("1 2 840 113549 1 1 11")) {
            sigAlg = "SHA256withRSA";
        } else if (sigAlgOid.compare("1 2 840 113549 1 1 12")) {
            sigAlg = "SHA384withRSA";
        } else if (sigAlgOid.compare("1 2 840 113549 1 1 13")) {
            sigAlg = "SHA512withRSA";
        } else if (sigAlgOid.compare("1 2 840 113549 1 1 2")) {
            sigAlg = "MD2withRSA";
        } else if (sigAlgOid.compare("1 2 840 113549 1 1 4")) {
            sigAlg = "MD5withRSA";
        } else if (sigAlgOid.compare("1 2 840 113549 1 1 1")) {
            
            String hashAlg = "";
            String oid = signerInfo.getDigestAlgorithm().getOid();
            CSASN1ObjectIdentifier asn1Oid = new CSASN1ObjectIdentifier(oid);
            if (asn1Oid.compare("1 3 14 3 2 26") 
                    || sigAlgOid.compare("1 2 840 113549 1 1 5")) {
                sigAlg = "SHA1withRSA";
            } else if (asn1Oid.compare("2 16 840 1 101 3 4 2 1")
                    || sigAlgOid.compare("1 2 840 113549 1 1 11")) {
                sigAlg = "SHA256withRSA";
            } else if (asn1Oid.compare("2 16 840 1 101 3 4 2 2")
                    || sigAlgOid.compare("1 2 840 113549 1 1 12")) {
                sigAlg = "SHA384withRSA";
            } else if (asn1Oid.compare("2 16 840 1 101 3 4 2 3")
                    || sigAlgOid.compare("1 2 840 113549 1 1 13")) {
                sigAlg = "SHA512withRSA";
            } else if (asn1Oid.compare("1 2 840 113549 2 2")
                    || sigAlgOid.compare("1 2 840 113549 1 1 2")) {
                sigAlg = "MD2withRSA";
            } else if (asn1Oid.compare("1 2 840 113549 2 5")
                    || sigAlgOid.compare("1 2 840 113549 1 1 4")) {
                sigAlg = "MD5withRSA";
            } else {
                throw new CMSException(SIGNATURE_ALGORITHM_NOT_SUPPORTED,
                        this.getClass().getCanonicalName(),
                        "The Signature algorithm is not supported");
            }
        } else {
            // Any other signature OID, such as a non-RSA one, is rejected with
            // SIGNATURE_ALGORITHM_NOT_SUPPORTED before any JCA lookup.
            throw new CMSException(SIGNATURE_ALGORITHM_NOT_SUPPORTED,
                    this.getClass().getCanonicalName(),
                    "The Signature algorithm is not supported");
        }

        return sigAlg;
    }
    
    private void verifySignatureValue(Buffer signedContent, String sigAlgName, long errorCode)
            throws CMSException {

        // The signer certificate must have been set, as verify does after its lookup, because the
        // public key comes from it.
        X509Certificate x509 = signerInfo.getSignerIdentifier().getSignerCertificate();
        try {
            java.security.Signature verifier = java.security.Signature.getInstance(sigAlgName);
            verifier.initVerify(x509.getPublicKey());
            verifier.update(signedContent.get());
            // A false verification result raises the caller's errorCode. JCA exceptions instead
            // map to VERIFYING_SIGNATURE_EXCEPTION, so callers can tell a bad signature from a
            // failed check.
            if (!verifier.verify(signerInfo.getSignature().get())) {
                throw new CMSException(errorCode,
                        this.getClass().getCanonicalName(),
                        "The signature is invalid");
            }
        } catch (SignatureException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CMSException(VERIFYING_SIGNATURE_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while checking the signature", ex);
        } catch (InvalidKeyException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CMSException(VERIFYING_SIGNATURE_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while checking the signature", ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.FATAL, null, ex);
            throw new CMSException(VERIFYING_SIGNATURE_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while checking the signature", ex);
        }
    }

    public Buffer verifySignature(byte[] signature, String sigAlgName)
            throws CMSException {

        Buffer data = new Buffer();

        X509Certificate x509 = signerInfo.getSignerIdentifier().getSignerCertificate();
        PublicKey pubKey = x509.getPublicKey();

        try {

            // Decrypting the signature with the public key under RSA PKCS#1 padding yields the
            // DigestInfo. A key that is not RSA, or bytes with bad padding, end in
            // VERIFYING_SIGNATURE_EXCEPTION.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            cipher.init(Cipher.DECRYPT_MODE, pubKey);

            byte[] clearText = cipher.doFinal(signature);
            CSASN1DigestInfo asn1Pkcs1DigestInfo = new CSASN1DigestInfo();
            CSBER oBER = new CSBER(asn1Pkcs1DigestInfo);
            try {
                // A DigestInfo that does not decode raises
                // DECODING_SIGNATURE_DIGEST_INFO_EXCEPTION, whether decode returns false or
                // throws.
                if (!oBER.decode(new Buffer(clearText), clearText.length)) {
                    throw new CMSException(DECODING_SIGNATURE_DIGEST_INFO_EXCEPTION,
                            this.getClass().getCanonicalName(),
                            "Error while decoding the signature DigestInfo");
                }
                // DigestAlgorithm
                CSASN1DigestAlgorithm asn1DigestAlgorithm = asn1Pkcs1DigestInfo.digestalgorithm.getASN1Type();
                CSASN1ObjectIdentifier asn1ObjId = asn1DigestAlgorithm.algorithm.getASN1Type();
                CSASN1Any asn1Any = asn1DigestAlgorithm.parameters.getASN1Type();
                CSASN1ObjectIdentifier signerDigestOid =
                        new CSASN1ObjectIdentifier(signerInfo.getDigestAlgorithm().getOid());
                // The DigestInfo algorithm OID must equal the SignerInfo digest algorithm. A
                // signature made with another hash fails here with INVALID_SIGNATURE_EXCEPTION
                // before any digest comparison.
                if (!signerDigestOid.compare(asn1ObjId.getValueAsString())) {
                    throw new CMSException(INVALID_SIGNATURE_EXCEPTION,
                            this.getClass().getCanonicalName(),
                            "The signature is invalid");
                }

                // Digest
                CSASN1OctetString asn1OctetString = asn1Pkcs1DigestInfo.digest.getASN1Type();
                // Only the digest octets are returned. verify compares them with its own hash of
                // the signed attributes or of the data.
                data.add(asn1OctetString.getValue());
            } catch (CSEncodeRulesException ex) {
                Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                throw new CMSException(DECODING_SIGNATURE_DIGEST_INFO_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "Error while decoding the signature DigestInfo", ex);
            }

        } catch (IllegalBlockSizeException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(VERIFYING_SIGNATURE_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while checking the signature", ex);
        } catch (BadPaddingException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(VERIFYING_SIGNATURE_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while checking the signature", ex);
        } catch (InvalidKeyException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(VERIFYING_SIGNATURE_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while checking the signature", ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(VERIFYING_SIGNATURE_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while checking the signature", ex);
        } catch (NoSuchPaddingException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(VERIFYING_SIGNATURE_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while checking the signature", ex);
        }

        return data;
    }

    public Buffer extractMessageDigestFromAttributes(List<Attribute> listOfAttributes)
            throws CMSException {

        // A null or empty list raises THE_LIST_OF_ATTRIBUTES_IS_EMPTY_EXCEPTION. Otherwise the
        // first non-empty value of the first matching attribute is decoded and its octets
        // returned; null means no such value.
        if (listOfAttributes != null && listOfAttributes.size() != 0) {
            for (Attribute attribute : listOfAttributes) {
                CSASN1ObjectIdentifier asn1ObjId = new CSASN1ObjectIdentifier(attribute.getOid());
                if (asn1ObjId.compare("1 2 840 113549 1 9 4")) {
                    List<Buffer> values = attribute.getValues();
                    for (Buffer buffer : values) {
                        if (buffer == null || buffer.size() <= 0) {
                            continue;
                        }
                        CSASN1MessageDigest asn1MessageDigest = new CSASN1MessageDigest();
                        CSDER oDER = new CSDER(asn1MessageDigest);
                        try {
                            // The value is decoded as a DER MessageDigest, the OCTET STRING shape
                            // that addMessageDigest writes.
                            oDER.decode(buffer, buffer.size());
                        } catch (CSEncodeRulesException ex) {
                            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(DECODING_MESSAGE_DIGEST_FROM_ATTRIBUTE_VALUE_EXCEPTION,
                                    this.getClass().getCanonicalName(),
                                    "Error while decoding the Pkcs#9 Message Digest attribute from the attribute value", ex);
                        }
                        return asn1MessageDigest.getValue();
                    }
                }
            }
        } else {
            throw new CMSException(THE_LIST_OF_ATTRIBUTES_IS_EMPTY_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "The list of Attributes to find the Pkcs#9 Message Digest attribute is empty or null");
        }
        return null;
    }
    
    public Date extractSigningTimeFromAttributes(List<Attribute> listOfAttributes)
            throws CMSException {
        
        // Same list rule as the message digest extractor: a null or empty list throws, and a
        // missing attribute returns null.
        if (listOfAttributes != null && listOfAttributes.size() != 0) {
            for (Attribute attribute : listOfAttributes) {
                CSASN1ObjectIdentifier asn1ObjId = new CSASN1ObjectIdentifier(attribute.getOid());
                if (asn1ObjId.compare("1 2 840 113549 1 9 5")) {
                    List<Buffer> values = attribute.getValues();
                    for (Buffer buffer : values) {
                        if (buffer == null || buffer.size() <= 0) {
                            continue;
                        }                        
                        CSASN1SigningTime asn1SigningTime = new CSASN1SigningTime();
                        CSDER oDER = new CSDER(asn1SigningTime);
                        try {
                            oDER.decode(buffer, buffer.size());
                            // GeneralizedTime is checked before UTCTime. If the first non-empty
                            // value holds neither, null is returned without trying later values.
                            if (asn1SigningTime.generaltime.getValue().size() > 0) {
                                CSASN1GeneralizedTime asn1GenTime = asn1SigningTime.generaltime.getASN1Type();
                                return asn1GenTime.getValueAsDateTime().getTimestamp();
                            } else if (asn1SigningTime.utctime.getValue().size() > 0) {
                                CSASN1UTCTime asn1UTCTime = asn1SigningTime.utctime.getASN1Type();
                                return asn1UTCTime.getValueAsDateTime().getTimestamp();
                            }
                            return null;
                        } catch (CSASN1Exception ex) {
                            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(DECODING_SIGNINGTIME_FROM_ATTRIBUTE_VALUE_EXCEPTION,
                                    this.getClass().getCanonicalName(),
                                    "Error while decoding the Pkcs#9 SigningTime attribute from the attribute value", ex);
                        } catch (CSEncodeRulesException ex) {
                            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(DECODING_SIGNINGTIME_FROM_ATTRIBUTE_VALUE_EXCEPTION,
                                    this.getClass().getCanonicalName(),
                                    "Error while decoding the Pkcs#9 SigningTime attribute from the attribute value", ex);
                        }
                    }
                }
            }
        } else {
            throw new CMSException(THE_LIST_OF_ATTRIBUTES_IS_EMPTY_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "The list of Attributes to find the Pkcs#9 Message Digest attribute is empty or null");
        }
        return null;
    }
    
    public String extractContentTypeFromAttributes(List<Attribute> listOfAttributes)
            throws CMSException {
        
        // A null or empty list throws; otherwise the first non-empty content type value is decoded
        // and returned as a string.
        if (listOfAttributes != null && listOfAttributes.size() != 0) {
            for (Attribute attribute : listOfAttributes) {
                CSASN1ObjectIdentifier asn1ObjId = new CSASN1ObjectIdentifier(attribute.getOid());
                if (asn1ObjId.compare("1 2 840 113549 1 9 3")) {
                    List<Buffer> values = attribute.getValues();
                    for (Buffer buffer : values) {
                        if (buffer == null || buffer.size() <= 0) {
                            continue;
                        }
                        CSASN1ContentType asn1ContentType = new CSASN1ContentType();
                        CSDER oDER = new CSDER(asn1ContentType);
                        try {
                            oDER.decode(buffer, buffer.size());
                            return asn1ContentType.getAsString();
                        } catch (CSASN1Exception ex) {
                            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(DECODING_CONTENTTYPE_FROM_ATTRIBUTE_VALUE_EXCEPTION,
                                    this.getClass().getCanonicalName(),
                                    "Error while decoding the Pkcs#9 ContentType attribute from the attribute value", ex);
                        } catch (CSEncodeRulesException ex) {
                            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(DECODING_CONTENTTYPE_FROM_ATTRIBUTE_VALUE_EXCEPTION,
                                    this.getClass().getCanonicalName(),
                                    "Error while decoding the Pkcs#9 ContentType attribute from the attribute value", ex);
                        }
                    }
                }
            }
        } else {
            throw new CMSException(THE_LIST_OF_ATTRIBUTES_IS_EMPTY_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "The list of Attributes to find the Pkcs#9 Message Digest attribute is empty or null");
        }
        return null;
    }

    public SignaturePolicyIdentifier extractSignaturePolicyIdFromAttributes(List<Attribute> listOfAttributes)
            throws CMSException {
        
        // A null or empty list throws; otherwise the first non-empty value of the signature policy
        // attribute is decoded.
        if (listOfAttributes != null && listOfAttributes.size() != 0) {
            for (Attribute attribute : listOfAttributes) {
                CSASN1ObjectIdentifier asn1ObjId = new CSASN1ObjectIdentifier(attribute.getOid());
                if (asn1ObjId.compare("1 2 840 113549 1 9 16 2 15")) {
                    List<Buffer> values = attribute.getValues();
                    for (Buffer buffer : values) {
                        if (buffer == null || buffer.size() <= 0) {
                            continue;
                        }
                        
                        // Decode the ASN1 signaturePolicy
                        SignaturePolicyIdentifier signaturePolicyIdentifier = new SignaturePolicyIdentifier();

                        // The identifier's own id is set to the attribute type OID. The policy's
                        // OID goes into getSigPolicyId below.
                        signaturePolicyIdentifier.setSignaturePolicyId("1 2 840 113549 1 9 16 2 15");
                        
                        CSASN1SignaturePolicy asn1SignaturePolicy = new CSASN1SignaturePolicy();
                        CSDER oDER = new CSDER(asn1SignaturePolicy);
                        try {
                            oDER.decode(buffer, buffer.size());
                        } catch (CSEncodeRulesException ex) {
                            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(DECODING_SIGNATUREPOLICYID_FROM_ATTRIBUTE_VALUE_EXCEPTION,
                                    this.getClass().getCanonicalName(),
                                    "Error while decoding the ESS Signature Policy Identifier attribute from the attribute value", ex);
                        }
                        
                        try {
                            CSASN1SignaturePolicyId asn1SignaturePolicyId = asn1SignaturePolicy.signaturepolicyid.getASN1Type();
                                    
                            signaturePolicyIdentifier.getSigPolicyId().setSigPolicyId(asn1SignaturePolicyId.sigpolicyid.getASN1Type().getValueAsString());
                            
                            CSASN1SigPolicyHash asn1Sigpolicyhash = asn1SignaturePolicyId.sigpolicyhash.getASN1Type();
                            CSASN1AlgorithmIdentifier asn1Hashalgorithm = asn1Sigpolicyhash.hashalgorithm.getASN1Type();
                            // Only the hash algorithm OID and the hash value are taken; parameters
                            // are not read.
                            signaturePolicyIdentifier.getSigPolicyId().setSignPolicyHashAlgorithm(asn1Hashalgorithm.algorithm.getASN1Type().getValueAsString());

                            CSASN1OtherHashValue asn1Hashvalue = asn1Sigpolicyhash.hashvalue.getASN1Type();
                            signaturePolicyIdentifier.getSigPolicyId().setSigPolicyHash(asn1Hashvalue.getValue());

                            List<SigPolicyQualifier> listOfSigPolicyQualifiers = new ArrayList<SigPolicyQualifier>();
                            CSASN1SignaturePolicyIdPolicyQualifiers asn1Sigpolicyqualifiers = asn1SignaturePolicyId.sigpolicyqualifiers.getASN1Type();
                            // Every qualifier is kept with its OID. Only those under 1 2 840
                            // 113549 1 9 16 5 1, the OID addSignaturePolicyIdentifier writes for
                            // the URL, get their IA5 value read as a URI.
                            for (int i = 0; i < asn1Sigpolicyqualifiers.size(); i++) {
                                SigPolicyQualifier sigPolicyQualifier = new SigPolicyQualifier();
                                CSASN1SigPolicyQualifierInfo asn1SigPolicyQualifierInfo = (CSASN1SigPolicyQualifierInfo) asn1Sigpolicyqualifiers.get(i);
                                CSASN1SigPolicyQualifierId signPolicyQualifierId = asn1SigPolicyQualifierInfo.sigpolicyqualifierid.getASN1Type();
                                signPolicyQualifierId.decToObjId();
                                sigPolicyQualifier.setSigPolicyQualifierId(signPolicyQualifierId.getValueAsString());
                                if (signPolicyQualifierId.compare("1 2 840 113549 1 9 16 5 1")) {
                                    CSASN1IA5String asn1IA5String = new CSASN1IA5String();
                                    asn1IA5String.setValue(asn1SigPolicyQualifierInfo.sigqualifier.getASN1Type().getValue());
                                    String uri = asn1IA5String.getAsString();
                                    sigPolicyQualifier.setSigQualifierSPUri(uri);
                                }
                                listOfSigPolicyQualifiers.add(sigPolicyQualifier);
                            }
                            signaturePolicyIdentifier.getSigPolicyId().setListOfSigPolicyQualifiers(listOfSigPolicyQualifiers);
                            return signaturePolicyIdentifier;
                        } catch (CSASN1Exception ex) {
                            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(ex);
                        }                        
                    }
                }
            }
        } else {
            throw new CMSException(THE_LIST_OF_ATTRIBUTES_IS_EMPTY_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "The list of Attributes to find the Pkcs#9 Message Digest attribute is empty or null");
        }
        return null;
    }

    public SigningCertificate extractSigningCertificateFromAttributes(List<Attribute> listOfAttributes)
            throws CMSException {
        
        if (listOfAttributes != null && listOfAttributes.size() != 0) {
            for (Attribute attribute : listOfAttributes) {
                CSASN1ObjectIdentifier asn1ObjId = new CSASN1ObjectIdentifier(attribute.getOid());
                // Both the attribute OID written by addSigningCertificate and the one written by
                // addSigningCertificateV2 are accepted. The first is decoded as a single
                // ESSCertID, matching what addSigningCertificate stores.
                if (asn1ObjId.compare("1 2 840 113549 1 9 16 2 12")) {
                    List<Buffer> values = attribute.getValues();
                    for (Buffer buffer : values) {
                        if (buffer == null || buffer.size() <= 0) {
                            continue;
                        }

                        // Decode the ASN1 ESSCertID
                        SigningCertificate signingCertificate = new SigningCertificate();
                        
                        CSASN1ESSCertID asn1ESSCertID = new CSASN1ESSCertID();
                        CSDER oDER = new CSDER(asn1ESSCertID);
                        try {
                            oDER.decode(buffer, buffer.size());
                        } catch (CSEncodeRulesException ex) {
                            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(DECODING_SIGNINGCERTIFICATE_FROM_ATTRIBUTE_VALUE_EXCEPTION,
                                    this.getClass().getCanonicalName(),
                                    "Error while decoding the ESS Signing Certificate attribute from the attribute value", ex);
                        }
                        
                        try {
                            signingCertificate.setHash(asn1ESSCertID.certhash.getASN1Type().getValue());
                        
                            CSASN1IssuerSerial asn1IssuerAndSerialNumber = asn1ESSCertID.issuerserial.getASN1Type();
                            // issuerSerial is optional; when it is absent, only the hash is
                            // returned.
                            if (asn1IssuerAndSerialNumber.getValue().size() > 0) {
                                CSASN1CertificateSerialNumber asn1SerialNumber = asn1IssuerAndSerialNumber.serialnumber.getASN1Type();
                                asn1SerialNumber.decInt();
                                // The serial bytes are read as two's complement, matching the
                                // toByteArray encoding used on the add side.
                                signingCertificate.getIssuerAndSerial().setSerialNumber(new BigInteger(asn1SerialNumber.getValue().get()));

                                CSASN1GeneralNames asn1Issuer = asn1IssuerAndSerialNumber.issuer.getASN1Type();
                                // Each GeneralName overwrites the issuer fields, so with several
                                // names the last one decoded is kept. addSigningCertificate writes
                                // exactly one.
                                for (int i = 0; i < asn1Issuer.size(); i++) {
                                    CSASN1GeneralName asn1GeneralName = (CSASN1GeneralName)asn1Issuer.get(i);
                                    CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
                                    pkixGeneralName.decode(asn1GeneralName);
                                    String issuerDN = pkixGeneralName.getDn();
                                    signingCertificate.getIssuerAndSerial().setSubjectDNasString(issuerDN);

                                    X500Principal issuerCertificateIssuerDN = 
                                            new X500Principal(asn1GeneralName.directoryname.getValue().get());
                                    signingCertificate.getIssuerAndSerial().setSubjectDN(issuerCertificateIssuerDN);
                                }
                            }
                            return signingCertificate;
                        } catch (CSASN1Exception ex) {
                            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(ex);
                        } catch (CSEncodeRulesException ex) {
                            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(ex);
                        }                        
                    }
                } else if (asn1ObjId.compare("1 2 840 113549 1 9 16 2 47")) {
                    List<Buffer> values = attribute.getValues();
                    for (Buffer buffer : values) {
                        if (buffer == null || buffer.size() <= 0) {
                            continue;
                        }

                        // Decode the ASN1 SigningCertificateV2
                        SigningCertificate signingCertificate = new SigningCertificate();
                        
                        CSASN1SigningCertificateV2 asn1SigningCertificateV2 = new CSASN1SigningCertificateV2();
                        CSDER oDER = new CSDER(asn1SigningCertificateV2);
                        try {
                            oDER.decode(buffer, buffer.size());
                        } catch (CSEncodeRulesException ex) {
                            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(DECODING_SIGNINGCERTIFICATE_FROM_ATTRIBUTE_VALUE_EXCEPTION,
                                    this.getClass().getCanonicalName(),
                                    "Error while decoding the ESS Signing Certificate attribute from the attribute value", ex);
                        }
                        
                        CSASN1SigningCertificateCertsV2 asn1Certs = asn1SigningCertificateV2.certs.getASN1Type();
                        for (int i = 0; i < asn1Certs.size(); i++) {
                            CSASN1ESSCertIDv2 asn1ESSCertIDv2 = (CSASN1ESSCertIDv2)asn1Certs.get(i);
                            try {
                                CSASN1ObjectIdentifier asn1Oid = new CSASN1id_sha256();
                                // An absent hashAlgorithm, or one equal to 2 16 840 1 101 3 4 2 1,
                                // leaves the CSASN1id_sha256 default. Any other algorithm is taken
                                // from the entry itself.
                                if (asn1ESSCertIDv2.hashalgorithm.getASN1Type().getContents().size() != 0
                                        && asn1ESSCertIDv2.hashalgorithm.getASN1Type().getValue().size() != 0
                                        && !asn1ESSCertIDv2.hashalgorithm.getASN1Type().getValue().getAsString().equals("2 16 840 1 101 3 4 2 1")) {
                                    asn1Oid = asn1ESSCertIDv2.hashalgorithm.getASN1Type().algorithm.getASN1Type();
                                }
                                signingCertificate.setHashAlgorithm(asn1Oid.decToObjId());
                                signingCertificate.setHash(asn1ESSCertIDv2.certhash.getASN1Type().getValue());
                            
                                CSASN1IssuerSerial asn1IssuerAndSerialNumber = asn1ESSCertIDv2.issuerserial.getASN1Type();
                                if (asn1IssuerAndSerialNumber.getValue().size() > 0) {
                                    CSASN1CertificateSerialNumber asn1SerialNumber = asn1IssuerAndSerialNumber.serialnumber.getASN1Type();
                                    asn1SerialNumber.decInt();
                                    signingCertificate.getIssuerAndSerial().setSerialNumber(new BigInteger(asn1SerialNumber.getValue().get()));

                                    CSASN1GeneralNames asn1Issuer = asn1IssuerAndSerialNumber.issuer.getASN1Type();
                                    for (int i1 = 0; i1 < asn1Issuer.size(); i1++) {
                                        CSASN1GeneralName asn1GeneralName = (CSASN1GeneralName)asn1Issuer.get(i1);
                                        CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
                                        pkixGeneralName.decode(asn1GeneralName);
                                        String issuerDN = pkixGeneralName.getDn();
                                        signingCertificate.getIssuerAndSerial().setSubjectDNasString(issuerDN);

                                        X500Principal issuerCertificateIssuerDN = 
                                                new X500Principal(asn1GeneralName.directoryname.getValue().get());
                                        signingCertificate.getIssuerAndSerial().setSubjectDN(issuerCertificateIssuerDN);
                                    }
                                }
                                // Returns after the first ESSCertIDv2, so later entries in the
                                // sequence are not read.
                                return signingCertificate;
                            } catch (CSASN1Exception ex) {
                                Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                                throw new CMSException(ex);
                            } catch (CSEncodeRulesException ex) {
                                Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                                throw new CMSException(ex);
                            }
                        }
                    }
                }
            }
        } else {
            throw new CMSException(THE_LIST_OF_ATTRIBUTES_IS_EMPTY_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "The list of Attributes to find the Pkcs#9 Message Digest attribute is empty or null");
        }
        return null;
    }

    public CSASN1SignerInfo extractCounterSignatureFromAttributes(List<Attribute> listOfAttributes)
            throws CMSException {

        // Same list rule as the other extractors: a null or empty list throws, and a missing
        // attribute returns null.
        if (listOfAttributes != null && listOfAttributes.size() != 0) {
            for (Attribute attribute : listOfAttributes) {
                CSASN1ObjectIdentifier asn1ObjId = new CSASN1ObjectIdentifier(attribute.getOid());
                if (asn1ObjId.compare("1 2 840 113549 1 9 6")) {
                    List<Buffer> values = attribute.getValues();
                    for (Buffer buffer : values) {
                        if (buffer == null || buffer.size() <= 0) {
                            continue;
                        }
                        // The first non-empty countersignature value is BER-decoded as a
                        // SignerInfo. A decode that returns false yields null.
                        return decodeToASN1(buffer);
                    }
                }
            }
        } else {
            throw new CMSException(THE_LIST_OF_ATTRIBUTES_IS_EMPTY_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "The list of Attributes to find the Pkcs#9 Message Digest attribute is empty or null");
        }
        return null;
    }

    public Buffer extractSignatureTimestampingFromAttributes(List<Attribute> listOfAttributes)
            throws CMSException {

        if (listOfAttributes != null && listOfAttributes.size() != 0) {
            for (Attribute attribute : listOfAttributes) {
                CSASN1ObjectIdentifier asn1ObjId = new CSASN1ObjectIdentifier(attribute.getOid());
                if (asn1ObjId.compare("1 2 840 113549 1 9 16 2 14")) {
                    List<Buffer> values = attribute.getValues();
                    for (Buffer buffer : values) {
                        if (buffer == null || buffer.size() <= 0) {
                            continue;
                        }
                        // The timestamp token is returned as the raw stored buffer, without
                        // decoding.
                        return buffer;
                    }
                }
            }
        } else {
            throw new CMSException(THE_LIST_OF_ATTRIBUTES_IS_EMPTY_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "The list of Attributes to find the Pkcs#9 Message Digest attribute is empty or null");
        }
        return null;
    }

    private CSASN1SignerInfo decodeToASN1(Buffer signInfoEncoded)
            throws CMSException {
        
        CSASN1SignerInfo asn1SignerInfo = new CSASN1SignerInfo();
        CSBER csBER = new CSBER(asn1SignerInfo);
        try {
            // BER decoding is used, so both DER and other BER encodings are accepted. A false
            // result returns null and an exception becomes a CMSException.
            if (csBER.decode(signInfoEncoded, signInfoEncoded.size())) {
                return asn1SignerInfo;
            }
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
        return null;
    }

    private CMS decodeFromASN1SignatureTimestampingToken(Buffer tst)
            throws CMSException {
        
        CMS cms = new CMS();
        try {
            cms.decode(tst);
            return cms;
        } catch (CMSException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
    }
    
    public boolean findAttributeInUnsigned(String oid)
            throws CMSException {

        try {
            List<Attribute> listOfUnsignedAttributes = signerInfo.getUnsignedAttrs();
            for (Attribute attribute : listOfUnsignedAttributes) {
                // The OID object is rebuilt on each pass and compared with the attribute's OID
                // string. The unsigned list must not be null.
                CSASN1ObjectIdentifier asn1Oid = new CSASN1ObjectIdentifier(oid);
                asn1Oid.decToObjId();
                if (asn1Oid.compare(attribute.getOid())) {
                    // True on the first match. The add methods use this to skip adding an
                    // attribute twice.
                    return true;
                }
            }
            return false;
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
    }    

    public List<Buffer> getAttributeInUnsigned(String oid)
            throws CMSException {

        try {
            List<Attribute> listOfUnsignedAttributes = signerInfo.getUnsignedAttrs();
            for (Attribute attribute : listOfUnsignedAttributes) {
                CSASN1ObjectIdentifier asn1Oid = new CSASN1ObjectIdentifier(oid);
                asn1Oid.decToObjId();
                if (asn1Oid.compare(attribute.getOid())) {
                    // Returns the values of the first matching attribute, or null when none
                    // matches.
                    return attribute.getValues();
                }
            }
            return null;
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
    }    
    
    public CertificateRefsInfo extractCertificateRefs(List<Attribute> listOfAttributes)
            throws CMSException {
        
        if (listOfAttributes != null && listOfAttributes.size() != 0) {
            for (Attribute attribute : listOfAttributes) {
                CSASN1ObjectIdentifier asn1ObjId = new CSASN1ObjectIdentifier(attribute.getOid());
                if (asn1ObjId.compare("1 2 840 113549 1 9 16 2 21")) {
                    CertificateRefsInfo certificateRefsInfo = new CertificateRefsInfo();

                    List<Buffer> values = attribute.getValues();
                    for (Buffer buffer : values) {
                        if (buffer == null || buffer.size() <= 0) {
                            continue;
                        }

                        // The raw encoded value is kept on the result before decoding, so it is
                        // available even if a caller needs the exact bytes.
                        certificateRefsInfo.setEncoded(buffer);
                        
                        try {
                            CSASN1CompleteCertificateRefs asn1CompleteCertificateRefs = new CSASN1CompleteCertificateRefs();
                            CSDER der = new CSDER(asn1CompleteCertificateRefs);
                            if (!der.decode(buffer, buffer.size())) {
                                throw new CMSException(ENCODING_SIGNATURE_CERTIFICATE_REFS_EXCEPTION,
                                        this.getClass().getCanonicalName(),
                                        "Can not decode the CertificateRefs from the unsigned attributes");
                            }
                            // Every decoded entry writes into the same holder. With two
                            // references, the holder ends up with the second one's hash and
                            // serial.
                            for (int i = 0; i < asn1CompleteCertificateRefs.othercertid.size(); i++) {
                                CSASN1OtherCertID asn1OtherCertID = (CSASN1OtherCertID)asn1CompleteCertificateRefs.get(i);

                                CSASN1OtherHash asn1OtherCertHash = asn1OtherCertID.othercerthash.getASN1Type();
                                // A filled sha1Hash is taken as is; otherwise the otherHash value
                                // and its algorithm OID are read, mirroring the two shapes
                                // addCertificateRefs writes.
                                if (asn1OtherCertHash.sha1hash.getASN1Type().getValue().size() > 0) {
                                    certificateRefsInfo.getOtherCertHash().setSha1hash(asn1OtherCertHash.sha1hash.getASN1Type().getValue());
                                } else {
                                    CSASN1OtherHashAlgAndValue asn1OtherHashAndValue = asn1OtherCertHash.otherhash.getASN1Type();
                                    certificateRefsInfo.getOtherCertHash().getOtherHash().setOtherHashValue(asn1OtherHashAndValue.hashvalue.getASN1Type().getValue());
                                    CSASN1AlgorithmIdentifier asn1AlgorithmId = asn1OtherHashAndValue.hashalgorithm.getASN1Type();
                                    certificateRefsInfo.getOtherCertHash().getOtherHash().getHashAlgorithm().setOid(asn1AlgorithmId.algorithm.getASN1Type().getValueAsString());
                                }

                                if (asn1OtherCertID.issuerserial.getASN1Type().getValue().size() > 0) {
                                    CSASN1IssuerSerial asn1IssuerSerial = asn1OtherCertID.issuerserial.getASN1Type();
                                    CSASN1GeneralNames asn1GeneralNames = asn1IssuerSerial.issuer.getASN1Type();
                                    // Only the serial number is copied from issuerSerial, read as
                                    // a two's complement integer.
                                    certificateRefsInfo.getIssuerAndSerialNumber().setSerialNumber(new BigInteger(asn1IssuerSerial.serialnumber.getASN1Type().getValue().get()));
                                }                            
                            }
                        } catch (CSEncodeRulesException ex) {
                            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(ex);
                        }
                    }
                    // Returns for the first attribute with this OID, even if none of its values
                    // were non-empty.
                    return certificateRefsInfo;
                }
            }
        } else {
            throw new CMSException(THE_LIST_OF_ATTRIBUTES_IS_EMPTY_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "The list of Attributes to find the Pkcs#9 Message Digest attribute is empty or null");
        }
        return null;
    }    
        
    public CertificateValuesInfo extractCertificateValues(List<Attribute> listOfAttributes)
            throws CMSException {
        
        if (listOfAttributes != null && listOfAttributes.size() != 0) {
            for (Attribute attribute : listOfAttributes) {
                CSASN1ObjectIdentifier asn1ObjId = new CSASN1ObjectIdentifier(attribute.getOid());
                if (asn1ObjId.compare("1 2 840 113549 1 9 16 2 23")) {
                    CertificateValuesInfo certificateValuesInfo = new CertificateValuesInfo();

                    List<Buffer> values = attribute.getValues();
                    for (Buffer buffer : values) {
                        if (buffer == null || buffer.size() <= 0) {
                            continue;
                        }
                        try {
                            CSASN1CertificateValues asn1CertificateValues = new CSASN1CertificateValues();
                            CSDER der = new CSDER(asn1CertificateValues);
                            if (!der.decode(buffer, buffer.size())) {
                                throw new CMSException(CAN_NOT_DECODE_CERTIFICATE_VALUES_EXCEPTION,
                                        this.getClass().getCanonicalName(),
                                        "Can not decode the CertificateValues from the unsigned attributes");
                            }
                            // Each embedded certificate is loaded from its encoded contents
                            // through X509CertificateHandlerSun and added in sequence order.
                            for (int i = 0; i < asn1CertificateValues.certificate.size(); i++) {
                                X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun();
                                CSASN1Certificate asn1Certificate = (CSASN1Certificate)asn1CertificateValues.get(i);
                                X509Certificate x509 = x509Handler.loadFromEncoded(asn1Certificate.getContents().get());
                                certificateValuesInfo.addCertificate(x509);
                            }
                        } catch (X509CertificateHandlerException ex) {
                            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(ex);
                        } catch (CSEncodeRulesException ex) {
                            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(ex);
                        }
                    }
                    // Returns the holder for the first matching attribute, possibly with no
                    // certificates.
                    return certificateValuesInfo;
                }
            }
        } else {
            throw new CMSException(THE_LIST_OF_ATTRIBUTES_IS_EMPTY_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "The list of Attributes to find the Pkcs#9 Message Digest attribute is empty or null");
        }
        return null;
    }
    
    public RevocationValuesInfo extractRevocationValues(List<Attribute> listOfAttributes)
            throws CMSException {
        
        if (listOfAttributes != null && listOfAttributes.size() != 0) {
            for (Attribute attribute : listOfAttributes) {
                CSASN1ObjectIdentifier asn1ObjId = new CSASN1ObjectIdentifier(attribute.getOid());
                if (asn1ObjId.compare("1 2 840 113549 1 9 16 2 24")) {
                    RevocationValuesInfo revocationValuesInfo = new RevocationValuesInfo();
                    List<Buffer> values = attribute.getValues();
                    for (Buffer buffer : values) {
                        if (buffer == null || buffer.size() <= 0) {
                            continue;
                        }
                        try {
                            CSASN1RevocationValues asn1RevocationValues = new CSASN1RevocationValues();
                            // The same static switch as in addRevocationValues is set before
                            // decoding.
                            CSASN1RevokedCertificates.setDoNotDecodeRevokedCerts(true);
                            CSDER der = new CSDER(asn1RevocationValues);
                            if (!der.decode(buffer, buffer.size())) {
                                throw new CMSException(CAN_NOT_DECODE_REVOCATION_VALUES_EXCEPTION,
                                        this.getClass().getCanonicalName(),
                                        "Can not decode the RevocationValues from the unsigned attributes");
                            }
                            // Only the CRL part is read; each CertificateList is loaded as an
                            // X509CRL in sequence order.
                            if (asn1RevocationValues.crlvals.getASN1Type().getValue().size() > 0) {
                                for (int i = 0; i < asn1RevocationValues.crlvals.getASN1Type().getASN1Type().size(); i++) {
                                    CSASN1CertificateList asn1CertificateList = (CSASN1CertificateList)asn1RevocationValues.crlvals.getASN1Type().getASN1Type().get(i);
                                    CRLHandlerSun crlHandler = new CRLHandlerSun();
                                    X509CRL crl = crlHandler.loadFromEncoded(asn1CertificateList.getContents().get());
                                    revocationValuesInfo.addCRL(crl);
                                }
                            }
                        } catch (X509CertificateHandlerException ex) {
                            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(ex);
                        } catch (CSEncodeRulesException ex) {
                            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(ex);
                        }
                    }
                    return revocationValuesInfo;
                }
            }
        } else {
            throw new CMSException(THE_LIST_OF_ATTRIBUTES_IS_EMPTY_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "The list of Attributes to find the Pkcs#9 Message Digest attribute is empty or null");
        }
        return null;
    }
    
    public Buffer encode() 
            throws CMSException {
        try {
            // Returns the BER SignerInfo. With a stored encoding, this is a re-encoding of the
            // stored form; otherwise it is built from the fields.
            CSASN1SignerInfo asn1SignerInfoEncoded = encodeToASN1();
            CSBER csBER = new CSBER(asn1SignerInfoEncoded);
            try {
                if (!csBER.encode()) {
                    throw new CMSException(ENCODING_EXCEPTION,
                            this.getClass().getCanonicalName(),
                            "Error while encoding ASN1 as BER");
                }
            } catch (CSEncodeRulesException ex) {
                Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                throw new CMSException(ex);
            }
            return csBER.getEncoded();
        } catch (CMSException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            // Any CMSException from building or encoding is logged and wrapped again.
            throw new CMSException(ex);
        }
    }
    
    public CommitmentType extractCommitmentTypeFromAttributes(List<Attribute> listOfAttributes)
            throws CMSException {

        // Same list rule as the other extractors: a null or empty list throws, and a missing
        // attribute returns null.
        if (listOfAttributes != null && !listOfAttributes.isEmpty()) {
            for (Attribute attribute : listOfAttributes) {
                CSASN1ObjectIdentifier asn1ObjId = new CSASN1ObjectIdentifier(attribute.getOid());
                if (asn1ObjId.compare("1 2 840 113549 1 9 16 2 16")) {
                    CommitmentType commitmentType = new CommitmentType();
                    List<Buffer> values = attribute.getValues();
                    for (Buffer buffer : values) {
                        if (buffer == null || buffer.size() <= 0) {
                            continue;
                        }
                        try {
                            CSASN1CommitmentTypeIndication asn1CommitmentTypeIndication = new CSASN1CommitmentTypeIndication();
                            CSDER der = new CSDER(asn1CommitmentTypeIndication);
                            if (!der.decode(buffer, buffer.size())) {
                                throw new CMSException(CAN_NOT_DECODE_COMMITMENT_TYPE_EXCEPTION,
                                        this.getClass().getCanonicalName(),
                                        "Can not decode the CommitmentType from the signed attributes");
                            }
                            // Only the commitment type OID is set on the returned object.
                            commitmentType.setOid(asn1CommitmentTypeIndication
                                    .commitmenttypeid.getASN1Type().getValueAsString());

                            CSASN1CommitmentTypeIndicationCommitmentTypeQualifier asn1CommitmentTypeIndicationCommitmentTypeQualifier;
                            asn1CommitmentTypeIndicationCommitmentTypeQualifier = asn1CommitmentTypeIndication.commitmenttypequalifier.getASN1Type();

                            if (asn1CommitmentTypeIndicationCommitmentTypeQualifier.commitmenttypequalifier.size() > 0) {
                                for (int i = 0; i < asn1CommitmentTypeIndicationCommitmentTypeQualifier.size(); i++) {
                                    CSASN1CommitmentTypeQualifier asn1CommitmentTypeQualifier = (CSASN1CommitmentTypeQualifier)asn1CommitmentTypeIndicationCommitmentTypeQualifier.get(i);
                                    asn1CommitmentTypeQualifier.commitmenttypeidentifier.getASN1Type().getValueAsString();
                                }
                            }
                            return commitmentType;
                        } catch (CSEncodeRulesException ex) {
                            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(ex);
                        }
                    }
                }
            }
        } else {
            throw new CMSException(THE_LIST_OF_ATTRIBUTES_IS_EMPTY_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "The list of Attributes to find the ETSI CommitmentType attribute is empty or null");
        }
        return null;
    }

    public SignerLocation extractSignerLocationFromAttributes(List<Attribute> listOfAttributes)
            throws CMSException {

        if (listOfAttributes != null && !listOfAttributes.isEmpty()) {
            for (Attribute attribute : listOfAttributes) {
                CSASN1ObjectIdentifier asn1ObjId = new CSASN1ObjectIdentifier(attribute.getOid());
                if (asn1ObjId.compare("1 2 840 113549 1 9 16 2 17")) {
                    SignerLocation signerLocation = new SignerLocation();
                    List<Buffer> values = attribute.getValues();
                    for (Buffer buffer : values) {
                        if (buffer == null || buffer.size() <= 0) {
                            continue;
                        }
                        try {
                            CSASN1SignerLocation asn1SignerLocation = new CSASN1SignerLocation();
                            CSDER der = new CSDER(asn1SignerLocation);
                            if (!der.decode(buffer, buffer.size())) {
                                throw new CMSException(CAN_NOT_DECODE_SIGNER_LOCATION_EXCEPTION,
                                        this.getClass().getCanonicalName(),
                                        "Can not decode the SignerLocation from the signed attributes");
                            }
                            // localityName fills setLocation and countryName fills
                            // setLocationCountry, whatever the local variable names suggest. The
                            // string choices are tried as printable, teletex, universal, then
                            // utf8, and a later non-empty one overrides an earlier one.
                            CSASN1DirectoryString asn1DirectoryNameForCountry = asn1SignerLocation.localityname.getASN1Type().getASN1Type();
                            if (asn1DirectoryNameForCountry.getValue().size() > 0) {
                                if (asn1DirectoryNameForCountry.printablestring.getValue().size() > 0) {
                                    signerLocation.setLocation(asn1DirectoryNameForCountry.printablestring.getAsString());
                                }
                                if (asn1DirectoryNameForCountry.teletexstring.getValue().size() > 0) {
                                    signerLocation.setLocation(asn1DirectoryNameForCountry.teletexstring.getAsString());
                                }
                                if (asn1DirectoryNameForCountry.universalstring.getValue().size() > 0) {
                                    signerLocation.setLocation(asn1DirectoryNameForCountry.universalstring.getAsString());
                                }
                                if (asn1DirectoryNameForCountry.utf8string.getValue().size() > 0) {
                                    signerLocation.setLocation(asn1DirectoryNameForCountry.utf8string.getAsString());
                                }
                            }

                            // countryName is read with the same order of string choices into
                            // setLocationCountry.
                            CSASN1DirectoryString asn1DirectoryName = asn1SignerLocation.countryname.getASN1Type().getASN1Type();
                            if (asn1DirectoryName.getValue().size() > 0) {
                                if (asn1DirectoryName.printablestring.getValue().size() > 0) {
                                    signerLocation.setLocationCountry(asn1DirectoryName.printablestring.getAsString());
                                }
                                if (asn1DirectoryName.teletexstring.getValue().size() > 0) {
                                    signerLocation.setLocationCountry(asn1DirectoryName.teletexstring.getAsString());
                                }
                                if (asn1DirectoryName.universalstring.getValue().size() > 0) {
                                    signerLocation.setLocationCountry(asn1DirectoryName.universalstring.getAsString());
                                }
                                if (asn1DirectoryName.utf8string.getValue().size() > 0) {
                                    signerLocation.setLocationCountry(asn1DirectoryName.utf8string.getAsString());
                                }
                            }
                            return signerLocation;
                        } catch (CSASN1Exception ex) {
                            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(ex);
                        } catch (CSEncodeRulesException ex) {
                            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
                            throw new CMSException(ex);
                        }
                    }
                }
            }
        } else {
            throw new CMSException(THE_LIST_OF_ATTRIBUTES_IS_EMPTY_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "The list of Attributes to find the ETSI SignerLocation attribute is empty or null");
        }
        return null;
    }

    public void addCommitmentType(CommitmentType commitmentType) throws CMSException {

        CSASN1CommitmentTypeIndication asn1CommitmentTypeIndication = new CSASN1CommitmentTypeIndication();

        try {
            // Only the commitment type OID is written, without qualifiers.
            CSASN1CommitmentTypeIdentifier asn1CommitmentTypeIdentifier = 
                    asn1CommitmentTypeIndication.commitmenttypeid.getASN1Type();
                    asn1CommitmentTypeIdentifier.setValueAsString(commitmentType.getOid());

        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }

        CSDER oDER = new CSDER(asn1CommitmentTypeIndication);
        try {
            if (!oDER.encode()) {
                throw new CMSException(ENCODING_COMMITMENT_TYPE_ATTRIBUTE_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "Error while encoding the signedAttribute commitmentType");
            }
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ENCODING_CONTENT_TYPE_ATTRIBUTE_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while encoding the signedAttributes contentType", ex);
        }

        // Appended to the signed attributes. sign and counterSign add it through
        // addCommitmentTypeAndSignerLocationInSignature, which first checks for an equal one.
        signerInfo.getSignedAttributes().add(
                new Attribute("1 2 840 113549 1 9 16 2 16", oDER.getEncoded()));
    }    

    public void addSignerLocation(SignerLocation signerLocation) throws CMSException {
        
        CSASN1SignerLocation asn1SignerLocation = new CSASN1SignerLocation();

        try {
            CSASN1DirectoryString asn1DirectoryStringForCountry = asn1SignerLocation.countryname.getASN1Type().getASN1Type();
            CSASN1DirectoryString asn1DirectoryString = asn1SignerLocation.localityname.getASN1Type().getASN1Type();
            
            // Country and locality are each written as PrintableString only when non-null and
            // non-empty. extractSignerLocationFromAttributes reads PrintableString first.
            if (signerLocation.getLocationCountry() != null && !signerLocation.getLocationCountry().isEmpty()) {
                asn1DirectoryStringForCountry.printablestring.setFromString(signerLocation.getLocationCountry());
            }
            if (signerLocation.getLocation() != null && !signerLocation.getLocation().isEmpty()) {
                asn1DirectoryString.printablestring.setFromString(signerLocation.getLocation());
            }

        } catch (CSASN1Exception ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }

        CSDER oDER = new CSDER(asn1SignerLocation);
        try {
            if (!oDER.encode()) {
                throw new CMSException(ENCODING_SIGNER_LOCATION_ATTRIBUTE_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "Error while encoding the signedAttribute signerLocation");
            }
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ENCODING_SIGNER_LOCATION_ATTRIBUTE_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while encoding the signedAttributes signerLocation", ex);
        }

        // Appended to the signed attributes without a check here; the combined helper below does
        // the duplicate check.
        signerInfo.getSignedAttributes().add(
                new Attribute("1 2 840 113549 1 9 16 2 17", oDER.getEncoded()));
    }    

    private void addCommitmentTypeAndSignerLocationInSignature(
            CommitmentType commitmentType,
            SignerLocation signerLocation) throws CMSException {
        
        List<Attribute> listOfSignedAttributes = signerInfo.getSignedAttributes();

        boolean foundCommitmentType = false;
        boolean foundSignerLocation = false;

        // An empty list is skipped, because both extract methods throw on an empty list.
        if (!listOfSignedAttributes.isEmpty()) {
            // A commitmentType whose OID is null fails here with NullPointerException, since
            // isEmpty is called on it.
            if (commitmentType != null && !commitmentType.getOid().isEmpty()) {
                CommitmentType ct = extractCommitmentTypeFromAttributes(listOfSignedAttributes);
                if (ct != null) {
                    CSASN1ObjectIdentifier asn1ObjId = new CSASN1ObjectIdentifier(ct.getOid());
                    // Only the first commitment type attribute is compared. If it holds a
                    // different OID, a second attribute is added below.
                    if (asn1ObjId.compare(commitmentType.getOid())) {
                        foundCommitmentType = true;
                    }
                }                        
            }
            if (signerLocation != null && signerLocation.getLocation() != null && !signerLocation.getLocation().isEmpty()) {
                SignerLocation sl = extractSignerLocationFromAttributes(listOfSignedAttributes);
                if (sl != null) {
                    // Only the locality text is compared, so a stored location with the same
                    // locality but another country counts as already present.
                    if (signerLocation.getLocation().equals(sl.getLocation())) {
                        foundSignerLocation = true;
                    }
                }                            
            }
        }

        // The attributes are added only when a value was given and no equal one was found, so
        // calling sign twice with the same values adds each only once.
        if (commitmentType != null && !commitmentType.getOid().isEmpty()) {
            if (!foundCommitmentType) {
                addCommitmentType(commitmentType);
            }
        }
        if (signerLocation != null && signerLocation.getLocation() != null && !signerLocation.getLocation().isEmpty()) {
            if (!foundSignerLocation) {
                addSignerLocation(signerLocation);
            }
        }
    }    
    
    /**
     * Method responsible to generate the RSASSA-PKCS1-v1_5 encoded ASN1 structure.
     *
     * @param messageDigested The Buffer containing the data to be encoded.
     * @param algorithm The algorithm related to the messageDigest (ex: SHA-256)
     */
    public Buffer encodeToPkcs1(Buffer messageDigested, String algorithm)
            throws SignatureException, CSASN1Exception {

        // Wraps an already computed hash in a DigestInfo with the hash OID from AlgorithmUtil and
        // NULL parameters, then returns its BER encoding. This is the structure verifySignature
        // recovers by decrypting.
        CSASN1DigestInfo asn1Pkcs1DigestInfo = new CSASN1DigestInfo();
        CSASN1OctetString asn1Digest = asn1Pkcs1DigestInfo.digest.getASN1Type();
        asn1Digest.setValue(messageDigested);

        String oid = AlgorithmUtil.convertFromJavaHashAlgorithm(algorithm);
        CSASN1DigestAlgorithm asn1DigestAlgorithm = asn1Pkcs1DigestInfo.digestalgorithm.getASN1Type();
        CSASN1ObjectIdentifier asn1Algorithm = asn1DigestAlgorithm.algorithm.getASN1Type();
        asn1Algorithm.setValueAsString(oid);

        CSASN1Any asn1Any = asn1DigestAlgorithm.parameters.getASN1Type();
        CSASN1Null asn1Null = new CSASN1Null();
        asn1Any.copy(asn1Null);
        
        CSBER oBER = new CSBER(asn1Pkcs1DigestInfo);
        try {
            if (!oBER.encode()) {
                // Encoding failures surface as SignatureException rather than CMSException,
                // matching the declared exceptions.
                throw new SignatureException("Error while encoding the signature DigestInfo");
            }
        } catch (CSEncodeRulesException ex) {
            throw new SignatureException("Error while encoding the signature DigestInfo", ex);
        }        
        return oBER.getEncoded();
    }    

    /**
     * Method responsible to generate the RSASSA-PKCS1-v1_5 encoded ASN1 structure.
     *
     * @param type The EnumSignInfoSignatureProcessType that indicate if the method must consider
     * only the data or the signedAttributes.
     */
    public Buffer encodeToPkcs1(EnumSignInfoSignatureProcessType type)
            throws CMSException, NoSuchAlgorithmException, SecurityUtilException, SignatureException, CSASN1Exception {

        // Prepares the signed content exactly as sign does, with the same attribute completion and
        // DER encoding. It then hashes that content and returns the DigestInfo instead of signing,
        // so no private key is needed here.
        Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.INFO, "encodeToPkcs1()");

        Buffer bufferToSign = null;
        if (signerInfo.getDigestAlgorithm() == null) {
            throw new CMSException(DIGEST_ALGORITHM_IS_NULL,
                    this.getClass().getCanonicalName(),
                    "The Digest Algorithm is null");
        }
        if (signerInfo.getSignatureAlgorithm() == null) {
            throw new CMSException(SIGNATURE_ALGORITHM_IS_NULL,
                    this.getClass().getCanonicalName(),
                    "The Signature Algorithm is null");
        }

        bufferToSign = new Buffer();
        Buffer data = signerInfo.getData();
        if (type.equals(EnumSignInfoSignatureProcessType.dataOnly)) {
            
            bufferToSign = data;
            // As in sign, the data-only path records version 1.
            signerInfo.setVersion(BigInteger.valueOf(1));
            
        } else if (type.equals(EnumSignInfoSignatureProcessType.signedAttributes)) {
            
            boolean contentTypeFound = false;
            boolean messageDigestFound = false;
            boolean signingTimeFound = false;

            List<Attribute> listOfSignedAttributes = signerInfo.getSignedAttributes();
            for (Attribute attribute : listOfSignedAttributes) {
                CSASN1ObjectIdentifier signedAttributeOid = new CSASN1ObjectIdentifier(attribute.getOid());
                if (signedAttributeOid.compare("1 2 840 113549 1 9 3")) {
                    contentTypeFound = true;
                }
                if (signedAttributeOid.compare("1 2 840 113549 1 9 4")
                        && attribute.getValues() != null
                        && attribute.getValues().size() > 0) {
                    messageDigestFound = true;
                }
                if (signedAttributeOid.compare("1 2 840 113549 1 9 5")
                        && attribute.getValues() != null
                        && attribute.getValues().size() > 0) {
                    signingTimeFound = true;
                }
            }
            if (!contentTypeFound) {
                addContentType("1 2 840 113549 1 7 1");
            }
            if (!messageDigestFound) {
                addMessageDigest();
            }
            if (!signingTimeFound) {
                addSigningTime();
            }

            // The encoding is also stored as SignedAttributesContents, so the attributes must not
            // change before the external signature is attached.
            bufferToSign = encodeSignedAttributesToDER();
        }

        // The hash name comes from AlgorithmUtil here, while sign relies on getSigAlgName. The two
        // must agree for an external signature over this DigestInfo to verify with verify.
        String hashAlg = AlgorithmUtil.convertToJavaHashAlgorithm(signerInfo.getDigestAlgorithm().getOid());
        MessageDigest md = MessageDigest.getInstance(hashAlg);
        byte[] hash = md.digest(bufferToSign.get());
        
        return encodeToPkcs1(new Buffer(hash), hashAlg);
    }

    // Replace the method of computing the messageDigest and substitute by the
    // received hash
    public void addMessageDigestWithMessageDigest(String messageDigestInHex) throws CMSException {

        Buffer hash = null;
        try {
            // The hex string is decoded into the raw digest bytes, and invalid hex becomes a
            // CMSException.
            hash = new Buffer(Hex.decode(messageDigestInHex));
        } catch (HexException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
        
        CSASN1OctetString asn1OctetString = new CSASN1OctetString();
        asn1OctetString.setValue(hash);

        CSDER oDERData = new CSDER(asn1OctetString);
        try {
            if (!oDERData.encode()) {
                throw new CMSException(ENCODING_MESSAGE_DIGEST_ATTRIBUTE_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "Error while encoding the signedAttribute message digest");
            }
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ENCODING_MESSAGE_DIGEST_ATTRIBUTE_EXCEPTION,
                    this.getClass().getCanonicalName(),
                    "Error while encoding the signedAttributes message digest", ex);
        }
        // sign and encodeToPkcs1 skip addMessageDigest when a non-empty message digest attribute
        // exists. Calling this first therefore makes the supplied hash the one that is signed;
        // nothing here checks it against the data or looks for another digest attribute.
        signerInfo.getSignedAttributes().add(new Attribute("1 2 840 113549 1 9 4", oDERData.getEncoded()));
    }

    public Buffer reencodeFromSignedAttributes(Buffer signedAttributesEncoded) 
            throws CMSException {
        
        CSASN1SignedAttributes asn1SignedAttributes = new CSASN1SignedAttributes();
        CSDER oDER = new CSDER(asn1SignedAttributes);
        try {
            // The input must be a DER SignedAttributes encoding. A false decode raises
            // SIGNED_ATTRIBUTES_DECODE_EXCEPTION.
            if (!oDER.decode(signedAttributesEncoded, signedAttributesEncoded.size())) {
                throw new CMSException(SIGNED_ATTRIBUTES_DECODE_EXCEPTION,
                        this.getClass().getCanonicalName(),
                        "Can not decode from SignedAttributes DER encoded");
            }
            signerInfo.setSignedAttributesContents(oDER.getEncoded());
            // Replaces the signed attribute list and re-encodes the contents from the decoded
            // structure.
            decodeFromASN1SignedAttributes(asn1SignedAttributes);
            // encode builds from the fields, including these attributes, only when no
            // SignInfoEncoded is stored.
            return encode();
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
    }
}
