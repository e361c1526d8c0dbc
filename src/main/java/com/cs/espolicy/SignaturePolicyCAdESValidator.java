/*
 * Checks a CMS SignerInfo against a CAdES signature policy and, when a signature is being
 * produced, adds the signed and unsigned attributes that policy mandates. Verification starts at
 * validate for the policy document and validateForSigner for one signer. validateForSigner runs
 * algorithm, attachment, certificate, revocation, attribute and certificate-policy checks in turn;
 * each failure adds a numbered entry to the IErrorList and clears a result flag instead of
 * stopping. Mandated timestamp attributes found among the unsigned attributes get dedicated
 * validators, and the CertCRL and ESC ones rebuild their imprint from the other unsigned
 * attributes before handing the token to TSPValidator. On the producing side, processForSigner
 * fills signed attributes before signing and processForSignerAfterSignature later adds references,
 * values and TSA tokens through TSAProtocol, with the intermediate-CA KeyStore and the re-encode
 * callback as the only instance state.
 */
package com.cs.espolicy;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.cms.CSASN1CertificateChoices;
import com.cs.asn1.cms.CSASN1CertificateSet;
import com.cs.asn1.cms.CSASN1RevocationInfoChoice;
import com.cs.asn1.cms.CSASN1RevocationInfoChoices;
import com.cs.asn1.cms.CSASN1SignerInfo;
import com.cs.asn1.pkix.CSASN1Certificate;
import com.cs.asn1.pkix.CSASN1CertificateList;
import com.cs.espolicy.entity.AlgAndLengthType;
import com.cs.espolicy.entity.CertificateTrustPointType;
import com.cs.espolicy.entity.EnuRevReqType;
import com.cs.security.cert.CertificateValidator;
import com.cs.security.cert.CertificateValidatorException;
import com.cs.security.cert.collections.CollOfCertificatePolicies;
import com.cs.security.cert.entity.CertificatePolicy;
import com.cs.security.cms.CMSException;
import com.cs.security.cms.CMSSignerInfoSignature;
import com.cs.security.cms.entity.Attribute;
import com.cs.security.cms.entity.CertificateChoice;
import com.cs.security.cms.entity.CertificateRefsInfo;
import com.cs.security.cms.entity.CertificateValuesInfo;
import com.cs.security.cms.entity.RevocationChoice;
import com.cs.security.cms.entity.RevocationValuesInfo;
import com.cs.security.cms.entity.SignerInfo;
import com.cs.security.cms.entity.SigningCertificate;
import com.cs.security.repository.CertificateReposHandlerException;
import com.cs.security.repository.KeyStoreUtil;
import com.cs.security.tsp.TSAProtocol;
import com.cs.security.tsp.TSAResponse;
import com.cs.security.tsp.TSPException;
import com.cs.security.tsp.TSPValidator;
import com.cs.security.tsp.TSTInfo;
import com.cs.security.util.AlgorithmUtil;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

import java.math.BigInteger;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CRLException;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.etsi.uri._01903.v1_3.ObjectIdentifierType;

/**
 * Error codes passed to errorList.addError and exception codes passed to SignaturePolicyException
 * are numbered separately, both starting at 1, so a code value has meaning only together with the
 * channel it arrived through. The per-signer methods receive the SignerInfo, policy and error list
 * as arguments; the two instance fields are the only state kept between calls.
 */
public class SignaturePolicyCAdESValidator {

    /**
     * The certificate validation failed
     */
    public final static long MANDATED_CERTIFICATE_INFO_FOR_FULL_PATH_VALIDATION_ERROR = 1;
    /**
     * Can not build the path for validation
     */
    public final static long MANDATED_CERTIFICATE_INFO_FOR_FULL_PATH_BUILD_PATH_ERROR = 2;
    /**
     * Can not parse the certificates in path
     */
    public final static long MANDATED_CERTIFICATE_INFO_FOR_FULL_PATH_CERTIFICATE_PARSER_ERROR = 3;
    /**
     * The certificate validation failed
     */
    public final static long MANDATED_CERTIFICATE_INFO_FOR_SIGNER_ONLY_VALIDATION_ERROR = 4;
    /**
     * Can not build the path for validation
     */
    public final static long MANDATED_CERTIFICATE_INFO_FOR_SIGNER_ONLY_BUILD_PATH_ERROR = 5;
    /**
     * Can not found the signing certificate in signed attributes
     */
    public final static long MANDATED_CERTIFICATE_REF_FOR_SIGNER_ONLY_ERROR = 6;
    /**
     * Signing Certificate != Signer Certificate
     */
    public final static long MANDATED_CERTIFICATE_REF_FOR_SIGNER_ONLY_IS_NOT_EQUALS_ERROR = 7;
    /**
     * The certificate path validation with revocation failed
     */
    public final static long CACERT_REVOCATION_VALIDATION_ERROR = 8;
    /**
     * Can not find the CA Root
     */
    public final static long CAN_NOT_DECODE_CA_ROOT_ERROR = 9;
    /**
     * Attribute Mandated not found in CMS as Signed Attribute
     */
    public final static long MANDATED_SIGNED_ATTRIBUTE_NOT_IN_CMS_FOUND_ERROR = 10;
    /**
     * Attribute Mandated not found in CMS as Unsigned Attribute
     */
    public final static long MANDATED_UNSIGNED_ATTRIBUTE_NOT_IN_CMS_FOUND_ERROR = 11;
    /**
     * Certificate constraints not fount in CMS
     */
    public final static long CERTIFICATION_POLICY_CONSTRAINTS_NOT_FOUND_IN_CMS_ERROR = 12;
    /**
     * SignatureTimestampingToken not found
     */
    public final static long MANDATED_SIGNATURE_TIMESTAMPING_TOKEN_ERROR = 13;
    /**
     * SignatureTimestampingToken is invalid
     */
    public final static long MANDATED_SIGNATURE_TIMESTAMPING_TOKEN_INVALID_ERROR = 14;
    /**
     * TSTInfo is null
     */
    public final static long TST_INFO_IS_NULL_ERROR = 15;
    /**
     * Certificates from TST info is empty
     */
    public final static long TST_INFO_SIGNER_CERTIFICATE_IS_EMPTY_ERROR = 16;
    /**
     * Can not find the certificate refs in unsigned attributes
     */
    public final static long CAN_NOT_FIND_CERTIFICATE_REFS_ERROR = 17;
    /**
     * Can not find the certificate values in unsigned attributes
     */
    public final static long CAN_NOT_FIND_CERTIFICATE_VALUES_ERROR = 18;
    /**
     * Can not find the revocation values in unsigned attributes
     */
    public final static long CAN_NOT_FIND_REVOCATION_VALUES_ERROR = 19;
    /**
     * Algorithm Error
     */
    public final static long ALG_AND_LENGTH_ERROR = 20;
    /**
     * CMS is not attached
     */
    public final static long CMS_ATTACHED_ERROR = 21;
    /**
     * Mandated Certificate Info in CMS for Full Path Or Signer Certificate
     */
    public final static long CMS_MANDATED_CERTIFICATE_INFO_ERROR = 22;
    /**
     * Mandated Certificate refs in CMS
     */
    public final static long CMS_MANDATED_CERTIFICATE_REFS_ERROR = 23;
    /**
     * Mandated CA Cert Requirements
     */
    public final static long CMS_CERT_REQUIREMENTS_FOR_CA_ERROR = 24;
    /**
     * Signer Signed Attributes error
     */
    public final static long CMS_SIGNER_ATTRIBUTES_ERROR = 25;
    /**
     * CA Cert Policies constraints
     */
    public final static long CMS_CERT_POLICIES_FOR_CA_ERROR = 26;
    /**
     * Signature Timestamping Token: Alg And Length is not valid
     */
    public final static long SIGNATURE_TIMESTAMPING_ALG_AND_LENGTH_ERROR = 27;
    /**
     * Signature Timestamping Token: CMS Mandated Certifcate Info error
     */
    public final static long SIGNATURE_TIMESTAMPING_CMS_MANDATED_CERTIFICATE_INFO_ERROR = 28;
    /**
     * Signature Timestamping Token: CMS Mandated Certifcate Refs error
     */
    public final static long SIGNATURE_TIMESTAMPING_CMS_MANDATED_CERTIFICATE_REFS_ERROR = 29;
    /**
     * Signature Timestamping Token: CMS Mandated Certif Policies error
     */
    public final static long SIGNATURE_TIMESTAMPING_CMS_CERT_POLICIES_FOR_CA_ERROR = 30;
    /**
     * Signature Timestamping Token: CMS certificate revocation validation error
     */
    public final static long SIGNATURE_TIMESTAMPING_CMS_CERT_REVOCATION_ERROR = 31;
    /**
     * CertCRL Timestamping Token: Alg And Length is not valid
     */
    public final static long CERT_CRL_TIMESTAMPING_ALG_AND_LENGTH_ERROR = 32;
    /**
     * CertCRL Timestamping Token: CMS Mandated Certificates Policies
     */
    public final static long CERT_CRL_TIMESTAMPING_CMS_CERT_POLICIES_FOR_CA_ERROR = 33;
    /**
     * CertCRL Timestamping Token: CMS Mandated Certificates Policies
     */
    public final static long CERT_CRL_TIMESTAMPING_CMS_CERT_POLICIES_FOR_TSA_ERROR = 34;
    /**
     * ESC Timestamping Token: ESC Timestamping Validation error
     */
    public final static long ESC_TIMESTAMPING_VALIDATION_ERROR = 35;
    /**
     * TSA: Alg And Length is not valid
     */
    public final static long TSA_ALG_AND_LENGTH_ERROR = 36;
    /**
     * TSA: Revocation Requirements
     */
    public final static long TSA_CERT_REVOCATION_REQUIREMENTS_ERROR = 37;
    /**
     * TSA Cert Policies constraints
     */
    public final static long TSA_TIMESTAMPING_CMS_CERT_POLICIES_ERROR = 38;
    /**
     * Can not Find the TSA Root
     */
    public final static long CAN_NOT_DECODE_TSA_ROOT_ERROR = 39;
    /**
     * Can not Find the Signer Certificate
     */
    public final static long SIGNER_CERTIFICATE_NOT_FOUND_ERROR = 40;
    /**
     * The signatureTimestamping was not found
     */
    public final static long SIGNATURE_TIMESTAMPING_TOKEN_NOT_FOUND_EXCEPTION = 1;
    /**
     * The signatureTimestamping check was failed
     */
    public final static long SIGNATURE_TIMESTAMPING_TOKEN_INVALID_EXCEPTION = 2;
    /**
     * Can not find the certificate refs in unsigned attributes
     */
    public final static long CAN_NOT_FIND_CERTIFICATE_REFS_EXCEPTION = 3;
    /**
     * Can not find the certificate revocation refs in unsigned attributes
     */
    public final static long CAN_NOT_FIND_REVOCATION_REFS_EXCEPTION = 4;
    /**
     * Process / perform the Cert and Revocation refs and add to CMS --> Can not obtain
     */
    public final static long PROCESS_CRLTIMESTAMP_EXCEPTION = 5;
    /**
     * Process / perform the ESC timestamping, certificate / revocation values and add to CMS --> Can not obtain ESC timestamp
     */
    public final static long PROCESS_ESCTIMESTAMP_EXCEPTION = 6;
    /**
     * Can not find the certificate values in unsigned attributes
     */
    public final static long CAN_NOT_FIND_CERTIFICATE_VALUES_EXCEPTION = 7;
    /**
     * Can not find the revocation values in unsigned attributes
     */
    public final static long CAN_NOT_FIND_REVOCATION_VALUES_EXCEPTION = 8;
    /**
     * The TSAProtocol is Null
     */
    public final static long TSAPROTOCOL_NULL_EXCEPTION = 9;
    /**
     * The TrustPoint is not supported yet
     */
    public final static long TRUSTPOINT_NOT_SUPPORTED_YET_EXCEPTION = 10;
    /**
     * Can not find the timestamping attribute in the CMS signerInfo unsigned attributes
     */
    public final static long CAN_NOT_FIND_CERTCRLTIMESTAMPING_EXCEPTION = 11;
    /**
     * Can not archive time stamp
     */
    public final static long PROCESS_ARCHIVETIMESTAMP_EXCEPTION = 12;
    /**
     * Callback for re-encoding the archive timestamping token
     */
    protected ICallbackForTimestampingReEncodeProcess callbackForTimestampingReEncodeProcess = null;
    /**
     * The KeyStore with all CA certificates (clear hierarchy)
     */
    protected KeyStore keyStoreForIntermediateCAs = null;

    /**
     * Leaves both fields null. With a null callback processArchiveTimestamp returns the TSA token
     * unchanged, and the signer-only branch of validateMandatedCertificateInfo hands a null
     * intermediate store to CertificateValidator.
     */
    public SignaturePolicyCAdESValidator() {
    }

    /**
     * Stores both references as given, without checking them; either may be null, with the same
     * effects as for the no-argument constructor.
     */
    public SignaturePolicyCAdESValidator(ICallbackForTimestampingReEncodeProcess callbackForTimestampingReEncodeProcess, KeyStore keyStoreForIntermediateCAs) {
        this.callbackForTimestampingReEncodeProcess = callbackForTimestampingReEncodeProcess;
        this.keyStoreForIntermediateCAs = keyStoreForIntermediateCAs;
    }

