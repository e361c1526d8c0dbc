/*
 * Holds the five voter-registration fields of a certificate owner and converts them to and from
 * one fixed-layout string. setAttributes slices the input by fixed widths into numero, zona and
 * secao, then splits what remains into municipio and a trailing two-character uf. getAttributes
 * rebuilds a string from the fields through StringUtils.getMask, and isOK reports each field of
 * bad length to an IErrorList. The string constructor runs setAttributes, so it has the same input
 * rules.
 */
package com.cs.security.entity.icpbrasil;

import com.cs.util.error.IErrorList;
import com.cs.util.string.StringUtils;

/**
 * Contains the owner attributes of a Pessoa Física Título de Eleitor:
 * numero, zona, secao, municipio and UF.
 *
 */
public class DCOAForPFTE extends DigitalCertificateOwnerAttributes {

    /**
     * These are the error codes isOK passes to IErrorList, one per field. The values 1 to 5 are
     * reused by the sibling classes, so only the class name passed with each error tells them
     * apart.
     */
    public static final long NUMERO_TITULO_IS_NOT_OK = 1;
    public static final long ZONA_IS_NOT_OK = 2;
    public static final long SECAO_IS_NOT_OK = 3;
    public static final long MUNICIPIO_IS_NOT_OK = 4;
    public static final long UF_IS_NOT_OK = 5;
    
    public static final String oid = "2.16.76.1.3.5";
    /**
     * The fields start empty so a default-constructed instance can go straight to isOK. The
     * setters store whatever they are given, and a null makes isOK throw NullPointerException.
     */
    protected String numero = "";
    protected String zona = "";
    protected String secao = "";
    protected String municipio = "";
    protected String uf = "";

    /** 
        Class construtor
    */
    public DCOAForPFTE()
    {
        super();
    }

    /**
     * Class constructor
     * @param attributes 
     */
    public DCOAForPFTE(String attributes)
    {
        super();
        setAttributes(attributes);
    }
    
    public String getMunicipio() {
        return municipio;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getSecao() {
        return secao;
    }

    public void setSecao(String secao) {
        this.secao = secao;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getZona() {
        return zona;
    }

    public void setZona(String zona) {
        this.zona = zona;
    }

    public void setAttributes(String attributes)
    {
        int pos = 0;
        // The layout puts numero at characters 0-11, zona at 12-14 and secao at 15-18. These
        // slices run before the try, so input shorter than 19 characters throws
        // StringIndexOutOfBoundsException and can leave some fields already set.
        numero = attributes.substring(pos, pos + 12);
        pos += 12;
        zona = attributes.substring(pos, pos + 3);
        pos += 3;
        secao = attributes.substring(pos, pos + 4);
        pos += 4;
        try
        {
            // An input of exactly 19 characters leaves municipio and uf as they were. One or two
            // characters after secao all go to municipio, and uf is left unchanged.
            if(attributes.length() > pos)
            {
                // the last two characters hold the UF
                if(attributes.length() - 2 > pos)
                {
                    // For example, a 27-character input whose last 8 characters are "CIDADEXY"
                    // gives municipio "CIDADE" (characters 19-24) and uf "XY".
                    this.municipio = attributes.substring(pos, attributes.length() - 2);
                    this.uf = attributes.substring(attributes.length() - 2, attributes.length());
                }
                else
                    this.municipio = attributes.substring(pos, attributes.length());
            }
        }
        catch(Exception ex)
        {
            // Any exception here clears municipio and uf but keeps the numero, zona and secao
            // already read.
            this.municipio = "";
            this.uf = "";
        }
    }
    
    public String getAttributes() 
    {
        // Resetting first stops repeated calls from appending to the previous result.
        this.attributes = "";
        // Each field is masked to a fixed width in the order setAttributes reads it: 12, 3 and 4
        // characters, then municipio into 20 and uf into 2. The result is also cached
        // in the inherited attributes field.
        this.attributes += StringUtils.getMask(this.numero, "0", 12, (short) 0);
        this.attributes += StringUtils.getMask(this.zona, "0", 3, (short) 0);
        this.attributes += StringUtils.getMask(this.secao, "0", 4, (short) 0);
        this.attributes += StringUtils.getMask(this.municipio, " ", 20, (short) 1, true);
        this.attributes += StringUtils.getMask(this.uf, " ", 2, (short) 1, true);
        return this.attributes;
    }

    /**
     * Every check runs even after one fails, so errorList gets one entry per bad field and the
     * result is false if any failed. For example, zona "12" is shorter than 3 and adds
     * ZONA_IS_NOT_OK with "12" as its argument. municipio and uf only need to be non-empty.
     */
    public boolean isOK(IErrorList errorList)
    {
        boolean result = true;
        if (this.numero.length() < 12)
        {
            errorList.addError(NUMERO_TITULO_IS_NOT_OK, "The Numero do T\u00c3\u00adtulo field is not OK", "Check the field", this.getClass().getCanonicalName());
            result = false;
        }
        if (this.zona.length() < 3)
        {
            errorList.addError(ZONA_IS_NOT_OK, "The Zona field is not OK: {0}", "Check the size", this.getClass().getCanonicalName(), this.zona);
            result = false;
        }
        if (this.secao.length() < 4)
        {
            errorList.addError(SECAO_IS_NOT_OK, "The Secao field is not OK: {0}", "Check the size", this.getClass().getCanonicalName(), this.secao);
            result = false;
        }
        if (this.municipio.length() == 0)
        {
            errorList.addError(MUNICIPIO_IS_NOT_OK, "The Municipio field is not OK: {0}", "Check the size", this.getClass().getCanonicalName(), this.municipio);
            result = false;
        }
        if (this.uf.length() == 0)
        {
            errorList.addError(UF_IS_NOT_OK, "The UF field is not OK: {0}", "Check the size", this.getClass().getCanonicalName(), this.uf);
            result = false;
        }
        return result;
    }
    
    
}
