/*
 * Checks an ICP-Brasil corporate certificate against the rules for T3 or T4 certificates and
 * records which of the two it is. The check first runs every corporate (PJ) field check of the
 * parent, then adds its own: timestamping in the Extended Key Usage, the signature bit in
 * keyUsage, and a T3 or T4 type. Each failure appends a coded error to the caller's list instead
 * of throwing. The type comes from dcType, so setType or the copy constructor must supply it
 * before the check runs.
 */
package com.cs.sdk.security.certificate;

import com.cs.security.entity.icpbrasil.EnumDCType;
import com.cs.security.x509.IX509CertificateHandler;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.util.error.IErrorList;

import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * ICPBrasil T3 or T4 X509 Digital Certificate.
 * 
 */

public class ICPBrasilT3T4X509DigitalCertificate extends ICPBrasilPJX509DigitalCertificate {


    /**
     * Codes 11 to 15 sit apart from the parent's PJ codes 1 to 8, which the same call writes into
     * the same list.
     */
    public static final long      T_INFO_IS_NOT_OK                           = 11L;
    public static final long      T_INFO_IS_NOT_PRESENT                      = 12L;
    public static final long      TIMESTAMPING_EKU_IS_NOT_PRESENT            = 13L;
    public static final long      CERTIFICATE_PERSER_ERROR                   = 14L;
    public static final long      CERTIFICATE_KEYUSAGE_SIGN_BIT_IS_NOT_PRESENT  = 15L;

    /**
     * Only hasCompliancyWithICPBrasilRules sets these flags, and only to true, so both read false
     * until it has run and a true value persists across later calls.
     */
    protected boolean             T3                                         = false;
    protected boolean             T4                                         = false;

    /**
     * Constructor method with a X509 Certificate Handler copy as a parameter
     * 
     * @param copy
     * @throws DigitalCertificateException
     */
    public ICPBrasilT3T4X509DigitalCertificate( ICPBrasilX509DigitalCertificate copy ) throws DigitalCertificateException {

        // The parent copy constructor takes both the handler and dcType from copy, so a type
        // already set there carries over.
        super( copy );

    }

    /**
     * Constructor method with a X509 Certificate Handler as a parameter
     * 
     * @param x509Handler
     * @throws DigitalCertificateException
     */
    public ICPBrasilT3T4X509DigitalCertificate( IX509CertificateHandler x509Handler ) throws DigitalCertificateException {

        super( x509Handler );

    }

    /**
     * ICPBrasil Compliance
     */
    @Override
    public boolean hasCompliancyWithICPBrasilRules( IErrorList out_errorList ) {

        // ret starts from the PJ result, so a missing or invalid PJ field makes the whole check
        // false even when every T3/T4 rule below passes.
        boolean ret = super.hasCompliancyWithICPBrasilRules( out_errorList );

        // All three exceptions are handled alike: log at FATAL, add code 14 and mark the check
        // failed, so the method never throws them to the caller.
        try {

            boolean idkpTimestampingFound = X509CertificateUtil.isTimestamping( x509Handler.getX509Certificate() );

            if( idkpTimestampingFound == false ){

                out_errorList.addError( TIMESTAMPING_EKU_IS_NOT_PRESENT, "The OID timestamping in the Certificate´s Extended Key Usage is not present", "Check the Certificate",
                        this.getClass()
                                .getCanonicalName() );
                ret = false;
            }

        } catch( NoSuchAlgorithmException ex ) {

            Logger.getLogger( ICPBrasilT3T4X509DigitalCertificate.class.getName() )
                    .log( Level.FATAL, null, ex );

            out_errorList.addError( CERTIFICATE_PERSER_ERROR, "Error while decoding the Certificate", "Check the Certificate", this.getClass()
                    .getCanonicalName() );
            ret = false;

        } catch( X509CertificateHandlerException ex ) {

            Logger.getLogger( ICPBrasilT3T4X509DigitalCertificate.class.getName() )
                    .log( Level.FATAL, null, ex );

            out_errorList.addError( CERTIFICATE_PERSER_ERROR, "Error while decoding the Certificate", "Check the Certificate", this.getClass()
                    .getCanonicalName() );
            ret = false;

        } catch( CertificateException ex ) {

            Logger.getLogger( ICPBrasilT3T4X509DigitalCertificate.class.getName() )
                    .log( Level.FATAL, null, ex );

            out_errorList.addError( CERTIFICATE_PERSER_ERROR, "Error while decoding the Certificate", "Check the Certificate", this.getClass()
                    .getCanonicalName() );
            ret = false;
        }
        
        // This runs outside the try, so the keyUsage check still happens when the Extended Key
        // Usage check failed or threw.
        if( X509CertificateUtil.isKeyForSignature(x509Handler.getX509Certificate()) == false ){

            out_errorList.addError( CERTIFICATE_KEYUSAGE_SIGN_BIT_IS_NOT_PRESENT, "The keyUsage Signature bit flag is not present in the Certificate", "Check the Certificate", this.getClass()
                    .getCanonicalName() );
            ret = false;
        }
        
        // A null dcType falls to the else branch, as does any type other than t3 or t4; both
        // record code 12 and leave T3 and T4 unchanged.
        if( dcType != null && dcType == EnumDCType.t3 ){

            T3 = true;

        } else if( dcType != null && dcType == EnumDCType.t4 ){

            T4 = true;

        } else{

            out_errorList.addError( T_INFO_IS_NOT_PRESENT, "The Certificate Policy T3 or T4 is not present in the Certificate", "Check the Certificate", this.getClass()
                    .getCanonicalName() );
            ret = false;

        }

        // No check returns early, so one call collects every failing rule in the list, for example
        // codes 13 and 15 together.
        return ret;
    }

    /**
     * Returns if the Certificate is a T3 one
     * 
     * @return boolean containing the true value
     */
    public boolean isT3() {
        return T3;
    }

    /**
     * Returns if the Certificate is a T4 one
     * 
     * @return boolean containing the true value
     */
    public boolean isT4() {
        return T4;
    }

}
