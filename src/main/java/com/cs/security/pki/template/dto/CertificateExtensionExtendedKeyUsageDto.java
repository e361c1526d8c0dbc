package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;

/**
 * Class EKU.
 */
public class CertificateExtensionExtendedKeyUsageDto extends PersistenceObject {

    /** Extended key usage identifier. */
    protected String                       keyUsageId              = "";

    /**
     * Constructor.
     */
    public CertificateExtensionExtendedKeyUsageDto() {
        super("CertificateExtensionExtendedKeyUsage");
    }

    /**
     * Returns the String.
     * 
     * @return the String
     */
    public String getKeyUsageId() {
        return keyUsageId;
    }

    /**
     * Sets the String.
     * 
     * @param keyUsageId
     *            the String to set
     */
    public void setKeyUsageId(String keyUsageId) {
        // The value is stored as given, with no check. A null id is accepted, and toString then
        // prints "null".
        this.keyUsageId = keyUsageId;
    }

    /**
     * {@inheritDoc} Method sets current DTO attributes from provided one.
     */
    public void set(com.cs.util.encode.EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech) {
        // oMech is not used. The id comes only from the encoded data.
        super.setDataToAttributes(io_oEncoded);
    }

    /**
     * {@inheritDoc} Method gets current DTO attributes into provided one.
     */
    public void get(com.cs.util.encode.EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech) {
        // oMech is not used. The id goes only into the encoded data.
        super.getDataFromAttributes(io_oEncoded);
    }

    /**
     * Copy method copies values of oject passed as parameter to internal state of this object.
     * 
     * @param 
     *            in_copy : Object to copy.
     */
    public void copy(Object in_copy) {
        // in_copy must be this type or a ClassCastException is thrown.
        keyUsageId = ((CertificateExtensionExtendedKeyUsageDto) in_copy).keyUsageId;
    }

    /**
     * {@inheritDoc} 
     */
    public void load(POMechanism oMech) {
        oMech.load(this.getClass(), this);
    }

    /**
     * {@inheritDoc} 
     */
    public void save(POMechanism oMech) {
        oMech.save(this.getClass(), this);
    }

    /**
     * {@inheritDoc} 
     */
    public String toString() {
        StringBuilder tmp = new StringBuilder();
        tmp.append("CertificateExtensionExtendedKeyUsage:\n");
        tmp.append("keyUsageId: ");
        tmp.append(keyUsageId);
        tmp.append("\n");
        return tmp.toString();
    }
}
