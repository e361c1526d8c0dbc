/*
 * Wraps one organizational unit name; DNDto keeps these in its OU collection and turns each into
 * an OU component of a DN. Both constructors use the tag "OrganizationUnitDto". The name moves
 * through the EncodedFormat with the inherited helpers, and load and save delegate the whole
 * object to the POMechanism.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class OrganizationUnitDto extends PersistenceObject {
    
    protected String organizationUnit = "";
    
    public OrganizationUnitDto(){
        super("OrganizationUnitDto");
    }
    
    public OrganizationUnitDto(String organizationUnit){
        super("OrganizationUnitDto");
        this.organizationUnit=organizationUnit;
    }

    public String getOrganizationUnit() {
        return organizationUnit;
    }

    public void setOrganizationUnit(String organizationUnit) {
        this.organizationUnit = organizationUnit;
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        super.setDataToAttributes(io_oEncoded);
    }

    @Override
    public void copy(Object in_copy) {
        this.organizationUnit=((OrganizationUnitDto)in_copy).organizationUnit;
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
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        super.getDataFromAttributes(io_oEncoded);
    }

    @Override
    public String toString() {
        // A unit named "Sales" prints as "organizationUnit: Sales", and a null name prints as
        // "organizationUnit: null".
        return "organizationUnit: " + this.organizationUnit;
    }
    
    
}
