package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

/**
 * Crl distribution point name DTO. This class represents the contains DTOs which
 * provide the General names used in the extension.
 */
@SuppressWarnings("unchecked")
public class CertificateExtensionCRLDistPointNameDto extends PersistenceObject {

    /**
     * Collection of CRL distribution point names.
     */
    protected CollOfCertificateExtensionCRLDistPointNameDto collOfCertificateExtensionCRLDistPointNames = new CollOfCertificateExtensionCRLDistPointNameDto();

    /**
     * Constructor.
     */
    public CertificateExtensionCRLDistPointNameDto() {
        // The name passed to the superclass identifies this DTO type, the same way each sibling
        // DTO passes its own type name.
        super("CertificateExtensionCRLDistPointName");
        // The key is the field's name, mapped to the collection's class.
        oVectorOfKeys.put("collOfCertificateExtensionCRLDistPointNames", CollOfCertificateExtensionCRLDistPointNameDto.class);
    }

    /**
     * Returns the collOfCertificateExtensionCRLDistPointNames (General names collection).
     * 
     * @return the collOfCertificateExtensionCRLDistPointNames
     */
    public CollOfCertificateExtensionCRLDistPointNameDto getCollOfCertificateExtensionCRLDistPointNames() {
        return collOfCertificateExtensionCRLDistPointNames;
    }

    /**
     * Sets the collOfCertificateExtensionCRLDistPointNames.
     * 
     * @param collOfCertificateExtensionCRLDistPointNames
     *            the collOfCertificateExtensionCRLDistPointNames to set
     */
    public void setCollOfCertificateExtensionCRLDistPointNames(CollOfCertificateExtensionCRLDistPointNameDto collOfCertificateExtensionCRLDistPointNames) {
        this.collOfCertificateExtensionCRLDistPointNames = collOfCertificateExtensionCRLDistPointNames;
    }

    /**
     * {@inheritDoc} Method sets current DTO attributes from provided one.
     */
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        // io_oEncoded is not read here. The names come only through the mechanism, so with a null
        // mechanism nothing changes.
        if (oMech != null) {
            collOfCertificateExtensionCRLDistPointNames.load(oMech);
        }
    }

    /**
     * {@inheritDoc} Method gets current DTO attributes into provided one.
     */
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        if (oMech != null) {
            // io_oEncoded is not written here. With a null mechanism the names are not saved at
            // all.
            collOfCertificateExtensionCRLDistPointNames.save(oMech);
        }
    }

    /**
     * {@inheritDoc} Method copies DTO attributes from the provided one.
     */
    public void copy(Object in_copy) {
        // The collection reference is shared with the source, so later changes made through either
        // object show in both. in_copy must be this type or a ClassCastException is thrown.
        collOfCertificateExtensionCRLDistPointNames = ((CertificateExtensionCRLDistPointNameDto) in_copy).collOfCertificateExtensionCRLDistPointNames;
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
        tmp.append("CertificateExtensionCRLDistPointName:\n");
        return tmp.toString();
    }

}
