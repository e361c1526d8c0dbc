/*
 * Pairs a certificate serial number, kept as a string, with the issuer's distinguished name held
 * as a nested DNDto tagged "issuerDN". With a POMechanism, set and get load or save the issuer DN
 * before the flat attributes move through the EncodedFormat. load and save pass the whole object
 * to the mechanism.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class IssuerAndSerialNumberDto extends PersistenceObject {

    protected String serialNumber = "";
    /**
     * The tag "issuerDN" is the element name under which the nested DN persists, instead of
     * DNDto's default.
     */
    protected DNDto issuerDN = new DNDto("issuerDN");

    public IssuerAndSerialNumberDto() {
        this.setTagName("IssuerAndSerialNumber");
        this.oVectorOfKeys.put("SERIALNUMBER", String.class);
        this.oVectorOfKeys.put("ISSUERDN", DNDto.class);
    }

    /**
     * Keeps the given DNDto reference itself, so later changes made through that DN are visible
     * here.
     */
    public IssuerAndSerialNumberDto(String serialNumber, DNDto issuerDN) {
        this();
        this.serialNumber = serialNumber;
        this.issuerDN = issuerDN;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public DNDto getIssuerDN() {
        return issuerDN;
    }

    public void setIssuerDN(DNDto issuerDN) {
        this.issuerDN = issuerDN;
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        if (oMech != null) {
            this.issuerDN.load(oMech);
        }
        super.setDataToAttributes(io_oEncoded);
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        if (oMech != null) {
            this.issuerDN.save(oMech);
        }
        super.getDataFromAttributes(io_oEncoded);
    }

    @Override
    public void copy(Object in_copy) {
        this.serialNumber = ((IssuerAndSerialNumberDto) in_copy).serialNumber;
        // Copies into this object's own DNDto through DNDto.copy, so the two objects do not end up
        // sharing one DN instance.
        this.issuerDN.copy(((IssuerAndSerialNumberDto) in_copy).issuerDN);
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
    public String toString() {
        StringBuffer tmp = new StringBuffer();
        tmp.append("IssuerAndSerialNumber:\n");
        tmp.append("SerialNumber: ");
        tmp.append(serialNumber);
        tmp.append(", IssuerDN: [");
        tmp.append(issuerDN.toString());
        tmp.append("]\n");
        return tmp.toString();
    }

}
