/*
 * Holds a recipient as either an issuer-and-serial entity or subject key identifier bytes and
 * decides which form is active. A non-empty subject key identifier always wins; otherwise the
 * issuer-and-serial form is reported whenever its field is non-null, which holds for a new
 * instance.
 */
package com.cs.security.cms.entity;

import com.cs.util.io.Buffer;

public class RecipientIdentifier {

    protected IssuerAndSerialNumber issuerAndSerialNumber = new IssuerAndSerialNumber();
    protected Buffer subjectKeyIdentifier = new Buffer();

    public IssuerAndSerialNumber getIssuerAndSerialNumber() {
        return issuerAndSerialNumber;
    }

    public void setIssuerAndSerialNumber(IssuerAndSerialNumber issuerAndSerialNumber) {
        this.issuerAndSerialNumber = issuerAndSerialNumber;
    }

    public Buffer getSubjectKeyIdentifier() {
        return subjectKeyIdentifier;
    }

    public void setSubjectKeyIdentifier(Buffer subjectKeyIdentifier) {
        this.subjectKeyIdentifier = subjectKeyIdentifier;
    }

    /**
     * Example: with a 20-byte key identifier this returns false; with an empty or null one it
     * returns true unless issuerAndSerialNumber was set to null.
     */
    public boolean isUsingIssuerAndSerialNumber() {
        if (subjectKeyIdentifier != null && subjectKeyIdentifier.size() > 0) {
            return false;
        }
        
        if (issuerAndSerialNumber != null){            
            return true;
        }
        
        return false;
    }

    /**
     * Null and zero-length identifiers both count as absent.
     */
    public boolean isUsingSubjectKeyIdentifier() {
        if (subjectKeyIdentifier != null && subjectKeyIdentifier.size() > 0) {
            return true;
        }
        return false;
    }
}
