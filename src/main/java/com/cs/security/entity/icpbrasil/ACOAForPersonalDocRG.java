/*
 * Extends the document-number holder with the issuer, the issuer's state and an issue date.
 * Validation stays the inherited null check on the number.
 */
package com.cs.security.entity.icpbrasil;

import java.util.Date;

public class ACOAForPersonalDocRG extends ACOAForPersonalDoc {

    protected String issuer = "";

    protected String issuerUf = "";

    /**
     * No constructor sets issueDate, so it stays null until setIssueDate is called.
     */
    protected Date issueDate = null;

    public ACOAForPersonalDocRG() {
    }

    public ACOAForPersonalDocRG(String number) {
        super(number);
    }

    public ACOAForPersonalDocRG(String number, String issuer, String issuerUf) {
        super(number);
        this.issuer = issuer;
        this.issuerUf = issuerUf;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getIssuerUf() {
        return issuerUf;
    }

    public void setIssuerUf(String issuerUf) {
        this.issuerUf = issuerUf;
    }

    public Date getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(Date issueDate) {
        this.issueDate = issueDate;
    }
}
