/*
 * Represents a holder made of a base certificate identifier (issuer DN plus serial number) and an
 * entity name. Both are nested persistent objects created at construction. With a mechanism, set
 * and get load or save the entity name first and the base certificate ID second, then move the
 * flat attributes through the EncodedFormat. load and save pass the whole object and its class to
 * the POMechanism.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class HolderDto  extends PersistenceObject{

    protected IssuerAndSerialNumberDto baseCertificateID = new IssuerAndSerialNumberDto();
    protected CertificateExtensionGeneralNameDto entityName = new CertificateExtensionGeneralNameDto();

    

    public HolderDto() {
        // The tag is set after the implicit no-argument superclass constructor has run, instead of
        // being passed to super.
        this.setTagName("Holder");
        // Both keys are registered with nested DTO types rather than String, matching the two
        // object-valued fields.
        this.oVectorOfKeys.put("BASECERTIFICATEID", IssuerAndSerialNumberDto.class);
        this.oVectorOfKeys.put("ENTITYNAME", CertificateExtensionGeneralNameDto.class);
    }

    public CertificateExtensionGeneralNameDto getEntityName() {
        return entityName;
    }

    public void setEntityName(CertificateExtensionGeneralNameDto entityName) {
        this.entityName = entityName;
    }

    public IssuerAndSerialNumberDto getBaseCertificateID() {
        return baseCertificateID;
    }

    public void setBaseCertificateID(IssuerAndSerialNumberDto baseCertificateID) {
        this.baseCertificateID = baseCertificateID;
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        if (oMech != null) {
            this.entityName.load(oMech);
            this.baseCertificateID.load(oMech);
        }
        super.setDataToAttributes(io_oEncoded);
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        if (oMech != null) {
            this.entityName.save(oMech);
            this.baseCertificateID.save(oMech);
        }
        super.getDataFromAttributes(io_oEncoded);
    }

    @Override
    public void copy(Object in_copy) {
        // Copies into the existing nested objects instead of taking the other holder's references,
        // so this holder keeps its own instances.
        this.entityName.copy(((HolderDto) in_copy).entityName);
        this.baseCertificateID.copy(((HolderDto) in_copy).baseCertificateID);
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
        tmp.append("Holder:\n");

        // These checks matter only after a setter was given null, since both fields start
        // non-null.
        if (this.baseCertificateID != null) {
            tmp.append("baseCertificateID: [");
            tmp.append(baseCertificateID.toString());
            tmp.append("]\n");
        }
        if (this.entityName != null) {
            tmp.append("IssuerName: [");
            tmp.append(entityName.toString());
            tmp.append("]\n");
        }
        return tmp.toString();
    }
}
