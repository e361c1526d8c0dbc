/*
 * Checks an OCSP response against the request that produced it. Soft failures go into the
 * IErrorList and clear the boolean result; hard failures throw OCSPException. validate builds a
 * reference "now", checks producedAt and the overall status, then checks each single response:
 * certificate status and thisUpdate, the responder certificate list (full chain through
 * CertificateValidator against the mostTrusted KeyStore, dates only, or nothing, chosen by the
 * flags), the responder key hash, the signature over the TBS bytes, and the issuer name or hashes
 * against the request. The constructors and setters set the three flags, which validate only
 * reads.
 */
package com.cs.security.ocsp;

import com.cs.security.cert.CertificateValidator;
import com.cs.security.cert.CertificateValidatorException;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.util.date.DateTime;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertPath;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class OCSPResponseValidator {
    
    /**
     * A data produced At da resposta é nula
     */
    public static long PRODUCEDAT_IS_NULL_ERROR = 1L;

   
    /**
     * A data da Resposta é maior que a data local
     */
    public static long PRODUCEDAT_IS_AFTER_THAN_NOW = 2L;
    
    
    /**
     * O status retornado pelo OCSP Server ou o status do certificado não é bem-sucedido
     */
    public static long OCSP_STATUS_ERROR = 3L;

    
    
    /**
     * A data thisUpdate da resposta individual é nula
     */
    public static long SINGLE_RESPONSE_THIS_UPDATE_IS_NULL = 4L;
    
    
    
    /**
     * A data thisUpdate da resposta individual é maior que a data local
     */
    public static long SINGLE_RESPONSE_THIS_UPDATE_IS_AFTER_THAN_NOW = 5L;
    
    
    
    
    /**
     * Erro na validação da cadeia de Certificados do servidor, algum certificado não é válido.
     */
    public static long SINGLE_RESPONSE_CERTIFICATE_VALIDATION_ERROR = 6L;
    
    
    
    /**
     * Erro na validação da cadeia de Certificados, algum problema aconteceu
     */
    public static long CERTIFICATE_VALIDATION_EXCEPTION = 7L;
    
    /**
     * A Lista de certificados do objeto do certificado do servidor OCSP não está presente, a lista está vazia
     */
    public static long SINGLE_RESPONSE_CERTIFICATE_LIST_IS_EMPTY = 8L;
    
    /**
     * Um problema aconteceu enquanto a aplicacao validava a assinatura da resposta 
     */
    public static long OCSP_SIGNATURE_EXCEPTION = 9L;
    
    /**
     * O identificador de chave do certificado emissor nao corresponde ao hash da chave do responder da resposta.
     */
    public static long SINGLE_RESPONSE_CERTIFICATE_VALIDATION_KEY_HASH_ERROR = 10L;
    
    /**
     * O erro ocorreu enquanto a aplicação obtinha o identificador de chave do certificado emissor
     */
    public static long MD_ISSUER_KEY_EXCEPTION = 11L;
    
    
    /**
     * O Issuer Name da resposta nao corresponde ao enviado na requisicao
     */
    public static long SINGLE_RESPONSE_ISSUER_NAME_ERROR = 12L;
    
    /**
     * A chave entre resposta e requisicao nao corresponde
     */
    public static long SINGLE_RESPONSE_ISSUER_KEY_HASH_ERROR = 13L;
    
    /**
     * O hash entre resposta e requisicao nao corresponde
     */
    public static long SINGLE_RESPONSE_ISSUER_HASH_ERROR = 14L;
    
    
     
    
    /**
     * Verifica se a cadeia completa dos certificados deve ser verificada.
     */
    protected boolean checkCertificateChainFull = true;
    
    
   
    /**
     * Passed to CertificateValidator.validate as its revocation switch, so it matters only when
     * checkCertificateChainFull is true.
     */
    protected boolean revocationEnableForChain = false;
    
    /**
     * Verifica apenas as datas de validade 
     */
    protected boolean checkCertificateChainDateOnly = false;
    
    /**
     * Trust store for the full chain check; a null store is accepted at construction, but validate
     * throws CERTIFICATE_VALIDATION_EXCEPTION once it reaches that check.
     */
    protected KeyStore mostTrusted = null;
    
    /**
     * Contrutor padrao da classe.
     */
    public OCSPResponseValidator(KeyStore mostTrusted)
    {
        // The flags keep their field defaults: full chain check on, revocation off, date-only off.
        this.mostTrusted = mostTrusted;
    }
    
    /**
     * Contrutor de com o parâmetro de validação de
     * Certificados.
     * @param checkCertificateChainFull
     */
    public OCSPResponseValidator(KeyStore mostTrusted, boolean checkCertificateChainFull)
    {
        this.mostTrusted = mostTrusted;
        // With false, validate runs the date-only check if checkCertificateChainDateOnly is set,
        // and otherwise runs no certificate check.
        this.checkCertificateChainFull = checkCertificateChainFull;
    }
    
    /**
     * Contrutor de com o parâmetro de validação de
     * Certificados.
     * @param checkCertificateChainFull
     */
    public OCSPResponseValidator(KeyStore mostTrusted, boolean checkCertificateChainFull, boolean revocationEnableForChain)
    {
        this.mostTrusted = mostTrusted;
        this.checkCertificateChainFull = checkCertificateChainFull;
        // The revocation flag takes effect only while checkCertificateChainFull is true.
        this.revocationEnableForChain = revocationEnableForChain;
    }
    
    /**
     * Consulted by validate only when checkCertificateChainFull is false; when the full check is
     * on, this flag has no effect.
     */
    public boolean isCheckCertificateChainDateOnly() 
    {
        return checkCertificateChainDateOnly;
    }

    
    public void setCheckCertificateChainDateOnly(boolean checkCertificateChainDateOnly) 
    {
        // Turning this on also makes an empty or null certificate list a thrown error on the
        // non-full path.
        this.checkCertificateChainDateOnly = checkCertificateChainDateOnly;
    }
    
    public boolean isCheckCertificateChainFull() 
    {
        return checkCertificateChainFull;
    }

    
    public void setCheckCertificateChainFull(boolean checkCertificateChainFull) 
    {
        // While true, the certificate list must be non-empty and mostTrusted non-null, or validate
        // throws for each response it checks.
        this.checkCertificateChainFull = checkCertificateChainFull;
    }
    
    public boolean isRevocationEnableForChain() 
    {
        return revocationEnableForChain;
    }

    
    public void setRevocationEnableForChain(boolean revocationEnableForChain) 
    {
        // Changes only the argument given to CertificateValidator.validate on later calls.
        this.revocationEnableForChain = revocationEnableForChain;
    }
    
    /**
     * Valida um requisição OCSP com uma resposta OCSP
     * @param ocspRequest - POJO com a requisição OCSP.
     * @param ocspResponse - POJO com resposta retornada do servidor OCSP.
     * @param errorList Lista com os erros de validação.
     * @return Devolve verdadeiro se a resposata for totalmente validada, caso contrário falso.
     * @throws OCSPException EXceção que guarda o pojo emcapsulado da exception.
     */
    public boolean validate(OCSPRequest ocspRequest, OCSPResponse ocspResponse, IErrorList errorList) throws OCSPException
    {
        // Starts true and is cleared by each failing soft check, but checking continues, so
        // errorList collects every soft failure in one pass.
        boolean ret = true;
        
        DateTime now = new DateTime();
        TimeZone tz = TimeZone.getTimeZone("GMT-0"); // Ajusta o grenwich
        // The pattern has no milliseconds, so the reference time is truncated to whole seconds; a
        // clock at 10.678 seconds compares as 10.000.
        DateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        format.setTimeZone(tz);
        
        try 
        {
            // The current instant is written as GMT wall-clock text and read back through DateTime
            // with the same pattern; the comparisons below use this rebuilt timestamp.
            now.setDateTime(format.format(now.getTimestamp()), "dd/MM/yyyy HH:mm:ss");
        }
        catch (ParseException ex) 
        {
            Logger.getLogger(OCSPResponseValidator.class.getName()).log(Level.FATAL, null, ex);
            // A parse failure is logged and wrapped, so no check runs when the reference time
            // can't be built.
            throw new OCSPException(ex);
        }
        
        // A missing producedAt throws before any entry is added to errorList.
        if(ocspResponse.getProducedAt() == null)
        {
            throw new OCSPException(PRODUCEDAT_IS_NULL_ERROR, this.getClass().getCanonicalName(), "The produced At date is null");
        }
        
        // Only a strictly later producedAt fails; a value equal to the truncated "now" passes.
        if(ocspResponse.getProducedAt().getTimestamp().after(now.getTimestamp()))
        {
            errorList.addError(PRODUCEDAT_IS_AFTER_THAN_NOW, "The produced At date is greater than now", "Check the produced At date", this.getClass().getCanonicalName());
            ret = false;
        }
        
        // Statuses are compared by their numeric value(), and any value other than successful is a
        // soft failure; the single responses are still checked afterwards.
        if(ocspResponse.getStatus().value() != EnumOCSPStatus.successful.value())
        {
            errorList.addError(OCSP_STATUS_ERROR, "The OCSP status returned was: " + ocspResponse.getStatus().getDescription(), "Check the OCSP Server and connections", this.getClass().getCanonicalName());
            ret = false;
        }
        
        // Everything below runs once per single response, so chain, signature and issuer checks
        // repeat for each entry and may add the same error more than once; an empty list skips
        // them all.
        for (OCSPSingleResponse ocspSingleResponse : ocspResponse.getListOfResponses()) 
        {
            EnumOCSPSingleResponseStatus certStatus = ocspSingleResponse.getCertStatus();
            
            // Any status other than good is reported under OCSP_STATUS_ERROR, the same code used
            // for the overall response status.
            if(certStatus.value() != EnumOCSPSingleResponseStatus.good.value())
            {
                errorList.addError(OCSP_STATUS_ERROR, "The Certificate status returned was: " + certStatus.getDescription(), "The certificate is not good", this.getClass().getCanonicalName());
                ret = false;
            }
            
            
            // The field is read directly within the package; a null value throws and stops the
            // loop, so later entries are not checked.
            if(ocspSingleResponse.thisUpdate == null)
            {
                throw new OCSPException(SINGLE_RESPONSE_THIS_UPDATE_IS_NULL, this.getClass().getCanonicalName(), "The thisUpdate is null");
            }
        
            // As with producedAt, only a strictly later thisUpdate is a failure.
            if(ocspSingleResponse.thisUpdate.getTimestamp().after(now.getTimestamp()))
            {
                errorList.addError(SINGLE_RESPONSE_THIS_UPDATE_IS_AFTER_THAN_NOW, "The thisUpdate is greater than now", "Check the OCSP Server date", this.getClass().getCanonicalName());
                ret = false;
            }
            
            try {
                if(this.checkCertificateChainFull)
                {
                    // In full mode a response without certificates can't be chained, so this is a
                    // hard failure rather than an error list entry.
                    if((ocspResponse.getListOfCertificates() == null) || (ocspResponse.getListOfCertificates().isEmpty()))
                    {
                        throw new OCSPException(SINGLE_RESPONSE_CERTIFICATE_LIST_IS_EMPTY, this.getClass().getCanonicalName(), "There is no Certificates in the response");
                    }

                    // The path is built before the trust store check, so a build failure is
                    // reported even when mostTrusted is null.
                    CertPath certPath = X509CertificateUtil.buildCertPath(ocspResponse.getListOfCertificates());

                    if(this.mostTrusted == null)
                    {
                        throw new OCSPException(CERTIFICATE_VALIDATION_EXCEPTION, this.getClass().getCanonicalName(), "There is no trusted store to validate the certificate chain");
                    }

                    CertificateValidator certificateValidator = new CertificateValidator(this.mostTrusted);
                    // The validator receives the same errorList and may add its own entries before
                    // returning a non-VALID result.
                    int results = certificateValidator.validate(certPath, this.revocationEnableForChain, errorList);
                    if(results != CertificateValidator.VALID)
                    {
                        // getErrorsAsString renders the whole list at this point, so the message
                        // also carries errors added earlier in this call.
                        errorList.addError(SINGLE_RESPONSE_CERTIFICATE_VALIDATION_ERROR, "Error while validating the Certificate Chain: " + errorList.getErrorsAsString(), "Someone Certificate in chain is not good", this.getClass().getCanonicalName());
                        ret = false;
                    }
                }
                else
                {
                    if(this.checkCertificateChainDateOnly)
                    {
                        if((ocspResponse.getListOfCertificates() == null) || (ocspResponse.getListOfCertificates().isEmpty()))
                        {
                            throw new OCSPException(SINGLE_RESPONSE_CERTIFICATE_LIST_IS_EMPTY, this.getClass().getCanonicalName(), "There is no Certificates in the response");
                        }

                        // checkValidity uses the JVM's current time, not the truncated "now"; the
                        // first expired or not-yet-valid certificate throws, and the rest are left
                        // unchecked.
                        for (X509Certificate x509 : ocspResponse.getListOfCertificates()) 
                        {
                            try 
                            {
                                x509.checkValidity();
                            }
                            catch (CertificateExpiredException ex) 
                            {
                                throw new OCSPException(ex);
                            }
                            catch (CertificateNotYetValidException ex) 
                            {
                                throw new OCSPException(ex);
                            }
                        }
                    }
                }

                // Remains true when there are no certificates or when no certificate usage matches
                // below; in those cases the request and response issuer hashes are compared
                // instead.
                boolean isTheCACert = true;
                if((ocspResponse.getListOfCertificates() != null) && (!ocspResponse.getListOfCertificates().isEmpty()))
                {
                    CertPath certPath = X509CertificateUtil.buildCertPath(ocspResponse.getListOfCertificates());
                    // The first certificate of the built path serves as the signer: its key
                    // identifier, public key and extended key usages feed the next three checks.
                    X509Certificate issuer = (X509Certificate) certPath.getCertificates().get(0);

                    if(ocspResponse.getResponderIdKeyHash() != null)
                    {
                        // The key hash check runs only when the response carries a non-empty hash
                        // and the certificate has a subject key identifier; if either is missing,
                        // the check is skipped without an error.
                        if(!ocspResponse.getResponderIdKeyHash().isEmpty())
                        {
                            byte [] issuerKeyHash = null;
                            try 
                            {
                                X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun(issuer);
                                issuerKeyHash = x509Handler.getSubjectKeyIdentifier();

                                if (issuerKeyHash != null)
                                {
                                    if(!ocspResponse.getResponderIdKeyHash().equals(new Buffer(issuerKeyHash)))
                                    {
                                        errorList.addError(SINGLE_RESPONSE_CERTIFICATE_VALIDATION_KEY_HASH_ERROR, "Error while validating the Certificate Chain: The Issuer Key Identifier is not equal", "The response is not valid", this.getClass().getCanonicalName());
                                        ret = false;
                                    }
                                }
                            }
                            catch (X509CertificateHandlerException ex) {
                                Logger.getLogger(OCSP.class.getName()).log(Level.FATAL, null, ex);
                                // A handler failure here is a hard failure under
                                // MD_ISSUER_KEY_EXCEPTION, not the generic chain code used by the
                                // outer catch.
                                throw new OCSPException(MD_ISSUER_KEY_EXCEPTION, this.getClass().getCanonicalName(), "Error while calculating the Message", ex);
                            }
                        }
                    }

                    if(ocspResponse.getSignature() != null)
                    {
                        // An absent or empty signature is skipped without an error, so only a
                        // present signature can fail verification.
                        if(!ocspResponse.getSignature().isEmpty())
                        {
                            try 
                            {
                                PublicKey issuerPublicKey = issuer.getPublicKey();
                                // The algorithm name comes from the response itself; a name the
                                // installed providers don't know raises NoSuchAlgorithmException,
                                // which becomes a thrown OCSPException.
                                Signature sign = Signature.getInstance(ocspResponse.getSignatureAlgorithm());
                                sign.initVerify(issuerPublicKey);
                                // Only the TBS response bytes are signed, so the signature is
                                // checked over those bytes, not the whole encoded response.
                                sign.update(ocspResponse.getTbsResponseData().get());
                                // A verification result of false is a soft failure, while
                                // SignatureException and InvalidKeyException below both throw
                                // under the same code.
                                if(!sign.verify(ocspResponse.getSignature().get()))
                                {
                                    errorList.addError(OCSP_SIGNATURE_EXCEPTION, "The signature of the OCSP response is not valid", "The response is not valid", this.getClass().getCanonicalName());
                                    ret = false;
                                }
                            }
                            catch (SignatureException ex) 
                            {
                                Logger.getLogger(OCSPResponse.class.getName()).log(Level.FATAL, null, ex);
                                throw new OCSPException(OCSP_SIGNATURE_EXCEPTION, this.getClass().getCanonicalName(), "The signature of the OCSP response is not valid", ex);
                            }
                            catch (InvalidKeyException ex) 
                            {
                                Logger.getLogger(OCSPResponse.class.getName()).log(Level.FATAL, null, ex);
                                throw new OCSPException(OCSP_SIGNATURE_EXCEPTION, this.getClass().getCanonicalName(), "The signature of the OCSP response is not valid", ex);
                            }
                            catch (NoSuchAlgorithmException ex) 
                            {
                                Logger.getLogger(OCSPResponse.class.getName()).log(Level.FATAL, null, ex);
                                throw new OCSPException(OCSP_SIGNATURE_EXCEPTION, this.getClass().getCanonicalName(), "The signature of the OCSP response is not valid", ex);
                            }
                        }
                    }

                    try 
                    {
                        // getExtendedKeyUsage returns null when the certificate has no extended
                        // key usage extension, which leaves isTheCACert true.
                        List<String> listOfKeyUsages = issuer.getExtendedKeyUsage();
                        if (listOfKeyUsages != null)
                        {
                            for (String keyUsage : listOfKeyUsages) 
                            {
                                // On a match the certificate's issuer DN is stored on the response
                                // in RFC 2253 form and then compared with the request's issuer DN
                                // by plain String.equals, so any difference in spacing or case
                                // fails.
                                if(keyUsage.equals("1.3.6.1.5.5.7.3.9"))
                                {
                                    isTheCACert = false;
                                    ocspResponse.setResponderIssuerName(issuer.getIssuerX500Principal().getName("RFC2253"));

                                    // A null or empty requestor DN skips the name comparison, but
                                    // the response still records the responder issuer name.
                                    if( ( ocspRequest.getRequestorIssuerDN() != null ) && ( !ocspRequest.getRequestorIssuerDN().isEmpty() ) )
                                    {
                                        if( !ocspResponse.getResponderIssuerName().equals( ocspRequest.getRequestorIssuerDN() ) )
                                        {
                                            errorList.addError(SINGLE_RESPONSE_ISSUER_NAME_ERROR, "Error while validating the Issuer DN against the requestor", "The response is not valid", this.getClass().getCanonicalName());
                                            ret = false;
                                        }
                                    }

                                    // Stops at the first matching usage; later usages in the list
                                    // are not examined.
                                    break;
                                }
                            }
                        }
                    } 
                    catch (CertificateParsingException ex) 
                    {
                        Logger.getLogger(OCSPResponse.class.getName()).log(Level.FATAL, null, ex);
                        throw new OCSPException(CERTIFICATE_VALIDATION_EXCEPTION, this.getClass().getCanonicalName(), "Error while validating the certificate chain", ex);
                    }
                }

                // Each hash pair is compared only when both the request and the single response
                // supply a value; if either is null, that comparison is skipped.
                if(isTheCACert)
                {
                    Buffer requestorIssuerKeyHash = ocspRequest.getRequestorIssuerKeyHash();
                    if( requestorIssuerKeyHash != null )
                    {
                        Buffer responderIssuerKeyHash = ocspSingleResponse.getIssuerKeyHash();
                        if( responderIssuerKeyHash != null )
                        {
                            if( !requestorIssuerKeyHash.equals(responderIssuerKeyHash) )
                            {
                                errorList.addError(SINGLE_RESPONSE_ISSUER_KEY_HASH_ERROR, "Error while validating the Issuer Key Id HASH: The Issuer Key Identifier is not equal", "The response is not valid", this.getClass().getCanonicalName());
                                ret = false;
                            }
                        }
                    }

                    // The request's issuer hash is compared with the single response's issuer DN
                    // hash, not with its key hash.
                    Buffer requestorIssuerHash = ocspRequest.getRequestorIssuerHash();
                    if( requestorIssuerHash != null )
                    {
                        Buffer responderIssuerHash = ocspSingleResponse.getIssuerDNHash();
                        if( responderIssuerHash != null )
                        {
                            if( !requestorIssuerHash.equals(responderIssuerHash) )
                            {
                                errorList.addError(SINGLE_RESPONSE_ISSUER_HASH_ERROR, "Error while validating the Issuer Name HASH: The Issuer is not equal", "The response is not valid", this.getClass().getCanonicalName());
                                ret = false;
                            }
                        }
                    }
                }

            } 
            catch (CertificateValidatorException ex) 
            {
                // Thrown by CertificateValidator.validate or while building the path, and rethrown
                // under the generic chain validation code.
                Logger.getLogger(OCSPResponse.class.getName()).log(Level.FATAL, null, ex);
                throw new OCSPException(CERTIFICATE_VALIDATION_EXCEPTION, this.getClass().getCanonicalName(), "Error while validating the certificate chain", ex);
            }
            catch (X509CertificateHandlerException ex) 
            {
                // Catches handler failures from path building; those from reading the key
                // identifier are already mapped to MD_ISSUER_KEY_EXCEPTION above.
                Logger.getLogger(OCSPResponse.class.getName()).log(Level.FATAL, null, ex);
                throw new OCSPException(CERTIFICATE_VALIDATION_EXCEPTION, this.getClass().getCanonicalName(), "Error while validating the certificate chain", ex);
            }
        }
        
        // True only if none of this method's own checks failed for the response or any of its
        // entries.
        return ret;
    }
}
