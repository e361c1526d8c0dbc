/*
 * Represents an extension whose value is a collection of access descriptions, with its identifier
 * fixed in the constructor and its criticality inherited from X509CertificateExtensionDto. The key
 * template is replaced so that the collection is registered under its field name beside EXTID and
 * CRITICAL. When a mechanism is supplied, set reloads the collection from scratch and get saves
 * it. Either step runs before the inherited handling of the encoded form.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

    public class X509CertificateExtensionAuthorityInfoAccessDto extends X509CertificateExtensionDto {
    
        protected CollOfCertificateExtensionAccessDescriptionDto collOfCertificateExtensionAccessDescriptionDto = new CollOfCertificateExtensionAccessDescriptionDto();
        
        public X509CertificateExtensionAuthorityInfoAccessDto() {
            super("");
            // Override the default template
            oVectorOfKeys.clear();
            oVectorOfKeys.put("EXTID", String.class);
            oVectorOfKeys.put("CRITICAL", boolean.class);
            oVectorOfKeys.put("collOfCertificateExtensionAccessDescriptionDto", CollOfCertificateExtensionAccessDescriptionDto.class);
            // Object identifier written as space-separated arcs; it overrides whatever the base
            // constructor assigned.
            extId = "1 3 6 1 5 5 7 1 1";
        }
        
        public X509CertificateExtensionAuthorityInfoAccessDto(X509CertificateExtensionDto x509CertificateExtensionDto) {
            this();
            // The base copy is needed here because this class's own copy casts its argument to
            // X509CertificateExtensionAuthorityInfoAccessDto, which throws ClassCastException for
            // a plain extension. The collection stays empty.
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
            // Copies the entries into the existing collection instance rather than replacing it,
            // so the getter's earlier result stays current.
            collOfCertificateExtensionAccessDescriptionDto.copy(((X509CertificateExtensionAuthorityInfoAccessDto)in_copy).collOfCertificateExtensionAccessDescriptionDto);
        }

        @Override
        public void load(POMechanism oMech) {
            oMech.load(this.getClass(), this);
        }

        /**
         * @see PersistenceObject#save(POMechanism)
         */
        @Override
        public void save(POMechanism oMech) {
            oMech.save(this.getClass(), this);
        }

        /**
         * @see PersistenceObject#set(EncodedFormat, POMechanism)
         */
        @Override
        public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
            if (oMech != null) {
                // Clearing first means the collection afterwards holds only what this load brings,
                // not earlier entries plus loaded ones.
                collOfCertificateExtensionAccessDescriptionDto.clear();
                collOfCertificateExtensionAccessDescriptionDto.load(oMech);
            }
            super.setDataToAttributes(io_oEncoded);
        }

        /**
         * @see PersistenceObject#get(EncodedFormat, POMechanism)
         */
        @Override
        public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
            if (oMech != null) {
                collOfCertificateExtensionAccessDescriptionDto.save(oMech);
            }
            super.getDataFromAttributes(io_oEncoded);
        }
    }
