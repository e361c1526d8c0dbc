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
import com.cs.sdk.mng.CRLCacheMng;
import com.cs.sdk.mng.CertificateReposMng;
import com.cs.sdk.mng.CertificateReposMngException;
import com.cs.sdk.security.callback.CallbackForTimestampingReEncodeProcess;
import com.cs.sdk.security.entity.CMSInfo;
import com.cs.sdk.security.entity.SignatureInformation;
import com.cs.sdk.security.policy.AuthenticationPolicyDCInfo;
import com.cs.security.cms.CMS;
import com.cs.security.cms.CMSException;
import com.cs.security.cms.CMSSignerInfoSignature;
import com.cs.security.cms.EnumCmsType;
import com.cs.security.cms.entity.AlgorithmIdentifier;
import com.cs.security.cms.entity.CertificateChoice;
import com.cs.security.cms.entity.CommitmentType;
import com.cs.security.cms.entity.RevocationChoice;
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
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class DigitalSignature {

    protected IDigitalSignatureCallbackHandler callbackhandler = null;
    protected AuthenticationPolicyDCInfo authenticationPolicy = null;
    protected ICertificateReposHandler certificateReposHandlerForTSA = null;
    protected String messageDigestAlg = "SHA-1";
    protected String asymmetricAlg = "RSA";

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
        if (!verify(certReposHandler, dataAlreadySigned, cmsInfoAlreadySigned, null, enforceCheckDetached, detachedHash, errorList)) {
            Logger.getLogger(DigitalSignature.class.getName()).log(Level.ERROR, "verify retornou ERRO = " + errorList.getErrorsAsString());
            if (dataAlreadySigned != null) {
                throw new DigitalSignatureException(7L, getClass().getCanonicalName(), errorList.getErrorsAsString());
            }
        }

        if (callbackhandler != null) {
            callbackhandler.setOperation(2);
            callbackhandler.setProcessMax(8);
            callbackhandler.setProcessMin(1);
            callbackhandler.start();
        }
        try {
            if (callbackhandler != null) {
                callbackhandler.setPhase(1);
            }
            //1o. certificado recebido deve ser o do signat√°rio

            if (callbackhandler != null) {
                callbackhandler.addProcessCounter();
            }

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
                    callbackhandler.setPhase(4);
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
                    callbackhandler.setPhase(4);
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
                callbackhandler.setPhase(5);
            }

            if (callbackhandler != null) {
                callbackhandler.addProcessCounter();
            }

            List<SignerInfo> listOfSignerInfos = new ArrayList<SignerInfo>();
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
                callbackhandler.setPhase(6);
            }

            if (callbackhandler != null) {
                callbackhandler.addProcessCounter();
            }

            CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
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
                    callbackhandler.setPhase(61);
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
                    callbackhandler.setPhase(62);
                }

                cmsSignerInfoSignature.addSignatureTimestampingToken(tst);
                Logger.getLogger(getClass()).info("isToBeTimestamped TRUE - after add to CMS");
            }

            if (callbackhandler != null) {
                callbackhandler.setPhase(7);
            }

            if (callbackhandler != null) {
                callbackhandler.addProcessCounter();
            }

            listOfSignerInfos.add(signerInfo);

            List<CertificateChoice> listOfCertificateChoices = new ArrayList<CertificateChoice>();

            Iterator it = collOfCerts.iterator();
            while (it.hasNext()) {
                if (callbackhandler != null) {
                    callbackhandler.setPhase(8);
                }

                Certificate certificate = (Certificate) it.next();
                listOfCertificateChoices.add(new CertificateChoice(certificate));
            }

            List<RevocationChoice> listOfRevocationChoices = new ArrayList<RevocationChoice>();

            boolean validateForSigner = true;
            if (authenticationPolicy != null) {
                validateForSigner = authenticationPolicy.isValidateAtSignatureProcessAgainstETSISignaturePolicy();
            }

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

                                CertificateChoice certChoice = (CertificateChoice) itCertificateChoices.next();
                                X509Certificate x509Cert = (X509Certificate) certChoice.getCertificate();
                                if (x509Cert != null) {
                                    listOfCertificates.add((X509Certificate) x509Cert);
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
                                List<X509Certificate> tsaCACerts = (List) certificateReposHandlerForTSA.getCACertificates();

                                tsaCACerts.add((X509Certificate) signerInfo.getTSTInfo().getSignerInfo().getSignerIdentifier().getSignerCertificate());
                                CertPath certPath = X509CertificateUtil.buildCertPath(tsaCACerts, (X509Certificate) signerInfo.getTSTInfo().getSignerInfo().getSignerIdentifier().getSignerCertificate());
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
                            throw new DigitalSignatureException(7L, getClass().getCanonicalName(), errorList.getErrorsAsString());
                        }
                    }
                } catch (SignaturePolicyException ex) {
                    if (callbackhandler != null) {
                        callbackhandler.stopWithError(ex.getLocalizedMessage());
                    }
                    throw new DigitalSignatureException(7L, getClass().getCanonicalName(), "Error while validating the CMS against the Signature Policy");
                }
            }

            if (callbackhandler != null) {
                callbackhandler.setPhase(9);
            }

            if (callbackhandler != null) {
                callbackhandler.addProcessCounter();
            }

            CMS cms = new CMS();

            if (dataAlreadySigned == null) {
                Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, "Pacote assinado nao passado");
                if (callbackhandler != null) {
                    callbackhandler.stopWithError("Pacote assinado nao passado");
                }
                return null;
            }
            try {
                List<SignatureInformation> listOfSignerInformations = cmsInfoAlreadySigned.getListOfSignatureInformation();
                for (SignatureInformation signatureInformation : listOfSignerInformations) {
                    SignerInfo signerInfoLocal = new SignerInfo();
                    signerInfoLocal.setDigestAlgorithm(new AlgorithmIdentifier(signatureInformation.getDigestAlgorithm()));
                    signerInfoLocal.setSignInfoEncoded(signatureInformation.getSignerInfoEncoded());
                    listOfSignerInfos.add(signerInfoLocal);
                    CMSSignerInfoSignature cmsSignerInfoSignatureLocal = new CMSSignerInfoSignature(signatureInformation.getCmsSignerInfo());
                    Buffer signerInfoMessageDigestLocal = cmsSignerInfoSignatureLocal.extractMessageDigestFromAttributes(signatureInformation.getCmsSignerInfo().getSignedAttributes());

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
