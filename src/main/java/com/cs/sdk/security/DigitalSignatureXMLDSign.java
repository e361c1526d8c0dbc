/*
 * Creates XML digital signatures, optionally carrying XAdES qualifying properties taken from an
 * ETSI signature policy, and verifies them, including certificate-path and CRL checks against a
 * certificate repository. Co-signing, counter-signing and timestamping first run that verification
 * to fill a CMSInfo, then emit a CMS SignedData built from its signer infos, certificates and
 * CRLs. Keys and chains come from the caller or from the repository manager singleton, and CRLs
 * come from the CRL cache when it is initialized. Most overloads only fill in defaults and pass
 * everything to one full method per operation. Each long operation drives the optional callback
 * handler through start, phase and counter updates, stopWithError on failure and stop in a finally
 * block.
 */
package com.cs.sdk.security;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSBER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkcs1.CSASN1DigestAlgorithm;
import com.cs.asn1.pkcs1.CSASN1DigestInfo;
import com.cs.espolicy.ISignaturePolicy;
import com.cs.espolicy.ISignaturePolicyCAdES;
import com.cs.espolicy.SignaturePolicyCAdESValidator;
import com.cs.espolicy.SignaturePolicyException;
import com.cs.espolicy.entity.AlgAndLengthType;
import com.cs.espolicy.entity.EnuRevReqType;
import com.cs.espolicy.xmldsig.SignaturePolicyXMLDSigBuilder;
import com.cs.espolicy.xmldsig.SignaturePolicyXMLDSigBuilderException;
import com.cs.espolicy.types.MandatedAttributeType;
import com.cs.espolicy.types.SignerAndVerifierType;
import com.cs.espolicy.types.ValidationRulesGroupTypes;
import com.cs.net.ssl.ClientAuthCredentials;
import com.cs.sdk.mng.CRLCacheMng;
import com.cs.sdk.mng.CertificateReposMng;
import com.cs.sdk.mng.CertificateReposMngException;
import com.cs.sdk.security.callback.CallbackForTimestampingReEncodeProcess;
import com.cs.sdk.security.entity.CMSInfo;
import com.cs.sdk.security.entity.CertificateInformation;
import com.cs.sdk.security.entity.CommitmentTypeAttributeInformation;
import com.cs.sdk.security.entity.ContentTypeAttributeInformation;
import com.cs.sdk.security.entity.ETSISignaturePolicyOidAttributeInformation;
import com.cs.sdk.security.entity.MessageDigestAttributeInformation;
import com.cs.sdk.security.entity.RevocationInformation;
import com.cs.sdk.security.entity.SignatureInformation;
import com.cs.sdk.security.entity.SignatureTimestampingTokenAttributeInformation;
import com.cs.sdk.security.entity.SignerLocationAttributeInformation;
import com.cs.sdk.security.entity.SigningTimeAttributeInformation;
import com.cs.sdk.security.policy.AuthenticationPolicyDCInfo;
import com.cs.security.attribcert.IAttributeCertificate;
import com.cs.security.cert.CertificateValidator;
import com.cs.security.cert.CertificateValidatorException;
import com.cs.security.cms.CMS;
import com.cs.security.cms.CMSException;
import com.cs.security.cms.CMSSignerInfoSignature;
import com.cs.security.cms.EnumCmsType;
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
import com.cs.security.repository.CertificateReposFactory;
import com.cs.security.repository.CertificateReposFactoryException;
import com.cs.security.repository.CertificateReposHandlerException;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.security.tsp.TSAProtocol;
import com.cs.security.tsp.TSAResponse;
import com.cs.security.tsp.TSPException;
import com.cs.security.tsp.TSPValidator;
import com.cs.security.util.AlgorithmUtil;
import com.cs.security.x509.X500DNHandler;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.security.xmldsig.EnumCanonicalizationMethod;
import com.cs.security.xmldsig.EnumDigestAlgMethod;
import com.cs.security.xmldsig.EnumSignatureAlgMethod;
import com.cs.security.xmldsig.EnumSignatureTransformMethod;
import com.cs.security.xmldsig.XMLDSigBuilder;
import com.cs.security.xmldsig.XMLDSigBuilderException;
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.xml.security.Init;
import org.apache.xml.security.algorithms.JCEMapper;
import org.apache.xml.security.exceptions.XMLSecurityException;
import org.apache.xml.security.signature.SignedInfo;

/**
 * Apart from the setters, the only field a call can change is certificateReposHandlerForTSA, which
 * encodeCoSignedData fills in. Every operation restarts the same callback handler, so two
 * operations running on one instance at once would report their progress into that one handler.
 */
public class DigitalSignatureXMLDSign {
  
  /**
   * Codes carried by DigitalSignatureException when an operation is aborted. They are numbered
   * separately from the errorList codes below, so one number means different things in the two
   * groups. For example, 5 here is INVALID_CMS_NO_SIGNATURE_FOUND_EXCEPTION, while 5 in errorList
   * is INVALID_SIGNATURE_ERROR.
   */
  public static final long SIGNATURE_EXCEPTION_EXCEPTION                  = 1;
  public static final long INVALID_KEY_EXCEPTION_EXCEPTION                = 2;
  public static final long ALGORITHM_NOT_SUPPORTED_EXCEPTION              = 3;
  public static final long DECODING_SIGNATURE_DIGEST_INFO_EXCEPTION       = 4;
  public static final long INVALID_CMS_NO_SIGNATURE_FOUND_EXCEPTION       = 5;
  public static final long CERTIFICATE_REPOS_NOT_INITIALIZED_EXCEPTION    = 6;
  public static final long SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION = 7;
  
  /**
   * Codes written into the caller's IErrorList when a check fails without throwing. The methods
   * that add them usually return false or null, so callers must read errorList to learn why.
   */
  public static final long INVALID_KEY_EXCEPTION_EXCEPTION_ERROR               = 1;
  public static final long ALGORITHM_NOT_SUPPORTED_EXCEPTION_ERROR             = 2;
  public static final long SIGNATURE_VERIFICATION_EXCEPTION_ERROR              = 3;
  public static final long NO_SUCH_PADDING_EXCEPTION_ERROR                     = 4;
  public static final long INVALID_SIGNATURE_ERROR                              = 5;
  public static final long CERTIFICATE_NOT_FOUND_ERROR                          = 6;
  public static final long SIGNATURE_POLICY_VALIDATION_NOT_PASSED_ERROR         = 7;
  /**
   * Added by the public requestSignatureByTSA when the document to be timestamped fails verify;
   * that method then returns null before the callback is started.
   */
  public static final long COUNTER_SIGN_VERIFY_ERROR                            = 8;
  /**
   * Added by the private requestSignatureByTSA when a timestamp is requested but tsaProtocol is
   * null. Every caller turns the resulting null token into a null result of its own.
   */
  public static final long INVALID_TIMESTAMPING_ERROR                           = 9;
  
  
  
  /**
   * Optional progress listener. Every long operation calls setOperation, setProcessMax/Min and
   * start, reports phases and counters, calls stopWithError on a failure and always calls stop in
   * finally. A null handler disables all reporting.
   */
  protected IDigitalSignatureCallbackHandler callbackhandler    = null;
  /**
   * When null, verify checks the certificate path against CRLs, and cosign, counterSign and
   * encodeCoSignedData run validateForSigner against the ETSI policy. When set, its two flags
   * switch each of these off or on.
   */
  protected AuthenticationPolicyDCInfo       authenticationPolicy = null;
  /**
   * Read only by encodeCoSignedData to build the TSA certificate path. When null there, it is
   * filled from the repository manager and kept, so later calls on this instance reuse that
   * handler.
   */
  protected ICertificateReposHandler certificateReposHandlerForTSA   = null;
  
  /**
   * Java digest name, compared upper-cased with the Java name of each policy hash in cosign and
   * encodeCoSignedData. It is also converted to the hash OID sent to the TSA, so it must be a name
   * AlgorithmUtil.convertFromJavaHashAlgorithm understands.
   */
  protected String messageDigestAlg                   = "SHA-1";
  /**
   * JCA Signature name used by sign(byte[], PrivateKey, IErrorList), and through it by
   * signSignedAttributes.
   */
  protected String signatureAlg                       = "SHA1WithRSA";
  /**
   * Java key algorithm name, read only by encodeCoSignedData when no signature policy is given.
   */
  protected String asymmetricAlg                      = "RSA";
  
  public DigitalSignatureXMLDSign(){
  }
  
  public DigitalSignatureXMLDSign(IDigitalSignatureCallbackHandler callbackhandler){
    this.callbackhandler = callbackhandler;
  }
  
  /**
   * The TSA repository given here is used only by encodeCoSignedData when it builds the TSA
   * certificate path. Without one, that method takes the repository manager's handler and keeps it
   * in the field.
   */
  public DigitalSignatureXMLDSign(IDigitalSignatureCallbackHandler callbackhandler, 
                                  ICertificateReposHandler         certificateReposHandlerForTSA){
    this.callbackhandler         = callbackhandler;
    this.certificateReposHandlerForTSA = certificateReposHandlerForTSA;
  }
  
  public DigitalSignatureXMLDSign(AuthenticationPolicyDCInfo       authenticationPolicy,
                               IDigitalSignatureCallbackHandler callbackhandler){
    this.authenticationPolicy = authenticationPolicy;
    this.callbackhandler         = callbackhandler;
  }
  
  public DigitalSignatureXMLDSign(AuthenticationPolicyDCInfo       authenticationPolicy,
                               IDigitalSignatureCallbackHandler callbackhandler, 
                               ICertificateReposHandler         certificateReposHandlerForTSA){
    this.authenticationPolicy = authenticationPolicy;
    this.callbackhandler         = callbackhandler;
    this.certificateReposHandlerForTSA = certificateReposHandlerForTSA;
  }

  public ICertificateReposHandler getCertificateReposHandlerForTSA() {
    return certificateReposHandlerForTSA;
  }

  /**
   * A new handler takes effect on the next encodeCoSignedData call. Setting null makes that method
   * pick the repository manager's handler again and store it.
   */
  public void setCertificateReposHandlerForTSA(ICertificateReposHandler certificateReposHandlerForTSA) {
    this.certificateReposHandlerForTSA = certificateReposHandlerForTSA;
  }

  public String getAsymmetricAlg() {
    return asymmetricAlg;
  }

  /**
   * Converted with AlgorithmUtil.convertFromJavaAsymKeyAlgorithm into the signature algorithm
   * identifier of encodeCoSignedData when it has no policy, so it must be a Java key algorithm
   * name such as the default RSA.
   */
  public void setAsymmetricAlg(String asymmetricAlg) {
    this.asymmetricAlg = asymmetricAlg;
  }
  
  public AuthenticationPolicyDCInfo getAuthenticationPolicy() {
    return authenticationPolicy;
  }

  /**
   * With a policy set, isValidateAgainstCRL decides whether verify checks CRLs, and
   * isValidateAtSignatureProcessAgainstETSISignaturePolicy decides whether the signing methods run
   * validateForSigner. With null, both checks run.
   */
  public void setAuthenticationPolicy(AuthenticationPolicyDCInfo authenticationPolicy) {
    this.authenticationPolicy = authenticationPolicy;
  }

  public String getMessageDigestAlg() {
    return messageDigestAlg;
  }

  /**
   * Must be a Java digest name. Example: the default SHA-1 matches a policy entry whose hash
   * converts to the Java name sha-1, because both sides are upper-cased before comparing.
   */
  public void setMessageDigestAlg(String messageDigestAlg) {
    this.messageDigestAlg = messageDigestAlg;
  }

  public String getSignatureAlg() {
    return signatureAlg;
  }

  /**
   * Used only by the raw sign paths. The two-argument verify always uses the fixed name
   * SHA1WithRSA and does not read this field.
   */
  public void setSignatureAlg(String signatureAlg) {
    this.signatureAlg = signatureAlg;
  }
  
  

  /**
   * Raw signature with the algorithm configured in signatureAlg. See the next overload for how
   * failures are reported.
   */
  public byte[] sign(byte[] data,
                     PrivateKey  privateKey,
                     IErrorList  errorList) throws DigitalSignatureException {
    return sign(data, privateKey, signatureAlg, errorList);
  }
  
  
  
  /**
   * Creates a fresh JCA Signature per call, initialises it with the key and feeds it the whole
   * array in one update. Each checked failure is logged and rethrown as DigitalSignatureException
   * with its own code (SIGNATURE_EXCEPTION_EXCEPTION, INVALID_KEY_EXCEPTION_EXCEPTION or
   * ALGORITHM_NOT_SUPPORTED_EXCEPTION), so callers tell them apart by code rather than by
   * exception type.
   */
  public byte[] sign(byte[] data,
                     PrivateKey privateKey,
                     String sigAlgName,
                     IErrorList errorList)  throws DigitalSignatureException{
    Signature sign        = null;

    try {
      sign = Signature.getInstance(sigAlgName);
      sign.initSign(privateKey);
      sign.update(data);
      return sign.sign();
    } catch (SignatureException ex) {
      Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
      throw new DigitalSignatureException(SIGNATURE_EXCEPTION_EXCEPTION,      getClass().getCanonicalName(), "Error while executing the signature.", ex);
    } catch (InvalidKeyException ex) {
      Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
      throw new DigitalSignatureException(INVALID_KEY_EXCEPTION_EXCEPTION,    getClass().getCanonicalName(), "Error while executing the signature.", ex);
    } catch (NoSuchAlgorithmException ex) {
      Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
      throw new DigitalSignatureException(ALGORITHM_NOT_SUPPORTED_EXCEPTION,  getClass().getCanonicalName(), "The algorithm " + sigAlgName + " is not supported.", ex);
    } 
  }

  

  
  /**
   * Parses the Base64 certificate and delegates to the X509Certificate overload. A false result
   * from loadFromBase64 returns null without touching the callback. Any DigitalSignatureException,
   * whether from parsing or from signing, is reported with stopWithError and then rethrown.
   */
  public Buffer sign(Buffer data, 
                     Date dateTime,
                     String userCertificateBase64,
                     IErrorList errorList) 
                         throws DigitalSignatureException{
    
    try {
      X509CertificateHandlerSun oX509CertificateHandlerSun = new X509CertificateHandlerSun();
      try {
        if(!oX509CertificateHandlerSun.loadFromBase64(userCertificateBase64, errorList)){
          return null;
        }
      } catch (X509CertificateHandlerException ex) {
        throw new DigitalSignatureException(ex);
      }
      
      // The parsed certificate is the only thing passed on. Key and chain are then looked up in
      // the repository manager, because this path gives no handler.
      return sign(data, dateTime, oX509CertificateHandlerSun.getX509Certificate(), errorList);
    } catch (DigitalSignatureException ex) {
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw ex;
    }
  }
  
  

  
  /**
   * Signs with no signature policy, commitment type or signer location.
   */
  public Buffer sign(Buffer                      data, 
                     Date                        dateTime,
                     X509Certificate             userCertificate,
                     IErrorList                  errorList) 
                         throws DigitalSignatureException{
    
    return sign(data, dateTime, userCertificate, null, errorList);
  }
  
  

  
  /**
   * No policy. Commitment type and signer location are passed on to the full overload.
   */
  public Buffer sign(Buffer                      data, 
                     Date                        dateTime,
                     X509Certificate             userCertificate,
                     CommitmentType              commitmentType,
                     SignerLocation              signerLocation,
                     IErrorList                  errorList) 
                         throws DigitalSignatureException{
    
    return sign(data, dateTime, userCertificate, null, commitmentType, signerLocation, errorList);
  }
  
  

  
  /**
   * Policy-aware signing without a timestamp request or TSA protocol.
   */
  public Buffer sign(Buffer                      data, 
                     Date                        dateTime,
                     X509Certificate             userCertificate,
                     ISignaturePolicy            signaturePolicy,
                     IErrorList                  errorList) 
                         throws DigitalSignatureException{

    return sign(data, dateTime, userCertificate, signaturePolicy, false, null, errorList);
  }
  
  

  
  /**
   * Policy-aware signing with commitment type and signer location, and no timestamp request.
   */
  public Buffer sign(Buffer                      data, 
                     Date                        dateTime,
                     X509Certificate             userCertificate,
                     ISignaturePolicy            signaturePolicy,
                     CommitmentType              commitmentType,
                     SignerLocation              signerLocation,
                     IErrorList                  errorList) 
                         throws DigitalSignatureException{

    return sign(data, dateTime, userCertificate, signaturePolicy, false, null, commitmentType, signerLocation, errorList);
  }

  
  /**
   * Adds the timestamp switch and the TSA protocol, leaving commitment type and signer location
   * null.
   */
  public Buffer sign(Buffer                      data, 
                     Date                        dateTime,
                     X509Certificate             userCertificate,
                     ISignaturePolicy            signaturePolicy,
                     boolean                     isToBeTimestamped,
                     TSAProtocol tsaProtocol,
                     IErrorList                  errorList) throws DigitalSignatureException{

    return sign(data, dateTime, userCertificate, signaturePolicy, isToBeTimestamped, tsaProtocol, null, null, errorList);
  }
  
  

