/*
 * Holds a subject-alternative-name certificate extension with its nested collection of names,
 * alongside the base extension fields. The constructor registers the attribute keys, and copy,
 * load and save cover both parts. set refills the names from the mechanism before reading the
 * encoded attributes; get saves them before writing.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

public class X509CertificateExtensionSubjectAlternativeNameDto extends X509CertificateExtensionDto {

    protected CollOfCertificateExtensionSubjectAlternativeNameDto generalNamesDto = new CollOfCertificateExtensionSubjectAlternativeNameDto();
    
    public X509CertificateExtensionSubjectAlternativeNameDto() {
        oVectorOfKeys.clear();
        oVectorOfKeys.put("EXTID", String.class);
        oVectorOfKeys.put("CRITICAL", boolean.class);
        oVectorOfKeys.put("GENERALNAMESDTO", CollOfCertificateExtensionSubjectAlternativeNameDto.class);
    }

    public X509CertificateExtensionSubjectAlternativeNameDto(X509CertificateExtensionDto x509CertificateExtensionDto) {
        this();
        // Any extension DTO may be passed, since super.copy takes only the base fields;
        // generalNamesDto therefore stays empty.
        super.copy(x509CertificateExtensionDto);
    }

    public CollOfCertificateExtensionSubjectAlternativeNameDto getGeneralNamesDto() {
        return generalNamesDto;
    }

    public void setGeneralNamesDto(CollOfCertificateExtensionSubjectAlternativeNameDto generalNamesDto) {
        this.generalNamesDto = generalNamesDto;
    }

    @Override
    public void copy(Object in_copy) {
        super.copy(in_copy);
        // Copies into the existing generalNamesDto rather than taking the other's reference, so
        // the two objects keep separate name collections; an argument of another type throws
        // ClassCastException at the cast.
        this.generalNamesDto.copy(((X509CertificateExtensionSubjectAlternativeNameDto)in_copy).generalNamesDto);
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
            generalNamesDto.clear();
        	generalNamesDto.load(oMech);
        }
        super.setDataToAttributes(io_oEncoded);
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        if (oMech != null) {
            generalNamesDto.save(oMech);
        }
        super.getDataFromAttributes(io_oEncoded);
    }
}
