package com.cs.sdk.security;
import com.cs.asn1.esformat.CSASN1id_spq_ets_uri;
import com.cs.espolicy.ISignaturePolicyCAdES;
import com.cs.espolicy.SignaturePolicyCAdESImpl;
import com.cs.espolicy.SignaturePolicyCAdESValidator;
import com.cs.espolicy.SignaturePolicyException;
import com.cs.sdk.mng.CRLCacheMng;
import com.cs.sdk.mng.CertificateReposMng;
import com.cs.sdk.mng.CertificateReposMngException;
import com.cs.sdk.security.entity.CMSInfo;
import com.cs.sdk.security.entity.CertificateInformation;
import com.cs.sdk.security.entity.RevocationInformation;
import com.cs.sdk.security.entity.SignatureInformation;
import com.cs.sdk.security.entity.SignerInformation;
import com.cs.sdk.security.policy.AuthenticationPolicyDCInfo;
import com.cs.security.attribcert.IAttributeCertificate;
import com.cs.security.cert.CertificateValidator;
import com.cs.security.cert.CertificateValidatorException;
import com.cs.security.cms.CMS;
import com.cs.security.cms.CMSException;
import com.cs.security.cms.CMSSignerInfoSignature;
import com.cs.security.cms.EnumCmsType;
import com.cs.security.cms.entity.Attribute;
import com.cs.security.cms.entity.CertificateChoice;
import com.cs.security.cms.entity.RevocationChoice;
import com.cs.security.cms.entity.SigPolicyQualifier;
import com.cs.security.cms.entity.SignaturePolicyId;
import com.cs.security.cms.entity.SignaturePolicyIdentifier;
import com.cs.security.cms.entity.SignerInfo;
import com.cs.security.repository.CertificateReposHandlerException;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.util.encode.HexException;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Verifies CMS signed data and reports progress to an optional callback handler. The TSA
 * repository field is filled during verification and kept for later calls on the same instance.
 */
public class DigitalSignature {
    
    protected IDigitalSignatureCallbackHandler callbackhandler = null;
    /**
     * When null, certificates are checked against CRLs.
     */
    protected AuthenticationPolicyDCInfo authenticationPolicy = null;
    
    /**
     * Filled lazily by the first timestamped signer, then reused by later signers and later calls.
     */
    protected ICertificateReposHandler certificateReposHandlerForTSA = null;
    
