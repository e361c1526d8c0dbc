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
import com.cs.security.cms.entity.AlgorithmIdentifier;
import com.cs.security.cms.entity.CertificateChoice;
import com.cs.security.cms.entity.CommitmentType;
import com.cs.security.cms.entity.RevocationChoice;
import com.cs.security.cms.entity.SignerIdentifier;
import com.cs.security.cms.entity.SignerInfo;
import com.cs.security.cms.entity.SignerLocation;
import com.cs.security.repository.CertificateReposFactory;
import com.cs.security.repository.CertificateReposFactoryException;
import com.cs.security.repository.CertificateReposHandlerException;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.security.tsp.TSAProtocol;
import com.cs.security.util.AlgorithmUtil;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;
import java.security.KeyStore;
import java.security.PrivateKey;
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

	/**
	 * The digest algorithm
	 */
	protected String messageDigestAlg = "SHA-1";

	/**
	 * The callback of operations
	 */
	protected IDigitalSignatureCallbackHandler callbackhandler = null;

	/**
	 * The Authentication Policy DC Info
	 */
	protected AuthenticationPolicyDCInfo authenticationPolicy = null;

	public Buffer counterSign(Buffer signed, CMSInfo cmsInfo, Date dateTime, X509Certificate userCertificate,
			String signaturePolicyReposLocation, ISignaturePolicy signaturePolicy, IErrorList errorList)
			throws DigitalSignatureException {
		return counterSign(signed, cmsInfo, dateTime, userCertificate, signaturePolicyReposLocation, signaturePolicy,
				false, null, null, errorList);
	}

	public Buffer counterSign(Buffer signed, CMSInfo cmsInfo, Date dateTime, X509Certificate userCertificate,
			String signaturePolicyReposLocation, ISignaturePolicy signaturePolicy, CommitmentType commitmentType,
			SignerLocation signerLocation, IErrorList errorList) throws DigitalSignatureException {
		return counterSign(signed, cmsInfo, dateTime, userCertificate, signaturePolicyReposLocation, signaturePolicy,
				false, null, null, commitmentType, signerLocation, errorList);
	}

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

		boolean isValid = verify(signed, cmsInfo, signaturePolicyReposLocation, errorList);
		if (!isValid) {
			errorList.addError(8L,
					"Can not proceed a new signature over the signature because the signature to be signed is not valid",
					"Check the signature validity", getClass().getCanonicalName());
			return null;
		}

		if (callbackhandler != null) {
			callbackhandler.setOperation(2);
			callbackhandler.setProcessMax(8);
			callbackhandler.setProcessMin(1);
			callbackhandler.start();
		}

		try {

			// 1 - Loading the certificate repository
			if (callbackhandler != null)
				callbackhandler.setPhase(1);
			if (callbackhandler != null)
				callbackhandler.addProcessCounter();
			ICertificateReposHandler certReposHandler = CertificateReposFactory.newInstance();
			certReposHandler.loadMyCerts();
			String aliasForMyCert = certReposHandler.retrieveAliasFromCertificate(userCertificate);
			if (aliasForMyCert == null || aliasForMyCert.length() == 0) {
				errorList.addError(6L, "Certificate not found in the Certificate Repository",
						"Choose another Certificate or check the repository", getClass().getCanonicalName());
				return null;
			}

			// 2 - Loading
			// The User Certificate
			// The Signer Private Key
			// The Signer Certification Path
			if (callbackhandler != null)
				callbackhandler.setPhase(2);
			if (callbackhandler != null)
				callbackhandler.addProcessCounter();
			Certificate cert = certReposHandler.getMyCertificate(aliasForMyCert);
			if (cert == null) {
				errorList.addError(6L, "Certificate not found in the Certificate Repository",
						"Choose another Certificate or check the repository", getClass().getCanonicalName());
				return null;
			}
			if (callbackhandler != null)
				callbackhandler.setPhase(3);
			if (callbackhandler != null)
				callbackhandler.addProcessCounter();
			PrivateKey signerPrivateKey = certReposHandler.getPrivateKey(aliasForMyCert, new char[0]);
			if (callbackhandler != null)
				callbackhandler.setPhase(4);
			if (callbackhandler != null)
				callbackhandler.addProcessCounter();
			Collection collOfCerts = certReposHandler.getCertificateChain(aliasForMyCert);
			if (callbackhandler != null)
				callbackhandler.setPhase(5);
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
				signerInfoToBeSigned.setSignInfoEncoded(signatureInformation.getSignerInfoEncoded());
				signerInfoToBeSigned.setSignature(signatureInformation.getSignature());

				// 4.2 - Creating the SignerInfo

				SignerInfo signerInfo = new SignerInfo();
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
					callbackhandler.setPhase(6);
				if (callbackhandler != null)
					callbackhandler.addProcessCounter();
				CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
				Buffer counterSigned = cmsSignerInfoSignature.counterSign(signerInfoToBeSigned.getSignature(),
						signerPrivateKey, commitmentType, signerLocation);

				// 5- Adding the signature timestamp if it is necessary
				if (signaturePolicy != null) {
					try {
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
						callbackhandler.setPhase(61);
					try {
						KeyStore keyStoreForCA = CertificateReposMng.getInstance().getCertificateReposHandler()
								.getKeyStoreForCA();
						tsaProtocol.addClientAuthCredentials(
								new ClientAuthCredentials(userCertificate, signerPrivateKey, (List) collOfCerts));
						tsaProtocol.setKeyStoreForCA(keyStoreForCA);
					} catch (CertificateReposMngException ex) {
						Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
					}
					Buffer tst = requestSignatureByTSA(signerInfo, signerInfo.getSignature(),
							AlgorithmUtil.convertFromJavaHashAlgorithm(messageDigestAlg), tsaPolicyOid, tsaProtocol,
							errorList);
					if (tst == null) {
						if (callbackhandler != null)
							callbackhandler.stopWithError(errorList.getErrorsAsString());
						Logger.getLogger(getClass()).error(errorList.getErrorsAsString());
						return null;
					}
					if (callbackhandler != null)
						callbackhandler.setPhase(62);
					cmsSignerInfoSignature.addSignatureTimestampingToken(tst);
				}

				// 6.- Search Complete Certificate Refs for CMS
				Iterator it = collOfCerts.iterator();
				while (it.hasNext()) {
					if (callbackhandler != null)
						callbackhandler.setPhase(8);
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
						signaturePolicyCAdESValidator.processForSignerAfterSignature(signerInfo,
								listOfCertificateChoices, listOfRevocationChoices,
								(ISignaturePolicyCAdES) signaturePolicy, tsaProtocol, errorList);
						boolean validateForSigner = true;
						if (authenticationPolicy != null)
							validateForSigner = authenticationPolicy.isValidateAtSignatureProcessAgainstETSISignaturePolicy();
						if (validateForSigner &&
						!signaturePolicyCAdESValidator.validateForSigner(signerInfo, listOfCertificateChoices,
									listOfRevocationChoices, (ISignaturePolicyCAdES) signaturePolicy, errorList)) {
							if (callbackhandler != null)
								callbackhandler.stopWithError(errorList.getErrorsAsString());
							throw new DigitalSignatureException(7L,
									getClass().getCanonicalName(), errorList.getErrorsAsString());
						}
					} catch (SignaturePolicyException ex) {
						if (callbackhandler != null)
							callbackhandler.stopWithError(ex.getLocalizedMessage());
						throw new DigitalSignatureException(7L,
								getClass().getCanonicalName(),
								"Error while validating the CMS against the Signature Policy");
					}
				}

				// 8- CounterSign EACH SignerInfo
				CMSSignerInfoSignature cmsSignerInfoSignatureForSignerInfoToBeSigned = new CMSSignerInfoSignature(
						signerInfoToBeSigned);
				counterSigned = cmsSignerInfoSignature.encode();
				cmsSignerInfoSignatureForSignerInfoToBeSigned.addCounterSignature(counterSigned);
				if (callbackhandler != null)
					callbackhandler.setPhase(7);
				if (callbackhandler != null)
					callbackhandler.addProcessCounter();
				listOfSignerInfosToBeCounterSigned.add(signerInfoToBeSigned);
			}

			// 9- Re encode the CMS
			if (callbackhandler != null)
				callbackhandler.setPhase(9);
			if (callbackhandler != null)
				callbackhandler.addProcessCounter();
			CMS cms = new CMS();
			Buffer result = cms.encodeSignedData(EnumCmsType.data, cmsInfo.getData(),
					listOfSignerInfosToBeCounterSigned, listOfCertificateChoices, listOfRevocationChoices, true);

			return result;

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

		boolean result = verify(signed, cmsInfo, signaturePolicyReposLocation, errorList);
		if (!result) {
			errorList.addError(8L,
					"Can not proceed a new signature over the signature because the signature to be signed is not valid",
					"Check the signature validity", getClass().getCanonicalName());
			return null;
		}

		if (callbackhandler != null) {
			callbackhandler.setOperation(2);
			callbackhandler.setProcessMax(8);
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
			List<CertificateChoice> listOfCertificateChoices = extractListOfCertificateChoicesFromCMS(cmsInfo);
			List<RevocationChoice> listOfRevocationChoices = new ArrayList<RevocationChoice>();

			// 3- Timestamping EACH SignerInfo
			List<SignatureInformation> listOfSignerInformations = cmsInfo.getListOfSignatureInformation();
			List<SignerInfo> listOfSignerInfosToBeCounterSigned = new ArrayList<SignerInfo>();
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
				Buffer tst = requestSignatureByTSA(signerInfoToBeSigned, signerInfoToBeSigned.getSignature(),
						AlgorithmUtil.convertFromJavaHashAlgorithm(messageDigestAlg), policyOid, tsaProtocol,
						errorList);
				if (tst == null) {
					return null;
				}

				// 3.3- Adding the SignatureTimestamp to the Signer Information
				CMSSignerInfoSignature cmsSignerInfoSignatureForSignerInfoToBeSigned = new CMSSignerInfoSignature(
						signerInfoToBeSigned);
				cmsSignerInfoSignatureForSignerInfoToBeSigned.addSignatureTimestampingToken(tst);
				if (callbackhandler != null)
					callbackhandler.setPhase(7);
				if (callbackhandler != null)
					callbackhandler.addProcessCounter();
				listOfSignerInfosToBeCounterSigned.add(signerInfoToBeSigned);
			}

			// 4- Re-encoding CMS
			if (callbackhandler != null)
				callbackhandler.setPhase(9);
			if (callbackhandler != null)
				callbackhandler.addProcessCounter();
			CMS cms = new CMS();
			Buffer result2 = cms.encodeSignedData(EnumCmsType.data, cmsInfo.getData(),
					listOfSignerInfosToBeCounterSigned, listOfCertificateChoices, listOfRevocationChoices, true);
			return result2;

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

}
