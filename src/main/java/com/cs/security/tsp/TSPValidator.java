/*
 * Checks a time-stamp authority response against its request and verifies the CMS-signed timestamp
 * token it carries. validate first requires a granted status, then calls
 * validateTimestampingToken, and only after that compares nonces and attaches the decoded TSTInfo
 * to the response. validateTimestampingToken decodes the token into the caller's TSTInfo and
 * compares the message imprint. It then gathers the embedded certificates and CRLs and checks the
 * chain through validateSignerCertificates. Finally it checks each signer's signature, its
 * certificate validity at genTime, the TSA name and the timestamping extended key usage. Failures
 * go to the caller's IErrorList, while the TSTInfo records a pass/fail flag and a failure code.
 */
package com.cs.security.tsp;

import com.cs.asn1.pkix.CSASN1id_kp_timeStamping;
import com.cs.security.cert.CertificateValidator;
import com.cs.security.cert.CertificateValidatorException;
import com.cs.security.cms.CMS;
import com.cs.security.cms.CMSException;
import com.cs.security.cms.CMSSignerInfoSignature;
import com.cs.security.cms.entity.CertificateChoice;
import com.cs.security.cms.entity.RevocationChoice;
import com.cs.security.cms.entity.SignerInfo;
import com.cs.security.repository.CertificateReposHandlerException;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.security.util.AlgorithmUtil;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.util.date.DateTime;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.PKIXParameters;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Trust anchors come from the keystore given to the constructor, unless a repository handler is
 * passed to a validation call; the handler's CA keystore then takes precedence.
 */
public class TSPValidator
{
    /**
     * Codes passed to IErrorList.addError, except code 5, which is the code of the thrown
     * TSPException when the CMS has no signer list.
     */
    public static final long NONCE_IS_NOT_EQUAL_ERROR = 1;
    public static final long HASHED_MESSAGE_IS_NOT_EQUAL_ERROR = 2;
    public static final long THERE_IS_NO_SIGNER_IN_TSP_MESSAGE_ERROR = 3;
    public static final long TSA_ISSUER_IS_NOT_EQUALS_ERROR = 4;
    public static final long INVALID_CMS_NO_SIGNATURE_FOUND_EXCEPTION = 5;
    public static final long SIGNER_CERTIFICATE_IS_NOT_VALID_ERROR = 6;
    public static final long MOST_TRUSTED_NOT_DEFINED_ERROR = 7;
    public static final long SIGNER_CERTIFICATE_NOT_HAVE_TIMESTAMPING_EXT_KEY_USAGE_ERROR = 8;
    protected KeyStore mostTrustedCAKeyStore = null;
    protected KeyStore intermediateCAsStore = null;

    /**
     * With this constructor no trust keystore is set, so chain checks in
     * validateSignerCertificates need a repository handler passed to the validation call.
     */
    public TSPValidator()
    {

    }

    public TSPValidator( KeyStore mostTrustedCAKeyStore )
    {
        this.mostTrustedCAKeyStore = mostTrustedCAKeyStore;
    }

    public TSPValidator( KeyStore mostTrustedCAKeyStore, KeyStore intermediateCAsKeyStore )
    {
        this.mostTrustedCAKeyStore = mostTrustedCAKeyStore;
        this.intermediateCAsStore = intermediateCAsKeyStore;
    }

    /**
     * Runs without CRL checking or a repository handler, so any chain check relies only on the
     * keystore given to the constructor.
     */
    public boolean validate( TSARequest tsaRequest, TSAResponse tsaResponse, IErrorList
                             errorList )
    throws TSPException
    {
        return validate( tsaRequest, tsaResponse, false, (ICertificateReposHandler)
                          null, errorList );
    }

