package com.cs.sdk.security.certificate;

import com.cs.security.x509.IX509CertificateHandler;

/**
 * ICPBrasil Equipament Digital Certificate.
 * 
 */

public class ICPBrasilEquipamentX509DigitalCertificate extends ICPBrasilX509DigitalCertificate {

    protected boolean EQUIPAMENT = false;


    /**
     * Delegates to ICPBrasilX509DigitalCertificate, which carries over only dcType and the
     * x509Handler reference. EQUIPAMENT still starts at its false initializer.
     */
    public ICPBrasilEquipamentX509DigitalCertificate(
                                                     ICPBrasilX509DigitalCertificate copy ) throws DigitalCertificateException{
        super( copy );        
    }

    public ICPBrasilEquipamentX509DigitalCertificate(
                                              IX509CertificateHandler x509Handler ) throws DigitalCertificateException{
        super( x509Handler );
    }

    /**
     * Returns whether it is a ICPBrasil Equipment Digital Certificate or not.
     * 
     * @return whether it is a ICPBrasil Equipment Digital Certificate
     */
    public boolean isEQUIPAMENT() {
        return EQUIPAMENT;
    }

}
