package com.cs.sdk.security;
import com.cs.espolicy.ISignaturePolicy;
import com.cs.sdk.security.policy.AuthenticationPolicyDCInfo;
import com.cs.security.cms.entity.CommitmentType;
import com.cs.security.cms.entity.SignerLocation;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.security.tsp.TSAProtocol;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class DigitalSignature {

    public final static long SIGNATURE_EXCEPTION_EXCEPTION = 1;
    public final static long INVALID_KEY_EXCEPTION_EXCEPTION = 2;
    public final static long ALGORITHM_NOT_SUPPORTED_EXCEPTION = 3;
    public final static long DECODING_SIGNATURE_DIGEST_INFO_EXCEPTION = 4;
    public final static long INVALID_CMS_NO_SIGNATURE_FOUND_EXCEPTION = 5;
    public final static long CERTIFICATE_REPOS_NOT_INITIALIZED_EXCEPTION = 6;
    public final static long SIGNATURE_POLICY_VALIDATION_NOT_PASSED_EXCEPTION = 7;
    public final static long INVALID_KEY_EXCEPTION_EXCEPTION_ERROR = 1;
    public final static long ALGORITHM_NOT_SUPPORTED_EXCEPTION_ERROR = 2;
    public final static long SIGNATURE_VERIFICATION_EXCEPTION_ERROR = 3;
    public final static long NO_SUCH_PADDING_EXCEPTION_ERROR = 4;
    public final static long INVALID_SIGNATURE_ERROR = 5;
    public final static long CERTIFICATE_NOT_FOUND_ERROR = 6;
    public final static long SIGNATURE_POLICY_VALIDATION_NOT_PASSED_ERROR = 7;
    public final static long COUNTER_SIGN_VERIFY_ERROR = 8;
    public final static long INVALID_TIMESTAMPING_ERROR = 9;
    protected IDigitalSignatureCallbackHandler callbackhandler = null;
    protected AuthenticationPolicyDCInfo authenticationPolicy = null;
    protected ICertificateReposHandler certificateReposHandlerForTSA = null;
    protected String messageDigestAlg = "SHA-1";
    protected String signatureAlg = "SHA1WithRSA";
    protected String asymmetricAlg = "RSA";

    public DigitalSignature() {
    }

    public DigitalSignature(IDigitalSignatureCallbackHandler callbackhandler) {
        super();
        this.callbackhandler = callbackhandler;
    }

    public DigitalSignature(IDigitalSignatureCallbackHandler callbackhandler, ICertificateReposHandler certificateReposHandlerForTSA) {
        super();
        this.callbackhandler = callbackhandler;
        this.certificateReposHandlerForTSA = certificateReposHandlerForTSA;
    }

    public DigitalSignature(AuthenticationPolicyDCInfo authenticationPolicy, IDigitalSignatureCallbackHandler callbackhandler) {
        this.authenticationPolicy = authenticationPolicy;
        this.callbackhandler = callbackhandler;
    }

    public DigitalSignature(AuthenticationPolicyDCInfo authenticationPolicy, IDigitalSignatureCallbackHandler callbackhandler, ICertificateReposHandler certificateReposHandlerForTSA) {
        this.authenticationPolicy = authenticationPolicy;
        this.callbackhandler = callbackhandler;
        this.certificateReposHandlerForTSA = certificateReposHandlerForTSA;
    }

    public ICertificateReposHandler getCertificateReposHandlerForTSA() {
        return certificateReposHandlerForTSA;
    }

    public void setCertificateReposHandlerForTSA(ICertificateReposHandler certificateReposHandlerForTSA) {
        this.certificateReposHandlerForTSA = certificateReposHandlerForTSA;
    }

    public String getAsymmetricAlg() {
        return asymmetricAlg;
    }

    public void setAsymmetricAlg(String asymmetricAlg) {
        this.asymmetricAlg = asymmetricAlg;
    }

    public AuthenticationPolicyDCInfo getAuthenticationPolicy() {
        return authenticationPolicy;
    }

    public void setAuthenticationPolicy(AuthenticationPolicyDCInfo authenticationPolicy) {
        this.authenticationPolicy = authenticationPolicy;
    }

    public String getMessageDigestAlg() {
        return messageDigestAlg;
    }

    public void setMessageDigestAlg(String messageDigestAlg) {
        this.messageDigestAlg = messageDigestAlg;
    }

    public String getSignatureAlg() {
        return signatureAlg;
    }

    public void setSignatureAlg(String signatureAlg) {
        this.signatureAlg = signatureAlg;
    }

    public byte[] sign(byte[] data, PrivateKey privateKey, IErrorList errorList) throws DigitalSignatureException {
        return sign(data, privateKey, "SHA1WithRSA", errorList);
    }

    public byte[] sign(byte[] data, PrivateKey privateKey, String sigAlgName, IErrorList errorList) throws DigitalSignatureException {
        Signature sign = null;

        try {
            sign = Signature.getInstance(sigAlgName);
            sign.initSign(privateKey);
            sign.update(data);
            byte[] signature = sign.sign();
            return signature;
        } catch (SignatureException ex) {
            Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new DigitalSignatureException(SIGNATURE_EXCEPTION_EXCEPTION, this.getClass().getCanonicalName(), "Error while executing the signature.", ex);
        } catch (InvalidKeyException ex) {
            Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new DigitalSignatureException(INVALID_KEY_EXCEPTION_EXCEPTION, this.getClass().getCanonicalName(), "Error while executing the signature.", ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(DigitalSignature.class.getName()).log(Level.FATAL, null, ex);
            throw new DigitalSignatureException(ALGORITHM_NOT_SUPPORTED_EXCEPTION, this.getClass().getCanonicalName(), "The algorithm " + sigAlgName + " is not supported.", ex);
        }
    }

    public Buffer sign(Buffer data, Date dateTime, String userCertificateBase64, IErrorList errorList) throws DigitalSignatureException {
        try {
            X509CertificateHandlerSun oX509CertificateHandlerSun = new X509CertificateHandlerSun();

            try {
                if (!oX509CertificateHandlerSun.loadFromBase64(userCertificateBase64, errorList)) {
                    return null;
                }
            } catch (X509CertificateHandlerException ex) {
                throw new DigitalSignatureException(ex);
            }

            return sign(data, dateTime, oX509CertificateHandlerSun.getX509Certificate(), errorList);
        } catch (DigitalSignatureException ex) {
            if (this.callbackhandler != null) {
                this.callbackhandler.stopWithError(ex.getLocalizedMessage());
            }

            throw ex;
        }
    }

    public Buffer sign(Buffer data, Date dateTime, X509Certificate userCertificate, IErrorList errorList) throws DigitalSignatureException {
        return sign(data, dateTime, userCertificate, (ISignaturePolicy) null, errorList);
    }

    public Buffer sign(Buffer data, Date dateTime, X509Certificate userCertificate, CommitmentType commitmentType, SignerLocation signerLocation, IErrorList errorList) throws DigitalSignatureException {
        return sign(data, dateTime, userCertificate, null, commitmentType, signerLocation, errorList);
    }

    public Buffer sign(Buffer data, Date dateTime, X509Certificate userCertificate, ISignaturePolicy signaturePolicy, IErrorList errorList) throws DigitalSignatureException {
        return sign(data, dateTime, userCertificate, signaturePolicy, false, null, errorList);
    }

    public Buffer sign(Buffer data, Date dateTime, X509Certificate userCertificate, ISignaturePolicy signaturePolicy, CommitmentType commitmentType, SignerLocation signerLocation, IErrorList errorList) throws DigitalSignatureException {
        return sign(data, dateTime, userCertificate, signaturePolicy, false, null, commitmentType, signerLocation, errorList);
    }

    public Buffer sign(Buffer data, Date dateTime, X509Certificate userCertificate, ISignaturePolicy signaturePolicy, boolean isToBeTimestamped, TSAProtocol tsaProtocol, IErrorList errorList) throws DigitalSignatureException {

        return sign(data, dateTime, userCertificate, signaturePolicy, isToBeTimestamped, tsaProtocol, null, null, errorList);
    }

    public Buffer sign(Buffer data, Date dateTime, X509Certificate userCertificate, ISignaturePolicy signaturePolicy, boolean isToBeTimestamped, TSAProtocol tsaProtocol, CommitmentType commitmentType, SignerLocation signerLocation, IErrorList errorList) throws DigitalSignatureException {

        return sign(data, dateTime, userCertificate, signaturePolicy, isToBeTimestamped, tsaProtocol, commitmentType, signerLocation, null, errorList);
    }

    public Buffer sign(Buffer data, Date dateTime, X509Certificate userCertificate, ISignaturePolicy signaturePolicy, boolean isToBeTimestamped, TSAProtocol tsaProtocol, CommitmentType commitmentType, SignerLocation signerLocation, ICertificateReposHandler certReposHandler, IErrorList errorList) throws DigitalSignatureException {

        return sign(data, dateTime, userCertificate, signaturePolicy, isToBeTimestamped, tsaProtocol, null, commitmentType, signerLocation, null, true, certReposHandler, null, null, null, errorList);
    }

}
