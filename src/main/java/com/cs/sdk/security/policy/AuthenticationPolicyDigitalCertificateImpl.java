/*
 * Checks an authentication token against the certificate settings held in an
 * AuthenticationPolicyDCInfo, which the constructor stores and apply reads on every call. With
 * certificates enabled, apply requires a certificate token, wraps the signer and user certificates
 * in handlers, and runs the DN, CN, email, alternative-name email and key-size checks in turn. It
 * then optionally compares the token's data with the signed package. A failed check adds its code
 * to the caller's error list and makes the result false, yet later checks still run; a wrong token
 * type or a handler error throws AuthenticationException instead.
 */
package com.cs.sdk.security.policy;

import com.cs.sdk.security.AuthenticationException;
import com.cs.sdk.security.token.AuthenticationToken;
import com.cs.sdk.security.token.AuthenticationTokenDigitalCertificate;
import com.cs.security.x509.EnumCertificateFields;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.util.error.IErrorList;

import java.security.cert.X509Certificate;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class AuthenticationPolicyDigitalCertificateImpl implements AuthenticationPolicyDigitalCertificate {

    /**
     * Code 1 travels inside the exception thrown for a wrong token type; codes 2 to 7 are the ones
     * apply adds to the error list.
     */
    public final static long AUTHENTICATION_TOKEN_IS_NOT_VALID_ERROR = 1;
    public final static long SIGNER_CERT_SUBJECT_DN_IS_NOT_EQUAL_ERROR = 2;
    public final static long SIGNER_CERT_SUBJECT_CN_IS_NOT_EQUAL_ERROR = 3;
    public final static long SIGNER_CERT_SUBJECT_EMAIL_IS_NOT_EQUAL_ERROR = 4;
    public final static long SIGNER_CERT_SUBJECT_ALT_NAME_RFC822_IS_NOT_EQUAL_ERROR = 5;
    public final static long SIGNER_CERT_KEY_SIZE_IS_LESS_THAN_MINIMUM_PERMITTED_ERROR = 6;
    public final static long DATA_IS_NOT_EQUAL_ERROR = 7;

    protected AuthenticationPolicyDCInfo authenticationPolicyInfo = null;

    public AuthenticationPolicyDigitalCertificateImpl(AuthenticationPolicyInfo in_authenticationPolicyInfo)
    {
        // The cast throws ClassCastException for a plain AuthenticationPolicyInfo, so callers must
        // pass the certificate subclass.
        authenticationPolicyInfo = (AuthenticationPolicyDCInfo)in_authenticationPolicyInfo;
    }

    @Override
    public AuthenticationPolicyDCInfo getAuthenticationPolicyDCInfo() {
        return authenticationPolicyInfo;
    }

    // Compares the signer and user certificates according to the policy settings
    // (NONE, EXACTLY or CONTAINS) and optionally checks the signed data.
    @Override
    public boolean apply(AuthenticationToken in_authenticationToken, IErrorList out_errorList) throws AuthenticationException
    {
        // Starts true and is only ever set to false, so apply returns true just when no check
        // added an error.
        boolean results = true;

        // With certificates switched off the whole block is skipped, so any token type is accepted
        // and only the data check below can fail.
        if(authenticationPolicyInfo.isUseX509DigitalCertificate())
        {
            if( !(in_authenticationToken instanceof AuthenticationTokenDigitalCertificate) )
            {
                throw new AuthenticationException(AUTHENTICATION_TOKEN_IS_NOT_VALID_ERROR, this.getClass().getCanonicalName(), "The authentication token is not valid.\nShould be AuthenticationTokenDigitalCertificate");
            }
            AuthenticationTokenDigitalCertificate oAut = (AuthenticationTokenDigitalCertificate)in_authenticationToken;

            // The signer certificate is the one being judged; the user certificate supplies the
            // DN, CN and email values it is measured against.
            X509Certificate signerCertificate=oAut.getSignerCertificate();
            X509Certificate userCertificate=oAut.getUserCertificate();

            X509CertificateHandlerSun x509CertHandlerForSignerCertificate = null;
            X509CertificateHandlerSun x509CertHandlerForUserCertificate = null;
            try
            {
                // Both handlers are built before any check runs, so a certificate that cannot be
                // wrapped ends apply before any error is added.
                x509CertHandlerForSignerCertificate = new X509CertificateHandlerSun(signerCertificate);
                x509CertHandlerForUserCertificate = new X509CertificateHandlerSun(userCertificate);
            }
            catch(X509CertificateHandlerException ex)
            {
                // A handler that cannot be built is logged, and apply() ends with an exception.
                Logger.getLogger(this.getClass().getName()).log(Level.FATAL,null,ex);
                results=false;
                throw new AuthenticationException(ex);
            }
            
            //Check the Subject DN
            if(authenticationPolicyInfo.getComparesDN()==AuthenticationPolicyInfo.EXACTLY || authenticationPolicyInfo.getComparesDN()==AuthenticationPolicyInfo.CONTAINS)
            {
                // Both DNs are rendered in RFC 1779 form so that the strings are compared in the
                // same format. Under CONTAINS the signer certificate's DN must contain the user
                // certificate's DN, as for the email below.
                String signerCertSubjectDN=x509CertHandlerForSignerCertificate.getSubjectDN().getDN("RFC1779");
                String userCertSubjectDN=x509CertHandlerForUserCertificate.getSubjectDN().getDN("RFC1779");
                if(authenticationPolicyInfo.getComparesDN()==AuthenticationPolicyInfo.EXACTLY ? !userCertSubjectDN.equals(signerCertSubjectDN) : !signerCertSubjectDN.contains(userCertSubjectDN))
                {
                    out_errorList.addError( SIGNER_CERT_SUBJECT_DN_IS_NOT_EQUAL_ERROR,
                                "The user Certificate´s subject DN is not equal to signer Certificate",
                                "The signer Certificate is not valid",
                                this.getClass().getCanonicalName());
                    results=false;
                }
            }

            //Check the CN Subject (under CONTAINS the signer certificate's CN must contain the user certificate's CN)
            if(authenticationPolicyInfo.getComparesCN()==AuthenticationPolicyInfo.EXACTLY || authenticationPolicyInfo.getComparesCN()==AuthenticationPolicyInfo.CONTAINS)
            {
                String signerCertSubjectCN=x509CertHandlerForSignerCertificate.getSubjectDN().getCn();
                String userCertSubjectCN=x509CertHandlerForUserCertificate.getSubjectDN().getCn();

                // For example, a signer CN of "Sales Dept" and a user CN of "Sales" pass under
                // CONTAINS but add error 3 under EXACTLY; both tests are case-sensitive.
                if(authenticationPolicyInfo.getComparesCN()==AuthenticationPolicyInfo.EXACTLY ? !userCertSubjectCN.equals(signerCertSubjectCN) : !signerCertSubjectCN.contains(userCertSubjectCN))
                {
                    out_errorList.addError( SIGNER_CERT_SUBJECT_CN_IS_NOT_EQUAL_ERROR,
                                "The user Certificate´s subject CN is not equal to signer Certificate",
                                "The signer Certificate is not valid",
                                this.getClass().getCanonicalName());
                    results=false;
                }
            }

            //Check the Email Subject
            if(authenticationPolicyInfo.getComparesDNEmail()==AuthenticationPolicyInfo.EXACTLY)
            {
                String signerCertDNEmail=x509CertHandlerForSignerCertificate.getSubjectDN().getEmail();
                String userCertDNEmail=x509CertHandlerForUserCertificate.getSubjectDN().getEmail();

                if(!signerCertDNEmail.equals(userCertDNEmail))
                {
                    out_errorList.addError( SIGNER_CERT_SUBJECT_EMAIL_IS_NOT_EQUAL_ERROR,
                                "The user Certificate´s subject Email is not equal to signer Certificate",
                                "The signer Certificate is not valid",
                                this.getClass().getCanonicalName());
                    results=false;
                }
            }

            // Case-sensitive containment: a signer value of "ops.sales" contains a user value of
            // "sales" and passes, whereas "Sales" would not.
            if(authenticationPolicyInfo.getComparesDNEmail()==AuthenticationPolicyInfo.CONTAINS)
            {
                String signerCertDNEmail=x509CertHandlerForSignerCertificate.getSubjectDN().getEmail();
                String userCertDNEmail=x509CertHandlerForUserCertificate.getSubjectDN().getEmail();

                if(!signerCertDNEmail.contains(userCertDNEmail))
                {
                    out_errorList.addError( SIGNER_CERT_SUBJECT_EMAIL_IS_NOT_EQUAL_ERROR,
                                "The user Certificate´s subject Email is not equal to signer Certificate",
                                "The signer Certificate is not valid",
                                this.getClass().getCanonicalName());
                    results=false;
                }
            }

            // This block also runs under CONTAINS, after the one above, and requires
            // case-insensitive equality whenever the user email is non-empty; so "ops.sales"
            // against "sales" passes the containment but adds error 4 here, and two unrelated
            // values add error 4 twice.
            if(authenticationPolicyInfo.getComparesDNEmail()==AuthenticationPolicyInfo.CONTAINS)
            {
                String signerCertDNEmail=x509CertHandlerForSignerCertificate.getSubjectDN().getEmail();
                String userCertDNEmail=x509CertHandlerForUserCertificate.getSubjectDN().getEmail();
                if(userCertDNEmail!=null && userCertDNEmail.length()>0)
                {
                    if(!signerCertDNEmail.equalsIgnoreCase(userCertDNEmail))
                    {
                        out_errorList.addError( SIGNER_CERT_SUBJECT_EMAIL_IS_NOT_EQUAL_ERROR,
                                "The user Certificate´s subject Email is not equal to signer Certificate",
                                "The signer Certificate is not valid",
                                this.getClass().getCanonicalName());
                        results=false;
                    }
                }
            }


            //Validate SubjectAlternativeNames rfc822 component.
            if(authenticationPolicyInfo.getComparesRFC822()==AuthenticationPolicyInfo.EXACTLY)
            {
                // Errors from extractValue are logged and rethrown wrapped, which ends apply;
                // entries already added to the error list stay there.
                try
                {
                    String signerCertDNEmail=x509CertHandlerForSignerCertificate.extractValue(EnumCertificateFields.SubjectAlternativeNames_rfc822Name.name());
                    String userCertDNEmail=x509CertHandlerForUserCertificate.extractValue(EnumCertificateFields.SubjectAlternativeNames_rfc822Name.name());

                    // Null-safe equality: two certificates that both lack the value pass, while
                    // one having it and the other not adds error 5.
                    if(signerCertDNEmail==null ? userCertDNEmail!=null : !signerCertDNEmail.equals(userCertDNEmail))
                    {
                        out_errorList.addError( SIGNER_CERT_SUBJECT_ALT_NAME_RFC822_IS_NOT_EQUAL_ERROR,
                                "The user Certificate Subject Alternative Name´s Email is not equal to signer Certificate",
                                "The signer Certificate is not valid",
                                this.getClass().getCanonicalName());
                        results=false;
                    }
                }
                catch (X509CertificateHandlerException ex)
                {
                    Logger.getLogger(AuthenticationPolicyDigitalCertificateImpl.class.getName()).log(Level.FATAL, null, ex);
                    throw new AuthenticationException(ex);
                }
            }

            if(authenticationPolicyInfo.getComparesRFC822()==AuthenticationPolicyInfo.CONTAINS)
            {
                try
                {
                    String signerCertDNEmail=x509CertHandlerForSignerCertificate.extractValue(EnumCertificateFields.SubjectAlternativeNames_rfc822Name.name());
                    String userCertDNEmail=x509CertHandlerForUserCertificate.extractValue(EnumCertificateFields.SubjectAlternativeNames_rfc822Name.name());

                    // An absent or empty user value skips the check; otherwise case-insensitive
                    // equality is required, and a missing signer value fails because
                    // equalsIgnoreCase(null) returns false.
                    if(userCertDNEmail!=null && userCertDNEmail.length()>0)
                    {
                        if(!userCertDNEmail.equalsIgnoreCase(signerCertDNEmail))
                        {
                            out_errorList.addError( SIGNER_CERT_SUBJECT_ALT_NAME_RFC822_IS_NOT_EQUAL_ERROR,
                                "The user Certificate Subject Alternative Name´s Email is not equal to signer Certificate",
                                "The signer Certificate is not valid",
                                this.getClass().getCanonicalName());
                            results=false;
                        }
                    }
                }
                catch (X509CertificateHandlerException ex)
                {
                    Logger.getLogger(AuthenticationPolicyDigitalCertificateImpl.class.getName()).log(Level.FATAL, null, ex);
                    throw new AuthenticationException(ex);
                }
            }


            //Check the signer cert key size
            if(x509CertHandlerForSignerCertificate.getKeySize()<authenticationPolicyInfo.getMinimumPublicKeySizeBits())
            {
                out_errorList.addError( SIGNER_CERT_KEY_SIZE_IS_LESS_THAN_MINIMUM_PERMITTED_ERROR,
                                "The signer Certificate´s public key size is less than miminum required.",
                                "The signer Certificate is not valid",
                                this.getClass().getCanonicalName());
                results=false;
            }
        }

        // Sits outside the certificate block, so it applies even when certificate checks are off;
        // the comparison uses equals on whatever the token returns.
        if(authenticationPolicyInfo.isCheckData())
        {
            if(!in_authenticationToken.getData().equals(in_authenticationToken.getDataFromCMS()))
            {
                out_errorList.addError( DATA_IS_NOT_EQUAL_ERROR,
                        "The data is not equal with data in the signed package",
                        "The data is not equal with data in the signed package",
                        this.getClass().getCanonicalName());
                results=false;
            }

        }

        return results;
    }




}