    public boolean validate( TSARequest tsaRequest, TSAResponse tsaResponse, boolean
                             checkAgainstCRL, ICertificateReposHandler certReposHandler,
                             IErrorList errorList )
    throws TSPException
    {
        // Starts true and is cleared by each failure branch below.
        boolean ret = true;

        // granted (0) and grantedWithMods (1) both carry a timestamp token
        if (tsaResponse.getStatus() != TSAStatus.granted.value() && tsaResponse.getStatus() != TSAStatus.grantedWithMods.value()) {
            // Uses code 999 with the standard description of the status value. Any free text from
            // the TSA is added as a second entry.
            errorList.addError(999, TSAStatus.getDescription((int)tsaResponse.getStatus()));

            if (tsaResponse.getFreeText() != null && tsaResponse.getFreeText().length() > 0) {
                errorList.addError(999, tsaResponse.getFreeText());
            }

            ret = false;
        } else {
            // A fresh TSTInfo is filled by validateTimestampingToken, and it reaches the response
            // only if the nonce also matches.
            TSTInfo tstInfo = new TSTInfo();

            // The request data is passed as the message whose digest must match the imprint inside
            // the token.
            if (validateTimestampingToken(
                tsaRequest.getData(), tsaResponse.getTimestampToken(), tstInfo,
                    checkAgainstCRL, certReposHandler, errorList) == false) {
                ret = false;
            } else {
                // Compares the request nonce with the nonce in the token as Buffers. On a mismatch
                // the token is not attached to the response, even though its signature checks
                // passed.
                if (tsaRequest.getNonce().equals(tstInfo.getNonce()) == false) {
                    errorList.addError(NONCE_IS_NOT_EQUAL_ERROR,
                        "Nonce is not equal",
                        "The TSA response is not valid because the nonce is not equal",
                        getClass().getCanonicalName());

                    ret = false;
                } else {
                    tsaResponse.setTstInfo(tstInfo);
                }
            }
        }

        return ret;
    }

    /**
     * Overload with no CRL checking and no repository handler.
     */
    public boolean validateTimestampingToken( Buffer signature, Buffer tst, TSTInfo
                                        tstInfo, IErrorList errorList )
    throws TSPException
    {
        return validateTimestampingToken(signature, tst, tstInfo, false, null, errorList);
    }

