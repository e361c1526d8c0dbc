/*
 * Gives the attribute certificate type the identifier name CertifiedAttributes, which serves as
 * the title when it is written; encoding, decoding and field handling all come from
 * CSASN1AttributeCertificate. The copy constructor and copy add nothing of their own and do not
 * set the name themselves.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.attribcert.CSASN1AttributeCertificate;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * implementation of the CertifiedAttributes object, an AttributeCertificate
AttributeCertificate ::= SEQUENCE {
   acinfo               AttributeCertificateInfo,
   signatureAlgorithm   AlgorithmIdentifier,
   signatureValue       BIT STRING }
 *
 */
public class CSASN1CertifiedAttributes extends CSASN1AttributeCertificate
{

    public CSASN1CertifiedAttributes()
    {
      nameOfIdentifier = "CertifiedAttributes";
    }
    
    public CSASN1CertifiedAttributes(final CSASN1CertifiedAttributes in_copy)
    {
      super(in_copy);      
    }

    public void copy(final CSASN1CertifiedAttributes in_copy)
    {
      Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");      
      super.copy(in_copy);      
    }

    /*
     * cloneable
     */
    @Override
    public Object clone() throws CloneNotSupportedException{
        return super.clone();
    }
}
