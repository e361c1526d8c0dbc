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
			callbackhandler.setOperation(2);
			callbackhandler.setProcessMax(8);
			callbackhandler.setProcessMin(1);
			callbackhandler.start();
		}
		try {
			if (callbackhandler != null) {
				callbackhandler.setPhase(1);
			}
			if (callbackhandler != null) {
				callbackhandler.addProcessCounter();
			}

			Collection collOfCerts = Collections.synchronizedCollection(new ArrayList());

			// Start of certificates retrieval
			collOfCerts.add(userCertificate);
			
			if (certReposHandlerOfSigner == null) {
				certReposHandlerOfSigner = CertificateReposMng.getInstance().getCertificateReposHandler();
				if (certReposHandlerOfSigner == null) {
					certReposHandlerOfSigner = CertificateReposMng.getInstance().load();
				}

				List<X509Certificate> listOfCerts = new ArrayList<X509Certificate>();
				listOfCerts.addAll((Collection<? extends X509Certificate>) certReposHandlerOfSigner.getCACertificates());
				listOfCerts.add(userCertificate);
				if (callbackhandler != null) {
					callbackhandler.setPhase(4);
				}

				if (callbackhandler != null) {
					callbackhandler.addProcessCounter();
				}
				try {
					collOfCerts = X509CertificateUtil.buildCertPath(listOfCerts, userCertificate).getCertificates();
				} catch (X509CertificateHandlerException ex) {
					Logger.getLogger(getClass()).error(ex);
				}
			} else {
				List<X509Certificate> listOfCerts = new ArrayList<X509Certificate>();
				listOfCerts.addAll((Collection<? extends X509Certificate>) certReposHandlerOfSigner.getCACertificates());
				listOfCerts.add(userCertificate);
				if (callbackhandler != null) {
					callbackhandler.setPhase(4);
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
				callbackhandler.setPhase(5);
			}
			if (callbackhandler != null) {
				callbackhandler.addProcessCounter();
			}
			// End of certificates retrieval

			// Start of signerInfos retrieval
			List<SignerInfo> listOfSignerInfos = new ArrayList<SignerInfo>();

			// Define the algorithms
			if (signaturePolicy != null) {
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
				callbackhandler.setPhase(6);
			}
			if (callbackhandler != null) {
				callbackhandler.addProcessCounter();
			}
			CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);

			if (signaturePolicy != null) {
				try {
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
			// End of signerInfos retrieval

			// Start of certificateChoices retrieval
			List<CertificateChoice> listOfCertificateChoices = new ArrayList<CertificateChoice>();
			Iterator it = collOfCerts.iterator();
			while (it.hasNext()) {
				if (callbackhandler != null) {
					callbackhandler.setPhase(8);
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
								List<X509Certificate> tsaCACerts = (List) certificateReposHandlerForTSA.getCACertificates();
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
							throw new DigitalSignatureException(7L, getClass().getCanonicalName(), errorList.getErrorsAsString());
						}
					}

				} catch (SignaturePolicyException ex) {
					if (callbackhandler != null) {
						callbackhandler.stopWithError(ex.getLocalizedMessage());
					}
					//If it has not been possible to validate the SignatureProcess manually with the ESPolicyAPI
					throw new DigitalSignatureException(7L, getClass().getCanonicalName(), "Error while validating the CMS against the Signature Policy");
				}

			}

			// End of revocationChoices retrieval

			// Start of CMS SignedData generation
			if (callbackhandler != null) {
				callbackhandler.setPhase(9);
			}
			if (callbackhandler != null) {
				callbackhandler.addProcessCounter();
			}

			CMS cms = new CMS();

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

}
