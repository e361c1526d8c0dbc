/*
 * Plain holder for a student's attribute-certificate data: numbers, institute and course details,
 * date of birth, and lists of personal documents and biometric records. Unlike the ICP student
 * classes, it does no encoding. setAttributes only stores the bytes, so the byte-array constructor
 * fills no other field. isOK requires a non-empty number and embossing name and reports each
 * failure separately.
 */
package com.cs.security.entity.icpbrasil;

import com.cs.util.error.IErrorList;

import java.util.Date;
import java.util.List;

public class ACOAForStudent extends AttributeCertificateOwnerAttributes {

    public static final String oid = "1.3.6.1.4.1.47402.1.1";

    public static final long NUMBER_IS_NOT_OK = 0x01;
    public static final long EMBOSSING_NAME_IS_NOT_OK = 0x02;

    protected String number = "";
    protected String embossingName = "";
    protected String registration = "";
    protected String institute = "";
    protected String course = "";
    protected String courseClass = "";
    protected String courseYear = "";
    /**
     * Both lists stay null until their setters are called, so their getters return null on a fresh
     * instance.
     */
    protected List<ACOAForPersonalDoc> personalDocs = null;
    protected Date dateOfBirth = null;
    protected List<ACOAForBiometricData> biometricDatas = null;

    public ACOAForStudent() {

    }

    public ACOAForStudent(byte[] attributes) {
        setAttributes(attributes);
    }

    public void setAttributes(byte[] attributes) {
        // The bytes are stored as given, and no field is parsed from them.
        this.attributes = attributes;
    }

    public byte[] getAttributes() {
        return this.attributes;
    }

    public boolean isOK(IErrorList errorList) {
        // Both checks run even when the first fails, so one call can add two errors.
        boolean flag = true;
        if (number == null || number.isEmpty()) {
            errorList.addError(NUMBER_IS_NOT_OK,"The Number field is not OK", "Check the field", getClass().getCanonicalName());
            flag = false;
        }
        if (embossingName == null || embossingName.isEmpty()) {
            // The current embossingName is passed as the extra argument that fills the {0}
            // placeholder in the message.
            errorList.addError(EMBOSSING_NAME_IS_NOT_OK,"The Embossing Name field is not OK: {0}", "Check the size", getClass().getCanonicalName(), this.embossingName);
            flag = false;
        }
        return flag;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getEmbossingName() {
        return embossingName;
    }

    public void setEmbossingName(String embossingName) {
        this.embossingName = embossingName;
    }

    public String getRegistration() {
        return registration;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    public String getInstitute() {
        return institute;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getCourseClass() {
        return courseClass;
    }

    public void setCourseClass(String courseClass) {
        this.courseClass = courseClass;
    }

    public String getCourseYear() {
        return courseYear;
    }

    public void setCourseYear(String courseYear) {
        this.courseYear = courseYear;
    }

    public List<ACOAForPersonalDoc> getPersonalDocs() {
        return personalDocs;
    }

    public void setPersonalDocs(List<ACOAForPersonalDoc> personalDocs) {
        this.personalDocs = personalDocs;
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public List<ACOAForBiometricData> getBiometricDatas() {
        return biometricDatas;
    }

    public void setBiometricDatas(List<ACOAForBiometricData> biometricDatas) {
        this.biometricDatas = biometricDatas;
    }

    public static String getOid() {
        return oid;
    }
}
