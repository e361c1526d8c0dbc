/*
 * Models an X.500 distinguished name as plain string fields plus an OrganizationUnitsDto
 * collection of OU entries, persisted as a PersistenceObject. convertFromDN and convertToDN move
 * values to and from X500DNHandler. The String and X500Principal constructors use that handler to
 * parse their input, and getDN turns the result into a string. When a POMechanism is given, the
 * two-argument set and get first load or save the OU collection through it, then move the flat
 * attributes between the object and the EncodedFormat.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.security.x509.X500DNHandler;
import com.cs.util.encode.EncodedFormat;

import javax.security.auth.x500.X500Principal;

public class DNDto extends PersistenceObject {

    /**
     * Every string field defaults to ""; equals calls equals on these fields directly, so they are
     * expected to stay non-null.
     */
    protected String cn = "";
    protected String organization = "";
    protected OrganizationUnitsDto organizationUnitsDto = new OrganizationUnitsDto();
    protected String locality = "";
    protected String state = "";
    protected String country = "";
    protected String email = "";
    protected String domain = "";

    public DNDto() {
        // The default tag is "DistinguishedName"; the other constructors take the tag from the
        // caller, so the same class can persist under other element names such as "issuerDN".
        super("DistinguishedName");
    }

    public DNDto(String tagName) {
        super(tagName);
    }

    public DNDto(String tagName, String dn) {
        super(tagName);
        // Parsing is left to X500DNHandler; convertFromDN then overwrites every field, OUs
        // included.
        this.convertFromDN(new X500DNHandler(dn));
    }

    public DNDto(String tagName, X500Principal x500Principal) {
        super(tagName);
        this.convertFromDN(new X500DNHandler(x500Principal));
    }

    public void addOrganizationUnitDto(OrganizationUnitDto organizationUnit) {
        // Appends, so adding two equal units yields two OU entries.
        organizationUnitsDto.add(organizationUnit);
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public OrganizationUnitsDto getOrganizationUnitsDto() {
        return organizationUnitsDto;
    }

    public void setOrganizationUnitsDto(OrganizationUnitsDto organizationUnits) {
        // Replaces the collection reference, so later changes made through the passed collection
        // also affect this DN.
        this.organizationUnitsDto = organizationUnits;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        // With a null mechanism the OU collection is left as it is, and only the flat attributes
        // are read.
        if (oMech != null) {
            //clean the "OUs" in 'organizationUnitsDto' to avoid multiple additions to the same dto
            organizationUnitsDto.clear();
            organizationUnitsDto.load(oMech);
        }
        super.setDataToAttributes(io_oEncoded);
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        // The OU collection is saved through the mechanism before the flat attributes are written
        // out; without a mechanism only the attributes are written.
        if (oMech != null) {
            organizationUnitsDto.save(oMech);
        }
        super.getDataFromAttributes(io_oEncoded);
    }

    @Override
    public void copy(Object in_copy) {
        this.cn = ((DNDto) in_copy).cn;
        this.organization = ((DNDto) in_copy).organization;
        // Strings are immutable, so sharing them is enough; the OU collection goes through its own
        // copy method instead of being reassigned, so this object keeps its existing collection
        // instance.
        this.organizationUnitsDto.copy(((DNDto) in_copy).organizationUnitsDto);
        this.locality = ((DNDto) in_copy).locality;
        this.state = ((DNDto) in_copy).state;
        this.country = ((DNDto) in_copy).country;
        this.email = ((DNDto) in_copy).email;
        this.domain = ((DNDto) in_copy).domain;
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
        tmp.append("DN:[\n");
        tmp.append("CN=");
        tmp.append(cn);
        tmp.append("\nO=");
        tmp.append(organization);
        tmp.append("\nOUs:\n");
        tmp.append(organizationUnitsDto.toString());
        tmp.append("\nL=");
        tmp.append(locality);
        tmp.append("\nSt=");
        tmp.append(state);
        tmp.append("\nC=");
        tmp.append(country);
        tmp.append("\nE=");
        tmp.append(email);
        tmp.append("\n]\n");
        return tmp.toString();
    }

    /**
     * returns an X500 DN String for this DNDto
     *
     * @return DNString - DN in string format
     */
    public String getDN() {
        final X500DNHandler dn = this.convertToDN();
        // The format name "RFC2253" is passed to the handler, which does the actual formatting.
        return dn.getDN("RFC2253");
    }

    /**
     * returns an X500DNHandler for this DNDto
     *
     * @return dn - return.
     */
    public X500DNHandler convertToDN() {
        // A fresh handler is built on each call, so changes to the returned handler do not flow
        // back into this DTO.
        final X500DNHandler dn = new X500DNHandler();
        dn.setCn(cn);
        dn.setO(organization);
        //Add every organization unit as an "OU" of dn.
        for (OrganizationUnitDto ou : organizationUnitsDto.getOus()) {
            dn.addOu(ou.getOrganizationUnit());
        }
        dn.setL(locality);
        dn.setSt(state);
        dn.setC(country);
        dn.setEmail(email);
        dn.setDomain(domain);
        return dn;
    }

    /**
     * convert an X500 DN into a DNDto.
     *
     * @param dn - DN to convert.
     */
    public void convertFromDN(X500DNHandler dn) {
        // Clearing first means a second conversion replaces the OUs instead of adding to them;
        // converting a DN with OU=A and then one with OU=B leaves only B.
        this.organizationUnitsDto.clear();
        this.cn = dn.getCn();
        this.organization = dn.getO();
        for (String ou : dn.getOus()) {
            this.organizationUnitsDto.add(new OrganizationUnitDto(ou));
        }
        this.locality = dn.getL();
        this.state = dn.getSt();
        this.country = dn.getC();
        this.email = dn.getEmail();
        this.domain = dn.getDomain();
    }

    @Override
    public int hashCode() {
        // Starts at 7, and for each field multiplies the running total by 23 before adding that
        // field's hash, with null counting as 0. With every string empty, each string step only
        // multiplies by 23, since "".hashCode() is 0; int overflow wraps silently.
        int hash = 7;
        hash = 23 * hash + (this.cn != null ? this.cn.hashCode() : 0);
        hash = 23 * hash + (this.organization != null ? this.organization.hashCode() : 0);
        hash = 23 * hash + (this.organizationUnitsDto != null ? this.organizationUnitsDto.hashCode() : 0);
        hash = 23 * hash + (this.locality != null ? this.locality.hashCode() : 0);
        hash = 23 * hash + (this.state != null ? this.state.hashCode() : 0);
        hash = 23 * hash + (this.country != null ? this.country.hashCode() : 0);
        hash = 23 * hash + (this.email != null ? this.email.hashCode() : 0);
        hash = 23 * hash + (this.domain != null ? this.domain.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object toCompare) {
        if (toCompare instanceof DNDto) {
            DNDto compare = (DNDto) toCompare;
            // The OU collections are compared through their toString text, so two DNs match here
            // when their OU collections print identically.
            if (this.cn.equals(compare.cn)
                    && this.organization.equals(compare.organization)
                    && this.organizationUnitsDto.toString().equals(compare.organizationUnitsDto.toString())
                    && this.locality.equals(compare.locality)
                    && this.state.equals(compare.state)
                    && this.country.equals(compare.country)
                    && this.email.equals(compare.email)
                    && this.domain.equals(compare.domain)) {
                return true;
            }
        }
        return false;
    }

}
