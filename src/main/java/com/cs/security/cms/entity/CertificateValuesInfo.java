/*
 * Collects certificates in a list that starts empty; addCertificate appends to whichever list is
 * current, including one supplied through the setter, which is stored rather than copied.
 */
package com.cs.security.cms.entity;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class CertificateValuesInfo {
    
    protected List<X509Certificate> collOfCertificates = new ArrayList<X509Certificate>();

    public List<X509Certificate> getCollOfCertificates() {
        return collOfCertificates;
    }

    public void setCollOfCertificates(
            List<X509Certificate> collOfCertificates) {
        this.collOfCertificates = collOfCertificates;
    }

    public void addCertificate(X509Certificate certificate){
        this.collOfCertificates.add(certificate);
    }
}
