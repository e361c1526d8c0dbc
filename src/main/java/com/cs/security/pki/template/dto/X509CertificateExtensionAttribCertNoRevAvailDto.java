/*
 * Represents a certificate extension with one boolean flag, available, beside the identifier and
 * criticality inherited from X509CertificateExtensionDto. The constructor replaces the inherited
 * key template with EXTID, CRITICAL and AVAILABLE. The flag can be read and written as a boolean
 * or as the text TRUE or FALSE.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

public class X509CertificateExtensionAttribCertNoRevAvailDto extends X509CertificateExtensionDto {
    protected boolean available = false;
    
    public X509CertificateExtensionAttribCertNoRevAvailDto() {
        super("");
        // Override the default template
        this.oVectorOfKeys.clear();
        this.oVectorOfKeys.put("EXTID", String.class);
        this.oVectorOfKeys.put("CRITICAL", boolean.class);
        this.oVectorOfKeys.put("AVAILABLE", boolean.class);
    }
    
    public X509CertificateExtensionAttribCertNoRevAvailDto(final X509CertificateExtensionDto x509CertificateExtensionDto) {
        this();
        // Calls the base copy directly, so only the inherited fields are taken and available stays
        // false.
        super.copy(x509CertificateExtensionDto);
    }
    
    public boolean isAvailable() {
        return available;
    }
    
    public String getAvailable() {
        if (available) {
            return "TRUE";
        }
        return "FALSE";
    }
    
    public void setAvailable(boolean available) {
        this.available = available;
    }
    
    public void setAvailable(String avail) {
        // Any text other than TRUE in any letter case, such as "yes" or "1", clears the flag; null
        // throws NullPointerException.
        if (avail.equalsIgnoreCase("TRUE")) {
            this.available = true;
        } else {
            this.available = false;
        }
    }
    
    @Override
    public void copy(Object in_copy) {
        super.copy(in_copy);
        // The instanceof check lets a plain extension be copied in, leaving available unchanged.
        if (in_copy instanceof X509CertificateExtensionAttribCertNoRevAvailDto) {
            this.available = ((X509CertificateExtensionAttribCertNoRevAvailDto) in_copy).available;
        }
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
