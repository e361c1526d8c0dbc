/*
 * Holds one responsible-party value as a plain string. getAttributes appends it with no mask, so
 * setAttributes followed by getAttributes returns the same text. isOK reports only an empty value
 * to an IErrorList.
 */
package com.cs.security.entity.icpbrasil;

import com.cs.util.error.IErrorList;

/**
 * Contains the owner attribute of a Pessoa Jurídica Responsavel.
 *
 */
public class DCOAForPJResp extends DigitalCertificateOwnerAttributes {

    public static final long PJ_RESP_IS_NOT_OK = 1;
    public static final String oid = "2.16.76.1.3.2";
    protected String resp = "";

    /** 
        Class construtor
    */
    public DCOAForPJResp()
    {
        super();
    }

    /**
     * Class constructor
     * @param attributes 
     */
    public DCOAForPJResp(String attributes)
    {
        super();
        setAttributes(attributes);
    }

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    public void setAttributes(String attributes)
    {
        int pos = 0;
        // A substring from 0 to length() is the whole string. A null argument throws
        // NullPointerException.
        this.resp = attributes.substring(pos,attributes.length());
    }
    
    public String getAttributes() 
    {
        this.attributes = "";
        // Because attributes was just reset, the result is exactly resp, also cached in the
        // inherited attributes field.
        this.attributes += this.resp;
        return this.attributes;
    }

    public boolean isOK(IErrorList errorList)
    {
        boolean result = true;
        if (this.resp.length() == 0)
        {
            errorList.addError(PJ_RESP_IS_NOT_OK, "The PJ Responsavel field is not OK: {0}", "Check the size", this.getClass().getCanonicalName(), this.resp);
            result = false;
        }
        return result;
    }
    
    
}
