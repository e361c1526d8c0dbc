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
import com.cs.sdk.security.entity.CMSInfo;
import com.cs.sdk.security.entity.SignatureInformation;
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
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;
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

public class DigitalSignature 
{
    protected IDigitalSignatureCallbackHandler callbackhandler = null;
    protected String messageDigestAlg = "SHA-1";
    protected AuthenticationPolicyDCInfo authenticationPolicy = null;

    public Buffer signAsDetached(String messageDigestInHex, Date dateTime, X509Certificate userCertificate, IErrorList errorList) throws DigitalSignatureException
    {
        return sign(null, dateTime, userCertificate, null, false, null, null, null, null, 
                messageDigestInHex, true, null, null, null, null, errorList);
    }

    public Buffer signAsDetached(String messageDigestInHex, Date dateTime, X509Certificate userCertificate, ISignaturePolicy signaturePolicy, boolean isToBeTimestamped, TSAProtocol tsaProtocol, String tsaPolicyOid, CommitmentType commitmentType, SignerLocation signerLocation, ICertificateReposHandler certReposHandler, IErrorList errorList) throws DigitalSignatureException
    {
        return sign(null, dateTime, userCertificate, signaturePolicy, isToBeTimestamped, tsaProtocol, tsaPolicyOid, commitmentType, signerLocation, messageDigestInHex, true, certReposHandler, null, null, null, errorList);
    }

    public Buffer signAsDetached(String messageDigestInHex, Date dateTime, X509Certificate userCertificate, ISignaturePolicy signaturePolicy, boolean isToBeTimestamped, String tsaPolicyOid, TSAProtocol tsaProtocol, CommitmentType commitmentType, SignerLocation signerLocation, ICertificateReposHandler certReposHandler, PrivateKey privateKey, Provider signatureProvider, Collection  certificateChain, IErrorList errorList) throws DigitalSignatureException
    {
        return sign(null, dateTime, userCertificate, signaturePolicy, isToBeTimestamped, tsaProtocol, tsaPolicyOid, commitmentType, signerLocation, messageDigestInHex, false, certReposHandler, privateKey, signatureProvider, certificateChain, errorList);
    }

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
        