  /**
   * Passes a null repository handler, so the full method uses the repository manager singleton.
   */
  public Buffer sign(Buffer                      data, 
                     Date                        dateTime,
                     X509Certificate             userCertificate,
                     ISignaturePolicy            signaturePolicy,
                     boolean                     isToBeTimestamped,
                     TSAProtocol                 tsaProtocol,
                     CommitmentType              commitmentType,
                     SignerLocation              signerLocation,
                     IErrorList                  errorList) throws DigitalSignatureException{
    
    return sign(data, dateTime, userCertificate, signaturePolicy, isToBeTimestamped, tsaProtocol, commitmentType, signerLocation, null, errorList);
  }
  
  
  /**
   * Every remaining option of the full method gets its default here: no TSA policy OID, no
   * precomputed digest (so the document itself is digested), attached, key and chain from the
   * handler or the manager, and all four XMLDSig methods null. The full method then substitutes
   * the C14, RSA_SHA1, SHA1 and ENVELOPED enum constants for those methods.
   */
  public Buffer sign(Buffer                      data, 
                     Date                        dateTime,
                     X509Certificate             userCertificate,
                     ISignaturePolicy            signaturePolicy,
                     boolean                     isToBeTimestamped,
                     TSAProtocol                 tsaProtocol,
                     CommitmentType              commitmentType,
                     SignerLocation              signerLocation,
                     ICertificateReposHandler    certReposHandler,
                     IErrorList                  errorList) throws DigitalSignatureException{
    
    return sign(
                data,
                dateTime,
                userCertificate,
                signaturePolicy,
                isToBeTimestamped,
                tsaProtocol,
                null,
                commitmentType,
                signerLocation,
                null,
                true,
                certReposHandler,
                null,
                null,
                null, 
                null,
                null,
                null,
                null,
                errorList
                );
  }
  
  
  /**
   * Builds an XML signature over data, or over a digest supplied in hex when data is null, and
   * returns the encoded XML. Steps: pick the methods, find key and chain, check the digest method
   * against the policy, add the document reference and, with a policy, the XAdES SignedProperties
   * object, then sign, put the signer certificate in KeyInfo and encode. A certificate missing
   * from the repository adds CERTIFICATE_NOT_FOUND_ERROR and returns null. Other failures are
   * reported and thrown. The finally block runs stop even after the early returns.
   */
  public Buffer sign(Buffer                      data, 
                     Date                        dateTime,
                     X509Certificate             userCertificate,
                     ISignaturePolicy            signaturePolicy,
                     boolean                     isToBeTimestamped,
                     TSAProtocol                 tsaProtocol,
                     String                      tsaPolicyOid,
                     CommitmentType              commitmentType,
                     SignerLocation              signerLocation,
                     String                      messageDigestInHex,
                     boolean                     isAttached,
                     ICertificateReposHandler    certReposHandler,
                     PrivateKey                  privateKey,
                     Provider                    signatureProvider,
                     Collection                  certificateChain,
                     EnumCanonicalizationMethod  canonicalizationMethod, 
                     EnumSignatureAlgMethod      signatureAlgMethod, 
                     EnumDigestAlgMethod         digestAlgMethod, 
                     EnumSignatureTransformMethod signatureTransformMethod, 
                     IErrorList                  errorList) 
                         throws DigitalSignatureException{
    
    
    
    // The callback is started before the try block, so its finally block pairs every start here
    // with a stop, whatever way the method leaves.
    if(callbackhandler!=null){
      callbackhandler.setOperation(IDigitalSignatureCallbackHandler.OP_SIGN_CMS);
      callbackhandler.setProcessMax(8);
      callbackhandler.setProcessMin(1);
      callbackhandler.start();
    }
    
    try {

      // Any of the four methods may be null and then gets a default.
      // prepareSignerInfoSignedAttributesToBeSigned and encodeSignedData use the same defaults,
      // which keeps the parts of a split signing consistent with one another.
      if(canonicalizationMethod==null){
        canonicalizationMethod = EnumCanonicalizationMethod.XMLDSIG_CANONICALIZATION_C14;
      }
      if(signatureAlgMethod==null){
        signatureAlgMethod = EnumSignatureAlgMethod.XMLDSIG_SIGNATURE_ALG_RSA_SHA1;
      }
      if(digestAlgMethod==null){
        digestAlgMethod = EnumDigestAlgMethod.XMLDSIG_DIGEST_ALG_SHA1;
      }
      if(signatureTransformMethod==null){
        signatureTransformMethod = EnumSignatureTransformMethod.XMLDSIG_TRANSFORM_METHOD_ENVELOPED;
      }

      Certificate            cert          = userCertificate;
      PrivateKey             signerPrivateKey   = privateKey;
      Collection             collOfCerts   = null;
      
      // Without a handler, the manager's handler is used; it is loaded when the manager has none,
      // and all its certificates are loaded before the alias lookup. This branch always reads the
      // private key from the repository by alias, so a privateKey argument is replaced here.
      if(certReposHandler==null){
        
        CertificateReposMng certificateReposMng = CertificateReposMng.getInstance();
        
        certReposHandler = certificateReposMng.getCertificateReposHandler();
        if(certReposHandler==null){
          certReposHandler = CertificateReposMng.getInstance().load();
        }
        certReposHandler.loadAllCerts();

        //Retrieve alias for my certificate
        String aliasForMyCert = certReposHandler.retrieveAliasFromCertificate(userCertificate);
        // A missing or empty alias means the certificate is not in the repository. The error goes
        // to errorList and null is returned instead of throwing, so callers must check both the
        // result and errorList.
        if(aliasForMyCert==null || aliasForMyCert.length()==0){
          errorList.addError(
            CERTIFICATE_NOT_FOUND_ERROR, 
            "Certificate not found in the Certificate Repository",
            "Choose another Certificate or check the repository",
            getClass().getCanonicalName()
          );
          return null;
        }
        
        
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_GET_MY_CERT_FROM_REPOS);
          callbackhandler.addProcessCounter();
        }

        //Retrive certificate
        cert = certReposHandler.getMyCertificate(aliasForMyCert);
        // The certificate found under the alias only confirms the alias has an own certificate.
        // The signature below is still built with userCertificate.
        if(cert==null){
          errorList.addError(
            CERTIFICATE_NOT_FOUND_ERROR, 
            "Certificate not found in the Certificate Repository",
            "Choose another Certificate or check the repository",
            getClass().getCanonicalName());
          return null;
        }
        
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_GET_PRIVATE_KEY_FROM_REPOS);
          callbackhandler.addProcessCounter();
        }

        //Retrive private key
        signerPrivateKey = certReposHandler.getPrivateKey(aliasForMyCert, "".toCharArray());
        
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_RETRIEVE_CERT_PATH_FROM_REPOS);
          callbackhandler.addProcessCounter();
        }
        
        //Retrieve certificate chain
        if(certificateChain==null){
          // A chain passed by the caller takes precedence over the chain stored in the repository
          // under this alias.
          collOfCerts   = certReposHandler.getCertificateChain(aliasForMyCert);
        }
        else{
          collOfCerts   = certificateChain;
        }
      }
      else{
        
        // With a handler given, a caller's key is kept, and only a missing key is read from the
        // handler by certificate.
        if(signerPrivateKey==null){
          //Retrive private key
          signerPrivateKey = certReposHandler.getPrivateKey(userCertificate, "".toCharArray());
        }
        
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_RETRIEVE_CERT_PATH_FROM_REPOS);
          callbackhandler.addProcessCounter();
        }
        
        //Retrieve certificate chain
        if(certificateChain==null){
          
          
          CertPath certPath;
          try {
            // The chain is built upward from userCertificate through the handler's CA
            // certificates. If no path can be built, the error is logged as a warning and the
            // chain stored under the certificate's alias is used instead. That fallback needs the
            // certificate to be present in the handler, or it ends with
            // CERTIFICATE_NOT_FOUND_ERROR and null.
            certPath = X509CertificateUtil.buildCertPath(
                    (List)certReposHandler.getCACertificates(), 
                    userCertificate
                    );
            collOfCerts = certPath.getCertificates();
          }catch (X509CertificateHandlerException ex){
            Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.WARN, null, ex);
            
            String aliasForMyCert = certReposHandler.retrieveAliasFromCertificate(userCertificate);
            if(aliasForMyCert==null || aliasForMyCert.length()==0){
              errorList.addError(
                CERTIFICATE_NOT_FOUND_ERROR, 
                "Certificate not found in the Certificate Repository",
                "Choose another Certificate or check the repository",
                getClass().getCanonicalName()
              );
              return null;
            }
            
            //Retrieve certificate chain
            collOfCerts   = certReposHandler.getCertificateChain(aliasForMyCert);
          }
          
          
          // The chain is never left empty: with no path and no stored chain it holds only the
          // signer certificate, so the loop over the chain below always has at least one entry.
          if(collOfCerts==null || collOfCerts.size()==0){
            collOfCerts = new ArrayList();
            collOfCerts.add(userCertificate);
          }
          
        }
        else{
          collOfCerts   = certificateChain;
        }
      }
      
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_BUILD_CMS_SIGNER_INFO);
        callbackhandler.addProcessCounter();
      }

      // Initialises the Apache XML Security library, which must be done before XMLDSigBuilder or
      // JCEMapper is used.
      Init.init();
      XMLDSigBuilder xmlDSigBuilder = new XMLDSigBuilder();
      xmlDSigBuilder.setCanonicalizationMethod(canonicalizationMethod.getDescription());
      xmlDSigBuilder.setSignatureMethodAlgorithm(signatureAlgMethod.getDescription());
      // data may be null here when only a digest is signed. The reference added below then carries
      // that digest instead of one computed from the document.
      xmlDSigBuilder.setDocument(data);

      String algId = digestAlgMethod.getDescription();
      String oid = signatureAlgMethod.getDescription();
      // With a policy, the chosen digest URI must equal, ignoring case, the algId of one of the
      // signer's algorithm-and-length entries. The loop stops at the first match. Example: with
      // entries A and B and a digest URI equal to B's algId, the loop stops at B; if neither
      // matches, a SignaturePolicyException with code 4 is thrown, and its catch block wraps it.
      if(signaturePolicy!=null){
        Collection<AlgAndLengthType> collOfAlgAndLength = signaturePolicy.getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.Signer);
        Iterator<AlgAndLengthType> itAlg = collOfAlgAndLength.iterator();
        boolean found = false;
        while(itAlg.hasNext()){
          AlgAndLengthType alg = itAlg.next();
          algId = alg.getAlgId();
          if(algId.equalsIgnoreCase(digestAlgMethod.getDescription())){
            found = true;
            break;
          }
        }
        if(!found){
          throw new SignaturePolicyException(
            4L,
            DigitalSignatureXMLDSign.class.getName(),
            "The hash algorithm is invalid to the policy"
          );
        }
      }
      // The digest path needs both null data and a non-empty hex string. Hex.decode turns the text
      // into raw bytes, two characters per byte, so a 40-character string gives a 20-byte digest
      // value that is written into the reference as given. Any other combination, including null
      // data with no digest, takes the document path.
      if(data==null && messageDigestInHex!=null && !messageDigestInHex.isEmpty()){
        xmlDSigBuilder.addSignatureReference(
                    signatureTransformMethod.getDescription(), 
                    digestAlgMethod.getDescription(),
                    Hex.decode(messageDigestInHex),
                    null,
                    null);
      }
      else{
        xmlDSigBuilder.addSignatureReference(
                    signatureTransformMethod.getDescription(), 
                    digestAlgMethod.getDescription(),
                    null,
                    null);
      }
      if(signaturePolicy!=null){
        // XAdES qualifying properties of the policy in a ds:Object, signed through a reference to their SignedProperties
        SignaturePolicyXMLDSigBuilder qualifyingProperties = new SignaturePolicyXMLDSigBuilder();
        // The target names the ds:Signature Id, and the SignedProperties id must match the
        // reference that addObject creates below. Both literals, Signature and SignedProperties,
        // appear again in that call, so changing one without the other breaks the link between
        // them.
        qualifyingProperties.getQualifyingPropertiesType().setTarget("#Signature");
        qualifyingProperties.setSignedPropertiesId("SignedProperties");
        qualifyingProperties.setSigningTime(dateTime);
        qualifyingProperties.setPolicyId(signaturePolicy.getPolicyOID());
        // The policy identifier and the policy hash, together with the OID of that hash's
        // algorithm, are taken from the policy object and written into the signed properties.
        qualifyingProperties.setPolicyHash(signaturePolicy.getHashOfPolicyASN1(), signaturePolicy.getHashOfPolicyOID());
        // The signing certificate is identified by issuer name, serial number and a digest of its
        // DER encoding. JCEMapper turns the XMLDSig digest URI into the JCE name MessageDigest
        // needs, so this certificate digest uses the same algorithm as the document reference.
        qualifyingProperties.addSigningCertificateCertID(userCertificate.getIssuerX500Principal().getName(), userCertificate.getSerialNumber(), digestAlgMethod.getDescription(),
                MessageDigest.getInstance(JCEMapper.translateURItoJCEID(digestAlgMethod.getDescription())).digest(userCertificate.getEncoded()));
        ByteArrayOutputStream qualifyingPropertiesXml = new ByteArrayOutputStream();
        qualifyingProperties.encode(qualifyingPropertiesXml);
        // The encoded properties go into a ds:Object with a reference of the SignedProperties
        // type, digested with the same method, so the qualifying properties are covered by the
        // signature value.
        xmlDSigBuilder.addObject(qualifyingPropertiesXml.toByteArray(), "Signature", "SignedProperties", "http://uri.etsi.org/01903#SignedProperties", digestAlgMethod.getDescription());
      }
      
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_SIGN_DATA);
        callbackhandler.addProcessCounter();
      }
      
      // The same test as for the reference above, so the signing mode always matches the kind of
      // reference that was added.
      if(data==null && messageDigestInHex!=null && !messageDigestInHex.isEmpty()){
        // The given digest can not be computed again from the data, so the signature is made as an
        // outside one: the other references are digested here and the canonical SignedInfo signed.
        SignedInfo signedInfo = xmlDSigBuilder.extractSignerInfo();
        // Item 0 is the document reference whose digest was supplied, so only the later references
        // are digested here. Example: with a policy there are two references and the loop runs
        // once, for item 1; without a policy it does not run at all.
        for(int i = 1; i < signedInfo.getLength(); i++){
          signedInfo.item(i).generateDigestValue();
        }
        // The canonical SignedInfo bytes are signed through this class's raw sign method, using
        // the JCA name JCEMapper maps from the signature method URI. The result is written back as
        // the SignatureValue.
        xmlDSigBuilder.setSignatureValue(sign(
                    xmlDSigBuilder.extractSignerInfoNodeToBeSignedCanonicalized(canonicalizationMethod.getDescription()),
                    signerPrivateKey,
                    JCEMapper.translateURItoJCEID(signatureAlgMethod.getDescription()),
                    errorList));
      }
      else{
        // In the normal case the builder digests every reference and computes the signature
        // itself, with the key and methods passed here.
        xmlDSigBuilder.sign(
                    signerPrivateKey,
                    signatureAlgMethod.getDescription(), 
                    canonicalizationMethod.getDescription());
      }
      
      // A policy that mandates a signature timestamp as an unsigned attribute turns
      // isToBeTimestamped on. A policy error while asking is reported with stopWithError and
      // rethrown as DigitalSignatureException; the finally block then also calls stop.
      if(signaturePolicy!=null){
      try {
        if(signaturePolicy.isMandatedAttributeETSISignatureTimeStampInCommonRules(
                MandatedAttributeType.Unsigned, 
                SignerAndVerifierType.SignerAndVerifier)){
          isToBeTimestamped = true;
        }
      } catch (SignaturePolicyException ex) {
          Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
          if(callbackhandler!=null){
            callbackhandler.stopWithError(ex.getLocalizedMessage());
          }
          throw new DigitalSignatureException(ex);
        }
      }
      
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_TO_CMS_SIGNER_INFOS);
        callbackhandler.addProcessCounter();
      }
      
      List<CertificateChoice>                 listOfCertificateChoices          = new ArrayList<CertificateChoice>();
      Iterator it = collOfCerts.iterator();
      while(it.hasNext()){
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_CERTIFICATE_TO_CMS);
        }
        Certificate certificate = (Certificate)it.next();
        listOfCertificateChoices.add(new CertificateChoice(certificate));
       }
      // Only the signer's own certificate goes into KeyInfo's X509Data. verify reads it back with
      // extractSignerCertificate, takes its public key for the signature check and completes the
      // path from the repository.
      xmlDSigBuilder.addX509CertificateInX509Data(userCertificate.getEncoded());
      
      
      List<RevocationChoice> listOfRevocationChoices = new ArrayList<RevocationChoice>();
      
      boolean validateForSigner = true;
      if(authenticationPolicy!=null){
        validateForSigner = authenticationPolicy.isValidateAtSignatureProcessAgainstETSISignaturePolicy();
      }
      
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ENCODE_SIGNED_DATA);
        callbackhandler.addProcessCounter();
      }
      
      // The document bytes, or null for a digest-only signature, go to encode, whose serialized
      // XML is returned wrapped in a Buffer.
      byte[] xmlDoc = xmlDSigBuilder.encode(data==null ? null : data.get());
      
      return new Buffer(xmlDoc);
    } catch (CertificateReposMngException ex) {
      // Every failure below follows the same pattern: log at FATAL, report with stopWithError,
      // wrap in DigitalSignatureException. The finally block still calls stop, so the callback
      // sees stopWithError followed by stop.
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } catch (CertificateReposHandlerException ex) {
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } catch (SignaturePolicyException ex) {
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } catch (XMLDSigBuilderException ex) {
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } catch (CertificateEncodingException | NoSuchAlgorithmException | SignaturePolicyXMLDSigBuilderException | HexException | XMLSecurityException ex) {
      // Covers certificate encoding for the CertDigest and X509Data, the JCE digest lookup,
      // encoding of the qualifying properties, hex decoding of the supplied digest and XML
      // security errors.
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } finally {
      if(callbackhandler!=null){
        callbackhandler.stop();
      }
    }
    
  }
  
  
  /**
   * Signs a digest given in hex instead of the document: data is null, no policy, no timestamp,
   * key and chain from the repository manager, and default XMLDSig methods. The string must be
   * non-empty for the digest path to be taken.
   */
  public Buffer signAsDetached(String          messageDigestInHex, 
                       Date                    dateTime, 
                       X509Certificate         userCertificate, 
                       IErrorList              errorList) 
                           throws DigitalSignatureException{
      
    return sign(
            null,
            dateTime, 
            userCertificate, 
            null, 
            false, 
            null,
            null,
            null,
            null,
            messageDigestInHex, 
            true, 
            null, 
            null,
            null,
            null, 
            null, 
            null,
            null,
            null,
            errorList);
    
  }
  
  
  /**
   * Adds policy, timestamp settings and an optional repository handler. In this overload
   * tsaProtocol comes before tsaPolicyOid, the reverse of the next overload.
   */
  public Buffer signAsDetached(String          messageDigestInHex, 
                       Date                    dateTime, 
                       X509Certificate         userCertificate, 
                       ISignaturePolicy        signaturePolicy,
                       boolean                 isToBeTimestamped,
                       TSAProtocol             tsaProtocol,
                       String                  tsaPolicyOid,                           
                       CommitmentType          commitmentType,
                       SignerLocation          signerLocation,
                       ICertificateReposHandler certReposHandler,
                       IErrorList              errorList) 
                           throws DigitalSignatureException{
      
    return sign(
            null,
            dateTime, 
            userCertificate, 
            signaturePolicy, 
            isToBeTimestamped, 
            tsaProtocol,
            tsaPolicyOid,
            commitmentType,
            signerLocation,
            messageDigestInHex, 
            true, 
            certReposHandler, 
            null,
            null,
            null, 
            null,
            null,
            null,
            null,
            errorList);
    
  }
  
  
  
  
  
  
  /**
   * Here tsaPolicyOid precedes tsaProtocol. This overload also passes a caller's key, provider and
   * chain through, and it is the one that passes isAttached as false.
   */
  public Buffer signAsDetached(String                   messageDigestInHex, 
                       Date                     dateTime, 
                       X509Certificate          userCertificate, 
                       ISignaturePolicy         signaturePolicy,
                       boolean                  isToBeTimestamped,
                       String                   tsaPolicyOid,                           
                       TSAProtocol              tsaProtocol,
                       CommitmentType           commitmentType,
                       SignerLocation           signerLocation, 
                       ICertificateReposHandler certReposHandler, 
                       PrivateKey               privateKey, 
                       Provider                 signatureProvider,
                       Collection               certificateChain,
                       IErrorList               errorList) 
                           throws DigitalSignatureException{
      
    return sign(
                        null,
                        dateTime, 
                        userCertificate,
                        signaturePolicy, 
                        isToBeTimestamped, 
                        tsaProtocol,
                        tsaPolicyOid,
                        commitmentType,
                        signerLocation,
                        messageDigestInHex, 
                        false, 
                        certReposHandler, 
                        privateKey, 
                        signatureProvider,
                        certificateChain,
                        null,
                        null,
                        null, 
                        null,
                        errorList);
    
  }

  
  /**
   * Co-signs with every option off: no policy repository location, no policy, no timestamp, no
   * digest, attached, and key and chain from the repository manager.
   */
  public Buffer cosign(Buffer                   signed,
                 CMSInfo                 cmsInfo,
                 Date                    dateTime, 
                 X509Certificate         userCertificate, 
                 IErrorList              errorList) 
                     throws DigitalSignatureException{
    
    return cosign(
            signed,
                  cmsInfo,
                  dateTime, 
                  userCertificate, 
                  null, 
                  null, 
                  false, 
                  null, 
                  null, 
                  null, 
                  null, 
                  null,
                  true, 
                  null, 
                  null, 
                  errorList);
    
  }  
  
  /**
   * Identical to the full cosign with a null signatureProvider.
   */
  public Buffer cosign(Buffer                   signed,
                 CMSInfo                 cmsInfo,
                 Date                    dateTime, 
                 X509Certificate         userCertificate, 
                 String                  signaturePolicyReposLocation, 
                 ISignaturePolicy        signaturePolicy,
                 boolean                 isToBeTimestamped,
                 String                  tsaPolicyOid,
                 TSAProtocol             tsaProtocol,
                 CommitmentType          commitmentType,
                 SignerLocation          signerLocation,
                 String                  messageDigestInHex, 
                 boolean                 isAttached,
                 ICertificateReposHandler certReposHandler, 
                 PrivateKey               privateKey, 
                 IErrorList              errorList) 
                     throws DigitalSignatureException{
    
    return cosign(
      signed,
      cmsInfo,
      dateTime, 
      userCertificate, 
      signaturePolicyReposLocation, 
      signaturePolicy,
      isToBeTimestamped,
      tsaPolicyOid,
      tsaProtocol,
      commitmentType,
      signerLocation,
      messageDigestInHex, 
      isAttached,
      certReposHandler, 
      privateKey, 
      null, 
      errorList);
    
  }
  
  
  
  /**
   * Adds a new signer to an already signed document. verify first checks the input and records in
   * cmsInfo the document data and certificate information. Then a CAdES signer info is built over
   * that data or the given digest, optionally timestamped, checked against the policy, and encoded
   * as CMS SignedData with the signers cmsInfo lists. A missing certificate, failed verification
   * or failed timestamp adds to errorList and returns null; other failures throw.
   */
  public Buffer cosign(Buffer                   signed,
                 CMSInfo                 cmsInfo,
                 Date                    dateTime, 
                 X509Certificate         userCertificate, 
                 String                          signaturePolicyReposLocation, 
                 ISignaturePolicy                signaturePolicy,
                 boolean                         isToBeTimestamped,
                 String                          tsaPolicyOid,
                 TSAProtocol                     tsaProtocol,
                 CommitmentType                  commitmentType,
                 SignerLocation                signerLocation,
                 String                          messageDigestInHex, 
                 boolean                         isAttached,
                 ICertificateReposHandler        certReposHandler, 
                 PrivateKey                      privateKey, 
                 Provider                        signatureProvider, 
                 IErrorList                      errorList) 
                     throws DigitalSignatureException{
    //Begin verify and retrieve informations from CMSInfo and the CMS
    boolean enforceCheckDetached = false;
    Buffer  detachedHash          = null;
    // A detached digest is enforced only when the caller declares the signature detached and gives
    // a digest. A bad hex string is reported with stopWithError and thrown before the callback has
    // been started.
    if(!isAttached && messageDigestInHex!=null && !messageDigestInHex.isEmpty()){
      try {
        detachedHash = new Buffer(Hex.decode(messageDigestInHex));
        enforceCheckDetached = true;
      } catch (HexException ex) {
        Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
        if(callbackhandler!=null){
          callbackhandler.stopWithError(ex.getLocalizedMessage());
        }
        throw new DigitalSignatureException(ex);
      }
    }
    // This verify uses the given certReposHandler, or the repository manager when it is null. It
    // fills cmsInfo with its status, the certificate information and, for an enveloped signature,
    // the document itself.
    if(!verify(certReposHandler, signed, cmsInfo, signaturePolicyReposLocation, enforceCheckDetached, detachedHash, errorList)){
      //A failed verification stops the co-signature: the errors are in errorList
      if(callbackhandler!=null){
        callbackhandler.stopWithError(errorList.getErrorsAsString());
      }
      Logger.getLogger(getClass()).error(errorList.getErrorsAsString());
      return null;
    }
    // Data found by verify turns isAttached on even if the caller passed false. Without data, the
    // signer info below is built from the hex digest instead.
    Buffer data = cmsInfo.getData();
    if(data!= null && data.size()>0){
      isAttached = true;
    }
    //End verify and retrieve informations from CMSInfo and the CMS
    
    
    if(callbackhandler!=null){
      // The callback is started only after verification. That verify runs its own start/stop cycle
      // on the same handler, so the two operations report one after the other.
      callbackhandler.setOperation(IDigitalSignatureCallbackHandler.OP_SIGN_CMS);
      callbackhandler.setProcessMax(8);
      callbackhandler.setProcessMin(1);
      callbackhandler.start();
    }
    
    try {

      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_INIT_CERT_REPOS);
        callbackhandler.addProcessCounter();
      }

      Certificate             cert         = userCertificate;
      PrivateKey              signerPrivateKey  = privateKey;
      Collection              collOfCerts  = null;
      // Same key and chain lookup as in sign, except that in this branch the chain always comes
      // from the repository under the certificate's alias, because cosign has no chain parameter.
      if(certReposHandler==null){
        
        CertificateReposMng certificateReposMng = CertificateReposMng.getInstance();
        
        certReposHandler = certificateReposMng.getCertificateReposHandler();
        if(certReposHandler==null){
          certReposHandler = CertificateReposMng.getInstance().load();
        }
        certReposHandler.loadAllCerts();

        //Retrieve alias for my certificate
        String aliasForMyCert = certReposHandler.retrieveAliasFromCertificate(userCertificate);
        if(aliasForMyCert==null || aliasForMyCert.length()==0){
          errorList.addError(
            CERTIFICATE_NOT_FOUND_ERROR, 
            "Certificate not found in the Certificate Repository",
            "Choose another Certificate or check the repository",
            getClass().getCanonicalName()
          );
          return null;
        }
        
        
        //Setting the phase
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_GET_MY_CERT_FROM_REPOS);
          callbackhandler.addProcessCounter();
        }

        //Retrive certificate
        cert = certReposHandler.getMyCertificate(aliasForMyCert);
        if(cert==null){
          errorList.addError(
            CERTIFICATE_NOT_FOUND_ERROR, 
            "Certificate not found in the Certificate Repository",
            "Choose another Certificate or check the repository",
            getClass().getCanonicalName());
          return null;
        }
        
        
        //Setting the phase
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_GET_PRIVATE_KEY_FROM_REPOS);
          callbackhandler.addProcessCounter();
        }

        //Retrive private key
        signerPrivateKey = certReposHandler.getPrivateKey(aliasForMyCert, "".toCharArray());
        
        
        //Setting the phase
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_RETRIEVE_CERT_PATH_FROM_REPOS);
          callbackhandler.addProcessCounter();
        }
        
        //Retrieve certificate chain
        collOfCerts   = certReposHandler.getCertificateChain(aliasForMyCert);
        
      }
      else{
        
        if(signerPrivateKey==null){
          signerPrivateKey = certReposHandler.getPrivateKey(userCertificate, "".toCharArray());
        }
        
        //Setting the phase
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_RETRIEVE_CERT_PATH_FROM_REPOS);
          callbackhandler.addProcessCounter();
        }

        //Retrieve certificate chain
          CertPath certPath;
          // As in sign: the path is built from the handler's CA certificates, falls back to the
          // chain stored under the alias, and finally falls back to the signer certificate alone.
          try {
            certPath = X509CertificateUtil.buildCertPath(
                    (List)certReposHandler.getCACertificates(), 
                    userCertificate
                    );
            collOfCerts = certPath.getCertificates();
          }catch (X509CertificateHandlerException ex){
            Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.WARN, null, ex);
            
            String aliasForMyCert = certReposHandler.retrieveAliasFromCertificate(userCertificate);
            if(aliasForMyCert==null || aliasForMyCert.length()==0){
              errorList.addError(
                CERTIFICATE_NOT_FOUND_ERROR, 
                "Certificate not found in the Certificate Repository",
                "Choose another Certificate or check the repository",
                getClass().getCanonicalName()
              );
              return null;
            }
            
            //Retrieve certificate chain
            collOfCerts   = certReposHandler.getCertificateChain(aliasForMyCert);
          }
          
          
          if(collOfCerts==null || collOfCerts.size()==0){
            collOfCerts = new ArrayList();
            collOfCerts.add(userCertificate);
          }
      }
      
      
      //Setting the phase
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_BUILD_CMS_SIGNER_INFO);
        callbackhandler.addProcessCounter();
      }

      // The signers already present are carried over as their digest algorithm plus their encoded
      // signer info bytes. Only the new signer info below is built and signed.
      List<SignerInfo>        listOfSignerInfos   = new ArrayList<SignerInfo>();
      List<SignatureInformation> listOfSignerInformations = cmsInfo.getListOfSignatureInformation();
      for (SignatureInformation signatureInformation : listOfSignerInformations) {
        SignerInfo signerInfo = new SignerInfo();
        signerInfo.setDigestAlgorithm(new AlgorithmIdentifier(signatureInformation.getDigestAlgorithm()));
        signerInfo.setSignInfoEncoded(signatureInformation.getSignerInfoEncoded());
        listOfSignerInfos.add(signerInfo);
      }
      
      
      //create the signerinfo
      SignerInfo            signerInfo            = new SignerInfo();
      CMSSignerInfoSignature  cmsSignerInfoSignature  = null;
      
      // With data, the signer info works on the document itself. Without it, the hex digest is
      // handed to addMessageDigestWithMessageDigest instead.
      if(data!=null){
        signerInfo.setData(data); 
        cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
      }
      else{
        cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
        cmsSignerInfoSignature.addMessageDigestWithMessageDigest(messageDigestInHex);
      }

      /*
      Setting the digest and signature algorithms
      */
      if(signaturePolicy!=null){
        // A policy entry is chosen by hash name: its algId is converted to a hash OID, that OID to
        // a Java name, and the name is compared upper-cased with messageDigestAlg. Example: with
        // the default SHA-1, an entry whose Java name comes back as sha-1 matches, and its hash
        // OID and key algorithm become the digest and signature algorithms. No match throws code
        // 4.
        Collection<AlgAndLengthType> collOfAlgAndLength = signaturePolicy.getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.Signer);
        Iterator<AlgAndLengthType> itAlg = collOfAlgAndLength.iterator();
        boolean found = false;
        while(itAlg.hasNext()){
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
          throw new SignaturePolicyException(
            4L,
            DigitalSignatureXMLDSign.class.getName(),
            "The hash algorithm is invalid to the policy"
          );
        }
      }
      else{
        // Without a policy, the digest OID comes from messageDigestAlg and the signature algorithm
        // is one fixed OID.
        String mdAlgId = AlgorithmUtil.convertFromJavaHashAlgorithm(messageDigestAlg);
        signerInfo.setDigestAlgorithm(new AlgorithmIdentifier(mdAlgId));
        signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier("1 2 840 113549 1 1 1"));
      }
      
      SignerIdentifier signerIdentifier = new SignerIdentifier(userCertificate, signerPrivateKey);
      signerInfo.setSignerIdentifier(signerIdentifier);
      
      
      // Before signing, the CAdES validator processes the new signer info for the policy. The cast
      // requires the policy to be a CAdES policy. A SignaturePolicyException here is reported and
      // thrown.
      if(signaturePolicy!=null){
        SignaturePolicyCAdESValidator signaturePolicyCAdESValidator = new SignaturePolicyCAdESValidator();
        try {
          signaturePolicyCAdESValidator.processForSigner(signerInfo, (ISignaturePolicyCAdES)signaturePolicy, errorList);
        } catch (SignaturePolicyException ex) {
          Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
          if(callbackhandler!=null){
            callbackhandler.stopWithError(ex.getLocalizedMessage());
          }
          throw new DigitalSignatureException(ex);
        }
      }
      
      //Setting the phase
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_SIGN_DATA);
        callbackhandler.addProcessCounter();
      }

      // The signature covers the signed attributes, together with the optional commitment type and
      // signer location. The shorter overloads pass a null provider.
      cmsSignerInfoSignature.sign(signerPrivateKey, 
                                  EnumSignInfoSignatureProcessType.signedAttributes,
                                  commitmentType,
                                  signerLocation,
                                  signatureProvider);
      
      // A mandated signature timestamp forces the TSA request below, even when the caller asked
      // for none.
      if(signaturePolicy!=null){
      try {
        if(signaturePolicy.isMandatedAttributeETSISignatureTimeStampInCommonRules(
                MandatedAttributeType.Unsigned, 
                SignerAndVerifierType.SignerAndVerifier)){
          isToBeTimestamped = true;
        }
      } catch (SignaturePolicyException ex) {
          Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
          if(callbackhandler!=null){
            callbackhandler.stopWithError(ex.getLocalizedMessage());
          }
          throw new DigitalSignatureException(ex);
        }
      }
      
      if(isToBeTimestamped){
        
        //Setting the phase
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_TIMESTAMPING_SIGNATURE);
        }

        //Client authentication credentials are only set when none were given
        try {
          // Credentials are added only when the protocol has none. They come from the repository
          // manager's handler, not from the certReposHandler used above: its CA key store and the
          // alias of userCertificate there, together with the signer key and chain. If the manager
          // cannot be reached, this is only logged and the request is sent without credentials.
          if(tsaProtocol!=null && (tsaProtocol.getListOfClientAuthCredentials()==null 
                  || tsaProtocol.getListOfClientAuthCredentials().isEmpty())){
            KeyStore keyStoreForCA = CertificateReposMng.getInstance().getCertificateReposHandler().getKeyStoreForCA();
            String certAlias = 
                    CertificateReposMng.getInstance().
                            getCertificateReposHandler().
                            retrieveAliasFromCertificate(userCertificate);
            tsaProtocol.addClientAuthCredentials(new ClientAuthCredentials(
                  userCertificate, 
                  certAlias,
                  signerPrivateKey, 
                  (List)collOfCerts
                  ));
            tsaProtocol.setKeyStoreForCA(keyStoreForCA);
          }
        } catch (CertificateReposMngException ex) {
          Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
        }

        // The TSA timestamps the new signature value, using the hash OID derived from
        // messageDigestAlg, and the TST info is stored in signerInfo. A null token means errorList
        // holds the reason, and the whole co-signature is abandoned with null.
        Buffer tst = requestSignatureByTSA(
                                      signerInfo,
                                      signerInfo.getSignature(), 
                                      AlgorithmUtil.convertFromJavaHashAlgorithm(messageDigestAlg), 
                                      tsaPolicyOid, 
                                      tsaProtocol, 
                                      errorList);
        if(tst==null){
          if(callbackhandler!=null){
            callbackhandler.stopWithError(errorList.getErrorsAsString());
          }
          Logger.getLogger(getClass()).error(errorList.getErrorsAsString());
          return null;
        }
        
        //Setting the phase
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_TIMESTAMPING_TOKEN_IN_SIGNERINFO);
        }
        
        // The token is added only after signing, because it timestamps the signature value itself.
        cmsSignerInfoSignature.addSignatureTimestampingToken(tst);
      }
      

      //Setting the phase
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_TO_CMS_SIGNER_INFOS);
        callbackhandler.addProcessCounter();
      }

      // The new signer is placed after the existing ones in the encoded SignerInfos.
      listOfSignerInfos.add(signerInfo);
      
      
      List<CertificateChoice>                 listOfCertificateChoices          = new ArrayList<CertificateChoice>();
      Iterator it = collOfCerts.iterator();
      while(it.hasNext()){
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_CERTIFICATE_TO_CMS);
        }
        Certificate certificate = (Certificate)it.next();
        listOfCertificateChoices.add(new CertificateChoice(certificate));
       }
      
      
      List<RevocationChoice> listOfRevocationChoices = new ArrayList<RevocationChoice>();
      
      if(signaturePolicy!=null){
        try {
          // CRLs are gathered only when the policy requires CRL or either-style revocation checks
          // for CAs, or mandates one of the revocation-reference, revocation-value, CRL-timestamp,
          // archive-timestamp or ESC-timestamp unsigned attributes. Without an initialized CRL
          // cache, the revocation list stays empty.
          if(
              signaturePolicy.getCACertRevocationRequirementsForCAInCommonRules()==EnuRevReqType.CLRCHECK ||
              signaturePolicy.getCACertRevocationRequirementsForCAInCommonRules()==EnuRevReqType.EITHERCHECK ||
              
              signaturePolicy.isMandatedAttributeETSIAttrRevocationRefsInCommonRules(
                  MandatedAttributeType.Unsigned,
                      SignerAndVerifierType.SignerAndVerifier) ||  
              
              signaturePolicy.isMandatedAttributeETSIRevocationValuesInCommonRules(
                  MandatedAttributeType.Unsigned,
                      SignerAndVerifierType.SignerAndVerifier) ||
              
              signaturePolicy.isMandatedAttributeETSICertCRLTimestampInCommonRules(
                  MandatedAttributeType.Unsigned,
                      SignerAndVerifierType.SignerAndVerifier) ||
              
              signaturePolicy.isMandatedAttributeETSIArchiveTimestampInCommonRules(
                  MandatedAttributeType.Unsigned,
                      SignerAndVerifierType.SignerAndVerifier) ||
              
              signaturePolicy.isMandatedAttributeETSIEscTimeStampInCommonRules(
                  MandatedAttributeType.Unsigned,
                      SignerAndVerifierType.SignerAndVerifier)
              ){
            if(CRLCacheMng.getInstance().isInitialized()){
              List<X509Certificate> listOfCertificates = new ArrayList<X509Certificate>();
              Iterator<CertificateChoice> itCertificateChoices = listOfCertificateChoices.iterator();
              while(itCertificateChoices.hasNext()){
                CertificateChoice certChoice = itCertificateChoices.next();
                X509Certificate x509Cert = (X509Certificate)certChoice.getCertificate();
                if(x509Cert!=null){
                  listOfCertificates.add(x509Cert);
                }
              }

              Collection<X509CRL> listOfCRLs = (Collection<X509CRL>) CRLCacheMng.getInstance().retrieveListOfCRLs(listOfCertificates);
              // Merging keeps at most one CRL per issuer name, as addToListOfRevocationChoices
              // does.
              listOfRevocationChoices = addToListOfRevocationChoices(listOfRevocationChoices, listOfCRLs);
              
            }
          }
        } catch (SignaturePolicyException ex) {
          Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
          if(callbackhandler!=null){
            callbackhandler.stopWithError("Error while collecting the CRLs for Revocation Choices");
          }
          throw new DigitalSignatureException(ex);
        }
        
        //=======================================================================
        // Validate according to Signature Policy
        //=======================================================================
        try {
          // processForSignerAfterSignature receives the chain and revocation data gathered above
          // plus the TSA protocol. validateForSigner then checks the finished signer info, unless
          // the authentication policy switches that off. A failed check throws
          // SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION carrying the errorList text.
          SignaturePolicyCAdESValidator signaturePolicyCAdESValidator = new SignaturePolicyCAdESValidator(
                  new CallbackForTimestampingReEncodeProcess(),
                  collOfCerts
                  );
          signaturePolicyCAdESValidator.processForSignerAfterSignature(
                  signerInfo, 
                  listOfCertificateChoices, 
                  listOfRevocationChoices, 
                  (ISignaturePolicyCAdES)signaturePolicy, 
                  tsaProtocol,
                  errorList);
          
          boolean validateForSigner = true;
          if(authenticationPolicy!=null){
            validateForSigner = authenticationPolicy.isValidateAtSignatureProcessAgainstETSISignaturePolicy();
          }
          if(validateForSigner){
            if(!signaturePolicyCAdESValidator.validateForSigner(
                    signerInfo, 
                    listOfCertificateChoices, 
                    listOfRevocationChoices, 
                    (ISignaturePolicyCAdES)signaturePolicy, 
                    errorList)){
              if(callbackhandler!=null){
                callbackhandler.stopWithError("Error while validating the CMS against the Signature Policy\n" + errorList.getErrorsAsString());
              }
              throw new DigitalSignatureException(
                      SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION, 
                      this.getClass().getCanonicalName(), 
                      errorList.getErrorsAsString());
            }
          }
        } catch (SignaturePolicyException ex) {
          if(callbackhandler!=null){
            callbackhandler.stopWithError(ex.getLocalizedMessage());
          }
          // A policy exception during validation is rethrown under
          // SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION with a fixed message.
          throw new DigitalSignatureException(
                  SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION, 
                  this.getClass().getCanonicalName(), 
                  "Error while validating the CMS against the Signature Policy");
        }
      }
      
      
      //Setting the phase
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ENCODE_SIGNED_DATA);
        callbackhandler.addProcessCounter();
      }
      
      CMS cms = new CMS();

      // The output is detached whenever there is no data or a digest was given, whatever the
      // caller asked for. Example: data from an enveloped signature with an empty digest string
      // keeps isAttached true.
      if(data==null || (messageDigestInHex!=null && messageDigestInHex.length()>0)){
        isAttached = false;
      }
      // The existing signer infos, now followed by the new one, are encoded with the chain
      // certificates and any CRLs gathered above.
      return cms.encodeSignedData(
              EnumCmsType.data, 
              data, 
              listOfSignerInfos, 
              listOfCertificateChoices, 
              listOfRevocationChoices, 
              isAttached
              );
    } catch (CMSException ex) {
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } catch (CertificateReposHandlerException ex) {
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } catch (CertificateReposMngException ex) {
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } catch (SignaturePolicyException ex) {
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } finally {
      if(callbackhandler!=null){
        callbackhandler.stop();
      }
    }
    
  }

  /**
   * Counter-signs without timestamp, commitment type or signer location.
   */
  public Buffer counterSign(Buffer                   signed,
                            CMSInfo                  cmsInfo,
                            Date                     dateTime, 
                            X509Certificate          userCertificate, 
                            String                   signaturePolicyReposLocation, 
                            ISignaturePolicy         signaturePolicy, 
                            IErrorList               errorList) 
                                throws DigitalSignatureException{
    return counterSign(signed, cmsInfo, dateTime, userCertificate, signaturePolicyReposLocation, signaturePolicy, false, null, null, errorList);
  }

  
  /**
   * Counter-signs with commitment type and signer location but no timestamp.
   */
  public Buffer counterSign(Buffer                   signed,
                            CMSInfo                  cmsInfo,
                            Date                     dateTime, 
                            X509Certificate          userCertificate, 
                            String                   signaturePolicyReposLocation, 
                            ISignaturePolicy         signaturePolicy, 
                            CommitmentType           commitmentType,
                            SignerLocation           signerLocation, 
                            IErrorList               errorList) 
                                throws DigitalSignatureException{
    return counterSign(signed, cmsInfo, dateTime, userCertificate, signaturePolicyReposLocation, signaturePolicy, false, null, null, commitmentType, signerLocation, errorList);
  }
  
  
  /**
   * Counter-signs with a possible timestamp but no commitment type or signer location.
   */
  public Buffer counterSign(Buffer                   signed,
                            CMSInfo                  cmsInfo,
                            Date                     dateTime, 
                            X509Certificate          userCertificate, 
                            String                   signaturePolicyReposLocation, 
                            ISignaturePolicy         signaturePolicy, 
                            boolean                  isToBeTimestamped,
                            String                   tsaPolicyOid,                           
                            TSAProtocol              tsaProtocol,
                            IErrorList               errorList) 
                                throws DigitalSignatureException{
    return counterSign(
      signed,
      cmsInfo,
      dateTime, 
      userCertificate, 
      signaturePolicyReposLocation, 
      signaturePolicy, 
      isToBeTimestamped, 
      tsaPolicyOid, 
      tsaProtocol, 
      null, 
      null, 
      errorList);
  }
  
  
  /**
   * Counter-signs every signer listed in cmsInfo. For each one, a new signer info signs that
   * signer's signature value, may be timestamped and checked against the policy, and is attached
   * to it as a counter-signature. The updated signers are then encoded as attached CMS SignedData
   * over cmsInfo's data. Key, certificate and chain always come from a fresh repository handler
   * made by CertificateReposFactory.
   */
  public Buffer counterSign(Buffer                   signed,
                            CMSInfo                  cmsInfo,
                            Date                     dateTime, 
                            X509Certificate          userCertificate, 
                            String                   signaturePolicyReposLocation, 
                            ISignaturePolicy         signaturePolicy, 
                            boolean                  isToBeTimestamped,
                            String                   tsaPolicyOid,                           
                            TSAProtocol              tsaProtocol, 
                            CommitmentType           commitmentType,
                            SignerLocation           signerLocation, 
                            IErrorList               errorList) 
                                throws DigitalSignatureException{
    
    // verify is still needed for what it writes into cmsInfo: the certificate information that
    // seeds the certificate choices and, for an enveloped signature, the data encoded at the end.
    if(!verify(signed, cmsInfo, signaturePolicyReposLocation, errorList)){
      //A failed verification does not stop the counter signature
    }
    
    
    
    if(callbackhandler!=null){
      callbackhandler.setOperation(IDigitalSignatureCallbackHandler.OP_SIGN_CMS);
      callbackhandler.setProcessMax(8);
      callbackhandler.setProcessMin(1);
      callbackhandler.start();
    }
    
    try {

      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_INIT_CERT_REPOS);
        callbackhandler.addProcessCounter();
      }

      
      //Getting the certificate repos manager
      ICertificateReposHandler certReposHandler = CertificateReposFactory.newInstance();
      certReposHandler.loadMyCerts();

      //Retrieve alias for my certificate
      String aliasForMyCert = certReposHandler.retrieveAliasFromCertificate(userCertificate);
      if(aliasForMyCert==null || aliasForMyCert.length()==0){
        errorList.addError(
          CERTIFICATE_NOT_FOUND_ERROR, 
          "Certificate not found in the Certificate Repository",
          "Choose another Certificate or check the repository",
          getClass().getCanonicalName()
        );
        return null;
      }
      
      
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_GET_MY_CERT_FROM_REPOS);
        callbackhandler.addProcessCounter();
      }

      //Retrive certificate
      Certificate cert = certReposHandler.getMyCertificate(aliasForMyCert);
      if(cert==null){
        errorList.addError(
          CERTIFICATE_NOT_FOUND_ERROR, 
          "Certificate not found in the Certificate Repository",
          "Choose another Certificate or check the repository",
          getClass().getCanonicalName());
        return null;
      }
      
      
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_GET_PRIVATE_KEY_FROM_REPOS);
        callbackhandler.addProcessCounter();
      }

      //Retrive private key
      PrivateKey privateKey = certReposHandler.getPrivateKey(aliasForMyCert, "".toCharArray());
      
      
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_RETRIEVE_CERT_PATH_FROM_REPOS);
        callbackhandler.addProcessCounter();
      }
      
      //Retrieve certificate chain
      Collection collOfCerts   = certReposHandler.getCertificateChain(aliasForMyCert);
      
      
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_BUILD_CMS_SIGNER_INFO);
        callbackhandler.addProcessCounter();
      }
      
      //Must get the CertificateChoices from the CMS
      List<CertificateChoice> listOfCertificateChoices = extractListOfCertificateChoicesFromCMS(cmsInfo);
      
      List<RevocationChoice> listOfRevocationChoices = new ArrayList<RevocationChoice>();
      
      List<SignatureInformation> listOfSignerInformations = cmsInfo.getListOfSignatureInformation();
      List<SignerInfo> listOfSignerInfosToBeCounterSigned = new ArrayList<SignerInfo>();
      for (SignatureInformation signatureInformation : listOfSignerInformations) {
        // The signer to be counter-signed is rebuilt from its recorded digest algorithm, encoded
        // bytes and signature value. The signature value is what the counter-signature covers.
        SignerInfo signerInfoToBeSigned = new SignerInfo();
        signerInfoToBeSigned.setDigestAlgorithm(new AlgorithmIdentifier(signatureInformation.getDigestAlgorithm()));
        signerInfoToBeSigned.setSignInfoEncoded(signatureInformation.getSignerInfoEncoded());
        signerInfoToBeSigned.setSignature(signatureInformation.getSignature());

        SignerInfo signerInfo = new SignerInfo();
        // With a policy, only the first algorithm-and-length entry is used, without the comparison
        // against messageDigestAlg that cosign makes. If the policy lists no entry, the fixed
        // signature algorithm set just before stays in place and no digest algorithm is set.
        if(signaturePolicy!=null){
          String sigAlgId = AlgorithmUtil.convertFromJavaAsymKeyAlgorithm(privateKey.getAlgorithm());
          signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier("1 2 840 113549 1 1 5"));

          Collection<AlgAndLengthType> collOfAlgAndLength = signaturePolicy.getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.Signer);
          Iterator<AlgAndLengthType> itAlg = collOfAlgAndLength.iterator();
          if(itAlg.hasNext()){
            AlgAndLengthType alg = itAlg.next();
            String algId = alg.getAlgId();
            String oid = AlgorithmUtil.convertToHashAlgorithm(algId);
            signerInfo.setDigestAlgorithm(new AlgorithmIdentifier(oid));
            sigAlgId = AlgorithmUtil.convertToAsymKeyAlgorithm(algId);
            signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier(sigAlgId));
          }
        }
        else{
          // Without a policy, both digest and signature algorithms are fixed OIDs, independent of
          // messageDigestAlg and of the key's algorithm.
          signerInfo.setDigestAlgorithm(new AlgorithmIdentifier("1 3 14 3 2 26"));
          signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier("1 2 840 113549 1 1 5"));
        }

        SignerIdentifier signerIdentifier = new SignerIdentifier(userCertificate, privateKey);
        signerInfo.setSignerIdentifier(signerIdentifier);


        if(signaturePolicy!=null){
          SignaturePolicyCAdESValidator signaturePolicyCAdESValidator = new SignaturePolicyCAdESValidator();
          try {
            // The policy processing runs once per signer being counter-signed, on that signer's
            // new counter-signer info.
            signaturePolicyCAdESValidator.processForSigner(signerInfo, (ISignaturePolicyCAdES)signaturePolicy, errorList);
          } catch (SignaturePolicyException ex) {
            Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
            if(callbackhandler!=null){
              callbackhandler.stopWithError(ex.getLocalizedMessage());
            }
            throw new DigitalSignatureException(ex);
          }
        }


        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_SIGN_DATA);
          callbackhandler.addProcessCounter();
        }

        CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
        // Signs the other signer's signature value with the key, adding commitment type and signer
        // location. The Buffer returned here is replaced further down by encode, once the
        // timestamp and policy steps are done.
        Buffer counterSigned = cmsSignerInfoSignature.counterSign(
                                        signerInfoToBeSigned.getSignature(), 
                                        privateKey,
                                        commitmentType,
                                        signerLocation);
        
        if(signaturePolicy!=null){
          try {
            if(signaturePolicy.isMandatedAttributeETSISignatureTimeStampInCommonRules(
                    MandatedAttributeType.Unsigned, 
                    SignerAndVerifierType.SignerAndVerifier)){
              isToBeTimestamped = true;
            }
          } catch (SignaturePolicyException ex) {
            Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
            if(callbackhandler!=null){
              callbackhandler.stopWithError(ex.getLocalizedMessage());
            }
            throw new DigitalSignatureException(ex);
          }
        }
        if(isToBeTimestamped){

          //Setting the phase
          if(callbackhandler!=null){
            callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_TIMESTAMPING_SIGNATURE);
          }

          // Unlike cosign, credentials are added whenever a protocol is given, even if it already
          // holds some, and they carry no alias. With several signers, each pass of the loop adds
          // another set.
          if(tsaProtocol!=null){
            try {
              KeyStore keyStoreForCA = CertificateReposMng.getInstance().getCertificateReposHandler().getKeyStoreForCA();
              tsaProtocol.addClientAuthCredentials(new ClientAuthCredentials(
                    userCertificate, 
                    privateKey, 
                    (List)collOfCerts
                    ));
              tsaProtocol.setKeyStoreForCA(keyStoreForCA);
            } catch (CertificateReposMngException ex) {
              Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
            }
          }

          // The counter-signature's own value is timestamped. A failure returns null at once and
          // abandons every signer.
          Buffer tst = requestSignatureByTSA(
                                        signerInfo,
                                        signerInfo.getSignature(), 
                                        AlgorithmUtil.convertFromJavaHashAlgorithm(messageDigestAlg), 
                                        tsaPolicyOid, 
                                        tsaProtocol, 
                                        errorList);
          if(tst==null){
            if(callbackhandler!=null){
              callbackhandler.stopWithError(errorList.getErrorsAsString());
            }
            Logger.getLogger(getClass()).error(errorList.getErrorsAsString());
            return null;
          }
          //Setting the phase
          if(callbackhandler!=null){
            callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_TIMESTAMPING_TOKEN_IN_SIGNERINFO);
          }

          cmsSignerInfoSignature.addSignatureTimestampingToken(tst);
        }

        // The signer's chain is merged into the certificate choices read from cmsInfo, skipping
        // certificates whose thumbprint is already present. The helper returns a new list, so the
        // reassignment is required.
        Iterator it = collOfCerts.iterator();
        while(it.hasNext()){
          if(callbackhandler!=null){
            callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_CERTIFICATE_TO_CMS);
          }
          Certificate certificate = (Certificate)it.next();
          listOfCertificateChoices = addToListOfCertificateChoices(listOfCertificateChoices, new CertificateChoice(certificate));
         }
        
        if(signaturePolicy!=null){
          try {
            if(
                signaturePolicy.getCACertRevocationRequirementsForCAInCommonRules()==EnuRevReqType.CLRCHECK ||
                signaturePolicy.getCACertRevocationRequirementsForCAInCommonRules()==EnuRevReqType.EITHERCHECK ||

                signaturePolicy.isMandatedAttributeETSIAttrRevocationRefsInCommonRules(
                    MandatedAttributeType.Unsigned,
                        SignerAndVerifierType.SignerAndVerifier) ||  

                signaturePolicy.isMandatedAttributeETSIRevocationValuesInCommonRules(
                    MandatedAttributeType.Unsigned,
                        SignerAndVerifierType.SignerAndVerifier) ||

                signaturePolicy.isMandatedAttributeETSICertCRLTimestampInCommonRules(
                    MandatedAttributeType.Unsigned,
                        SignerAndVerifierType.SignerAndVerifier) ||

                signaturePolicy.isMandatedAttributeETSIArchiveTimestampInCommonRules(
                    MandatedAttributeType.Unsigned,
                        SignerAndVerifierType.SignerAndVerifier) ||

                signaturePolicy.isMandatedAttributeETSIEscTimeStampInCommonRules(
                    MandatedAttributeType.Unsigned,
                        SignerAndVerifierType.SignerAndVerifier)
                ){
              if(CRLCacheMng.getInstance().isInitialized()){
                List<X509Certificate> listOfCertificates = new ArrayList<X509Certificate>();
                Iterator<CertificateChoice> itCertificateChoices = listOfCertificateChoices.iterator();
                while(itCertificateChoices.hasNext()){
                  CertificateChoice certChoice = itCertificateChoices.next();
                  X509Certificate x509Cert = (X509Certificate)certChoice.getCertificate();
                  if(x509Cert!=null){
                    listOfCertificates.add(x509Cert);
                  }
                }
                
                // These CRLs are appended as they come, without the one-per-issuer merge used in
                // cosign.
                Collection<X509CRL> listOfCRLs = (Collection<X509CRL>) CRLCacheMng.getInstance().retrieveListOfCRLs(listOfCertificates);
                Iterator<X509CRL> itCRL = listOfCRLs.iterator();
                while(itCRL.hasNext()){
                  X509CRL x509CRL = itCRL.next();
                  listOfRevocationChoices.add(new RevocationChoice(x509CRL));
                }
                
              }
            }        
          } catch (SignaturePolicyException ex) {
            Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
            if(callbackhandler!=null){
              callbackhandler.stopWithError("Error while collecting the CRLs for Revocation Choices");
            }
            throw new DigitalSignatureException(ex);
          }

          //=======================================================================
          // Validate according to Signature Policy
          //=======================================================================
          try {
            // Same two-step policy validation as in cosign, run for each counter-signer with the
            // certificate and CRL lists accumulated so far.
            SignaturePolicyCAdESValidator signaturePolicyCAdESValidator = new SignaturePolicyCAdESValidator(
                    new CallbackForTimestampingReEncodeProcess(), 
                    collOfCerts);
            signaturePolicyCAdESValidator.processForSignerAfterSignature(
                    signerInfo, 
                    listOfCertificateChoices, 
                    listOfRevocationChoices, 
                    (ISignaturePolicyCAdES)signaturePolicy, 
                    tsaProtocol,
                    errorList);

            boolean validateForSigner = true;
            if(authenticationPolicy!=null){
              validateForSigner = authenticationPolicy.isValidateAtSignatureProcessAgainstETSISignaturePolicy();
            }
            if(validateForSigner){
              if(!signaturePolicyCAdESValidator.validateForSigner(
                      signerInfo, 
                      listOfCertificateChoices, 
                      listOfRevocationChoices, 
                      (ISignaturePolicyCAdES)signaturePolicy, 
                      errorList)){
                if(callbackhandler!=null){
                  callbackhandler.stopWithError(errorList.getErrorsAsString());
                }
                throw new DigitalSignatureException(
                        SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION, 
                        this.getClass().getCanonicalName(), 
                        errorList.getErrorsAsString());
              }
            }
          } catch (SignaturePolicyException ex) {
            if(callbackhandler!=null){
              callbackhandler.stopWithError(ex.getLocalizedMessage());
            }
            throw new DigitalSignatureException(
                    SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION, 
                    this.getClass().getCanonicalName(), 
                    "Error while validating the CMS against the Signature Policy");
          }
        }

        
        // The finished counter-signer is encoded and added as a counter-signature attribute of the
        // signer it signs, through a wrapper around signerInfoToBeSigned. That signer, not the
        // counter-signer, goes into the output list.
        CMSSignerInfoSignature cmsSignerInfoSignatureForSignerInfoToBeSigned = new CMSSignerInfoSignature(signerInfoToBeSigned);
        counterSigned = cmsSignerInfoSignature.encode();
        cmsSignerInfoSignatureForSignerInfoToBeSigned.addCounterSignature(counterSigned);


        //Setting the phase
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_TO_CMS_SIGNER_INFOS);
          callbackhandler.addProcessCounter();
        }

        listOfSignerInfosToBeCounterSigned.add(signerInfoToBeSigned);
      }
      
      
      //Setting the phase
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ENCODE_SIGNED_DATA);
        callbackhandler.addProcessCounter();
      }
      
      CMS cms = new CMS();

      // Always encoded as attached, with whatever data cmsInfo holds after verify.
      return cms.encodeSignedData(
              EnumCmsType.data, 
              cmsInfo.getData(), 
              listOfSignerInfosToBeCounterSigned, 
              listOfCertificateChoices, 
              listOfRevocationChoices, 
              true
              );
    } catch (CMSException ex) {
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } catch (CertificateReposHandlerException ex) {
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } catch (CertificateReposFactoryException ex) {
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } finally {
      if(callbackhandler!=null){
        callbackhandler.stop();
      }
    }
    
  }
  
  /**
   * Adds a signature timestamp to each signer listed in cmsInfo and encodes them again as attached
   * CMS SignedData. The document must pass verify first; otherwise COUNTER_SIGN_VERIFY_ERROR is
   * added and null is returned before the callback is started. The certificates come from cmsInfo
   * and no CRLs are added.
   */
  public Buffer requestSignatureByTSA(Buffer                   signed,
                                      CMSInfo                  cmsInfo,
                                      Date                     dateTime, 
                                      TSAProtocol              tsaProtocol, 
                                      String                   policyOid,
                                      String                   signaturePolicyReposLocation, 
                                      ISignaturePolicy         signaturePolicy, 
                                      IErrorList               errorList) 
                                          throws DigitalSignatureException{
    
    if(!verify(signed, cmsInfo, signaturePolicyReposLocation, errorList)){
      errorList.addError(
        COUNTER_SIGN_VERIFY_ERROR,
        "Can not proceed a new signature over the signature because the signature to be signed is not valid",
        "Check the signature validity",
        getClass().getCanonicalName()
      );
      return null;  
    }
    
    
    
    if(callbackhandler!=null){
      callbackhandler.setOperation(IDigitalSignatureCallbackHandler.OP_SIGN_CMS);
      callbackhandler.setProcessMax(8);
      callbackhandler.setProcessMin(1);
      callbackhandler.start();
    }
    
    try {

      if(callbackhandler!=null){
        callbackhandler.setPhase(1);
        callbackhandler.addProcessCounter();
      }

      
      if(callbackhandler!=null){
        callbackhandler.setPhase(5);
        callbackhandler.addProcessCounter();
      }
      
      //Must get the CertificateChoices from the CMS
      List<CertificateChoice> listOfCertificateChoices = extractListOfCertificateChoicesFromCMS(cmsInfo);
      
      List<RevocationChoice> listOfRevocationChoices = new ArrayList<RevocationChoice>();
      
      List<SignatureInformation> listOfSignerInformations = cmsInfo.getListOfSignatureInformation();
      List<SignerInfo> listOfSignerInfosToBeCounterSigned = new ArrayList<SignerInfo>();
      for (SignatureInformation signatureInformation : listOfSignerInformations) {
        SignerInfo signerInfoToBeSigned = new SignerInfo();
        signerInfoToBeSigned.setDigestAlgorithm(new AlgorithmIdentifier(signatureInformation.getDigestAlgorithm()));
        signerInfoToBeSigned.setSignInfoEncoded(signatureInformation.getSignerInfoEncoded());
        signerInfoToBeSigned.setSignature(signatureInformation.getSignature());


        if(callbackhandler!=null){
          callbackhandler.setPhase(6);
          callbackhandler.addProcessCounter();
        }

          // Each signer's own signature value is timestamped. The first failed request returns
          // null without stopWithError, leaving the reason in errorList; the finally block still
          // stops the callback.
          Buffer tst = requestSignatureByTSA(
                                        signerInfoToBeSigned,
                                        signerInfoToBeSigned.getSignature(), 
                                        AlgorithmUtil.convertFromJavaHashAlgorithm(messageDigestAlg), 
                                        policyOid, 
                                        tsaProtocol, 
                                        errorList);
          if(tst==null){
            return null;
          }

        
        CMSSignerInfoSignature cmsSignerInfoSignatureForSignerInfoToBeSigned = new CMSSignerInfoSignature(signerInfoToBeSigned);
        // The token is added through a wrapper, so the signer info already in hand carries it when
        // it is added to the list.
        cmsSignerInfoSignatureForSignerInfoToBeSigned.addSignatureTimestampingToken(tst);


        //Setting the phase
        if(callbackhandler!=null){
          callbackhandler.setPhase(7);
          callbackhandler.addProcessCounter();
        }

        listOfSignerInfosToBeCounterSigned.add(signerInfoToBeSigned);
      }
      
      
      //Setting the phase
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ENCODE_SIGNED_DATA);
        callbackhandler.addProcessCounter();
      }
      
      CMS cms = new CMS();

      return cms.encodeSignedData(
              EnumCmsType.data, 
              cmsInfo.getData(), 
              listOfSignerInfosToBeCounterSigned, 
              listOfCertificateChoices, 
              listOfRevocationChoices, 
              true
              );
    } catch (CMSException ex) {
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } finally {
      if(callbackhandler!=null){
        callbackhandler.stop();
      }
    }
  }  
  
  
  
  /**
   * Sends data to the TSA and returns the timestamp token only if TSPValidator accepts the
   * response for the request the protocol kept from this exchange, so getTSARequest must be read
   * after sendToTSA. On success the TST info is stored in signerInfo; encodeCoSignedData reads it
   * to find the TSA certificate. A null protocol or a rejected response returns null with
   * errorList filled. TSP errors become CMSException.
   */
  private Buffer requestSignatureByTSA(
                                        SignerInfo   signerInfo,
                                        Buffer       data, 
                                        String       algorithmOid, 
                                        String       policyOid,
                                        TSAProtocol  tsaProtocol, 
                                        IErrorList   errorList) 
                                            throws CMSException{
    if(tsaProtocol==null){
      errorList.addError(
                            INVALID_TIMESTAMPING_ERROR, 
                            "The signature is to be timestamped, but no TSA protocol was given.",
                            "Inform the TSA protocol",
                            getClass().getCanonicalName()
                            );
      return null;
    }
    try {
      TSAResponse tsaResponse = tsaProtocol.sendToTSA(data, algorithmOid, policyOid);
      TSPValidator tspValidator   = new TSPValidator();
      if(!tspValidator.validate(tsaProtocol.getTSARequest(), tsaResponse, errorList)){
        return null;
      }
      signerInfo.setTSTInfo(tsaResponse.getTstInfo());
      return tsaResponse.getTimestampToken();
    } catch (TSPException ex) {
      Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
      throw new CMSException(ex);
    }
  }  
  
  
  
  
  
  /**
   * Uses the fixed name SHA1WithRSA, not the signatureAlg field.
   */
  public boolean verify(byte[]       signature,
                        PublicKey  publicKey,
                        IErrorList errorList) {
    return verify(signature, publicKey, "SHA1WithRSA", errorList);
  }  
  
  
  /**
   * Returns true only when the JCA engine, initialised for verification with the key, accepts the
   * signature. A rejected signature adds INVALID_SIGNATURE_ERROR. Each exception adds its own code
   * (SIGNATURE_VERIFICATION_EXCEPTION_ERROR, INVALID_KEY_EXCEPTION_EXCEPTION_ERROR or
   * ALGORITHM_NOT_SUPPORTED_EXCEPTION_ERROR) with the exception text as the placeholder value, and
   * false is returned without throwing.
   */
  public boolean verify(byte[]     signature,
                        PublicKey  publicKey,
                        String     sigAlgName, 
                        IErrorList errorList) {
    
    try {
      
      Signature rsa = Signature.getInstance(sigAlgName);

      // Initialize the signature
      rsa.initVerify(publicKey);
      
      if(!rsa.verify(signature)){
        errorList.addError(
                              INVALID_SIGNATURE_ERROR, 
                              "The Signature is not valid.",
                              "Signature invalid",
                              getClass().getCanonicalName()
                              );
        return false;
      }
      
      return true;
    } catch (SignatureException ex) {
      Logger.getLogger(getClass().getName()).log(Level.FATAL, null, ex);
      errorList.addError(SIGNATURE_VERIFICATION_EXCEPTION_ERROR, 
                         "Error while validating the Signature.\nError reported: {0}",
                         "Signature invalid",
                         getClass().getCanonicalName(),
                         ex.getLocalizedMessage()
                         );
    } catch (InvalidKeyException ex) {
      Logger.getLogger(getClass().getName()).log(Level.FATAL, null, ex);
      errorList.addError(INVALID_KEY_EXCEPTION_EXCEPTION_ERROR, 
                         "Error while validating the Signature.\nError reported: {0}",
                         "Signature invalid",
                         getClass().getCanonicalName(),
                         ex.getLocalizedMessage()
                         );
    } catch (NoSuchAlgorithmException ex) {
      Logger.getLogger(getClass().getName()).log(Level.FATAL, null, ex);
      errorList.addError(ALGORITHM_NOT_SUPPORTED_EXCEPTION_ERROR, 
                         "The algorithm {0} is not supported.\nError reported: {1}",
                         "Check the private key",
                         getClass().getCanonicalName(),
                         sigAlgName, 
                         ex.getLocalizedMessage()
                         );
    }
    
    return false;
  }
  
  
  /**
   * Checks an RSA PKCS#1 signature against a known hash by hand. Decrypting with the public key
   * recovers the DigestInfo, which is BER-decoded, and its digest octets are compared with hash. A
   * decode failure throws DECODING_SIGNATURE_DIGEST_INFO_EXCEPTION, and a mismatch adds
   * INVALID_SIGNATURE_ERROR. Block-size and padding errors are only logged, returning false with
   * nothing in errorList.
   */
  public boolean verify(byte[]       signature, 
                        byte[]       hash,
                        PublicKey  publicKey, 
                        IErrorList errorList) throws DigitalSignatureException{
    
    String padding = "RSA/ECB/PKCS1PADDING";
    Buffer        messageDigested     = new Buffer();

    Cipher cipher = null;
    try {
      cipher = Cipher.getInstance(padding);
      cipher.init(Cipher.DECRYPT_MODE, publicKey);
      // In decrypt mode with this transformation, doFinal removes the PKCS#1 padding and returns
      // only the encoded DigestInfo.
      byte[] clearText = cipher.doFinal(signature);
      
      //Decode DigestInfo (retrieving only the message digest)
      CSASN1DigestInfo asn1Pkcs1DigestInfo = new CSASN1DigestInfo();
      CSBER oBER = new CSBER(asn1Pkcs1DigestInfo);
      try {
        // decode reports a malformed structure by returning false, and that case is turned into
        // the same exception code as a thrown decoding error.
        if(!oBER.decode(new Buffer(clearText), clearText.length)){
          throw new DigitalSignatureException(
            DECODING_SIGNATURE_DIGEST_INFO_EXCEPTION, 
            this.getClass().getCanonicalName(), 
            "Error while decoding the signature DigestInfo");
        }
        
        CSASN1DigestAlgorithm asn1DigestAlgorithm = asn1Pkcs1DigestInfo.digestalgorithm.getASN1Type();
        CSASN1ObjectIdentifier asn1ObjId = asn1DigestAlgorithm.algorithm.getASN1Type();
        CSASN1Any asn1Any = asn1DigestAlgorithm.parameters.getASN1Type();
        CSASN1OctetString asn1OctetString = asn1Pkcs1DigestInfo.digest.getASN1Type();
        messageDigested.add(asn1OctetString.getValue());
      } catch (CSEncodeRulesException ex) {
        Logger.getLogger(getClass().getName()).log(Level.FATAL, null, ex);
        throw new DigitalSignatureException(
          DECODING_SIGNATURE_DIGEST_INFO_EXCEPTION, 
          this.getClass().getCanonicalName(), 
          "Error while decoding the signature DigestInfo",
          ex);
      }
      // The recovered digest is compared with the expected hash wrapped in a Buffer. Example: a
      // 20-byte hash matches only a 20-byte digest with the same bytes.
      if(messageDigested.equals(new Buffer(hash))){
        return true;
      }
      else{
        errorList.addError(
                              INVALID_SIGNATURE_ERROR, 
                              "The Signature is not valid.",
                              "The hash is not equal.",
                              getClass().getCanonicalName()
                              );
        return false;
      }
    } catch (IllegalBlockSizeException ex) {
      Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
    } catch (BadPaddingException ex) {
      Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
    } catch (InvalidKeyException ex) {
      Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
      errorList.addError(ALGORITHM_NOT_SUPPORTED_EXCEPTION_ERROR, 
                         "Error while validating the Signature.\nError reported: {0}",
                         "Signature invalid",
                         getClass().getCanonicalName(),
                         ex.getLocalizedMessage()
                         );
    } catch (NoSuchAlgorithmException ex) {
      Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
      errorList.addError(ALGORITHM_NOT_SUPPORTED_EXCEPTION_ERROR, 
                         "The algorithm {0} is not supported.\nError reported: {1}",
                         "Check the private key",
                         getClass().getCanonicalName(), 
                         "RSA", 
                         ex.getLocalizedMessage()
                         );
    } catch (NoSuchPaddingException ex) {
      Logger.getLogger(CMSSignerInfoSignature.class.getName()).log(Level.FATAL, null, ex);
      errorList.addError(NO_SUCH_PADDING_EXCEPTION_ERROR, 
                         "The padding {0} is not correct.\nError reported: {1}",
                         "Signature invalid",
                         getClass().getCanonicalName(),
                         padding, 
                         ex.getLocalizedMessage()
                         );
    }

    return false;
    
  }
  
  /**
   * Verifies with no policy repository location, the repository manager's handler and no detached
   * digest.
   */
  public boolean verify(Buffer                  signed,
                        CMSInfo                 cmsInfo,
                        IErrorList              errorList) throws DigitalSignatureException{
    return verify(signed, cmsInfo, null, errorList);
  }

  /**
   * Same, with a policy repository location.
   */
  public boolean verify(Buffer                  signed,
                        CMSInfo                 cmsInfo,
                        String                  signaturePolicyReposLocation, 
                        IErrorList              errorList) throws DigitalSignatureException{
    return verify(null, signed, cmsInfo, signaturePolicyReposLocation, false, null, errorList);
  }
  
  
  /**
   * Same, with the detached-digest options but no repository handler.
   */
  public boolean verify(Buffer                  signed,
                        CMSInfo                 cmsInfo,
                        String                  signaturePolicyReposLocation,
                        boolean                 enforceDetachedVerify,
                        Buffer                  detachedHash,
                        IErrorList              errorList) throws DigitalSignatureException{
    return verify(null, signed, cmsInfo, signaturePolicyReposLocation, enforceDetachedVerify, detachedHash, errorList);
  }
  
  
  /**
   * Verifies an XML signature and fills cmsInfo: whether the document is enveloped (and then the
   * document as data), the certificates and CRLs found, each certificate's status and the overall
   * status. Every check runs even after one fails: the path is built from the signer certificate
   * and the repository and validated with CRLs when required, then the XML signature is checked
   * with that certificate's key. Repository, path and XML errors throw after stopWithError.
   */
  public boolean verify(ICertificateReposHandler certReposHandler,
                        Buffer                   signed,
                        CMSInfo                  cmsInfo,
                        String                   signaturePolicyReposLocation,
                        boolean                  enforceDetachedVerify,
                        Buffer                   detachedHash,
                        IErrorList               errorList) throws DigitalSignatureException{
    
    
    if(callbackhandler!=null){
      callbackhandler.setOperation(IDigitalSignatureCallbackHandler.OP_VERIFY_SIGNATURE_CMS);
      callbackhandler.start();
      callbackhandler.setProcessMax(7);
    }
    
    boolean flagFoundErrors = false;

    // The status starts as false so that an exception leaves cmsInfo marked invalid. The real
    // value is written only after all checks have finished.
    cmsInfo.setStatusValid(false);
    
    CMS cms = new CMS();
    try {

      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_DECODE_CMS);
        callbackhandler.addProcessCounter();
      }

      
      Init.init();
      XMLDSigBuilder xmlDSigBuilder = new XMLDSigBuilder();
      // Fixed canonicalization and signature-method URIs are set here; the enum parameters of sign
      // are not consulted.
      xmlDSigBuilder.setCanonicalizationMethod("http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
      xmlDSigBuilder.setSignatureMethodAlgorithm("http://www.w3.org/2000/09/xmldsig#rsa-sha1");

      
      xmlDSigBuilder.decode(signed);
      
      List<CertificateChoice> listOfCertificateChoices = cms.getListOfCertificateChoices();
      // The KeyInfo certificate is the starting point for everything that follows: the certificate
      // collection, the path build and the public key for the XML check.
      java.security.cert.Certificate signerCertificate = xmlDSigBuilder.extractSignerCertificate();
      listOfCertificateChoices.add(new CertificateChoice(signerCertificate));
      
      
      //An enveloped signature references the whole document (URI ""), the document then being the signed data
      boolean isAttached = "".equals(xmlDSigBuilder.extractSignerInfo().item(0).getURI());
      // cosign reads this data back through cmsInfo.getData and treats its presence as an attached
      // signature.
      cmsInfo.setDocumentAttached(isAttached);
      if (isAttached) {
        cmsInfo.setData(signed);
      }

      KeyStore mostTrusted = null;
      
      //Retrieve certificates
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_EXTRACT_CERTIFICATES_FROM_CMS);
        callbackhandler.addProcessCounter();
      }
      List<Certificate> collOfCertificates = new ArrayList<Certificate>();
      
      // X.509 certificates are both collected for the path and recorded in cmsInfo. Attribute
      // certificates are only recorded.
      if(listOfCertificateChoices!=null){
        for (CertificateChoice certificateChoice : listOfCertificateChoices) {
          Certificate certificate = certificateChoice.getCertificate();
          if(certificate!=null){
            if(callbackhandler!=null){
              callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_CERT_TO_COLLECTION);
            }
            collOfCertificates.add(certificate);
            
            //Add info in the CMSInfo
            cmsInfo.addCertificateInformation(new CertificateInformation(certificate));
          }
          else{
            IAttributeCertificate attributeCertificate = certificateChoice.getAttributeCertificateV2();
            if(attributeCertificate!=null){
              //Add info in the CMSInfo
              cmsInfo.addCertificateInformation(new CertificateInformation(attributeCertificate));
            }
          }
        }
      }
      
      
      
      
      //Retrieve CRLs
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_EXTRACT_CERTIFICATE_REVOCATION_CHOICES);
        callbackhandler.addProcessCounter();
      }
      List<X509CRL> collOfCRLs = new ArrayList<X509CRL>();
      
      // CRLs carried by the CMS object are recorded in cmsInfo and kept for validation.
      List<RevocationChoice> listOfRevocationChoices = cms.getListOfRevocationChoices();
      if(listOfRevocationChoices!=null){
        for(int i=0; i<listOfRevocationChoices.size(); i++){ 
          RevocationChoice revChoice = listOfRevocationChoices.get(i);
          X509CRL x509CRL = revChoice.getCrl();
          if(x509CRL!=null){
            if(callbackhandler!=null){
              callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_EXTRACT_CRL_FROM_CMS);
            }
            collOfCRLs.add(x509CRL);
            
            //Add info in the CMSInfo
            cmsInfo.addRevocationInformation(new RevocationInformation(x509CRL));
          }
        }
      }
      
      
      //CRLs from the cache manager are added to the ones found
      if(collOfCertificates.size()>0){
        if(CRLCacheMng.getInstance().isInitialized()){
          Collection<X509CRL> listOfCRLs = (Collection<X509CRL>) CRLCacheMng.getInstance().retrieveListOfCRLs(collOfCertificates);
          // collOfCRLs is rebuilt from the merged choices, so validation sees at most one CRL per
          // issuer.
          listOfRevocationChoices = addToListOfRevocationChoices(listOfRevocationChoices, listOfCRLs);
          //The Collection of CRLs is updated to include the CRLs for validation purposes
          collOfCRLs = convertToCollOfCRLs(listOfRevocationChoices);
        }
      }
      
      
      
      if(collOfCertificates.size()>0){
        //Retrieve the certificate repository and complete the certificates with the certificate path
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_LOAD_CAROOT_CERT_REPOS);
          callbackhandler.addProcessCounter();
        }
        // Records whether the caller supplied no handler before the fallback fills one in. Only in
        // that case does the one-certificate case below load own certificates and rebuild the path
        // from the stored chain.
        boolean certReposCameNull = (certReposHandler == null);
        try{
          if(certReposHandler==null){
            certReposHandler = CertificateReposMng.getInstance().getCertificateReposHandler();
            if(certReposHandler==null){
              certReposHandler = CertificateReposMng.getInstance().load();
            }
            // A handler taken from the manager is loaded only if it is not initialized yet.
            if(!certReposHandler.isInitialized()){
              certReposHandler.loadAllCerts();
            }
          }

          CertPath certPath = null;
          // With one certificate, the path runs from it through the repository's CA certificates.
          // With several, they are first ordered with the ascending flag, and the first
          // certificate of that ordered path becomes the start of the build from the CA
          // certificates. Either way, the path's certificates are merged into the collection by
          // thumbprint.
          if(collOfCertificates.size()==1){
            //Building the certificate path for validation
            List<X509Certificate> caCerts = (List)certReposHandler.getCACertificates(); 
            certPath = X509CertificateUtil.buildCertPath(
                    caCerts, 
                    collOfCertificates.get(0));
          }
          else{
            List<X509Certificate> caCerts = (List)certReposHandler.getCACertificates(); 
            CertPath certPathAsc = X509CertificateUtil.buildCertPath( 
                    collOfCertificates,
                    true);
            certPath = X509CertificateUtil.buildCertPath( 
                    caCerts, 
                    certPathAsc.getCertificates().get(0));
          }
          
          List<? extends Certificate> certs = certPath.getCertificates();
          if(certs!=null){
            for (Certificate cert : certs) {
              addToListOfCertificates(collOfCertificates, cert);
            }
          }
          
          //Get keystore with the most trusted certificates
          mostTrusted = certReposHandler.getKeyStoreForCA();
          // Without the repository's CA key store there is no set of trust anchors for the
          // validator, so verification stops with CERTIFICATE_REPOS_NOT_INITIALIZED_EXCEPTION.
          if(mostTrusted==null){
            throw new DigitalSignatureException(
              CERTIFICATE_REPOS_NOT_INITIALIZED_EXCEPTION, 
              getClass().getCanonicalName(), 
              "The Certificate Repos Manager was not initialized");
          }
        } catch (CertificateReposHandlerException ex) {
          Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
          throw new DigitalSignatureException(ex);
        } catch (CertificateReposMngException ex) {
          Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
          throw new DigitalSignatureException(ex);
        } catch (X509CertificateHandlerException ex) {
          Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
          throw new DigitalSignatureException(ex);
        }
        
        
        //If there is only one certificate then it is an leaf certificate
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_BUILD_CERT_PATH);
          callbackhandler.addProcessCounter();
        }
        // The path used for validation is built from the merged collection. If it holds only one
        // certificate and the handler was not supplied by the caller, own certificates are loaded
        // and the path is rebuilt from the chain stored under that certificate's alias, with CRLs
        // for that path merged in. A repository error there is only logged, and the
        // one-certificate path is kept.
        CertPath certPath = null;
        try {
          //Building the certificate path for validation 
          certPath = X509CertificateUtil.buildCertPath( 
                  collOfCertificates,
                  true);
          if(certPath.getCertificates().size()==1 && certReposCameNull){
            try{
              certReposHandler.loadMyCerts();
              certPath = X509CertificateUtil.buildCertPath( 
                  (List)certReposHandler.getCertificateChain(
                    certReposHandler.retrieveAliasFromCertificate((X509Certificate)certPath.getCertificates().get(0))));
              Collection<X509CRL> listOfCRLs = (Collection<X509CRL>) CRLCacheMng.getInstance().retrieveListOfCRLs(certPath.getCertificates());
              listOfRevocationChoices = addToListOfRevocationChoices(listOfRevocationChoices, listOfCRLs);
              collOfCRLs = convertToCollOfCRLs(listOfRevocationChoices);
            }catch (CertificateReposHandlerException ex){
              Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
            }
          }
        } catch (X509CertificateHandlerException ex) {
          Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
          throw new DigitalSignatureException(ex);
        }
        
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_VALIDATE_CERTIFICATES);
          callbackhandler.addProcessCounter();
        }

        
        // CRL checking stays on unless the authentication policy switches it off.
        boolean checkAgainstCRL = true;
        if(authenticationPolicy!=null){
          checkAgainstCRL = authenticationPolicy.isValidateAgainstCRL();
        }
        if(checkAgainstCRL){
          CertificateValidator certValidator = new CertificateValidator(mostTrusted);
          try {
            int status = CertificateValidator.VALID;
            // The validator trusts mostTrusted and picks its input in order: the CRLs already
            // collected, validated with a false flag; otherwise, with an initialized CRL cache,
            // the cache's CRLs for the path if there are any; otherwise a validation with no CRLs.
            if(collOfCRLs!=null && collOfCRLs.size()>0){
              status = certValidator.validate(certPath, collOfCRLs, errorList, false);
            } 
            else if(CRLCacheMng.getInstance().isInitialized()){
              Collection<X509CRL> listOfCRLs = (Collection<X509CRL>) CRLCacheMng.getInstance().retrieveListOfCRLs(certPath);
              if(listOfCRLs!=null && listOfCRLs.size()>0){
                status = certValidator.validate(certPath, listOfCRLs, errorList);
              }
              else{
                status = certValidator.validate(certPath, errorList);
              }
            }
            else{
              status = certValidator.validate(certPath, errorList);
            }
            // An invalid path only raises the error flag and informs the callback, so the XML
            // signature is still checked and cmsInfo still receives every certificate status.
            if(status!=CertificateValidator.VALID){

              if(callbackhandler!=null){
                callbackhandler.sendMessage(IDigitalSignatureCallbackHandler.MSG_INVALID_CERTIFICATE, errorList.getErrorsAsString());
              }

              flagFoundErrors = true;
              
              
            }
            else{
              if(callbackhandler!=null){
                callbackhandler.sendMessage(IDigitalSignatureCallbackHandler.MSG_VALID_CERTIFICATE, "The certificate is valid");
              }
            }
            
            
            try {
              // Every certificate of the collection gets the one status of the path.
              cmsInfo.setCertificateStatusForAll(collOfCertificates, status);
            } catch (CertificateEncodingException ex) {
              Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
              throw new DigitalSignatureException(ex);
            }
          } catch (CertificateValidatorException ex) {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new DigitalSignatureException(ex);
          }
        }
        else if(certPath.getCertificates().isEmpty()){
          //Without the CRL check a self-signed certificate, from which no path starts, must still be a trusted one
          try {
            // Here the path is built from the collection without ordering and is checked against
            // mostTrusted with a false flag and no CRLs.
            if(new CertificateValidator(mostTrusted).validate(X509CertificateUtil.buildCertPath(collOfCertificates), false, errorList)!=CertificateValidator.VALID){
              flagFoundErrors = true;
            }
          } catch (CertificateValidatorException ex) {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new DigitalSignatureException(ex);
          } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new DigitalSignatureException(ex);
          }
        }
        
      }
      
      
      
      //Verify the XML signature
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_EXTRACT_SIGNER_INFOS_FROM_CMS);
        callbackhandler.addProcessCounter();
      }
      
      
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_VERIFY_SIGNATURE_FOR_SIGNER_INFO);
      }
      xmlDSigBuilder.extractSignerInfo();
      
      // The signature is validated over the whole signed input with the KeyInfo certificate's
      // public key. A false result marks the signature invalid without throwing.
      boolean ret = xmlDSigBuilder.validate(
              signed, 
              signerCertificate.getPublicKey(),
              signerCertificate
              );
      if(!ret){
        flagFoundErrors = true;
      }
      
    } catch (DigitalSignatureException ex) {
      // Exceptions wrapped in the nested certificate blocks also arrive here, so the callback gets
      // stopWithError before the finally block calls stop.
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw ex;
    } catch (XMLDSigBuilderException | XMLSecurityException ex) {
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } finally {
      if(callbackhandler!=null){
        callbackhandler.stop();
      }
    }
    // Reached only without an exception. Any failed certificate or signature check leaves both
    // cmsInfo and the result false.
    cmsInfo.setStatusValid(!flagFoundErrors);
    return !flagFoundErrors;
    
  }
  
  /**
   * Enforces a detached digest. It applies only when the CMS is detached and enforcement was
   * requested. A missing attribute list, a missing message-digest attribute, a missing expected
   * hash or a different value then each throws CMSException 19. Example: an expected 32-byte hash
   * against a message-digest attribute holding other bytes fails, while an attached CMS passes
   * without any check.
   */
  private void checkDetached(
          boolean            enforceDetachedVerify,
          Buffer                detachedHash,
          CMS                   cms,
          CMSSignerInfoSignature  cmsSignerInfoSignature,
          List<Attribute>         listOfAttributes) 
                                throws CMSException {
    
    //ENFORCE DETACHED VERIFICATION AGAINST SIGNERINFO
    //If there is a hash to be enforced to be verified and the signed document has not 
    //the data then check it here
    if(!cms.isIsAttached() && enforceDetachedVerify){
      if(listOfAttributes==null){
        throw new CMSException(
          19L, 
          getClass().getCanonicalName(), 
          "The signature is invalid");
      }
      
      // The message digest is read from the signed attributes that the signer's signature covers.
      Buffer signerInfoMessageDigest = cmsSignerInfoSignature.extractMessageDigestFromAttributes(listOfAttributes);
      
      if(signerInfoMessageDigest==null || detachedHash==null){
        throw new CMSException(
          19L, 
          getClass().getCanonicalName(), 
          "The signature is invalid");
        
      }
      //Check the signerinfo hash against the detached hash
      if(!detachedHash.equals(signerInfoMessageDigest)){

        throw new CMSException(
          19L, 
          getClass().getCanonicalName(), 
          "The signature is invalid");
      }
      
      
    }
    
    
    
  }
     
  
  /**
   * Copies what a signer's attributes hold into signatureInformation. Message digest, signing
   * time, content type and policy identifier are recorded as signed attributes; the signature
   * timestamp token, commitment type and signer location are recorded as unsigned attributes. Each
   * is added only if its extractor finds it, and a null or empty list adds nothing.
   */
  private void addAttributesToSignatureInformation(
          SignatureInformation signatureInformation, 
          List<Attribute> listOfAttributes) 
                  throws DigitalSignatureException{
   
    Date                             signingTime;
    Buffer                           signatureTimestampingToken;
    SigningTimeAttributeInformation  signingTimeInfo;
    MessageDigestAttributeInformation mdAttribInfo;
 
      
    // The wrapper is created with a null signer info and used only for its extract methods, which
    // work on the list passed to them.
    CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(null);
    try {
      if(listOfAttributes!=null && listOfAttributes.size()>0){
        //Message Digest
        //=====================================================================
        Buffer messageDigest = cmsSignerInfoSignature.extractMessageDigestFromAttributes(listOfAttributes);
        if(messageDigest!=null){
          try {
            mdAttribInfo = new MessageDigestAttributeInformation(messageDigest);
            signatureInformation.addSignedAttribute(mdAttribInfo);
          } catch (HexException ex) {
            Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
            throw new DigitalSignatureException(ex);
          }
        }
            
            
            //Signing Time
            //=====================================================================
            signingTime = cmsSignerInfoSignature.extractSigningTimeFromAttributes(listOfAttributes);
            if(signingTime!=null){
              signingTimeInfo = new SigningTimeAttributeInformation(signingTime);
              signatureInformation.addSignedAttribute(signingTimeInfo);
            }
            
            
            //Content Type
            //=====================================================================
            String contentType = cmsSignerInfoSignature.extractContentTypeFromAttributes(listOfAttributes);
            if(contentType!=null){
              ContentTypeAttributeInformation contentTypeInfo = new ContentTypeAttributeInformation(contentType);
              signatureInformation.addSignedAttribute(contentTypeInfo);
            }
            
            
            //Signature Policy Identifier
            //=====================================================================
            SignaturePolicyIdentifier signaturePolicyIdentifier = cmsSignerInfoSignature.extractSignaturePolicyIdFromAttributes(listOfAttributes);
            if(signaturePolicyIdentifier!=null){
              ETSISignaturePolicyOidAttributeInformation sigPolicyOidAttribInfo = new ETSISignaturePolicyOidAttributeInformation(signaturePolicyIdentifier);
              signatureInformation.addSignedAttribute(sigPolicyOidAttribInfo);
            }
           
            
            //Signature Timestamped Token
            //=====================================================================
            signatureTimestampingToken = cmsSignerInfoSignature.extractSignatureTimestampingFromAttributes(listOfAttributes);
            if(signatureTimestampingToken!=null){
              SignatureTimestampingTokenAttributeInformation signatureTimestampingTokenAttributeInformation = new SignatureTimestampingTokenAttributeInformation(signatureTimestampingToken);
              signatureInformation.addUnsignedAttribute(signatureTimestampingTokenAttributeInformation);
            }


            //Commitment Type
            //=====================================================================
            CommitmentType commitmentType = cmsSignerInfoSignature.extractCommitmentTypeFromAttributes(listOfAttributes);
            if(commitmentType!=null){
              CommitmentTypeAttributeInformation commitmentTypeAttributeInformation = new CommitmentTypeAttributeInformation(commitmentType);
              signatureInformation.addUnsignedAttribute(commitmentTypeAttributeInformation);
            }
            
            
            
            //Signer Location
            //=====================================================================
            SignerLocation signerLocation = cmsSignerInfoSignature.extractSignerLocationFromAttributes(listOfAttributes);
            if(signerLocation!=null){
              SignerLocationAttributeInformation signerLocationAttributeInformation = new SignerLocationAttributeInformation(signerLocation);
              signatureInformation.addUnsignedAttribute(signerLocationAttributeInformation);
            }
            
            
            
      }
    } catch (CMSException ex) {
      throw new DigitalSignatureException(ex);
    }
    
  }
  
  
  /**
   * Turns every certificate recorded in cmsInfo into a CertificateChoice, keeping the order.
   * counterSign and the public requestSignatureByTSA use this to carry the document's certificates
   * into their output.
   */
  private List<CertificateChoice> extractListOfCertificateChoicesFromCMS(
          CMSInfo cmsInfo){  
    List<CertificateChoice> listOfCertificateChoices = new ArrayList<CertificateChoice>();
    List<CertificateInformation>   listOfCertificateInformations = cmsInfo.getListOfCertificates();
    for (CertificateInformation certificateInformation : listOfCertificateInformations) {
      listOfCertificateChoices.add(new CertificateChoice(certificateInformation.getCertificate()));
    }
    return listOfCertificateChoices;
  }
  
  
  
  /**
   * Returns a new list holding every original choice, followed by certificateChoice unless a
   * choice with the same certificate thumbprint is already present. The original list is not
   * changed, so callers must use the returned list.
   */
  private List<CertificateChoice> addToListOfCertificateChoices(
          List<CertificateChoice> listOfCertificateChoicesOriginal,
          CertificateChoice       certificateChoice) 
          throws DigitalSignatureException{
    List<CertificateChoice> listOfCertificateChoices = new ArrayList<CertificateChoice>();
    try {
      boolean found = false;
      for (CertificateChoice certificateChoiceFromOriginal : listOfCertificateChoicesOriginal) {
        // A choice without a certificate never matches, so it is always appended.
        if(certificateChoice.getCertificate()!=null){
          Buffer thumb = new Buffer (X509CertificateUtil.getThumbprint(certificateChoice.getCertificate ()));
          Buffer thumbToCompare = new Buffer (X509CertificateUtil.getThumbprint(certificateChoiceFromOriginal.getCertificate()));
          if(thumb.equals(thumbToCompare)){
            found = true;
          }
        }
        listOfCertificateChoices.add(certificateChoiceFromOriginal);
      }
      if(!found){
        listOfCertificateChoices.add(certificateChoice);
      }
      return listOfCertificateChoices;
    } catch (X509CertificateHandlerException ex) {
      Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
      throw new DigitalSignatureException(ex);
    }
  }  
  
  
  

  /**
   * Adds each non-null CRL through the single-CRL merge, chaining the returned lists. With no
   * CRLs, the input list object itself comes back; otherwise a new list is returned.
   */
  private List<RevocationChoice> addToListOfRevocationChoices(
          List<RevocationChoice>  listOfRevocationChoices,
          Collection<X509CRL>     listOfCRLs){
    List<RevocationChoice> listOfRevocationChoiceToRet = listOfRevocationChoices;
    Iterator<X509CRL> it = listOfCRLs.iterator();
    
    while(it.hasNext()){
      X509CRL crl = it.next();
      if(crl!=null){
        listOfRevocationChoiceToRet = addToListOfRevocationChoices(listOfRevocationChoiceToRet, new RevocationChoice(crl));
      }
    }

    return listOfRevocationChoiceToRet;
  }  
  
  /**
   * Keeps one CRL per issuer: a CRL whose issuer name equals that of one already in the list is
   * dropped, whatever its content. Example: with CRLs from issuers A and B present, a newer CRL
   * from A is not added, while one from C is appended as the third entry. The input list is
   * copied, not changed.
   */
  private List<RevocationChoice> addToListOfRevocationChoices(
          List<RevocationChoice>  listOfRevocationChoicesOriginal,
          RevocationChoice revocationChoice){
    List<RevocationChoice> listOfRevocationChoices = new ArrayList<RevocationChoice>();
    boolean found = false;
    for (RevocationChoice revocationChoiceFromOriginal : listOfRevocationChoicesOriginal) {
      if(revocationChoice.getCrl()!=null){
        X509CRL crl = revocationChoice.getCrl();
        X500DNHandler dnHandler = new X500DNHandler(crl.getIssuerX500Principal());
        
        X509CRL crlToCompare  = revocationChoiceFromOriginal.getCrl();
        
        X500DNHandler dnHandlerToCompare = new X500DNHandler(crlToCompare.getIssuerX500Principal());
        if(dnHandler.equals(dnHandlerToCompare)){
          found = true;
        }
      }
      listOfRevocationChoices.add(revocationChoiceFromOriginal);
    }
    if(!found){
      listOfRevocationChoices.add(revocationChoice);
    }
    return listOfRevocationChoices;
  }  

  
  
  /**
   * Keeps the order and skips revocation choices that carry no CRL.
   */
  private List<X509CRL> convertToCollOfCRLs(
          List<RevocationChoice> listOfRevocationChoices){
    List<X509CRL> collOfCRLs = new ArrayList<X509CRL>();
    RevocationChoice revChoice;
    X509CRL x509CRL;
    
    for(int i=0; i<listOfRevocationChoices.size(); i++){ 
      revChoice = listOfRevocationChoices.get(i);
      x509CRL = revChoice.getCrl();
      if(x509CRL!=null){
        collOfCRLs.add(x509CRL);
      }
    }
    return collOfCRLs;
  }

  /**
   * Builds the same XMLDSig structure as sign, up to the point of signing, and returns the
   * canonical SignedInfo, which is exactly what the signer's key has to sign. The bytes are stored
   * twice in the result, as the PKCS#1 input and as the signed attributes. Unlike sign, no
   * qualifying properties are added even with a policy; the policy only checks the digest method.
   */
  public DigitalSignatureSignSignerInfoResults prepareSignerInfoSignedAttributesToBeSigned(
          Buffer                        data,
          X509Certificate               userCertificate,
          ISignaturePolicy              signaturePolicy,
          String                        messageDigestInHex, 
          EnumCanonicalizationMethod    canonicalizationMethod, 
          EnumSignatureAlgMethod        signatureAlgMethod, 
          EnumDigestAlgMethod           digestAlgMethod, 
          EnumSignatureTransformMethod  signatureTransformMethod, 
          IErrorList                    errorList) 
                throws DigitalSignatureException{
    
    try {
      DigitalSignatureSignSignerInfoResults digitalSignatureSignSignerInfoResults = new DigitalSignatureSignSignerInfoResults();
      
      if(canonicalizationMethod==null){
        canonicalizationMethod = EnumCanonicalizationMethod.XMLDSIG_CANONICALIZATION_C14;
      }
      if(signatureAlgMethod==null){
        signatureAlgMethod = EnumSignatureAlgMethod.XMLDSIG_SIGNATURE_ALG_RSA_SHA1;
      }
      if(digestAlgMethod==null){
        digestAlgMethod = EnumDigestAlgMethod.XMLDSIG_DIGEST_ALG_SHA1;
      }
      if(signatureTransformMethod==null){
        signatureTransformMethod = EnumSignatureTransformMethod.XMLDSIG_TRANSFORM_METHOD_ENVELOPED;
      }

      Init.init();
      XMLDSigBuilder xmlDSigBuilder = new XMLDSigBuilder();
      xmlDSigBuilder.setCanonicalizationMethod(canonicalizationMethod.getDescription());
      xmlDSigBuilder.setSignatureMethodAlgorithm(signatureAlgMethod.getDescription());
      xmlDSigBuilder.setDocument(data);

      String algId = digestAlgMethod.getDescription();
      String oid = signatureAlgMethod.getDescription();
      // Same digest-method check against the policy as in sign, throwing code 4 when no entry
      // matches.
      if(signaturePolicy!=null){
        Collection<AlgAndLengthType> collOfAlgAndLength = signaturePolicy.getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.Signer);
        Iterator<AlgAndLengthType> itAlg = collOfAlgAndLength.iterator();
        boolean found = false;
        while(itAlg.hasNext()){
          AlgAndLengthType alg = itAlg.next();
          algId = alg.getAlgId();
          if(algId.equalsIgnoreCase(digestAlgMethod.getDescription())){
            found = true;
            break;
          }
        }
        if(!found){
          throw new SignaturePolicyException(
            4L,
            DigitalSignatureXMLDSign.class.getName(),
            "The hash algorithm is invalid to the policy"
          );
        }
      }
      // Same choice as in sign: null data with a non-empty hex digest puts the decoded digest into
      // the reference; anything else references the document.
      if(data==null && messageDigestInHex!=null && !messageDigestInHex.isEmpty()){
        byte[] messageDigest = Hex.decode(messageDigestInHex);
        xmlDSigBuilder.addSignatureReference(
                    signatureTransformMethod.getDescription(), 
                    digestAlgMethod.getDescription(),
                    messageDigest,
                    null,
                    null);
      }
      else{
        xmlDSigBuilder.addSignatureReference(
                    signatureTransformMethod.getDescription(), 
                    digestAlgMethod.getDescription(),
                    null,
                    null);
      }
      
      
      // Canonicalizing with the method the builder was configured with yields the bytes a verifier
      // hashes when checking SignatureValue.
      byte[] canonicalized = xmlDSigBuilder.extractSignerInfoNodeToBeSignedCanonicalized(canonicalizationMethod.getDescription());

      // Both fields hold the same canonical SignedInfo, so a caller can use either name for the
      // data to be signed.
      digitalSignatureSignSignerInfoResults.setPkcs1ToBeSigned(new Buffer(canonicalized));
      digitalSignatureSignSignerInfoResults.setSignedAttributes(new Buffer(canonicalized));
      

      return digitalSignatureSignSignerInfoResults;
    } catch (SignaturePolicyException ex) {
      Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
      throw new DigitalSignatureException(ex);
    } catch (XMLDSigBuilderException ex) {
      Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
      throw new DigitalSignatureException(ex);
    } catch (HexException ex) {
      Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
      throw new DigitalSignatureException(ex);
    }
  }
  
  
  
  /**
   * Signs a prepared buffer with the private key the repository manager holds for userCertificate,
   * using the signatureAlg field, and returns the raw signature bytes. The manager's handler is
   * loaded on first use, and its certificates are loaded if it is not initialized. A certificate
   * not in the repository adds CERTIFICATE_NOT_FOUND_ERROR and returns null.
   */
  public byte[] signSignedAttributes(
                           Buffer          signedAttributesToBeSigned,
                           X509Certificate userCertificate,
                           IErrorList      errorList
                           ) throws DigitalSignatureException{
    
    if(callbackhandler!=null){
      callbackhandler.setOperation(IDigitalSignatureCallbackHandler.OP_SIGN_CMS);
      callbackhandler.setProcessMax(3);
      callbackhandler.setProcessMin(1);
      callbackhandler.start();
    }
    
    try {
      
      
      // The handler is asked for afresh at each step, so this method always works on the manager's
      // current handler.
      if(CertificateReposMng.getInstance().getCertificateReposHandler()==null){
        CertificateReposMng.getInstance().load();
      }

      if(!CertificateReposMng.getInstance().getCertificateReposHandler().isInitialized()){
        CertificateReposMng.getInstance().getCertificateReposHandler().loadAllCerts();
      }
      
      ICertificateReposHandler certReposHandler = CertificateReposMng.getInstance().getCertificateReposHandler();
      
        //Retrieve alias for my certificate
        String aliasForMyCert = certReposHandler.retrieveAliasFromCertificate(userCertificate);
        if(aliasForMyCert==null || aliasForMyCert.length()==0){
          errorList.addError(
            CERTIFICATE_NOT_FOUND_ERROR, 
            "Certificate not found in the Certificate Repository",
            "Choose another Certificate or check the repository",
            getClass().getCanonicalName()
          );
          return null;
        }
        
        
        //Setting the phase
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_GET_MY_CERT_FROM_REPOS);
          callbackhandler.addProcessCounter();
        }

        //Retrive certificate
        Certificate cert = certReposHandler.getMyCertificate(aliasForMyCert);
        if(cert==null){
          errorList.addError(
            CERTIFICATE_NOT_FOUND_ERROR, 
            "Certificate not found in the Certificate Repository",
            "Choose another Certificate or check the repository",
            getClass().getCanonicalName());
          return null;
        }
        
        
        //Setting the phase
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_GET_PRIVATE_KEY_FROM_REPOS);
          callbackhandler.addProcessCounter();
        }

        //Retrive private key
        PrivateKey privateKey = certReposHandler.getPrivateKey(aliasForMyCert, "".toCharArray());
        
        // signatureAlg (SHA1WithRSA unless changed) must agree with the signature method declared
        // in the SignedInfo, or the resulting value will not verify against it.
        return sign(
                                 signedAttributesToBeSigned.get(), 
                                 privateKey, 
                    errorList);
    } catch (CertificateReposMngException ex) {
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } catch (CertificateReposHandlerException ex) {
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } finally {
      if(callbackhandler!=null){
        callbackhandler.stop();
      }
    }
  }
  
  
  public DigitalSignatureEncodeSignerInfoResults encodeSignerInfoFromSignedAttributes(
          Buffer                          data,
          Buffer                          signature, 
          Buffer                          signedAttributes,
          X509Certificate                 userCertificate,
          EnumCanonicalizationMethod      canonicalizationMethod, 
          EnumSignatureAlgMethod          signatureAlgMethod, 
          EnumDigestAlgMethod             digestAlgMethod, 
          EnumSignatureTransformMethod    signatureTransformMethod, 
          IErrorList                      errorList
          ) throws DigitalSignatureException{
    
    try {
      return new DigitalSignatureEncodeSignerInfoResults();
    } catch (Exception ex) {
      Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
      throw new DigitalSignatureException(ex);
    } 
  }
    
   
  /**
   * Assembles an XML signature from a signature computed elsewhere. The string form of
   * signedInfo's encoded content becomes the reference, signedInfo's signature bytes become
   * SignatureValue and userCertificate goes into KeyInfo; then the document is encoded. The chain
   * is looked up as well and, if no path can be built, stays the user certificate alone.
   */
  public Buffer encodeSignedData( 
          Buffer                   data,
          SignerInfo                signedInfo,
          X509Certificate           userCertificate,
          ISignaturePolicy          signaturePolicy,
          boolean                   isToBeTimestamped,
          TSAProtocol               tsaProtocol,
          String                    tsaPolicyOid,
          CommitmentType            commitmentType,
          SignerLocation            signerLocation,
          ICertificateReposHandler certReposHandler,
          
          EnumCanonicalizationMethod  canonicalizationMethod, 
          EnumSignatureAlgMethod      signatureAlgMethod, 
          EnumDigestAlgMethod         digestAlgMethod, 
          EnumSignatureTransformMethod signatureTransformMethod, 
          IErrorList errorList) throws DigitalSignatureException{
    
    
    
    if(callbackhandler!=null){
      callbackhandler.setOperation(IDigitalSignatureCallbackHandler.OP_SIGN_CMS);
      callbackhandler.setProcessMax(8);
      callbackhandler.setProcessMin(1);
      callbackhandler.start();
    }
    
    try {

      if(canonicalizationMethod==null){
        canonicalizationMethod = EnumCanonicalizationMethod.XMLDSIG_CANONICALIZATION_C14;
      }
      if(signatureAlgMethod==null){
        signatureAlgMethod = EnumSignatureAlgMethod.XMLDSIG_SIGNATURE_ALG_RSA_SHA1;
      }
      if(digestAlgMethod==null){
        digestAlgMethod = EnumDigestAlgMethod.XMLDSIG_DIGEST_ALG_SHA1;
      }
      if(signatureTransformMethod==null){
        signatureTransformMethod = EnumSignatureTransformMethod.XMLDSIG_TRANSFORM_METHOD_ENVELOPED;
      }

      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_INIT_CERT_REPOS);
        callbackhandler.addProcessCounter();
      }
      
      //Retrieve certificate chain
      Collection collOfCerts = Collections.synchronizedCollection(new ArrayList());  
      // Starts with the user certificate alone. A successfully built path replaces it, while a
      // failed build is only logged and leaves this single entry.
      collOfCerts.add(userCertificate);
      
      // Both branches do the same path build and differ only in where the handler comes from. The
      // handler from the manager is not told to load its certificates here.
      if(certReposHandler==null){
        
        certReposHandler = CertificateReposMng.getInstance().getCertificateReposHandler();
        if(certReposHandler==null){
          certReposHandler = CertificateReposMng.getInstance().load();
        }
        
        List<X509Certificate> listOfCerts = new ArrayList<X509Certificate>();
        // The candidates for the path build are every CA certificate of the handler plus the user
        // certificate itself.
        listOfCerts.addAll((Collection<? extends X509Certificate>)certReposHandler.getCACertificates());
        listOfCerts.add(userCertificate);
        
        
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_RETRIEVE_CERT_PATH_FROM_REPOS);
          callbackhandler.addProcessCounter();
        }
        
        try {
          //Build cert path sorted (use this way always)
          collOfCerts = X509CertificateUtil.buildCertPath(listOfCerts, userCertificate).getCertificates();
        } catch (X509CertificateHandlerException e) {
          Logger.getLogger(getClass()).error(e);
        }
      }
      else{

        List<X509Certificate> listOfCerts = new ArrayList<X509Certificate>();
        listOfCerts.addAll((Collection<? extends X509Certificate>)certReposHandler.getCACertificates());
        listOfCerts.add(userCertificate);
        
        //Setting the phase
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_RETRIEVE_CERT_PATH_FROM_REPOS);
          callbackhandler.addProcessCounter();
        }
        
        try {
          //Build cert path sorted (use this way always)
          collOfCerts = X509CertificateUtil.buildCertPath(listOfCerts, userCertificate).getCertificates();
        } catch (X509CertificateHandlerException e) {
          Logger.getLogger(getClass()).error(e);
        }
      }
      

      
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_BUILD_CMS_SIGNER_INFO);
        callbackhandler.addProcessCounter();
      }

      Init.init();
      XMLDSigBuilder xmlDSigBuilder = new XMLDSigBuilder();
      xmlDSigBuilder.setCanonicalizationMethod(canonicalizationMethod.getDescription());
      xmlDSigBuilder.setSignatureMethodAlgorithm(signatureAlgMethod.getDescription());
      xmlDSigBuilder.setDocument(data);

      String algId = digestAlgMethod.getDescription();
      String oid = signatureAlgMethod.getDescription();
      // Same digest-method check against the policy as in sign.
      if(signaturePolicy!=null){
        Collection<AlgAndLengthType> collOfAlgAndLength = signaturePolicy.getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.Signer);
        Iterator<AlgAndLengthType> itAlg = collOfAlgAndLength.iterator();
        boolean found = false;
        while(itAlg.hasNext()){
          AlgAndLengthType alg = itAlg.next();
          algId = alg.getAlgId();
          if(algId.equalsIgnoreCase(digestAlgMethod.getDescription())){
            found = true;
            break;
          }
        }
        if(!found){
          throw new SignaturePolicyException(
            4L,
            DigitalSignatureXMLDSign.class.getName(),
            "The hash algorithm is invalid to the policy"
          );
        }
      }
      
      
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_SIGN_DATA);
        callbackhandler.addProcessCounter();
      }
      
      try {
        // Evaluated as in sign. A policy error while asking is reported and rethrown.
        if(signaturePolicy!=null){
          if(signaturePolicy.isMandatedAttributeETSISignatureTimeStampInCommonRules(
                  MandatedAttributeType.Unsigned, 
                  SignerAndVerifierType.SignerAndVerifier)){
            isToBeTimestamped = true;
          }
        }
      } catch (SignaturePolicyException ex) {
          Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
          if(callbackhandler!=null){
            callbackhandler.stopWithError(ex.getLocalizedMessage());
          }
          throw new DigitalSignatureException(ex);
        }
      
      //Setting the phase
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_TO_CMS_SIGNER_INFOS);
        callbackhandler.addProcessCounter();
      }

      // The string form of the encoded SignedInfo is handed to the builder as the reference. The
      // SignatureValue set below must have been computed over that same content.
      xmlDSigBuilder.addSignatureReference(signedInfo.getSignInfoEncoded().getAsString());

      List<CertificateChoice>                 listOfCertificateChoices          = new ArrayList<CertificateChoice>();
      Iterator it = collOfCerts.iterator();
      while(it.hasNext()){
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_CERTIFICATE_TO_CMS);
        }
        Certificate certificate = (Certificate)it.next();
        listOfCertificateChoices.add(new CertificateChoice(certificate));
       }
      // As in sign, only the signer's own certificate is written to KeyInfo, where verify looks
      // for it.
      xmlDSigBuilder.addX509CertificateInX509Data(userCertificate.getEncoded());
      // The signature bytes are inserted as they are; nothing here checks them against the key or
      // the certificate.
      xmlDSigBuilder.setSignatureValue(signedInfo.getSignature().get());
      
      
      List<RevocationChoice> listOfRevocationChoices = new ArrayList<RevocationChoice>();
      
      boolean validateForSigner = true;
      if(authenticationPolicy!=null){
        validateForSigner = authenticationPolicy.isValidateAtSignatureProcessAgainstETSISignaturePolicy();
      }
      
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ENCODE_SIGNED_DATA);
        callbackhandler.addProcessCounter();
      }
      
      CMS cms = new CMS();

      boolean isAttached = true;
      if(data==null){
        isAttached = false;
      }
      
      Logger.getLogger(getClass()).info("before encodeSignedData");
      // With data, its bytes are passed to encode; for a detached signature null is passed.
      byte[] ret = xmlDSigBuilder.encode(data==null ? null : data.get());
      Buffer result = new Buffer(ret);
      System.out.println(result.getAsString());
      Logger.getLogger(getClass()).info("after encodeSignedData");
      return result;
    } catch (CertificateReposMngException ex) {
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } catch (CertificateReposHandlerException ex) {
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } catch (SignaturePolicyException ex) {
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } catch (XMLDSigBuilderException ex) {
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } catch (CertificateEncodingException ex) {
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } finally {
      if(callbackhandler!=null){
        callbackhandler.stop();
      }
    }
    
  }

  
  /**
   * Appends the certificate to the list in place unless one with the same thumbprint is already
   * there. Unlike addToListOfCertificateChoices, it changes the given list and returns nothing.
   */
  private void addToListOfCertificates(List<Certificate> listOfCertificates, Certificate  certificate)
          throws DigitalSignatureException{
    try {
      boolean found = false;
      for (Certificate certificateFound : listOfCertificates) {
        Buffer thumb = new Buffer(X509CertificateUtil.getThumbprint(certificateFound));
        Buffer thumbToCompare = new Buffer(X509CertificateUtil.getThumbprint(certificate));
        if(thumb.equals(thumbToCompare)){
          found = true;
        }
      }
      if(!found){
        listOfCertificates.add(certificate);
      }
    } catch (X509CertificateHandlerException ex) {
      Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
      throw new DigitalSignatureException(ex);
    }
  }
  
  
  
  /**
   * Encodes a co-signature whose signer info was signed elsewhere. dataAlreadySigned is verified
   * into a fresh CMSInfo. signerInfo's algorithms are set from the policy or from the instance
   * fields, and the signer info may get a signature timestamp and is checked against the policy.
   * The existing signers are carried over only if their message digests equal the new one. The
   * result is CMS SignedData with the new signer first, attached when the verified document held
   * data.
   */
  public Buffer encodeCoSignedData(
          Buffer                      data,
          SignerInfo                  signerInfo,
          X509Certificate             userCertificate,
          ISignaturePolicy            signaturePolicy,
          boolean                     isToBeTimestamped,
          TSAProtocol                 tsaProtocol,
          String                      tsaPolicyOid,
          CommitmentType              commitmentType,
          SignerLocation              signerLocation,
          ICertificateReposHandler    certReposHandler,
          Buffer                      dataAlreadySigned,
          IErrorList                  errorList) throws DigitalSignatureException{
    
    
    //Begin verify and retrieve informations from CMSInfo and the CMS
    CMSInfo cmsInfoAlreadySigned = new CMSInfo();
    boolean enforceCheckDetached = false;
    Buffer  detachedHash          = null;
    if(!verify(certReposHandler, dataAlreadySigned, cmsInfoAlreadySigned, null, enforceCheckDetached, detachedHash, errorList)){
      //A failed verification of the signed data stops the co-signature
      Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.ERROR, "verify retornou ERRO = " + errorList.getErrorsAsString());
      // A failed verification aborts only when there was a document to verify. With
      // dataAlreadySigned null, the method goes on and returns null later, before encoding.
      if(dataAlreadySigned!=null){
        throw new DigitalSignatureException(
                SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION, 
                getClass().getCanonicalName(), 
                errorList.getErrorsAsString());
      }
    }
    
    if(callbackhandler!=null){
      callbackhandler.setOperation(IDigitalSignatureCallbackHandler.OP_SIGN_CMS);
      callbackhandler.setProcessMax(8);
      callbackhandler.setProcessMin(1);
      callbackhandler.start();
    }
    
    try {

      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_INIT_CERT_REPOS);
        callbackhandler.addProcessCounter();
      }
      
      //Retrieve certificate chain
      Collection collOfCerts = Collections.synchronizedCollection(new ArrayList());       
      // Same chain lookup as encodeSignedData: the sorted path from CA certificates, or the user
      // certificate alone.
      collOfCerts.add(userCertificate);
      
      if(certReposHandler==null){
        
        certReposHandler = CertificateReposMng.getInstance().getCertificateReposHandler();
        if(certReposHandler==null){
          certReposHandler = CertificateReposMng.getInstance().load();
        }
        
        List<X509Certificate> listOfCerts = new ArrayList<X509Certificate>();
        listOfCerts.addAll((Collection<? extends X509Certificate>)certReposHandler.getCACertificates());
        listOfCerts.add(userCertificate);
        
        
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_RETRIEVE_CERT_PATH_FROM_REPOS);
          callbackhandler.addProcessCounter();
        }
        
        try {
          //Build cert path sorted (use this way always)
          collOfCerts = X509CertificateUtil.buildCertPath(listOfCerts, userCertificate).getCertificates();
        } catch (X509CertificateHandlerException e) {
          Logger.getLogger(getClass()).error(e);
        }
      }
      else{

        List<X509Certificate> listOfCerts = new ArrayList<X509Certificate>();
        listOfCerts.addAll((Collection<? extends X509Certificate>)certReposHandler.getCACertificates());
        listOfCerts.add(userCertificate);
        
        //Setting the phase
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_RETRIEVE_CERT_PATH_FROM_REPOS);
          callbackhandler.addProcessCounter();
        }
        
        try {
          //Build cert path sorted (use this way always)
          collOfCerts = X509CertificateUtil.buildCertPath(listOfCerts, userCertificate).getCertificates();
        } catch (X509CertificateHandlerException e) {
          Logger.getLogger(getClass()).error(e);
        }
      }
      
      
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_BUILD_CMS_SIGNER_INFO);
        callbackhandler.addProcessCounter();
      }

      List<SignerInfo>        listOfSignerInfos   = new ArrayList<SignerInfo>();
      
      // Same policy selection as in cosign, but it writes into the caller's signerInfo, replacing
      // the algorithms it carried.
      if(signaturePolicy!=null){
        Collection<AlgAndLengthType> collOfAlgAndLength = signaturePolicy.getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.Signer);
        Iterator<AlgAndLengthType> itAlg = collOfAlgAndLength.iterator();
        boolean found = false;
        while(itAlg.hasNext()){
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
          throw new SignaturePolicyException(
            4L,
            DigitalSignatureXMLDSign.class.getName(),
            "The hash algorithm is invalid to the policy"
          );
        }
      }
      else{
        // Without a policy, both identifiers come from the instance fields, messageDigestAlg and
        // asymmetricAlg, converted from their Java names.
        signerInfo.setDigestAlgorithm(new AlgorithmIdentifier(AlgorithmUtil.convertFromJavaHashAlgorithm(messageDigestAlg)));
        signerInfo.setSignatureAlgorithm(new AlgorithmIdentifier(AlgorithmUtil.convertFromJavaAsymKeyAlgorithm(asymmetricAlg)));
      }


      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_SIGN_DATA);
        callbackhandler.addProcessCounter();
      }

      
      CMSSignerInfoSignature cmsSignerInfoSignature = new CMSSignerInfoSignature(signerInfo);
      // The new signer's message-digest attribute is read once here and becomes the value every
      // existing signer must match further down.
      Buffer signerInfoMessageDigest = cmsSignerInfoSignature.extractMessageDigestFromAttributes(signerInfo.getSignedAttributes());
  
      
      if(signaturePolicy!=null){
      try {
        if(signaturePolicy.isMandatedAttributeETSISignatureTimeStampInCommonRules(
                MandatedAttributeType.Unsigned, 
                SignerAndVerifierType.SignerAndVerifier)){
          isToBeTimestamped = true;
        }
      } catch (SignaturePolicyException ex) {
          Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
          if(callbackhandler!=null){
            callbackhandler.stopWithError(ex.getLocalizedMessage());
          }
          throw new DigitalSignatureException(ex);
        }
      }
      
      if(isToBeTimestamped){

        Logger.getLogger(getClass()).info("isToBeTimestamped TRUE");
        //Setting the phase
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_TIMESTAMPING_SIGNATURE);
        }

        Logger.getLogger(getClass()).info("isToBeTimestamped TRUE - before send to TSA");
        // Timestamps the signature value already present in signerInfo. requestSignatureByTSA
        // stores the TST info there, and the TSA path build below depends on it.
        Buffer tst = requestSignatureByTSA(
                                      signerInfo,
                                      signerInfo.getSignature(), 
                                      AlgorithmUtil.convertFromJavaHashAlgorithm(messageDigestAlg), 
                                      tsaPolicyOid, 
                                      tsaProtocol, 
                                      errorList);
        Logger.getLogger(getClass()).info("isToBeTimestamped TRUE - after send to TSA");
        if(tst==null){
          if(callbackhandler!=null){
            callbackhandler.stopWithError(errorList.getErrorsAsString());
          }
          Logger.getLogger(getClass()).error(errorList.getErrorsAsString());
          return null;
        }
        
        //Setting the phase
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_TIMESTAMPING_TOKEN_IN_SIGNERINFO);
        }

        cmsSignerInfoSignature.addSignatureTimestampingToken(tst);
        Logger.getLogger(getClass()).info("isToBeTimestamped TRUE - after add to CMS");
      }
      

      //Setting the phase
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_TO_CMS_SIGNER_INFOS);
        callbackhandler.addProcessCounter();
      }

      // The new signer is the first entry; the existing signers are appended after it further
      // down.
      listOfSignerInfos.add(signerInfo);


      
      List<CertificateChoice>                 listOfCertificateChoices          = new ArrayList<CertificateChoice>();
      Iterator it = collOfCerts.iterator();
      while(it.hasNext()){
        if(callbackhandler!=null){
          callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ADD_CERTIFICATE_TO_CMS);
        }
        Certificate certificate = (Certificate)it.next();
        listOfCertificateChoices.add(new CertificateChoice(certificate));
       }
      
      
      List<RevocationChoice> listOfRevocationChoices = new ArrayList<RevocationChoice>();
      
      boolean validateForSigner = true;
      if(authenticationPolicy!=null){
        validateForSigner = authenticationPolicy.isValidateAtSignatureProcessAgainstETSISignaturePolicy();
      }
      if(signaturePolicy!=null){
        
        
        
        // Here CRLs are gathered only when the signer is also going to be validated, unlike
        // cosign.
        if(validateForSigner){
          try {
            Logger.getLogger(getClass()).info("with signaturePolicy");
            if(
                signaturePolicy.getCACertRevocationRequirementsForCAInCommonRules()==EnuRevReqType.CLRCHECK ||
                signaturePolicy.getCACertRevocationRequirementsForCAInCommonRules()==EnuRevReqType.EITHERCHECK ||

                signaturePolicy.isMandatedAttributeETSIAttrRevocationRefsInCommonRules(
                    MandatedAttributeType.Unsigned,
                        SignerAndVerifierType.SignerAndVerifier) ||  

                signaturePolicy.isMandatedAttributeETSIRevocationValuesInCommonRules(
                    MandatedAttributeType.Unsigned,
                        SignerAndVerifierType.SignerAndVerifier) ||

                signaturePolicy.isMandatedAttributeETSICertCRLTimestampInCommonRules(
                    MandatedAttributeType.Unsigned,
                        SignerAndVerifierType.SignerAndVerifier) ||

                signaturePolicy.isMandatedAttributeETSIArchiveTimestampInCommonRules(
                    MandatedAttributeType.Unsigned,
                        SignerAndVerifierType.SignerAndVerifier) ||

                signaturePolicy.isMandatedAttributeETSIEscTimeStampInCommonRules(
                    MandatedAttributeType.Unsigned,
                        SignerAndVerifierType.SignerAndVerifier)
                ){
              if(CRLCacheMng.getInstance().isInitialized()){
                List<X509Certificate> listOfCertificates = new ArrayList<X509Certificate>();
                Iterator<CertificateChoice> itCertificateChoices = listOfCertificateChoices.iterator();
                while(itCertificateChoices.hasNext()){
                  CertificateChoice certChoice = itCertificateChoices.next();
                  X509Certificate x509Cert = (X509Certificate)certChoice.getCertificate();
                  if(x509Cert!=null){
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
            Logger.getLogger(DigitalSignatureXMLDSign.class.getName()).log(Level.FATAL, null, ex);
            if(callbackhandler!=null){
              callbackhandler.stopWithError("Error while collecting the CRLs for Revocation Choices");
            }
            throw new DigitalSignatureException(ex);
          }
        }
        
        //=======================================================================
        // Validate according to Signature Policy
        //=======================================================================
        try {
          // After processing the signer info, validation works on copies of the lists, so the
          // certificate and revocation lists that get encoded stay without the TSA additions.
          SignaturePolicyCAdESValidator signaturePolicyCAdESValidator = new SignaturePolicyCAdESValidator(
                  new CallbackForTimestampingReEncodeProcess(), 
                  collOfCerts);
          signaturePolicyCAdESValidator.processForSignerAfterSignature(
                  signerInfo, 
                  listOfCertificateChoices, 
                  listOfRevocationChoices, 
                  (ISignaturePolicyCAdES)signaturePolicy, 
                  tsaProtocol,
                  errorList);
          
          if(validateForSigner){
            List<CertificateChoice> listOfCertificateChoicesForValidate = new ArrayList<CertificateChoice>();
            listOfCertificateChoicesForValidate.addAll(listOfCertificateChoices);
            List<RevocationChoice> listOfRevocationChoicesForValidate = new ArrayList<RevocationChoice>();
            listOfRevocationChoicesForValidate.addAll(listOfRevocationChoices);
            
            //Adding the TST certificates to the list  of CertificateChoice
            if(isToBeTimestamped){
              try {
                //Without a TSA repository given, the one of the repository manager is taken
                if(certificateReposHandlerForTSA==null){
                  // The handler found here stays in the field, so later calls on this instance
                  // reuse it instead of asking the manager again.
                  certificateReposHandlerForTSA = CertificateReposMng.getInstance().getCertificateReposHandler();
                  if(certificateReposHandlerForTSA==null){
                    certificateReposHandlerForTSA = CertificateReposMng.getInstance().load();
                  }
                }
                if(!certificateReposHandlerForTSA.isInitialized()){
                  certificateReposHandlerForTSA.loadAllCerts();
                }
                // The TSA path is built from the TSA repository's CA certificates, with the TSA
                // signer certificate from the stored TST info added as the leaf.
                List<X509Certificate> tsaCACerts = (List)certificateReposHandlerForTSA.getCACertificates();
                //The TSA CA must include the TSA leaf certificate
                tsaCACerts.add(signerInfo.getTSTInfo().getSignerInfo().getSignerIdentifier().getSignerCertificate());
                CertPath certPath = X509CertificateUtil.buildCertPath(
                          tsaCACerts, 
                          signerInfo.getTSTInfo().getSignerInfo().getSignerIdentifier().getSignerCertificate()
                          );
                List<? extends Certificate> certs = certPath.getCertificates();
                if(certs!=null){

                  for (Certificate tsaCert : certs) {
                    listOfCertificateChoicesForValidate.add(new CertificateChoice(tsaCert));
                  }

                  // The CRL cache is queried for the TSA path without first checking that it is
                  // initialized, unlike the other CRL lookups of this class.
                  Collection<X509CRL> listOfCRLs = (Collection<X509CRL>) CRLCacheMng.getInstance().retrieveListOfCRLs(certs);
                  listOfRevocationChoicesForValidate = 
                          addToListOfRevocationChoices(
                            listOfRevocationChoicesForValidate, 
                            listOfCRLs
                            );
                }
                // The TST info also receives the extended certificate list, including the TSA
                // path.
                signerInfo.getTSTInfo().setListOfCertificateChoices(listOfCertificateChoicesForValidate);
              } catch (CertificateReposHandlerException ex) {
                Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                throw new DigitalSignatureException(ex);
              } catch (X509CertificateHandlerException ex) {
                Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
                throw new DigitalSignatureException(ex);
              }
            }

            // The signer is validated with the lists extended by the TSA path and its CRLs. A
            // failure throws with the errorList text after stopWithError.
            if(!signaturePolicyCAdESValidator.validateForSigner(
                    signerInfo, 
                    listOfCertificateChoicesForValidate, 
                    listOfRevocationChoicesForValidate, 
                    (ISignaturePolicyCAdES)signaturePolicy, 
                    errorList)){
              if(callbackhandler!=null){
                callbackhandler.stopWithError("Error while validating the CMS against the Signature Policy\n" + errorList.getErrorsAsString());
              }
              throw new DigitalSignatureException(
                      SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION, 
                      this.getClass().getCanonicalName(), 
                      errorList.getErrorsAsString());
            }
          }
        } catch (SignaturePolicyException ex) {
          if(callbackhandler!=null){
            callbackhandler.stopWithError(ex.getLocalizedMessage());
          }
          throw new DigitalSignatureException(
                  SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION, 
                  this.getClass().getCanonicalName(), 
                  "Error while validating the CMS against the Signature Policy");
        }
      }
      
      
      //Setting the phase
      if(callbackhandler!=null){
        callbackhandler.setPhase(IDigitalSignatureCallbackHandler.PHASE_ENCODE_SIGNED_DATA);
        callbackhandler.addProcessCounter();
      }
      
      CMS cms = new CMS();
      
      List<SignatureInformation> listOfSignerInformations = null;
      SignatureInformation signatureInformation;
      SignerInfo                          signerInfoLocal;
            
            
      // A missing dataAlreadySigned ends the method with null after the signer info has been
      // prepared, and this is reported to the callback.
      if(dataAlreadySigned == null){
        Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, "Pacote assinado nao passado");
        if(callbackhandler!=null){
          callbackhandler.stopWithError("Pacote assinado nao passado");
        }
        return null;
      }
      else{
        try {
          listOfSignerInformations = cmsInfoAlreadySigned.getListOfSignatureInformation();
          // Each existing signer is carried over as its encoded signer info. Its message digest
          // must equal the new signer's; otherwise CMSException 19 is thrown and the catch below
          // wraps it as DigitalSignatureException. Example: two existing signers over the same
          // document pass, while one over a different document stops the whole co-signature.
          for (Iterator<SignatureInformation> iterator = listOfSignerInformations.iterator(); iterator.hasNext();) {
            signatureInformation = iterator.next();
            signerInfoLocal = new SignerInfo();
            signerInfoLocal.setDigestAlgorithm(new AlgorithmIdentifier(signatureInformation.getDigestAlgorithm()));
            signerInfoLocal.setSignInfoEncoded(signatureInformation.getSignerInfoEncoded());

            listOfSignerInfos.add(signerInfoLocal);
            
            CMSSignerInfoSignature  cmsSignerInfoSignatureLocal   = new CMSSignerInfoSignature(signatureInformation.getCmsSignerInfo());
            Buffer signerInfoMessageDigestLocal = cmsSignerInfoSignatureLocal.extractMessageDigestFromAttributes(signatureInformation.getCmsSignerInfo().getSignedAttributes());
            
            if(!signerInfoMessageDigest.equals(signerInfoMessageDigestLocal)){
              throw new CMSException(
                19L, 
                getClass().getCanonicalName(), 
                "The signature is invalid (message digest against hash)");
            }
          }  
        } catch (Exception e) {
          Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, e);
          if(callbackhandler!=null){
            callbackhandler.stopWithError(e.getLocalizedMessage());
          }
          throw new DigitalSignatureException(e);
        }
      }
      
      // The output is attached only when the verified document held data, and then it embeds that
      // data rather than the data parameter. Otherwise both are cleared and a detached structure
      // is encoded.
      boolean isAttached = true;
      Buffer dataCMS = cmsInfoAlreadySigned.getData();
      if(dataCMS!= null && dataCMS.size()>0){
        isAttached = true;
      }
      else{
        isAttached = false;
        data = null;
        dataCMS = null;
      }
      Logger.getLogger(getClass()).info("before encodeSignedData");
      // Encodes the new signer followed by the carried-over signers, with the chain certificates
      // and any CRLs gathered for the policy.
      Buffer result = cms.encodeSignedData(
              EnumCmsType.data, 
              dataCMS, 
              listOfSignerInfos, 
              listOfCertificateChoices, 
              listOfRevocationChoices, 
              isAttached
              );
      Logger.getLogger(getClass()).info("after encodeSignedData");
      
      return result;
    } catch (CertificateReposMngException ex) {
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } catch (CMSException ex) {
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } catch (CertificateReposHandlerException ex) {
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } catch (SignaturePolicyException ex) {
      Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
      if(callbackhandler!=null){
        callbackhandler.stopWithError(ex.getLocalizedMessage());
      }
      throw new DigitalSignatureException(ex);
    } finally {
      if(callbackhandler!=null){
        callbackhandler.stop();
      }
    }
    
  }
  
}
