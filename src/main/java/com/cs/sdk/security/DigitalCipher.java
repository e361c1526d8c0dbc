/*
 * Builds and opens CMS enveloped data. To envelope, the clear text is encoded as CMS data,
 * ciphered under a symmetric key that SymmetricCipher generates, and that key is wrapped for each
 * recipient certificate by key transport, identified by issuer and serial number. The signed
 * variants first sign through DigitalSignature and then envelope the result as signedData. To
 * open, the envelope is decoded, a certificate repository is chosen, recipient infos are matched
 * by issuer and serial number to find a private key, and the key is unwrapped to decipher and
 * decode the inner content. An optional callback handler gets phase and tick reports; failures
 * either add to the IErrorList and return null or throw DigitalCipherException.
 */
package com.cs.sdk.security;

import com.cs.crypto.cipher.CipherException;
import com.cs.crypto.cipher.EnumAlgType;
import com.cs.crypto.cipher.SymmetricCipher;
import com.cs.sdk.mng.CertificateReposMng;
import com.cs.sdk.mng.CertificateReposMngException;
import com.cs.sdk.security.policy.AuthenticationPolicyDCInfo;
import com.cs.security.cms.CMS;
import com.cs.security.cms.CMSException;
import com.cs.security.cms.CMSKeyTransRecipientInfo;
import com.cs.security.cms.CMSRecipientInfo;
import com.cs.security.cms.EnumCmsType;
import com.cs.security.cms.entity.KeyTransRecipientInfo;
import com.cs.security.cms.entity.RecipientIdentifier;
import com.cs.security.cms.entity.RecipientInfo;
import com.cs.security.repository.CertificateReposHandlerException;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.security.x509.X500DNHandler;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class DigitalCipher {
	/**
	 * Error codes 1 to 5 go to IErrorList.addError; code 2 is used both when the symmetric key
	 * cannot be unwrapped and when the data cannot be deciphered.
	 */
	public static final long PRIVATE_KEY_NOT_FOUND_ERROR = 1;
	public static final long SYMMETRIC_KEY_IS_NULL_ERROR = 2;
	public static final long RECIPIENT_NOT_FOUND_ERROR = 3;
	public static final long DATA_IS_NULL_ERROR = 4;
	public static final long SIGNER_CERTIFICATE_NOT_FOUND_IN_THE_LIST_OF_RECIPIENTS_ERROR = 5;
	
	/**
	 * Shares the value 1 with PRIVATE_KEY_NOT_FOUND_ERROR, but is carried by a thrown
	 * DigitalCipherException, not by the error list.
	 */
	public static final long CMS_RECIPIENT_INFO_NOT_SUPPORTED_EXCEPTION = 1;
	
	/**
	 * Null unless set by the callback constructor; every report is guarded by a null check, so
	 * null means no progress reporting.
	 */
	protected IDigitalCipherCallbackHandler callbackhandler = null;
	/**
	 * Read only by decipherEnvelope, where it takes precedence over the CertificateReposMng
	 * singleton; no constructor sets it together with the callback handler.
	 */
	protected ICertificateReposHandler certReposHandlerDefault = null; 
	
	public DigitalCipher(){
	}
	
	public DigitalCipher(IDigitalCipherCallbackHandler callbackhandler){
		this.callbackhandler = callbackhandler;
	}
	
	public DigitalCipher(ICertificateReposHandler certReposHandlerDefault){
		this.certReposHandlerDefault = certReposHandlerDefault;
	}
	
	/**
	 * Wraps the single certificate in a one-element list; the content type defaults to data
	 * through the list overload.
	 */
	public Buffer cipherAndEnvelop(Buffer clearText, EnumAlgType algType, int keySize, X509Certificate userCertificate, IErrorList errorList) throws DigitalCipherException{
		List<X509Certificate> listOfRecipientCertificates = new ArrayList<X509Certificate>();
		listOfRecipientCertificates.add(userCertificate);
		return cipherAndEnvelop(clearText, algType, keySize, listOfRecipientCertificates, errorList);
	}
	
	public Buffer cipherAndEnvelop(Buffer clearText, EnumCmsType cmsType, EnumAlgType algType, int keySize, X509Certificate userCertificate, IErrorList errorList) throws DigitalCipherException{
		List<X509Certificate> listOfRecipientCertificates = new ArrayList<X509Certificate>();
		listOfRecipientCertificates.add(userCertificate);
		return cipherAndEnvelop(clearText, cmsType, algType, keySize, listOfRecipientCertificates, errorList);
	}

	
	/**
	 * Fixes the envelope's content type to EnumCmsType.data.
	 */
	public Buffer cipherAndEnvelop(Buffer clearText, EnumAlgType algType, int keySize, List<X509Certificate> listOfRecipientCertificates, IErrorList errorList) throws DigitalCipherException{
		return cipherAndEnvelop(clearText, EnumCmsType.data, algType, keySize, listOfRecipientCertificates, errorList);
	}

	/**
	 * Reports phases 1 to 4 with process min 1 and max 4 and one tick per phase, so a successful
	 * run makes four ticks before stop(); on CMSException or CipherException it calls
	 * stopWithError instead and wraps the exception.
	 */
	public Buffer cipherAndEnvelop(Buffer clearText, EnumCmsType cmsType, EnumAlgType algType, int keySize, List<X509Certificate> listOfRecipientCertificates, IErrorList errorList) throws DigitalCipherException{
		if(callbackhandler != null){
			callbackhandler.setOperation(IDigitalCipherCallbackHandler.OP_ENVELOP_CMS);
			callbackhandler.setProcessMax(IDigitalCipherCallbackHandler.PHASE_ENVELOP);
			callbackhandler.setProcessMin(IDigitalCipherCallbackHandler.PHASE_ENCODE_DATA);
			callbackhandler.start();
		}
		
		try {
			if(callbackhandler != null){
				callbackhandler.setPhase(IDigitalCipherCallbackHandler.PHASE_ENCODE_DATA);
			}	
			if(callbackhandler != null){
				callbackhandler.addProcessCounter();
			}
			//Encode Data
			CMS cms = new CMS();
			// The clear text is wrapped as CMS data before ciphering, which is what lets
			// decipherEnvelope later recover it with cms.decode and getData.
			Buffer encodedData = cms.encodeData(clearText);
			
			if(callbackhandler != null){
				callbackhandler.setPhase(IDigitalCipherCallbackHandler.PHASE_CIPHER_DATA);
			}
			if(callbackhandler != null){
				callbackhandler.addProcessCounter();
			}
			//Cipher Data using a generated symmetricKey
			SymmetricCipher cipher = new SymmetricCipher();
			// doCipher generates the key, so getKeyMaterial and getAlgIdentifier must be read from
			// this same instance after this call; a new SymmetricCipher would hold no key.
			Buffer ciphered = cipher.doCipher(encodedData, algType, keySize);
			//Retrieves symmetricKey generated to be used later to envelop
			Buffer symmetricKey = new Buffer(cipher.getKeyMaterial());
			
			
			//To add to CMS
			List<RecipientInfo> listOfRecipientInfos = new ArrayList<RecipientInfo>();

			if(callbackhandler != null){
				callbackhandler.setPhase(IDigitalCipherCallbackHandler.PHASE_ADD_RECIPIENTS);
			}
			if(callbackhandler != null){
				callbackhandler.addProcessCounter();
			}
			
			// Every recipient receives the same symmetric key, wrapped under its own certificate's
			// public key, so any one matching private key can open the envelope.
			for (X509Certificate recipientCertificate : listOfRecipientCertificates) {
					CMSRecipientInfo cmsRecipientInfo = new CMSRecipientInfo();
					RecipientInfo recipientInfo = cmsRecipientInfo.buildUsingKeyTransportWithIssuerAndSerialNumber(symmetricKey, recipientCertificate.getPublicKey(), recipientCertificate);
					listOfRecipientInfos.add(recipientInfo);
			}
				
			if(callbackhandler != null){
				callbackhandler.setPhase(IDigitalCipherCallbackHandler.PHASE_ENVELOP);
			}
			if(callbackhandler != null){
				callbackhandler.addProcessCounter();
			}
			// cmsType only labels the ciphered content: data from the plain overloads, signedData
			// when the payload is a signature.
			Buffer envelopedData = cms.encodeEnvelopedData(cmsType, ciphered, cipher.getAlgIdentifier(), listOfRecipientInfos);
			
			if(callbackhandler != null){
				callbackhandler.stop();
			}
			
			return envelopedData;
		} catch (CMSException ex) {
			// Both failure paths log, stop the callback with the error text and rethrow wrapped,
			// so the callback never stays started after these exceptions.
			Logger.getLogger(DigitalCipher.class.getName()).log(Level.FATAL, null, ex);
			if(callbackhandler != null){
				callbackhandler.stopWithError(ex.getLocalizedMessage());
			}
			throw new DigitalCipherException(ex);
		} catch (CipherException ex) {
			Logger.getLogger(DigitalCipher.class.getName()).log(Level.FATAL, null, ex);
			if(callbackhandler != null){
				callbackhandler.stopWithError(ex.getLocalizedMessage());
			}
			throw new DigitalCipherException(ex);
		}
	}
	
	/**
	 * Requires the signer to be among the recipients: the loop compares every entry with equals,
	 * and without a match code 5 is added and null returned before anything is signed.
	 */
	public Buffer cipherAndEnvelopSignedData(Buffer clearText, EnumAlgType algType, int keySize, List<X509Certificate> listOfRecipientCertificates, Date signingTime, X509Certificate signerCertificate, AuthenticationPolicyDCInfo authenticationPolicy, IDigitalSignatureCallbackHandler callbackhandler, IErrorList errorList) throws DigitalCipherException{
		try {
			
			//Is signerCertificate in the list of Recipients?
			boolean found = false;
			for(X509Certificate x509 : listOfRecipientCertificates){
				if(x509.equals(signerCertificate))
					found = true;
			}
				
			if(!found){
				errorList.addError(SIGNER_CERTIFICATE_NOT_FOUND_IN_THE_LIST_OF_RECIPIENTS_ERROR, "Signer Certificate not found in the list of Recipients", "The signer must be in the list of recipients", this.getClass().getCanonicalName());
				return null;
			}
			
			// The callback parameter is an IDigitalSignatureCallbackHandler that shadows the field
			// and goes only to the signer; the envelope step still reports to the field
			// callbackhandler.
			DigitalSignature ds = new DigitalSignature(authenticationPolicy, callbackhandler);
			
			// A null here came from sign, which reports its own errors, so no further error is
			// added.
			Buffer signedData = ds.sign(clearText, signingTime, signerCertificate, errorList);
			// A failed signing has left its errors in errorList.
			if(signedData == null){
				return null;
			}
			
			// The signed CMS becomes the clear text of the envelope, labelled signedData so the
			// receiver knows the inner type.
			return cipherAndEnvelop(signedData, EnumCmsType.signedData, algType, keySize, listOfRecipientCertificates, errorList);
			
		}  catch (DigitalSignatureException ex) {
			Logger.getLogger(DigitalCipher.class.getName()).log(Level.FATAL, null, ex);
			throw new DigitalCipherException(ex);
		}
	}
	
	/**
	 * The signer's own certificate is the sole recipient, so no membership check is needed.
	 */
	public Buffer cipherAndEnvelopSignedData(Buffer clearText, EnumAlgType algType, int keySize, Date signingTime, X509Certificate signerCertificate, AuthenticationPolicyDCInfo authenticationPolicy, IDigitalSignatureCallbackHandler callbackhandler, IErrorList errorList) throws DigitalCipherException{
		try {
			DigitalSignature ds = new DigitalSignature(authenticationPolicy, callbackhandler);
			
			Buffer signedData = ds.sign(clearText, signingTime, signerCertificate, errorList);
			if(signedData == null){
				return null;
			}
			
			return cipherAndEnvelop(signedData, EnumCmsType.signedData, algType, keySize, signerCertificate, errorList);
			
		}  catch (DigitalSignatureException ex) {
			Logger.getLogger(DigitalCipher.class.getName()).log(Level.FATAL, null, ex);
			throw new DigitalCipherException(ex);
		}
	}
	
	/**
	 * Passing a null private key makes the opener fetch it from the repository.
	 */
	public Buffer decipherEnvelope(Buffer envelopedData, String userCertificate, IErrorList errorList) throws DigitalCipherException{
		return decipherEnvelope(envelopedData, userCertificate, null, errorList);
	}
	
	/**
	 * Accepts the recipient certificate as Base64 text and delegates to the X509Certificate
	 * overload.
	 */
	public Buffer decipherEnvelope(Buffer envelopedData, String userCertificate, PrivateKey privateKey, IErrorList errorList) throws DigitalCipherException{
		X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun();		
		try {
			// A load that returns false ends the call with null without adding an error here; only
			// a thrown handler exception is wrapped.
			if(!x509Handler.loadFromBase64(userCertificate, errorList)){
				return null;
			}
		} catch (X509CertificateHandlerException ex) {
			Logger.getLogger(DigitalCipher.class.getName()).log(Level.FATAL, null, ex);
			throw new DigitalCipherException(ex);
		}
		
		return decipherEnvelope(envelopedData, x509Handler.getX509Certificate(), privateKey, errorList);
	}
	
	/**
	 * 
	 * @param envelopedData A Buffer containing Enveloped Data
	 * @param userCertificate Recipient´s Certificate to identify himself
	 * @return A Buffer contains decoded and deciphered enveloped Data
	 * @throws DigitalCipherException
	 */
	public Buffer decipherEnvelope(Buffer envelopedData, X509Certificate userCertificate, IErrorList errorList) throws DigitalCipherException{
		return decipherEnvelope(envelopedData, userCertificate, null, errorList);
	}
	
	/**
	 * 
	 * @param envelopedData A Buffer containing Enveloped Data
	 * @param userCertificate Recipient´s Certificate to identify himself
	 * @param privateKey User´s PrivateKey. If not informed (null) the privatekey will be retrieved from the repository
	 * @param errorList Error list
	 * @return A Buffer contains decoded and deciphered enveloped Data
	 * @throws DigitalCipherException If occur some error during the process.
	 */
	public Buffer decipherEnvelope(Buffer envelopedData, X509Certificate userCertificate, PrivateKey privateKey, IErrorList errorList) throws DigitalCipherException{
		// On success the six ticks come from the decode, repository, recipient info, key unwrap,
		// data decipher and data decode phases, each counted once.
		if(callbackhandler != null){
			callbackhandler.setOperation(IDigitalCipherCallbackHandler.OP_DECODE_ENVELOP_CMS);
			//Number of process counter ticks in a successful run
			callbackhandler.setProcessMax(6);
			callbackhandler.start();
		}
		
		try {
			if(callbackhandler != null){
				callbackhandler.setPhase(IDigitalCipherCallbackHandler.PHASE_DECODE_ENVELOP);
			}	
			if(callbackhandler != null){
				callbackhandler.addProcessCounter();
			}
			CMS cms = new CMS();
			// The same CMS instance is decoded again later with the deciphered content, so the
			// encrypted data and its algorithm identifier must be read before that second decode.
			cms.decode(envelopedData);
			
			if(callbackhandler != null){
				callbackhandler.setPhase(IDigitalCipherCallbackHandler.PHASE_INIT_AND_LOAD_CERT_REPOS);
			}
			if(callbackhandler != null){
				callbackhandler.addProcessCounter();
			}

			// Repository order: the instance default, then the singleton's current handler, then
			// the singleton's load(); for example, with no default and no current handler, load()
			// supplies it, and an uninitialized result then gets loadAllCerts.
			ICertificateReposHandler certReposHandler = null;
			try {
				//Use certReposHandlerDefault if it was set, otherwise use certReposHandler from CertificateReposMng's instance
				if(certReposHandlerDefault != null){
					certReposHandler = certReposHandlerDefault;
				}else{
					certReposHandler = CertificateReposMng.getInstance().getCertificateReposHandler();
				}
				
				//If certReposHandlerDefault and certReposHandler from CertificateReposMng's instance are null, try to load
				//the CertificateReposHandler through CertificateReposMng
				if(certReposHandler == null){
					certReposHandler = CertificateReposMng.getInstance().load();
				}
				
				//If CertificateRepostHandler was not initialized and loaded previously, just do it here
				if(!certReposHandler.isInitialized()){
					certReposHandler.loadAllCerts();
				}
				
			} catch (CertificateReposHandlerException ex) {
				// Logs, stops the callback and wraps; the outer catch passes the resulting
				// DigitalCipherException through untouched.
				Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
				if(callbackhandler != null){
					callbackhandler.stopWithError(ex.getLocalizedMessage());
				}
				throw new DigitalCipherException(ex);
			} catch (CertificateReposMngException ex) {
				Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
				if(callbackhandler != null){
					callbackhandler.stopWithError(ex.getLocalizedMessage());
				}
				throw new DigitalCipherException(ex);
			}
			
			if(callbackhandler != null){
				callbackhandler.setPhase(IDigitalCipherCallbackHandler.PHASE_GET_RECIPIENT_INFOS);
			}
			if(callbackhandler != null){
				callbackhandler.addProcessCounter();
			}
			
			List<RecipientInfo> listOfRecipientInfos = cms.getRecInfos();
			Iterator recipientInfoIterator = listOfRecipientInfos.iterator();
			// Each RecipientInfo is tried in turn until one resolves the private key. An empty list is
			// reported as RECIPIENT_NOT_FOUND_ERROR.
			while(recipientInfoIterator.hasNext()){
				RecipientInfo recipientInfo = (RecipientInfo)recipientInfoIterator.next();
				// Any recipient info not using key transport aborts the whole call with an
				// exception, even if a later info would have matched.
				if(recipientInfo.isUsingKeyTransport()){
					
					if(callbackhandler != null){
						callbackhandler.setPhase(IDigitalCipherCallbackHandler.PHASE_DECIPHER_DATA_WITH_RECIPIENT_INFO_USING_KEYTRANSP);
					}
					
					KeyTransRecipientInfo keyTransRecipientInfo = recipientInfo.getKeyTransRecipientInfo();
					RecipientIdentifier recipientIdentifier = keyTransRecipientInfo.getRecipientIdentifier();
					
					PrivateKey userPrivateKey = null;
					
					// Only issuer-and-serial identifiers are matched; any other form leaves
					// userPrivateKey null and the next info is tried.
					if(recipientIdentifier.isUsingIssuerAndSerialNumber()){

						// The issuer name is taken from getSubjectDN of the IssuerAndSerialNumber
						// entry and compared with certificate issuers below.
						X500DNHandler issuerDNHandler = new X500DNHandler(recipientIdentifier.getIssuerAndSerialNumber().getSubjectDN());
						
						BigInteger serialNumber = recipientIdentifier.getIssuerAndSerialNumber().getSerialNumber();
						
						if(callbackhandler != null){
							// The issuer CN of each recipient tried is reported before any match is
							// attempted.
							callbackhandler.sendMessage(IDigitalCipherCallbackHandler.MSG_RECIPIENT_INFO_USING_KEYTRANSPORT_AND_ISSUER, issuerDNHandler.getCn());
						}
						
						X509Certificate userCertificateFromRepos = null;
						
						//Se userCertificate for null, procura pelo certificado no repositório
						if(userCertificate == null){
							Collection collOfMyCertificates = certReposHandler.getMyCertificates();
							Iterator<Certificate> it = collOfMyCertificates.iterator();
							while(it.hasNext()){
								X509Certificate cert = (X509Certificate)it.next();
								if(cert.getSerialNumber().equals(serialNumber)){
									X500DNHandler issuer = new X500DNHandler(cert.getIssuerX500Principal());
									if(issuer.getDN("RFC2253").equals(issuerDNHandler.getDN("RFC2253"))){	
										userCertificateFromRepos = cert;
										String alias = certReposHandler.retrieveAliasFromCertificate(cert); 
										userPrivateKey = certReposHandler.getPrivateKey(alias, "".toCharArray());
										// The matched certificate is recorded on the recipient
										// identifier for later use by the CMS objects.
										recipientIdentifier.getIssuerAndSerialNumber().setUserCertificate(userCertificateFromRepos);
										break;
									}
								}
							}
						}else{
							//Se o certificado do usuário foi informado os dados do RecipientInfo são comparados com o do certificado
							if(userCertificate.getSerialNumber().equals(serialNumber)){
								X500DNHandler issuer = new X500DNHandler(userCertificate.getIssuerX500Principal());
								if(issuer.getDN("RFC2253").equals(issuerDNHandler.getDN("RFC2253"))){	
									String alias = certReposHandler.retrieveAliasFromCertificate(userCertificate); 
									if(privateKey != null){
										userPrivateKey = privateKey;
									}else{
										userPrivateKey = certReposHandler.getPrivateKey(alias, "".toCharArray());
									}
									recipientIdentifier.getIssuerAndSerialNumber().setUserCertificate(userCertificate);
								}
							}
						}
					}
					
					// A null key here means this info did not match; the loop continues unless it
					// was the last one.
					if(userPrivateKey != null){
						
						if(callbackhandler != null){
							callbackhandler.setPhase(IDigitalCipherCallbackHandler.PHASE_DECIPHER_ENCRYPTED_KEY);
						}
						if(callbackhandler != null){
							callbackhandler.addProcessCounter();
						}
						
						CMSKeyTransRecipientInfo cmsKeyTransRecipientInfo = new CMSKeyTransRecipientInfo(keyTransRecipientInfo);
						//Decifrando a chave simetrica fornecida usando a privateKey do usuario
						Buffer symmetricKey = cmsKeyTransRecipientInfo.decipherEncryptedKey(userPrivateKey);
						// An unwrap failure ends the call with null at once; remaining recipient
						// infos are not tried.
						if(symmetricKey == null){
							if(callbackhandler != null){
								callbackhandler.stopWithError("Can not decipher the symmetricKey using the User\u00b4s PrivateKey related with the Recipient\u00b4s Certificate");
							}
							errorList.addError(SYMMETRIC_KEY_IS_NULL_ERROR, 
									"Can not decipher the symmetricKey using the User\u00b4s PrivateKey related with the Recipient\u00b4s Certificate", 
									"Check if the Recipient\u00b4s Certificate is stored in the Repository with yours PrivateKey.", 
									this.getClass().getCanonicalName());
							return null;
						}
						
						if(callbackhandler != null){
							callbackhandler.setPhase(IDigitalCipherCallbackHandler.PHASE_DECIPHER_DATA);
						}
						if(callbackhandler != null){
							callbackhandler.addProcessCounter();
						}
						
						//Instanciando classe SymmetricCipher e Decifrando os dados de acordo com o algoritmo presente no CMS (cms.getEncryptedData())
						SymmetricCipher symmetricCipher = new SymmetricCipher();
						//Criando a chave simetrica (decifrada)
						symmetricCipher.createKey(symmetricKey, cms.getContentEncryptionAlgorithmIdentifier());
						
						Buffer clearText = symmetricCipher.doDecipher(cms.getEncryptedData(), cms.getContentEncryptionAlgorithmIdentifier());
						if(clearText == null){
							if(callbackhandler != null){
								callbackhandler.stopWithError("Can not decipher the data using the symmetricKey deciphered by the Recipient\u00b4s PrivateKey");
							}
							errorList.addError(SYMMETRIC_KEY_IS_NULL_ERROR, 
									"Can not decipher the data using the symmetricKey deciphered by the Recipient\u00b4s PrivateKey", 
									"Check if the CMS is well formated.", 
									this.getClass().getCanonicalName());
							return null;
						}
						
						if(callbackhandler != null){
							callbackhandler.setPhase(IDigitalCipherCallbackHandler.PHASE_DECODE_DATA);
						}
						if(callbackhandler != null){
							callbackhandler.addProcessCounter();
						}
						
						//DecriptedData is handled for the following types: Data or SignedData
						Buffer encodedData = null;
						// Both supported types are decoded the same way; any other content type
						// leaves encodedData null and ends with DATA_IS_NULL_ERROR.
						if(cms.getCmsType().equals(EnumCmsType.data)){
							cms.decode(clearText);
							encodedData = cms.getData();
						}else if(cms.getCmsType().equals(EnumCmsType.signedData)){
							cms.decode(clearText);
							encodedData = cms.getData();
						}
						
						if(encodedData == null){
							if(callbackhandler != null){
								callbackhandler.stopWithError("Can not decode the data from CMS");
							}
							errorList.addError(DATA_IS_NULL_ERROR, 
									"Can not decode the data from CMS", 
									"Check if the CMS is well formated.", 
									this.getClass().getCanonicalName());
							return null;
						}
						
						if(callbackhandler != null){
							callbackhandler.stop();
						}
						
						return encodedData;
						
					}else if(!recipientInfoIterator.hasNext()){
						// The last recipient resolved no key either. Execution falls through to the
						// final return null.
						if(callbackhandler != null){
							callbackhandler.stopWithError("Can not find the privatekey to decipher the data");
						}
						// Only one error is added even when several infos failed to match, because
						// only the last one reaches this branch.
						errorList.addError(PRIVATE_KEY_NOT_FOUND_ERROR, 
								"The PrivateKey was not found in the current repository", 
								"Check if the Recipient\u00b4s Certificate is stored in the Repository.", 
								this.getClass().getCanonicalName());
					}
					
				}else{
					if(callbackhandler != null){
						callbackhandler.stopWithError("CMS recipient info type not supported by this version");
					}
					throw new DigitalCipherException(CMS_RECIPIENT_INFO_NOT_SUPPORTED_EXCEPTION, 
							this.getClass().getCanonicalName(), 
							"CMS recipient info type not supported by this version");
				}
				
			}
			// With an empty list the loop never runs, so this is the only error added; both this
			// and the no-key case end at the final return null.
			if(listOfRecipientInfos.isEmpty()){
				if(callbackhandler != null){
					callbackhandler.stopWithError("Can not find the recipient to decipher the data");
				}
				errorList.addError(RECIPIENT_NOT_FOUND_ERROR, 
						"Can not find the recipient to decipher the data", 
						"Check if the CMS is well formated and contains the Recipients.", 
						this.getClass().getCanonicalName());
			}
		
		} catch (DigitalCipherException ex) {
			// Rethrown as is, so an already reported failure gets no second log entry or second
			// stopWithError.
			throw ex;
		} catch (CertificateReposHandlerException ex) {
			// Raised here by the repository lookups inside the loop: listing own certificates,
			// resolving an alias or reading a private key.
			Logger.getLogger(DigitalCipher.class.getName()).log(Level.FATAL, null, ex);
			if(callbackhandler != null){
				callbackhandler.stopWithError(ex.getLocalizedMessage());
			}
			throw new DigitalCipherException(ex);
		} catch (CMSException ex) {
			Logger.getLogger(DigitalCipher.class.getName()).log(Level.FATAL, null, ex);
			if(callbackhandler != null){
				callbackhandler.stopWithError(ex.getLocalizedMessage());
			}
			throw new DigitalCipherException(ex);
		} catch (CipherException ex) {
			Logger.getLogger(DigitalCipher.class.getName()).log(Level.FATAL, null, ex);
			if(callbackhandler != null){
				callbackhandler.stopWithError(ex.getLocalizedMessage());
			}
			throw new DigitalCipherException(ex);
		}
		// Reached only when no recipient info produced a private key or the list was empty, with
		// the cause already in errorList.
		return null;
	}
}
