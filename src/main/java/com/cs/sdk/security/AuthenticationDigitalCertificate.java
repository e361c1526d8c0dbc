/*
 * Authenticates a caller with a CMS digital signature. produceAuthenticationToken signs the
 * token's data with the token's user certificate and stores the PEM text as the token.
 * authenticate decodes that text, verifies it with DigitalSignature under the policy's settings
 * and copies the signed content back into the token. It then requires a signer matching the
 * token's certificate (or the first signer when none is given), approval by the authentication
 * policy and a valid CMS status. authenticate reports problems by returning false, adding
 * errorList entries for policy, signer and verification failures; signing and encoding errors are
 * thrown as AuthenticationException.
 */
package com.cs.sdk.security;

import com.cs.sdk.security.entity.CMSInfo;
import com.cs.sdk.security.entity.SignatureInformation;
import com.cs.sdk.security.policy.AuthenticationPolicy;
import com.cs.sdk.security.policy.AuthenticationPolicyDigitalCertificate;
import com.cs.sdk.security.token.AuthenticationToken;
import com.cs.sdk.security.token.AuthenticationTokenDigitalCertificate;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMException;
import com.cs.util.encode.PEMTypes;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class AuthenticationDigitalCertificate extends AuthenticationAbstract {

    /**
     * Error codes this class passes as the first argument of errorList.addError.
     */
    public static final long AUTHENTICATION_SIGNER_NOT_FOUND_ERROR = 1;
    public static final long AUTHENTICATION_ERROR           = 2;
    public static final long AUTHENTICATION_SIGNER_IS_NOT_VALID_ERROR = 3;
    public static final long AUTHENTICATION_INVALID_CMS_ERROR = 4;
    protected IDigitalSignatureCallbackHandler callbackhandler   = null;
    protected AuthenticationPolicy authenticationPolicy             = null;
    /**
     * Replaced on every authenticate and produceAuthenticationToken call; getCmsInfo returns
     * whichever call ran last on this instance.
     */
    private CMSInfo cmsInfo                                     = null;

    public AuthenticationDigitalCertificate(AuthenticationPolicy authenticationPolicy, IDigitalSignatureCallbackHandler callbackhandler) {
        super();
        this.authenticationPolicy   = authenticationPolicy;
        this.callbackhandler        = callbackhandler;
    }



    /**
     * Verifies without a certificate repository handler by passing null to the full overload.
     */
    public boolean authenticate (AuthenticationToken authenticationToken, IErrorList errorList) throws AuthenticationException {
        return authenticate(null, authenticationToken, errorList);
    }

    public boolean authenticate (ICertificateReposHandler certReposHandler, AuthenticationToken authenticationToken, IErrorList errorList) throws AuthenticationException {
        boolean results                             = false;
        boolean found                               = false;
        List<SignatureInformation> listOfSignatureInfos = null;
        Buffer signedData                           = null;
        // The policy must be an AuthenticationPolicyDigitalCertificate and the token an
        // AuthenticationTokenDigitalCertificate; the casts here and below throw otherwise.
        DigitalSignature ds                         =
                new DigitalSignature(((AuthenticationPolicyDigitalCertificate)authenticationPolicy).getAuthenticationPolicyDCInfo(), callbackhandler);

        try {
            PEM pem = new PEM();
            // The token holds PEM text in the form produceAuthenticationToken writes, decoded here
            // back to the CMS bytes.
            signedData = pem.decodeToBin(authenticationToken.getToken());
            cmsInfo     = new CMSInfo();
            results     = ds.verify(certReposHandler, signedData, cmsInfo, null, false, null, errorList);
            
            // Whenever verify returns, the signed content is copied into the token before any
            // further check, so callers see it even when authentication then fails.
            authenticationToken.setDataFromCMS(cmsInfo.getData().getAsString());

            //Se não validou, ainda aplica a política de autenticação
            if (!results){
                results = authenticationPolicy.apply(authenticationToken, errorList);
                //Vejo se eu posso retornar o certificado do signatário
                listOfSignatureInfos = cmsInfo.getListOfSignatureInformation();
                for(Iterator iterator = listOfSignatureInfos.iterator(); iterator.hasNext();){
                    SignatureInformation signatureInformation = (SignatureInformation)iterator.next();
                    
                    ((AuthenticationTokenDigitalCertificate)authenticationToken).setSignerCertificate(signatureInformation.getSignerInfo().getUserCertificate());
                    break;
                }            
                return false;
            }
            results = authenticationPolicy.apply(authenticationToken, errorList);            
            listOfSignatureInfos = cmsInfo.getListOfSignatureInformation();
            // Selects the signer to authenticate: the first one when the token names no
            // certificate, otherwise the one whose thumbprint equals that certificate's. The
            // chosen certificate is set on the token and the policy is checked against it.
            for(Iterator iterator = listOfSignatureInfos.iterator(); iterator.hasNext();){
                SignatureInformation signatureInformation = (SignatureInformation)iterator.next();
                if (((AuthenticationTokenDigitalCertificate)authenticationToken).getUserCertificate() == null){
                    //Se não foi informado para qual certificado eu deverei verificar
                    //Por default usa o primeiro certificado como aquele que esta sendo "authenticado"
                    ((AuthenticationTokenDigitalCertificate)authenticationToken).setSignerCertificate(signatureInformation.getSignerInfo().getUserCertificate());
                    if (!authenticationPolicy.apply(authenticationToken, errorList)){
                        errorList.addError(AuthenticationDigitalCertificate.AUTHENTICATION_SIGNER_IS_NOT_VALID_ERROR, 
                                "Certificado do assinante não é válido segundo a política de autenticação.",
                                "Favor informar um certificado correto para a autenticação",
                                getClass().getCanonicalName());
                        return false;
                    }
                    found = true;
                    break;
                } else {            
                    // Matching compares certificate thumbprints, not object references.
                    Buffer usertCertThumb = new Buffer(X509CertificateUtil.getThumbprint(((AuthenticationTokenDigitalCertificate)authenticationToken).getUserCertificate()));
                    Buffer signerCertThumb = new Buffer(X509CertificateUtil.getThumbprint(signatureInformation.getSignerInfo().getUserCertificate()));
                    if (usertCertThumb.equals(signerCertThumb)){
                        ((AuthenticationTokenDigitalCertificate)authenticationToken).setSignerCertificate(signatureInformation.getSignerInfo().getUserCertificate());
                        if (!authenticationPolicy.apply(authenticationToken, errorList)){
                            errorList.addError(AuthenticationDigitalCertificate.AUTHENTICATION_SIGNER_IS_NOT_VALID_ERROR, 
                                    "Certificado do assinante não é válido segundo a política de autenticação.",
                                    "Favor informar um certificado correto para a autenticação",
                                    getClass().getCanonicalName());
                            return false;
                        }
                        found = true;
                        break;
                    }
                }
            }
            // No signer matched the certificate given in the token, or the CMS had no signers.
            if (!found){
                 errorList.addError(AuthenticationDigitalCertificate.AUTHENTICATION_SIGNER_NOT_FOUND_ERROR, 
                         "Não foi encontrado o certificado com o email correspondente ao informado.\n" + "O certificado deve ter o mesmo email",
                         "Favor informar um certificado correto para a autenticação",
                         getClass().getCanonicalName());
                return false;
            }
            // Even with a matching, policy-approved signer, the overall CMS status set by verify
            // must be valid.
            if (!cmsInfo.isStatusValid()){
                 errorList.addError(AuthenticationDigitalCertificate.AUTHENTICATION_ERROR, 
                         "Erro na verificação da autenticação.",
                         "Favor informar um certificado correto para a autenticação",
                         getClass().getCanonicalName());
                return false;
            }
            return true;

        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            return false;
        } catch (PEMException ex) {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            return false;
        } catch(DigitalSignatureException ex){
            Logger.getLogger(getClass().getName()).log(Level.FATAL, null, ex);
            // Error code 16 from DigitalSignature is reported as an invalid CMS; every other code
            // as a general authentication error.
            if (ex.getErrorCode() == 16L){
                 errorList.addError(AuthenticationDigitalCertificate.AUTHENTICATION_INVALID_CMS_ERROR, 
                          "Erro na verificação da autenticação.",
                          "Favor informar um dado correto para a autenticação",
                          getClass().getCanonicalName());
            } else {
                errorList.addError(AuthenticationDigitalCertificate.AUTHENTICATION_ERROR, 
                        "Erro na verificação da autenticação.",
                        "Favor informar um dado correto para a autenticação",
                        getClass().getCanonicalName());
            }
            return false;
        }
    }

    /**
     * The token must be an AuthenticationTokenDigitalCertificate carrying the data and the user
     * certificate to sign with.
     */
    public boolean produceAuthenticationToken (AuthenticationToken authenticationToken, IErrorList errorList) throws AuthenticationException {
        DigitalSignature ds = new DigitalSignature(callbackhandler);
        Buffer data     = null;
        Buffer results  = null;
        try {
            data = new Buffer(authenticationToken.getData());
            // cmsInfo is reset to a new CMSInfo that this method does not fill, so getCmsInfo
            // after signing reflects no verification.
            cmsInfo = new CMSInfo();
            // Signs at the current time; a null result returns false without setting the token.
            results = ds.sign(data, new Date(), ((AuthenticationTokenDigitalCertificate)authenticationToken).getUserCertificate(), errorList);
            if (results == null) {
                return false;
            }
            PEM pem = new PEM();
            // PEM text with PEMTypes.none is the form authenticate decodes from the token.
            String signedData = pem.encodeToPEM(results, PEMTypes.none);
            authenticationToken.setToken(signedData);

            return true;

        } catch (PEMException ex) {
            Logger.getLogger(getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new AuthenticationException(ex);
        } catch(DigitalSignatureException ex){
            Logger.getLogger(getClass().getName()).log(Level.FATAL, null, ex);
            throw new AuthenticationException(ex);
        }
    }

    /**
     * @return the cmsInfo
     */
    public CMSInfo getCmsInfo() {
        return cmsInfo;
    }


}
