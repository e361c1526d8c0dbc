/*
 * Pairs an OID with a text description for one key purpose and persists both as flat string
 * attributes under the tag "KeyPurpose". The POMechanism argument of set and get goes unused
 * because there are no nested objects. load and save pass the object and its class to the
 * mechanism.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class KeyPurposeDto extends PersistenceObject {
    /**
     * Both fields start as "", so they hold null only if a setter or the value constructor
     * supplies it.
     */
    protected String oid = ""; 
    protected String description = "";

    public KeyPurposeDto() {
        super("KeyPurpose");
        // These registrations also run for the two-argument constructor via this().
        this.oVectorOfKeys.put("OID", String.class);
        this.oVectorOfKeys.put("DESCRIPTION", String.class);
    }

    public KeyPurposeDto(String oid, String description) {
        // Calls this() so objects built here have the OID and DESCRIPTION keys
        // registered.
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
        super.setDataToAttributes(io_oEncoded);
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        super.getDataFromAttributes(io_oEncoded);
    }

    @Override
    public void copy(Object in_copy) {
        this.oid = ((KeyPurposeDto)in_copy).oid;
        this.description = ((KeyPurposeDto)in_copy).description;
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
        // For oid "1.2" and description "x" the output is "KeyPurpose:\noid: 1.2, description:
        // x\n".
        StringBuilder tmp = new StringBuilder();
        tmp.append("KeyPurpose:\n");
        tmp.append("oid: ");
        tmp.append(oid);
        tmp.append(", description: ");
        tmp.append(description);
        tmp.append("\n");
        return tmp.toString();
    }
}
