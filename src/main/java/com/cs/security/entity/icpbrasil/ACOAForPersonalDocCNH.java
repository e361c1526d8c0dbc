package com.cs.security.entity.icpbrasil;

import java.util.Date;

/**
 * CNH (driving licence) document: number, the locality and state it was issued in, the issuing
 * body, the issue and first issue dates and the holder's father and mother. Only number is
 * checked by the inherited isOK.
 */
public class ACOAForPersonalDocCNH extends ACOAForPersonalDoc {

    protected String locality = "";

    protected String state = "";

    protected String issuer = "";

    protected Date issueDate = null;

    protected Date firstIssueDate = null;

    protected String father = "";

    protected String mother = "";

    public ACOAForPersonalDocCNH() {
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public Date getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(Date issueDate) {
        this.issueDate = issueDate;
    }

    public Date getFirstIssueDate() {
        return firstIssueDate;
    }

    public void setFirstIssueDate(Date firstIssueDate) {
        this.firstIssueDate = firstIssueDate;
    }

    public String getFather() {
        return father;
    }

    public void setFather(String father) {
        this.father = father;
    }

    public String getMother() {
        return mother;
    }

    public void setMother(String mother) {
        this.mother = mother;
    }
}
