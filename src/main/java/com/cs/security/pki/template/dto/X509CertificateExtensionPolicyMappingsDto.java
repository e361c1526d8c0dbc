/*
 * Holds a policy-mappings certificate extension together with its nested collection of mapping
 * entries. The constructor fixes the attribute keys, and copy duplicates both the base fields and
 * the nested entries. set and get handle the nested collection through the persistence mechanism
 * first, then move the own attributes in or out of the encoded form. With a null mechanism they
 * touch only the encoded attributes. load and save hand the runtime class and the object itself to
 * the mechanism.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

public class X509CertificateExtensionPolicyMappingsDto extends X509CertificateExtensionDto {

    protected CollOfCertificateExtensionPolicyMappingDto collOfCertificateExtensionPolicyMappingDto = new CollOfCertificateExtensionPolicyMappingDto();
    
    public X509CertificateExtensionPolicyMappingsDto() {
        // Clears the keys inherited from the superclass first, so the key set names only EXTID,
        // CRITICAL and the nested collection, each mapped to its value type.
        oVectorOfKeys.clear();
        oVectorOfKeys.put("EXTID", String.class);
        oVectorOfKeys.put("CRITICAL", boolean.class);
        oVectorOfKeys.put("COLLOFCERTIFICATEEXTENSIONPOLICYMAPPINGDTO", CollOfCertificateExtensionPolicyMappingDto.class);
    }

    public X509CertificateExtensionPolicyMappingsDto(X509CertificateExtensionDto x509CertificateExtensionDto) {
        this();
        // Calls the superclass copy, not the override below, because the argument may be a plain
        // base DTO that the override's cast would reject; the mapping collection stays the fresh
        // empty one.
        super.copy(x509CertificateExtensionDto);
    }

    public CollOfCertificateExtensionPolicyMappingDto getCollOfCertificateExtensionPolicyMappingDto() {
        return collOfCertificateExtensionPolicyMappingDto;
    }

    public void setCollOfCertificateExtensionPolicyMappingDto(CollOfCertificateExtensionPolicyMappingDto collOfCertificateExtensionPolicyMappingDto) {
        this.collOfCertificateExtensionPolicyMappingDto = collOfCertificateExtensionPolicyMappingDto;
    }

    @Override
    public void copy(Object in_copy) {
        super.copy(in_copy);
        this.collOfCertificateExtensionPolicyMappingDto.copy(((X509CertificateExtensionPolicyMappingsDto)in_copy).collOfCertificateExtensionPolicyMappingDto);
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
            collOfCertificateExtensionPolicyMappingDto.clear();
        	collOfCertificateExtensionPolicyMappingDto.load(oMech);
        }
        super.setDataToAttributes(io_oEncoded);
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        if (oMech != null) {
        	collOfCertificateExtensionPolicyMappingDto.save(oMech);
        }
        super.getDataFromAttributes(io_oEncoded);
    }

    
}
