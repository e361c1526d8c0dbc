/*
 * Holds a subject-info-access certificate extension with its nested collection of access
 * descriptions, on top of the base extension fields. Construction registers the three attribute
 * keys, and copy fills both the base fields and the nested collection. set empties and reloads the
 * collection through the mechanism before reading the encoded attributes. get saves the collection
 * before writing those attributes. A null mechanism limits both calls to the encoded attributes.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

public class X509CertificateExtensionSubjectInfoAccessDto extends X509CertificateExtensionDto {

    protected CollOfCertificateExtensionAccessDescriptionDto collOfCertificateExtensionAccessDescriptionDto = new CollOfCertificateExtensionAccessDescriptionDto();
    
    public X509CertificateExtensionSubjectInfoAccessDto() {
        oVectorOfKeys.clear();
        oVectorOfKeys.put("EXTID", String.class);
        oVectorOfKeys.put("CRITICAL", boolean.class);
        oVectorOfKeys.put("COLLOFCERTIFICATEEXTENSIONACCESSDESCDTO", CollOfCertificateExtensionAccessDescriptionDto.class);
    }

    public X509CertificateExtensionSubjectInfoAccessDto(X509CertificateExtensionDto x509CertificateExtensionDto) {
        this();
        // Uses the superclass copy so that a plain base DTO can be passed without the cast in the
        // override; the access-description collection is left as the fresh empty one.
        super.copy(x509CertificateExtensionDto);
    }

    public CollOfCertificateExtensionAccessDescriptionDto getCollOfCertificateExtensionAccessDescriptionDto() {
        return collOfCertificateExtensionAccessDescriptionDto;
    }

    public void setCollOfCertificateExtensionAccessDescriptionDto(CollOfCertificateExtensionAccessDescriptionDto collOfCertificateExtensionAccessDescriptionDto) {
        this.collOfCertificateExtensionAccessDescriptionDto = collOfCertificateExtensionAccessDescriptionDto;
    }

    @Override
    public void copy(Object in_copy) {
        super.copy(in_copy);
        // Fills this object's own collection instead of sharing the other's, so later changes to
        // one do not show in the other.
        this.collOfCertificateExtensionAccessDescriptionDto.copy(((X509CertificateExtensionSubjectInfoAccessDto)in_copy).collOfCertificateExtensionAccessDescriptionDto);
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
        if (oMech != null) {
        	// Empties the collection first, so entries held before the call are not mixed with
        	// what the mechanism loads.
        	collOfCertificateExtensionAccessDescriptionDto.clear();
        	collOfCertificateExtensionAccessDescriptionDto.load(oMech);
        }
        super.setDataToAttributes(io_oEncoded);
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        if (oMech != null) {
        	// Nested entries are saved before the own attributes are written to the encoded form;
        	// with a null mechanism only those attributes are written.
        	collOfCertificateExtensionAccessDescriptionDto.save(oMech);
        }
        super.getDataFromAttributes(io_oEncoded);
    }

    
}
