package com.cs.sdk.security;
import com.cs.espolicy.ISignaturePolicy;
import com.cs.sdk.security.policy.AuthenticationPolicyDCInfo;
import com.cs.security.cms.entity.CommitmentType;
import com.cs.security.cms.entity.SignerLocation;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.security.tsp.TSAProtocol;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import com.cs.espolicy.ISignaturePolicyCAdES;
import com.cs.espolicy.SignaturePolicyCAdESValidator;
import com.cs.espolicy.SignaturePolicyException;
import com.cs.espolicy.entity.AlgAndLengthType;
import com.cs.espolicy.entity.EnuRevReqType;
import com.cs.espolicy.types.MandatedAttributeType;
import com.cs.espolicy.types.SignerAndVerifierType;
import com.cs.espolicy.types.ValidationRulesGroupTypes;
import com.cs.net.ssl.ClientAuthCredentials;
import com.cs.sdk.mng.CRLCacheMng;
import com.cs.sdk.mng.CertificateReposMng;
import com.cs.sdk.mng.CertificateReposMngException;
import com.cs.sdk.security.callback.CallbackForTimestampingReEncodeProcess;
import com.cs.security.cms.CMS;
import com.cs.security.cms.CMSException;
import com.cs.security.cms.CMSSignerInfoSignature;
import com.cs.security.cms.EnumCmsType;
import com.cs.security.cms.EnumSignInfoSignatureProcessType;
import com.cs.security.cms.entity.AlgorithmIdentifier;
import com.cs.security.cms.entity.CertificateChoice;
import com.cs.security.cms.entity.RevocationChoice;
import com.cs.security.cms.entity.SignerIdentifier;
import com.cs.security.cms.entity.SignerInfo;
import com.cs.security.repository.CertificateReposHandlerException;
import com.cs.security.util.AlgorithmUtil;
import com.cs.security.x509.X509CertificateUtil;
import java.security.KeyStore;
import java.security.Provider;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.X509CRL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import com.cs.sdk.security.entity.CMSInfo;
import com.cs.sdk.security.entity.SignatureInformation;
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;
import com.cs.security.repository.CertificateReposFactory;
import com.cs.security.repository.CertificateReposFactoryException;
import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSBER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkcs1.CSASN1DigestAlgorithm;
import com.cs.asn1.pkcs1.CSASN1DigestInfo;
import com.cs.security.tsp.TSAResponse;
import com.cs.security.tsp.TSPException;
import com.cs.security.tsp.TSPValidator;
import java.security.PublicKey;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import com.cs.asn1.esformat.CSASN1id_spq_ets_uri;
import com.cs.espolicy.SignaturePolicyCAdESImpl;
import com.cs.sdk.security.entity.CertificateInformation;
import com.cs.sdk.security.entity.RevocationInformation;
import com.cs.sdk.security.entity.SignerInformation;
import com.cs.security.attribcert.IAttributeCertificate;
import com.cs.security.cert.CertificateValidator;
import com.cs.security.cert.CertificateValidatorException;
import com.cs.security.cms.entity.Attribute;
import com.cs.security.cms.entity.SigPolicyQualifier;
import com.cs.security.cms.entity.SignaturePolicyId;
import com.cs.security.cms.entity.SignaturePolicyIdentifier;
import java.security.cert.CertificateEncodingException;
import com.cs.asn1.CSASN1Exception;
import com.cs.sdk.security.entity.CommitmentTypeAttributeInformation;
import com.cs.sdk.security.entity.ContentTypeAttributeInformation;
import com.cs.sdk.security.entity.ETSISignaturePolicyOidAttributeInformation;
import com.cs.sdk.security.entity.MessageDigestAttributeInformation;
import com.cs.sdk.security.entity.SignatureTimestampingTokenAttributeInformation;
import com.cs.sdk.security.entity.SignerLocationAttributeInformation;
import com.cs.sdk.security.entity.SigningTimeAttributeInformation;
import com.cs.security.util.SecurityUtilException;
import com.cs.security.x509.X500DNHandler;
import java.util.Collections;

/**
 * Provides functions to sign and cosign using {@link X509Certificate}.
 * <p>The sign and cosign processes produce Cryptographic Message Syntax (CMS) signed data structures,
 * attached or detached, optionally with a signature timestamp and checked against a signature policy.
 * 
 * <p>In case of the cosignature, the previous signature in the <code>signed</code> parameter is verified first,
 * and the other signers are taken from <code>cmsInfo</code>.
 * 
 * <p>The progress of the process is reported to an implementation of the {@link IDigitalSignatureCallbackHandler} interface.
 * 
 * @see CMSInfo
 * @see SignerInfo
 */
public class DigitalSignature {

    /**
     * Codes 1 to 7 in this first group are passed to DigitalSignatureException. The group ending
     * in _ERROR below starts again at 1 and labels IErrorList entries, so one number can mean
     * different things: 2 is an invalid key as an exception code here, but an unsupported
     * algorithm in an error list.
     */
    public final static long SIGNATURE_EXCEPTION_EXCEPTION = 1;
    public final static long INVALID_KEY_EXCEPTION_EXCEPTION = 2;
    public final static long ALGORITHM_NOT_SUPPORTED_EXCEPTION = 3;
    public final static long DECODING_SIGNATURE_DIGEST_INFO_EXCEPTION = 4;
    public final static long INVALID_CMS_NO_SIGNATURE_FOUND_EXCEPTION = 5;
    /**
     * Thrown by verify when the repository gives no CA key store. This applies both to the
     * repository used for the document chain and to the TSA repository.
     */
    public final static long CERTIFICATE_REPOS_NOT_INITIALIZED_EXCEPTION = 6;
    /**
     * Raised by sign, cosign, counterSign, encodeSignedData and encodeCoSignedData when policy
     * validation returns false or throws. encodeCoSignedData also raises it when the structure to
     * extend does not verify.
     */
    public final static long SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION = 7;
    /**
     * Codes for IErrorList entries rather than exceptions. COUNTER_SIGN_VERIFY_ERROR is also used
     * by the public requestSignatureByTSA when the structure to timestamp fails verification.
     * INVALID_TIMESTAMPING_ERROR is added when timestamping is requested with no TSA protocol.
     */
    public final static long INVALID_KEY_EXCEPTION_EXCEPTION_ERROR = 1;
    public final static long ALGORITHM_NOT_SUPPORTED_EXCEPTION_ERROR = 2;
    public final static long SIGNATURE_VERIFICATION_EXCEPTION_ERROR = 3;
    public final static long NO_SUCH_PADDING_EXCEPTION_ERROR = 4;
    public final static long INVALID_SIGNATURE_ERROR = 5;
    public final static long CERTIFICATE_NOT_FOUND_ERROR = 6;
    public final static long SIGNATURE_POLICY_VALIDATION_NOT_PASSED_ERROR = 7;
    public final static long COUNTER_SIGN_VERIFY_ERROR = 8;
    public final static long INVALID_TIMESTAMPING_ERROR = 9;
    /**
     * The callback of operations
     */
    protected IDigitalSignatureCallbackHandler callbackhandler = null;
    /**
     * The Authentication Policy DC Info
     * When null, certificates are checked against CRLs.
     */
    protected AuthenticationPolicyDCInfo authenticationPolicy = null;
    /**
     * Filled lazily by the first timestamped signer, then reused by later signers and later calls.
     */
    protected ICertificateReposHandler certificateReposHandlerForTSA = null;
    /**
     * The digest algorithm
     */
    protected String messageDigestAlg = "SHA-1";
    /**
     * Java Signature algorithm name used by the three-argument sign(byte[], PrivateKey,
     * IErrorList), and through it by signSignedAttributes. The CMS builders do not read it; they
     * take their signature algorithm from a policy, from a fixed identifier or from asymmetricAlg.
     */
    protected String signatureAlg = "SHA1WithRSA";
    /**
     * Java key algorithm name converted by AlgorithmUtil.convertFromJavaAsymKeyAlgorithm into the
     * signature algorithm identifier. prepareSignerInfoSignedAttributesToBeSigned,
     * encodeSignedData and encodeCoSignedData use it when no policy is given;
     * encodeSignerInfoFromSignedAttributes uses it unconditionally.
     */
    protected String asymmetricAlg = "RSA";

    /**
     * Leaves the callback, authentication policy and TSA repository null. Callback calls in this
     * class are guarded by null checks, and a null authentication policy turns both the CRL chain
     * check and signer validation on by default.
     */
    public DigitalSignature() {
    }

    /**
     * Progress and errors go to the given handler. The TSA repository is looked up from
     * CertificateReposMng when it is first needed.
     */
    public DigitalSignature(IDigitalSignatureCallbackHandler callbackhandler) {
        super();
        this.callbackhandler = callbackhandler;
    }

    /**
     * A TSA repository given here is used by verify and by timestamp validation during signing.
     * Both still call loadAllCerts on it when it reports itself not initialized.
     */
    public DigitalSignature(IDigitalSignatureCallbackHandler callbackhandler, ICertificateReposHandler certificateReposHandlerForTSA) {
        super();
        this.callbackhandler = callbackhandler;
        this.certificateReposHandlerForTSA = certificateReposHandlerForTSA;
    }

    /**
     * The authentication policy decides two things. isValidateAgainstCRL controls whether verify
     * runs the CRL-based chain check, and isValidateAtSignatureProcessAgainstETSISignaturePolicy
     * controls whether the signing methods collect CRLs and call validateForSigner.
     */
    public DigitalSignature(AuthenticationPolicyDCInfo authenticationPolicy, IDigitalSignatureCallbackHandler callbackhandler) {
        this.authenticationPolicy = authenticationPolicy;
        this.callbackhandler = callbackhandler;
    }

    /**
     * Combines the authentication policy of the constructor above with a preset TSA repository
     * handler.
     */
    public DigitalSignature(AuthenticationPolicyDCInfo authenticationPolicy, IDigitalSignatureCallbackHandler callbackhandler, ICertificateReposHandler certificateReposHandlerForTSA) {
        this.authenticationPolicy = authenticationPolicy;
        this.callbackhandler = callbackhandler;
        this.certificateReposHandlerForTSA = certificateReposHandlerForTSA;
    }

    /**
     * Returns the field as it stands, which may be null until a timestamped verify or a timestamp
     * validation during signing fills it.
     */
    public ICertificateReposHandler getCertificateReposHandlerForTSA() {
        return certificateReposHandlerForTSA;
    }

    /**
     * Setting null makes the next verify of a timestamped signer, or the next timestamp validation
     * while signing, fetch the handler from CertificateReposMng again.
     */
    public void setCertificateReposHandlerForTSA(ICertificateReposHandler certificateReposHandlerForTSA) {
        this.certificateReposHandlerForTSA = certificateReposHandlerForTSA;
    }

    public String getAsymmetricAlg() {
        return asymmetricAlg;
    }

    public void setAsymmetricAlg(String asymmetricAlg) {
        this.asymmetricAlg = asymmetricAlg;
    }

    public AuthenticationPolicyDCInfo getAuthenticationPolicy() {
        return authenticationPolicy;
    }

    /**
     * The policy is read when a signing or verify call reaches its validation step, so a change
     * applies from the next such step on this instance.
     */
    public void setAuthenticationPolicy(AuthenticationPolicyDCInfo authenticationPolicy) {
        this.authenticationPolicy = authenticationPolicy;
    }

    public String getMessageDigestAlg() {
        return messageDigestAlg;
    }

    /**
     * The name is compared case-insensitively with the Java hash names derived from a policy's
     * algorithm entries. It is also converted to an OID for the SignerInfo digest algorithm and
     * for every TSA request made by this class.
     */
    public void setMessageDigestAlg(String messageDigestAlg) {
        this.messageDigestAlg = messageDigestAlg;
    }

    public String getSignatureAlg() {
        return signatureAlg;
    }

    public void setSignatureAlg(String signatureAlg) {
        this.signatureAlg = signatureAlg;
    }

    /**
     * Signs with the algorithm name held in signatureAlg. See the four-argument overload for how
     * failures are reported.
     */
    public byte[] sign(byte[] data, PrivateKey privateKey, IErrorList errorList) throws DigitalSignatureException {
        return sign(data, privateKey, signatureAlg, errorList);
    }

