package com.cs.sdk.security;

import com.cs.asn1.CSASN1Exception;
import com.cs.espolicy.ISignaturePolicy;
import com.cs.espolicy.ISignaturePolicyCAdES;
import com.cs.espolicy.SignaturePolicyCAdESValidator;
import com.cs.espolicy.SignaturePolicyException;
import com.cs.espolicy.entity.AlgAndLengthType;
import com.cs.espolicy.types.ValidationRulesGroupTypes;
import com.cs.sdk.mng.CertificateReposMng;
import com.cs.sdk.mng.CertificateReposMngException;
import com.cs.sdk.security.entity.CMSInfo;
import com.cs.sdk.security.entity.CertificateInformation;
import com.cs.sdk.security.entity.CommitmentTypeAttributeInformation;
import com.cs.sdk.security.entity.ContentTypeAttributeInformation;
import com.cs.sdk.security.entity.ETSISignaturePolicyOidAttributeInformation;
import com.cs.sdk.security.entity.MessageDigestAttributeInformation;
import com.cs.sdk.security.entity.SignatureInformation;
import com.cs.sdk.security.entity.SignatureTimestampingTokenAttributeInformation;
import com.cs.sdk.security.entity.SignerLocationAttributeInformation;
import com.cs.sdk.security.entity.SigningTimeAttributeInformation;
import com.cs.security.cms.CMS;
import com.cs.security.cms.CMSException;
import com.cs.security.cms.CMSSignerInfoSignature;
import com.cs.security.cms.EnumSignInfoSignatureProcessType;
import com.cs.security.cms.entity.AlgorithmIdentifier;
import com.cs.security.cms.entity.Attribute;
import com.cs.security.cms.entity.CertificateChoice;
import com.cs.security.cms.entity.CommitmentType;
import com.cs.security.cms.entity.RevocationChoice;
import com.cs.security.cms.entity.SignaturePolicyIdentifier;
import com.cs.security.cms.entity.SignerIdentifier;
import com.cs.security.cms.entity.SignerInfo;
import com.cs.security.cms.entity.SignerLocation;
import com.cs.security.repository.CertificateReposHandlerException;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.security.util.AlgorithmUtil;
import com.cs.security.util.SecurityUtilException;
import com.cs.security.x509.X500DNHandler;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.util.encode.HexException;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SignatureException;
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

public class DigitalSignature
{
    protected IDigitalSignatureCallbackHandler callbackhandler = null;
    protected String messageDigestAlg = "SHA-1";
    protected String asymmetricAlg = "RSA";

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
                Buffer signerInfoMessageDigest = cmsSignerInfoSignature.extractMessageDigestFromAttributes(listOfAttributes);
                if ((signerInfoMessageDigest == null) || (detachedHash == null))
                    throw new CMSException(19L, getClass().getCanonicalName(), "The signature is invalid");
                if (!detachedHash.equals(signerInfoMessageDigest))
                    throw new CMSException(19L, getClass().getCanonicalName(), "The signature is invalid");
            }
        }
    }
    
    private void addAttributesToSignatureInformation(SignatureInformation signatureInformation, List<Attribute> listOfAttributes) throws DigitalSignatureException
    {
        CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(null);
        try
        {
            if ((listOfAttributes != null) && (listOfAttributes.size() > 0))
            {
                // Message digest attribute...
                Buffer messageDigest = cmsSignerInfoSignature.extractMessageDigestFromAttributes(listOfAttributes);
                if (messageDigest != null)
                {
                    try
                    {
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
            throw new DigitalSignatureException(ex);
        }
    }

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

    private List<RevocationChoice> addToListOfRevocationChoices(List<RevocationChoice> listOfRevocationChoicesOriginal, RevocationChoice revocationChoice)
    {
        List<RevocationChoice> listOfRevocationChoices = new ArrayList<>();
        boolean found = false;
        for(RevocationChoice revocationChoiceFromOriginal : listOfRevocationChoicesOriginal)
        {
            if (revocationChoice.getCrl() != null)
            {
                X509CRL crl = revocationChoice.getCrl();
                X500DNHandler dnHandler = new X500DNHandler(crl.getIssuerX500Principal());
                X509CRL crlToCompare = revocationChoiceFromOriginal.getCrl();
                X500DNHandler dnHandlerToCompare = new X500DNHandler(crlToCompare.getIssuerX500Principal());
                if (dnHandler.equals(dnHandlerToCompare))
                    found = true;
            }
            listOfRevocationChoices.add(revocationChoiceFromOriginal);
        }
        if (!found)
        {
            listOfRevocationChoices.add(revocationChoice);
        }
        return listOfRevocationChoices;
    }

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

    public DigitalSignatureSignSignerInfoResults prepareSignerInfoSignedAttributesToBeSigned(
            Buffer data, X509Certificate userCertificate,
            ISignaturePolicy signaturePolicy, String messageDigestInHex,
            IErrorList errorList) throws DigitalSignatureException
    {
        try
        {
            DigitalSignatureSignSignerInfoResults digitalSignatureSignSignerInfoResults = new DigitalSignatureSignSignerInfoResults();
            SignerInfo signerInfo = new SignerInfo();
            if (data != null)
                signerInfo.setData(data);
            // The signer identifier ...
            SignerIdentifier signerIdentifier = new SignerIdentifier(userCertificate);
            signerInfo.setSignerIdentifier(signerIdentifier);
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
            callbackhandler.setOperation(2);
            callbackhandler.setProcessMax(3);
            callbackhandler.setProcessMin(1);
            callbackhandler.start();
        }
        try
        {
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
                errorList.addError(6L, "Certificate not found in the Certificate Repository", "Choose another Certificate or check the repository", this.getClass().getCanonicalName());
                return null;
            }

            if (callbackhandler != null)
                callbackhandler.setPhase(2);

            if (callbackhandler != null)
                callbackhandler.addProcessCounter();

            Certificate cert = certReposHandler.getMyCertificate(aliasForMyCert);
            if (cert == null)
            {
                errorList.addError(6L, "Certificate not found in the Certificate Repository", "Choose another Certificate or check the repository", this.getClass().getCanonicalName());
                return null;
            }

            if (callbackhandler != null)
                callbackhandler.setPhase(3);

            if (callbackhandler != null)
                callbackhandler.addProcessCounter();

            PrivateKey signerPrivateKey = certReposHandler.getPrivateKey(aliasForMyCert, "".toCharArray());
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

}
