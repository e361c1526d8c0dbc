/*
 * Pairs an access method string with a nested general-name DTO giving the access location, as a
 * persistence object tagged "CertificateExtensionAccessDescription". set and get first have the
 * location load from or save to the POMechanism, then hand io_oEncoded to the inherited attribute
 * routines.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class CertificateExtensionAccessDescriptionDto extends PersistenceObject {

    protected String accessMethod = "";
    /**
     * Created up front because set, get and copy call methods on it directly; setting it to null
     * makes them throw NullPointerException.
     */
    protected CertificateExtensionGeneralNameDto accessLocation = new CertificateExtensionGeneralNameDto();

    public CertificateExtensionAccessDescriptionDto() {
        super("CertificateExtensionAccessDescription");
        oVectorOfKeys.put("ACCESSMETHOD", String.class);
        oVectorOfKeys.put("accessLocation", CertificateExtensionGeneralNameDto.class);
    }

    public CertificateExtensionGeneralNameDto getAccessLocation() {
        return accessLocation;
    }

    public void setAccessLocation(CertificateExtensionGeneralNameDto accessLocation) {
        this.accessLocation = accessLocation;
    }

    public String getAccessMethod() {
        return accessMethod;
    }

    public void setAccessMethod(String accessMethod) {
        this.accessMethod = accessMethod;
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        if (oMech != null) {
            accessLocation.load(oMech);
        }
        super.setDataToAttributes(io_oEncoded);
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        if (oMech != null) {
            accessLocation.save(oMech);
        }
        super.getDataFromAttributes(io_oEncoded);
    }

    /**
     * Keeps this object's own accessLocation instance and fills it from the source's; an argument
     * of another type throws ClassCastException.
     */
    @Override
    public void copy(Object in_copy) {
        this.accessMethod = ((CertificateExtensionAccessDescriptionDto) in_copy).accessMethod;
        this.accessLocation.copy(((CertificateExtensionAccessDescriptionDto) in_copy).accessLocation);
    }

    @Override
    public void load(POMechanism oMech) {
        oMech.load(this.getClass(), this);
    }

    @Override
    public void save(POMechanism oMech) {
        oMech.save(this.getClass(), this);
    }

    /**
     * Shows only accessMethod; the access location is not printed.
     */
    @Override
    public String toString() {
        StringBuilder tmp = new StringBuilder();
        tmp.append("CertificateExtensionAccessDescriptionDto:\n");
        tmp.append("accessMethod: ");
        tmp.append(accessMethod);
        return tmp.toString();
    }
}
