/*
 * Has the same shape as KeyPurposeDto but uses the tag "KeyUsage": an OID and a description
 * persisted as two flat string attributes. set and get ignore the mechanism, and load and save
 * delegate the whole object to it.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class KeyUsageDto extends PersistenceObject {
    protected String oid = ""; 
    protected String description = "";

    public KeyUsageDto() {
        super("KeyUsage");
        // Registers OID and DESCRIPTION as string-typed keys; the value constructor reaches this
        // registration through this().
        this.oVectorOfKeys.put("OID", String.class);
        this.oVectorOfKeys.put("DESCRIPTION", String.class);
    }

    public KeyUsageDto(String oid, String description) {
        this();
        this.oid = oid;
        this.description = description;
    } 

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        // No nested objects exist, so the mechanism is not needed and only flat attributes are
        // read.
        super.setDataToAttributes(io_oEncoded);
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        super.getDataFromAttributes(io_oEncoded);
    }

    @Override
    public void copy(Object in_copy) {
        // Strings are immutable, so copying the references gives an independent copy.
        this.oid = ((KeyUsageDto)in_copy).oid;
        this.description = ((KeyUsageDto)in_copy).description;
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
        StringBuilder tmp = new StringBuilder();
        tmp.append("KeyUsage:\n");
        tmp.append("oid: ");
        tmp.append(oid);
        tmp.append(", description: ");
        tmp.append(description);
        tmp.append("\n");
        return tmp.toString();
    }
}
