/*
 * Contract for an issuer name paired with a certificate serial number, plus the encoded bytes,
 * used by a holder or issuer to point at a public-key certificate. The optional issuerUID in the
 * structure below has no accessor.
 */
package com.cs.security.attribcert;

import com.cs.security.interfaces.SerialNumber;

import javax.security.auth.x500.X500Principal;

public interface IIssuerSerial {

    /*
     IssuerSerial  ::=  SEQUENCE {
     issuer         GeneralNames,
     serial         CertificateSerialNumber,
     issuerUID      UniqueIdentifier OPTIONAL
     }
     */
    public byte[] getEncoded();

    public X500Principal getIssuer();

    public void setIssuer(X500Principal issuer);

    public SerialNumber getCertificateSerialNumber();

    public void setCertificateSerialNumber(SerialNumber certificateSerialNumber);
}
