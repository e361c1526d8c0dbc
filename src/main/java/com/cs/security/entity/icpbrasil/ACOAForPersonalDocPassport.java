package com.cs.security.entity.icpbrasil;

/**
 * Passport: number and the issuing country. Only number is checked by the inherited isOK.
 */
public class ACOAForPersonalDocPassport extends ACOAForPersonalDoc {

    protected String country = "";

    public ACOAForPersonalDocPassport() {
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
