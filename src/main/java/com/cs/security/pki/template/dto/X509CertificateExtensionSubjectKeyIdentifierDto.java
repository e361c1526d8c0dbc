/*
 * Holds a subject-key-identifier certificate extension as two strings, the identifier in
 * hexadecimal and an algorithm name, on top of the base extension fields. Having no nested
 * objects, set and get ignore the mechanism and only move attributes between the object and the
 * encoded form. load and save hand the whole object to the mechanism.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

public class X509CertificateExtensionSubjectKeyIdentifierDto extends X509CertificateExtensionDto {

    protected String subjectKeyIdentifierInHex = "";
    protected String algorithmName = "";
    
    public X509CertificateExtensionSubjectKeyIdentifierDto() {
        // Replaces the inherited keys with four: the two base keys plus the two string fields,
        // each mapped to its value type.
        oVectorOfKeys.clear();
        oVectorOfKeys.put("EXTID", String.class);
        oVectorOfKeys.put("CRITICAL", boolean.class);
        oVectorOfKeys.put("SUBJECTKEYIDENTIFIERINHEX", String.class);
        oVectorOfKeys.put("ALGORITHMNAME", String.class);
    } 
    

    public X509CertificateExtensionSubjectKeyIdentifierDto(X509CertificateExtensionDto x509CertificateExtensionDto) {
        this();
        // Only the base fields come from the argument, so both strings stay empty after this
        // constructor.
        super.copy(x509CertificateExtensionDto);
    }

    public String getSubjectKeyIdentifierInHex() {
        return subjectKeyIdentifierInHex;
    }

    public void setSubjectKeyIdentifierInHex(String subjectKeyIdentifierInHex) {
        this.subjectKeyIdentifierInHex = subjectKeyIdentifierInHex;
    }

    public String getAlgorithmName() {
        return algorithmName;
    }

    public void setAlgorithmName(String algorithmName) {
        this.algorithmName = algorithmName;
    }

    @Override
    public void copy(Object in_copy) {
        super.copy(in_copy);
        // Strings are immutable, so assigning the references gives an independent copy; an
        // argument of another type throws ClassCastException at the cast.
        this.subjectKeyIdentifierInHex = ((X509CertificateExtensionSubjectKeyIdentifierDto)in_copy).subjectKeyIdentifierInHex;
        this.algorithmName = ((X509CertificateExtensionSubjectKeyIdentifierDto)in_copy).algorithmName;
    }

    @Override
    public void load(POMechanism oMech) {
        oMech.load(this.getClass(), this);
    }

    @Override
    public void save(POMechanism oMech) {
        oMech.save(this.getClass(), this);
    }
    
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        super.setDataToAttributes(io_oEncoded);
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        super.getDataFromAttributes(io_oEncoded);
    }
    
    
    
}
