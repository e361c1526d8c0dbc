/*
 * Holds a single cei value from a digital certificate. setAttributes takes the whole string as
 * cei. getAttributes formats it with zero fill at width 12 and stores it in the inherited
 * attributes field. isOK rejects values shorter than 12 characters.
 */
package com.cs.security.entity.icpbrasil;

import com.cs.util.error.IErrorList;
import com.cs.util.string.StringUtils;

public class DCOAForPFCEI extends DigitalCertificateOwnerAttributes {

    public static final long CEI_IS_NOT_OK = 0x01;

    public static final String oid = "2.16.76.1.3.6";

    protected String cei = "";

    public DCOAForPFCEI() {

    }

    public DCOAForPFCEI(String attributes) {
        this.setAttributes(attributes);
    }

    public String getCei() {
        return cei;
    }

    public void setCei(String cei) {
        this.cei = cei;
    }

    @Override
    public void setAttributes(String attributes) {
        int pos = 0;
        // The whole string becomes cei. A null argument throws NullPointerException.
        cei = attributes.substring(pos, attributes.length());
    }

    @Override
    public String getAttributes() {
        attributes = "";
        attributes += StringUtils.getMask(cei, "0", 12, (short) 0);
        return attributes;
    }

    public boolean isOK(IErrorList errorList) {
        boolean flag = true;
        // Only a minimum length is enforced, so a 13-character cei passes. A null cei throws
        // NullPointerException here.
        if (cei.length() < 12) {
            errorList.addError(CEI_IS_NOT_OK,"The CEI field is not OK: {0}", "Check the size", getClass().getCanonicalName(), this.cei);
            flag = false;
        }
        return flag;
    }
}
