/*
 * Holds a CA flag, true by default, and a path length, 0 by default, beside the inherited
 * extension identifier and criticality. The constructor replaces the key template with EXTID,
 * CRITICAL, CACERTIFICATE and CAPATHLENGTH without setting extId. The flag can be read or written
 * as a boolean or as the text TRUE or FALSE. Only copy, load and save are overridden here.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;

 public class X509CertificateExtensionBasicConstraintsDto extends X509CertificateExtensionDto {
        
        protected boolean caCertificate = true;
	protected int caPathLength = 0;
	
        public X509CertificateExtensionBasicConstraintsDto() {
            // Override the default template
            oVectorOfKeys.clear();
            oVectorOfKeys.put("EXTID", String.class);
            oVectorOfKeys.put("CRITICAL", boolean.class);
            oVectorOfKeys.put("CACERTIFICATE", boolean.class);
            oVectorOfKeys.put("CAPATHLENGTH", int.class);
        }
        
        public X509CertificateExtensionBasicConstraintsDto(X509CertificateExtensionDto x509CertificateExtensionDto) {
            this();
            // Takes only the inherited fields, so caCertificate stays true and caPathLength stays
            // 0. The class's own copy would throw ClassCastException for a plain extension.
            super.copy(x509CertificateExtensionDto);
        }

        public boolean isCaCertificate() {
            return caCertificate;
        }

	public String getCaCertificate() {
            if (caCertificate) {
                return "TRUE";
            }
            return "FALSE";
        }
        
        public void setCaCertificate(boolean caCertificate) {
            this.caCertificate = caCertificate;
        }
        
        public void setCaCertificate(String flag) {
            // Only TRUE in any letter case sets the flag; "yes", "1" or an empty text clear it,
            // and null throws NullPointerException.
            if (flag.equalsIgnoreCase("TRUE")) {
                this.caCertificate = true;
            } else {
                this.caCertificate = false;
            }
        }

        public int getCaPathLength() {
            return caPathLength;
        }

        public void setCaPathLength(int caPathLength) {
            this.caPathLength = caPathLength;
        }
	
        @Override
        public void copy(Object in_copy) {
            super.copy(in_copy);
            caCertificate = ((X509CertificateExtensionBasicConstraintsDto)in_copy).caCertificate;
            caPathLength = ((X509CertificateExtensionBasicConstraintsDto)in_copy).caPathLength;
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
    }
