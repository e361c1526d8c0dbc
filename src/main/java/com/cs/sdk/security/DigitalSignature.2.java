package com.cs.sdk.security;
import com.cs.espolicy.ISignaturePolicy;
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
import com.cs.sdk.security.policy.AuthenticationPolicyDCInfo;
import com.cs.security.cms.CMS;
import com.cs.security.cms.CMSException;
import com.cs.security.cms.CMSSignerInfoSignature;
import com.cs.security.cms.EnumCmsType;
import com.cs.security.cms.EnumSignInfoSignatureProcessType;
import com.cs.security.cms.entity.AlgorithmIdentifier;
import com.cs.security.cms.entity.CertificateChoice;
import com.cs.security.cms.entity.CommitmentType;
import com.cs.security.cms.entity.RevocationChoice;
import com.cs.security.cms.entity.SignerIdentifier;
import com.cs.security.cms.entity.SignerInfo;
import com.cs.security.cms.entity.SignerLocation;
import com.cs.security.repository.CertificateReposHandlerException;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.security.tsp.TSAProtocol;
import com.cs.security.util.AlgorithmUtil;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class DigitalSignature {

    protected IDigitalSignatureCallbackHandler callbackhandler = null;
    protected AuthenticationPolicyDCInfo authenticationPolicy = null;
    protected ICertificateReposHandler certificateReposHandlerForTSA = null;
    protected String messageDigestAlg = "SHA-1";

    public Buffer sign(Buffer data, Date dateTime, X509Certificate userCertificate,
            ISignaturePolicy signaturePolicy, boolean isToBeTimestamped, TSAProtocol tsaProtocol, String tsaPolicyOid,
            CommitmentType commitmentType, SignerLocation signerLocation, String messageDigestInHex, boolean isAttached,
            ICertificateReposHandler certReposHandler, PrivateKey privateKey, Provider signatureProvider,
            Collection certificateChain, IErrorList errorList)
            throws DigitalSignatureException {

        if (callbackhandler != null) {
            callbackhandler.setOperation(2);
            callbackhandler.setProcessMax(8);
            callbackhandler.setProcessMin(1);
            callbackhandler.start();
        }

        try {

            Certificate cert = userCertificate;
            PrivateKey signerPrivateKey = privateKey;
            Collection collOfCerts = null;
            if (certReposHandler == null) {
                CertificateReposMng certificateReposMng = CertificateReposMng.getInstance();
                certReposHandler = certificateReposMng.getCertificateReposHandler();
                if (certReposHandler == null) {
                    certReposHandler = CertificateReposMng.getInstance().load();
                }
                certReposHandler.loadAllCerts();
                String aliasForMyCert = certReposHandler.retrieveAliasFromCertificate(userCertificate);

                if (aliasForMyCert == null || aliasForMyCert.length() == 0) {
                    errorList.addError(6L, "Certificate not found in the Certificate Repository",
                            "Choose another Certificate or check the repository", getClass().getCanonicalName());
                    return null;
                }
                if (callbackhandler != null) {
                    callbackhandler.setPhase(2);
                }
                if (callbackhandler != null) {
                    callbackhandler.addProcessCounter();
                }
                cert = certReposHandler.getMyCertificate(aliasForMyCert);
                if (cert == null) {
                    errorList.addError(6L, "Certificate not found in the Certificate Repository",
                            "Choose another Certificate or check the repository", getClass().getCanonicalName());
                    return null;
                }
                if (callbackhandler != null) {
                    callbackhandler.setPhase(3);
                }
                if (callbackhandler != null) {
                    callbackhandler.addProcessCounter();
                }

                signerPrivateKey = certReposHandler.getPrivateKey(aliasForMyCert, "".toCharArray());

                if (callbackhandler != null) {
                    callbackhandler.setPhase(4);
                }
                if (callbackhandler != null) {
                    callbackhandler.addProcessCounter();
                }

                if (certificateChain == null) {
                    collOfCerts = certReposHandler.getCertificateChain(aliasForMyCert);
                }
                else {
                    collOfCerts = certificateChain;
                }

            }
            else {
                if (signerPrivateKey == null) {
                    signerPrivateKey = certReposHandler.getPrivateKey(userCertificate, "".toCharArray());
                }
                if (callbackhandler != null) {
                    callbackhandler.setPhase(4);
                }
                if (callbackhandler != null) {
                    callbackhandler.addProcessCounter();
                }
                if (certificateChain == null) {
                    try {
                        CertPath certPath =
                                X509CertificateUtil.buildCertPath((List) certReposHandler.getCACertificates(), userCertificate);
                        collOfCerts = certPath.getCertificates();
                    } catch (X509CertificateHandlerException ex) {
                        Logger.getLogger(DigitalSignature.class.getName()).log(Level.WARN, null, ex);
                        String aliasForMyCert = certReposHandler.retrieveAliasFromCertificate(userCertificate);
                        if (aliasForMyCert == null || aliasForMyCert.length() == 0) {
                            errorList.addError(6L, "Certificate not found in the Certificate Repository",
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
                    collOfCerts = certificateChain;
                }
            }
            if (callbackhandler != null) {
                callbackhandler.setPhase(5);
            }
            if (callbackhandler != null) {
                callbackhandler.addProcessCounter();
            }

            List<SignerInfo> listOfSignerInfos = new ArrayList<SignerInfo>();
            SignerInfo signerInfo = new SignerInfo();
            CMSSignerInfoSignature cmsSignerInfoSignature = null;
            if (data != null) {
                signerInfo.setData(data);
                cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
            }
            else {
                cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
                cmsSignerInfoSignature.addMessageDigestWithMessageDigest(messageDigestInHex);
            }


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
                    throw new SignaturePolicyException(4L,
                            DigitalSignature.class.getName(), "The hash algorithm is invalid to the policy");
                }
            }
            else {
                String mdAlgId = AlgorithmUtil.convertFromJavaHashAlgorithm(messageDigestAlg);
                signerInfo.setDigestAlgorithm(new AlgorithmIdentifier(mdAlgId));
                signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier("1 2 840 113549 1 1 1"));
            }

            signerInfo.setSignerIdentifier(new SignerIdentifier(userCertificate, signerPrivateKey));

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
                callbackhandler.setPhase(6);
            }
            if (callbackhandler != null) {
                callbackhandler.addProcessCounter();
            }

            cmsSignerInfoSignature.sign(signerPrivateKey, EnumSignInfoSignatureProcessType.signedAttributes,
                    commitmentType, signerLocation, signatureProvider);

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
                    callbackhandler.setPhase(61);
                }

                if (tsaProtocol.getListOfClientAuthCredentials() == null ||
                        tsaProtocol.getListOfClientAuthCredentials().isEmpty()) {
                    KeyStore keyStoreForCA = certReposHandler.getKeyStoreForCA();
                    String certAlias = certReposHandler.retrieveAliasFromCertificate(userCertificate);
                    tsaProtocol.addClientAuthCredentials(new ClientAuthCredentials(userCertificate, certAlias, signerPrivateKey,
                            (List) collOfCerts));
                    tsaProtocol.setKeyStoreForCA(keyStoreForCA);
                }

                Logger.getLogger(getClass()).info("isToBeTimestamped TRUE - before send to TSA");
                Buffer tst = requestSignatureByTSA(signerInfo, signerInfo.getSignature(),
                        AlgorithmUtil.convertFromJavaHashAlgorithm(messageDigestAlg), tsaPolicyOid, tsaProtocol, errorList);

                Logger.getLogger(getClass()).info("isToBeTimestamped TRUE - after send to TSA");
                if (tst == null) {
                    if (callbackhandler != null) {
                        callbackhandler.stopWithError(errorList.getErrorsAsString());
                    }
                    Logger.getLogger(getClass()).error(errorList.getErrorsAsString());
                    return null;
                }
                if (callbackhandler != null) {
                    callbackhandler.setPhase(62);
                }

                cmsSignerInfoSignature.addSignatureTimestampingToken(tst);
                Date dtafterTimestamp = new Date();
                Logger.getLogger(getClass()).info(
                        "isToBeTimestamped TRUE - after add to CMS diffInmilis = " + String.valueOf(dtafterTimestamp.getTime() -
                                dtbeforeTimestamp.getTime()));
            }
            if (callbackhandler != null) {
                callbackhandler.setPhase(7);
            }
            if (callbackhandler != null) {
                callbackhandler.addProcessCounter();
            }

            // Load SignerInfo
            listOfSignerInfos.add(signerInfo);
            // Load certificate choices (the chain)
            List<CertificateChoice> listOfCertificateChoices = new ArrayList<CertificateChoice>();
            for (Iterator it = collOfCerts.iterator(); it.hasNext(); ) {
                if (callbackhandler != null) {
                    callbackhandler.setPhase(8);
                }
                Certificate certificate = (Certificate) it.next();
                listOfCertificateChoices.add(new CertificateChoice(certificate));
            }

            // Load listOfRevocationChoices
            List<RevocationChoice> listOfRevocationChoices = new ArrayList<RevocationChoice>();

            boolean validateForSigner = true;
            if (authenticationPolicy != null) {
                validateForSigner = authenticationPolicy.isValidateAtSignatureProcessAgainstETSISignaturePolicy();
            }

            if (signaturePolicy != null) {
                Date dtbeforeSignaturePolicy = new Date();

                Logger.getLogger(getClass()).info("with signaturePolicy");
                if (validateForSigner) {
                    try {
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
                    Date dtafterSignaturePolicy = new Date();
                    Logger.getLogger(getClass()).info(
                            "with signaturePolicy diffInmilis = " + String.valueOf(dtafterSignaturePolicy.getTime() -
                                    dtbeforeSignaturePolicy.getTime()));
                }

                Date dtbeforeSignaturePolicy__ = null;
                try {

                    dtbeforeSignaturePolicy__ = new Date();

                    Logger.getLogger(getClass()).info("with SignaturePolicyCAdESValidator");
                    SignaturePolicyCAdESValidator signaturePolicyCAdESValidator = new SignaturePolicyCAdESValidator(
                            new CallbackForTimestampingReEncodeProcess(), collOfCerts);

                    signaturePolicyCAdESValidator
                            .processForSignerAfterSignature(signerInfo, listOfCertificateChoices, listOfRevocationChoices,
                                    (ISignaturePolicyCAdES) signaturePolicy, tsaProtocol, errorList);

                    if (validateForSigner) {
                        Logger.getLogger(getClass()).info("with SignaturePolicyCAdESValidator - validateForSigner");
                        List<CertificateChoice> listOfCertificateChoicesForValidate = new ArrayList<CertificateChoice>();
                        listOfCertificateChoicesForValidate.addAll(listOfCertificateChoices);

                        List<RevocationChoice> listOfRevocationChoicesForValidate = new ArrayList<RevocationChoice>();
                        listOfRevocationChoicesForValidate.addAll(listOfRevocationChoices);

                        if (isToBeTimestamped) {
                            try {
                                Logger.getLogger(getClass())
                                        .info("with SignaturePolicyCAdESValidator - validateForSigner - isToBeTimestamped");
                                List<X509Certificate> tsaCACerts = (List) certificateReposHandlerForTSA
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
                                signerInfo.getTSTInfo().setListOfCertificateChoices(listOfCertificateChoicesForValidate);
                                Logger.getLogger(getClass())
                                        .info("with SignaturePolicyCAdESValidator - validateForSigner - " +
                                                "listOfCertificateChoicesForValidate");
                            } catch (CertificateReposHandlerException ex) {
                                Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                                throw new DigitalSignatureException(ex);
                            } catch (X509CertificateHandlerException ex) {
                                Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                                throw new DigitalSignatureException(ex);
                            }
                        }
                        Logger.getLogger(getClass())
                                .info("with SignaturePolicyCAdESValidator - before validateForSigner");
                        if (!signaturePolicyCAdESValidator
                                .validateForSigner(signerInfo, listOfCertificateChoicesForValidate, listOfRevocationChoicesForValidate,
                                        (ISignaturePolicyCAdES) signaturePolicy, errorList)) {
                            if (callbackhandler != null) {
                                callbackhandler.stopWithError("Error while validating the CMS against the Signature Policy\n" +
                                        errorList.getErrorsAsString());
                            }
                            throw new DigitalSignatureException(7L,
                                    getClass().getCanonicalName(), errorList.getErrorsAsString());
                        }
                        Logger.getLogger(getClass())
                                .info("with SignaturePolicyCAdESValidator - after validateForSigner");
                    }

                    Date dtafterSignaturePolicy = new Date();
                    Logger.getLogger(getClass()).info("with SignaturePolicyCAdESValidator diffInmilis = " +
                            String.valueOf(dtafterSignaturePolicy.getTime() - dtbeforeSignaturePolicy__.getTime()));

                } catch (SignaturePolicyException ex) {

                    if (callbackhandler != null) {
                        callbackhandler.stopWithError(ex.getLocalizedMessage());
                    }
                    throw new DigitalSignatureException(7L, getClass().getCanonicalName(),
                            "Error while validating the CMS against the Signature Policy");
                }
            }
            if (callbackhandler != null) {
                callbackhandler.setPhase(9);
            }
            if (callbackhandler != null) {
                callbackhandler.addProcessCounter();
            }

            // Encode
            CMS cms = new CMS();
            if (data == null || (messageDigestInHex != null && messageDigestInHex.length() > 0)) {
                isAttached = false;
            }

            Date dtbeforeEncode = new Date();
            Logger.getLogger(getClass()).info("before encodeSignedData");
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

}
