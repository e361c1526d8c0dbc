package com.cs.security.interfaces;

import javax.security.auth.x500.X500Principal;

/**
 * This class model an CertificationRequestInfo structure: 
 * CertificationRequestInfo  ::=  SEQUENCE {
 * version                 INTEGER,
 * subject                 Name,
 * subjectPublicKeyInfo    SubjectPublicKeyInfo,
 * attributes          [0] IMPLICIT Attributes
 * }
 */
public interface CertificationRequestInfo {
    /**
     * Returns the full encoded CertificationRequestInfo structure.
     * @return 
     */
    public byte[] getEncoded();
    /**
     * Returns the version.
     * @return 
     */
    public long getVersion();
    /**
     * Sets the version.
     * @param version 
     */
    public void setVersion(long version);
    /**
     * Returns the subject
     * @return 
     */
    public X500Principal getSubject();
    /**
     * Sets the subject
     * @param subject 
     */
    public void setSubject(X500Principal subject);
    /**
     * Returns SubjectPublicKeyInfo structure
     * @return 
     */
    public SubjectPublicKeyInfo getSubjectPublicKeyInfo();
    
    /**
     * Sets the SubjectPublicKeyInfo.
     * @param subjectPublicKeyInfo 
     */
    public void setSubjectPublicKeyInfo(SubjectPublicKeyInfo subjectPublicKeyInfo);
    
    /**
     * Returns the attributes structure.
     * @return 
     */
    public Attribute[] getAttributes();
    
    /**
     * Sets the attributes array for this structure.
     * @param attributes 
     */
    public void setAttributes(Attribute attributes[]);
}
