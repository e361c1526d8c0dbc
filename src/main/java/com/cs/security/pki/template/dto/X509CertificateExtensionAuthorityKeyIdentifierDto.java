/*
 * Holds an identifier as a hex string and a digest algorithm name, SHA-1 unless set otherwise,
 * beside the inherited extension identifier and criticality. The constructor replaces the key
 * template with EXTID, CRITICAL, AUTHORITYKEYIDENTIFIERINHEX and ALGORITHMNAME and fixes extId.
 * set and get ignore the mechanism and run only the inherited handling of the encoded form.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

 public class X509CertificateExtensionAuthorityKeyIdentifierDto extends X509CertificateExtensionDto {
        
        protected String        authorityKeyIdentifierInHex = "";
        /**
         * This default also holds for objects built by the copy constructor, which copies only the
         * inherited fields.
         */
        protected String        algorithmName  = "SHA-1"; 
        
        public X509CertificateExtensionAuthorityKeyIdentifierDto() {
            // Override the default template
            oVectorOfKeys.clear();
            oVectorOfKeys.put("EXTID", String.class);
            oVectorOfKeys.put("CRITICAL", boolean.class);
            oVectorOfKeys.put("AUTHORITYKEYIDENTIFIERINHEX", String.class);
            oVectorOfKeys.put("ALGORITHMNAME", String.class);
            // Space-separated object identifier; it replaces whatever the implicit base
            // constructor assigned.
            extId = "2 5 29 35";  
        }
        
        public X509CertificateExtensionAuthorityKeyIdentifierDto(X509CertificateExtensionDto x509CertificateExtensionDto) {
            this();
            // The base copy is called because this class's copy casts to its own type and would
            // throw ClassCastException for a plain extension. The hex identifier therefore stays
            // empty and the algorithm stays SHA-1.
            super.copy(x509CertificateExtensionDto);
        }

        public String getAuthorityKeyIdentifierInHex() {
            return authorityKeyIdentifierInHex;
        }

        public void setAuthorityKeyIdentifierInHex(String authorityKeyIdentifierInHex) {
            this.authorityKeyIdentifierInHex = authorityKeyIdentifierInHex;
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
            // Requires a source of this class; any other type throws ClassCastException here.
            authorityKeyIdentifierInHex = ((X509CertificateExtensionAuthorityKeyIdentifierDto)in_copy).authorityKeyIdentifierInHex;
            algorithmName = ((X509CertificateExtensionAuthorityKeyIdentifierDto)in_copy).algorithmName;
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
            super.setDataToAttributes(io_oEncoded);
        }

        /**
         * @see PersistenceObject#get(EncodedFormat, POMechanism)
         */
        @Override
        public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
            super.getDataFromAttributes(io_oEncoded);
        }
    }
