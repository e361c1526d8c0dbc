/*
 * Holds a single CEI value for a legal-entity certificate owner. setAttributes stores the whole
 * input with no width check. getAttributes writes it through StringUtils.getMask with "0" at width
 * 12 and caches it in the inherited attributes field. isOK reports only an empty value.
 */
package com.cs.security.entity.icpbrasil;

import com.cs.util.error.IErrorList;
import com.cs.util.string.StringUtils;

/**
 * Contains the owner attribute of a Pessoa Jurídica CEI.
 *
 */
public class DCOAForPJCEI extends DigitalCertificateOwnerAttributes {

    public static final long PJ_CEI_IS_NOT_OK = 1;
    public static final String oid = "2.16.76.1.3.7";
    protected String cei = "";

    /** 
        Class construtor
    */
    public DCOAForPJCEI()
    {
        super();
    }

    /**
     * Class constructor
     * @param attributes 
     */
    public DCOAForPJCEI(String attributes)
    {
        super();
        setAttributes(attributes);
    }

    public String getCei() {
        return cei;
    }

    public void setCei(String cei) {
        this.cei = cei;
    }

    public void setAttributes(String attributes)
    {
        int pos = 0;
        // A substring from 0 to length() is the whole string. A null argument throws
        // NullPointerException.
        this.cei = attributes.substring(pos,attributes.length());
    }
    
    public String getAttributes() 
    {
        this.attributes = "";
        this.attributes += StringUtils.getMask(this.cei, "0", 12,(short) 0);
        return this.attributes;
    }

    public boolean isOK(IErrorList errorList)
    {
        boolean result = true;
        // Any non-empty cei passes, whatever its length, and a null stored through setCei makes
        // this call throw NullPointerException.
        if (this.cei.length() == 0)
        {
            errorList.addError(PJ_CEI_IS_NOT_OK, "The PJ CEI field is not OK: {0}", "Check the size", this.getClass().getCanonicalName(), this.cei);
            result = false;
        }
        return result;
    }
    
    
}
