/*
 * Represents a certificate serial number as an ASN.1 integer that differs from its parent only in
 * the identifier name its no-argument constructor sets.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CertificateSerialNumber extends CSASN1Integer
{

    public CSASN1CertificateSerialNumber()
    {
        super();
        super.nameOfIdentifier = "CertificateSerialNumber";
    }

    /**
     * Unlike the no-argument constructor, this one does not set nameOfIdentifier; the name is
     * whatever super(in_copy) leaves.
     */
    public CSASN1CertificateSerialNumber(CSASN1CertificateSerialNumber in_copy)
    {
        super(in_copy);
    }

    public void copy(CSASN1CertificateSerialNumber in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }


}