    public SignaturePolicyCAdESValidator(ICallbackForTimestampingReEncodeProcess callbackForTimestampingReEncodeProcess, Collection collOfCAs) throws SignaturePolicyException {
        this.callbackForTimestampingReEncodeProcess = callbackForTimestampingReEncodeProcess;
        try {
            // The CA certificates are turned into a KeyStore once here, so later signer-only
            // checks reuse it instead of rebuilding it per call. A conversion failure is logged at
            // FATAL and rethrown as SignaturePolicyException, so the constructor never completes
            // with the store unset.
            keyStoreForIntermediateCAs = KeyStoreUtil.convertToKeyStore(collOfCAs);
        } catch (CertificateReposHandlerException ex) {
            Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ex);
        }
    }

    /**
     * @return the keyStoreForIntermediateCAs
     */
    public KeyStore getKeyStoreForIntermediateCAs() {
        return keyStoreForIntermediateCAs;
    }

    /**
     * @param keyStoreForIntermediateCAs the keyStoreForIntermediateCAs to set
     */
    public void setKeyStoreForIntermediateCAs(KeyStore keyStoreForIntermediateCAs) {
        // Takes effect for later calls only: validateMandatedCertificateInfo reads the field each
        // time it builds a CertificateValidator for the signer-only case, so swapping it between
        // signatures changes which intermediates are offered.
        this.keyStoreForIntermediateCAs = keyStoreForIntermediateCAs;
    }

    /**
     * Checks the policy document itself, not any signature. Integrity against hashOfPolicy is
     * tested first and the validity date only after it passes, so at most one of the two failures
     * is reported; each check writes its own details into errorList.
     */
    public boolean validate(Buffer hashOfPolicy, ISignaturePolicyCAdES signaturePolicyCAdES, IErrorList errorList) throws SignaturePolicyException {
        /**
         * Check the integrity of Signature Policy ASN1
         */
        if (!signaturePolicyCAdES.checkSignaturePolicyASN1Integrity(hashOfPolicy.get(), errorList)) {
            return false;
        }
        /**
         * Check the validity date of Signature Policy
         */
        if (!signaturePolicyCAdES.checkSignaturePolicyValidityDate(new Date(), errorList)) {
            // The date is taken at call time, so the same policy can pass now and fail once its
            // validity period has ended; this method offers no way to check it at a signing time
            // instead.
            return false;
        }
        return true;
    }

    /**
     * Runs every per-signer policy check in a fixed order: algorithm and key length, attached
     * content, certificate info, signing-certificate reference, path and revocation, mandated
     * attributes, and certificate policies. No check short-circuits another, so one call can add
     * several error entries, each followed by a summary code added here. Exceptions from trust
     * point decoding or keystore conversion abort the whole run as SignaturePolicyException.
     */
    public boolean validateForSigner(SignerInfo signerInfo, List<CertificateChoice> listOfCertificateChoices, List<RevocationChoice> listOfRevocationChoices, ISignaturePolicyCAdES signaturePolicyCAdES, IErrorList errorList) throws SignaturePolicyException {
        // Cleared by any failed step below and never set back to true, so the result is the
        // logical AND of all checks.
        boolean ret = true;
        /**
         * Alg & Lenght against the Signature Policy
         */
        AlgAndLengthType algAndLength = new AlgAndLengthType();
        // The policy rules are keyed by a combined signature-and-digest algorithm id, so
        // AlgorithmUtil merges the signature OID and the digest OID from the SignerInfo into one
        // value before the lookup.
        algAndLength.setAlgId(AlgorithmUtil.convertToSignatureAndDigestAlgorithm(signerInfo.getSignatureAlgorithm().getOid(), signerInfo.getDigestAlgorithm().getOid()));
        Object signerKey = signerInfo.getSignerIdentifier().getPublicKey();
        // EC keys are sized by the bit length of the curve order; any other key is cast to
        // RSAPublicKey and sized by its modulus. A 2048-bit RSA modulus gives 2048, and a P-256
        // key, whose order has 256 bits, gives 256. A key of any other type makes the cast throw
        // ClassCastException.
        int keySize = (signerKey instanceof ECPublicKey) ? ((ECPublicKey) signerKey).getParams().getOrder().bitLength() : ((RSAPublicKey) signerKey).getModulus().bitLength();
        // The measured size travels in the minKeyLength slot of AlgAndLengthType;
        // isAlgAndLengthOkInCommonRules receives both the combined algorithm id and this size and
        // checks them under the Signer rules group.
        algAndLength.setMinKeyLength(BigInteger.valueOf(keySize));
        if (!signaturePolicyCAdES.isAlgAndLengthOkInCommonRules(algAndLength, com.cs.espolicy.types.ValidationRulesGroupTypes.Signer)) {
            errorList.addError(ALG_AND_LENGTH_ERROR, "Algorith or Key Size is not valid against the Signature Policy", "Check the algorithm and key size", this.getClass().getCanonicalName());
            ret = false;
        }
        /**
         * Is CMS attached ?
         */
        if (signaturePolicyCAdES.isAttached() && signerInfo.getData() == null) {
            // Fails only when the policy demands attached content and the SignerInfo carries no
            // data; a detached signature under a policy that does not demand attachment passes
            // this step.
            errorList.addError(CMS_ATTACHED_ERROR, "The Signature Policy requires the data as attached", "Check the CMS", this.getClass().getCanonicalName());
            ret = false;
        }

        /**
         * Build having trustPoint X509Certificates for validation
         */
        List<X509Certificate> listOfTrust = new ArrayList<X509Certificate>();
        // Trust points come from the CA list of the policy's common rules; each one is decoded
        // into an X509Certificate so it can be placed in a KeyStore for path validation.
        Collection<CertificateTrustPointType> collOfTrustRoots = signaturePolicyCAdES.getCollOfCertTrustPointForCAInCommonRules();
        Iterator<CertificateTrustPointType> itTrustRoots = collOfTrustRoots.iterator();
        while (itTrustRoots.hasNext()) {
            CertificateTrustPointType trustPoint = itTrustRoots.next();
            // The trust point bytes are turned into a String with the platform default charset and
            // handed to loadFromBase64, so they must hold Base64 text.
            String caRootPEM = new String(trustPoint.getTrustPoint());
            X509CertificateHandlerSun x509 = new X509CertificateHandlerSun();
            try {
                // A decode that returns false is recorded as CAN_NOT_DECODE_CA_ROOT_ERROR and
                // clears ret while the loop goes on; a thrown X509CertificateHandlerException
                // instead stops validation with SignaturePolicyException.
                if (!x509.loadFromBase64(caRootPEM, errorList)) {
                    errorList.addError(CAN_NOT_DECODE_CA_ROOT_ERROR, "Can not decode the Trusted Point Certificate", "The signature Policy is in wrong format", this.getClass().getCanonicalName());
                    ret = false;
                }
            } catch (X509CertificateHandlerException ex) {
                Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
                throw new SignaturePolicyException(ex);
            }
            listOfTrust.add(x509.getX509Certificate());
        }

        /**
         * Convert the list of X509Certificates for trust points to keyStore
         */
        KeyStore keyStoreMostTrustedCAs = null;
        // With no trust points the KeyStore stays null and is passed as null to every validator
        // below.
        if (listOfTrust.size() > 0) {
            try {
                // All decoded trust points go into one KeyStore, so a path may end at any of them;
                // conversion failures abort validation rather than becoming error entries.
                keyStoreMostTrustedCAs = KeyStoreUtil.convertToKeyStore(listOfTrust);
            } catch (CertificateReposHandlerException ex) {
                Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
                throw new SignaturePolicyException(ex);
            }
        }

        /**
         * Collect all certificates from CMS
         */
        List<X509Certificate> listOfCertificates = new ArrayList<X509Certificate>();
        // Only choices holding a certificate are kept, and a choice whose getCertificate returns
        // null is skipped. Each kept certificate is cast to X509Certificate, so a non-X.509
        // Certificate would throw ClassCastException here.
        Iterator<CertificateChoice> itCertificateChoices = listOfCertificateChoices.iterator();
        while (itCertificateChoices.hasNext()) {
            CertificateChoice certChoice = itCertificateChoices.next();
            X509Certificate x509Cert = (X509Certificate) certChoice.getCertificate();
            if (x509Cert != null) {
                listOfCertificates.add(x509Cert);
            }
        }

        /**
         * Check if certificate info was mandated in CMS
         */
        if (!validateMandatedCertificateInfo(signaturePolicyCAdES, signerInfo, listOfCertificates, keyStoreMostTrustedCAs, errorList)) {
            // Depending on the policy, validateMandatedCertificateInfo either validated the full
            // path built from the CMS certificates or validated only the signer certificate with
            // the intermediate store; its detailed code is already in errorList and this summary
            // code is added after it.
            errorList.addError(CMS_MANDATED_CERTIFICATE_INFO_ERROR, "The Signature Policy requires as mandated the CertificateInfo", "Check the Certificates Infos in the CMS", this.getClass().getCanonicalName());
            ret = false;
        }
        /**
         * Check if certificate refs was mandated in CMS
         */
        if (!validateMandatedCertificateRef(signaturePolicyCAdES, signerInfo, errorList)) {
            // Applies only when the policy mandates a reference to the signer certificate alone;
            // the detailed cause, a missing attribute or a mismatching certificate, was recorded
            // by validateMandatedCertificateRef.
            errorList.addError(CMS_MANDATED_CERTIFICATE_REFS_ERROR, "The Signature Policy requires as mandated the Certificate References", "Check the Certificates in the CMS", this.getClass().getCanonicalName());
            ret = false;
        }
        /**
         * Validate with revocation the certificates from CMS
         */
        if (!validateCertRevocationRequirementsForCA(signaturePolicyCAdES, listOfRevocationChoices, signerInfo, listOfCertificates, keyStoreMostTrustedCAs, errorList)) {
            // Path validation with the SignedData CRLs runs only if the policy's CA revocation
            // requirements ask for a check; otherwise validateCertRevocationRequirementsForCA
            // returns true and this branch is not reached.
            errorList.addError(CMS_CERT_REQUIREMENTS_FOR_CA_ERROR, "The Signature Policy requires the Certification Path validation", "Check the validity of Certification Path", this.getClass().getCanonicalName());
            ret = false;
        }
        /**
         * Validate the signed and unsigned attributes mandated by the Signature Policy
         */
        if (!validateSignerAttributes(signerInfo, signaturePolicyCAdES, errorList)) {
            // Besides presence checks, validateSignerAttributes runs the timestamp validators for
            // mandated unsigned timestamp attributes, and those can throw SignaturePolicyException
            // when required reference or value attributes are absent.
            errorList.addError(CMS_SIGNER_ATTRIBUTES_ERROR, "The Signature Policy requires as mandated some attributes in the CMS", "Check the CMS and Signature Policy", this.getClass().getCanonicalName());
            ret = false;
        }
        /**
         * Check the Certificate Policy constraints
         */
        if (!validateCertificatePoliciesForCA(signerInfo, signaturePolicyCAdES, errorList)) {
            // Compares the signer certificate's policy OIDs with the acceptable policies listed on
            // the CA trust points; a policy that lists no acceptable policies makes this pass.
            errorList.addError(CMS_CERT_POLICIES_FOR_CA_ERROR, "Some certificate has a Certificate Policy not compliancy with the Signature Policy", "Check the CMS and Signature Policy", this.getClass().getCanonicalName());
            ret = false;
        }
        return ret;
    }

    /**
     *
     * @param signerInfo
     * @param signaturePolicyCAdES
     * @param errorList
     * @return
     */
    private boolean validateForSignerSignatureTimestamping(SignerInfo signerInfo,
            ISignaturePolicyCAdES signaturePolicyCAdES,
            IErrorList errorList) throws SignaturePolicyException {
        // Validates the signature timestamp token already parsed into signerInfo.getTSTInfo(),
        // using the TSA trust points and the certificates and CRLs carried in the token. Besides
        // error entries, failures write a status number into the TSTInfo through
        // setValidationStatus; later failures overwrite earlier ones, so the status left behind
        // comes from the last failed check.
        boolean ret = true;
        /**
         * Alg & Lenght against the Signature Policy
         */
        AlgAndLengthType algAndLength = new AlgAndLengthType();
        // The algorithm and key are read from the outer SignerInfo and checked under the Signer
        // rules group, the same computation as in validateForSigner: EC keys are sized by curve
        // order and others by RSA modulus.
        algAndLength.setAlgId(AlgorithmUtil.convertToSignatureAndDigestAlgorithm(signerInfo.getSignatureAlgorithm().getOid(), signerInfo.getDigestAlgorithm().getOid()));
        Object signerKey = signerInfo.getSignerIdentifier().getPublicKey();
        int keySize = (signerKey instanceof ECPublicKey) ? ((ECPublicKey) signerKey).getParams().getOrder().bitLength() : ((RSAPublicKey) signerKey).getModulus().bitLength();
        algAndLength.setMinKeyLength(BigInteger.valueOf(keySize));
        if (!signaturePolicyCAdES.isAlgAndLengthOkInCommonRules(algAndLength, com.cs.espolicy.types.ValidationRulesGroupTypes.Signer)) {
            errorList.addError(SIGNATURE_TIMESTAMPING_ALG_AND_LENGTH_ERROR, "Algorithm or Key Size is not valid against the Signature Policy for the Signature Timestamping", "Check the algorithm and key size", this.getClass().getCanonicalName());
            ret = false;
            // The status can be recorded only when a TSTInfo exists, and the null check for it
            // comes after this block, hence the guard.
            if (signerInfo.getTSTInfo() != null) {
                signerInfo.getTSTInfo().setValidationStatus(7);
            }
        }
        /**
         * TSTInfo is missing in unsigned attributes
         */
        if (signerInfo.getTSTInfo() == null) {
            // Nothing else can be checked without a parsed token, so the method returns at once;
            // an algorithm error from above may already be in the list.
            errorList.addError(TST_INFO_IS_NULL_ERROR, "The TST Info in the CMS could not be found", "The signatureTimestampingToken is invalid", this.getClass().getCanonicalName());
            ret = false;
            return ret;
        }
        /**
         * Collect certificates from TSTInfo
         */
        if (signerInfo.getTSTInfo().getListOfCertificateChoices() == null || signerInfo.getTSTInfo().getListOfCertificateChoices().size() == 0) {
            // The TSA certificates must travel inside the token, because path building below uses
            // only them; an empty or absent set stops here with status 6.
            errorList.addError(TST_INFO_SIGNER_CERTIFICATE_IS_EMPTY_ERROR, "Can not collect the TSA signer Certificate from the TimestampingToken", "The signatureTimestampingToken is invalid", this.getClass().getCanonicalName());
            ret = false;
            signerInfo.getTSTInfo().setValidationStatus(6);
            return ret;
        }

        /**
         * Without unsigned attributes the timestamping token can not be validated
         */
        if (signerInfo.getUnsignedAttrs() == null || signerInfo.getUnsignedAttrs().size() == 0) {
            // Returns false without adding an error entry of its own.
            return false;
        }

        /**
         * Build the TrustPoint for TSA certificates validation
         */
        List<X509Certificate> listOfTrustTSA = new ArrayList<X509Certificate>();
        // Uses the policy's TSA trust points rather than the CA ones, so a timestamp authority is
        // validated against its own roots.
        Collection<CertificateTrustPointType> collOfTrustRootsTSA = signaturePolicyCAdES.getCollOfCertTrustPointForTSAInCommonRules();
        Iterator<CertificateTrustPointType> itTrustRootsTSA = collOfTrustRootsTSA.iterator();
        while (itTrustRootsTSA.hasNext()) {
            CertificateTrustPointType trustPoint = itTrustRootsTSA.next();
            /**
             * TrustPoint decode the content
             */
            String caRootPEM = new String(trustPoint.getTrustPoint());
            X509CertificateHandlerSun x509 = new X509CertificateHandlerSun();
            try {
                if (!x509.loadFromBase64(caRootPEM, errorList)) {
                    errorList.addError(CAN_NOT_DECODE_CA_ROOT_ERROR, "Can not decode the Trusted Point Certificate", "The signature Policy is in wrong format", this.getClass().getCanonicalName());
                    ret = false;
                    // Status 5 marks a trust point that could not be decoded; ret is cleared but
                    // the remaining trust points are still processed.
                    signerInfo.getTSTInfo().setValidationStatus(5);
                }
            } catch (X509CertificateHandlerException ex) {
                Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
                throw new SignaturePolicyException(ex);
            }
            listOfTrustTSA.add(x509.getX509Certificate());
        }

        /**
         * Create a KeyStore containing the trustPoints
         */
        KeyStore keyStoreMostTrustedTSAs = null;
        // No TSA trust points leaves the store null, and that null is passed to the TSA path and
        // revocation checks.
        if (listOfTrustTSA.size() > 0) {
            try {
                keyStoreMostTrustedTSAs = KeyStoreUtil.convertToKeyStore(listOfTrustTSA);
            } catch (CertificateReposHandlerException ex) {
                Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
                throw new SignaturePolicyException(ex);
            }
        }

        /**
         * From TSTInfo collect all certificates and create a the list of
         * X509Certificates
         */
        List<X509Certificate> listOfCertificates = new ArrayList<X509Certificate>();
        // The list holds every X.509 certificate from the token and serves as the pool from which
        // the TSA path is built.
        Iterator<CertificateChoice> itCertificateChoices = signerInfo.getTSTInfo().getListOfCertificateChoices().iterator();
        while (itCertificateChoices.hasNext()) {
            CertificateChoice certChoice = itCertificateChoices.next();
            X509Certificate x509Cert = (X509Certificate) certChoice.getCertificate();
            if (x509Cert != null) {
                listOfCertificates.add(x509Cert);
            }
        }

        /**
         * Validate the certificate information in CMS
         */
        if (!validateMandatedCertificateInfo(signaturePolicyCAdES, signerInfo.getTSTInfo().getSignerInfo(), listOfCertificates, keyStoreMostTrustedTSAs, errorList)) {
            // Checks the TSA's own SignerInfo from inside the token against the TSA trust store,
            // using the same policy flags, full path or signer only, that govern the main signer;
            // status 2 records the failure.
            errorList.addError(SIGNATURE_TIMESTAMPING_CMS_MANDATED_CERTIFICATE_INFO_ERROR, "The Signature Policy requires as mandated the CertificateInfo for the Signature Timestamping", "Check the Certificates Infos in the CMS", this.getClass().getCanonicalName());
            ret = false;
            signerInfo.getTSTInfo().setValidationStatus(2);
        }
        /**
         * Check if certificate refs was mandated in CMS
         */
        if (!validateMandatedCertificateRef(signaturePolicyCAdES, signerInfo, errorList)) {
            // The reference check is run on the outer SignerInfo, exactly as in validateForSigner;
            // a failure records status 6.
            errorList.addError(SIGNATURE_TIMESTAMPING_CMS_MANDATED_CERTIFICATE_REFS_ERROR, "The Signature Policy requires as mandated the Certificate References for the Signature Timestamping", "Check the Certificates in the CMS", this.getClass().getCanonicalName());
            ret = false;
            signerInfo.getTSTInfo().setValidationStatus(6);
        }

        /**
         * Try to verify the TSA certificate revocation
         */
        if (!validateCertRevocationRequirementsForTSA(signaturePolicyCAdES, signerInfo.getTSTInfo().getListOfRevocationChoices(), signerInfo.getTSTInfo().getSignerInfo(), listOfCertificates, keyStoreMostTrustedTSAs, errorList)) {
            // The TSA path is validated with the CRLs carried in the token, under the policy's TSA
            // revocation requirements rather than the CA ones; a failure records status 2.
            errorList.addError(SIGNATURE_TIMESTAMPING_CMS_CERT_REVOCATION_ERROR, "The Certificate is not valid in the revocation validation", "Check the Certificates validity in the CMS", this.getClass().getCanonicalName());
            ret = false;
            signerInfo.getTSTInfo().setValidationStatus(2);
        }
        /**
         * Check the Certificate Policy constraints
         */
        if (!validateCertificatePoliciesForTSA(signerInfo, signaturePolicyCAdES, errorList)) {
            // Certificate policy constraints use the TSA trust points' acceptable policies; a
            // failure records status 6, overwriting any earlier status.
            errorList.addError(SIGNATURE_TIMESTAMPING_CMS_CERT_POLICIES_FOR_CA_ERROR, "Some certificate has a Certificate Policy not compliancy with the Signature Policy for the Signature Timestamping", "Check the CMS and Signature Policy", this.getClass().getCanonicalName());
            ret = false;
            signerInfo.getTSTInfo().setValidationStatus(6);
        }
        return ret;
    }

    /**
     *
     * @param signerInfo
     * @param signaturePolicyCAdES
     * @param errorList
     * @return
     */
    private boolean validateForSignerCertCRLTimestamping(SignerInfo signerInfo,
            ISignaturePolicyCAdES signaturePolicyCAdES,
            IErrorList errorList) throws SignaturePolicyException {
        // Recomputes the imprint a CertCRL timestamp must cover, checks the stored token against
        // it with TSPValidator, then checks algorithm, TSA certificates, TSA revocation and TSA
        // certificate policies. Missing reference or timestamp attributes throw
        // SignaturePolicyException with an exception code instead of adding an error, so the
        // caller sees a hard stop rather than a false result.
        try {
            /**
             * Create the CMSSignerInfoSignature for getting the
             * CertificateRefsAttr and RevocationRefs attributes from CMS
             */
            CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
            /**
             * Extract all values of the CertificateRefAttr attribute from the
             * cmsSignerInfo
             */
            List<Buffer> listOfValuesForCertRefs = cmsSignerInfoSignature.getAttributeInUnsigned("1 2 840 113549 1 9 16 2 21");
            // The values come back as encoded buffers in attribute order; that order matters
            // because the digest below is fed in sequence.
            if (listOfValuesForCertRefs == null || listOfValuesForCertRefs.size() == 0) {
                throw new SignaturePolicyException(CAN_NOT_FIND_CERTIFICATE_REFS_EXCEPTION, this.getClass().getCanonicalName(), "Can not find the CertificateRefs attribute from the CMS signerInfo unsigned attributes");
            }
            /**
             * Extract all values of the RevocationRefsAttr attribute from the
             * cmsSignerInfo
             */
            List<Buffer> listOfValuesForRevRefs = cmsSignerInfoSignature.getAttributeInUnsigned("1 2 840 113549 1 9 16 2 22");
            // Both reference attributes must exist for the imprint to be rebuilt, so either one
            // missing ends validation with an exception.
            if (listOfValuesForRevRefs == null || listOfValuesForRevRefs.size() == 0) {
                throw new SignaturePolicyException(CAN_NOT_FIND_REVOCATION_REFS_EXCEPTION, this.getClass().getCanonicalName(), "Can not find the RevocationRefs attribute from the CMS signerInfo unsigned attributes");
            }

            /**
             * Create the digested value for the Cert and CRL Timestamping Token
             */
            MessageDigest md = MessageDigest.getInstance((AlgorithmUtil.convertToHashAlgorithm(signerInfo.getDigestAlgorithm().getOid())));
            // The imprint is the signer's digest algorithm over the certificate reference values
            // followed by the revocation reference values: with cert refs A and B and one rev ref
            // C, the digest sees A, B, C. processCertCRLTimestamp feeds the same buffers in the
            // same order with the same convertToHashAlgorithm mapping, which is what lets a token
            // requested there verify here.
            Iterator<Buffer> itValues = listOfValuesForCertRefs.iterator();
            while (itValues.hasNext()) {
                Buffer buffer = itValues.next();
                md.update(buffer.get());
            }
            itValues = listOfValuesForRevRefs.iterator();
            while (itValues.hasNext()) {
                Buffer buffer = itValues.next();
                md.update(buffer.get());
            }
            /**
             * Finally the digested data to be timestamp
             */
            Buffer hashed = new Buffer(md.digest());

            /**
             * Extract all values of the CertCRLTimestampingAttr attribute from
             * cmsSignerInfo
             */
            List<Buffer> listOfValuesForCertCRLTimestamp = cmsSignerInfoSignature.getAttributeInUnsigned("1 2 840 113549 1 9 16 2 26");
            // Without the timestamp attribute there is nothing to check, so this throws even
            // though the references were found.
            if (listOfValuesForCertCRLTimestamp == null || listOfValuesForCertCRLTimestamp.size() == 0) {
                throw new SignaturePolicyException(CAN_NOT_FIND_CERTCRLTIMESTAMPING_EXCEPTION, this.getClass().getCanonicalName(), "Can not find the CertCRLTimestamping attribute from the CMS signerInfo unsigned attributes");
            }
            /**
             * Concatenate the CertCRLTimestamping attribute values
             */
            Buffer certCRL = new Buffer();
            // Every value of the timestamp attribute is appended into one buffer, which is then
            // validated as a single token.
            itValues = listOfValuesForCertCRLTimestamp.iterator();
            while (itValues.hasNext()) {
                Buffer buffer = itValues.next();
                certCRL.addAll(buffer);
            }
            /**
             * Create the TSPValidator
             */
            TSPValidator tspValidator = new TSPValidator();
            // tstInfo starts empty and is passed as an out parameter; the checks below read the
            // token's certificates, CRLs and TSA SignerInfo from it.
            TSTInfo tstInfo = new TSTInfo();
            /**
             * Validate the certCRLTimestamping attribute value
             */
            if (!tspValidator.validateTimestampingToken(hashed, certCRL, tstInfo, errorList)) {
                // A token that does not match the imprint ends validation here with false; this
                // class adds no error code of its own, so any reason is whatever TSPValidator
                // added to errorList.
                return false;
            }

            // From here on every check runs and clears ret on failure, so one call can report
            // several TSA problems.
            boolean ret = true;

            /**
             * Alg & Lenght against the Signature Policy
             */
            AlgAndLengthType algAndLength = new AlgAndLengthType();
            // The algorithm id and key size come from the outer SignerInfo, computed the same way
            // as for the signer, and are checked under the Signer rules group.
            algAndLength.setAlgId(AlgorithmUtil.convertToSignatureAndDigestAlgorithm(signerInfo.getSignatureAlgorithm().getOid(), signerInfo.getDigestAlgorithm().getOid()));
            Object signerKey = signerInfo.getSignerIdentifier().getPublicKey();
            int keySize = (signerKey instanceof ECPublicKey) ? ((ECPublicKey) signerKey).getParams().getOrder().bitLength() : ((RSAPublicKey) signerKey).getModulus().bitLength();
            algAndLength.setMinKeyLength(BigInteger.valueOf(keySize));
            if (!signaturePolicyCAdES.isAlgAndLengthOkInCommonRules(algAndLength, com.cs.espolicy.types.ValidationRulesGroupTypes.Signer)) {
                errorList.addError(CERT_CRL_TIMESTAMPING_ALG_AND_LENGTH_ERROR, "Algorithm or Key Size is not valid against the Signature Policy for the Cert and CRL Timestamping", "Check the algorithm and key size", this.getClass().getCanonicalName());
                ret = false;
            }

            /**
             * Collect certificates from TSTInfo
             */
            if (tstInfo.getListOfCertificateChoices() == null || tstInfo.getListOfCertificateChoices().size() == 0) {
                // Path building needs the TSA certificates from the token, so an empty set returns
                // at once with ret false.
                errorList.addError(TST_INFO_SIGNER_CERTIFICATE_IS_EMPTY_ERROR, "Can not collect the TSA signer Certificate from the TimestampingToken", "The signatureTimestampingToken is invalid", this.getClass().getCanonicalName());
                ret = false;
                return ret;
            }

            /**
             * Build the TrustPoint for certCRL TSA certificates validation
             */
            List<X509Certificate> listOfTrustTSA = new ArrayList<X509Certificate>();
            // Trust points for this check are the policy's TSA list, decoded the same way as the
            // CA trust points in validateForSigner.
            Collection<CertificateTrustPointType> collOfTrustRootsTSA = signaturePolicyCAdES.getCollOfCertTrustPointForTSAInCommonRules();
            Iterator<CertificateTrustPointType> itTrustRootsTSA = collOfTrustRootsTSA.iterator();
            while (itTrustRootsTSA.hasNext()) {
                CertificateTrustPointType trustPoint = itTrustRootsTSA.next();
                /**
                 * TrustPoint decode the content
                 */
                String caRootPEM = new String(trustPoint.getTrustPoint());
                X509CertificateHandlerSun x509 = new X509CertificateHandlerSun();
                try {
                    if (!x509.loadFromBase64(caRootPEM, errorList)) {
                        // A bad trust point is recorded and the loop continues; a decoding
                        // exception aborts with SignaturePolicyException.
                        errorList.addError(CAN_NOT_DECODE_CA_ROOT_ERROR, "Can not decode the Trusted Point Certificate", "The signature Policy is in wrong format", this.getClass().getCanonicalName());
                        ret = false;
                    }
                } catch (X509CertificateHandlerException ex) {
                    Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
                    throw new SignaturePolicyException(ex);
                }
                listOfTrustTSA.add(x509.getX509Certificate());
            }

            /**
             * Create a KeyStore containing the trustPoints
             */
            KeyStore keyStoreMostTrustedTSAs = null;
            if (listOfTrustTSA.size() > 0) {
                try {
                    // A conversion failure is fatal here as in the other validators: it is logged
                    // and rethrown.
                    keyStoreMostTrustedTSAs = KeyStoreUtil.convertToKeyStore(listOfTrustTSA);
                } catch (CertificateReposHandlerException ex) {
                    Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
                    throw new SignaturePolicyException(ex);
                }
            }

            /**
             * From TSTInfo collect all certificates and create a the list of
             * X509Certificates
             */
            List<X509Certificate> listOfCertificates = new ArrayList<X509Certificate>();
            // Certificates from the CertCRL token, not from the SignedData, form the pool for the
            // TSA path.
            Iterator<CertificateChoice> itCertificateChoices = tstInfo.getListOfCertificateChoices().iterator();
            while (itCertificateChoices.hasNext()) {
                CertificateChoice certChoice = itCertificateChoices.next();
                X509Certificate x509Cert = (X509Certificate) certChoice.getCertificate();
                if (x509Cert != null) {
                    listOfCertificates.add(x509Cert);
                }
            }

            /**
             * Always must check the revocation validation of TSA
             */
            if (!validateCertRevocationRequirementsForTSA(signaturePolicyCAdES, tstInfo.getListOfRevocationChoices(), tstInfo.getSignerInfo(), listOfCertificates, keyStoreMostTrustedTSAs, errorList)) {
                // Adds no error code here; when the path check fails,
                // validateCertRevocationRequirements has already recorded
                // CACERT_REVOCATION_VALIDATION_ERROR. When the policy sets no TSA revocation
                // requirement, the check is skipped and passes.
                ret = false;
            }
            /**
             * Check the Certificate Policy constraints
             */
            if (!validateCertificatePoliciesForTSA(signerInfo, signaturePolicyCAdES, errorList)) {
                // The detail code from validateCertificatePolicies is added first, and this
                // summary code after it.
                errorList.addError(CERT_CRL_TIMESTAMPING_CMS_CERT_POLICIES_FOR_TSA_ERROR, "Some TSA Certificate has a Certificate Policy not compliancy with the Signature Policy for the Cert and CRL Timestamping", "Check the CMS and Signature Policy", this.getClass().getCanonicalName());
                ret = false;
            }
            return ret;
        } catch (TSPException ex) {
            // Checked exceptions from timestamp parsing, digest lookup and CMS attribute access
            // are logged and rethrown as SignaturePolicyException, so callers deal with a single
            // exception type.
            Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ex);
        } catch (CMSException ex) {
            Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ex);
        }
    }

    /**
     *
     * @param signerInfo
     * @param signaturePolicyCAdES
     * @param errorList
     * @return
     */
    private boolean validateForSignerESCTimestamping(SignerInfo signerInfo,
            ISignaturePolicyCAdES signaturePolicyCAdES,
            IErrorList errorList) throws SignaturePolicyException {
        // Rebuilds the ESC imprint from the signature value and the four reference and value
        // attributes, validates the stored ESC token against it, then checks the TSA, the presence
        // of certificate references, and the stored certificate and revocation values. As in the
        // CertCRL validator, missing attributes throw rather than add errors, while failed checks
        // after the token is accepted accumulate in ret.
        try {
            /**
             * Create the CMSSignerInfoSignature for getting all in need for
             * ESCTimestamping
             */
            CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
            /**
             * Extract all values of the CertificateRefAttr attribute from the
             * cmsSignerInfo
             */
            List<Buffer> listOfValuesForCertRefs = cmsSignerInfoSignature.getAttributeInUnsigned("1 2 840 113549 1 9 16 2 21");
            if (listOfValuesForCertRefs == null || listOfValuesForCertRefs.size() == 0) {
                // The ESC imprint covers references and values together, so each of the four
                // attributes is required before hashing starts.
                throw new SignaturePolicyException(CAN_NOT_FIND_CERTIFICATE_REFS_EXCEPTION, this.getClass().getCanonicalName(), "Can not find the CertificateRefs attribute from the CMS signerInfo unsigned attributes");
            }
            /**
             * Extract all values of the RevocationRefsAttr attribute from the
             * cmsSignerInfo
             */
            List<Buffer> listOfValuesForRevRefs = cmsSignerInfoSignature.getAttributeInUnsigned("1 2 840 113549 1 9 16 2 22");
            if (listOfValuesForRevRefs == null || listOfValuesForRevRefs.size() == 0) {
                throw new SignaturePolicyException(CAN_NOT_FIND_REVOCATION_REFS_EXCEPTION, this.getClass().getCanonicalName(), "Can not find the RevocationRefs attribute from the CMS signerInfo unsigned attributes");
            }
            /**
             * Extract all values of the CertificatesValuesAttr attribute from
             * the cmsSignerInfo
             */
            List<Buffer> listOfValuesForCertValues = cmsSignerInfoSignature.getAttributeInUnsigned("1 2 840 113549 1 9 16 2 23");
            if (listOfValuesForCertValues == null || listOfValuesForCertValues.size() == 0) {
                // Certificate values are needed both for the imprint and later by
                // validateCertificateAndRevocationValues, which builds the signer path from them.
                throw new SignaturePolicyException(CAN_NOT_FIND_CERTIFICATE_VALUES_EXCEPTION, this.getClass().getCanonicalName(), "Can not find the CertificateValues attribute from the CMS signerInfo unsigned attributes");
            }
            /**
             * Extract all values of the RevocationValuesAttr attribute from the
             * cmsSignerInfo
             */
            List<Buffer> listOfValuesForRevValues = cmsSignerInfoSignature.getAttributeInUnsigned("1 2 840 113549 1 9 16 2 24");
            if (listOfValuesForRevValues == null || listOfValuesForRevValues.size() == 0) {
                throw new SignaturePolicyException(CAN_NOT_FIND_REVOCATION_VALUES_EXCEPTION, this.getClass().getCanonicalName(), "Can not find the RevocationValues attribute from the CMS signerInfo unsigned attributes");
            }

            /**
             * Build the hashed for digesting all values:
             *
             * SignatureValue + CompleteCertificateRefs +
             * CompleteRevocationRefs +
             * CertificateValues + RevocationValues
             */
            Buffer signature = signerInfo.getSignature();
            // The digest algorithm is the signer's, mapped with convertToJavaHashAlgorithm, the
            // same mapping processESCTimestamp uses when the token is requested.
            MessageDigest md = MessageDigest.getInstance((AlgorithmUtil.convertToJavaHashAlgorithm(signerInfo.getDigestAlgorithm().getOid())));
            // The raw signature value goes first, then cert refs, rev refs, cert values and rev
            // values, each list in attribute order. processESCTimestamp feeds exactly this
            // sequence, and moving any block yields a different digest that no issued token
            // matches.
            md.update(signature.get());
            Iterator<Buffer> itValues = listOfValuesForCertRefs.iterator();
            while (itValues.hasNext()) {
                Buffer buffer = itValues.next();
                md.update(buffer.get());
            }
            itValues = listOfValuesForRevRefs.iterator();
            while (itValues.hasNext()) {
                Buffer buffer = itValues.next();
                md.update(buffer.get());
            }
            itValues = listOfValuesForCertValues.iterator();
            while (itValues.hasNext()) {
                Buffer buffer = itValues.next();
                md.update(buffer.get());
            }
            itValues = listOfValuesForRevValues.iterator();
            while (itValues.hasNext()) {
                Buffer buffer = itValues.next();
                md.update(buffer.get());
            }
            /**
             * Finally the digested data to be timestamp
             */
            Buffer hashed = new Buffer(md.digest());

            /**
             * Extract all values from the cmsSignerInfo, the ESCTimestampAttr
             * attribute(is one)
             */
            List<Buffer> listOfValuesForESCTimestamp = cmsSignerInfoSignature.getAttributeInUnsigned("1 2 840 113549 1 9 16 2 25");
            // No ESC timestamp attribute means nothing to verify, so this throws with an exception
            // code even though every other attribute was found.
            if (listOfValuesForESCTimestamp == null || listOfValuesForESCTimestamp.size() == 0) {
                throw new SignaturePolicyException(CAN_NOT_FIND_CERTCRLTIMESTAMPING_EXCEPTION, this.getClass().getCanonicalName(), "Can not find the CertCRLTimestamping attribute from the CMS signerInfo unsigned attributes");
            }
            // All values of the ESC attribute are concatenated and validated as one token.
            Buffer esc = new Buffer();
            itValues = listOfValuesForESCTimestamp.iterator();
            while (itValues.hasNext()) {
                Buffer buffer = itValues.next();
                esc.addAll(buffer);
            }

            /**
             * Build the TSPValidator for validation of ESC
             * timestamping attribute value
             */
            TSPValidator tspValidator = new TSPValidator();
            // Filled by validateTimestampingToken and then handed to validateTSAAgainstPolicy,
            // which reads the TSA certificates and CRLs from it.
            TSTInfo tstInfo = new TSTInfo();
            /**
             * Validate the ESC timestamping attribute value
             */
            if (!tspValidator.validateTimestampingToken(hashed, esc, tstInfo, errorList)) {
                // Unlike the CertCRL validator, a rejected ESC token also adds
                // ESC_TIMESTAMPING_VALIDATION_ERROR here, after whatever TSPValidator recorded.
                errorList.addError(ESC_TIMESTAMPING_VALIDATION_ERROR, "The Signature Policy requires a ESC Timestamping Token issued by a validy TSA", "Check the TSA for the ESC timestamping token", this.getClass().getCanonicalName());
                return false;
            }

            boolean ret = true;

            /**
             * Check against the Signature Policy if the presence of TSA is
             * validy
             */
            if (!validateTSAAgainstPolicy(signerInfo, tstInfo, signaturePolicyCAdES, errorList)) {
                // Algorithm, TSA certificates, TSA revocation and TSA certificate policies are
                // checked here with the data from the ESC token.
                ret = false;
            }
            /**
             * Check if the CertificateRefs are present in the unsigned attributes
             */
            if (!validateCertificateAndRevocationRefs(signerInfo, signaturePolicyCAdES, errorList)) {
                // Only the certificate references attribute is parsed here; the revocation
                // references were already required above before hashing.
                ret = false;
            }
            /**
             * Check if the CertificateValues and RevocationValues are present
             * in the unsigned attributes and validate them
             */
            if (!validateCertificateAndRevocationValues(signerInfo, signaturePolicyCAdES, errorList)) {
                // Validates the signer path built only from the stored certificate and revocation
                // values rather than from the SignedData sets.
                ret = false;
            }
            return ret;
        } catch (TSPException ex) {
            Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ex);
        } catch (CMSException ex) {
            Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ex);
        }
    }

    /**
     *
     * @param signerInfo
     * @param signaturePolicyCAdES
     * @param errorList
     * @return
     */
    private boolean validateForSignerArchiveTimestamping(SignerInfo signerInfo,
            ISignaturePolicyCAdES signaturePolicyCAdES,
            IErrorList errorList) {
        return true;
    }

    /**
     *
     * @param signerInfo
     * @param signaturePolicyCAdES
     * @param errorList
     * @throws SignaturePolicyException
     */
    public void processForSigner(SignerInfo signerInfo,
            ISignaturePolicyCAdES signaturePolicyCAdES,
            IErrorList errorList) throws SignaturePolicyException {
        // Adds only signed attributes. The unsigned ones are added by
        // processForSignerAfterSignature, whose ESC and archive hashes read the signature value
        // and the encoded SignerInfo, so this call belongs before signing and that one after.
        processForSignerSignedAttributes(signerInfo, signaturePolicyCAdES, errorList);
    }

    /**
     *
     * @param signerInfo
     * @param signaturePolicyCAdES
     * @param errorList
     * @throws SignaturePolicyException
     */
    public void processForSignerSignedAttributes(SignerInfo signerInfo,
            ISignaturePolicyCAdES signaturePolicyCAdES,
            IErrorList errorList) throws SignaturePolicyException {
        /**
         * Get from SIgnature Policy all Mandated Attributes
         */
        Collection<String> collOfMandatedAttribs = signaturePolicyCAdES.getCollOfMandatedAttributesAsSignedInCommonRulesSignerAndVerifier();
        // Walks the OIDs the policy mandates as signed attributes and adds each one the code knows
        // how to build, unless the SignerInfo already has it. Mandated OIDs that match no branch
        // are left untouched and will be reported missing by validateSignerSignedAttributes.
        Iterator<String> itMandatedAttribubs = collOfMandatedAttribs.iterator();
        while (itMandatedAttribubs.hasNext()) {
            String oid = itMandatedAttribubs.next();
            try {
                /**
                 * For every Mandated Attribute check if was added in CMS
                 */
                CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
                // A fresh wrapper over the same SignerInfo is created for each OID, and the
                // presence checks below read signerInfo.getSignedAttributes() directly rather than
                // through the wrapper.
                CSASN1ObjectIdentifier signedAttributeOid = new CSASN1ObjectIdentifier(oid);
                // A null or empty content type counts as absent and causes the fixed content type
                // below to be added; an existing one is kept as it is.
                if (signedAttributeOid.compare("1 2 840 113549 1 9 3")) {
                    String contentType = null;
                    if (signerInfo.getSignedAttributes() != null && !signerInfo.getSignedAttributes().isEmpty()) {
                        contentType = cmsSignerInfoSignature.extractContentTypeFromAttributes(signerInfo.getSignedAttributes());
                    }
                    if (contentType == null || contentType.isEmpty()) {
                        cmsSignerInfoSignature.addContentType("1 2 840 113549 1 7 1");
                    }
                }
                // A null or zero-length digest counts as absent; addMessageDigest is then called
                // with no argument, so whatever value it writes comes from the wrapper.
                if (signedAttributeOid.compare("1 2 840 113549 1 9 4")) {
                    Buffer messageDigest = null;
                    if (signerInfo.getSignedAttributes() != null && !signerInfo.getSignedAttributes().isEmpty()) {
                        messageDigest = cmsSignerInfoSignature.extractMessageDigestFromAttributes(signerInfo.getSignedAttributes());
                    }
                    if (messageDigest == null || messageDigest.size() == 0) {
                        cmsSignerInfoSignature.addMessageDigest();
                    }
                }
                // Only a null time triggers an add; any signing time already present is kept.
                if (signedAttributeOid.compare("1 2 840 113549 1 9 5")) {
                    Date signingTime = null;
                    if (signerInfo.getSignedAttributes() != null && !signerInfo.getSignedAttributes().isEmpty()) {
                        signingTime = cmsSignerInfoSignature.extractSigningTimeFromAttributes(signerInfo.getSignedAttributes());
                    }
                    if (signingTime == null) {
                        cmsSignerInfoSignature.addSigningTime();
                    }
                }
                if (signedAttributeOid.compare("1 2 840 113549 1 9 16 2 15")) {
                    // Added without first checking for an existing policy identifier, from the
                    // policy's OID, the OID of its hash algorithm, the hash of its ASN.1 form and
                    // its URL, so the signature names exactly the policy object passed in.
                    cmsSignerInfoSignature.addSignaturePolicyIdentifier(signaturePolicyCAdES.getPolicyOID(), signaturePolicyCAdES.getHashOfPolicyOID(), new Buffer(signaturePolicyCAdES.getHashOfPolicyASN1InBytes()), signaturePolicyCAdES.getSignaturePolicyURL());
                }
                if (signedAttributeOid.compare("1 2 840 113549 1 9 16 2 12")) {
                    // Looks for an existing signing-certificate attribute and adds the first form
                    // only when none is returned.
                    SigningCertificate signingCertificate = null;
                    if (signerInfo.getSignedAttributes() != null && !signerInfo.getSignedAttributes().isEmpty()) {
                        signingCertificate = cmsSignerInfoSignature.extractSigningCertificateFromAttributes(signerInfo.getSignedAttributes());
                    }
                    if (signingCertificate == null) {
                        cmsSignerInfoSignature.addSigningCertificate();
                    }
                }
                if (signedAttributeOid.compare("1 2 840 113549 1 9 16 2 47")) {
                    // Uses the same extractor as the branch above, so the second form is added
                    // only when extractSigningCertificateFromAttributes returns null.
                    SigningCertificate signingCertificate = null;
                    if (signerInfo.getSignedAttributes() != null && !signerInfo.getSignedAttributes().isEmpty()) {
                        signingCertificate = cmsSignerInfoSignature.extractSigningCertificateFromAttributes(signerInfo.getSignedAttributes());
                    }
                    if (signingCertificate == null) {
                        cmsSignerInfoSignature.addSigningCertificateV2();
                    }
                }
            } catch (CMSException ex) {
                // A CMS failure on any OID stops the loop, so attributes for later OIDs are not
                // added; those already added remain.
                Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
                throw new SignaturePolicyException(ex);
            }
        }
    }

    /**
     *
     * @param signerInfo
     * @param listOfCertificateChoices
     * @param listOfRevocationChoices
     * @param signaturePolicyCAdES
     * @param tsaProtocol
     * @param errorList
     * @throws SignaturePolicyException
     */
    public void processForSignerUnsignedAttributes(SignerInfo signerInfo,
            List<CertificateChoice> listOfCertificateChoices,
            List<RevocationChoice> listOfRevocationChoices,
            ISignaturePolicyCAdES signaturePolicyCAdES,
            TSAProtocol tsaProtocol,
            IErrorList errorList) throws SignaturePolicyException {
        /**
         * Get from SIgnature Policy all Mandated Attributes
         */
        Collection<String> collOfMandatedAttribs = signaturePolicyCAdES.getCollOfMandatedAttributesAsUnsignedInCommonRulesSignerAndVerifier();
        /**
         * Get all CA certificates for certificateRefs
         */
        List<Certificate> listOfCerts = new ArrayList<Certificate>();
        // Only certificates for which X509CertificateUtil.isCA is true go into the references and
        // values, so end-entity certificates from the set are left out of both.
        Iterator<CertificateChoice> itCertificateChoice = listOfCertificateChoices.iterator();
        while (itCertificateChoice.hasNext()) {
            CertificateChoice certificateChoice = itCertificateChoice.next();
            Certificate cert = certificateChoice.getCertificate();
            if (X509CertificateUtil.isCA(cert)) {
                listOfCerts.add(cert);
            }
        }
        // Unlike the signed pass, most branches here add their attribute without checking whether
        // it exists; only the ESC and archive branches test for an existing ESC timestamp.
        Iterator<String> itMandatedAttribubs = collOfMandatedAttribs.iterator();
        while (itMandatedAttribubs.hasNext()) {
            String oid = itMandatedAttribubs.next();
            try {
                /**
                 * For every Mandated Attribute check if was added in CMS
                 */
                CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
                CSASN1ObjectIdentifier signedAttributeOid = new CSASN1ObjectIdentifier(oid);
                // The references are built from the CA list gathered above and from the revocation
                // choices as passed in.
                if (signedAttributeOid.compare("1 2 840 113549 1 9 16 2 21")) {
                    cmsSignerInfoSignature.addCertificateRefs(listOfCerts);
                }
                if (signedAttributeOid.compare("1 2 840 113549 1 9 16 2 22")) {
                    cmsSignerInfoSignature.addRevocationRefs(listOfRevocationChoices);
                }
                // processCertCRLTimestamp reads the references back from the unsigned attributes
                // and throws if they are absent, so both add calls must come before it. If the
                // policy also mandates the reference OIDs themselves, their own branches call the
                // same add methods again.
                if (signedAttributeOid.compare("1 2 840 113549 1 9 16 2 26")) {
                    /**
                     * First add CA certificateRefs values in unsigned then
                     * revocationRefs values in unsigned
                     */
                    cmsSignerInfoSignature.addCertificateRefs(listOfCerts);
                    cmsSignerInfoSignature.addRevocationRefs(listOfRevocationChoices);
                    /**
                     * Call and process the TSA for getting the timestamp
                     */
                    Buffer tst = processCertCRLTimestamp(signerInfo, tsaProtocol, errorList);
                    // A null token means TSPValidator rejected the response; the exception carries
                    // the accumulated error text so the caller sees why.
                    if (tst == null) {
                        throw new SignaturePolicyException(PROCESS_CRLTIMESTAMP_EXCEPTION, this.getClass().getCanonicalName(), errorList.getErrorsAsString());
                    }
                    /**
                     * Add the timestamping token as CertCRLTimestamping
                     */
                    cmsSignerInfoSignature.addCertAndCRLRefsTimestamp(tst);
                }
                if (signedAttributeOid.compare("1 2 840 113549 1 9 16 2 23")) {
                    // Certificate values are built from the same CA-only list as the references.
                    cmsSignerInfoSignature.addCertificateValues(listOfCerts);
                }
                if (signedAttributeOid.compare("1 2 840 113549 1 9 16 2 24")) {
                    cmsSignerInfoSignature.addRevocationValues(listOfRevocationChoices);
                }
                // Skipped when an ESC timestamp already exists, so repeated calls do not request a
                // second token. Otherwise references and values go in first, because
                // processESCTimestamp hashes all four attributes and throws if any is missing.
                if (signedAttributeOid.compare("1 2 840 113549 1 9 16 2 25")) {
                    if (!cmsSignerInfoSignature.findAttributeInUnsigned("1 2 840 113549 1 9 16 2 25")) {
                        /**
                         * First must add CertificatesRefs in unsigned then
                         * revocationRefs in unsigned
                         */
                        cmsSignerInfoSignature.addCertificateRefs(listOfCerts);
                        cmsSignerInfoSignature.addRevocationRefs(listOfRevocationChoices);
                        cmsSignerInfoSignature.addCertificateValues(listOfCerts);
                        cmsSignerInfoSignature.addRevocationValues(listOfRevocationChoices);
                        /**
                         * Call the tsaProtocol of ESC Timestamping
                         */
                        Buffer tst = processESCTimestamp(signerInfo, tsaProtocol, errorList);
                        // A rejected TSA response becomes PROCESS_ESCTIMESTAMP_EXCEPTION with the
                        // collected error text.
                        if (tst == null) {
                            throw new SignaturePolicyException(PROCESS_ESCTIMESTAMP_EXCEPTION, this.getClass().getCanonicalName(), errorList.getErrorsAsString());
                        }
                        /**
                         * Timestamping processed, now can add
                         * in unsigned attributes
                         */
                        cmsSignerInfoSignature.addESCTimestamp(tst);

                    }
                }
                if (signedAttributeOid.compare("1 2 840 113549 1 9 16 2 27")) {
                    // Creates the ESC layer first when it is absent, with the same steps as the
                    // branch above, so the archive timestamp is requested over a SignerInfo that
                    // already carries one.
                    if (!cmsSignerInfoSignature.findAttributeInUnsigned("1 2 840 113549 1 9 16 2 25")) {
                        /**
                         * First must add CertificatesRefs in unsigned then
                         * revocationRefs in unsigned
                         */
                        cmsSignerInfoSignature.addCertificateRefs(listOfCerts);
                        cmsSignerInfoSignature.addRevocationRefs(listOfRevocationChoices);
                        cmsSignerInfoSignature.addCertificateValues(listOfCerts);
                        cmsSignerInfoSignature.addRevocationValues(listOfRevocationChoices);
                        /**
                         * Call the tsaProtocol of ESC Timestamping
                         */
                        Buffer tst = processESCTimestamp(signerInfo, tsaProtocol, errorList);
                        if (tst == null) {
                            throw new SignaturePolicyException(PROCESS_ESCTIMESTAMP_EXCEPTION, this.getClass().getCanonicalName(), errorList.getErrorsAsString());
                        }
                        /**
                         * Timestamping processed, now can add
                         * in unsigned attributes
                         */
                        cmsSignerInfoSignature.addESCTimestamp(tst);

                    }
                    // The archive token is requested on every call, even if one already exists,
                    // and is added only when the TSA response passes validation; a null result
                    // raises PROCESS_ARCHIVETIMESTAMP_EXCEPTION with the error text.
                    Buffer tst = processArchiveTimestamp(signerInfo, tsaProtocol, listOfCertificateChoices, listOfRevocationChoices, signaturePolicyCAdES, errorList);
                    if (tst != null) {
                        cmsSignerInfoSignature.addArchiveTimestamp(tst);
                    } else {
                        throw new SignaturePolicyException(PROCESS_ARCHIVETIMESTAMP_EXCEPTION, this.getClass().getCanonicalName(), errorList.getErrorsAsString());
                    }
                }
            } catch (CMSException ex) {
                // A CMS failure for any OID stops the loop; attributes added for earlier OIDs stay
                // on the SignerInfo.
                Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
                throw new SignaturePolicyException(ex);
            }
        }
    }

    /**
     *
     * @param signerInfo
     * @param signaturePolicyCAdES
     * @param errorList
     * @return
     * @throws SignaturePolicyException
     */
    public boolean validateSignerAttributes(SignerInfo signerInfo,
            ISignaturePolicyCAdES signaturePolicyCAdES,
            IErrorList errorList) throws SignaturePolicyException {
        // Both checks run before the results are combined, so missing signed and missing unsigned
        // attributes are reported in the same call instead of only the first group.
        boolean retSigned = validateSignerSignedAttributes(signerInfo, signaturePolicyCAdES, errorList);
        boolean retUnSigned = validateSignerUnsignedAttributes(signerInfo, signaturePolicyCAdES, errorList);
        if (retSigned && retUnSigned) {
            return true;
        }
        return false;
    }

    /**
     *
     * @param signerInfo
     * @param signaturePolicyCAdES
     * @param errorList
     * @return
     * @throws SignaturePolicyException
     */
    public boolean validateSignerSignedAttributes(SignerInfo signerInfo,
            ISignaturePolicyCAdES signaturePolicyCAdES,
            IErrorList errorList) throws SignaturePolicyException {
        // Presence only: an attribute counts as found if any signed attribute carries the mandated
        // OID, whatever its value.
        boolean ret = true;
        /**
         * Get from Signature Policy all Mandated Attributes
         */
        Collection<String> collOfMandatedAttribs = signaturePolicyCAdES.getCollOfMandatedAttributesAsSignedInCommonRulesSignerAndVerifier();
        Iterator<String> itMandatedAttribubs = collOfMandatedAttribs.iterator();
        while (itMandatedAttribubs.hasNext()) {
            boolean found = false;
            String oid = itMandatedAttribubs.next();
            CSASN1ObjectIdentifier signedAttributeOid = new CSASN1ObjectIdentifier(oid);
            List<Attribute> listOfAttributes = signerInfo.getSignedAttributes();
            for (Attribute attribute : listOfAttributes) {
                // compare tests the attribute's OID string against the mandated one; the first
                // match ends the scan.
                if (signedAttributeOid.compare(attribute.getOid())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                ret = false;
                // Each missing OID adds its own entry naming that OID, so two missing attributes
                // give two entries and a single false result.
                errorList.addError(MANDATED_SIGNED_ATTRIBUTE_NOT_IN_CMS_FOUND_ERROR, "The Mandated Signed Attributes was not found in the CMS SIgnerInfo as Signed Attribute: " + oid, "The atttribute is mandated: " + oid, this.getClass().getCanonicalName());
            }
        }
        return ret;
    }

    /**
     *
     * @param signerInfo
     * @param signaturePolicyCAdES
     * @param errorList
     * @return
     * @throws SignaturePolicyException
     */
    public boolean validateSignerUnsignedAttributes(SignerInfo signerInfo,
            ISignaturePolicyCAdES signaturePolicyCAdES,
            IErrorList errorList) throws SignaturePolicyException {
        // Unlike the signed check, presence is not enough for timestamp OIDs: the matching
        // validator runs and can clear ret even though the attribute was found.
        boolean ret = true;
        /**
         * Get from SIgnature Policy all Mandated Attributes
         */
        Collection<String> collOfMandatedAttribs = signaturePolicyCAdES.getCollOfMandatedAttributesAsUnsignedInCommonRulesSignerAndVerifier();
        Iterator<String> itMandatedAttribubs = collOfMandatedAttribs.iterator();
        while (itMandatedAttribubs.hasNext()) {
            boolean found = false;
            String oid = itMandatedAttribubs.next();
            CSASN1ObjectIdentifier signedAttributeOid = new CSASN1ObjectIdentifier(oid);
            // A SignerInfo with no unsigned attributes is treated as an empty list, so every
            // mandated OID is reported missing instead of failing on null.
            List<Attribute> listOfAttributes = signerInfo.getUnsignedAttrs() != null ? signerInfo.getUnsignedAttrs() : new ArrayList<Attribute>();
            for (Attribute attribute : listOfAttributes) {
                if (signedAttributeOid.compare(attribute.getOid())) {
                    found = true;
                    /**
                     * Validate the SignatureTimestampingToken
                     */
                    if (signedAttributeOid.compare("1 2 840 113549 1 9 16 2 14") && !validateForSignerSignatureTimestamping(signerInfo, signaturePolicyCAdES, errorList)) {
                        ret = false;
                    }
                    /**
                     * Validate the CertCRLTimestamping Token found in CMS
                     */
                    if (signedAttributeOid.compare("1 2 840 113549 1 9 16 2 26") && !validateForSignerCertCRLTimestamping(signerInfo, signaturePolicyCAdES, errorList)) {
                        ret = false;
                    }
                    /**
                     * Validate the ESC Timestamping Token found in CMS
                     */
                    if (signedAttributeOid.compare("1 2 840 113549 1 9 16 2 25") && !validateForSignerESCTimestamping(signerInfo, signaturePolicyCAdES, errorList)) {
                        ret = false;
                    }
                    /**
                     * Validate the ARCHIVE Timestamping Token found in CMS
                     */
                    if (signedAttributeOid.compare("1 2 840 113549 1 9 16 2 27") && !validateForSignerArchiveTimestamping(signerInfo, signaturePolicyCAdES, errorList)) {
                        ret = false;
                    }

                    // Stops at the first attribute with the mandated OID, so a repeated attribute
                    // is validated only once.
                    break;
                }
            }
            if (!found) {
                ret = false;
                errorList.addError(MANDATED_UNSIGNED_ATTRIBUTE_NOT_IN_CMS_FOUND_ERROR, "The Mandated Unsigned Attributes was not found in the CMS SignerInfo as Unsigned Attribute: " + oid, "The atttribute is mandated: " + oid, this.getClass().getCanonicalName());
            }
        }
        return ret;
    }

    /**
     * Check the presence of CA Certificate Policies OID in SignerCertificate if
     * Signature Policy has constraints for CA Certificate Policy
     *
     * @param signerInfo
     * @param signaturePolicyCAdES
     * @param errorList
     * @return
     * @throws SignaturePolicyException
     */
    private boolean validateCertificatePoliciesForCA(SignerInfo signerInfo,
            ISignaturePolicyCAdES signaturePolicyCAdES,
            IErrorList errorList) throws SignaturePolicyException {
        // Restricts the acceptable policy OIDs to those on the CA trust points.
        return validateCertificatePolicies(signerInfo, signaturePolicyCAdES, "CA", errorList);
    }

    /**
     * Check the presence of TSA Certificate Policies OID in SignerCertificate
     * if Signature Policy has constraints for TSA Certificate Policy
     *
     * @param signerInfo
     * @param signaturePolicyCAdES
     * @param errorList
     * @return
     * @throws SignaturePolicyException
     */
    private boolean validateCertificatePoliciesForTSA(SignerInfo signerInfo,
            ISignaturePolicyCAdES signaturePolicyCAdES,
            IErrorList errorList) throws SignaturePolicyException {
        // Restricts the acceptable policy OIDs to those on the TSA trust points.
        return validateCertificatePolicies(signerInfo, signaturePolicyCAdES, "TSA", errorList);
    }

    /**
     * Check the presence of Certificate Policies OID in SignerCertificate if
     * Signature Policy has constraints for the Certificate Policy
     *
     * @param signerInfo
     * @param signaturePolicyCAdES
     * @param type CA or TSA
     * @param errorList
     * @return
     * @throws SignaturePolicyException
     */
    private boolean validateCertificatePolicies(SignerInfo signerInfo,
            ISignaturePolicyCAdES signaturePolicyCAdES,
            String type,
            IErrorList errorList) throws SignaturePolicyException {

        // Gathers the acceptable policy OIDs from every trust point of the given kind, then
        // requires at least one policy OID of the signer certificate to match one of them. When no
        // trust point lists acceptable policies, the list stays empty and the check passes without
        // comparing anything.
        boolean ret = true;
        /**
         * Collection of ACCEPTABLEPolicy OID, one or more from Signature Policy
         */
        List<String> listOfCertificatePolicyOids = new ArrayList<String>();

        /**
         * Get the Trust Points based on type
         */
        Collection<CertificateTrustPointType> collOfTrustRoots = null;
        // The type string is matched case-insensitively, so "ca" and "Tsa" both work; any other
        // value throws TRUSTPOINT_NOT_SUPPORTED_YET_EXCEPTION.
        if (type.equalsIgnoreCase("CA")) {
            collOfTrustRoots = signaturePolicyCAdES.getCollOfCertTrustPointForCAInCommonRules();
        } else if (type.equalsIgnoreCase("TSA")) {
            collOfTrustRoots = signaturePolicyCAdES.getCollOfCertTrustPointForTSAInCommonRules();
        } else {
            throw new SignaturePolicyException(TRUSTPOINT_NOT_SUPPORTED_YET_EXCEPTION, this.getClass().getCanonicalName(), "The TrustPoint is not supported yet");
        }

        if (collOfTrustRoots == null) {
            // A policy with no trust point collection of that kind imposes no constraint.
            return true;
        }

        /**
         * Looking for Trust Points
         */
        Iterator<CertificateTrustPointType> itTrustRoots = collOfTrustRoots.iterator();
        while (itTrustRoots.hasNext()) {
            CertificateTrustPointType trustPoint = itTrustRoots.next();
            if (trustPoint.getAcceptablePolicySet() != null) {
                List<ObjectIdentifierType> listOfPolicyOIDs = trustPoint.getAcceptablePolicySet().getAcceptablePolicy();
                if (listOfPolicyOIDs != null) {
                    for (ObjectIdentifierType oidType : listOfPolicyOIDs) {
                        // The identifier from the XML policy goes through decToObjId and is stored
                        // as the string getValueAsString returns, so every acceptable OID in the
                        // list uses one notation.
                        CSASN1ObjectIdentifier asn1ObjectIdentifier = new CSASN1ObjectIdentifier(oidType.getIdentifier().getValue());
                        try {
                            asn1ObjectIdentifier.decToObjId();
                            listOfCertificatePolicyOids.add(asn1ObjectIdentifier.getValueAsString());
                        } catch (CSASN1Exception ex) {
                            Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
                            throw new SignaturePolicyException(ex);
                        }
                    }
                }
            }
        }
        // The certificate examined is the SignerInfo's signer certificate, whichever type was
        // requested.
        X509Certificate x509 = signerInfo.getSignerIdentifier().getSignerCertificate();

        try {
            // A missing certificate fails only when there is something to match against; with no
            // acceptable OIDs, nothing is compared.
            if (x509 == null && listOfCertificatePolicyOids.size() > 0) {
                ret = false;
                errorList.addError(SIGNER_CERTIFICATE_NOT_FOUND_ERROR, "The Signers Certificate not found in the CMS", "Can not find the signer Certificate", this.getClass().getCanonicalName());
                return ret;
            }
            X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun(x509);
            CollOfCertificatePolicies collOfCertificatePoliciesMapped = null;
            CollOfCertificatePolicies collOfCertificatePolicies = x509Handler.getCertificatePolicies(collOfCertificatePoliciesMapped);
            // found becomes true once any certificate policy matches any acceptable OID. With
            // certificate policies P1 and P2 and acceptable P2, the second outer pass matches and
            // the check passes; with P1 against acceptable P3, nothing matches and the error is
            // added.
            if (collOfCertificatePolicies != null && listOfCertificatePolicyOids.size() > 0) {
                boolean found = false;
                for (int i = 0; i < collOfCertificatePolicies.size(); i++) {
                    CertificatePolicy certificatePolicy = (CertificatePolicy) collOfCertificatePolicies.get(i);
                    String oidFromCert = certificatePolicy.getOid();
                    Iterator<String> itCertPolicyOIDsFromPolicy = listOfCertificatePolicyOids.iterator();
                    while (itCertPolicyOIDsFromPolicy.hasNext()) {
                        String oid = itCertPolicyOIDsFromPolicy.next();
                        // Each acceptable OID is converted again for every certificate policy, so
                        // the work grows as certificate policies times acceptable OIDs.
                        CSASN1ObjectIdentifier asn1ObjectIdentifier = new CSASN1ObjectIdentifier(oid);
                        asn1ObjectIdentifier.decToObjId();
                        if (asn1ObjectIdentifier.compare(oidFromCert)) {
                            found = true;
                            // Leaves only the inner loop; the outer loop keeps scanning, but found
                            // cannot go back to false.
                            break;
                        }
                    }
                }
                if (!found) {
                    ret = false;
                    errorList.addError(CERTIFICATION_POLICY_CONSTRAINTS_NOT_FOUND_IN_CMS_ERROR, "The Certificate is not compliancy with Certification Policy Constraint defined by the Signature Policy", "The Certificate is not compliancy", this.getClass().getCanonicalName());
                }
            } else if (listOfCertificatePolicyOids.size() > 0) {
                // Reached when getCertificatePolicies returns null while acceptable OIDs exist; it
                // fails with the same code as a non-matching certificate.
                ret = false;
                errorList.addError(CERTIFICATION_POLICY_CONSTRAINTS_NOT_FOUND_IN_CMS_ERROR, "The Certificate is not compliancy with Certification Policy Constraint defined by the Signature Policy", "The Certificate is not compliancy", this.getClass().getCanonicalName());
            }
            return ret;
        } catch (CSASN1Exception ex) {
            // OID parsing and certificate handling errors are logged and rethrown, so a malformed
            // policy OID aborts validation rather than counting as a mismatch.
            Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ex);
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ex);
        }
    }

    /**
     * Check the certificate revocation for CA certificates
     *
     * @param signaturePolicyCAdES
     * @param listOfRevocationChoices
     * @param signerInfo
     * @param listOfCertificates
     * @param keyStoreMostTrustedCAs
     * @param errorList
     * @return
     */
    private boolean validateCertRevocationRequirementsForCA(ISignaturePolicyCAdES signaturePolicyCAdES,
            List<RevocationChoice> listOfRevocationChoices,
            SignerInfo signerInfo, List<X509Certificate> listOfCertificates,
            KeyStore keyStoreMostTrustedCAs,
            IErrorList errorList) {
        boolean ret = true;
        // Path validation runs when either the end-certificate or the CA-certificate requirement
        // for CAs is one of the four check values; any other value skips it and the method returns
        // true. All four values lead to the same call, so the requirement decides whether the path
        // is checked, not how.
        if (signaturePolicyCAdES.getEndCertRevocationRequirementsForCAInCommonRules() == EnuRevReqType.CLRCHECK
                || signaturePolicyCAdES.getEndCertRevocationRequirementsForCAInCommonRules() == EnuRevReqType.OCSPCHECK
                || signaturePolicyCAdES.getEndCertRevocationRequirementsForCAInCommonRules() == EnuRevReqType.BOTHCHECK
                || signaturePolicyCAdES.getEndCertRevocationRequirementsForCAInCommonRules() == EnuRevReqType.EITHERCHECK
                || signaturePolicyCAdES.getCACertRevocationRequirementsForCAInCommonRules() == EnuRevReqType.CLRCHECK
                || signaturePolicyCAdES.getCACertRevocationRequirementsForCAInCommonRules() == EnuRevReqType.OCSPCHECK
                || signaturePolicyCAdES.getCACertRevocationRequirementsForCAInCommonRules() == EnuRevReqType.BOTHCHECK
                || signaturePolicyCAdES.getCACertRevocationRequirementsForCAInCommonRules() == EnuRevReqType.EITHERCHECK) {
            /**
             * the certificate path is validated against the CRLs, and against OCSP for the end
             * certificates that name a responder
             */
            if (!validateCertRevocationRequirements(listOfRevocationChoices, signerInfo, listOfCertificates, keyStoreMostTrustedCAs, errorList)) {
                ret = false;
            }
        }
        if (signaturePolicyCAdES.getCACertRevocationRequirementsForCAInCommonRules() != EnuRevReqType.OCSPCHECK
                && signaturePolicyCAdES.getCACertRevocationRequirementsForCAInCommonRules() == EnuRevReqType.EITHERCHECK) {
            /**
             * OCSP revocation checking is not performed
             */
        }

        return ret;
    }

    /**
     *
     * @param listOfRevocationChoices
     * @param signerInfo
     * @param listOfCertificates
     * @param keyStoreMostTrustedCAs
     * @param errorList
     * @return
     */
    private boolean validateCertRevocationRequirements(List<RevocationChoice> listOfRevocationChoices, SignerInfo signerInfo, List<X509Certificate> listOfCertificates, KeyStore keyStoreMostTrustedCAs, IErrorList errorList) {
        // Builds the signer path from the given certificates and validates it against the trust
        // store, passing CRLs when any exist. Every failure, returned or thrown, becomes
        // CACERT_REVOCATION_VALIDATION_ERROR and false; nothing is rethrown.
        boolean ret = true;
        List<X509CRL> listOfCRLs = new ArrayList<X509CRL>();

        // CRLs are taken from the revocation choices in list order. That list is the caller's: the
        // SignedData CRLs for a signer or the token's CRLs for a TSA.
        for (RevocationChoice revocationChoice : listOfRevocationChoices) {
            X509CRL crl = revocationChoice.getCrl();
            listOfCRLs.add(crl);
        }
        // The path is anchored at the signer certificate of the SignerInfo passed in, which for a
        // TSA check is the TSA's SignerInfo from the token.
        X509Certificate signerCert = signerInfo.getSignerIdentifier().getSignerCertificate();
        try {
            CertPath certPath = X509CertificateUtil.buildCertPath(listOfCertificates, signerCert);
            /**
             * Validate the path against the trusted CA certificates
             */
            CertificateValidator certValidator = new CertificateValidator(keyStoreMostTrustedCAs);
            // Without CRLs the two-argument validate is used, so the path is checked with no
            // revocation data; with CRLs they are passed to the three-argument form.
            if (listOfCRLs.isEmpty()) {
                if (certValidator.validate(certPath, errorList) != CertificateValidator.VALID) {
                    errorList.addError(CACERT_REVOCATION_VALIDATION_ERROR, "Can not validate the certificate path for the certificate", "Some certificate can not be validated", this.getClass().getCanonicalName());
                    ret = false;
                }
            } else if (certValidator.validate(certPath, listOfCRLs, errorList) != CertificateValidator.VALID) {
                errorList.addError(CACERT_REVOCATION_VALIDATION_ERROR, "Can not validate the certificate path for the certificate", "Some certificate can not be validated", this.getClass().getCanonicalName());
                ret = false;
            }
        } catch (CertificateValidatorException ex) {
            // Path-building and certificate-parsing errors share one code with an invalid path, so
            // the error list does not tell these causes apart.
            errorList.addError(CACERT_REVOCATION_VALIDATION_ERROR, "Can not validate the certificate path for the certificate", "Some certificate can not be validated", this.getClass().getCanonicalName());
            ret = false;
        } catch (X509CertificateHandlerException ex) {
            errorList.addError(CACERT_REVOCATION_VALIDATION_ERROR, "Can not validate the certificate path for the certificate", "Some certificate can not be validated", this.getClass().getCanonicalName());
            ret = false;
        }

        return ret;
    }

    /**
     *
     * @param signaturePolicyCAdES
     * @param signerInfo
     * @param errorList
     * @return
     */
    private boolean validateMandatedCertificateRef(ISignaturePolicyCAdES signaturePolicyCAdES,
            SignerInfo signerInfo,
            IErrorList errorList) {
        boolean ret = true;
        // Runs only when the policy mandates a reference to the signer certificate alone and not
        // to the full path; for a full-path mandate or no mandate, the method returns true without
        // reading the CMS.
        if (!signaturePolicyCAdES.isMandatedCertificateRefForFullPathInCommonRules() && signaturePolicyCAdES.isMandatedCertificateRefForSignerOnlyInCommonRules()) {

            CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
            try {
                // The signing-certificate attribute is read from the signed attributes; a null
                // result means the mandated reference is absent.
                SigningCertificate signingCertificate = cmsSignerInfoSignature.extractSigningCertificateFromAttributes(signerInfo.getSignedAttributes());
                if (signingCertificate == null) {
                    errorList.addError(MANDATED_CERTIFICATE_REF_FOR_SIGNER_ONLY_ERROR, "Can not extract the signing certificate from the signed attributes", "the CMS does not have the signing certificate", this.getClass().getCanonicalName());
                    ret = false;
                } else if (signerInfo.getSignerIdentifier().getSignerCertificate() != null) {
                    Buffer hashToCompare = null;
                    // The attribute's own hash algorithm is used when it names one, so a reference
                    // made with SHA-256 is recomputed with SHA-256; an absent or empty algorithm
                    // falls back to the thumbprint utility's default.
                    if (signingCertificate.getHashAlgorithm() != null && !signingCertificate.getHashAlgorithm().isEmpty()) {
                        hashToCompare = new Buffer(X509CertificateUtil.getThumbprint(signerInfo.getSignerIdentifier().getSignerCertificate(), AlgorithmUtil.convertToJavaHashAlgorithm(signingCertificate.getHashAlgorithm())));
                    } else {
                        hashToCompare = new Buffer(X509CertificateUtil.getThumbprint(signerInfo.getSignerIdentifier().getSignerCertificate()));
                    }
                    // Any difference means the attribute names a different certificate from the
                    // one that signed.
                    if (!signingCertificate.getHash().equals(hashToCompare)) {
                        errorList.addError(MANDATED_CERTIFICATE_REF_FOR_SIGNER_ONLY_IS_NOT_EQUALS_ERROR, "The signing certificate is not with signer certificate", "the CMS has a different signing certificate", this.getClass().getCanonicalName());
                        ret = false;
                    }
                } else if (signingCertificate.getIssuerAndSerial().getSerialNumber().compareTo(signerInfo.getSignerIdentifier().getSerialNumber()) != 0
                        || signingCertificate.getIssuerAndSerial().getSubjectDNasString().compareTo(signerInfo.getSignerIdentifier().getIssuerDNasString()) != 0) {
                    errorList.addError(MANDATED_CERTIFICATE_REF_FOR_SIGNER_ONLY_IS_NOT_EQUALS_ERROR, "The signing certificate is not with signer certificate", "the CMS has a different signing certificate", this.getClass().getCanonicalName());
                    ret = false;
                }
            } catch (X509CertificateHandlerException ex) {
                // Logged through java.util.logging, unlike the log4j calls elsewhere in the class,
                // and then recorded as an error instead of rethrown.
                java.util.logging.Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                errorList.addError(MANDATED_CERTIFICATE_REF_FOR_SIGNER_ONLY_ERROR, "Can not compute the signer certificate thumbprint", "the signing certificate can not be compared", this.getClass().getCanonicalName());
                ret = false;
            } catch (CMSException ex) {
                errorList.addError(MANDATED_CERTIFICATE_REF_FOR_SIGNER_ONLY_ERROR, "Can not extract the signing certificate from the signed attributes", "the CMS does not have the signing certificate", this.getClass().getCanonicalName());
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Checks that the certificate information the policy mandates is present and valid: either a
     * full path built from the supplied certificates, or the signer certificate alone with help
     * from the intermediate store. Errors are recorded, never thrown.
     */
    private boolean validateMandatedCertificateInfo(ISignaturePolicyCAdES signaturePolicyCAdES,
            SignerInfo signerInfo,
            List<X509Certificate> listOfCertificates,
            KeyStore keyStoreMostTrustedCAs,
            IErrorList errorList) {
        // The full-path mandate wins when the policy sets both, because of the else-if; with
        // neither set, the method returns true.
        boolean ret = true;
        /**
         * Check if Full Certification Path must be present in CMS
         */
        if (signaturePolicyCAdES.isMandatedCertificateInfoInCMSForFullPathInCommonRules()) {
            X509Certificate signerCert = signerInfo.getSignerIdentifier().getSignerCertificate();
            try {
                // The path is built only from the listed certificates plus the signer certificate,
                // so a CMS missing an intermediate fails here instead of borrowing it from the
                // intermediate store.
                CertPath certPath = X509CertificateUtil.buildCertPath(listOfCertificates, signerCert);
                /**
                 * Validate the path against the trusted CA certificates
                 */
                CertificateValidator certValidator = new CertificateValidator(keyStoreMostTrustedCAs);
                // This overload takes no CRLs; revocation is handled separately by
                // validateCertRevocationRequirementsForCA or its TSA counterpart.
                if (certValidator.validate(certPath, false, errorList) != CertificateValidator.VALID) {
                    errorList.addError(MANDATED_CERTIFICATE_INFO_FOR_FULL_PATH_VALIDATION_ERROR, "Can not validate the certificate path for the certificate", "the CMS does not have full certificattion path", this.getClass().getCanonicalName());
                    ret = false;
                }
            } catch (CertificateValidatorException ex) {
                // Build and parse failures get their own codes, 2 and 3, so the error list
                // distinguishes them from a path that was built but rejected.
                errorList.addError(MANDATED_CERTIFICATE_INFO_FOR_FULL_PATH_BUILD_PATH_ERROR, "Can not build the certificate path for the certificate", "the CMS does not have full certificattion path", this.getClass().getCanonicalName());
                ret = false;
            } catch (X509CertificateHandlerException ex) {
                errorList.addError(MANDATED_CERTIFICATE_INFO_FOR_FULL_PATH_CERTIFICATE_PARSER_ERROR, "Can not parser the certificates from the path", "the CMS does not have full certificattion path", this.getClass().getCanonicalName());
                ret = false;
            }
        } else if (signaturePolicyCAdES.isMandatedCertificateInfoInCMSForSignerOnlyInCommonRules()) {
            /**
             * Check if Signer Certificate must be only present in CMS
             */
            X509Certificate signerCert = signerInfo.getSignerIdentifier().getSignerCertificate();
            try {
                // With only the signer certificate mandated, there is no CMS path to build, so the
                // validator also gets this instance's intermediate-CA store besides the trust
                // points.
                CertificateValidator certValidator = new CertificateValidator(keyStoreMostTrustedCAs, this.keyStoreForIntermediateCAs);
                // Validity is tested at the current time, not at the signing time.
                if (certValidator.validate(new Date(), signerCert, false, true, errorList) != CertificateValidator.VALID) {
                    errorList.addError(MANDATED_CERTIFICATE_INFO_FOR_SIGNER_ONLY_VALIDATION_ERROR, "Can not validate the signer certificate", "the CMS does not have the signer certificate", this.getClass().getCanonicalName());
                    ret = false;
                }
            } catch (CertificateValidatorException ex) {
                errorList.addError(MANDATED_CERTIFICATE_INFO_FOR_SIGNER_ONLY_BUILD_PATH_ERROR, "Can not validate the certificate for the signer", "the CMS does not have the signer certificate", this.getClass().getCanonicalName());
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Check the certificate revocation for TSA certificates
     *
     * @param signaturePolicyCAdES
     * @param listOfRevocationChoices
     * @param signerInfo
     * @param listOfCertificates
     * @param keyStoreMostTrustedCAs
     * @param errorList
     * @return
     */
    private boolean validateCertRevocationRequirementsForTSA(ISignaturePolicyCAdES signaturePolicyCAdES,
            List<RevocationChoice> listOfRevocationChoices,
            SignerInfo signerInfo, List<X509Certificate> listOfCertificates,
            KeyStore keyStoreMostTrustedCAs,
            IErrorList errorList) {
        // Same logic as the CA variant, but it reads the policy's TSA revocation requirements, so
        // timestamp authorities can be held to different rules than signers.
        boolean ret = true;
        if (signaturePolicyCAdES.getEndCertRevocationRequirementsForTSAInCommonRules() == EnuRevReqType.CLRCHECK
                || signaturePolicyCAdES.getEndCertRevocationRequirementsForTSAInCommonRules() == EnuRevReqType.OCSPCHECK
                || signaturePolicyCAdES.getEndCertRevocationRequirementsForTSAInCommonRules() == EnuRevReqType.BOTHCHECK
                || signaturePolicyCAdES.getEndCertRevocationRequirementsForTSAInCommonRules() == EnuRevReqType.EITHERCHECK
                || signaturePolicyCAdES.getCACertRevocationRequirementsForTSAInCommonRules() == EnuRevReqType.CLRCHECK
                || signaturePolicyCAdES.getCACertRevocationRequirementsForTSAInCommonRules() == EnuRevReqType.OCSPCHECK
                || signaturePolicyCAdES.getCACertRevocationRequirementsForTSAInCommonRules() == EnuRevReqType.BOTHCHECK
                || signaturePolicyCAdES.getCACertRevocationRequirementsForTSAInCommonRules() == EnuRevReqType.EITHERCHECK) {
            /**
             * the certificate path is validated against the CRLs, and against OCSP for the end
             * certificates that name a responder
             */
            if (!validateCertRevocationRequirements(listOfRevocationChoices, signerInfo, listOfCertificates, keyStoreMostTrustedCAs, errorList)) {
                ret = false;
            }
        }
        if (signaturePolicyCAdES.getCACertRevocationRequirementsForTSAInCommonRules() != EnuRevReqType.OCSPCHECK
                && signaturePolicyCAdES.getCACertRevocationRequirementsForTSAInCommonRules() == EnuRevReqType.EITHERCHECK) {
            /**
             * OCSP revocation checking is not performed
             */
        }

        return ret;
    }

    /**
     *
     * @param signerInfo
     * @param listOfCertificateChoices
     * @param listOfRevocationChoices
     * @param signaturePolicyCAdES
     * @param tsaProtocol
     * @param errorList
     * @throws SignaturePolicyException
     */
    public void processForSignerAfterSignature(SignerInfo signerInfo,
            List<CertificateChoice> listOfCertificateChoices,
            List<RevocationChoice> listOfRevocationChoices,
            ISignaturePolicyCAdES signaturePolicyCAdES,
            TSAProtocol tsaProtocol,
            IErrorList errorList) throws SignaturePolicyException {
        // Kept separate from processForSigner so callers can add unsigned attributes after the
        // signature value exists; it adds nothing of its own.
        processForSignerUnsignedAttributes(signerInfo, listOfCertificateChoices, listOfRevocationChoices, signaturePolicyCAdES, tsaProtocol, errorList);
    }

    /**
     * Requests a CertCRL timestamp: hashes the stored references exactly as
     * validateForSignerCertCRLTimestamping does, sends the digest to the TSA, and returns the
     * token only when TSPValidator accepts the response against the request, otherwise null.
     * Missing references throw SignaturePolicyException.
     */
    private Buffer processCertCRLTimestamp(SignerInfo signerInfo, TSAProtocol tsaProtocol, IErrorList errorList) throws SignaturePolicyException {
        try {
            /**
             * Create the CMSSignerInfoSignature for getting the
             * CertificateRefsAttr and RevocationRefs attributes from CMS
             */
            CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
            /**
             * Extract all values of the CertificateRefAttr attribute from the
             * cmsSignerInfo
             */
            List<Buffer> listOfValuesForCertRefs = cmsSignerInfoSignature.getAttributeInUnsigned("1 2 840 113549 1 9 16 2 21");
            // The references must already be in the unsigned attributes;
            // processForSignerUnsignedAttributes adds them right before calling here.
            if (listOfValuesForCertRefs == null || listOfValuesForCertRefs.size() == 0) {
                throw new SignaturePolicyException(CAN_NOT_FIND_CERTIFICATE_REFS_EXCEPTION, this.getClass().getCanonicalName(), "Can not find the CertificateRefs attribute from the CMS signerInfo unsigned attributes");
            }
            /**
             * Extract all values of the RevocationRefsAttr attribute from the
             * cmsSignerInfo
             */
            List<Buffer> listOfValuesForRevRefs = cmsSignerInfoSignature.getAttributeInUnsigned("1 2 840 113549 1 9 16 2 22");
            if (listOfValuesForRevRefs == null || listOfValuesForRevRefs.size() == 0) {
                throw new SignaturePolicyException(CAN_NOT_FIND_REVOCATION_REFS_EXCEPTION, this.getClass().getCanonicalName(), "Can not find the RevocationRefs attribute from the CMS signerInfo unsigned attributes");
            }

            /**
             * Create the digested value for the Cert and CRL Timestamping Token
             */
            MessageDigest md = MessageDigest.getInstance((AlgorithmUtil.convertToHashAlgorithm(signerInfo.getDigestAlgorithm().getOid())));
            // Uses the same digest mapping and the same A, B, C order as
            // validateForSignerCertCRLTimestamping, so the imprint the TSA signs is the one the
            // validator will rebuild.
            Iterator<Buffer> itValues = listOfValuesForCertRefs.iterator();
            while (itValues.hasNext()) {
                Buffer buffer = itValues.next();
                md.update(buffer.get());
            }
            itValues = listOfValuesForRevRefs.iterator();
            while (itValues.hasNext()) {
                Buffer buffer = itValues.next();
                md.update(buffer.get());
            }
            /**
             * Finally the digested data to be timestamp
             */
            Buffer hashed = new Buffer(md.digest());

            /**
             * Send to TSA for timestamping of certCRL
             */
            TSAResponse tsaResponse = tsaProtocol.sendToTSA(hashed, signerInfo.getDigestAlgorithm().getOid());
            /**
             * Create the TSPValidator
             */
            TSPValidator tspValidator = new TSPValidator();
            /**
             * Validate the TSA response
             */
            if (!tspValidator.validate(tsaProtocol.getTSARequest(), tsaResponse, errorList)) {
                // A response that fails validation against the stored request yields null, which
                // the caller turns into PROCESS_CRLTIMESTAMP_EXCEPTION with the error text.
                return null;
            } else {
                /**
                 * Get the time stamping token from TSAResponse
                 */
                return tsaResponse.getTimestampToken();
            }
        } catch (TSPException ex) {
            Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ex);
        } catch (CMSException ex) {
            Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ex);
        }
    }

    /**
     * Requests an ESC timestamp over the signature value and the four reference and value
     * attributes, in the order validateForSignerESCTimestamping rebuilds. Returns the token, or
     * null when the response is rejected.
     */
    private Buffer processESCTimestamp(SignerInfo signerInfo, TSAProtocol tsaProtocol, IErrorList errorList) throws SignaturePolicyException {
        try {
            // A null protocol is rejected before any attribute is read.
            if (tsaProtocol == null) {
                throw new SignaturePolicyException(TSAPROTOCOL_NULL_EXCEPTION, this.getClass().getCanonicalName(), "The TSAProtocol is null");
            }
            /**
             * Create the CMSSignerInfoSignature for getting all in need for
             * ESCTimestamping
             */
            CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
            /**
             * Extract all values of the CertificateRefAttr attribute from the
             * cmsSignerInfo
             */
            List<Buffer> listOfValuesForCertRefs = cmsSignerInfoSignature.getAttributeInUnsigned("1 2 840 113549 1 9 16 2 21");
            if (listOfValuesForCertRefs == null || listOfValuesForCertRefs.size() == 0) {
                throw new SignaturePolicyException(CAN_NOT_FIND_CERTIFICATE_REFS_EXCEPTION, this.getClass().getCanonicalName(), "Can not find the CertificateRefs attribute from the CMS signerInfo unsigned attributes");
            }
            /**
             * Extract all values of the RevocationRefsAttr attribute from the
             * cmsSignerInfo
             */
            List<Buffer> listOfValuesForRevRefs = cmsSignerInfoSignature.getAttributeInUnsigned("1 2 840 113549 1 9 16 2 22");
            if (listOfValuesForRevRefs == null || listOfValuesForRevRefs.size() == 0) {
                throw new SignaturePolicyException(CAN_NOT_FIND_REVOCATION_REFS_EXCEPTION, this.getClass().getCanonicalName(), "Can not find the RevocationRefs attribute from the CMS signerInfo unsigned attributes");
            }
            /**
             * Extract all values of the CertificatesValuesAttr attribute from
             * the cmsSignerInfo
             */
            List<Buffer> listOfValuesForCertValues = cmsSignerInfoSignature.getAttributeInUnsigned("1 2 840 113549 1 9 16 2 23");
            if (listOfValuesForCertValues == null || listOfValuesForCertValues.size() == 0) {
                throw new SignaturePolicyException(CAN_NOT_FIND_CERTIFICATE_VALUES_EXCEPTION, this.getClass().getCanonicalName(), "Can not find the CertificateValues attribute from the CMS signerInfo unsigned attributes");
            }
            /**
             * Extract all values of the RevocationValuesAttr attribute from the
             * cmsSignerInfo
             */
            List<Buffer> listOfValuesForRevValues = cmsSignerInfoSignature.getAttributeInUnsigned("1 2 840 113549 1 9 16 2 24");
            if (listOfValuesForRevValues == null || listOfValuesForRevValues.size() == 0) {
                throw new SignaturePolicyException(CAN_NOT_FIND_REVOCATION_VALUES_EXCEPTION, this.getClass().getCanonicalName(), "Can not find the RevocationValues attribute from the CMS signerInfo unsigned attributes");
            }

            /**
             * Build the hashed for digesting all values:
             *
             * SignatureValue + CompleteCertificateRefs +
             * CompleteRevocationRefs +
             * CertificateValues + RevocationValues
             */
            Buffer signature = signerInfo.getSignature();
            // Uses convertToJavaHashAlgorithm, matching validateForSignerESCTimestamping; the
            // CertCRL pair uses convertToHashAlgorithm instead, and each pair is consistent within
            // itself.
            MessageDigest md = MessageDigest.getInstance((AlgorithmUtil.convertToJavaHashAlgorithm(signerInfo.getDigestAlgorithm().getOid())));
            // Signature value first, then cert refs, rev refs, cert values and rev values; this
            // sequence must stay identical to the validator's or issued tokens no longer verify.
            md.update(signature.get());
            Iterator<Buffer> itValues = listOfValuesForCertRefs.iterator();
            while (itValues.hasNext()) {
                Buffer buffer = itValues.next();
                md.update(buffer.get());
            }
            itValues = listOfValuesForRevRefs.iterator();
            while (itValues.hasNext()) {
                Buffer buffer = itValues.next();
                md.update(buffer.get());
            }
            itValues = listOfValuesForCertValues.iterator();
            while (itValues.hasNext()) {
                Buffer buffer = itValues.next();
                md.update(buffer.get());
            }
            itValues = listOfValuesForRevValues.iterator();
            while (itValues.hasNext()) {
                Buffer buffer = itValues.next();
                md.update(buffer.get());
            }
            /**
             * Finally the digested data to be timestamp
             */
            Buffer hashed = new Buffer(md.digest());

            // The signer's digest algorithm OID is sent along with the imprint, so the request
            // names the algorithm that produced it.
            TSAResponse tsaResponse = tsaProtocol.sendToTSA(hashed, signerInfo.getDigestAlgorithm().getOid());
            /**
             * Create the TSPValidator
             */
            TSPValidator tspValidator = new TSPValidator();
            /**
             * Validate the TSA response
             */
            if (!tspValidator.validate(tsaProtocol.getTSARequest(), tsaResponse, errorList)) {
                // null signals rejection; the reasons are whatever TSPValidator added to
                // errorList.
                return null;
            } else {
                /**
                 * Get the time stamping token from TSAResponse
                 */
                return tsaResponse.getTimestampToken();
            }
        } catch (TSPException ex) {
            Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ex);
        } catch (CMSException ex) {
            Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ex);
        }
    }

    /**
     * Builds the archive imprint from the encapsulated content, the DER of the SignerInfo as it
     * stands, and the certificate and CRL sets re-encoded in ASN.1. It then timestamps the imprint
     * and lets the optional callback rework the token, returning null when the TSA response is
     * rejected.
     */
    private Buffer processArchiveTimestamp(SignerInfo signerInfo, TSAProtocol tsaProtocol, List<CertificateChoice> listOfCertificateChoices, List<RevocationChoice> listOfRevocationChoices, ISignaturePolicy signaturePolicy, IErrorList errorList) throws SignaturePolicyException {
        try {
            if (tsaProtocol == null) {
                throw new SignaturePolicyException(TSAPROTOCOL_NULL_EXCEPTION, this.getClass().getCanonicalName(), "The TSAProtocol is null");
            }
            /**
             * Create the CMSSignerInfoSignature for getting all in need for
             * getting the whole CMS signerInfo as DER
             */
            CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
            // Encodes the SignerInfo as it stands when this runs;
            // processForSignerUnsignedAttributes calls here after any ESC timestamp has been
            // added.
            CSASN1SignerInfo asn1SignerInfo = cmsSignerInfoSignature.encodeToASN1();
            CSDER derSignerInfo = new CSDER(asn1SignerInfo);
            try {
                derSignerInfo.encode();
            } catch (CSEncodeRulesException ex) {
                Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
                throw new SignaturePolicyException(ex);
            }
            /**
             * Build the hashed for digesting all values:
             *
             * data being encapsulated as eContent in EncapsulatedContentInfo +
             * SignerInfo + SignedData.certificates + SignedData.crls
             *
             */
            MessageDigest md = MessageDigest.getInstance((AlgorithmUtil.convertToJavaHashAlgorithm(signerInfo.getDigestAlgorithm().getOid())));
            // The content is hashed first and must be present: a SignerInfo whose getData returns
            // null makes this call throw NullPointerException, so archive timestamps need the data
            // at hand.
            md.update(signerInfo.getData().get());
            /**
             * The DER encoding of SignerInfo
             */
            md.update(derSignerInfo.getEncoded().get());
            /**
             * The SignedData.certificates
             */
            if (listOfCertificateChoices != null) {
                /**
                 * Add all X509 certificates
                 */
                CSASN1CertificateSet asn1CertificateSet = new CSASN1CertificateSet();
                // A null or empty certificate list adds nothing at all to the digest, not even an
                // encoded empty set.
                if (listOfCertificateChoices.size() > 0) {
                    for (CertificateChoice certificateChoice : listOfCertificateChoices) {
                        CSASN1CertificateChoices asn1CertificateChoices = new CSASN1CertificateChoices();
                        if (certificateChoice.getCertificate() != null) {
                            X509Certificate certificate = (X509Certificate) certificateChoice.getCertificate();
                            // Each X.509 certificate's encoding is decoded into the certificate
                            // slot of a new choice, so the set below is encoded from parsed
                            // structures rather than copied bytes.
                            CSASN1Certificate asn1Certificate = asn1CertificateChoices.certificate.getASN1Type();
                            try {
                                CSDER derCertificate = new CSDER(asn1Certificate);
                                derCertificate.decode(new Buffer(certificate.getEncoded()), certificate.getEncoded().length);
                            } catch (CSEncodeRulesException ex) {
                                Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                                // Decode and encoding failures become CMSException, which the
                                // outer catch turns into SignaturePolicyException.
                                throw new CMSException(ex);
                            } catch (CertificateEncodingException ex) {
                                Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                                throw new CMSException(ex);
                            }
                            asn1CertificateSet.add(asn1CertificateChoices);
                        } else if (certificateChoice.getAttributeCertificateV1() != null) {
                            //not yet supported
                        } else if (certificateChoice.getAttributeCertificateV2() != null) {
                            //not yet supported
                        } else if (certificateChoice.getOtherCertificate() != null) {
                            //not yet supported
                        }
                    }

                    // The set is encoded once after the loop and fed to the digest as a single
                    // block.
                    CSDER derCertificateSet = new CSDER(asn1CertificateSet);
                    try {
                        derCertificateSet.encode();
                        md.update(derCertificateSet.getEncoded().get());
                    } catch (CSEncodeRulesException ex) {
                        Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
                        throw new SignaturePolicyException(ex);
                    }

                }
            }
            /**
             * The SignedData.crls
             */
            if (listOfRevocationChoices != null) {
                /**
                 * Add all CRLs
                 */
                CSASN1RevocationInfoChoices asn1RevocationInfoChoices = new CSASN1RevocationInfoChoices();
                // As with certificates, a null or empty revocation list contributes nothing to the
                // digest.
                if (listOfRevocationChoices.size() > 0) {
                    for (RevocationChoice revocationChoice : listOfRevocationChoices) {
                        CSASN1RevocationInfoChoice asn1RevocationInfoChoice = new CSASN1RevocationInfoChoice();
                        if (revocationChoice.getCrl() != null) {
                            X509CRL crl = revocationChoice.getCrl();
                            // Each CRL's encoding is decoded into the CRL slot of a new revocation
                            // choice before the set is encoded.
                            CSASN1CertificateList asn1CertificateList = asn1RevocationInfoChoice.crl.getASN1Type();
                            try {
                                CSDER derCRL = new CSDER(asn1CertificateList);
                                derCRL.decode(new Buffer(crl.getEncoded()), crl.getEncoded().length);
                            } catch (CSEncodeRulesException ex) {
                                java.util.logging.Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                            } catch (CRLException ex) {
                                // A CRL whose encoding cannot be read aborts the archive step
                                // through CMSException.
                                Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                                throw new CMSException(ex);
                            }
                            asn1RevocationInfoChoices.add(asn1RevocationInfoChoice);
                        } else if (revocationChoice.getOtherRevocation() != null) {
                            //Other not supported yet
                        }

                    }

                    // The revocation set is encoded once and hashed last, after the content, the
                    // SignerInfo and the certificates.
                    CSDER derRevocationInfoChoices = new CSDER(asn1RevocationInfoChoices);
                    try {
                        derRevocationInfoChoices.encode();
                        md.update(derRevocationInfoChoices.getEncoded().get());
                    } catch (CSEncodeRulesException ex) {
                        Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
                        throw new SignaturePolicyException(ex);
                    }
                }
            }
            /**
             * Finally the digested data to be timestamp
             */
            Buffer hashed = new Buffer(md.digest());

            /**
             * Send to TSA for timestamping
             */
            TSAResponse tsaResponse = tsaProtocol.sendToTSA(hashed, signerInfo.getDigestAlgorithm().getOid());
            /**
             * Create the TSPValidator
             */
            TSPValidator tspValidator = new TSPValidator();
            /**
             * Validate the TSA response
             */
            if (!tspValidator.validate(tsaProtocol.getTSARequest(), tsaResponse, errorList)) {
                // null signals a rejected TSA response; the caller raises
                // PROCESS_ARCHIVETIMESTAMP_EXCEPTION with the error text.
                return null;
            } else {
                /**
                 * Get the time stamping token from TSAResponse
                 */
                Buffer tst = tsaResponse.getTimestampToken();
                /**
                 * Call the callback with Timestamping re-Encode process
                 * for adding CertificateRefs, RevocationRefs, CertificateValues
                 * and RevocationValues to the timestamping token
                 */
                if (callbackForTimestampingReEncodeProcess == null) {
                    // Without a callback, the token is returned as the TSA issued it.
                    return tst;
                }
                // The callback gets the token, the policy and the error list, and its return value
                // replaces the token; a null return makes processForSignerUnsignedAttributes throw
                // PROCESS_ARCHIVETIMESTAMP_EXCEPTION.
                return callbackForTimestampingReEncodeProcess.addCertRefsRevRefsCertValuesRevValues(tst, signaturePolicy, errorList);
            }
        } catch (TSPException ex) {
            Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ex);
        } catch (CMSException ex) {
            Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ex);
        }
    }

    /**
     *
     * @param signerInfo
     * @param tstInfo
     * @param signaturePolicyCAdES
     * @param errorList
     * @return
     */
    private boolean validateTSAAgainstPolicy(SignerInfo signerInfo,
            TSTInfo tstInfo,
            ISignaturePolicyCAdES signaturePolicyCAdES,
            IErrorList errorList) throws SignaturePolicyException {
        // Runs the TSA checks for a token already parsed into tstInfo: algorithm and key length,
        // presence of TSA certificates, revocation of the TSA path against the TSA trust points,
        // and TSA certificate policies. Every failure is recorded and the remaining checks still
        // run, except that an empty certificate set returns at once.
        boolean ret = true;
        /**
         * Alg & Lenght against the Signature Policy
         */
        AlgAndLengthType algAndLength = new AlgAndLengthType();
        // The algorithm id and key size are computed from the outer SignerInfo, as in the other
        // validators, and checked under the Signer rules group.
        algAndLength.setAlgId(AlgorithmUtil.convertToSignatureAndDigestAlgorithm(signerInfo.getSignatureAlgorithm().getOid(), signerInfo.getDigestAlgorithm().getOid()));
        Object signerKey = signerInfo.getSignerIdentifier().getPublicKey();
        int keySize = (signerKey instanceof ECPublicKey) ? ((ECPublicKey) signerKey).getParams().getOrder().bitLength() : ((RSAPublicKey) signerKey).getModulus().bitLength();
        algAndLength.setMinKeyLength(BigInteger.valueOf(keySize));
        if (!signaturePolicyCAdES.isAlgAndLengthOkInCommonRules(algAndLength, com.cs.espolicy.types.ValidationRulesGroupTypes.Signer)) {
            errorList.addError(TSA_ALG_AND_LENGTH_ERROR, "Algorith or Key Size is not valid against the Signature Policy for the TSA", "Check the algorithm and key size", this.getClass().getCanonicalName());
            ret = false;
        }

        /**
         * Collect certificates from TSTInfo
         */
        if (tstInfo.getListOfCertificateChoices() == null || tstInfo.getListOfCertificateChoices().size() == 0) {
            // Without TSA certificates in the token, no path can be built, so the method stops
            // here.
            errorList.addError(TST_INFO_SIGNER_CERTIFICATE_IS_EMPTY_ERROR, "Can not collect the TSA signer Certificate from the TimestampingToken", "The signatureTimestampingToken is invalid", this.getClass().getCanonicalName());
            ret = false;
            return ret;
        }

        /**
         * Build the TrustPoint for TSA certificates validation
         */
        List<X509Certificate> listOfTrustTSA = new ArrayList<X509Certificate>();
        // The TSA trust points are decoded into X509Certificates the same way as the CA ones in
        // validateForSigner.
        Collection<CertificateTrustPointType> collOfTrustRootsTSA = signaturePolicyCAdES.getCollOfCertTrustPointForTSAInCommonRules();
        Iterator<CertificateTrustPointType> itTrustRootsTSA = collOfTrustRootsTSA.iterator();
        while (itTrustRootsTSA.hasNext()) {
            CertificateTrustPointType trustPoint = itTrustRootsTSA.next();
            /**
             * TrustPoint decode the content
             */
            String caRootPEM = new String(trustPoint.getTrustPoint());
            X509CertificateHandlerSun x509 = new X509CertificateHandlerSun();
            try {
                if (!x509.loadFromBase64(caRootPEM, errorList)) {
                    errorList.addError(CAN_NOT_DECODE_CA_ROOT_ERROR, "Can not decode the Trusted Point Certificate", "The signature Policy is in wrong format", this.getClass().getCanonicalName());
                    ret = false;
                }
            } catch (X509CertificateHandlerException ex) {
                Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
                throw new SignaturePolicyException(ex);
            }
            listOfTrustTSA.add(x509.getX509Certificate());
        }

        /**
         * Create a KeyStore containing the trustPoints
         */
        KeyStore keyStoreMostTrustedTSAs = null;
        if (listOfTrustTSA.size() > 0) {
            try {
                // No TSA trust points leaves the store null for the revocation check below.
                keyStoreMostTrustedTSAs = KeyStoreUtil.convertToKeyStore(listOfTrustTSA);
            } catch (CertificateReposHandlerException ex) {
                Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
                throw new SignaturePolicyException(ex);
            }
        }

        /**
         * From TSTInfo collect all certificates and create a the list of
         * X509Certificates
         */
        List<X509Certificate> listOfCertificates = new ArrayList<X509Certificate>();
        // The token's certificates form the pool for the TSA path.
        Iterator<CertificateChoice> itCertificateChoices = tstInfo.getListOfCertificateChoices().iterator();
        while (itCertificateChoices.hasNext()) {
            CertificateChoice certChoice = itCertificateChoices.next();
            X509Certificate x509Cert = (X509Certificate) certChoice.getCertificate();
            if (x509Cert != null) {
                listOfCertificates.add(x509Cert);
            }
        }

        /**
         * Always must check the revocation validation of TSA
         */
        if (!validateCertRevocationRequirementsForTSA(signaturePolicyCAdES, tstInfo.getListOfRevocationChoices(), tstInfo.getSignerInfo(), listOfCertificates, keyStoreMostTrustedTSAs, errorList)) {
            // Adds TSA_CERT_REVOCATION_REQUIREMENTS_ERROR on top of the generic code already
            // recorded by validateCertRevocationRequirements, unlike the CertCRL validator, which
            // adds only the generic one.
            errorList.addError(TSA_CERT_REVOCATION_REQUIREMENTS_ERROR, "TSA Certificate revocation validation not passed for TSA", "Check the TSA Certificate validity", this.getClass().getCanonicalName());
            ret = false;

        }

        /**
         * Check the Certificate Policy constraints
         */
        if (!validateCertificatePoliciesForTSA(signerInfo, signaturePolicyCAdES, errorList)) {
            // The detail code from validateCertificatePolicies comes first, then this TSA-specific
            // summary code.
            errorList.addError(TSA_TIMESTAMPING_CMS_CERT_POLICIES_ERROR, "Some TSA Certificate has a Certificate Policy not compliancy with the Signature Policy for the timestamping", "Check the CMS and Signature Policy", this.getClass().getCanonicalName());
            ret = false;
        }
        return ret;
    }

    /**
     * Checks that certificate references can be parsed from the unsigned attributes; the ESC
     * validator already requires the revocation references before it calls here. A parse failure
     * throws, while a missing attribute only records an error.
     */
    private boolean validateCertificateAndRevocationRefs(SignerInfo signerInfo,
            ISignaturePolicyCAdES signaturePolicyCAdES,
            IErrorList errorList) throws SignaturePolicyException {
        try {
            boolean ret = true;
            CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
            /**
             * Extract the CertificateRefs from the unsigned attributes
             */
            CertificateRefsInfo certRefs = cmsSignerInfoSignature.extractCertificateRefs(signerInfo.getUnsignedAttrs());
            if(certRefs == null) {
                errorList.addError(CAN_NOT_FIND_CERTIFICATE_REFS_ERROR, "Can not find the CertificateRefs in unsigned attributes", "CMS is not valid", this.getClass().getCanonicalName());
                ret = false;
            }
            return ret;
        } catch (CMSException ex) {
            Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ex);
        }
    }

    /**
     * Reads the stored certificate and revocation values and, when both exist, validates the
     * signer path built only from them against the CA trust points.
     */
    private boolean validateCertificateAndRevocationValues(SignerInfo signerInfo,
            ISignaturePolicyCAdES signaturePolicyCAdES,
            IErrorList errorList) throws SignaturePolicyException {
        try {
            boolean ret = true;
            CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
            /**
             * Extract the CertificateValues from the unsigned attributes
             */
            CertificateValuesInfo certValues = cmsSignerInfoSignature.extractCertificateValues(signerInfo.getUnsignedAttrs());
            if(certValues == null) {
                errorList.addError(CAN_NOT_FIND_CERTIFICATE_VALUES_ERROR, "Can not find the CertificateValues in unsigned attributes", "CMS is not valid", this.getClass().getCanonicalName());
                ret = false;
            }
            /**
             * Extract the RevocationValues from the unsigned attributes
             */
            RevocationValuesInfo revValues = cmsSignerInfoSignature.extractRevocationValues(signerInfo.getUnsignedAttrs());
            if(revValues == null) {
                errorList.addError(CAN_NOT_FIND_REVOCATION_VALUES_ERROR, "Can not find the RevocationValues in unsigned attributes", "CMS is not valid", this.getClass().getCanonicalName());
                ret = false;
            }
            // Both are needed to build and check the path, so a missing one returns after
            // recording its error; when both are missing, both errors are recorded before
            // returning.
            if (certValues == null || revValues == null) {
                return ret;
            }

            /**
             * Validate the certificate values with the revocation values
             */
            X509Certificate signerCertificate = signerInfo.getSignerIdentifier().getSignerCertificate();
            /**
             * Build the trustPoint X509Certificates of the Signature Policy
             */
            List<X509Certificate> listOfTrust = new ArrayList<X509Certificate>();
            Collection<CertificateTrustPointType> collOfTrustRoots = signaturePolicyCAdES.getCollOfCertTrustPointForCAInCommonRules();
            // A null trust point collection is tolerated here and yields an empty list, which
            // leaves the KeyStore null.
            if (collOfTrustRoots != null) {
                Iterator<CertificateTrustPointType> itTrustRoots = collOfTrustRoots.iterator();
                while (itTrustRoots.hasNext()) {
                    CertificateTrustPointType trustPoint = itTrustRoots.next();
                    String caRootPEM = new String(trustPoint.getTrustPoint());
                    X509CertificateHandlerSun x509 = new X509CertificateHandlerSun();
                    try {
                        if (!x509.loadFromBase64(caRootPEM, errorList)) {
                            errorList.addError(CAN_NOT_DECODE_CA_ROOT_ERROR, "Can not decode the Trusted Point Certificate", "The signature Policy is in wrong format", this.getClass().getCanonicalName());
                            ret = false;
                        }
                    } catch (X509CertificateHandlerException ex) {
                        Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
                        throw new SignaturePolicyException(ex);
                    }
                    listOfTrust.add(x509.getX509Certificate());
                }
            }
            KeyStore keyStoreMostTrustedCAs = null;
            if (listOfTrust.size() > 0) {
                // A conversion failure is caught by the outer catch and rethrown, whereas failures
                // of the path itself become error entries.
                keyStoreMostTrustedCAs = KeyStoreUtil.convertToKeyStore(listOfTrust);
            }
                try {
                    // The path uses certificates from the CertificateValues attribute, not the
                    // SignedData set, so the stored values must contain every certificate the path
                    // needs.
                    CertPath certPath = X509CertificateUtil.buildCertPath(certValues.getCollOfCertificates(), signerCertificate);
                    /**
                     * Validate the path against the trusted CA certificates
                     */
                    CertificateValidator certValidator = new CertificateValidator(keyStoreMostTrustedCAs);
                    // The stored CRLs from RevocationValues are handed to the four-argument
                    // validate along with a true flag.
                    if (certValidator.validate(certPath, revValues.getCollOfCRLs(), errorList, true) != CertificateValidator.VALID) {
                        errorList.addError(CACERT_REVOCATION_VALIDATION_ERROR, "Can not validate the certificate path for the certificate", "Some certificate can not be validated", this.getClass().getCanonicalName());
                        ret = false;
                    }
                } catch (CertificateValidatorException ex) {
                    // Build, parse and validation failures all map to
                    // CACERT_REVOCATION_VALIDATION_ERROR here.
                    errorList.addError(CACERT_REVOCATION_VALIDATION_ERROR, "Can not validate the certificate path for the certificate", "Some certificate can not be validated", this.getClass().getCanonicalName());
                    ret = false;
                } catch (X509CertificateHandlerException ex) {
                    errorList.addError(CACERT_REVOCATION_VALIDATION_ERROR, "Can not validate the certificate path for the certificate", "Some certificate can not be validated", this.getClass().getCanonicalName());
                    ret = false;
                } 

            return ret;
        } catch (CertificateReposHandlerException ex) {
            // Only keystore conversion and CMS parsing failures escape as
            // SignaturePolicyException; every other failure ends as an error entry and a false
            // result.
            Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ex);
        } catch (CMSException ex) {
            Logger.getLogger(SignaturePolicyCAdESValidator.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyException(ex);
        }        
    }
}