    /**
     * Verifies the signatures of a CMS object
     *
     * @return true when no errors were found
     * @throws DigitalSignatureException
     */
    public boolean verify(ICertificateReposHandler certReposHandler, Buffer signed, CMSInfo cmsInfo, String signaturePolicyReposLocation, boolean enforceDetachedVerify, Buffer detachedHash, IErrorList errorList) throws DigitalSignatureException {
        if (callbackhandler != null) {
            callbackhandler.setOperation(3);
            callbackhandler.start();
            // Seven matches the addProcessCounter calls on the full path. Without embedded
            // certificates only four run, and for a CMS that is not signedData only one runs.
            callbackhandler.setProcessMax(7);
        }
        boolean flagFoundErrors = false;
        // cmsInfo is filled in place, so when an exception escapes it holds whatever was gathered
        // up to that point.
        cmsInfo.setStatusValid(true);
        CMS cms = new CMS();
        try {
            if (callbackhandler != null)callbackhandler.setPhase(10);
            if (callbackhandler != null)callbackhandler.addProcessCounter();
            
            cms.decode(signed);

            EnumCmsType cmsType = cms.getCmsType();
            cmsInfo.setCmsType(cmsType.name());
            // Any other CMS type skips all checks: only the type is recorded and the method
            // returns true.
            if (cmsType.equals(EnumCmsType.signedData)) {
                cmsInfo.setDocumentAttached(cms.isIsAttached());
                if (cms.isIsAttached()) {
                    cmsInfo.setData(cms.getData());
                }
                KeyStore mostTrusted = null;

                List<Certificate> collOfCertificates = new ArrayList<Certificate>();
                if (callbackhandler != null)callbackhandler.setPhase(12);
                if (callbackhandler != null)callbackhandler.addProcessCounter();

                List<CertificateChoice> listOfCertificateChoices = cms.getListOfCertificateChoices();
                if (listOfCertificateChoices != null) {
                    // Only X.509 certificates take part in path building; attribute certificates
                    // are only reported in cmsInfo.
                    for (CertificateChoice certificateChoice : listOfCertificateChoices) {
                        Certificate certificate = certificateChoice.getCertificate();
                        if (certificate != null) {
                            if (callbackhandler != null)callbackhandler.setPhase(13);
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

                if (callbackhandler != null)callbackhandler.setPhase(16);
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
                            if (callbackhandler != null)callbackhandler.setPhase(17);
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
                    if (callbackhandler != null)callbackhandler.setPhase(11);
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
                            throw new DigitalSignatureException(6L, this.getClass().getCanonicalName(), "The Certificate Repos Manager was not initialized");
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

                    if (callbackhandler != null)callbackhandler.setPhase(14);
                    if (callbackhandler != null)callbackhandler.addProcessCounter();

                    CertPath certPath = null;
                    try {
                        certPath = X509CertificateUtil.buildCertPath(collOfCertificates, true);

                        // A one-certificate path, with a repository obtained here, is completed
                        // from the chain stored under that certificate's alias, and CRLs for the
                        // new path are merged in. A failed lookup is only logged, so validation
                        // goes on with the one-certificate path.
                        if (certPath.getCertificates().size() == 1 && certReposCameNull) {
                            try {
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

                    if (callbackhandler != null)callbackhandler.setPhase(15);
                    if (callbackhandler != null)callbackhandler.addProcessCounter();

                    // Checking is on by default. A policy can turn it off, and then no chain
                    // status is set on cmsInfo and chain problems never flag errors.
                    boolean checkAgainstCRL = true;
                    if (this.authenticationPolicy != null) {
                        checkAgainstCRL = this.authenticationPolicy.isValidateAgainstCRL();
                    }
                    if (checkAgainstCRL) {
                        CertificateValidator certValidator = new CertificateValidator(mostTrusted);
                        try {
                            // 1 means valid. Any other status flags errors, but the signatures are
                            // still checked.
                            int status = 1;
                            // CRL sources are tried in this order: embedded CRLs merged with cache
                            // results, then cache CRLs looked up for the path, then validation
                            // without CRLs.
                            if (collOfCRLs != null && collOfCRLs.size() > 0) { //Validate against CRL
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

                            if (status != 1) {
                                if (callbackhandler != null)callbackhandler.sendMessage(1, errorList.getErrorsAsString());
                                flagFoundErrors = true;
                            } else {
                                if (callbackhandler != null)callbackhandler.sendMessage(4, "The certificate is valid");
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
                    }
                }
                
                if (callbackhandler != null)callbackhandler.setPhase(18);
                if (callbackhandler != null)callbackhandler.addProcessCounter();

                // A missing signer list is a format error (code 5). An empty list passes with no
                // signature checked.
                List<SignerInfo> signerInfos = cms.getListOfSignerInfos();
                if (signerInfos == null) {
                    throw new DigitalSignatureException(5L, this.getClass().getCanonicalName(), "There is no signatures in the CMS. Format is invalid.");
                }
                for (SignerInfo signerInfo : signerInfos) {
                    if (callbackhandler != null)callbackhandler.setPhase(19);
                    CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
                    SignatureInformation signatureInformation = new SignatureInformation();
                    signatureInformation.setSignerInfoEncoded(signerInfo.getSignInfoEncoded());
                    signatureInformation.setDigestAlgorithm(signerInfo.getDigestAlgorithm().getOid());
                    signatureInformation.setSignatureAlgorithm(signerInfo.getSignatureAlgorithm().getOid());

                    // The signed attribute list is kept for the detached check and for policy
                    // extraction below.
                    List<Attribute> listOfAttributes = signerInfo.getSignedAttributes();
                    this.addAttributesToSignatureInformation(signatureInformation, listOfAttributes);

                    List<Attribute> listOfUnsignedAttributes = signerInfo.getUnsignedAttrs();
                    this.addAttributesToSignatureInformation(signatureInformation, listOfUnsignedAttributes);

                    SignerInformation signerInformation = new SignerInformation();
                    try {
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
                        signatureInformation.setSignatureThumbprint(signerInfo.getSignature());
                    } catch (NoSuchAlgorithmException ex) {
                        Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
                        throw new DigitalSignatureException(ex);
                    } catch (HexException ex) {
                        Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
                        throw new DigitalSignatureException(ex);
                    }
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

                                mostTrusted = this.certificateReposHandlerForTSA.getKeyStoreForCA();

                                if (mostTrusted == null) {
                                    throw new DigitalSignatureException(6L, this.getClass().getCanonicalName(), "The Certificate Repos Manager was not initialized");
                                }
                            } 
                            catch (CertificateReposHandlerException ex) {
                                Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                                throw new DigitalSignatureException(ex);
                            } catch (X509CertificateHandlerException ex) {
                                Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                                throw new DigitalSignatureException(ex);
                            }
                            boolean checkAgainstCRL = true;
                            if (this.authenticationPolicy != null) {
                                checkAgainstCRL = this.authenticationPolicy.isValidateAgainstCRL();
                            }
                            // Timestamped signers use the overload taking the CRL flag and the TSA
                            // repository; other signers use the two-argument overload below.
                            cmsSignerInfoSignature.verify(listOfCertificateChoices, listOfRevocationChoices, checkAgainstCRL, this.certificateReposHandlerForTSA);
                            checkDetached(enforceDetachedVerify, detachedHash, cms, cmsSignerInfoSignature, listOfAttributes); 
                            
                            if (callbackhandler != null)callbackhandler.sendMessage(2, signatureInformation.getSignerInfo().getSerialNumber());
                        }
                        else{
                            cmsSignerInfoSignature.verify(listOfCertificateChoices, listOfRevocationChoices);
                            checkDetached(enforceDetachedVerify, detachedHash, cms, cmsSignerInfoSignature, listOfAttributes);
                            
                            if (callbackhandler != null)callbackhandler.sendMessage(2, signatureInformation.getSignerInfo().getSerialNumber());
                        }

                        signatureInformation.setCmsSignerInfo(signerInfo);
                        if (signerInfo.getTSTInfo() != null) {
                            // The timestamp info receives the certificate choices as extended by
                            // any TSA paths.
                            signerInfo.getTSTInfo().setListOfCertificateChoices(listOfCertificateChoices);
                        }
                        signatureInformation.setTimestampingTokenInfo(signerInfo.getTSTInfo());
                        signatureInformation.setCounterSignInfo(signerInfo.getSignerInfoForCounterSign());
                        signatureInformation.setDigitalSignatureValid(true);

                    } catch (CMSException ex) {
                        Logger.getLogger(this.getClass().getCanonicalName()).log(Level.INFO, null, ex);
                        flagFoundErrors = true;
                        if (callbackhandler != null)callbackhandler.sendMessage(3, signatureInformation.getSignerInfo().getSerialNumber());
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
                                        if (!signaturePolicyCAdES.downloadAndDecodeAsn1(sigQualifierSPUri, signaturePolicyReposLocation, errorList)) {
                                            flagFoundErrors = true;
                                            break;
                                        }

                                        if (!signaturePolicyCAdES.checkSignaturePolicyASN1Integrity(sigPolicyHash.get(), errorList)) {
                                            flagFoundErrors = true;
                                            break;
                                        }
                                        SignaturePolicyCAdESValidator signaturePolicyCAdESValidator = new SignaturePolicyCAdESValidator(null, collOfCertificates);
                                        try {
                                            if (!signaturePolicyCAdESValidator.validateForSigner(signerInfo, listOfCertificateChoices, listOfRevocationChoices, signaturePolicyCAdES, errorList)) {
                                                flagFoundErrors = true;
                                                break;
                                            }
                                        } catch (SignaturePolicyException ex) {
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
                    cmsInfo.addSignatureInformation(signatureInformation);
                }
            }
        } catch (DigitalSignatureException ex) {
            if (this.callbackhandler != null)this.callbackhandler.stopWithError(ex.getLocalizedMessage());
            throw ex;
        } catch (CMSException ex) {
            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            if (this.callbackhandler != null)this.callbackhandler.stopWithError(ex.getLocalizedMessage());
            throw new DigitalSignatureException(ex);
        }finally {
            if (callbackhandler != null)callbackhandler.stop();
        }
        boolean noErrorsFound = !flagFoundErrors;
        return noErrorsFound;
    }
}