    /**
     * Signs with the JCA Signature class: the named algorithm is taken from the installed
     * providers, initialized with the key, fed the whole array in one update and finalized. Each
     * of the three checked exceptions is logged at FATAL and rethrown as DigitalSignatureException
     * with code 1, 2 or 3. errorList is not written.
     */
    public byte[] sign(byte[] data, PrivateKey privateKey, String sigAlgName, IErrorList errorList) throws DigitalSignatureException {
        Signature sign = null;

        try {
            sign = Signature.getInstance(sigAlgName);
            sign.initSign(privateKey);
            sign.update(data);
            return sign.sign();
        } catch (SignatureException ex) {
            Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new DigitalSignatureException(SIGNATURE_EXCEPTION_EXCEPTION, this.getClass().getCanonicalName(), "Error while executing the signature.", ex);
        } catch (InvalidKeyException ex) {
            Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new DigitalSignatureException(INVALID_KEY_EXCEPTION_EXCEPTION, this.getClass().getCanonicalName(), "Error while executing the signature.", ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
            // Only this branch puts the requested algorithm name into the exception message.
            throw new DigitalSignatureException(ALGORITHM_NOT_SUPPORTED_EXCEPTION, this.getClass().getCanonicalName(), "The algorithm " + sigAlgName + " is not supported.", ex);
        }
    }

    /**
     * Decodes the Base64 certificate with X509CertificateHandlerSun and delegates to the
     * X509Certificate overload. A false result from loadFromBase64 returns null without an
     * exception or callback call. A DigitalSignatureException from either step stops the callback
     * with its message and is rethrown, so when the inner sign has already reported it, the
     * callback receives stopWithError twice.
     */
    public Buffer sign(Buffer data, Date dateTime, String userCertificateBase64, IErrorList errorList) throws DigitalSignatureException {
        try {
            X509CertificateHandlerSun oX509CertificateHandlerSun = new X509CertificateHandlerSun();

            try {
                if (!oX509CertificateHandlerSun.loadFromBase64(userCertificateBase64, errorList)) {
                    return null;
                }
            } catch (X509CertificateHandlerException ex) {
                // The handler exception is wrapped without an error code of its own; the catch
                // below then reports it to the callback.
                throw new DigitalSignatureException(ex);
            }

            return sign(data, dateTime, oX509CertificateHandlerSun.getX509Certificate(), errorList);
        } catch (DigitalSignatureException ex) {
            if (this.callbackhandler != null) {
                this.callbackhandler.stopWithError(ex.getLocalizedMessage());
            }

            throw ex;
        }
    }

    /**
     * Signs with no policy, no timestamp, no commitment type and no signer location. Because no
     * repository handler is passed, the key and chain come from CertificateReposMng.
     */
    public Buffer sign(Buffer data, Date dateTime, X509Certificate userCertificate, IErrorList errorList) throws DigitalSignatureException {
        return sign(data, dateTime, userCertificate, (ISignaturePolicy) null, errorList);
    }

    /**
     * Commitment type and signer location are handed to CMSSignerInfoSignature.sign when the
     * signed attributes are signed. No policy and no timestamp are used.
     */
    public Buffer sign(Buffer data, Date dateTime, X509Certificate userCertificate, CommitmentType commitmentType, SignerLocation signerLocation, IErrorList errorList) throws DigitalSignatureException {
        return sign(data, dateTime, userCertificate, null, commitmentType, signerLocation, errorList);
    }

    /**
     * Each overload from here adds one more option and passes defaults for the rest, ending in the
     * sixteen-argument sign.
     */
    public Buffer sign(Buffer data, Date dateTime, X509Certificate userCertificate, ISignaturePolicy signaturePolicy, IErrorList errorList) throws DigitalSignatureException {
        return sign(data, dateTime, userCertificate, signaturePolicy, false, null, errorList);
    }

    public Buffer sign(Buffer data, Date dateTime, X509Certificate userCertificate, ISignaturePolicy signaturePolicy, CommitmentType commitmentType, SignerLocation signerLocation, IErrorList errorList) throws DigitalSignatureException {
        return sign(data, dateTime, userCertificate, signaturePolicy, false, null, commitmentType, signerLocation, errorList);
    }

    /**
     * With isToBeTimestamped true a tsaProtocol is needed: a null protocol makes the timestamp
     * step record code 9, and the call returns null.
     */
    public Buffer sign(Buffer data, Date dateTime, X509Certificate userCertificate, ISignaturePolicy signaturePolicy, boolean isToBeTimestamped, TSAProtocol tsaProtocol, IErrorList errorList) throws DigitalSignatureException {

        return sign(data, dateTime, userCertificate, signaturePolicy, isToBeTimestamped, tsaProtocol, null, null, errorList);
    }

    public Buffer sign(Buffer data, Date dateTime, X509Certificate userCertificate, ISignaturePolicy signaturePolicy, boolean isToBeTimestamped, TSAProtocol tsaProtocol, CommitmentType commitmentType, SignerLocation signerLocation, IErrorList errorList) throws DigitalSignatureException {

        return sign(data, dateTime, userCertificate, signaturePolicy, isToBeTimestamped, tsaProtocol, commitmentType, signerLocation, null, errorList);
    }

    /**
     * Passes null for tsaPolicyOid, messageDigestInHex, privateKey, signatureProvider and
     * certificateChain and asks for an attached result. A null certReposHandler makes the full
     * method use the manager's repository and the key stored under the signer's alias.
     */
    public Buffer sign(Buffer data, Date dateTime, X509Certificate userCertificate, ISignaturePolicy signaturePolicy, boolean isToBeTimestamped, TSAProtocol tsaProtocol, CommitmentType commitmentType, SignerLocation signerLocation, ICertificateReposHandler certReposHandler, IErrorList errorList) throws DigitalSignatureException {

        return sign(data, dateTime, userCertificate, signaturePolicy, isToBeTimestamped, tsaProtocol, null, commitmentType, signerLocation, null, true, certReposHandler, null, null, null, errorList);
    }

    /**
     * Builds a signed-data with one new SignerInfo in a fixed order: get the key and chain, set
     * the algorithms, run the policy's pre-signature processing, sign, decide on and add the
     * timestamp, collect certificate and CRL choices, run post-signature processing and
     * validation, and encode. A missing certificate or a failed timestamp returns null with
     * details in errorList. Repository, CMS and policy failures throw DigitalSignatureException
     * after stopping the callback with the message.
     */
    public Buffer sign(Buffer data, Date dateTime, X509Certificate userCertificate,
            ISignaturePolicy signaturePolicy, boolean isToBeTimestamped, TSAProtocol tsaProtocol, String tsaPolicyOid,
            CommitmentType commitmentType, SignerLocation signerLocation, String messageDigestInHex, boolean isAttached,
            ICertificateReposHandler certReposHandler, PrivateKey privateKey, Provider signatureProvider,
            Collection certificateChain, IErrorList errorList)
            throws DigitalSignatureException {

        // Eight steps are announced, but the count reached depends on the branch. With no
        // repository handler given, three counters run before the common four, giving seven. With
        // a handler given, one runs before them, giving five.
        if (callbackhandler != null) {
            callbackhandler.setOperation(IDigitalSignatureCallbackHandler.OP_SIGN_CMS);
            callbackhandler.setProcessMax(8);
            callbackhandler.setProcessMin(1);
            callbackhandler.start();
        }

        try {

            // cert is reassigned and null-checked only on the repository branch. The
            // SignerIdentifier and the TSA credentials below are built from userCertificate, not
            // from cert.
            Certificate cert = userCertificate;
            PrivateKey signerPrivateKey = privateKey;
            Collection collOfCerts = null;
            // Without a handler, the manager's current handler is used, or one is loaded.
            // loadAllCerts then runs unconditionally, unlike the verify fallback, which calls it
            // only for a handler that is not initialized. The signer must then be found by alias
            // in this repository.
            if (certReposHandler == null) {
                CertificateReposMng certificateReposMng = CertificateReposMng.getInstance();
                certReposHandler = certificateReposMng.getCertificateReposHandler();
                if (certReposHandler == null) {
                    certReposHandler = CertificateReposMng.getInstance().load();
                }
                certReposHandler.loadAllCerts();
                String aliasForMyCert = certReposHandler.retrieveAliasFromCertificate(userCertificate);

                // A null or empty alias records CERTIFICATE_NOT_FOUND_ERROR and returns null. The
                // finally block still stops the callback, but stopWithError is not called on this
                // path.
                if (aliasForMyCert == null || aliasForMyCert.length() == 0) {
                    errorList.addError(CERTIFICATE_NOT_FOUND_ERROR, "Certificate not found in the Certificate Repository",
                            "Choose another Certificate or check the repository", getClass().getCanonicalName());
                    return null;
                }
                if (callbackhandler != null) {
                    callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_GET_MY_CERT_FROM_REPOS);
                }
                if (callbackhandler != null) {
                    callbackhandler.addProcessCounter();
                }
                // The certificate must also be retrievable under the alias; a null result ends
                // with code 6, like a missing alias.
                cert = certReposHandler.getMyCertificate(aliasForMyCert);
                if (cert == null) {
                    errorList.addError(CERTIFICATE_NOT_FOUND_ERROR, "Certificate not found in the Certificate Repository",
                            "Choose another Certificate or check the repository", getClass().getCanonicalName());
                    return null;
                }
                if (callbackhandler != null) {
                    callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_GET_PRIVATE_KEY_FROM_REPOS);
                }
                if (callbackhandler != null) {
                    callbackhandler.addProcessCounter();
                }

                // On this branch the key stored under the alias replaces any privateKey the caller
                // passed.
                signerPrivateKey = certReposHandler.getPrivateKey(aliasForMyCert, "".toCharArray());

                if (callbackhandler != null) {
                    callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_RETRIEVE_CERT_PATH_FROM_REPOS);
                }
                if (callbackhandler != null) {
                    callbackhandler.addProcessCounter();
                }

                // A caller-supplied chain wins over the stored one and is used unchanged, even
                // when empty. The single-certificate fallback exists only on the other branch.
                if (certificateChain == null) {
                    collOfCerts = certReposHandler.getCertificateChain(aliasForMyCert);
                }
                else {
                    collOfCerts = certificateChain;
                }

            }
            else {
                // With a handler supplied, a caller key is used as given. Otherwise the handler is
                // asked for the key that matches the certificate, with no alias lookup.
                if (signerPrivateKey == null) {
                    signerPrivateKey = certReposHandler.getPrivateKey(userCertificate, "".toCharArray());
                }
                if (callbackhandler != null) {
                    callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_RETRIEVE_CERT_PATH_FROM_REPOS);
                }
                if (callbackhandler != null) {
                    callbackhandler.addProcessCounter();
                }
                // The path is built from the handler's CA certificates, up from userCertificate.
                // If building fails, the stored chain under the signer's alias is used instead,
                // and a missing alias ends the call with code 6 and null.
                if (certificateChain == null) {
                    try {
                        CertPath certPath =
                                X509CertificateUtil.buildCertPath((List) certReposHandler.getCACertificates(), userCertificate);
                        collOfCerts = certPath.getCertificates();
                    } catch (X509CertificateHandlerException ex) {
                        // Logged at WARN rather than FATAL because the alias lookup below can
                        // still supply a chain.
                        Logger.getLogger(DigitalSignature.class.getName()).log(Level.WARN, null, ex);
                        String aliasForMyCert = certReposHandler.retrieveAliasFromCertificate(userCertificate);
                        if (aliasForMyCert == null || aliasForMyCert.length() == 0) {
                            errorList.addError(CERTIFICATE_NOT_FOUND_ERROR, "Certificate not found in the Certificate Repository",
                                    "Choose another Certificate or check the repository", getClass().getCanonicalName());
                            return null;
                        }
                        collOfCerts = certReposHandler.getCertificateChain(aliasForMyCert);
                    }
                    // no chain available: fall back to the signer certificate alone
                    if (collOfCerts == null || collOfCerts.size() == 0) {
                        collOfCerts = new ArrayList();
                        collOfCerts.add(userCertificate);
                    }
                }
                else {
                    // Here too a caller chain is taken as is, so an empty one yields a structure
                    // with no certificates.
                    collOfCerts = certificateChain;
                }
            }
            if (callbackhandler != null) {
                callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_BUILD_CMS_SIGNER_INFO);
            }
            if (callbackhandler != null) {
                callbackhandler.addProcessCounter();
            }

            // Holds only the new signer: sign produces a fresh structure and does not merge with
            // earlier signatures.
            List<SignerInfo> listOfSignerInfos = new ArrayList<SignerInfo>();
            SignerInfo signerInfo = new SignerInfo();
            CMSSignerInfoSignature cmsSignerInfoSignature = null;
            // With content, the SignerInfo receives the data. Without content, the caller's hex
            // digest is added through addMessageDigestWithMessageDigest. So when data is null the
            // digest comes wholly from messageDigestInHex, and the encode step makes the result
            // detached.
            if (data != null) {
                signerInfo.setData(data);
                cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
            }
            else {
                cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
                cmsSignerInfoSignature.addMessageDigestWithMessageDigest(messageDigestInHex);
            }


            // The policy's signer AlgAndLength entries are scanned in order. Each algId is mapped
            // to a hash OID and then to a Java hash name, and the first whose name equals
            // messageDigestAlg, ignoring case, sets both the digest OID and the signature
            // algorithm OID. For example, with messageDigestAlg SHA-1 and entries mapping to
            // SHA-256 and then SHA-1, the first is skipped and the second is used.
            if (signaturePolicy != null) {
                Collection<AlgAndLengthType> collOfAlgAndLength =
                        signaturePolicy.getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.Signer);
                Iterator<AlgAndLengthType> itAlg = collOfAlgAndLength.iterator();
                boolean found = false;
                while (itAlg.hasNext()) {
                    AlgAndLengthType alg = itAlg.next();
                    String algId = alg.getAlgId();
                    String oid = AlgorithmUtil.convertToHashAlgorithm(algId);
                    String hashAlgorithm = AlgorithmUtil.convertToJavaHashAlgorithm(oid);
                    // The match is plain string equality after upper-casing, so sha-1 matches
                    // SHA-1 but SHA1 does not. Changing how messageDigestAlg is spelled can make a
                    // policy that used to match throw code 4.
                    if (!hashAlgorithm.toUpperCase().equals(messageDigestAlg.toUpperCase())) {
                        continue;
                    }

                    signerInfo.setDigestAlgorithm(new AlgorithmIdentifier(oid));
                    String sigAlgId = AlgorithmUtil.convertToAsymKeyAlgorithm(algId);
                    signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier(sigAlgId));
                    found = true;
                    break;
                }
                if (!found) {
                    // Code 4 belongs to SignaturePolicyException, not to this class's codes. The
                    // outer catch logs it, stops the callback and wraps it in
                    // DigitalSignatureException.
                    throw new SignaturePolicyException(4L,
                            DigitalSignature.class.getName(), "The hash algorithm is invalid to the policy");
                }
            }
            else {
                // Without a policy, only the digest follows messageDigestAlg. The signature
                // algorithm is the fixed identifier below, whatever signatureAlg or asymmetricAlg
                // hold.
                String mdAlgId = AlgorithmUtil.convertFromJavaHashAlgorithm(messageDigestAlg);
                signerInfo.setDigestAlgorithm(new AlgorithmIdentifier(mdAlgId));
                signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier("1 2 840 113549 1 1 1"));
            }

            // Built from userCertificate, not from the repository copy in cert, together with the
            // resolved key.
            signerInfo.setSignerIdentifier(new SignerIdentifier(userCertificate, signerPrivateKey));

            // Pre-signature policy processing runs on the SignerInfo after its algorithms and
            // identifier are set and before it is signed. Its exception is wrapped here, so the
            // generic policy catch at the end does not handle it.
            if (signaturePolicy != null) {
                SignaturePolicyCAdESValidator signaturePolicyCAdESValidator = new SignaturePolicyCAdESValidator();
                try {
                    signaturePolicyCAdESValidator.processForSigner(signerInfo, (ISignaturePolicyCAdES) signaturePolicy,
                            errorList);
                } catch (SignaturePolicyException ex) {
                    Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);

                    if (callbackhandler != null) {
                        callbackhandler.stopWithError(ex.getLocalizedMessage());
                    }
                    throw new DigitalSignatureException(ex);
                }
            }
            if (callbackhandler != null) {
                callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_SIGN_DATA);
            }
            if (callbackhandler != null) {
                callbackhandler.addProcessCounter();
            }

            // Signs the signed attributes with the resolved key, passing commitment type, signer
            // location and provider. The TSA request below sends signerInfo.getSignature(), so
            // timestamping has to come after this call.
            cmsSignerInfoSignature.sign(signerPrivateKey, EnumSignInfoSignatureProcessType.signedAttributes,
                    commitmentType, signerLocation, signatureProvider);

            // A policy that mandates the unsigned signature timestamp forces isToBeTimestamped to
            // true. The code only ever sets it to true, so a caller's true is never turned off.
            if (signaturePolicy != null) {
                try {
                    if (signaturePolicy.isMandatedAttributeETSISignatureTimeStampInCommonRules(
                            MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier)) {
                        isToBeTimestamped = true;
                    }
                } catch (SignaturePolicyException ex) {
                    Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);

                    if (callbackhandler != null) {
                        callbackhandler.stopWithError(ex.getLocalizedMessage());
                    }
                    throw new DigitalSignatureException(ex);
                }
            }

            if (isToBeTimestamped) {
                Date dtbeforeTimestamp = new Date();
                Logger.getLogger(getClass()).info("isToBeTimestamped TRUE");
                if (callbackhandler != null) {
                    callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_TIMESTAMPING_SIGNATURE);
                }

                // Client authentication credentials are added only when the protocol has none yet:
                // the signer's certificate, alias, key and chain, plus the repository's CA key
                // store. A TSAProtocol reused across calls keeps the credentials of the first
                // signer that filled it.
                if (tsaProtocol != null && (tsaProtocol.getListOfClientAuthCredentials() == null ||
                        tsaProtocol.getListOfClientAuthCredentials().isEmpty())) {
                    KeyStore keyStoreForCA = certReposHandler.getKeyStoreForCA();
                    String certAlias = certReposHandler.retrieveAliasFromCertificate(userCertificate);
                    tsaProtocol.addClientAuthCredentials(new ClientAuthCredentials(userCertificate, certAlias, signerPrivateKey,
                            (List) collOfCerts));
                    tsaProtocol.setKeyStoreForCA(keyStoreForCA);
                }

                Logger.getLogger(getClass()).info("isToBeTimestamped TRUE - before send to TSA");
                // The TSA is sent the signature value, not the content. The hash OID comes from
                // messageDigestAlg; with a policy, this is the name the algorithm loop matched, so
                // it names the same hash as the SignerInfo digest.
                Buffer tst = requestSignatureByTSA(signerInfo, signerInfo.getSignature(),
                        AlgorithmUtil.convertFromJavaHashAlgorithm(messageDigestAlg), tsaPolicyOid, tsaProtocol, errorList);

                Logger.getLogger(getClass()).info("isToBeTimestamped TRUE - after send to TSA");
                // A null token means either no protocol (code 9) or a TSP validation failure,
                // whose errors are in errorList. The callback is stopped with the whole error
                // list, and null is returned instead of throwing.
                if (tst == null) {
                    if (callbackhandler != null) {
                        callbackhandler.stopWithError(errorList.getErrorsAsString());
                    }
                    Logger.getLogger(getClass()).error(errorList.getErrorsAsString());
                    return null;
                }
                if (callbackhandler != null) {
                    callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_TIMESTAMPING_TOKEN_IN_SIGNERINFO);
                }

                // The private request method has already set the TST info on signerInfo. The
                // policy step below reads the TSA signer certificate from it.
                cmsSignerInfoSignature.addSignatureTimestampingToken(tst);
                Date dtafterTimestamp = new Date();
                Logger.getLogger(getClass()).info(
                        "isToBeTimestamped TRUE - after add to CMS diffInmilis = " + String.valueOf(dtafterTimestamp.getTime() -
                                dtbeforeTimestamp.getTime()));
            }
            if (callbackhandler != null) {
                callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_TO_CMS_SIGNER_INFOS);
            }
            if (callbackhandler != null) {
                callbackhandler.addProcessCounter();
            }

            // Load SignerInfo
            listOfSignerInfos.add(signerInfo);
            // Load certificate choices (the chain)
            List<CertificateChoice> listOfCertificateChoices = new ArrayList<CertificateChoice>();
            // Chain order is kept, and certificates are not deduplicated here, unlike cosign,
            // which merges them by thumbprint.
            for (Iterator it = collOfCerts.iterator(); it.hasNext(); ) {
                if (callbackhandler != null) {
                    callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_CERTIFICATE_TO_CMS);
                }
                Certificate certificate = (Certificate) it.next();
                listOfCertificateChoices.add(new CertificateChoice(certificate));
            }

            // Load listOfRevocationChoices
            List<RevocationChoice> listOfRevocationChoices = new ArrayList<RevocationChoice>();

            // validateForSigner gates both the CRL collection and the final validateForSigner
            // call. processForSignerAfterSignature below still runs whenever a policy is given.
            boolean validateForSigner = true;
            if (authenticationPolicy != null) {
                validateForSigner = authenticationPolicy.isValidateAtSignatureProcessAgainstETSISignaturePolicy();
            }

            // This whole block is skipped without a policy, so the output then carries no CRLs.
            if (signaturePolicy != null) {
                Date dtbeforeSignaturePolicy = new Date();

                Logger.getLogger(getClass()).info("with signaturePolicy");
                if (validateForSigner) {
                    try {
                        // CRLs are gathered when the policy sets a CA revocation requirement of
                        // CLRCHECK or EITHERCHECK, or mandates any of the five unsigned attributes
                        // listed. If the CRL cache is not initialized, the list stays empty and no
                        // error is recorded.
                        if (signaturePolicy.getCACertRevocationRequirementsForCAInCommonRules() ==
                                EnuRevReqType.CLRCHECK
                                || signaturePolicy.getCACertRevocationRequirementsForCAInCommonRules() ==
                                EnuRevReqType.EITHERCHECK ||
                                signaturePolicy.isMandatedAttributeETSIAttrRevocationRefsInCommonRules(
                                        MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier) ||
                                signaturePolicy.isMandatedAttributeETSIRevocationValuesInCommonRules(MandatedAttributeType.Unsigned,
                                        SignerAndVerifierType.SignerAndVerifier) ||
                                signaturePolicy.isMandatedAttributeETSICertCRLTimestampInCommonRules(MandatedAttributeType.Unsigned,
                                        SignerAndVerifierType.SignerAndVerifier) ||
                                signaturePolicy.isMandatedAttributeETSIArchiveTimestampInCommonRules(
                                        MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier) ||
                                signaturePolicy.isMandatedAttributeETSIEscTimeStampInCommonRules(MandatedAttributeType.Unsigned,
                                        SignerAndVerifierType.SignerAndVerifier)) {
                            if (CRLCacheMng.getInstance().isInitialized()) {

                                // Entries whose certificate is null are skipped before the cache
                                // lookup.
                                List<X509Certificate> listOfCertificates = new ArrayList<X509Certificate>();
                                for (Iterator<CertificateChoice> itCertificateChoices =
                                     listOfCertificateChoices.iterator(); itCertificateChoices.hasNext(); ) {
                                    CertificateChoice certChoice = itCertificateChoices.next();
                                    X509Certificate x509Cert = (X509Certificate) certChoice.getCertificate();
                                    if (x509Cert != null) {
                                        listOfCertificates.add(x509Cert);
                                    }
                                }
                                Logger.getLogger(getClass()).info("before retrieveListOfCRLs");
                                Collection<X509CRL> listOfCRLs =
                                        (Collection<X509CRL>) CRLCacheMng.getInstance().retrieveListOfCRLs(listOfCertificates);
                                Logger.getLogger(getClass()).info("after retrieveListOfCRLs");
                                // Merging through addToListOfRevocationChoices keeps one CRL per
                                // issuer, the one with the later thisUpdate.
                                listOfRevocationChoices = addToListOfRevocationChoices(listOfRevocationChoices, listOfCRLs);
                            }
                        }
                    } catch (SignaturePolicyException ex) {
                        // Only the policy queries in the condition throw SignaturePolicyException
                        // here. The callback gets a fixed message rather than the exception text.
                        Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);

                        if (callbackhandler != null) {
                            callbackhandler.stopWithError("Error while collecting the CRLs for Revocation Choices");
                        }
                        throw new DigitalSignatureException(ex);
                    }
                    Date dtafterSignaturePolicy = new Date();
                    Logger.getLogger(getClass()).info(
                            "with signaturePolicy diffInmilis = " + String.valueOf(dtafterSignaturePolicy.getTime() -
                                    dtbeforeSignaturePolicy.getTime()));
                }

                Date dtbeforeSignaturePolicyValidator = null;
                try {

                    dtbeforeSignaturePolicyValidator = new Date();

                    Logger.getLogger(getClass()).info("with SignaturePolicyCAdESValidator");
                    // The validator receives the re-encode callback and the signer chain.
                    // processForSignerAfterSignature is given the same lists that are encoded at
                    // the end, so whatever it leaves in them reaches the output.
                    SignaturePolicyCAdESValidator signaturePolicyCAdESValidator = new SignaturePolicyCAdESValidator(
                            new CallbackForTimestampingReEncodeProcess(), collOfCerts);

                    signaturePolicyCAdESValidator
                            .processForSignerAfterSignature(signerInfo, listOfCertificateChoices, listOfRevocationChoices,
                                    (ISignaturePolicyCAdES) signaturePolicy, tsaProtocol, errorList);

                    // Copies are made so that the TSA certificates and CRLs added below reach
                    // validation and the TST info but not the encoded structure, which uses the
                    // original lists.
                    if (validateForSigner) {
                        Logger.getLogger(getClass()).info("with SignaturePolicyCAdESValidator - validateForSigner");
                        List<CertificateChoice> listOfCertificateChoicesForValidate = new ArrayList<CertificateChoice>();
                        listOfCertificateChoicesForValidate.addAll(listOfCertificateChoices);

                        List<RevocationChoice> listOfRevocationChoicesForValidate = new ArrayList<RevocationChoice>();
                        listOfRevocationChoicesForValidate.addAll(listOfRevocationChoices);

                        // The private requestSignatureByTSA sets the TST info before returning a
                        // token, and a failed timestamp has already returned null, so the TST info
                        // is present here whenever timestamping ran.
                        if (isToBeTimestamped) {
                            try {
                                Logger.getLogger(getClass())
                                        .info("with SignaturePolicyCAdESValidator - validateForSigner - isToBeTimestamped");
                                // getReposHandlerForTSA fills the shared field on first use. The
                                // TSA signer certificate is appended to the CA list so that the
                                // path can start from it.
                                List<X509Certificate> tsaCACerts = (List) getReposHandlerForTSA()
                                        .getCACertificates();
                                tsaCACerts.add(signerInfo.getTSTInfo().getSignerInfo().getSignerIdentifier().getSignerCertificate());
                                CertPath certPath = X509CertificateUtil.buildCertPath(tsaCACerts,
                                        signerInfo.getTSTInfo().getSignerInfo().getSignerIdentifier().getSignerCertificate());
                                List<? extends Certificate> certs = certPath.getCertificates();
                                if (certs != null) {
                                    for (Certificate tsaCert : certs) {
                                        listOfCertificateChoicesForValidate.add(new CertificateChoice(tsaCert));
                                    }
                                    Collection<X509CRL> listOfCRLs =
                                            (Collection<X509CRL>) CRLCacheMng.getInstance().retrieveListOfCRLs(certs);
                                    listOfRevocationChoicesForValidate =
                                            addToListOfRevocationChoices(listOfRevocationChoicesForValidate, listOfCRLs);
                                }
                                // The TST info keeps the extended choices, covering both the
                                // signer chain and the TSA path.
                                signerInfo.getTSTInfo().setListOfCertificateChoices(listOfCertificateChoicesForValidate);
                                Logger.getLogger(getClass())
                                        .info("with SignaturePolicyCAdESValidator - validateForSigner - " +
                                                "listOfCertificateChoicesForValidate");
                            } catch (CertificateReposHandlerException ex) {
                                // These exceptions propagate without stopWithError; the callback
                                // sees only the stop in the finally block.
                                Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                                throw new DigitalSignatureException(ex);
                            } catch (X509CertificateHandlerException ex) {
                                Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                                throw new DigitalSignatureException(ex);
                            }
                        }
                        Logger.getLogger(getClass())
                                .info("with SignaturePolicyCAdESValidator - before validateForSigner");
                        // A false result throws code 7 with the error list text, after reporting
                        // it to the callback.
                        if (!signaturePolicyCAdESValidator
                                .validateForSigner(signerInfo, listOfCertificateChoicesForValidate, listOfRevocationChoicesForValidate,
                                        (ISignaturePolicyCAdES) signaturePolicy, errorList)) {
                            if (callbackhandler != null) {
                                callbackhandler.stopWithError("Error while validating the CMS against the Signature Policy\n" +
                                        errorList.getErrorsAsString());
                            }
                            throw new DigitalSignatureException(SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION,
                                    getClass().getCanonicalName(), errorList.getErrorsAsString());
                        }
                        Logger.getLogger(getClass())
                                .info("with SignaturePolicyCAdESValidator - after validateForSigner");
                    }

                    Date dtafterSignaturePolicy = new Date();
                    Logger.getLogger(getClass()).info("with SignaturePolicyCAdESValidator diffInmilis = " +
                            String.valueOf(dtafterSignaturePolicy.getTime() - dtbeforeSignaturePolicyValidator.getTime()));

                } catch (SignaturePolicyException ex) {

                    if (callbackhandler != null) {
                        callbackhandler.stopWithError(ex.getLocalizedMessage());
                    }
                    throw new DigitalSignatureException(SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION, getClass().getCanonicalName(),
                            "Error while validating the CMS against the Signature Policy");
                }
            }
            if (callbackhandler != null) {
                callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ENCODE_SIGNED_DATA);
            }
            if (callbackhandler != null) {
                callbackhandler.addProcessCounter();
            }

            // Encode
            CMS cms = new CMS();
            // The result is detached when there is no content or a hex digest was supplied,
            // whatever isAttached says; isAttached true survives only with data and no digest. For
            // instance, signAsDetached passes true with null data, so this line sets it to false.
            if (data == null || (messageDigestInHex != null && messageDigestInHex.length() > 0)) {
                isAttached = false;
            }

            Date dtbeforeEncode = new Date();
            Logger.getLogger(getClass()).info("before encodeSignedData");
            // The content type is always data. listOfRevocationChoices is empty unless the policy
            // branch filled it.
            Buffer result = cms.encodeSignedData(EnumCmsType.data, data, listOfSignerInfos, listOfCertificateChoices,
                    listOfRevocationChoices, isAttached);
            Date dtafterEncode = new Date();
            Logger.getLogger(getClass()).info(
                    "after encodeSignedData diffInmilis = " + String.valueOf(dtafterEncode.getTime() - dtbeforeEncode.getTime()));
            return result;

        } catch (CertificateReposMngException ex) {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);

            if (callbackhandler != null) {
                callbackhandler.stopWithError(ex.getLocalizedMessage());
            }
            throw new DigitalSignatureException(ex);
        } catch (CMSException ex) {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            if (callbackhandler != null) {
                callbackhandler.stopWithError(ex.getLocalizedMessage());
            }
            throw new DigitalSignatureException(ex);
        } catch (CertificateReposHandlerException ex) {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            if (callbackhandler != null) {
                callbackhandler.stopWithError(ex.getLocalizedMessage());
            }
            throw new DigitalSignatureException(ex);
        } catch (SignaturePolicyException ex) {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            if (callbackhandler != null) {
                callbackhandler.stopWithError(ex.getLocalizedMessage());
            }
            throw new DigitalSignatureException(ex);
        } finally {

            if (callbackhandler != null) {
                callbackhandler.stop();
            }
        }

    }

    /**
     * Signs a precomputed hex digest with defaults. The true passed for isAttached is overridden
     * because data is null.
     */
    public Buffer signAsDetached(String messageDigestInHex, Date dateTime, X509Certificate userCertificate, IErrorList errorList) throws DigitalSignatureException
    {
        return sign(null, dateTime, userCertificate, null, false, null, null, null, null, 
                messageDigestInHex, true, null, null, null, null, errorList);
    }

    /**
     * Like the overload above, but with policy, timestamp, commitment type, signer location and
     * repository. The result is detached because data is null.
     */
    public Buffer signAsDetached(String messageDigestInHex, Date dateTime, X509Certificate userCertificate, ISignaturePolicy signaturePolicy, boolean isToBeTimestamped, TSAProtocol tsaProtocol, String tsaPolicyOid, CommitmentType commitmentType, SignerLocation signerLocation, ICertificateReposHandler certReposHandler, IErrorList errorList) throws DigitalSignatureException
    {
        return sign(null, dateTime, userCertificate, signaturePolicy, isToBeTimestamped, tsaProtocol, tsaPolicyOid, commitmentType, signerLocation, messageDigestInHex, true, certReposHandler, null, null, null, errorList);
    }

    /**
     * The parameter order differs from the overload above: tsaPolicyOid comes before tsaProtocol.
     * This overload also accepts a key, a provider and a chain, which the full sign uses instead
     * of repository lookups where its branches allow.
     */
    public Buffer signAsDetached(String messageDigestInHex, Date dateTime, X509Certificate userCertificate, ISignaturePolicy signaturePolicy, boolean isToBeTimestamped, String tsaPolicyOid, TSAProtocol tsaProtocol, CommitmentType commitmentType, SignerLocation signerLocation, ICertificateReposHandler certReposHandler, PrivateKey privateKey, Provider signatureProvider, Collection  certificateChain, IErrorList errorList) throws DigitalSignatureException
    {
        return sign(null, dateTime, userCertificate, signaturePolicy, isToBeTimestamped, tsaProtocol, tsaPolicyOid, commitmentType, signerLocation, messageDigestInHex, false, certReposHandler, privateKey, signatureProvider, certificateChain, errorList);
    }

    /**
     * Cosigns with defaults: no policy location or policy, no timestamp, an attached result
     * requested, the repository from the manager and the key from the repository.
     */
    public Buffer cosign(Buffer signed, CMSInfo cmsInfo, Date dateTime, X509Certificate userCertificate, IErrorList errorList) throws DigitalSignatureException
    {
        return cosign(signed, cmsInfo, dateTime, userCertificate, null, null, false, null, null, null, null, null, true, null, null, errorList);
    }
    
    /**
     * Cosigns by calling the full cosign method with a <code>null</code> signature provider.
     * 
     * @param signed, the last signer's cms
     * @param cmsInfo, the data (if informed in <code>data</code> field) with others attributes
     * @param dateTime, the date for signing
     * @param userCertificate, the signer certificate
     * @param signaturePolicyReposLocation, the location of the signature policy used to verify the previous signature
     * @param signaturePolicy, a policy to be applied, or <code>null</code>
     * @param isToBeTimestamped, <code>true</code> means that a timestamp will be added to the signature 
     * @param tsaPolicyOid, a String object with the OID of the TSA policy informed
     * @param tsaProtocol, TSAProtocol with the properties to communication with the TSA
     * @param commitmentType, the commitment type, see {@link CommitmentType}
     * @param signerLocation, the location of the signer
     * @param messageDigestInHex, the data hash in hex
     * @param isAttached, whether the resulting structure holds the data; it is attached whenever <code>cmsInfo</code> holds data
     * and no digest is informed
     * @param certReposHandler, the store of the certificates and keys
     * @param privateKey, the signer private key, or <code>null</code> to take it from the store
     * @param errorList, the error list
     * @return a new signed structure
     * @throws DigitalSignatureException
     */
    public Buffer cosign(Buffer signed, CMSInfo cmsInfo, Date dateTime, X509Certificate userCertificate, String signaturePolicyReposLocation, ISignaturePolicy signaturePolicy, boolean isToBeTimestamped, String tsaPolicyOid, TSAProtocol tsaProtocol, CommitmentType commitmentType, SignerLocation signerLocation, String messageDigestInHex, boolean isAttached, ICertificateReposHandler certReposHandler, PrivateKey privateKey, IErrorList errorList) throws DigitalSignatureException
    {
        return cosign(signed, cmsInfo, dateTime, userCertificate, signaturePolicyReposLocation, signaturePolicy, isToBeTimestamped, tsaPolicyOid, tsaProtocol, commitmentType, signerLocation, messageDigestInHex, isAttached, certReposHandler, privateKey, null, errorList);
    }
        
    /**
     * Adds one signer next to the existing ones. The given CMS is first verified into cmsInfo, and
     * its SignerInfos are carried over from the encoded bytes verify recorded. The new SignerInfo
     * is built as sign builds it and appended last, and certificates are merged by thumbprint.
     * Returns null when verification fails, the certificate is missing or timestamping fails.
     */
    public Buffer cosign(Buffer signed, CMSInfo cmsInfo, Date dateTime, X509Certificate userCertificate, String signaturePolicyReposLocation, ISignaturePolicy signaturePolicy, boolean isToBeTimestamped, String tsaPolicyOid, TSAProtocol tsaProtocol, CommitmentType commitmentType, SignerLocation signerLocation, String messageDigestInHex, boolean isAttached, ICertificateReposHandler certReposHandler, PrivateKey privateKey, Provider signatureProvider, IErrorList errorList) throws DigitalSignatureException
    {
        //Verifies if a detached structure will be up
        boolean enforceCheckDetached = false;
        // A detached hash is prepared only when the caller asks for a detached result and gives a
        // digest. verify then requires the messageDigest attribute of each signer in a detached
        // input to equal it.
        Buffer detachedHash = null;
        if(!isAttached && (messageDigestInHex != null && !messageDigestInHex.isEmpty()))
        {
            try 
            {
                // Invalid hex fails here, before verify runs and before the callback is started
                // for the cosign steps.
                detachedHash = new Buffer(Hex.decode(messageDigestInHex));
                enforceCheckDetached = true;
            }
            catch (HexException ex) 
            {
                Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                if(callbackhandler != null){
                    callbackhandler.stopWithError(ex.getLocalizedMessage());
                }
                throw new DigitalSignatureException(ex);
            }
        }

        //verify previous signature; on failure the errors are recorded in errorList and no cosignature is produced
        if(!verify(certReposHandler, signed, cmsInfo, signaturePolicyReposLocation, enforceCheckDetached, detachedHash, errorList))
        {
            if(callbackhandler != null){
                callbackhandler.stopWithError(errorList.getErrorsAsString());
            }
            Logger.getLogger(this.getClass()).error(errorList.getErrorsAsString());
            return null;
        }

        //verify if is an attached signature
        Buffer data = cmsInfo.getData(); 
        // Content found by verify forces an attached result. The encode step can still switch to
        // detached if a digest was supplied.
        if(data != null && data.size() > 0){
            isAttached = true;
        }

        // verify started and stopped the callback on its own, so it is started again here for the
        // signing steps.
        if(callbackhandler != null){
            //cosign operation, reported in steps 1 to 8
            callbackhandler.setOperation(IDigitalSignatureCallbackHandler.OP_SIGN_CMS);
            callbackhandler.setProcessMax(8);
            callbackhandler.setProcessMin(1);
            callbackhandler.start();
        }
        try
        {
            //gets the private key and the certificate chain from the repository, if no repository handler is given
            if(callbackhandler != null){
                callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_INIT_CERT_REPOS);
            }
            // This counter brings the repository branch to eight counted steps; with a supplied
            // handler, six are counted.
            if(callbackhandler != null){
                callbackhandler.addProcessCounter();
            }
            Certificate cert = userCertificate;
            PrivateKey signerPrivateKey = privateKey; 
            Collection collOfCerts = null;
            // Same repository lookup as in sign, except that the chain is the stored one under the
            // alias, because this method takes no chain argument, and no single-certificate
            // fallback is applied on this branch.
            if(certReposHandler == null)
            {
                CertificateReposMng certificateReposMng = CertificateReposMng.getInstance();
                certReposHandler = certificateReposMng.getCertificateReposHandler();
                if(certReposHandler == null)
                {
                    certReposHandler = CertificateReposMng.getInstance().load();
                }
                certReposHandler.loadAllCerts();

                String aliasForMyCert = certReposHandler.retrieveAliasFromCertificate(userCertificate);
                if(aliasForMyCert == null || aliasForMyCert.length() == 0)
                {
                    errorList.addError(CERTIFICATE_NOT_FOUND_ERROR, "Certificate not found in the Certificate Repository", "Choose another Certificate or check the repository", getClass().getCanonicalName());
                    return null;
                }
                if(callbackhandler != null){
                    callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_GET_MY_CERT_FROM_REPOS);
                }

                if(callbackhandler != null){
                    callbackhandler.addProcessCounter();
                }
                cert = certReposHandler.getMyCertificate(aliasForMyCert);
                if(cert == null)
                {
                    errorList.addError(CERTIFICATE_NOT_FOUND_ERROR, "Certificate not found in the Certificate Repository", "Choose another Certificate or check the repository", getClass().getCanonicalName());
                    return null;
                }
                if(callbackhandler != null){
                    callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_GET_PRIVATE_KEY_FROM_REPOS);
                }
                if(callbackhandler != null){
                    callbackhandler.addProcessCounter();
                }
                //the key is read with an empty password
                signerPrivateKey = certReposHandler.getPrivateKey(aliasForMyCert, "".toCharArray());                
                if(callbackhandler != null){
                    callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_RETRIEVE_CERT_PATH_FROM_REPOS);
                }
                if(callbackhandler != null){
                    callbackhandler.addProcessCounter();
                }
                collOfCerts = certReposHandler.getCertificateChain(aliasForMyCert);
            } 
            else
            {
                // As in sign, a caller key is kept, and only a missing one is looked up by
                // certificate.
                if(signerPrivateKey == null)
                {
                    signerPrivateKey = certReposHandler.getPrivateKey(userCertificate, "".toCharArray());
                }
                if(callbackhandler != null){
                    callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_RETRIEVE_CERT_PATH_FROM_REPOS);
                }
                if(callbackhandler != null){
                    callbackhandler.addProcessCounter();
                }
                try 
                {
                    // The path is built from the handler's CA certificates. On failure, the stored
                    // chain under the alias is used, and if that is null or empty, the signer
                    // certificate alone is used.
                    CertPath certPath = X509CertificateUtil.buildCertPath((List) certReposHandler.getCACertificates(), userCertificate);
                    collOfCerts = certPath.getCertificates();
                } catch(X509CertificateHandlerException ex){
                    Logger.getLogger(DigitalSignature.class.getName()).log(Level.WARN, null, ex);
                    String aliasForMyCert = certReposHandler.retrieveAliasFromCertificate(userCertificate);
                    if(aliasForMyCert == null || aliasForMyCert.length() == 0)
                    {
                        errorList.addError(CERTIFICATE_NOT_FOUND_ERROR, "Certificate not found in the Certificate Repository", "Choose another Certificate or check the repository", getClass().getCanonicalName());
                        return null;
                    }
                    collOfCerts = certReposHandler.getCertificateChain(aliasForMyCert);
                }
                if(collOfCerts == null || collOfCerts.size() == 0)
                {
                    collOfCerts = new ArrayList();
                    collOfCerts.add(userCertificate);
                }
            }
            if(callbackhandler != null){
                callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_BUILD_CMS_SIGNER_INFO);
            }
            if(callbackhandler != null){
                callbackhandler.addProcessCounter();
            }
            //Collects the previous informations to add to the new structure
            List<SignatureInformation> listOfSignerInformations = cmsInfo.getListOfSignatureInformation();
            List<SignerInfo> listOfSignerInfos = new ArrayList<SignerInfo>();
            // Earlier signers keep their order, and the new one is appended after them.
            for (SignatureInformation signatureInformation : listOfSignerInformations) 
            {
                SignerInfo signerInfo = new SignerInfo();
                signerInfo.setDigestAlgorithm(new AlgorithmIdentifier(signatureInformation.getDigestAlgorithm()));
                signerInfo.setSignInfoEncoded(signatureInformation.getSignerInfoEncoded());
                listOfSignerInfos.add(signerInfo);
            }
            SignerInfo signerInfo = new SignerInfo();
            CMSSignerInfoSignature cmsSignerInfoSignature = null;
            if(data != null)
            {
                signerInfo.setData(data);
                cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
            }
            else
            {
                cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
                cmsSignerInfoSignature.addMessageDigestWithMessageDigest(messageDigestInHex);
            }
            // Same algorithm choice as in sign: the first policy entry whose Java hash name equals
            // messageDigestAlg, ignoring case, or SignaturePolicyException code 4.
            if(signaturePolicy != null)
            {
                Collection<AlgAndLengthType> collOfAlgAndLength = signaturePolicy.getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.Signer);
                Iterator<AlgAndLengthType> itAlg = collOfAlgAndLength.iterator();
                boolean found = false;
                while (itAlg.hasNext()) {
                    AlgAndLengthType alg = itAlg.next();
                    String algId = alg.getAlgId();
                    String oid = AlgorithmUtil.convertToHashAlgorithm(algId);
                    String hashAlgorithm = AlgorithmUtil.convertToJavaHashAlgorithm(oid);
                    if(hashAlgorithm.toUpperCase().equals(messageDigestAlg.toUpperCase())){
                        signerInfo.setDigestAlgorithm(new AlgorithmIdentifier(oid));
                        String sigAlgId = AlgorithmUtil.convertToAsymKeyAlgorithm(algId);
                        signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier(sigAlgId));

                        found = true;
                        break;
                    }
                }
                if(!found){
                    throw new SignaturePolicyException(4L, DigitalSignature.class.getName(), "The hash algorithm is invalid to the policy");
                }
            }
            else
            {
                // No policy: the digest comes from messageDigestAlg, with the same fixed signature
                // identifier as sign.
                String mdAlgId = AlgorithmUtil.convertFromJavaHashAlgorithm(messageDigestAlg);
                signerInfo.setDigestAlgorithm(new AlgorithmIdentifier(mdAlgId));
                signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier("1 2 840 113549 1 1 1"));
            }
            signerInfo.setSignerIdentifier(new SignerIdentifier(userCertificate, signerPrivateKey));

            //Executes signature policy validation before signing
            if(signaturePolicy != null)
            {
                SignaturePolicyCAdESValidator signaturePolicyCAdESValidator = new SignaturePolicyCAdESValidator();
                try 
                {
                    signaturePolicyCAdESValidator.processForSigner(signerInfo, (ISignaturePolicyCAdES) signaturePolicy, errorList);
                } catch (SignaturePolicyException ex) {
                    Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
                    if(callbackhandler != null){
                        callbackhandler.stopWithError(ex.getLocalizedMessage());
                    }
                    throw new DigitalSignatureException(ex);
                }
            }
            if(callbackhandler != null){
                callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_SIGN_DATA);
            }
            if(callbackhandler != null){
                callbackhandler.addProcessCounter();
            }
            // Signs the new SignerInfo's signed attributes. Its signature value is what the TSA
            // request below timestamps.
            cmsSignerInfoSignature.sign(signerPrivateKey, EnumSignInfoSignatureProcessType.signedAttributes, commitmentType, signerLocation, signatureProvider);
            if(signaturePolicy != null)
            {
                try 
                {
                    // As in sign, a mandated signature timestamp turns timestamping on.
                    if(signaturePolicy.isMandatedAttributeETSISignatureTimeStampInCommonRules(MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier)) {
                        isToBeTimestamped = true;
                    }
                } catch (SignaturePolicyException ex) {
                    Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
                    if(callbackhandler != null){
                        callbackhandler.stopWithError(ex.getLocalizedMessage());
                    }
                    throw new DigitalSignatureException(ex);
                }
            }
            if(isToBeTimestamped)
            {
                if(callbackhandler != null){
                    callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_TIMESTAMPING_SIGNATURE);
                }
               
                try {
                     
                    // Credentials are added only to a protocol that has none yet, as in sign.
                    if(tsaProtocol != null && (tsaProtocol.getListOfClientAuthCredentials() == null || tsaProtocol.getListOfClientAuthCredentials().isEmpty())){
                        ICertificateReposHandler credentialsReposHandler = (certReposHandler != null) ? certReposHandler : CertificateReposMng.getInstance().getCertificateReposHandler();
                        KeyStore keyStoreForCA = credentialsReposHandler.getKeyStoreForCA();
                        String certAlias = credentialsReposHandler.retrieveAliasFromCertificate(userCertificate);
                        tsaProtocol.addClientAuthCredentials(new ClientAuthCredentials(userCertificate, certAlias, signerPrivateKey, (List)collOfCerts));
                        tsaProtocol.setKeyStoreForCA(keyStoreForCA);
                    }
                } catch (CertificateReposMngException ex) {
                    Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
                }
                Buffer tst = requestSignatureByTSA(signerInfo, signerInfo.getSignature(), AlgorithmUtil.convertFromJavaHashAlgorithm(messageDigestAlg), tsaPolicyOid, tsaProtocol, errorList);
                if(tst == null){
                    if(callbackhandler != null){
                        callbackhandler.stopWithError(errorList.getErrorsAsString());
                    }
                    Logger.getLogger(this.getClass()).error(errorList.getErrorsAsString());
                    return null;
                }
                if(callbackhandler != null){
                    callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_TIMESTAMPING_TOKEN_IN_SIGNERINFO);
                }
                cmsSignerInfoSignature.addSignatureTimestampingToken(tst);
            }
            if(callbackhandler != null){
                callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_TO_CMS_SIGNER_INFOS);
            }
            if(callbackhandler != null){
                callbackhandler.addProcessCounter();
            }
            listOfSignerInfos.add(signerInfo);
            List<CertificateChoice> listOfCertificateChoices = extractListOfCertificateChoicesFromCMS(cmsInfo); // the previous signers' certificates stay
            // The new chain is merged by thumbprint, so a CA already present from earlier signers
            // is not added twice. Existing certificates come first, then new ones.
            for(Iterator it = collOfCerts.iterator(); it.hasNext();)
            {
                if(callbackhandler != null){
                    callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_CERTIFICATE_TO_CMS);
                }

                Certificate certificate = (Certificate)it.next();
                listOfCertificateChoices = addToListOfCertificateChoices(listOfCertificateChoices, new CertificateChoice(certificate));
            }
            // The output holds only CRLs gathered in this call; revocation data from the earlier
            // structure is not put into this list.
            List<RevocationChoice> listOfRevocationChoices = new ArrayList<RevocationChoice>(); 
            if(signaturePolicy != null)
            {
                // Unlike sign, CRL collection here does not depend on the authentication policy's
                // validateForSigner setting.
                try
                {
                    //Adds signature revocation values
                    if(signaturePolicy.getCACertRevocationRequirementsForCAInCommonRules() == EnuRevReqType.CLRCHECK
                       || signaturePolicy.getCACertRevocationRequirementsForCAInCommonRules() == EnuRevReqType.EITHERCHECK
                       || signaturePolicy.isMandatedAttributeETSIAttrRevocationRefsInCommonRules(MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier)
                       || signaturePolicy.isMandatedAttributeETSIRevocationValuesInCommonRules(MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier)
                       || signaturePolicy.isMandatedAttributeETSICertCRLTimestampInCommonRules(MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier)
                       || signaturePolicy.isMandatedAttributeETSIArchiveTimestampInCommonRules(MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier)
                       || signaturePolicy.isMandatedAttributeETSIEscTimeStampInCommonRules(MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier))
                    {
                        if(CRLCacheMng.getInstance().isInitialized())
                        {
                            List<X509Certificate> listOfCertificates = new ArrayList<X509Certificate>();
                            for(Iterator<CertificateChoice> itCertificateChoices = listOfCertificateChoices.iterator(); itCertificateChoices.hasNext();)
                            {
                                CertificateChoice certChoice = itCertificateChoices.next();
                                X509Certificate x509Cert = (X509Certificate)certChoice.getCertificate();
                                if(x509Cert != null)
                                {
                                    listOfCertificates.add(x509Cert);
                                }
                            }
                            Collection<X509CRL> listOfCRLs = (Collection<X509CRL>)CRLCacheMng.getInstance().retrieveListOfCRLs(listOfCertificates);
                            listOfRevocationChoices = addToListOfRevocationChoices(listOfRevocationChoices, listOfCRLs);
                        }
                    }
                } catch (SignaturePolicyException ex) {
                    Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
                    if(callbackhandler != null){
                        callbackhandler.stopWithError("Error while collecting the CRLs for Revocation Choices");
                    }
                    throw new DigitalSignatureException(ex);
                }

                try 
                {
                    // Validation uses the merged certificate list, including earlier signers'
                    // certificates. Unlike sign, no TSA certificates or CRLs are added before
                    // validateForSigner.
                    SignaturePolicyCAdESValidator signaturePolicyCAdESValidator = new SignaturePolicyCAdESValidator(new CallbackForTimestampingReEncodeProcess(), collOfCerts);
                    signaturePolicyCAdESValidator.processForSignerAfterSignature(signerInfo, listOfCertificateChoices, listOfRevocationChoices, (ISignaturePolicyCAdES) signaturePolicy, tsaProtocol, errorList);

                    boolean validateForSigner = true;
                    if(authenticationPolicy != null){
                        validateForSigner = authenticationPolicy.isValidateAtSignatureProcessAgainstETSISignaturePolicy();
                    }
                    //Executes signature policy validation after signing
                    if(validateForSigner){
                        // A false result throws code 7 with the error list text, as in sign.
                        if(!signaturePolicyCAdESValidator.validateForSigner(signerInfo, listOfCertificateChoices, listOfRevocationChoices, (ISignaturePolicyCAdES) signaturePolicy, errorList)) {
                            if(callbackhandler != null){
                                callbackhandler.stopWithError("Error while validating the CMS against the Signature Policy\n"+errorList.getErrorsAsString());
                            }
                            throw new DigitalSignatureException(SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION, getClass().getCanonicalName(), errorList.getErrorsAsString());
                        }
                    }
                }
                catch(SignaturePolicyException ex) 
                {
                    if(callbackhandler != null){
                        callbackhandler.stopWithError(ex.getLocalizedMessage());
                    }
                    throw new DigitalSignatureException(SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION, getClass().getCanonicalName(), "Error while validating the CMS against the Signature Policy");
                }
            }
            if(callbackhandler != null){
                callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ENCODE_SIGNED_DATA);
            }
            if(callbackhandler != null){
                callbackhandler.addProcessCounter();
            }
            CMS cms = new CMS();
            
            //The detached form is used when no data is informed or a digest is informed in messageDigestInHex
            if(data == null || (messageDigestInHex != null && messageDigestInHex.length() > 0))
            {
                isAttached = false;
            }            
            // Encodes the earlier SignerInfos plus the new one with the merged certificates. data
            // is the content cmsInfo holds after verify.
            return cms.encodeSignedData(EnumCmsType.data, data, listOfSignerInfos, listOfCertificateChoices, listOfRevocationChoices, isAttached);
        } 
        catch (CMSException ex) 
        {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            if(callbackhandler != null){
                callbackhandler.stopWithError(ex.getLocalizedMessage());
            }
            throw new DigitalSignatureException(ex);
        } 
        catch (CertificateReposHandlerException ex) 
        {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            if(callbackhandler != null){
                callbackhandler.stopWithError(ex.getLocalizedMessage());
            }
            throw new DigitalSignatureException(ex);
        }
        catch (CertificateReposMngException ex) 
        {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            if(callbackhandler != null){
                callbackhandler.stopWithError(ex.getLocalizedMessage());
            }
            throw new DigitalSignatureException(ex);
        }
        catch(SignaturePolicyException ex) 
        {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            if(callbackhandler != null){
                callbackhandler.stopWithError(ex.getLocalizedMessage());
            }
            throw new DigitalSignatureException(ex);
        }
        finally 
        {
            if(callbackhandler != null){
                callbackhandler.stop();
            }
        }
    }

	/**
	 * Countersigns with no timestamp, commitment type or signer location.
	 */
	public Buffer counterSign(Buffer signed, CMSInfo cmsInfo, Date dateTime, X509Certificate userCertificate,
			String signaturePolicyReposLocation, ISignaturePolicy signaturePolicy, IErrorList errorList)
			throws DigitalSignatureException {
		return counterSign(signed, cmsInfo, dateTime, userCertificate, signaturePolicyReposLocation, signaturePolicy,
				false, null, null, errorList);
	}

	/**
	 * Countersigns with commitment type and signer location but no timestamp.
	 */
	public Buffer counterSign(Buffer signed, CMSInfo cmsInfo, Date dateTime, X509Certificate userCertificate,
			String signaturePolicyReposLocation, ISignaturePolicy signaturePolicy, CommitmentType commitmentType,
			SignerLocation signerLocation, IErrorList errorList) throws DigitalSignatureException {
		return counterSign(signed, cmsInfo, dateTime, userCertificate, signaturePolicyReposLocation, signaturePolicy,
				false, null, null, commitmentType, signerLocation, errorList);
	}

	/**
	 * Countersigns with optional timestamping and no commitment type or signer location.
	 */
	public Buffer counterSign(Buffer signed, CMSInfo cmsInfo, Date dateTime, X509Certificate userCertificate,
			String signaturePolicyReposLocation, ISignaturePolicy signaturePolicy, boolean isToBeTimestamped,
			String tsaPolicyOid, TSAProtocol tsaProtocol, IErrorList errorList) throws DigitalSignatureException {
		return counterSign(signed, cmsInfo, dateTime, userCertificate, signaturePolicyReposLocation, signaturePolicy,
				isToBeTimestamped, tsaPolicyOid, tsaProtocol, null, null, errorList);
	}

	/**
	 * Countersigns an existing CMS Signature. It could incorporate some of these
	 * attributes to be signed:
	 * <ol>
	 * <li>signerLocation</li>
	 * <li>commitmentType</li>
	 * </ol>
	 *
	 * @param signed                       the CMS signature in binary format
	 *                                     (format : PKCS#7 signed data)
	 * @param cmsInfo                      the CMS conetnt abstract
	 * @param dateTime                     the signing date time (not used)
	 * @param userCertificate              the user certificate in
	 *                                     <code>X509Certificate</code> format
	 * @param signaturePolicyReposLocation the location of the signature policy
	 *                                     repository used to verify the signature
	 * @param signaturePolicy              the ISignaturePolicy that must be
	 *                                     applied to the resulting signed. If this
	 *                                     is <code>null</code> no Signature Policy
	 *                                     will be applied.
	 * @param isToBeTimestamped            indicates if it must be timestamped or
	 *                                     not
	 * @param tsaPolicyOid                 the Policy OID to be added to the request
	 *                                     for TSA
	 * @param tsaProtocol                  the protocol and parameters for the
	 *                                     client of the tsa protocol.
	 * @param commitmentType               the commitment-type to be included in
	 *                                     the signed attribute. If null, maybe it
	 *                                     is not included.
	 * @param signerLocation               the signer location to be included in
	 *                                     the signed attribute. If null, maybe it
	 *                                     is not included.
	 * @param errorList                    the list of error to be added in error
	 *                                     returns.
	 *
	 * @return the CMS Signature in binary format (format : PKCS#7 signed data)
	 */
	public Buffer counterSign(Buffer signed, CMSInfo cmsInfo, Date dateTime, X509Certificate userCertificate,
			String signaturePolicyReposLocation, ISignaturePolicy signaturePolicy, boolean isToBeTimestamped,
			String tsaPolicyOid, TSAProtocol tsaProtocol, CommitmentType commitmentType, SignerLocation signerLocation,
			IErrorList errorList) throws DigitalSignatureException {

		// This verify overload passes no handler, so the repository comes from
		// CertificateReposMng; verify also fills cmsInfo, which the rest of the method reads. A
		// failure adds code 8 on top of verify's own errors and returns null before the callback
		// is started.
		boolean isValid = verify(signed, cmsInfo, signaturePolicyReposLocation, errorList);
		if (!isValid) {
			errorList.addError(COUNTER_SIGN_VERIFY_ERROR,
					"Can not proceed a new signature over the signature because the signature to be signed is not valid",
					"Check the signature validity", getClass().getCanonicalName());
			return null;
		}

		if (callbackhandler != null) {
			callbackhandler.setOperation(IDigitalSignatureCallbackHandler.OP_SIGN_CMS);
			// Eight steps fit one earlier signer: five counters before the loop, two per signer
			// and one at the end. With two earlier signers, ten are counted.
			callbackhandler.setProcessMax(8);
			callbackhandler.setProcessMin(1);
			callbackhandler.start();
		}

		try {

			// 1 - Loading the certificate repository
			if (callbackhandler != null)
				callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_INIT_CERT_REPOS);
			if (callbackhandler != null)
				callbackhandler.addProcessCounter();
			// Unlike sign and cosign, the signer repository is a new handler from
			// CertificateReposFactory with only loadMyCerts called. The CA key store for TSA
			// credentials below still comes from CertificateReposMng.
			ICertificateReposHandler certReposHandler = CertificateReposFactory.newInstance();
			certReposHandler.loadMyCerts();
			String aliasForMyCert = certReposHandler.retrieveAliasFromCertificate(userCertificate);
			if (aliasForMyCert == null || aliasForMyCert.length() == 0) {
				errorList.addError(CERTIFICATE_NOT_FOUND_ERROR, "Certificate not found in the Certificate Repository",
						"Choose another Certificate or check the repository", getClass().getCanonicalName());
				return null;
			}

			// 2 - Loading
			// The User Certificate
			// The Signer Private Key
			// The Signer Certification Path
			if (callbackhandler != null)
				callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_GET_MY_CERT_FROM_REPOS);
			if (callbackhandler != null)
				callbackhandler.addProcessCounter();
			Certificate cert = certReposHandler.getMyCertificate(aliasForMyCert);
			if (cert == null) {
				errorList.addError(CERTIFICATE_NOT_FOUND_ERROR, "Certificate not found in the Certificate Repository",
						"Choose another Certificate or check the repository", getClass().getCanonicalName());
				return null;
			}
			if (callbackhandler != null)
				callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_GET_PRIVATE_KEY_FROM_REPOS);
			if (callbackhandler != null)
				callbackhandler.addProcessCounter();
			// The key is read by alias, as on the repository branch of sign.
			PrivateKey signerPrivateKey = certReposHandler.getPrivateKey(aliasForMyCert, new char[0]);
			if (callbackhandler != null)
				callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_RETRIEVE_CERT_PATH_FROM_REPOS);
			if (callbackhandler != null)
				callbackhandler.addProcessCounter();
			// The chain is the stored one under the alias; no path building is tried.
			Collection collOfCerts = certReposHandler.getCertificateChain(aliasForMyCert);
			if (callbackhandler != null)
				callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_BUILD_CMS_SIGNER_INFO);
			if (callbackhandler != null)
				callbackhandler.addProcessCounter();

			// 3- Recover of the existing CertificateChoice
			List<CertificateChoice> listOfCertificateChoices = extractListOfCertificateChoicesFromCMS(cmsInfo);
			List<RevocationChoice> listOfRevocationChoices = new ArrayList<RevocationChoice>();

			// 4- Countersigning over Each Signer Information
			List<SignatureInformation> listOfSignerInformations = cmsInfo.getListOfSignatureInformation();
			List<SignerInfo> listOfSignerInfosToBeCounterSigned = new ArrayList<SignerInfo>();
			for (SignatureInformation signatureInformation : listOfSignerInformations) {

				// 4.1 - Prepare the SignerInfo to be Signed
				SignerInfo signerInfoToBeSigned = new SignerInfo();
				signerInfoToBeSigned
						.setDigestAlgorithm(new AlgorithmIdentifier(signatureInformation.getDigestAlgorithm()));
				// The encoded bytes and the signature value of the existing signer are loaded; the
				// countersignature is computed over that value.
				signerInfoToBeSigned.setSignInfoEncoded(signatureInformation.getSignerInfoEncoded());
				signerInfoToBeSigned.setSignature(signatureInformation.getSignature());

				// 4.2 - Creating the SignerInfo

				SignerInfo signerInfo = new SignerInfo();
				// With a policy, the first AlgAndLength entry is taken as is, without comparing it
				// with messageDigestAlg as sign does. If the policy lists no entry, the fixed
				// signature identifier below stays and no digest algorithm is set here.
				if (signaturePolicy != null) {
					String sigAlgId = AlgorithmUtil.convertFromJavaAsymKeyAlgorithm(signerPrivateKey.getAlgorithm());
					signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier("1 2 840 113549 1 1 5"));
					Collection<AlgAndLengthType> collOfAlgAndLength = signaturePolicy
							.getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.Signer);
					Iterator<AlgAndLengthType> itAlg = collOfAlgAndLength.iterator();
					if (itAlg.hasNext()) {
						AlgAndLengthType alg = itAlg.next();
						String algId = alg.getAlgId();
						String oid = AlgorithmUtil.convertToHashAlgorithm(algId);
						signerInfo.setDigestAlgorithm(new AlgorithmIdentifier(oid));
						sigAlgId = AlgorithmUtil.convertToAsymKeyAlgorithm(algId);
						signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier(sigAlgId));
					}
				} else {
					// Default digestAlgorithm
					signerInfo.setDigestAlgorithm(new AlgorithmIdentifier("1 3 14 3 2 26"));
					// Default signatureAlgorithm
					signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier("1 2 840 113549 1 1 5"));
				}

				// 4.2.1-SignerInfo - add the signerIdentifier from the Signer User Certificate.
				signerInfo.setSignerIdentifier(new SignerIdentifier(userCertificate, signerPrivateKey));

				// 4.2.2-Validating SignerInfo and Changing the SignerInfo if it is necessary
				if (signaturePolicy != null) {
					SignaturePolicyCAdESValidator signaturePolicyCAdESValidator = new SignaturePolicyCAdESValidator();
					try {
						signaturePolicyCAdESValidator.processForSigner(signerInfo,
								(ISignaturePolicyCAdES) signaturePolicy, errorList);
					} catch (SignaturePolicyException ex) {
						Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
						if (callbackhandler != null)
							callbackhandler.stopWithError(ex.getLocalizedMessage());
						throw new DigitalSignatureException(ex);
					}
				}

				// 4.3- Countersigning the Signer Information
				if (callbackhandler != null)
					callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_SIGN_DATA);
				if (callbackhandler != null)
					callbackhandler.addProcessCounter();
				CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
				// The countersignature is computed over the earlier signer's signature value. The
				// returned buffer is replaced further down by the encoded SignerInfo before it is
				// attached.
				Buffer counterSigned = cmsSignerInfoSignature.counterSign(signerInfoToBeSigned.getSignature(),
						signerPrivateKey, commitmentType, signerLocation);

				// 5- Adding the signature timestamp if it is necessary
				if (signaturePolicy != null) {
					try {
						// A mandated signature timestamp turns timestamping on. The flag is a
						// parameter, so it stays true for later passes of the loop.
						if (signaturePolicy.isMandatedAttributeETSISignatureTimeStampInCommonRules(
								MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier))
							isToBeTimestamped = true;
					} catch (SignaturePolicyException ex) {
						Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
						if (callbackhandler != null)
							callbackhandler.stopWithError(ex.getLocalizedMessage());
						throw new DigitalSignatureException(ex);
					}
				}
				if (isToBeTimestamped) {
					// Timestamp...
					if (callbackhandler != null)
						callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_TIMESTAMPING_SIGNATURE);
					// Unlike sign and cosign, credentials are added whenever a protocol is given,
					// without checking for existing ones, so the protocol gains one entry per loop
					// pass. This credentials constructor takes no alias.
					if (tsaProtocol != null) {
						try {
							// The CA key store comes from the manager's handler rather than from
							// the factory handler used for the key.
							KeyStore keyStoreForCA = CertificateReposMng.getInstance().getCertificateReposHandler()
									.getKeyStoreForCA();
							tsaProtocol.addClientAuthCredentials(
									new ClientAuthCredentials(userCertificate, signerPrivateKey, (List) collOfCerts));
							tsaProtocol.setKeyStoreForCA(keyStoreForCA);
						} catch (CertificateReposMngException ex) {
							Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
						}
					}
					// The TSA stamps signerInfo's signature, which is the new countersignature
					// value, with the hash OID derived from messageDigestAlg.
					Buffer tst = requestSignatureByTSA(signerInfo, signerInfo.getSignature(),
							AlgorithmUtil.convertFromJavaHashAlgorithm(messageDigestAlg), tsaPolicyOid, tsaProtocol,
							errorList);
					if (tst == null) {
						if (callbackhandler != null)
							callbackhandler.stopWithError(errorList.getErrorsAsString());
						Logger.getLogger(getClass()).error(errorList.getErrorsAsString());
						// A failed timestamp ends the whole call with null; nothing from earlier
						// passes is returned.
						return null;
					}
					if (callbackhandler != null)
						callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_TIMESTAMPING_TOKEN_IN_SIGNERINFO);
					cmsSignerInfoSignature.addSignatureTimestampingToken(tst);
				}

				// 6.- Search Complete Certificate Refs for CMS
				Iterator it = collOfCerts.iterator();
				while (it.hasNext()) {
					if (callbackhandler != null)
						callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_CERTIFICATE_TO_CMS);
					Certificate certificate = (Certificate) it.next();
					listOfCertificateChoices = addToListOfCertificateChoices(listOfCertificateChoices,
							new CertificateChoice(certificate));
				}

				// 7- Search Complete Revocation Refs for CMS
				if (signaturePolicy != null) {

					try {
						if (signaturePolicy.getCACertRevocationRequirementsForCAInCommonRules() == EnuRevReqType.CLRCHECK
								|| signaturePolicy
										.getCACertRevocationRequirementsForCAInCommonRules() == EnuRevReqType.EITHERCHECK
								|| signaturePolicy.isMandatedAttributeETSIAttrRevocationRefsInCommonRules(
										MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier)
								|| signaturePolicy.isMandatedAttributeETSIRevocationValuesInCommonRules(
										MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier)
								|| signaturePolicy.isMandatedAttributeETSICertCRLTimestampInCommonRules(
										MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier)
								|| signaturePolicy.isMandatedAttributeETSIArchiveTimestampInCommonRules(
										MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier)
								|| signaturePolicy.isMandatedAttributeETSIEscTimeStampInCommonRules(
										MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier)) {
							// Unlike the other methods, cache CRLs are appended directly instead
							// of through addToListOfRevocationChoices. The list lives across loop
							// passes, so each pass appends the cache result again.
							if (CRLCacheMng.getInstance().isInitialized()) {
								List<X509Certificate> listOfCertificates = new ArrayList<X509Certificate>();
								Iterator<CertificateChoice> itCertificateChoices = listOfCertificateChoices.iterator();
								while(itCertificateChoices.hasNext()) {
									CertificateChoice certChoice = itCertificateChoices.next();
									X509Certificate x509Cert = (X509Certificate)certChoice.getCertificate();
									if(x509Cert != null)
										listOfCertificates.add(x509Cert);
								}
								Collection<X509CRL> listOfCRLs = (Collection<X509CRL>) CRLCacheMng.getInstance()
										.retrieveListOfCRLs(listOfCertificates);
								Iterator<X509CRL> itCRL = listOfCRLs.iterator();
								while(itCRL.hasNext()) {
									X509CRL x509CRL = itCRL.next();
									listOfRevocationChoices.add(new RevocationChoice(x509CRL));
								}
							}
						}

					} catch (SignaturePolicyException ex) {
						Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
						if (callbackhandler != null)
							callbackhandler.stopWithError("Error while collecting the CRLs for Revocation Choices");
						throw new DigitalSignatureException(ex);
					}

					try {

						SignaturePolicyCAdESValidator signaturePolicyCAdESValidator = new SignaturePolicyCAdESValidator(
								new CallbackForTimestampingReEncodeProcess(), collOfCerts);
						// Post-signature processing and validation see the shared certificate and
						// revocation lists as they stand after this pass.
						signaturePolicyCAdESValidator.processForSignerAfterSignature(signerInfo,
								listOfCertificateChoices, listOfRevocationChoices,
								(ISignaturePolicyCAdES) signaturePolicy, tsaProtocol, errorList);
						boolean validateForSigner = true;
						if (authenticationPolicy != null)
							validateForSigner = authenticationPolicy.isValidateAtSignatureProcessAgainstETSISignaturePolicy();
						// With validateForSigner false, the short-circuit skips the validator call
						// entirely.
						if (validateForSigner &&
						!signaturePolicyCAdESValidator.validateForSigner(signerInfo, listOfCertificateChoices,
									listOfRevocationChoices, (ISignaturePolicyCAdES) signaturePolicy, errorList)) {
							if (callbackhandler != null)
								callbackhandler.stopWithError(errorList.getErrorsAsString());
							throw new DigitalSignatureException(SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION,
									getClass().getCanonicalName(), errorList.getErrorsAsString());
						}
					} catch (SignaturePolicyException ex) {
						if (callbackhandler != null)
							callbackhandler.stopWithError(ex.getLocalizedMessage());
						throw new DigitalSignatureException(SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION,
								getClass().getCanonicalName(),
								"Error while validating the CMS against the Signature Policy");
					}
				}

				// 8- CounterSign EACH SignerInfo
				CMSSignerInfoSignature cmsSignerInfoSignatureForSignerInfoToBeSigned = new CMSSignerInfoSignature(
						signerInfoToBeSigned);
				// The countersigner's SignerInfo is encoded and added to the earlier signer as a
				// countersignature, through a wrapper around signerInfoToBeSigned.
				counterSigned = cmsSignerInfoSignature.encode();
				cmsSignerInfoSignatureForSignerInfoToBeSigned.addCounterSignature(counterSigned);
				if (callbackhandler != null)
					callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_TO_CMS_SIGNER_INFOS);
				if (callbackhandler != null)
					callbackhandler.addProcessCounter();
				// The new signer is not added as a top-level SignerInfo; it exists only inside the
				// earlier signers' countersignatures.
				listOfSignerInfosToBeCounterSigned.add(signerInfoToBeSigned);
			}

			// 9- Re encode the CMS
			if (callbackhandler != null)
				callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ENCODE_SIGNED_DATA);
			if (callbackhandler != null)
				callbackhandler.addProcessCounter();
			CMS cms = new CMS();
			// Passes true for attached, with the content cmsInfo holds and certificates from both
			// the earlier and the new signers.
			return cms.encodeSignedData(EnumCmsType.data, cmsInfo.getData(),
					listOfSignerInfosToBeCounterSigned, listOfCertificateChoices, listOfRevocationChoices, true);

		} catch (CMSException ex) {
			Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
			if (callbackhandler != null)
				callbackhandler.stopWithError(ex.getLocalizedMessage());
			throw new DigitalSignatureException(ex);
		} catch (CertificateReposHandlerException ex) {
			Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
			if (callbackhandler != null)
				callbackhandler.stopWithError(ex.getLocalizedMessage());
			throw new DigitalSignatureException(ex);
		} catch (CertificateReposFactoryException ex) {
			Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
			if (callbackhandler != null)
				callbackhandler.stopWithError(ex.getLocalizedMessage());
			throw new DigitalSignatureException(ex);
		} finally {
			if (callbackhandler != null)
				callbackhandler.stop();
		}
	}

	/**
	 * It requests a TSA timestamp over the signature of the CMS.
	 * 
	 * This process creates a SignatureTimestamp in ALL THE SignerInfo into the CMS.
	 * 
	 * It verifies the received CMS signature before requesting the timestamps.
	 * 
	 * @param signed                       the CMS signature in binary format
	 *                                     (format : PKCS#7 signed data)
	 * @param cmsInfo                      the information of the CMS
	 * @param dateTime                     the signing date time (not used)
	 * @param tsaProtocol                  the parameters to be used to create the
	 *                                     protocol client
	 * @param policyOid                    the Policy OID to be added to the request
	 *                                     for TSA
	 * @param signaturePolicyReposLocation the location of the signature policy
	 *                                     repository used to verify the signature
	 * @param signaturePolicy              the signature policy (not used)
	 * @param errorList                    the error list to be filled in case of
	 *                                     error
	 *
	 * @return the CMS Signature in binary format (format : PKCS#7 signed data)
	 */
	public Buffer requestSignatureByTSA(Buffer signed, CMSInfo cmsInfo, Date dateTime, TSAProtocol tsaProtocol,
			String policyOid, String signaturePolicyReposLocation, ISignaturePolicy signaturePolicy,
			IErrorList errorList) throws DigitalSignatureException {

		// This public variant verifies first through the manager's repository. On failure it
		// reuses COUNTER_SIGN_VERIFY_ERROR with the countersign message.
		boolean result = verify(signed, cmsInfo, signaturePolicyReposLocation, errorList);
		if (!result) {
			errorList.addError(COUNTER_SIGN_VERIFY_ERROR,
					"Can not proceed a new signature over the signature because the signature to be signed is not valid",
					"Check the signature validity", getClass().getCanonicalName());
			return null;
		}

		if (callbackhandler != null) {
			callbackhandler.setOperation(IDigitalSignatureCallbackHandler.OP_SIGN_CMS);
			callbackhandler.setProcessMax(8);
			// Eight steps are announced. With one signer, five counters run: two before the loop,
			// two per signer and one at the end.
			callbackhandler.setProcessMin(1);
			callbackhandler.start();
		}

		try {

			// 1- Extra process (nothing to do)
			if (callbackhandler != null)
				callbackhandler.setPhase(1);
			if (callbackhandler != null)
				callbackhandler.addProcessCounter();

			// 2- Extraction of the existing CertificateChoice
			if (callbackhandler != null)
				callbackhandler.setPhase(5);
			if (callbackhandler != null)
				callbackhandler.addProcessCounter();
			// Certificates are carried over from cmsInfo. No new certificates or CRLs are added,
			// because no new signer is made.
			List<CertificateChoice> listOfCertificateChoices = extractListOfCertificateChoicesFromCMS(cmsInfo);
			List<RevocationChoice> listOfRevocationChoices = new ArrayList<RevocationChoice>();

			// 3- Timestamping EACH SignerInfo
			List<SignatureInformation> listOfSignerInformations = cmsInfo.getListOfSignatureInformation();
			List<SignerInfo> listOfSignerInfosToBeCounterSigned = new ArrayList<SignerInfo>();
			// Each existing signer gets its own token over its own signature value. The hash OID
			// sent comes from messageDigestAlg, not from the signer's own digest algorithm.
			for (SignatureInformation signatureInformation : listOfSignerInformations) {

				// 3.1- Preparing the SignerInfo to be Signed
				SignerInfo signerInfoToBeSigned = new SignerInfo();
				signerInfoToBeSigned
						.setDigestAlgorithm(new AlgorithmIdentifier(signatureInformation.getDigestAlgorithm()));
				signerInfoToBeSigned.setSignInfoEncoded(signatureInformation.getSignerInfoEncoded());
				signerInfoToBeSigned.setSignature(signatureInformation.getSignature());

				// 3.2- Requesting Replied TimeStamp
				if (callbackhandler != null)
					callbackhandler.setPhase(6);
				if (callbackhandler != null)
					callbackhandler.addProcessCounter();
				// The private overload also sets the TST info on signerInfoToBeSigned.
				Buffer tst = requestSignatureByTSA(signerInfoToBeSigned, signerInfoToBeSigned.getSignature(),
						AlgorithmUtil.convertFromJavaHashAlgorithm(messageDigestAlg), policyOid, tsaProtocol,
						errorList);
				// A failed request returns null without stopWithError; the errors are in
				// errorList, and the finally block stops the callback.
				if (tst == null) {
					return null;
				}

				// 3.3- Adding the SignatureTimestamp to the Signer Information
				CMSSignerInfoSignature cmsSignerInfoSignatureForSignerInfoToBeSigned = new CMSSignerInfoSignature(
						signerInfoToBeSigned);
				// The token is added through a wrapper, and signerInfoToBeSigned itself is what
				// gets encoded.
				cmsSignerInfoSignatureForSignerInfoToBeSigned.addSignatureTimestampingToken(tst);
				if (callbackhandler != null)
					callbackhandler.setPhase(7);
				if (callbackhandler != null)
					callbackhandler.addProcessCounter();
				listOfSignerInfosToBeCounterSigned.add(signerInfoToBeSigned);
			}

			// 4- Re-encoding CMS
			if (callbackhandler != null)
				callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ENCODE_SIGNED_DATA);
			if (callbackhandler != null)
				callbackhandler.addProcessCounter();
			CMS cms = new CMS();
			// Encoded as attached with cmsInfo's content and no revocation choices, since that
			// list stays empty.
			return cms.encodeSignedData(EnumCmsType.data, cmsInfo.getData(),
					listOfSignerInfosToBeCounterSigned, listOfCertificateChoices, listOfRevocationChoices, true);

		} catch (CMSException ex) {
			Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
			if (callbackhandler != null)
				callbackhandler.stopWithError(ex.getLocalizedMessage());
			throw new DigitalSignatureException(ex);
		} finally {
			if (callbackhandler != null)
				callbackhandler.stop();
		}
	}

	/**
	 * Request the TimeStamping to the TSA.
	 * @param signerInfo - The SignerInfo structure that is created.
	 * @param data - The data to send to the TSA.
	 * @param algorithmOid - The algorithm OID sent to the TSA.
	 * @param policyOid - The policy OID sent to the TSA.
	 * @param tsaProtocol - The protocol to use to communicate with the TSA.
	 * @param errorList - The error list
	 * @return The timeStamp token, or null if no protocol is given or the TSA response is not valid
	 * @throws CMSException 
	 */
	private Buffer requestSignatureByTSA(SignerInfo signerInfo, Buffer data,
			String algorithmOid, String policyOid, TSAProtocol tsaProtocol,IErrorList errorList) throws CMSException {
		// A null protocol is recorded as code 9 and yields null, so callers handle it like a
		// failed timestamp.
		if (tsaProtocol == null) {
			errorList.addError(INVALID_TIMESTAMPING_ERROR, "The signature is to be timestamped, but no TSA protocol was given.",
					"Inform the TSA protocol", getClass().getCanonicalName());
			return null;
		}
		try {
			// The data buffer, which callers set to a signature value, is sent with the hash OID
			// and the optional policy OID.
			TSAResponse tsaResponse = tsaProtocol.sendToTSA(data, algorithmOid,
					policyOid);
			TSPValidator tspValidator = new TSPValidator();
			// The response is checked against the request read back from tsaProtocol after the
			// send. A failed check returns null, with its errors in errorList.
			if (!tspValidator.validate(tsaProtocol.getTSARequest(), tsaResponse,errorList)) {
				return null;
			}
			// Stored on the SignerInfo only after validation. Policy validation in the signing
			// methods reads the TSA signer certificate from it.
			signerInfo.setTSTInfo(tsaResponse.getTstInfo());

			return tsaResponse.getTimestampToken();
		} catch (TSPException ex) {
			// Logged under CMSSignerInfoSignature's logger name. Wrapping the TSPException in
			// CMSException lets callers' CMS catch blocks handle it.
			Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(
					Level.FATAL, null, ex);
			throw new CMSException(ex);
		}
	}

	

	/**
	 * Uses the literal SHA1WithRSA, not the signatureAlg field.
	 */
	public boolean verify(byte[] signature, PublicKey publicKey,IErrorList errorList) {
		return verify(signature, publicKey, "SHA1WithRSA",errorList);
	}

	/**
	 * Checks a raw signature with the JCA Signature class. Failures go into errorList and false is
	 * returned; nothing is thrown. An invalid signature is recorded with the literal code 3, the
	 * same value as SIGNATURE_VERIFICATION_EXCEPTION_ERROR.
	 */
	public boolean verify(byte[] signature, PublicKey publicKey, String sigAlgName,IErrorList errorList) {

		try {
			Signature rsa = Signature.getInstance(sigAlgName);
			rsa.initVerify(publicKey);
			if (rsa.verify(signature)) {
				return true;
			}
			errorList.addError(3, "The Signature is not valid.", 
					"Signature invalid", getClass().getCanonicalName());

		} catch (SignatureException ex) {
			Logger.getLogger(getClass().getName()).log(Level.FATAL, null, ex);
			errorList.addError(SIGNATURE_VERIFICATION_EXCEPTION_ERROR, "Error while validating the Signature.\nError reported: {0}", 
					"Signature invalid", getClass().getCanonicalName(), ex.getLocalizedMessage());
		} catch (InvalidKeyException ex) {
			Logger.getLogger(getClass().getName()).log(Level.FATAL, null, ex);
			errorList.addError(INVALID_KEY_EXCEPTION_EXCEPTION_ERROR, "Error while validating the Signature.\nError reported: {0}", 
					"Signature invalid", getClass().getCanonicalName(), ex.getLocalizedMessage());
		} catch (NoSuchAlgorithmException ex) {
			Logger.getLogger(getClass().getName()).log(Level.FATAL, null, ex);
			errorList.addError(ALGORITHM_NOT_SUPPORTED_EXCEPTION_ERROR, "The algorithm {0} is not supported.\nError reported: {1}", 
					"Check the private key", getClass().getCanonicalName(),
					sigAlgName, ex.getLocalizedMessage());
		}
		return false;
	}
	
	/**
	 * Checks an RSA signature against a known hash without a Signature object. The value is
	 * decrypted with the public key, the result is decoded as a PKCS#1 DigestInfo, and its digest
	 * octets are compared with hash. Cryptographic failures return false; a DigestInfo that cannot
	 * be decoded throws code 4.
	 */
	public boolean verify(byte[] signature, byte[] hash, PublicKey publicKey, IErrorList errorList) throws DigitalSignatureException {
        
        // The same transformation name is put into the message when NoSuchPaddingException occurs.
        String padding = "RSA/ECB/PKCS1PADDING";
        Buffer messageDigested = new Buffer();
        Cipher cipher =null;
        
        try {
			cipher = Cipher.getInstance(padding);
			
			cipher.init(Cipher.DECRYPT_MODE, publicKey);
			// For a PKCS#1 v1.5 RSA signature, decrypting with the public key yields the
			// DER-encoded DigestInfo.
			byte[] clearText = cipher.doFinal(signature);
			
			CSASN1DigestInfo asn1Pkcs1DigestInfo = new CSASN1DigestInfo();
			CSBER oBER = new CSBER(asn1Pkcs1DigestInfo);
	
			try {
				// A false result from decode and an encoding-rules exception both throw code 4.
				// The comparison below uses the digest octets copied into messageDigested.
				if (oBER.decode(new Buffer(clearText), clearText.length)) {
					CSASN1DigestAlgorithm asn1DigestAlgorithm = asn1Pkcs1DigestInfo.digestalgorithm
							.getASN1Type();
					CSASN1ObjectIdentifier asn1ObjId = asn1DigestAlgorithm.algorithm
							.getASN1Type();
					CSASN1Any asn1Any = asn1DigestAlgorithm.parameters
							.getASN1Type();
					CSASN1OctetString asn1OctetString = asn1Pkcs1DigestInfo.digest
							.getASN1Type();
					messageDigested.add(asn1OctetString.getValue());
				} else {
					throw new DigitalSignatureException(DECODING_SIGNATURE_DIGEST_INFO_EXCEPTION, getClass()
							.getCanonicalName(),
							"Error while decoding the signature DigestInfo");
				}
			} catch (CSEncodeRulesException ex) {
				Logger.getLogger(getClass().getName()).log(Level.FATAL, null,ex);
				throw new DigitalSignatureException(DECODING_SIGNATURE_DIGEST_INFO_EXCEPTION, getClass().getCanonicalName(),
					"Error while decoding the signature DigestInfo",ex);
			
			}
			// Byte equality of the decoded digest and hash; a mismatch adds
			// INVALID_SIGNATURE_ERROR.
			if (!messageDigested.equals(new Buffer(hash))){
				errorList.addError(INVALID_SIGNATURE_ERROR, "The Signature is not valid.", "The hash is not equal.",
						getClass().getCanonicalName());
				return false;
			}
			else
				return true;		
		} catch (IllegalBlockSizeException ex) {
			// Block-size and padding failures are only logged: false is returned with no errorList
			// entry.
			Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
		} catch (BadPaddingException ex) {
			Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
		} catch (InvalidKeyException ex) {
			Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
			// The invalid-key case records the literal code 2.
			errorList.addError(2,"Error while validating the Signature.\nError reported: {0}",  
					"Signature invalid",getClass().getCanonicalName(), ex.getLocalizedMessage());
		} catch (NoSuchAlgorithmException ex) {
			Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
			errorList.addError(3,"The algorithm {0} is not supported.\nError reported: {1}",  
					"Check the private key", getClass().getCanonicalName(),
					"RSA", ex.getLocalizedMessage());
		} catch (NoSuchPaddingException ex) {
			Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
			errorList.addError(NO_SUCH_PADDING_EXCEPTION_ERROR,"The padding {0} is not correct.\nError reported: {1}",  
					"Signature invalid", getClass().getCanonicalName(), padding, ex.getLocalizedMessage());
		}
        return false;
    }

	
    /**
     * Policies named in signed attributes are fetched with a null repository location.
     */
    public boolean verify(Buffer signed, CMSInfo cmsInfo, IErrorList errorList) throws DigitalSignatureException{
    	return verify(signed, cmsInfo, null, errorList);
    }

    /**
     * No repository handler is passed, so verify falls back to CertificateReposMng, and detached
     * content is not checked against a hash.
     */
    public boolean verify(Buffer signed, CMSInfo cmsInfo, String signaturePolicyReposLocation, IErrorList errorList) throws DigitalSignatureException {
    	return verify(null, signed, cmsInfo, signaturePolicyReposLocation, false, null,errorList);
    }
    
    public boolean verify(Buffer signed, CMSInfo cmsInfo, String signaturePolicyReposLocation, boolean enforceDetachedVerify, Buffer detachedHash,  IErrorList errorList) throws DigitalSignatureException {
    	return verify(null, signed, cmsInfo, signaturePolicyReposLocation, enforceDetachedVerify, detachedHash, errorList);
    }

    /*
     * Verifies CMS signed data and reports progress to an optional callback handler. The TSA
     * repository field is filled during verification and kept for later calls on the same instance.
     */
    /**
     * Verifies the signatures of a CMS object
     *
     * @return true when no errors were found
     * @throws DigitalSignatureException
     */
    public boolean verify(ICertificateReposHandler certReposHandler, Buffer signed, CMSInfo cmsInfo, String signaturePolicyReposLocation, boolean enforceDetachedVerify, Buffer detachedHash, IErrorList errorList) throws DigitalSignatureException {
        if (callbackhandler != null) {
            callbackhandler.setOperation(IDigitalSignatureCallbackHandler.OP_VERIFY_SIGNATURE_CMS);
            callbackhandler.start();
            // Seven matches the addProcessCounter calls on the full path. Without embedded
            // certificates only four run, and for a CMS that is not signedData only one runs.
            callbackhandler.setProcessMax(7);
        }
        // Set to true by a failed chain check, signature or policy check; the method returns its
        // negation, and exceptions bypass it.
        boolean flagFoundErrors = false;
        // cmsInfo is filled in place, so when an exception escapes it holds whatever was gathered
        // up to that point.
        cmsInfo.setStatusValid(true);
        CMS cms = new CMS();
        try {
            if (callbackhandler != null)callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_DECODE_CMS);
            if (callbackhandler != null)callbackhandler.addProcessCounter();
            
            // A decode failure surfaces as CMSException and is wrapped by the last catch.
            cms.decode(signed);

            EnumCmsType cmsType = cms.getCmsType();
            cmsInfo.setCmsType(cmsType.name());
            // Any other CMS type skips all checks: only the type is recorded and the method
            // returns true.
            if (cmsType.equals(EnumCmsType.signedData)) {
                cmsInfo.setDocumentAttached(cms.isIsAttached());
                if (cms.isIsAttached()) {
                    // Content is stored only for attached structures. cosign, counterSign and the
                    // public TSA request read it from cmsInfo afterwards.
                    cmsInfo.setData(cms.getData());
                }
                KeyStore mostTrusted = null;

                List<Certificate> collOfCertificates = new ArrayList<Certificate>();
                if (callbackhandler != null)callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_EXTRACT_CERTIFICATES_FROM_CMS);
                if (callbackhandler != null)callbackhandler.addProcessCounter();

                List<CertificateChoice> listOfCertificateChoices = cms.getListOfCertificateChoices();
                if (listOfCertificateChoices != null) {
                    // Only X.509 certificates take part in path building; attribute certificates
                    // are only reported in cmsInfo.
                    for (CertificateChoice certificateChoice : listOfCertificateChoices) {
                        Certificate certificate = certificateChoice.getCertificate();
                        if (certificate != null) {
                            if (callbackhandler != null)callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_CERT_TO_COLLECTION);
                            // These embedded certificates feed the path building below and also
                            // the policy validators later in this method.
                            collOfCertificates.add(certificate);
                            cmsInfo.addCertificateInformation(new CertificateInformation(certificate));
                            continue;
                        }
                        IAttributeCertificate attributeCertificate = certificateChoice.getAttributeCertificateV2();
                        if (attributeCertificate != null) {
                            cmsInfo.addCertificateInformation(new CertificateInformation(attributeCertificate));
                        }
                    }
                }

                if (callbackhandler != null)callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_EXTRACT_CERTIFICATE_REVOCATION_CHOICES);
                if (callbackhandler != null)callbackhandler.addProcessCounter();

                X509CRL x509CRL = null;
                List<X509CRL> collOfCRLs = new ArrayList<X509CRL>();
                List<RevocationChoice> listOfRevocationChoices = cms.getListOfRevocationChoices();
                RevocationChoice revChoice = null;
                if (listOfRevocationChoices != null) {
                    // Only CRL entries are collected for the chain check; the whole revocation
                    // list still goes to signer verification.
                    for (int i = 0; i < listOfRevocationChoices.size(); i++) {
                        revChoice = listOfRevocationChoices.get(i);
                        x509CRL = revChoice.getCrl();
                        if (x509CRL != null) {
                            if (callbackhandler != null)callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_EXTRACT_CRL_FROM_CMS);
                            collOfCRLs.add(x509CRL);
                            cmsInfo.addRevocationInformation(new RevocationInformation(x509CRL));
                        }
                    }
                }
                // With the cache initialized, cached CRLs for the embedded certificates are merged
                // into the revocation choices. collOfCRLs is then rebuilt from the merged list so
                // both agree.
                if (collOfCertificates.size() > 0) {
                    if (CRLCacheMng.getInstance().isInitialized()){
                        Collection<X509CRL> listOfCRLs = (Collection<X509CRL>) CRLCacheMng.getInstance().retrieveListOfCRLs(collOfCertificates);
                        listOfRevocationChoices = addToListOfRevocationChoices(listOfRevocationChoices, listOfCRLs);
                        collOfCRLs = convertToCollOfCRLs(listOfRevocationChoices);
                    }
                }
                // Without embedded certificates no chain is built or validated, and mostTrusted
                // stays null.
                if (collOfCertificates.size() > 0) {
                    if (callbackhandler != null)callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_LOAD_CAROOT_CERT_REPOS);
                    if (callbackhandler != null)callbackhandler.addProcessCounter();

                    // Records whether the caller supplied a repository, before the fallback below
                    // replaces the null. Only in that case may a one-certificate path later be
                    // completed from the local key store.
                    boolean certReposCameNull = certReposHandler == null;
                    try {
                        // Fallback order is the manager's current handler, else a freshly loaded
                        // one. loadAllCerts runs only on this fallback path; a caller's handler is
                        // used as given.
                        if (certReposHandler == null) {
                            certReposHandler = CertificateReposMng.getInstance().getCertificateReposHandler();
                            if (certReposHandler == null) {
                                certReposHandler = CertificateReposMng.getInstance().load();
                            }
                            if (!certReposHandler.isInitialized()) {
                                certReposHandler.loadAllCerts();
                            }
                        }
                        CertPath certPath = null;
                        // A single certificate is chained directly against the repository CAs.
                        // Several are first ordered among themselves, and the first certificate of
                        // that ordered path is chained.
                        if (collOfCertificates.size() == 1) {
                            List<X509Certificate> caCerts = (List) certReposHandler.getCACertificates();
                            certPath = X509CertificateUtil.buildCertPath(caCerts, collOfCertificates.get(0));
                        } else {
                            List<X509Certificate> caCerts = (List) certReposHandler.getCACertificates();
                            CertPath certPathAsc = X509CertificateUtil.buildCertPath(collOfCertificates, true);
                            certPath = X509CertificateUtil.buildCertPath(caCerts, (Certificate) certPathAsc.getCertificates().get(0));
                        }
                        // Certificates of the repository path join collOfCertificates, so both the
                        // path rebuilt below and the policy validator include them.
                        List<? extends Certificate> certs = certPath.getCertificates();
                        if (certs != null) {
                            for (Certificate cert : certs) {
                                this.addToListOfCertificates(collOfCertificates, cert);
                            }
                        }
                        mostTrusted = certReposHandler.getKeyStoreForCA();

                        // Chain validation needs the CA key store; a null store aborts with error
                        // code 6.
                        if (mostTrusted == null) {
                            throw new DigitalSignatureException(CERTIFICATE_REPOS_NOT_INITIALIZED_EXCEPTION, this.getClass().getCanonicalName(), "The Certificate Repos Manager was not initialized");
                        }
                    } catch (CertificateReposHandlerException ex) {
                        Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                        throw new DigitalSignatureException(ex);
                    } catch (CertificateReposMngException ex) {
                        Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                        throw new DigitalSignatureException(ex);
                    } catch (X509CertificateHandlerException ex) {
                        Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                        throw new DigitalSignatureException(ex);
                    }

                    if (callbackhandler != null)callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_BUILD_CERT_PATH);
                    if (callbackhandler != null)callbackhandler.addProcessCounter();

                    CertPath certPath = null;
                    try {
                        // The path is rebuilt from the embedded certificates plus those added from
                        // the repository, in the order buildCertPath gives.
                        certPath = X509CertificateUtil.buildCertPath(collOfCertificates, true);

                        // A one-certificate path, with a repository obtained here, is completed
                        // from the chain stored under that certificate's alias, and CRLs for the
                        // new path are merged in. A failed lookup is only logged, so validation
                        // goes on with the one-certificate path.
                        if (certPath.getCertificates().size() == 1 && certReposCameNull) {
                            try {
                                // Loads the repository's own certificates so that the alias lookup
                                // can find the single certificate.
                                certReposHandler.loadMyCerts();
                                certPath = X509CertificateUtil.buildCertPath((List) certReposHandler.getCertificateChain(certReposHandler.retrieveAliasFromCertificate((X509Certificate) certPath.getCertificates().get(0))));

                                Collection<X509CRL> listOfCRLs = (Collection<X509CRL>) CRLCacheMng.getInstance().retrieveListOfCRLs(certPath.getCertificates());
                                listOfRevocationChoices = addToListOfRevocationChoices(listOfRevocationChoices, listOfCRLs);
                                collOfCRLs = convertToCollOfCRLs(listOfRevocationChoices);
                            } catch (CertificateReposHandlerException ex) {
                                Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
                            }
                        }
                    } catch (X509CertificateHandlerException ex) {
                        Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                        throw new DigitalSignatureException(ex);
                    }

                    if (callbackhandler != null)callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_VALIDATE_CERTIFICATES);
                    if (callbackhandler != null)callbackhandler.addProcessCounter();

                    // Checking is on by default. A policy can turn it off, and then no chain
                    // status is set on cmsInfo and chain problems flag errors only for
                    // self-signed certificates that are not trusted.
                    boolean checkAgainstCRL = true;
                    if (this.authenticationPolicy != null) {
                        checkAgainstCRL = this.authenticationPolicy.isValidateAgainstCRL();
                    }
                    if (checkAgainstCRL) {
                        // The validator trusts the CA key store taken from the repository above.
                        CertificateValidator certValidator = new CertificateValidator(mostTrusted);
                        try {
                            // 1 means valid. Any other status flags errors, but the signatures are
                            // still checked.
                            int status = CertificateValidator.VALID;
                            // CRL sources are tried in this order: embedded CRLs merged with cache
                            // results, then cache CRLs looked up for the path, then validation
                            // without CRLs.
                            if (collOfCRLs != null && collOfCRLs.size() > 0) { //Validate against CRL
                                // Embedded and merged CRLs use the four-argument validate
                                // overload; the cache branches below use the three- and
                                // two-argument forms.
                                status = certValidator.validate(certPath, collOfCRLs, errorList, false);
                            } else if (CRLCacheMng.getInstance().isInitialized()) { //Validate against Cache
                                Collection<X509CRL> listOfCRLs = (Collection<X509CRL>) CRLCacheMng.getInstance().retrieveListOfCRLs(certPath);
                                if (listOfCRLs != null && listOfCRLs.size() > 0) {
                                    status = certValidator.validate(certPath, listOfCRLs, errorList);
                                } else {
                                    status = certValidator.validate(certPath, errorList);
                                }
                            } else {
                                status = certValidator.validate(certPath, errorList);
                            }

                            if (status != CertificateValidator.VALID) {
                                // The error list text sent with the invalid-certificate message
                                // includes any errors recorded before this step.
                                if (callbackhandler != null)callbackhandler.sendMessage(IDigitalSignatureCallbackHandler.MSG_INVALID_CERTIFICATE, errorList.getErrorsAsString());
                                flagFoundErrors = true;
                            } else {
                                if (callbackhandler != null)callbackhandler.sendMessage(IDigitalSignatureCallbackHandler.MSG_VALID_CERTIFICATE, "The certificate is valid");
                            }

                            try {
                                // The one chain status is written to every certificate collected
                                // so far, including CA certificates appended from the repository.
                                cmsInfo.setCertificateStatusForAll(collOfCertificates, status);
                            } catch (CertificateEncodingException ex) {
                                Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
                                throw new DigitalSignatureException(ex);
                            }
                        } catch (CertificateValidatorException ex) {
                            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                            throw new DigitalSignatureException(ex);
                        }
                    } else if (certPath.getCertificates().isEmpty()) {
                        // Without the CRL check a self-signed certificate, from which no path
                        // starts, must still be a trusted one.
                        try {
                            // Uses the one-argument buildCertPath over the collected certificates
                            // and validates without CRLs.
                            if (new CertificateValidator(mostTrusted).validate(X509CertificateUtil.buildCertPath(collOfCertificates), false, errorList) != CertificateValidator.VALID) {
                                flagFoundErrors = true;
                            }
                        } catch (CertificateValidatorException ex) {
                            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                            throw new DigitalSignatureException(ex);
                        } catch (X509CertificateHandlerException ex) {
                            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                            throw new DigitalSignatureException(ex);
                        }
                    }
                }
                
                if (callbackhandler != null)callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_EXTRACT_SIGNER_INFOS_FROM_CMS);
                if (callbackhandler != null)callbackhandler.addProcessCounter();

                // A missing signer list is a format error (code 5). An empty list passes with no
                // signature checked.
                List<SignerInfo> signerInfos = cms.getListOfSignerInfos();
                if (signerInfos == null) {
                    throw new DigitalSignatureException(INVALID_CMS_NO_SIGNATURE_FOUND_EXCEPTION, this.getClass().getCanonicalName(), "There is no signatures in the CMS. Format is invalid.");
                }
                for (SignerInfo signerInfo : signerInfos) {
                    if (callbackhandler != null)callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_VERIFY_SIGNATURE_FOR_SIGNER_INFO);
                    CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
                    SignatureInformation signatureInformation = new SignatureInformation();
                    // The encoded SignerInfo and digest OID recorded here are what cosign and
                    // counterSign later rebuild the earlier signers from.
                    signatureInformation.setSignerInfoEncoded(signerInfo.getSignInfoEncoded());
                    signatureInformation.setDigestAlgorithm(signerInfo.getDigestAlgorithm().getOid());
                    signatureInformation.setSignatureAlgorithm(signerInfo.getSignatureAlgorithm().getOid());

                    // The signed attribute list is kept for the detached check and for policy
                    // extraction below.
                    List<Attribute> listOfAttributes = signerInfo.getSignedAttributes();
                    // Both the signed and the unsigned lists pass through the same extractor; see
                    // addAttributesToSignatureInformation for how the results are classed.
                    this.addAttributesToSignatureInformation(signatureInformation, listOfAttributes);

                    List<Attribute> listOfUnsignedAttributes = signerInfo.getUnsignedAttrs();
                    this.addAttributesToSignatureInformation(signatureInformation, listOfUnsignedAttributes);

                    SignerInformation signerInformation = new SignerInformation();
                    try {
                        // A serial number that cannot be hex-encoded aborts the whole verify
                        // instead of marking one signer invalid.
                        signerInformation.setSerialNumber(signerInfo.getSignerIdentifier().getSerialNumber());
                    } catch (HexException ex) {
                        Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
                        throw new DigitalSignatureException(ex);
                    }
                    signerInformation.setIssuerDN(signerInfo.getSignerIdentifier().getIssuerDNasString());
                    signerInformation.setUserCertificate(signerInfo.getSignerIdentifier().getSignerCertificate());
                    signerInformation.setUserPublicKey(signerInfo.getSignerIdentifier().getPublicKey());
                    signatureInformation.setSignerInfo(signerInformation);

                    try {
                        // Computing the thumbprint can throw for a missing digest algorithm or a
                        // hex error; both abort the verify.
                        signatureInformation.setSignatureThumbprint(signerInfo.getSignature());
                    } catch (NoSuchAlgorithmException ex) {
                        Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
                        throw new DigitalSignatureException(ex);
                    } catch (HexException ex) {
                        Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
                        throw new DigitalSignatureException(ex);
                    }
                    // Set now and again after verification, so the information carries the token
                    // even when verification fails.
                    signatureInformation.setTimestampingTokenInfo(signerInfo.getTSTInfo());

                    try {
                        // Timestamped signers are verified against the TSA repository, which is
                        // taken from the manager once and kept in the field.
                        if (signerInfo.getTSTInfo() != null && signerInfo.getTSTInfo().getSignerInfo() != null) {
                            if (this.certificateReposHandlerForTSA == null) {
                                try {
                                    certificateReposHandlerForTSA = CertificateReposMng.getInstance().getCertificateReposHandler();
                                    if (this.certificateReposHandlerForTSA == null) {
                                        this.certificateReposHandlerForTSA = CertificateReposMng.getInstance().load();
                                    }
                                } catch (CertificateReposMngException ex) {
                                    Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                                    throw new DigitalSignatureException(ex);
                                }
                            }
                            try {
                                // This also applies to a handler placed in the field before the
                                // call.
                                if (!this.certificateReposHandlerForTSA.isInitialized()) {
                                    this.certificateReposHandlerForTSA.loadAllCerts();
                                }

                                if (signerInfo.getTSTInfo().getSignerInfo().getSignerIdentifier() != null
                                        && signerInfo.getTSTInfo().getSignerInfo().getSignerIdentifier().getSignerCertificate() != null) {
                                    signerInfo.getTSTInfo();
                                    // collOfCertificates also feeds the policy validator below, so
                                    // the TSA certificate is included there.
                                    collOfCertificates.add(signerInfo.getTSTInfo().getSignerInfo().getSignerIdentifier().getSignerCertificate());

                                    List<X509Certificate> tsaCACerts = (List) this.certificateReposHandlerForTSA.getCACertificates();
                                    // The TSA certificate itself is added to the pool given to
                                    // buildCertPath, along with the CA certificates.
                                    tsaCACerts.add(signerInfo.getTSTInfo().getSignerInfo().getSignerIdentifier().getSignerCertificate());

                                    CertPath certPath = X509CertificateUtil.buildCertPath(tsaCACerts, signerInfo.getTSTInfo().getSignerInfo().getSignerIdentifier().getSignerCertificate());

                                    List<? extends Certificate> certs = certPath.getCertificates();
                                    if (certs != null) {
                                        for (Certificate cert : certs) {
                                            // These go into the list decoded from the CMS, so
                                            // later signers in this loop, the timestamp info and
                                            // the policy validator all see the TSA path
                                            // certificates too.
                                            listOfCertificateChoices.add(new CertificateChoice(cert));
                                        }
                                        // The merged CRLs reach only signer verification and
                                        // policy validation. collOfCRLs is not rebuilt here, and
                                        // the chain check above has already run.
                                        Collection<X509CRL> listOfCRLs = (Collection<X509CRL>) CRLCacheMng.getInstance().retrieveListOfCRLs(certs);
                                        listOfRevocationChoices = addToListOfRevocationChoices(listOfRevocationChoices, listOfCRLs);
                                    }
                                }

                                // The TSA repository must also expose a CA key store, or verify
                                // aborts with code 6.
                                mostTrusted = this.certificateReposHandlerForTSA.getKeyStoreForCA();

                                if (mostTrusted == null) {
                                    throw new DigitalSignatureException(CERTIFICATE_REPOS_NOT_INITIALIZED_EXCEPTION, this.getClass().getCanonicalName(), "The Certificate Repos Manager was not initialized");
                                }
                            } 
                            catch (CertificateReposHandlerException ex) {
                                Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                                throw new DigitalSignatureException(ex);
                            } catch (X509CertificateHandlerException ex) {
                                Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                                throw new DigitalSignatureException(ex);
                            }
                            // The CRL flag for timestamped signers follows the same authentication
                            // policy setting as the chain check above.
                            boolean checkAgainstCRL = true;
                            if (this.authenticationPolicy != null) {
                                checkAgainstCRL = this.authenticationPolicy.isValidateAgainstCRL();
                            }
                            // Timestamped signers use the overload taking the CRL flag and the TSA
                            // repository; other signers use the two-argument overload below.
                            cmsSignerInfoSignature.verify(listOfCertificateChoices, listOfRevocationChoices, checkAgainstCRL, this.certificateReposHandlerForTSA);
                            // The detached check runs after signature verification. Its
                            // CMSException lands in the catch below and marks this signer invalid,
                            // like a bad signature.
                            checkDetached(enforceDetachedVerify, detachedHash, cms, cmsSignerInfoSignature, listOfAttributes); 
                            
                            if (callbackhandler != null)callbackhandler.sendMessage(IDigitalSignatureCallbackHandler.MSG_SIGNATURE_FOR_SIGNER_INFO_OK, signatureInformation.getSignerInfo().getSerialNumber());
                        }
                        else{
                            // Signers without a TSA signer info use the two-argument verify, with
                            // no CRL flag and no TSA repository.
                            cmsSignerInfoSignature.verify(listOfCertificateChoices, listOfRevocationChoices);
                            checkDetached(enforceDetachedVerify, detachedHash, cms, cmsSignerInfoSignature, listOfAttributes);
                            
                            if (callbackhandler != null)callbackhandler.sendMessage(IDigitalSignatureCallbackHandler.MSG_SIGNATURE_FOR_SIGNER_INFO_OK, signatureInformation.getSignerInfo().getSerialNumber());
                        }

                        signatureInformation.setCmsSignerInfo(signerInfo);
                        if (signerInfo.getTSTInfo() != null) {
                            // The timestamp info receives the certificate choices as extended by
                            // any TSA paths.
                            signerInfo.getTSTInfo().setListOfCertificateChoices(listOfCertificateChoices);
                        }
                        signatureInformation.setTimestampingTokenInfo(signerInfo.getTSTInfo());
                        signatureInformation.setCounterSignInfo(signerInfo.getSignerInfoForCounterSign());
                        // Marks this signer valid. A later policy failure for the same signer
                        // raises flagFoundErrors but leaves this flag true.
                        signatureInformation.setDigitalSignatureValid(true);

                    } catch (CMSException ex) {
                        // A signer failure is logged at INFO and recorded instead of thrown, so
                        // the remaining signers are still checked and verify returns false.
                        Logger.getLogger(this.getClass().getCanonicalName()).log(Level.INFO, null, ex);
                        flagFoundErrors = true;
                        if (callbackhandler != null)callbackhandler.sendMessage(IDigitalSignatureCallbackHandler.MSG_INVALID_SIGNATURE_FOR_SIGNER_INFO, signatureInformation.getSignerInfo().getSerialNumber());
                        signatureInformation.setCmsSignerInfo(signerInfo);
                        signatureInformation.setTimestampingTokenInfo(signerInfo.getTSTInfo());
                        signatureInformation.setCounterSignInfo(signerInfo.getSignerInfoForCounterSign());
                        signatureInformation.setDigitalSignatureValid(false);
                        cmsInfo.setDigitalSignatureValid(1);
                    }
                    // Policy identifiers are read from the signed attributes only. Policy checks
                    // run even when the signature itself failed.
                    SignaturePolicyIdentifier signaturePolicyIdentifier = cmsSignerInfoSignature.extractSignaturePolicyIdFromAttributes(listOfAttributes);
                    if (signaturePolicyIdentifier != null) {
                        signatureInformation.setSignaturePolicyIdentifier(signaturePolicyIdentifier);
                        signaturePolicyIdentifier.getSignaturePolicyId();
                        SignaturePolicyId signPolicyId = signaturePolicyIdentifier.getSigPolicyId();
                        signPolicyId.getSigPolicyId();
                        // The policy hash from the signed attribute is compared later with the
                        // downloaded policy by checkSignaturePolicyASN1Integrity.
                        Buffer sigPolicyHash = signPolicyId.getSigPolicyHash();
                        signPolicyId.getSignPolicyHashAlgorithm();
                        List<SigPolicyQualifier> listOfSigPolicyQualifiers = signPolicyId.getListOfSigPolicyQualifiers();

                        if (listOfSigPolicyQualifiers != null) {
                            // Only qualifiers whose id matches the SPURI identifier are used. Each
                            // must download, match the signed policy hash and validate the signer.
                            // The first failure flags errors and skips the remaining qualifiers of
                            // this signer.
                            for (SigPolicyQualifier sigPolicyQualifier : listOfSigPolicyQualifiers) {
                                CSASN1id_spq_ets_uri asn1id_spq_ets_uri = new CSASN1id_spq_ets_uri();
                                if (sigPolicyQualifier.getSigPolicyQualifierId() != null && asn1id_spq_ets_uri.compare(sigPolicyQualifier.getSigPolicyQualifierId())) {
                                    String sigQualifierSPUri = sigPolicyQualifier.getSigQualifierSPUri();
                                    ISignaturePolicyCAdES signaturePolicyCAdES = new SignaturePolicyCAdESImpl();
                                    try {
                                        // The policy is fetched from the qualifier URI with
                                        // signaturePolicyReposLocation passed alongside; a false
                                        // return sets the error flag.
                                        if (!signaturePolicyCAdES.downloadAndDecodeAsn1(sigQualifierSPUri, signaturePolicyReposLocation, errorList)) {
                                            flagFoundErrors = true;
                                            break;
                                        }

                                        // The hash from the signer's attribute is passed as raw
                                        // bytes.
                                        if (!signaturePolicyCAdES.checkSignaturePolicyASN1Integrity(sigPolicyHash.get(), errorList)) {
                                            flagFoundErrors = true;
                                            break;
                                        }
                                        // This validator gets no re-encode callback, and it gets
                                        // the collected certificates, which include the repository
                                        // path and any TSA signer certificate.
                                        SignaturePolicyCAdESValidator signaturePolicyCAdESValidator = new SignaturePolicyCAdESValidator(null, collOfCertificates);
                                        try {
                                            if (!signaturePolicyCAdESValidator.validateForSigner(signerInfo, listOfCertificateChoices, listOfRevocationChoices, signaturePolicyCAdES, errorList)) {
                                                flagFoundErrors = true;
                                                break;
                                            }
                                        } catch (SignaturePolicyException ex) {
                                            // A policy exception inside validation stops the
                                            // callback and aborts verify rather than marking the
                                            // signer.
                                            Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
                                            if (this.callbackhandler != null)this.callbackhandler.stopWithError(ex.getLocalizedMessage());
                                            throw new DigitalSignatureException(ex);
                                        }
                                    } catch (SignaturePolicyException ex) {
                                        Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
                                        if (this.callbackhandler != null)this.callbackhandler.stopWithError(ex.getLocalizedMessage());
                                        throw new DigitalSignatureException(ex);        
                                    }
                                }
                            }
                        }

                    }
                    // The signature information is added whether or not the signer verified or
                    // passed its policy.
                    cmsInfo.addSignatureInformation(signatureInformation);
                }
            }
        } catch (DigitalSignatureException ex) {
            // Rethrown unchanged after the callback is told; the finally block then calls stop.
            if (this.callbackhandler != null)this.callbackhandler.stopWithError(ex.getLocalizedMessage());
            throw ex;
        } catch (CMSException ex) {
            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            if (this.callbackhandler != null)this.callbackhandler.stopWithError(ex.getLocalizedMessage());
            throw new DigitalSignatureException(ex);
        }finally {
            if (callbackhandler != null)callbackhandler.stop();
        }
        return !flagFoundErrors;
    }

    /**
     * Verify if the CMS is attached and if it is detached verify if we are accepting it.
     * If we are accepting a detached signature, verify if the hash of the message equals the
     * message digest interpreted in the signer info signed attributes.
     * @param enforceDetachedVerify
     * @param detachedHash
     * @param cms
     * @param listOfAttributes
     * @throws com.cs.security.cms.CMSException
     */
    private void checkDetached(boolean enforceDetachedVerify, Buffer detachedHash, CMS cms, CMSSignerInfoSignature cmsSignerInfoSignature, List<Attribute> listOfAttributes) throws CMSException
    {
        // Verify if the CMS signature is really attached ...
        if (!cms.isIsAttached())
        {
            if (enforceDetachedVerify)
            {
                // In this case the verify is enforced. If the message digest from the signer info
                // signed attributes equals the message digest attribute from the declared data to
                // verify (detachedHash), then it is ok, otherwise it is an exception ...
                // If no signed attributes are provided, then no validation of the message is possible...
                if (listOfAttributes == null)
                    throw new CMSException(19L, getClass().getCanonicalName(), "The signature is invalid");
                // Example: a detached CMS whose signer's messageDigest attribute holds bytes D
                // passes only when detachedHash holds exactly D. A missing attribute or a null
                // detachedHash fails with code 19.
                Buffer signerInfoMessageDigest = cmsSignerInfoSignature.extractMessageDigestFromAttributes(listOfAttributes);
                if ((signerInfoMessageDigest == null) || (detachedHash == null))
                    throw new CMSException(19L, getClass().getCanonicalName(), "The signature is invalid");
                if (!detachedHash.equals(signerInfoMessageDigest))
                    throw new CMSException(19L, getClass().getCanonicalName(), "The signature is invalid");
            }
        }
    }
    
    /**
     * Collects known attributes from one list into signatureInformation, using a wrapper with no
     * SignerInfo only for its extract helpers. Message digest, signing time, content type and
     * policy identifier are added as signed attribute information; timestamp token, commitment
     * type and signer location are added as unsigned. This holds whichever list they came from,
     * since verify calls this method for both lists.
     */
    private void addAttributesToSignatureInformation(SignatureInformation signatureInformation, List<Attribute> listOfAttributes) throws DigitalSignatureException
    {
        CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(null);
        try
        {
            // A null or empty list adds nothing.
            if ((listOfAttributes != null) && (listOfAttributes.size() > 0))
            {
                // Message digest attribute...
                Buffer messageDigest = cmsSignerInfoSignature.extractMessageDigestFromAttributes(listOfAttributes);
                if (messageDigest != null)
                {
                    try
                    {
                        // A digest that cannot be hex-encoded aborts with
                        // DigitalSignatureException.
                        MessageDigestAttributeInformation mdAttribInfo = new MessageDigestAttributeInformation(messageDigest);
                        signatureInformation.addSignedAttribute(mdAttribInfo);
                    }
                    catch (HexException ex)
                    {
                        Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
                        throw new DigitalSignatureException(ex);
                    }
                }

                // Signing time attribute...
                Date signingTime = cmsSignerInfoSignature.extractSigningTimeFromAttributes(listOfAttributes);
                if (signingTime != null)
                {
                    SigningTimeAttributeInformation signingTimeInfo = new SigningTimeAttributeInformation(signingTime);
                    signatureInformation.addSignedAttribute(signingTimeInfo);
                }

                // ContentType attribute...
                String contentType = cmsSignerInfoSignature.extractContentTypeFromAttributes(listOfAttributes);
                if (contentType != null)
                {
                    ContentTypeAttributeInformation contentTypeInfo = new ContentTypeAttributeInformation(contentType);
                    signatureInformation.addSignedAttribute(contentTypeInfo);
                }

                // SignaturePolicyIdentifier attribute...
                SignaturePolicyIdentifier signaturePolicyIdentifier = cmsSignerInfoSignature.extractSignaturePolicyIdFromAttributes(listOfAttributes);
                if (signaturePolicyIdentifier != null)
                {
                    ETSISignaturePolicyOidAttributeInformation etsiSignaturePolicyOidAttributeInformation = new ETSISignaturePolicyOidAttributeInformation(signaturePolicyIdentifier);
                    signatureInformation.addSignedAttribute(etsiSignaturePolicyOidAttributeInformation);
                }

                // SignatureTimestampingToken attribute...
                Buffer signatureTimestampingToken = cmsSignerInfoSignature.extractSignatureTimestampingFromAttributes(listOfAttributes);
                if (signatureTimestampingToken != null)
                {
                    SignatureTimestampingTokenAttributeInformation signatureTimestampingTokenAttributeInformation = new SignatureTimestampingTokenAttributeInformation(signatureTimestampingToken);
                    signatureInformation.addUnsignedAttribute(signatureTimestampingTokenAttributeInformation);
                }

                // CommitmentType attribute...
                CommitmentType commitmentType = cmsSignerInfoSignature.extractCommitmentTypeFromAttributes(listOfAttributes);
                if (commitmentType != null)
                {
                    CommitmentTypeAttributeInformation commitmentTypeAttributeInformation = new CommitmentTypeAttributeInformation(commitmentType);
                    signatureInformation.addUnsignedAttribute(commitmentTypeAttributeInformation);
                }

                // SignerLocation attribute...
                SignerLocation signerLocation = cmsSignerInfoSignature.extractSignerLocationFromAttributes(listOfAttributes);
                if (signerLocation != null)
                {
                    SignerLocationAttributeInformation signerLocationAttributeInformation = new SignerLocationAttributeInformation(signerLocation);
                    signatureInformation.addUnsignedAttribute(signerLocationAttributeInformation);
                }
            }            
        }
        catch (CMSException ex)
        {
            // An extraction failure is wrapped without logging.
            throw new DigitalSignatureException(ex);
        }
    }

    /**
     * Builds one CertificateChoice per CertificateInformation in cmsInfo, in the order verify
     * recorded them.
     */
    private List<CertificateChoice> extractListOfCertificateChoicesFromCMS(CMSInfo cmsInfo)
    {
        List<CertificateChoice> listOfCertificateChoices = new ArrayList<>();
        List<CertificateInformation> listOfCertificateInformations = cmsInfo.getListOfCertificates();
        for (CertificateInformation certificateInformation : listOfCertificateInformations)
        {
            listOfCertificateChoices.add(new CertificateChoice(certificateInformation.getCertificate()));
        }
        return listOfCertificateChoices;
    }

    /**
     * Returns a new list holding the originals in order, with certificateChoice appended only if
     * no original has the same thumbprint. Example: originals A and B with a new choice matching
     * B's thumbprint give A, B; a new C gives A, B, C. A new choice without a certificate is
     * appended without comparison.
     */
    private List<CertificateChoice> addToListOfCertificateChoices(List<CertificateChoice> listOfCertificateChoicesOriginal, CertificateChoice certificateChoice) throws DigitalSignatureException
    {
        List<CertificateChoice> listOfCertificateChoices = new ArrayList<>();
        try
        {
            boolean found = false;
            // Check if the listOfCertificateChoices already contains the certificateChoice ...
            for(CertificateChoice certificateChoiceFromOriginal : listOfCertificateChoicesOriginal)
            {
                if(certificateChoice.getCertificate() != null )
                {
                    Buffer thumb = new Buffer(X509CertificateUtil.getThumbprint(certificateChoice.getCertificate()));
                    Buffer thumbToCompare = new Buffer(X509CertificateUtil.getThumbprint(certificateChoiceFromOriginal.getCertificate()));
                    if(thumb.equals(thumbToCompare))
                        found = true;
                }
                listOfCertificateChoices.add(certificateChoiceFromOriginal);
            }
            if (!found)
            {
                listOfCertificateChoices.add(certificateChoice);
            }
            return listOfCertificateChoices;
        }
        catch (X509CertificateHandlerException ex)
        {
            Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new DigitalSignatureException(ex);
        }
    }

    /**
     * Merges each non-null CRL in turn, feeding the result of one merge into the next. When two
     * CRLs of one issuer have equal thisUpdate, the first one merged stays.
     */
    private List<RevocationChoice> addToListOfRevocationChoices(List<RevocationChoice> listOfRevocationChoices, Collection<X509CRL> listOfCRLs)
    {
        List<RevocationChoice> listOfRevocationChoiceToRet = listOfRevocationChoices;
        for(Iterator<X509CRL> it = listOfCRLs.iterator(); it.hasNext(); )
        {
            X509CRL crl = it.next();
            if (crl != null)
                listOfRevocationChoiceToRet = addToListOfRevocationChoices(listOfRevocationChoiceToRet, new RevocationChoice(crl));
        }
        return listOfRevocationChoiceToRet;

    }

    /**
     * Returns a new list in which a CRL from the same issuer is replaced by the new one when the
     * new thisUpdate is strictly later; otherwise the existing one stays. The new CRL is appended
     * only when no issuer matched. Example: X at t1 and Y, merged with X at t2 later than t1, give
     * X at t2 and Y; merged with a new issuer Z, they give X at t1, Y and Z. A choice with no CRL
     * is appended as is.
     */
    private List<RevocationChoice> addToListOfRevocationChoices(List<RevocationChoice> listOfRevocationChoicesOriginal, RevocationChoice revocationChoice)
    {
        List<RevocationChoice> listOfRevocationChoices = new ArrayList<>();
        boolean found = false;
        for(RevocationChoice revocationChoiceFromOriginal : listOfRevocationChoicesOriginal)
        {
            RevocationChoice revocationChoiceToKeep = revocationChoiceFromOriginal;
            if (revocationChoice.getCrl() != null)
            {
                X509CRL crl = revocationChoice.getCrl();
                // Issuers are compared through X500DNHandler.equals, not by raw principal
                // equality.
                X500DNHandler dnHandler = new X500DNHandler(crl.getIssuerX500Principal());
                X509CRL crlToCompare = revocationChoiceFromOriginal.getCrl();
                if (crlToCompare != null)
                {
                    X500DNHandler dnHandlerToCompare = new X500DNHandler(crlToCompare.getIssuerX500Principal());
                    if (dnHandler.equals(dnHandlerToCompare))
                    {
                        found = true;
                        // keep the most recent CRL of the issuer
                        if (crl.getThisUpdate().after(crlToCompare.getThisUpdate()))
                            revocationChoiceToKeep = revocationChoice;
                    }
                }
            }
            listOfRevocationChoices.add(revocationChoiceToKeep);
        }
        if (!found)
        {
            listOfRevocationChoices.add(revocationChoice);
        }
        return listOfRevocationChoices;
    }

    /**
     * Keeps only the entries that carry a CRL, in list order.
     */
    private List<X509CRL> convertToCollOfCRLs(List<RevocationChoice> listOfRevocationChoices)
    {
        List<X509CRL> collOfCRLs = new ArrayList<>();
        for (int i = 0; i < listOfRevocationChoices.size(); i++)
        {
            RevocationChoice revChoice = listOfRevocationChoices.get(i);
            X509CRL x509CRL = revChoice.getCrl();
            if (x509CRL != null)
            {
                collOfCRLs.add(x509CRL);
            }
        }
        return collOfCRLs;
    }

    /**
     * Fills the shared TSA repository field on first need from the manager, loading one if the
     * manager has none. It loads the handler's certificates whenever the handler reports itself
     * not initialized. Used by the signing methods; verify holds the same logic inline.
     */
    private ICertificateReposHandler getReposHandlerForTSA() throws CertificateReposMngException, CertificateReposHandlerException
    {
        if (this.certificateReposHandlerForTSA == null)
        {
            this.certificateReposHandlerForTSA = CertificateReposMng.getInstance().getCertificateReposHandler();
            if (this.certificateReposHandlerForTSA == null)
            {
                this.certificateReposHandlerForTSA = CertificateReposMng.getInstance().load();
            }
        }
        if (!this.certificateReposHandlerForTSA.isInitialized())
        {
            this.certificateReposHandlerForTSA.loadAllCerts();
        }
        return this.certificateReposHandlerForTSA;
    }

    /**
     * First step of a split signature. Builds a SignerInfo for userCertificate without a private
     * key, chooses algorithms, adds a messageDigest attribute for digest-only input and runs the
     * policy's pre-signature processing. Returns both the PKCS#1 to-be-signed encoding of the
     * signed attributes and the signed attributes themselves. The callback is not started here,
     * though stopWithError is called on a policy processing exception.
     */
    public DigitalSignatureSignSignerInfoResults prepareSignerInfoSignedAttributesToBeSigned(
            Buffer data, X509Certificate userCertificate,
            ISignaturePolicy signaturePolicy, String messageDigestInHex,
            IErrorList errorList) throws DigitalSignatureException
    {
        try
        {
            DigitalSignatureSignSignerInfoResults digitalSignatureSignSignerInfoResults = new DigitalSignatureSignSignerInfoResults();
            SignerInfo signerInfo = new SignerInfo();
            // With data, the SignerInfo carries the content; the digest attribute below is added
            // only when data is absent.
            if (data != null)
                signerInfo.setData(data);
            // The signer identifier ...
            SignerIdentifier signerIdentifier = new SignerIdentifier(userCertificate);
            signerInfo.setSignerIdentifier(signerIdentifier);
            // Same policy algorithm choice as in sign, including SignaturePolicyException code 4
            // when no entry matches messageDigestAlg.
            if (signaturePolicy != null)
            {
                // Search in the signature policy for a hash algorithm that is equal the specified one...
                Collection<AlgAndLengthType> collOfAlgAndLength = signaturePolicy.getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.Signer);
                Iterator<AlgAndLengthType> itAlg = collOfAlgAndLength.iterator();
                boolean found = false;
                while (itAlg.hasNext())
                {
                    AlgAndLengthType alg = itAlg.next();
                    String algId = alg.getAlgId();
                    String oid = AlgorithmUtil.convertToHashAlgorithm(algId);
                    String hashAlgorithm = AlgorithmUtil.convertToJavaHashAlgorithm(oid);
                    if (hashAlgorithm.toUpperCase().equals(messageDigestAlg.toUpperCase()))
                    {
                        // Set the hash algorithm and the signature algorithm...
                        signerInfo.setDigestAlgorithm(new AlgorithmIdentifier(oid));
                        String sigAlgId = AlgorithmUtil.convertToAsymKeyAlgorithm(algId);
                        signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier(sigAlgId));
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    // Throw an exception ...
                    throw new SignaturePolicyException(4L, DigitalSignature.class.getName(), "The hash algorithm is invalid to the policy");
                }
            }
            else
            {
                // Set our local configured hash algorithm ...
                signerInfo.setDigestAlgorithm(new AlgorithmIdentifier(AlgorithmUtil.convertFromJavaHashAlgorithm(messageDigestAlg)));
                // Without a policy, the signature identifier comes from asymmetricAlg, unlike
                // sign, which uses a fixed identifier.
                signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier(AlgorithmUtil.convertFromJavaAsymKeyAlgorithm(asymmetricAlg)));
            }
            signerInfo.setSignerIdentifier(new SignerIdentifier(userCertificate));
            CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
            if ((data == null) && ((messageDigestInHex != null) && (!messageDigestInHex.isEmpty())))
            {
                // Whenever there is no data to be signed we must add the messageDigest attribute
                cmsSignerInfoSignature.addMessageDigestWithMessageDigest(messageDigestInHex);
            }
            // Validate the signer info against the signature policy ...
            if (signaturePolicy != null)
            {
                SignaturePolicyCAdESValidator signaturePolicyCAdESValidator = new SignaturePolicyCAdESValidator();
                try
                {
                    signaturePolicyCAdESValidator.processForSigner(signerInfo, (ISignaturePolicyCAdES)signaturePolicy, errorList);
                }
                catch (SignaturePolicyException ex)
                {
                    Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
                    if (callbackhandler != null)
                        callbackhandler.stopWithError(ex.getLocalizedMessage());
                    throw new DigitalSignatureException(ex);
                }
            }
            // Return the signed attributes to be signed in pkcs#1 form and the signed attributes themselves
            Buffer pkcs1ToBeSigned = new Buffer(cmsSignerInfoSignature.encodeToPkcs1(EnumSignInfoSignatureProcessType.signedAttributes));
            Buffer signedAttributes = new Buffer(cmsSignerInfoSignature.getSignerInfo().getSignedAttributesContents());
            digitalSignatureSignSignerInfoResults.setPkcs1ToBeSigned(pkcs1ToBeSigned);
            digitalSignatureSignSignerInfoResults.setSignedAttributes(signedAttributes);
            return digitalSignatureSignSignerInfoResults;
        }
        catch (CMSException ex)
        {
            Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new DigitalSignatureException(ex);
        }
        catch (NoSuchAlgorithmException ex)
        {
            Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new DigitalSignatureException(ex);
        }
        catch (SecurityUtilException ex)
        {
            Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new DigitalSignatureException(ex);
        }
        catch (SignatureException ex)
        {
            Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new DigitalSignatureException(ex);
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new DigitalSignatureException(ex);
        }
        catch (SignaturePolicyException ex)
        {
            Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new DigitalSignatureException(ex);
        }
    }
    
    /**
     * Sign the signed attributes from a SignerInfo
     * @param signedAttributesToBeSigned
     * @param userCertificate
     * @param errorList
     * @return
     * @throws DigitalSignatureException
     */
    public byte[] signSignedAttributes(Buffer signedAttributesToBeSigned, X509Certificate userCertificate, IErrorList errorList) throws DigitalSignatureException
    {
        if (callbackhandler != null)
        {
            callbackhandler.setOperation(IDigitalSignatureCallbackHandler.OP_SIGN_CMS);
            callbackhandler.setProcessMax(3);
            callbackhandler.setProcessMin(1);
            callbackhandler.start();
        }
        try
        {
            // Loads the manager's repository if it has none, then loads its certificates if it is
            // not initialized, before the alias lookup.
            if (CertificateReposMng.getInstance().getCertificateReposHandler() == null)
            {
                CertificateReposMng.getInstance().load();
            }
            if (CertificateReposMng.getInstance().getCertificateReposHandler().isInitialized() == false)
            {
                CertificateReposMng.getInstance().getCertificateReposHandler().loadAllCerts();
            }
            ICertificateReposHandler certReposHandler = CertificateReposMng.getInstance().getCertificateReposHandler();
            String aliasForMyCert = certReposHandler.retrieveAliasFromCertificate(userCertificate);
            if ((aliasForMyCert == null) || (aliasForMyCert.length() == 0))
            {
                errorList.addError(CERTIFICATE_NOT_FOUND_ERROR, "Certificate not found in the Certificate Repository", "Choose another Certificate or check the repository", this.getClass().getCanonicalName());
                return null;
            }

            if (callbackhandler != null)
                callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_GET_MY_CERT_FROM_REPOS);

            if (callbackhandler != null)
                callbackhandler.addProcessCounter();

            Certificate cert = certReposHandler.getMyCertificate(aliasForMyCert);
            if (cert == null)
            {
                errorList.addError(CERTIFICATE_NOT_FOUND_ERROR, "Certificate not found in the Certificate Repository", "Choose another Certificate or check the repository", this.getClass().getCanonicalName());
                return null;
            }

            if (callbackhandler != null)
                callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_GET_PRIVATE_KEY_FROM_REPOS);

            if (callbackhandler != null)
                callbackhandler.addProcessCounter();

            PrivateKey signerPrivateKey = certReposHandler.getPrivateKey(aliasForMyCert, "".toCharArray());
            // A DigitalSignatureException from sign is not caught here, so the callback then
            // receives only the stop from the finally block.
            return sign(signedAttributesToBeSigned.get(), signerPrivateKey, errorList);
        }
        catch (CertificateReposMngException ex)
        {
            if (callbackhandler != null)
                callbackhandler.stopWithError(ex.getLocalizedMessage());
            throw new DigitalSignatureException(ex);
        }
        catch (CertificateReposHandlerException ex)
        {
            if (callbackhandler != null)
                callbackhandler.stopWithError(ex.getLocalizedMessage());
            throw new DigitalSignatureException(ex);
        }
        finally
        {
            if (callbackhandler != null)
                callbackhandler.stop();
        }
    }
    
    /**
     * Encode the Signer Info from the data, signature, signed attributes and userCertificate
     * @param data
     * @param signature
     * @param signedAttributes
     * @param userCertificate
     * @return
     * @throws DigitalSignatureException 
     */
    public DigitalSignatureEncodeSignerInfoResults encodeSignerInfoFromSignedAttributes(Buffer data,
            Buffer signature, Buffer signedAttributes, X509Certificate userCertificate,
            IErrorList errorList) throws DigitalSignatureException
    {
        // Third step of a split signature. Puts an externally computed signature into a new
        // SignerInfo and re-encodes it around the given signed attributes. The algorithms come
        // from messageDigestAlg and asymmetricAlg, which is what the first step sets when it runs
        // without a policy.
        try
        {
            DigitalSignatureEncodeSignerInfoResults digitalSignatureEncodeSignerInfoResults = new DigitalSignatureEncodeSignerInfoResults();
            SignerInfo signerInfo = new SignerInfo();
            // Set the signature to the signer information ...
            signerInfo.setSignature(signature);
            if (data != null)
                signerInfo.setData(data);
            // Set our local configured hash algorithm ...
            signerInfo.setDigestAlgorithm(new AlgorithmIdentifier(AlgorithmUtil.convertFromJavaHashAlgorithm(messageDigestAlg)));
            signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier(AlgorithmUtil.convertFromJavaAsymKeyAlgorithm(asymmetricAlg)));
            SignerIdentifier signerIdentifier = new SignerIdentifier(userCertificate);
            signerInfo.setSignerIdentifier(signerIdentifier);
            CMSSignerInfoSignature cmsSignerInfoSignatureVerify = new CMSSignerInfoSignature(signerInfo);
            Buffer signerInfoEncoded = new Buffer(cmsSignerInfoSignatureVerify.reencodeFromSignedAttributes(signedAttributes));
            digitalSignatureEncodeSignerInfoResults.setSignerInfo(signerInfo);
            digitalSignatureEncodeSignerInfoResults.setSignerInfoEncoded(signerInfoEncoded);
            return digitalSignatureEncodeSignerInfoResults;
        }
        catch (CMSException ex)
        {
            Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new DigitalSignatureException(ex);
        }
    }

	/**
	 * Encode signed data.
	 * 
	 * @param data
	 *            Data, or null for a detached signature
	 * @param signerInfo
	 *            Signer information holding the signature value
	 * @param userCertificate 
	 * 			  Signer certificate         
	 * @param signaturePolicy
	 *            CAdES ETSI Signature Policy
	 * @param isToBeTimestamped
	 *            Indicates if the signature is to be timestamped or not
	 * @param tsaProtocol
	 *            TSA protocol
	 * @param tsaPolicyOid
	 *            TSA Policy OID
	 * @param commitmentType
	 *            Commitment type
	 * @param signerLocation
	 *            Signer location
	 * @param certReposHandlerOfSigner
	 * 			  Certificate repository used to build the signer's certificate path; the default repository is used when null
	 * @param errorList
	 *            List of errors
	 * @return Encoded signed data
	 * @throws DigitalSignatureException
	 *             Exception thrown when there is a problem during the operation
	 */
	public Buffer encodeSignedData(Buffer data, SignerInfo signerInfo, X509Certificate userCertificate, ISignaturePolicy signaturePolicy, boolean isToBeTimestamped, TSAProtocol tsaProtocol, String tsaPolicyOid, CommitmentType commitmentType, SignerLocation signerLocation, 
			ICertificateReposHandler certReposHandlerOfSigner,
		
			IErrorList errorList) throws DigitalSignatureException {
		if (callbackhandler != null) {
			callbackhandler.setOperation(IDigitalSignatureCallbackHandler.OP_SIGN_CMS);
			// Eight steps are announced; six are counted on either branch.
			callbackhandler.setProcessMax(8);
			callbackhandler.setProcessMin(1);
			callbackhandler.start();
		}
		try {
			if (callbackhandler != null) {
				callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_INIT_CERT_REPOS);
			}
			if (callbackhandler != null) {
				callbackhandler.addProcessCounter();
			}

			// Starts with the signer certificate alone; if path building fails below, this
			// one-certificate list is what gets encoded.
			Collection collOfCerts = Collections.synchronizedCollection(new ArrayList());

			// Start of certificates retrieval
			collOfCerts.add(userCertificate);
			
			// Both branches build the path from the repository's CA certificates plus
			// userCertificate and differ only in where the handler comes from. Unlike sign,
			// loadAllCerts is not called here.
			if (certReposHandlerOfSigner == null) {
				certReposHandlerOfSigner = CertificateReposMng.getInstance().getCertificateReposHandler();
				if (certReposHandlerOfSigner == null) {
					certReposHandlerOfSigner = CertificateReposMng.getInstance().load();
				}

				List<X509Certificate> listOfCerts = new ArrayList<X509Certificate>();
				listOfCerts.addAll((Collection<? extends X509Certificate>) certReposHandlerOfSigner.getCACertificates());
				listOfCerts.add(userCertificate);
				if (callbackhandler != null) {
					callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_RETRIEVE_CERT_PATH_FROM_REPOS);
				}

				if (callbackhandler != null) {
					callbackhandler.addProcessCounter();
				}
				try {
					// On success the list becomes the path's certificates; a failure is logged at
					// ERROR and the initial list is kept.
					collOfCerts = X509CertificateUtil.buildCertPath(listOfCerts, userCertificate).getCertificates();
				} catch (X509CertificateHandlerException ex) {
					Logger.getLogger(getClass()).error(ex);
				}
			} else {
				List<X509Certificate> listOfCerts = new ArrayList<X509Certificate>();
				listOfCerts.addAll((Collection<? extends X509Certificate>) certReposHandlerOfSigner.getCACertificates());
				listOfCerts.add(userCertificate);
				if (callbackhandler != null) {
					callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_RETRIEVE_CERT_PATH_FROM_REPOS);
				}

				if (callbackhandler != null) {
					callbackhandler.addProcessCounter();
				}
				try {
					collOfCerts = X509CertificateUtil.buildCertPath(listOfCerts, userCertificate).getCertificates();
				} catch (X509CertificateHandlerException ex) {
					Logger.getLogger(getClass()).error(ex);
				}
			}

			// Phase 5
			if (callbackhandler != null) {
				callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_BUILD_CMS_SIGNER_INFO);
			}
			if (callbackhandler != null) {
				callbackhandler.addProcessCounter();
			}
			// End of certificates retrieval

			// Start of signerInfos retrieval
			List<SignerInfo> listOfSignerInfos = new ArrayList<SignerInfo>();

			// Define the algorithms
			if (signaturePolicy != null) {
				// The identifiers set here replace whatever algorithms the prepared SignerInfo
				// already had.
				Collection<AlgAndLengthType> collOfAlgAndLength = signaturePolicy.getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.Signer);
				Iterator<AlgAndLengthType> itAlg = collOfAlgAndLength.iterator();
				boolean found = false;
				while (itAlg.hasNext()) {
					AlgAndLengthType alg = itAlg.next();
					String algId = alg.getAlgId();
					String oid = AlgorithmUtil.convertToHashAlgorithm(algId);
					String hashAlgorithm = AlgorithmUtil.convertToJavaHashAlgorithm(oid);
					if (hashAlgorithm.toUpperCase().equals(messageDigestAlg.toUpperCase())) {
						signerInfo.setDigestAlgorithm(new AlgorithmIdentifier(oid));
						String sigAlgId = AlgorithmUtil.convertToAsymKeyAlgorithm(algId);
						signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier(sigAlgId));
						found = true;
						break;
					}
				}
				if (!found) {
					throw new SignaturePolicyException(4L, DigitalSignature.class.getName(), "The hash algorithm is invalid to the policy");
				}
			} else {
				//SignerInfo is initialized using internal conf for digest & sign algs
				signerInfo.setDigestAlgorithm(new AlgorithmIdentifier(AlgorithmUtil.convertFromJavaHashAlgorithm(messageDigestAlg)));
				signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier(AlgorithmUtil.convertFromJavaAsymKeyAlgorithm(asymmetricAlg)));
			}

			//ATM just init CMSSignerInfoSignature in order to manage signature timestamping if isToBeTimestamped
			if (callbackhandler != null) {
				callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_SIGN_DATA);
			}
			if (callbackhandler != null) {
				callbackhandler.addProcessCounter();
			}
			// The wrapper is used only to add the timestamp token; no signing happens here.
			CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);

			if (signaturePolicy != null) {
				try {
					// A mandated timestamp applies here too, although this method does not create
					// the signature.
					if (signaturePolicy.isMandatedAttributeETSISignatureTimeStampInCommonRules(MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier)) {
						//If signature timestamp is mandatory, the signature is timestamped
						isToBeTimestamped = true;
					}
				} catch (SignaturePolicyException ex) {
					Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);

					if (callbackhandler != null) {
						callbackhandler.stopWithError(ex.getLocalizedMessage());
					}
					throw new DigitalSignatureException(ex);
				}
			}

			//Check if the signature is to be timestamped
			if (isToBeTimestamped) {
				Logger.getLogger(getClass()).info("isToBeTimestamped TRUE");

				if (callbackhandler != null) {
					callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_TIMESTAMPING_SIGNATURE);
				}

				Logger.getLogger(getClass()).info("isToBeTimestamped TRUE - before send to TSA");
				// The TSA stamps the SignerInfo's existing signature value. With a null protocol
				// this returns null, and so does the method.
				Buffer tst = requestSignatureByTSA(signerInfo, signerInfo.getSignature(), AlgorithmUtil.convertFromJavaHashAlgorithm(messageDigestAlg), tsaPolicyOid, tsaProtocol, errorList);
				Logger.getLogger(getClass()).info("isToBeTimestamped TRUE - after send to TSA");
				if (tst == null) {
					if (callbackhandler != null) {
						callbackhandler.stopWithError(errorList.getErrorsAsString());
					}
					Logger.getLogger(getClass()).error(errorList.getErrorsAsString());
					return null;
				}
				if (callbackhandler != null) {
					callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_TIMESTAMPING_TOKEN_IN_SIGNERINFO);
				}
				cmsSignerInfoSignature.addSignatureTimestampingToken(tst);
				Logger.getLogger(getClass()).info("isToBeTimestamped TRUE - after add to CMS");
			}

			if (callbackhandler != null) {
				callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_TO_CMS_SIGNER_INFOS);
			}
			if (callbackhandler != null) {
				callbackhandler.addProcessCounter();
			}

			

			listOfSignerInfos.add(signerInfo);
			// End of signerInfos retrieval

			// Start of certificateChoices retrieval
			List<CertificateChoice> listOfCertificateChoices = new ArrayList<CertificateChoice>();
			Iterator it = collOfCerts.iterator();
			while (it.hasNext()) {
				if (callbackhandler != null) {
					callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_CERTIFICATE_TO_CMS);
				}
				Certificate certificate = (Certificate) it.next();
				listOfCertificateChoices.add(new CertificateChoice(certificate));
			}
			// End of certificateChoices retrieval

			// Start of revocationChoices retrieval
			List<RevocationChoice> listOfRevocationChoices = new ArrayList<RevocationChoice>();

			//get RevocationChoices from cache
			boolean validateForSigner = true;
			if (authenticationPolicy != null) {
				validateForSigner = authenticationPolicy.isValidateAtSignatureProcessAgainstETSISignaturePolicy();
			}
			
			if (signaturePolicy != null) {
				// As in sign, cache CRLs are gathered only when validateForSigner holds.
				if (validateForSigner) {
					try {
						Logger.getLogger(getClass()).info("with signaturePolicy");
						if (signaturePolicy.getCACertRevocationRequirementsForCAInCommonRules() == EnuRevReqType.CLRCHECK
								|| signaturePolicy.getCACertRevocationRequirementsForCAInCommonRules() == EnuRevReqType.EITHERCHECK
								|| signaturePolicy.isMandatedAttributeETSIAttrRevocationRefsInCommonRules(MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier)
								|| signaturePolicy.isMandatedAttributeETSIRevocationValuesInCommonRules(MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier)
								|| signaturePolicy.isMandatedAttributeETSICertCRLTimestampInCommonRules(MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier)
								|| signaturePolicy.isMandatedAttributeETSIArchiveTimestampInCommonRules(MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier)
								|| signaturePolicy.isMandatedAttributeETSIEscTimeStampInCommonRules(MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier)) {
							if (CRLCacheMng.getInstance().isInitialized()) {
								List<X509Certificate> listOfCertificates = new ArrayList<X509Certificate>();
								Iterator<CertificateChoice> itCertificateChoices = listOfCertificateChoices.iterator();
								while (itCertificateChoices.hasNext()) {
									CertificateChoice certChoice = itCertificateChoices.next();
									X509Certificate x509Cert = (X509Certificate) certChoice.getCertificate();
									if (x509Cert != null) {
										listOfCertificates.add(x509Cert);
									}
								}
								Logger.getLogger(getClass()).info("before retrieveListOfCRLs");
								Collection<X509CRL> listOfCRLs = (Collection<X509CRL>) CRLCacheMng.getInstance().retrieveListOfCRLs(listOfCertificates);
								Logger.getLogger(getClass()).info("after retrieveListOfCRLs");
								listOfRevocationChoices = addToListOfRevocationChoices(listOfRevocationChoices, listOfCRLs);
							}
						}
					} catch (SignaturePolicyException ex) {
						Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);

						if (callbackhandler != null) {
							callbackhandler.stopWithError("Error while collecting the CRLs for Revocation Choices");
						}
						throw new DigitalSignatureException(ex);
					}
				}
				try {
					// As in sign, post-signature processing runs whenever a policy is given, and
					// validation works on copies so that TSA additions stay out of the encoding.
					SignaturePolicyCAdESValidator signaturePolicyCAdESValidator = new SignaturePolicyCAdESValidator(new CallbackForTimestampingReEncodeProcess(),collOfCerts);
					signaturePolicyCAdESValidator.processForSignerAfterSignature(signerInfo, listOfCertificateChoices, listOfRevocationChoices, (ISignaturePolicyCAdES) signaturePolicy, tsaProtocol, errorList);
					
					if (validateForSigner) {
						List<CertificateChoice> listOfCertificateChoicesForValidate = new ArrayList<CertificateChoice>();
						listOfCertificateChoicesForValidate.addAll(listOfCertificateChoices);
						List<RevocationChoice> listOfRevocationChoicesForValidate = new ArrayList<RevocationChoice>();
						listOfRevocationChoicesForValidate.addAll(listOfRevocationChoices);

						// The TSA certificate path and its CRLs are added for the validation of the signature timestamp
						if (isToBeTimestamped) {
							try {
								List<X509Certificate> tsaCACerts = (List) getReposHandlerForTSA().getCACertificates();
								tsaCACerts.add(signerInfo.getTSTInfo().getSignerInfo().getSignerIdentifier().getSignerCertificate());
								CertPath certPath = X509CertificateUtil.buildCertPath(tsaCACerts, signerInfo.getTSTInfo().getSignerInfo().getSignerIdentifier().getSignerCertificate());
								List<? extends Certificate> certs = certPath.getCertificates();
								if (certs != null) {
									for (Certificate tsaCert : certs) {
										listOfCertificateChoicesForValidate.add(new CertificateChoice(tsaCert));
									}
									Collection<X509CRL> listOfCRLs = (Collection<X509CRL>) CRLCacheMng.getInstance().retrieveListOfCRLs(certs);
									listOfRevocationChoicesForValidate = addToListOfRevocationChoices(listOfRevocationChoicesForValidate, listOfCRLs);
								}
								signerInfo.getTSTInfo().setListOfCertificateChoices(listOfCertificateChoicesForValidate);
							} catch (CertificateReposHandlerException ex) {
								Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
								throw new DigitalSignatureException(ex);
							} catch (X509CertificateHandlerException ex) {
								Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
								throw new DigitalSignatureException(ex);
							}
						}

						if (!signaturePolicyCAdESValidator.validateForSigner(signerInfo, listOfCertificateChoicesForValidate, listOfRevocationChoicesForValidate, (ISignaturePolicyCAdES) signaturePolicy, errorList)) {
							if (callbackhandler != null) {
								callbackhandler.stopWithError("Error while validating the CMS against the Signature Policy\n" + errorList.getErrorsAsString());
							}
							throw new DigitalSignatureException(SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION, getClass().getCanonicalName(), errorList.getErrorsAsString());
						}
					}

				} catch (SignaturePolicyException ex) {
					if (callbackhandler != null) {
						callbackhandler.stopWithError(ex.getLocalizedMessage());
					}
					//If it has not been possible to validate the SignatureProcess manually with the ESPolicyAPI
					throw new DigitalSignatureException(SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION, getClass().getCanonicalName(), "Error while validating the CMS against the Signature Policy");
				}

			}

			// End of revocationChoices retrieval

			// Start of CMS SignedData generation
			if (callbackhandler != null) {
				callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ENCODE_SIGNED_DATA);
			}
			if (callbackhandler != null) {
				callbackhandler.addProcessCounter();
			}

			CMS cms = new CMS();

			// Attached exactly when data is non-null; this method has no digest-only switch.
			boolean isAttached = true;

			//in case of detached signature content should be set to null
			if (data == null) {
				isAttached = false;
			}

			Logger.getLogger(getClass()).info("before encodeSignedData");
			Buffer result = cms.encodeSignedData(EnumCmsType.data, data, listOfSignerInfos, listOfCertificateChoices, listOfRevocationChoices, isAttached);
			Logger.getLogger(getClass()).info("after encodeSignedData");
			
			// End of CMS SignedData generation
			
			return result;
		} catch (CertificateReposMngException ex) {
			Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
			if (callbackhandler != null) {
				callbackhandler.stopWithError(ex.getLocalizedMessage());
			}
			throw new DigitalSignatureException(ex);
		} catch (CMSException ex) {
			Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
			if (callbackhandler != null) {
				callbackhandler.stopWithError(ex.getLocalizedMessage());
			}
			throw new DigitalSignatureException(ex);
		} catch (CertificateReposHandlerException ex) {
			Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
			if (callbackhandler != null) {
				callbackhandler.stopWithError(ex.getLocalizedMessage());
			}
			throw new DigitalSignatureException(ex);
		} catch (SignaturePolicyException ex) {
			Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
			if (callbackhandler != null) {
				callbackhandler.stopWithError(ex.getLocalizedMessage());
			}
			throw new DigitalSignatureException(ex);
		} finally {
			if (callbackhandler != null) {
				callbackhandler.stop();
			}
		}
	}

	/**
	 * Appends certificate unless one with the same thumbprint is already present, changing the
	 * list in place. Example: a list A, B given B is left unchanged, while C makes it A, B, C.
	 */
	private void addToListOfCertificates(List<Certificate> listOfCertificates, Certificate certificate) throws DigitalSignatureException {
		try {
			// Certificates are compared by thumbprint
			Buffer thumbToCompare;
			Buffer thumb;
			boolean found = false;
			for (Certificate certificateFound : listOfCertificates) {
				thumb = new Buffer(X509CertificateUtil.getThumbprint(certificateFound));
				thumbToCompare = new Buffer(X509CertificateUtil.getThumbprint(certificate));
				if (thumb.equals(thumbToCompare)) {
					found = true;
				}
			}
			if (!found) {
				listOfCertificates.add(certificate);
			}
		} catch (X509CertificateHandlerException ex) {
			Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
			throw new DigitalSignatureException(ex);
		}
	}

    /**
     * Adds an externally signed SignerInfo to an existing structure. dataAlreadySigned is verified
     * into a fresh CMSInfo, and the new signer's chain, algorithms, timestamp and policy checks
     * follow encodeSignedData. Each earlier signer's messageDigest attribute must equal the new
     * one's, and the content comes from the verified structure. The new SignerInfo is listed
     * before the earlier ones.
     */
    public Buffer encodeCoSignedData(Buffer data,
                                     SignerInfo signerInfo,
                                     X509Certificate userCertificate,
                                     ISignaturePolicy signaturePolicy,
                                     boolean isToBeTimestamped,
                                     TSAProtocol tsaProtocol,
                                     String tsaPolicyOid,
                                     CommitmentType commitmentType,
                                     SignerLocation signerLocation,
                                     ICertificateReposHandler certReposHandler,
                                     Buffer dataAlreadySigned,
                                     IErrorList errorList)
            throws DigitalSignatureException {
        CMSInfo cmsInfoAlreadySigned = new CMSInfo();
        boolean enforceCheckDetached = false;
        Buffer detachedHash = null;
        // Detached digests are not enforced in this verify; the comparison near the end checks the
        // signers' messageDigest attributes against each other instead.
        if (!verify(certReposHandler, dataAlreadySigned, cmsInfoAlreadySigned, null, enforceCheckDetached, detachedHash, errorList)) {
            Logger.getLogger(DigitalSignature.class.getName()).log(Level.ERROR, "verify retornou ERRO = " + errorList.getErrorsAsString());
            // A failed verify throws code 7 when a structure was given. With null
            // dataAlreadySigned the call continues and returns null at the check before encoding.
            if (dataAlreadySigned != null) {
                throw new DigitalSignatureException(SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION, getClass().getCanonicalName(), errorList.getErrorsAsString());
            }
        }

        if (callbackhandler != null) {
            callbackhandler.setOperation(IDigitalSignatureCallbackHandler.OP_SIGN_CMS);
            callbackhandler.setProcessMax(8);
            callbackhandler.setProcessMin(1);
            callbackhandler.start();
        }
        try {
            if (callbackhandler != null) {
                callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_INIT_CERT_REPOS);
            }
            //1o. certificado recebido deve ser o do signat√°rio

            if (callbackhandler != null) {
                callbackhandler.addProcessCounter();
            }

            // Starts with the signer certificate alone and keeps it if path building fails.
            Collection collOfCerts = Collections.synchronizedCollection(new ArrayList<Certificate>());
            collOfCerts.add(userCertificate);
            if (certReposHandler == null) {
                certReposHandler = (CertificateReposMng.getInstance()).getCertificateReposHandler();
                if (certReposHandler == null) {
                    certReposHandler = (CertificateReposMng.getInstance()).load();
                }
                List<X509Certificate> listOfCerts = new ArrayList<X509Certificate>();

                listOfCerts.addAll((Collection<? extends X509Certificate>) certReposHandler.getCACertificates());
                listOfCerts.add(userCertificate);

                if (callbackhandler != null) {
                    callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_RETRIEVE_CERT_PATH_FROM_REPOS);
                }

                if (callbackhandler != null) {
                    callbackhandler.addProcessCounter();
                }

                try {
                    collOfCerts = X509CertificateUtil.buildCertPath(listOfCerts, userCertificate).getCertificates();
                } catch (X509CertificateHandlerException e) {
                    Logger.getLogger(getClass()).error(e);
                }

            } else {
                List<X509Certificate> listOfCerts = new ArrayList<X509Certificate>();
                listOfCerts.addAll((Collection<? extends X509Certificate>) certReposHandler.getCACertificates());
                listOfCerts.add(userCertificate);

                if (callbackhandler != null) {
                    callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_RETRIEVE_CERT_PATH_FROM_REPOS);
                }

                if (callbackhandler != null) {
                    callbackhandler.addProcessCounter();
                }

                try {
                    collOfCerts = X509CertificateUtil.buildCertPath(listOfCerts, userCertificate).getCertificates();
                } catch (X509CertificateHandlerException e) {
                    Logger.getLogger(getClass()).error(e);
                }
            }

            if (callbackhandler != null) {
                callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_BUILD_CMS_SIGNER_INFO);
            }

            if (callbackhandler != null) {
                callbackhandler.addProcessCounter();
            }

            List<SignerInfo> listOfSignerInfos = new ArrayList<SignerInfo>();
            // Same algorithm choice as encodeSignedData, setting the identifiers on the given
            // SignerInfo.
            if (signaturePolicy != null) {
                Collection<AlgAndLengthType> collOfAlgAndLength = signaturePolicy.getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.Signer);
                Iterator<AlgAndLengthType> itAlg = collOfAlgAndLength.iterator();
                boolean found = false;
                while (itAlg.hasNext()) {
                    AlgAndLengthType alg = itAlg.next();

                    String algId = alg.getAlgId();
                    String oid = AlgorithmUtil.convertToHashAlgorithm(algId);
                    String hashAlgorithm = AlgorithmUtil.convertToJavaHashAlgorithm(oid);

                    if (!hashAlgorithm.toUpperCase().equals(messageDigestAlg.toUpperCase())) {
                        continue;
                    }
                    signerInfo.setDigestAlgorithm(new AlgorithmIdentifier(oid));
                    String sigAlgId = AlgorithmUtil.convertToAsymKeyAlgorithm(algId);
                    signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier(sigAlgId));
                    found = true;
                    break;
                }

                if (!found) {
                    throw new SignaturePolicyException(4L, DigitalSignature.class.getName(), "The hash algorithm is invalid to the policy");
                }

            } else {
                signerInfo.setDigestAlgorithm(new AlgorithmIdentifier(AlgorithmUtil.convertFromJavaHashAlgorithm(messageDigestAlg)));
                signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier(AlgorithmUtil.convertFromJavaAsymKeyAlgorithm(asymmetricAlg)));
            }

            if (callbackhandler != null) {
                callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_SIGN_DATA);
            }

            if (callbackhandler != null) {
                callbackhandler.addProcessCounter();
            }

            CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
            // The new signer's messageDigest attribute is read before any timestamp is added and
            // is compared with each earlier signer's below.
            Buffer signerInfoMessageDigest = cmsSignerInfoSignature.extractMessageDigestFromAttributes(signerInfo.getSignedAttributes());

            if (signaturePolicy != null) {
                try {
                    if (signaturePolicy.isMandatedAttributeETSISignatureTimeStampInCommonRules(MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier)) {
                        isToBeTimestamped = true;
                    }
                } catch (SignaturePolicyException ex) {
                    Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
                    if (callbackhandler != null) {
                        callbackhandler.stopWithError(ex.getLocalizedMessage());
                    }
                    throw new DigitalSignatureException(ex);
                }
            }

            if (isToBeTimestamped) {
                Logger.getLogger(getClass()).info("isToBeTimestamped TRUE");
                if (callbackhandler != null) {
                    callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_TIMESTAMPING_SIGNATURE);
                }

                Logger.getLogger(getClass()).info("isToBeTimestamped TRUE - before send to TSA");
                Buffer tst = requestSignatureByTSA(signerInfo, signerInfo.getSignature(), AlgorithmUtil.convertFromJavaHashAlgorithm(messageDigestAlg), tsaPolicyOid, tsaProtocol, errorList);
                Logger.getLogger(getClass()).info("isToBeTimestamped TRUE - after send to TSA");

                if (tst == null) {
                    if (callbackhandler != null) {
                        callbackhandler.stopWithError(errorList.getErrorsAsString());
                    }
                    Logger.getLogger(getClass()).error(errorList.getErrorsAsString());
                    return null;
                }

                if (callbackhandler != null) {
                    callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_TIMESTAMPING_TOKEN_IN_SIGNERINFO);
                }

                cmsSignerInfoSignature.addSignatureTimestampingToken(tst);
                Logger.getLogger(getClass()).info("isToBeTimestamped TRUE - after add to CMS");
            }

            if (callbackhandler != null) {
                callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_TO_CMS_SIGNER_INFOS);
            }

            if (callbackhandler != null) {
                callbackhandler.addProcessCounter();
            }

            // Added before the earlier signers, so the new SignerInfo comes first in the encoded
            // list, unlike cosign, which appends it last.
            listOfSignerInfos.add(signerInfo);

            List<CertificateChoice> listOfCertificateChoices = new ArrayList<CertificateChoice>();

            Iterator it = collOfCerts.iterator();
            while (it.hasNext()) {
                if (callbackhandler != null) {
                    callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_CERTIFICATE_TO_CMS);
                }

                Certificate certificate = (Certificate) it.next();
                listOfCertificateChoices.add(new CertificateChoice(certificate));
            }

            List<RevocationChoice> listOfRevocationChoices = new ArrayList<RevocationChoice>();

            boolean validateForSigner = true;
            if (authenticationPolicy != null) {
                validateForSigner = authenticationPolicy.isValidateAtSignatureProcessAgainstETSISignaturePolicy();
            }

            // Here the cache-initialized check is part of the same condition, with the same effect
            // as the nested check in sign.
            if (signaturePolicy != null) {

                if (validateForSigner) {
                    try {
                        Logger.getLogger(getClass()).info("with signaturePolicy");
                        // se a politica exigir revocation choices entao efetua a busca das CRLs dos certificados passados
                        if ((signaturePolicy.getCACertRevocationRequirementsForCAInCommonRules() == EnuRevReqType.CLRCHECK
                                || signaturePolicy.getCACertRevocationRequirementsForCAInCommonRules() == EnuRevReqType.EITHERCHECK
                                || signaturePolicy.isMandatedAttributeETSIAttrRevocationRefsInCommonRules(MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier)
                                || signaturePolicy.isMandatedAttributeETSIRevocationValuesInCommonRules(MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier)
                                || signaturePolicy.isMandatedAttributeETSICertCRLTimestampInCommonRules(MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier)
                                || signaturePolicy.isMandatedAttributeETSIArchiveTimestampInCommonRules(MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier)
                                || signaturePolicy.isMandatedAttributeETSIEscTimeStampInCommonRules(MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier))
                                && CRLCacheMng.getInstance().isInitialized()) {

                            List<X509Certificate> listOfCertificates = new ArrayList<X509Certificate>();
                            Iterator<CertificateChoice> itCertificateChoices = listOfCertificateChoices.iterator();
                            while (itCertificateChoices.hasNext()) {

                                CertificateChoice certChoice = itCertificateChoices.next();
                                X509Certificate x509Cert = (X509Certificate) certChoice.getCertificate();
                                if (x509Cert != null) {
                                    listOfCertificates.add(x509Cert);
                                }
                            }

                            Logger.getLogger(getClass()).info("before retrieveListOfCRLs");
                            Collection<X509CRL> listOfCRLs = (Collection<X509CRL>) CRLCacheMng.getInstance().retrieveListOfCRLs(listOfCertificates);
                            Logger.getLogger(getClass()).info("after retrieveListOfCRLs");
                            listOfRevocationChoices = addToListOfRevocationChoices(listOfRevocationChoices, listOfCRLs);
                        }
                    } catch (SignaturePolicyException ex) {
                        Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
                        if (callbackhandler != null) {
                            callbackhandler.stopWithError("Error while collecting the CRLs for Revocation Choices");
                        }
                        throw new DigitalSignatureException(ex);
                    }
                }

                // realiza validaÁ„o apenas contra politica

                try {
                    SignaturePolicyCAdESValidator signaturePolicyCAdESValidator = new SignaturePolicyCAdESValidator(
                            new CallbackForTimestampingReEncodeProcess(), collOfCerts);

                    signaturePolicyCAdESValidator.processForSignerAfterSignature(
                            signerInfo,
                            listOfCertificateChoices,
                            listOfRevocationChoices,
                            (ISignaturePolicyCAdES) signaturePolicy,
                            tsaProtocol,
                            errorList);

                    if (validateForSigner) {

                        List<CertificateChoice> listOfCertificateChoicesForValidate = new ArrayList<CertificateChoice>();
                        listOfCertificateChoicesForValidate.addAll(listOfCertificateChoices);

                        List<RevocationChoice> listOfRevocationChoicesForValidate = new ArrayList<RevocationChoice>();
                        listOfRevocationChoicesForValidate.addAll(listOfRevocationChoices);

                        if (isToBeTimestamped) {

                            // antes de validar, monta mais uma vez as CRLs necessarias agora para validar o timestamp

                            try {
                                List<X509Certificate> tsaCACerts = (List) getReposHandlerForTSA().getCACertificates();

                                tsaCACerts.add(signerInfo.getTSTInfo().getSignerInfo().getSignerIdentifier().getSignerCertificate());
                                CertPath certPath = X509CertificateUtil.buildCertPath(tsaCACerts, signerInfo.getTSTInfo().getSignerInfo().getSignerIdentifier().getSignerCertificate());
                                List<? extends Certificate> certs = certPath.getCertificates();

                                if (certs != null) {
                                    for (Certificate tsaCert : certs) {
                                        listOfCertificateChoicesForValidate.add(new CertificateChoice(tsaCert));
                                    }
                                    Collection<X509CRL> listOfCRLs = (Collection<X509CRL>) CRLCacheMng.getInstance().retrieveListOfCRLs(certs);
                                    listOfRevocationChoicesForValidate = addToListOfRevocationChoices(listOfRevocationChoicesForValidate, listOfCRLs);
                                }

                                signerInfo.getTSTInfo().setListOfCertificateChoices(listOfCertificateChoicesForValidate);

                            } catch (CertificateReposHandlerException ex) {
                                Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                                throw new DigitalSignatureException(ex);
                            } catch (X509CertificateHandlerException ex) {
                                Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                                throw new DigitalSignatureException(ex);
                            }
                        }

                        if (!signaturePolicyCAdESValidator.validateForSigner(
                                signerInfo,
                                listOfCertificateChoicesForValidate,
                                listOfRevocationChoicesForValidate,
                                (ISignaturePolicyCAdES) signaturePolicy,
                                errorList)) {
                            if (callbackhandler != null) {
                                callbackhandler.stopWithError("Error while validating the CMS against the Signature Policy\n" + errorList.getErrorsAsString());
                            }
                            throw new DigitalSignatureException(SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION, getClass().getCanonicalName(), errorList.getErrorsAsString());
                        }
                    }
                } catch (SignaturePolicyException ex) {
                    if (callbackhandler != null) {
                        callbackhandler.stopWithError(ex.getLocalizedMessage());
                    }
                    throw new DigitalSignatureException(SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION, getClass().getCanonicalName(), "Error while validating the CMS against the Signature Policy");
                }
            }

            if (callbackhandler != null) {
                callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ENCODE_SIGNED_DATA);
            }

            if (callbackhandler != null) {
                callbackhandler.addProcessCounter();
            }

            CMS cms = new CMS();

            // This null check comes after chain building, timestamping and validation, so a TSA
            // request may already have been sent when null is returned.
            if (dataAlreadySigned == null) {
                Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, "Pacote assinado nao passado");
                if (callbackhandler != null) {
                    callbackhandler.stopWithError("Pacote assinado nao passado");
                }
                return null;
            }
            // Each exception in this loop, including the mismatch below, is wrapped into
            // DigitalSignatureException after stopping the callback.
            try {
                List<SignatureInformation> listOfSignerInformations = cmsInfoAlreadySigned.getListOfSignatureInformation();
                for (SignatureInformation signatureInformation : listOfSignerInformations) {
                    SignerInfo signerInfoLocal = new SignerInfo();
                    signerInfoLocal.setDigestAlgorithm(new AlgorithmIdentifier(signatureInformation.getDigestAlgorithm()));
                    signerInfoLocal.setSignInfoEncoded(signatureInformation.getSignerInfoEncoded());
                    listOfSignerInfos.add(signerInfoLocal);
                    // The earlier signer's decoded SignerInfo, stored by verify through
                    // setCmsSignerInfo, supplies its signed attributes.
                    CMSSignerInfoSignature cmsSignerInfoSignatureLocal = new CMSSignerInfoSignature(signatureInformation.getCmsSignerInfo());
                    Buffer signerInfoMessageDigestLocal = cmsSignerInfoSignatureLocal.extractMessageDigestFromAttributes(signatureInformation.getCmsSignerInfo().getSignedAttributes());

                    // Example: earlier signers whose messageDigest attributes hold D pass with a
                    // new SignerInfo holding D, while a new one holding E throws CMSException code
                    // 19. The comparison is Buffer equality.
                    if (!signerInfoMessageDigest.equals(signerInfoMessageDigestLocal)) {
                        throw new CMSException(19L, getClass().getCanonicalName(), "The signature is invalid (message digest against hash)");
                    }
                }

            } catch (Exception e) {
                Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, e);
                if (callbackhandler != null) {
                    callbackhandler.stopWithError(e.getLocalizedMessage());
                }
                throw new DigitalSignatureException(e);
            }

            // The result is attached exactly when the verified structure had content. The content
            // encoded is that structure's content, or null when it had none.
            boolean isAttached = true;
            Buffer dataCMS = cmsInfoAlreadySigned.getData();
            if (dataCMS != null && dataCMS.size() > 0) {
                isAttached = true;
            } else {
                isAttached = false;
                data = null;
                dataCMS = null;
            }

            Logger.getLogger(getClass()).info("before encodeSignedData");
            Buffer result = cms.encodeSignedData(EnumCmsType.data, dataCMS, listOfSignerInfos, listOfCertificateChoices, listOfRevocationChoices, isAttached);
            Logger.getLogger(getClass()).info("after encodeSignedData");
            return result;
        } catch (CertificateReposMngException ex) {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            if (callbackhandler != null) {
                callbackhandler.stopWithError(ex.getLocalizedMessage());
            }
            throw new DigitalSignatureException(ex);
        } catch (CMSException ex) {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            if (callbackhandler != null) {
                callbackhandler.stopWithError(ex.getLocalizedMessage());
            }
            throw new DigitalSignatureException(ex);
        } catch (CertificateReposHandlerException ex) {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            if (callbackhandler != null) {
                callbackhandler.stopWithError(ex.getLocalizedMessage());
            }
            throw new DigitalSignatureException(ex);
        } catch (SignaturePolicyException ex) {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            if (callbackhandler != null) {
                callbackhandler.stopWithError(ex.getLocalizedMessage());
            }
            throw new DigitalSignatureException(ex);
        } finally {
            if (callbackhandler != null) {
                callbackhandler.stop();
            }
        }
    }
}