    public Buffer cosign(Buffer signed, CMSInfo cmsInfo, Date dateTime, X509Certificate userCertificate, String signaturePolicyReposLocation, ISignaturePolicy signaturePolicy, boolean isToBeTimestamped, String tsaPolicyOid, TSAProtocol tsaProtocol, CommitmentType commitmentType, SignerLocation signerLocation, String messageDigestInHex, boolean isAttached, ICertificateReposHandler certReposHandler, PrivateKey privateKey, Provider signatureProvider, IErrorList errorList) throws DigitalSignatureException
    {
        //Verifies if a detached structure will be up
        boolean enforceCheckDetached = false;
        Buffer detachedHash = null;
        if(!isAttached && (messageDigestInHex != null && !messageDigestInHex.isEmpty()))
        {
            try 
            {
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
        if(data != null && data.size() > 0){
            isAttached = true;
        }

        if(callbackhandler != null){
            //cosign operation, reported in steps 1 to 8
            callbackhandler.setOperation(2);
            callbackhandler.setProcessMax(8);
            callbackhandler.setProcessMin(1);
            callbackhandler.start();
        }
        try
        {
            //gets the private key and the certificate chain from the repository, if no repository handler is given
            if(callbackhandler != null){
                callbackhandler.setPhase(1);
            }
            if(callbackhandler != null){
                callbackhandler.addProcessCounter();
            }
            Certificate cert = userCertificate;
            PrivateKey signerPrivateKey = privateKey; 
            Collection collOfCerts = null;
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
                    errorList.addError(6L, "Certificate not found in the Certificate Repository", "Choose another Certificate or check the repository", getClass().getCanonicalName());
                    return null;
                }
                if(callbackhandler != null){
                    callbackhandler.setPhase(2);
                }

                if(callbackhandler != null){
                    callbackhandler.addProcessCounter();
                }
                cert = certReposHandler.getMyCertificate(aliasForMyCert);
                if(cert == null)
                {
                    errorList.addError(6L, "Certificate not found in the Certificate Repository", "Choose another Certificate or check the repository", getClass().getCanonicalName());
                    return null;
                }
                if(callbackhandler != null){
                    callbackhandler.setPhase(3);
                }
                if(callbackhandler != null){
                    callbackhandler.addProcessCounter();
                }
                //the key is read with an empty password
                signerPrivateKey = certReposHandler.getPrivateKey(aliasForMyCert, "".toCharArray());                
                if(callbackhandler != null){
                    callbackhandler.setPhase(4);
                }
                if(callbackhandler != null){
                    callbackhandler.addProcessCounter();
                }
                collOfCerts = certReposHandler.getCertificateChain(aliasForMyCert);
            } 
            else
            {
                if(signerPrivateKey == null)
                {
                    signerPrivateKey = certReposHandler.getPrivateKey(userCertificate, "".toCharArray());
                }
                if(callbackhandler != null){
                    callbackhandler.setPhase(4);
                }
                if(callbackhandler != null){
                    callbackhandler.addProcessCounter();
                }
                try 
                {
                    CertPath certPath = X509CertificateUtil.buildCertPath((List) certReposHandler.getCACertificates(), userCertificate);
                    collOfCerts = certPath.getCertificates();
                } catch(X509CertificateHandlerException ex){
                    Logger.getLogger(DigitalSignature.class.getName()).log(Level.WARN, null, ex);
                    String aliasForMyCert = certReposHandler.retrieveAliasFromCertificate(userCertificate);
                    if(aliasForMyCert == null || aliasForMyCert.length() == 0)
                    {
                        errorList.addError(6L, "Certificate not found in the Certificate Repository", "Choose another Certificate or check the repository", getClass().getCanonicalName());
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
                callbackhandler.setPhase(5);
            }
            if(callbackhandler != null){
                callbackhandler.addProcessCounter();
            }
            //Collects the previous informations to add to the new structure
            List<SignatureInformation> listOfSignerInformations = cmsInfo.getListOfSignatureInformation();
            List<SignerInfo> listOfSignerInfos = new ArrayList<SignerInfo>();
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
            if(signaturePolicy != null)
            {
                Collection<AlgAndLengthType> collOfAlgAndLength = signaturePolicy.getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.Signer);
                Iterator<AlgAndLengthType> itAlg = collOfAlgAndLength.iterator();
                boolean found = false;
                while (itAlg.hasNext()) {
                    AlgAndLengthType alg = (AlgAndLengthType)itAlg.next();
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
                callbackhandler.setPhase(6);
            }
            if(callbackhandler != null){
                callbackhandler.addProcessCounter();
            }
            cmsSignerInfoSignature.sign(signerPrivateKey, EnumSignInfoSignatureProcessType.signedAttributes, commitmentType, signerLocation, signatureProvider);
            if(signaturePolicy != null)
            {
                try 
                {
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
                    callbackhandler.setPhase(61);
                }
               
                try {
                     
                    if(tsaProtocol.getListOfClientAuthCredentials() == null || tsaProtocol.getListOfClientAuthCredentials().isEmpty()){
                        KeyStore keyStoreForCA = CertificateReposMng.getInstance().getCertificateReposHandler().getKeyStoreForCA();
                        String certAlias = CertificateReposMng.getInstance().getCertificateReposHandler().retrieveAliasFromCertificate(userCertificate);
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
                    callbackhandler.setPhase(62);
                }
                cmsSignerInfoSignature.addSignatureTimestampingToken(tst);
            }
            if(callbackhandler != null){
                callbackhandler.setPhase(7);
            }
            if(callbackhandler != null){
                callbackhandler.addProcessCounter();
            }
            listOfSignerInfos.add(signerInfo);
            List<CertificateChoice> listOfCertificateChoices = new ArrayList<CertificateChoice>();
            for(Iterator it = collOfCerts.iterator(); it.hasNext();)
            {
                if(callbackhandler != null){
                    callbackhandler.setPhase(8);
                }

                Certificate certificate = (Certificate)it.next();
                listOfCertificateChoices.add(new CertificateChoice(certificate));
            }
            List<RevocationChoice> listOfRevocationChoices = new ArrayList<RevocationChoice>(); 
            if(signaturePolicy != null)
            {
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
                                CertificateChoice certChoice = (CertificateChoice)itCertificateChoices.next();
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
                    SignaturePolicyCAdESValidator signaturePolicyCAdESValidator = new SignaturePolicyCAdESValidator(new CallbackForTimestampingReEncodeProcess(), collOfCerts);
                    signaturePolicyCAdESValidator.processForSignerAfterSignature(signerInfo, listOfCertificateChoices, listOfRevocationChoices, (ISignaturePolicyCAdES) signaturePolicy, tsaProtocol, errorList);

                    boolean validateForSigner = true;
                    if(authenticationPolicy != null){
                        validateForSigner = authenticationPolicy.isValidateAtSignatureProcessAgainstETSISignaturePolicy();
                    }
                    //Executes signature policy validation after signing
                    if(validateForSigner){
                        if(!signaturePolicyCAdESValidator.validateForSigner(signerInfo, listOfCertificateChoices, listOfRevocationChoices, (ISignaturePolicyCAdES) signaturePolicy, errorList)) {
                            if(callbackhandler != null){
                                callbackhandler.stopWithError("Error while validating the CMS against the Signature Policy\n"+errorList.getErrorsAsString());
                            }
                            throw new DigitalSignatureException(7L, getClass().getCanonicalName(), errorList.getErrorsAsString());
                        }
                    }
                }
                catch(SignaturePolicyException ex) 
                {
                    if(callbackhandler != null){
                        callbackhandler.stopWithError(ex.getLocalizedMessage());
                    }
                    throw new DigitalSignatureException(7L, getClass().getCanonicalName(), "Error while validating the CMS against the Signature Policy");
                }
            }
            if(callbackhandler != null){
                callbackhandler.setPhase(9);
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
            Buffer result = cms.encodeSignedData(EnumCmsType.data, data, listOfSignerInfos, listOfCertificateChoices, listOfRevocationChoices, isAttached);

            return result;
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
}
