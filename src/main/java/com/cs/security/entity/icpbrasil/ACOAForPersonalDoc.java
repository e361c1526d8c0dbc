/*
 * Holds a personal document number for an attribute certificate and validates it. The CPF and RG
 * subclasses build on it.
 */
package com.cs.security.entity.icpbrasil;

import com.cs.util.error.IErrorList;

public class ACOAForPersonalDoc extends AttributeCertificateOwnerAttributes {

    public static final long NUMBER_IS_NOT_OK = 0x01;

    protected String number = "";

    public ACOAForPersonalDoc() {

    }

    public ACOAForPersonalDoc(String number) {
        this.number = number;
    }

    public boolean isOK(IErrorList errorList) {
        boolean flag = true;
        // Only null fails. Unlike the other classes here, an empty number passes.
        if (number == null) {
            errorList.addError(NUMBER_IS_NOT_OK,"The Document Number field is not OK", "Check the field", getClass().getCanonicalName());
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
}
