package com.cs.security.entity.icpbrasil;

/**
 * Abstract class to be inherited by the OIDs in ICP-Brasil standards
 * of digital certificates implementations.
 *
 */
public abstract class DigitalCertificateOwnerAttributes {

    /**
     * Holds the last serialized form. Each subclass overwrites it on every getAttributes call.
     */
    protected String attributes = "";

    public abstract void setAttributes(String attributes);

    public abstract String getAttributes();

}