    public boolean validateTimestampingToken( Buffer signature, Buffer tst, TSTInfo
                                        tstInfo, boolean checkAgainstCRL,
                                        ICertificateReposHandler certReposHandler,
                                        IErrorList
                                        errorList )
    throws TSPException
    {
        CMS cms = new CMS();

        try {
            boolean flagFoundErrors = false;
            tstInfo.setEncoded(tst); // keep encoded information for future use
            cms.decode(tst);
            // The decoded CMS exposes its own TSTInfo. Its fields are copied into the caller's
            // object, so the caller sees the result through the argument.
            tstInfo.copy(cms.getTSTInfo());
            // Very important!!!
            // in the next we check the hash information of tstInfo message
            // if there are problems we return at once
            String algOid = tstInfo.getAlgorithmIdentifierOid();
            // With a null or empty signature buffer the imprint comparison is skipped, and only
            // the token itself is checked.
            if (signature != null && signature.size() > 0) {
                TSPHandler tspHandler = new TSPHandler();
                // The digest algorithm is taken from the OID in the token's own imprint and mapped
                // to a Java algorithm name. The recomputed digest therefore uses whatever hash the
                // TSA declared.
                Buffer hashedMessage = tspHandler.calcMessageDigest(signature,
                                               AlgorithmUtil.convertToJavaHashAlgorithm(algOid));

                if (hashedMessage.equals(tstInfo.getHashedMessage()) == false) {
                    tstInfo.setValidationStatus(TSTInfo.TST_TOKEN_NOT_VALID_HASH);
                    errorList.addError(HASHED_MESSAGE_IS_NOT_EQUAL_ERROR,
                                       "Hashed Message is not equal",
                                       "The TSA response is not valid because the hashed message of " +
                                       "messageimprint is not equal",
                                       getClass().getCanonicalName());

                    // Returns before any certificate or signer checks. In this case errorList is
                    // not stored in tstInfo, and status keeps the value copied from the decoded
                    // token.
                    return false;
                }
            }

            // The token's generation time is the instant at which each signer certificate is
            // checked for validity.
            DateTime timestamping = tstInfo.getGenTime();
            List<Certificate> collOfCertificates = new ArrayList<Certificate>();
            List<CertificateChoice> listOfCertificateChoices = cms.getListOfCertificateChoices();

            // Choices whose getCertificate is null are left out of the chain input. The full list
            // is still stored on tstInfo, where the second validateSignerCertificates overload
            // reads it back.
            if (listOfCertificateChoices != null ) {
                for (CertificateChoice certificateChoice : listOfCertificateChoices) {
                    Certificate certificate = certificateChoice.getCertificate();

                    if (certificate != null ) {
                        collOfCertificates.add(certificate);
                    }
                }

                tstInfo.setListOfCertificateChoices(listOfCertificateChoices);
            }

            List<X509CRL> collOfCRLs = new ArrayList<X509CRL>();
            List<RevocationChoice> listOfRevocationChoices = cms.getListOfRevocationChoices();

            // CRL entries follow the same pattern: only non-null X509CRL values feed the
            // revocation check, and the full list is stored on tstInfo.
            if (listOfRevocationChoices != null) {
                for (int i = 0; i < listOfRevocationChoices.size(); ++i) {
                    RevocationChoice revChoice = listOfRevocationChoices.get(i);
                    X509CRL x509CRL = revChoice.getCrl();

                    if (x509CRL != null ) {
                        collOfCRLs.add(x509CRL);
                    }
                }

                tstInfo.setListOfRevocationChoices(listOfRevocationChoices);
            }

            // With no embedded certificates the chain check is not run at all.
            if (collOfCertificates.size() > 0) {
                if (validateSignerCertificates(tstInfo, collOfCertificates, collOfCRLs,
                    checkAgainstCRL, certReposHandler, errorList) == false) {
                    tstInfo.setValidationStatus(TSTInfo.TST_TOKEN_SIGNER_CERTIFICATE_IS_NOT_VALID);
                    flagFoundErrors = true;
                }
            }

            List<SignerInfo> signerInfos = cms.getListOfSignerInfos();

            // A null signer list is a format error and throws. An empty list skips the loop below,
            // so the result then depends only on the earlier checks.
            if (signerInfos == null) {
                tstInfo.setValidationStatus(TSTInfo.TST_TOKEN_INVALID_SIGNATURE);
                throw new TSPException(INVALID_CMS_NO_SIGNATURE_FOUND_EXCEPTION,
                             getClass().getCanonicalName(),
                             "There is no signatures in the CMS. Format is invalid.");
            }

            // Each signer is checked in turn. A failure sets flagFoundErrors without leaving the
            // loop, so a later failure overwrites the validationStatus written by an earlier one.
            for (SignerInfo signerInfo : signerInfos) {
                // have to verify if the signer signerInfo is correct
                CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);

                try {
                    // A CMSException from signature verification is logged and flagged but adds no
                    // entry to errorList.
                    cmsSignerInfoSignature.verify(listOfCertificateChoices, listOfRevocationChoices,
                                                  checkAgainstCRL, certReposHandler);
                } catch (CMSException ex) {
                    Logger.getLogger(TSPValidator.class.getName()).log(Level.WARN, (String) null, ex);
                    tstInfo.setValidationStatus(TSTInfo.TST_TOKEN_SIGNER_INFO_IS_NOT_VALID);
                    flagFoundErrors = true;
                }

                // Overwritten on each pass, so tstInfo ends up holding the last signer in the
                // list.
                tstInfo.setSignerInfo(signerInfo);
                // now we verify the signer certificate against the TSA name

                String tsaSubjectDN = tstInfo.getTsaGenNames();

                    X509Certificate signerCertificate = signerInfo.getSignerIdentifier().getSignerCertificate();

                    try {
                        // Validity is judged at the token's genTime rather than the current time,
                        // so a certificate that expired after the stamp still passes this step.
                        signerCertificate.checkValidity(timestamping.getTimestamp());
                    } catch (CertificateExpiredException ex) {
                        Logger.getLogger(TSPValidator.class.getName()).log(Level.WARN, (String) null, ex);
                        tstInfo.setValidationStatus(TSTInfo.TST_TOKEN_SIGNER_INFO_CERTIFICATE_IS_NOT_VALID_EXPIRED);
                        errorList.addError(SIGNER_CERTIFICATE_IS_NOT_VALID_ERROR,
                                           "The timestamping signer Certificate is not valid in " +
                                           "the timestamped date and time", "The timestamping is not valid",
                                           getClass().getCanonicalName());
                        flagFoundErrors = true;
                    } catch (CertificateNotYetValidException ex) {
                        tstInfo.setValidationStatus(TSTInfo.TST_TOKEN_SIGNER_INFO_CERTIFICATE_IS_NOT_VALID_YET);
                        errorList.addError(SIGNER_CERTIFICATE_IS_NOT_VALID_ERROR,
                                           "The timestamping signer Certificate is not valid in the " +
                                           "timestamped date and time", "The timestamping is not valid",
                                           getClass().getCanonicalName());
                        flagFoundErrors = true;
                    }

                    // The TSA name check runs only when the token carries a non-empty TSA name. It
                    // compares the token's encoded name with the certificate's encoded subject,
                    // not their string forms.
                    if (tsaSubjectDN != null && tsaSubjectDN.length() > 0) {
                    Buffer tsaSubject = tstInfo.getTsaGenNamesEncoded();
                    Buffer subjectFromX509 = new Buffer(signerCertificate.getSubjectX500Principal().getEncoded());

                    if (tsaSubject.equals(subjectFromX509) == false) {
                        tstInfo.setValidationStatus(TSTInfo.TST_TOKEN_SIGNER_INFO_CERTIFICATE_IS_NOT_VALID_SUBJECT_IS_NOT_EQUAL);
                        errorList.addError(TSA_ISSUER_IS_NOT_EQUALS_ERROR,
                                           "The TSA in the CMS::signerInfo is not equals to TSP Response Token",
                                           "The TSP Response is not valid", getClass().getCanonicalName());
                        flagFoundErrors = true;
                    }
                    }

                    try {
                        // verify if the extended key usage has a value equals to timestamping

                        List<String> listOfExtKeyUsages = signerCertificate.getExtendedKeyUsage();

                        // X509Certificate.getExtendedKeyUsage returns null when the extension is
                        // absent. Replacing it with an empty list makes that case fail the
                        // timestamping check below.
                        if (listOfExtKeyUsages == null) {
                            listOfExtKeyUsages = new ArrayList<String>();
                        }

                        if (listOfExtKeyUsages != null) {
                            boolean idkpTimestampingFound = false;

                            for (String extKeyUsage : listOfExtKeyUsages) {
                                CSASN1id_kp_timeStamping asn1IdKpTimestamping =
                                    new CSASN1id_kp_timeStamping();

                                // Stops at the first usage that the CSASN1id_kp_timeStamping
                                // comparison accepts.
                                if (asn1IdKpTimestamping.compare(extKeyUsage)) {
                                    idkpTimestampingFound = true;
                                    break;
                                }
                            }

                            if (!idkpTimestampingFound) {
                                tstInfo.setValidationStatus(TSTInfo.TST_TOKEN_SIGNER_CERTIFICATE_NOT_HAVE_TIMESTAMPING_EXT_KEY_USAGE_ERROR);
                                errorList.addError(TSPValidator.SIGNER_CERTIFICATE_NOT_HAVE_TIMESTAMPING_EXT_KEY_USAGE_ERROR,
                                                   "The Signer Certificate not have timestamping extended key usage " +
                                                   "property", "The TSP Response is not valid",
                                                   getClass().getCanonicalName());
                                flagFoundErrors = true;
                            }
                        }
                    } catch (CertificateParsingException ex) {
                        // An extension that cannot be parsed is reported with the same status and
                        // error code as a missing timestamping usage.
                        Logger.getLogger(TSPValidator.class.getName()).log(Level.FATAL, (String) null, ex);
                        tstInfo.setValidationStatus(TSTInfo.TST_TOKEN_SIGNER_CERTIFICATE_NOT_HAVE_TIMESTAMPING_EXT_KEY_USAGE_ERROR);
                        errorList.addError(TSPValidator.SIGNER_CERTIFICATE_NOT_HAVE_TIMESTAMPING_EXT_KEY_USAGE_ERROR,
                                           "The Signer Certificate not have timestamping extended key usage property",
                                           "The TSP Response is not valid", getClass().getCanonicalName());
                        flagFoundErrors = true;
                    }
            }

            // The caller's error list is stored in tstInfo only when a failure was found.
            if (flagFoundErrors) {
                tstInfo.setStatus(false);
                tstInfo.setErrorList(errorList);
                return false;
            } else {
                tstInfo.setStatus(true);
                return true;
            }
        } catch (CMSException ex) {
            // Decoding errors and CMS errors outside the per-signer verification are logged and
            // rethrown as TSPException.
            Logger.getLogger(TSPValidator.class.getName()).log(Level.FATAL, (String) null, ex);
            throw new TSPException(ex);
        }
    }

    /**
     * Picks a trust store and adds repository CA certificates to the chain input. It then checks
     * the path either through CertificateValidator, when CRL checking is on, or through a PKIX
     * check at genTime. If neither a handler nor a constructor keystore is present, no chain check
     * runs and the result is true.
     */
    public boolean validateSignerCertificates( TSTInfo tstInfo, List<Certificate>
                                               collOfCertificates, List<X509CRL>collOfCRLs,
                                               boolean checkAgainstCRL,
                                               ICertificateReposHandler
                                               certReposHandler,
                                               IErrorList errorList )
    throws TSPException
    {
        boolean flagFoundErrors = false;

        if (collOfCertificates.size() > 0) {
            KeyStore mostTrusted = null;

            // The handler's CA keystore takes precedence over the constructor's keystore.
            if (certReposHandler != null || this.mostTrustedCAKeyStore != null) {
                if (certReposHandler != null) {
                    mostTrusted = certReposHandler.getKeyStoreForCA();
                } else {
                    mostTrusted = mostTrustedCAKeyStore;
                }

                // Reached only when the handler returns no keystore, because the constructor
                // branch is entered only with a non-null field.
                if (mostTrusted == null) {
                    errorList.addError(MOST_TRUSTED_NOT_DEFINED_ERROR,
                                       "The TSA trusted Root was not defined",
                                       "The TSA trusted root is required", getClass().getCanonicalName());
                    tstInfo.setStatus(false);
                    return false;
                }

                CertPath certPath;

                try {
                    if (certReposHandler != null) {
                        // Appends the repository's CA certificates to the caller's own list, so
                        // the path is built from the token's certificates and the repository's CA
                        // certificates together.
                        collOfCertificates.addAll(certReposHandler.getCACertificates());
                    }
                    certPath = null;
                } catch (CertificateReposHandlerException ex) {
                    Logger.getLogger(TSPValidator.class.getName()).log(Level.FATAL, (String) null, ex);
                    throw new TSPException(ex);
                }

                try {
                    certPath = X509CertificateUtil.buildCertPath(collOfCertificates, true);
                } catch (X509CertificateHandlerException ex) {
                    Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, (String) null, ex);
                    throw new TSPException(ex);
                }

                // if has to check against CRLs we need also a certValidator
                if (checkAgainstCRL) {
                    // The validator is given the same trust store that the PKIX branch would use.
                    CertificateValidator certValidator = new CertificateValidator(mostTrusted);

                    try {
                        int status = CertificateValidator.VALID;

                        // Embedded CRLs are passed when there are any; otherwise the two-argument
                        // validate is used.
                        if (collOfCRLs != null && collOfCRLs.size() > 0) {
                            status = certValidator.validate(certPath, collOfCRLs, errorList, false);
                        } else {
                            status = certValidator.validate(certPath, errorList);
                        }

                        // any status other than VALID means the path did not validate
                        if (status != CertificateValidator.VALID) {
                            flagFoundErrors = true;
                        }
                    } catch (CertificateValidatorException ex) {
                        Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, (String) null, ex);
                        throw new TSPException(ex);
                    }
                } else {
                    // without CRL checking the path must still chain to a trusted root
                    if (!isCertPathValid(certPath, mostTrusted, tstInfo.getGenTime().getTimestamp())) {
                        errorList.addError(SIGNER_CERTIFICATE_IS_NOT_VALID_ERROR,
                                           "The TSA certificate chain does not lead to a trusted root",
                                           "The TSP Response is not valid", getClass().getCanonicalName());
                        flagFoundErrors = true;
                    }
                }
            }
        }

        if (flagFoundErrors) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs a PKIX path validation with revocation turned off, because CRLs are handled only in the
     * CertificateValidator branch. Any GeneralSecurityException is logged and yields false. This
     * includes a keystore with no trusted certificate entries, for which the PKIXParameters
     * constructor throws.
     */
    private boolean isCertPathValid( CertPath certPath, KeyStore trustStore, Date validationDate )
    {
        try {
            PKIXParameters params = new PKIXParameters(trustStore);
            params.setRevocationEnabled(false);
            // A null date leaves PKIX validating at the current time. The genTime date lets
            // certificates that expired after the stamp still validate.
            if (validationDate != null) {
                params.setDate(validationDate);
            }
            CertPathValidator.getInstance("PKIX").validate(certPath, params);
            return true;
        } catch (GeneralSecurityException ex) {
            Logger.getLogger(TSPValidator.class.getName()).log(Level.WARN, (String) null, ex);
            return false;
        }
    }

    /**
     * Rebuilds the certificate and CRL inputs from the lists that an earlier
     * validateTimestampingToken call stored on tstInfo, so the chain can be rechecked later with
     * other settings. With no stored lists both collections are empty, and the delegate returns
     * true without a chain check.
     */
    public boolean validateSignerCertificates( TSTInfo tstInfo, boolean checkAgainstCRL,
                                               ICertificateReposHandler
                                               certReposHandler,
                                               IErrorList errorList )
    throws TSPException
    {
        List<Certificate> collOfCertificates = new ArrayList<Certificate>();
        List<CertificateChoice> listOfCertificateChoices = tstInfo.getListOfCertificateChoices();

        if (listOfCertificateChoices != null) {
            for (CertificateChoice certificateChoice : listOfCertificateChoices) {
                Certificate certificate = certificateChoice.getCertificate();

                if (certificate != null) {
                    collOfCertificates.add(certificate);
                }
            }

            // Stores the same list reference back; no copy is made.
            tstInfo.setListOfCertificateChoices(listOfCertificateChoices);
        }

        List<X509CRL> collOfCRLs = new ArrayList<X509CRL>();
        List<RevocationChoice> listOfRevocationChoices = tstInfo.getListOfRevocationChoices();

        if (listOfRevocationChoices != null) {
            for (int i = 0; i < listOfRevocationChoices.size(); ++i) {
                RevocationChoice revChoice = listOfRevocationChoices.get(i);
                X509CRL x509CRL = revChoice.getCrl();

                if (x509CRL != null) {
                    collOfCRLs.add(x509CRL);
                }
            }

            tstInfo.setListOfRevocationChoices(listOfRevocationChoices);
        }

        return validateSignerCertificates(tstInfo, collOfCertificates, collOfCRLs,
                                          checkAgainstCRL, certReposHandler, errorList);
    }
}
