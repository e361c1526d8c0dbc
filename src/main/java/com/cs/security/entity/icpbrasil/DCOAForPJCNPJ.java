/*
 * Holds a single CNPJ value for a legal-entity certificate owner. setAttributes stores the whole
 * input with no width check. getAttributes writes it through StringUtils.getMask with "0" at width
 * 15 and caches it in the inherited attributes field. isOK reports only an empty value.
 */
package com.cs.security.entity.icpbrasil;

import com.cs.util.error.IErrorList;
import com.cs.util.string.StringUtils;

/**
 * Contains the owner attribute of a Pessoa Jurídica CNPJ.
 *
 */
public class DCOAForPJCNPJ extends DigitalCertificateOwnerAttributes {

    public static final long PJ_CNPJ_IS_NOT_OK = 1;
    public static final String oid = "2.16.76.1.3.3";
    protected String cnpj = "";

    /** 
        Class construtor
    */
    public DCOAForPJCNPJ()
    {
        super();
    }

    /**
     * Class constructor
     * @param attributes 
     */
    public DCOAForPJCNPJ(String attributes)
    {
        super();
        setAttributes(attributes);
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public void setAttributes(String attributes)
    {
        int pos = 0;
        // A substring from 0 to length() is the whole string. A null argument throws
        // NullPointerException.
        this.cnpj = attributes.substring(pos,attributes.length());
    }
    
    public String getAttributes() 
    {
        this.attributes = "";
        this.attributes += StringUtils.getMask(this.cnpj, "0", 15,(short) 0);
        return this.attributes;
    }

    public boolean isOK(IErrorList errorList)
    {
        boolean result = true;
        // Any non-empty cnpj passes, whatever its length, and a null stored through setCnpj makes
        // this call throw NullPointerException.
        if (this.cnpj.length() == 0)
        {
            errorList.addError(PJ_CNPJ_IS_NOT_OK, "The PJ CNPJ field is not OK: {0}", "Check the size", this.getClass().getCanonicalName(), this.cnpj);
            result = false;
        }
        return result;
    }
    
    
}
