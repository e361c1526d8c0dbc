/*
 * Holds the razaoSocial of an equipment certificate, which is the whole attribute string,
 * unchanged in both directions.
 */
package com.cs.security.entity.icpbrasil;

public class DCOAForEquip extends DigitalCertificateOwnerAttributes {

    public static final String oid = "2.16.76.1.3.8";

    protected String razaoSocial = "";

    public DCOAForEquip() {

    }

    public DCOAForEquip(String attributes) {
        this.setAttributes(attributes);
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    @Override
    public void setAttributes(String attributes) {
        int pos = 0;
        // Takes the full string. A null argument throws NullPointerException.
        this.razaoSocial = attributes.substring(pos, attributes.length());
    }

    @Override
    public String getAttributes() {
        attributes = "";
        // Through string concatenation, a null razaoSocial becomes the text null.
        this.attributes += this.razaoSocial;
        return attributes;
    }
}
