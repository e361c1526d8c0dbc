package com.cs.sdk.security.certificate;

import com.cs.security.entity.icpbrasil.EnumDCType;
import com.cs.security.x509.IX509CertificateHandler;

/**
 * ICPBrasil X509 Digital Certificate.
 * 
 */

public class ICPBrasilX509DigitalCertificate extends X509DigitalCertificate {

    protected EnumDCType dcType = null;

    public ICPBrasilX509DigitalCertificate(
                                           ICPBrasilX509DigitalCertificate copy ) throws DigitalCertificateException {
        // Copies references, so both instances share one handler and one type value. Fields
        // declared in subclasses are not taken from copy; they start at their own initializers.
        this.dcType = copy.dcType;
        this.x509Handler = copy.x509Handler;
    }


    public ICPBrasilX509DigitalCertificate(
                                    IX509CertificateHandler x509Handler ) throws DigitalCertificateException {
        
        super( x509Handler );
        
    }

    
    public void setType( EnumDCType in_dcType ) {
    	dcType = in_dcType;
    }

    /**
     * Returns the ICPBrasil Type class respecting to the enumerated
     * <code>com.cs.security.entity.icpbrasil.EnumDCType</code>
     * 
     * @return ICPBrasil Type class representing the Certificate Type.
     */
    public EnumDCType getType() {
        return dcType;
    }
}
