package com.cs.security.entity.icpbrasil;

/**
 * RNE (foreigner's registration) document: number and the issuing country. Only number is checked by the inherited isOK.
 */
public class ACOAForPersonalDocRNE extends ACOAForPersonalDoc {

    protected String country = "";

    public ACOAForPersonalDocRNE() {
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
