/*
 * Holds a person's birth date and document numbers and converts them to and from one fixed-layout
 * string. setAttributes parses an 8-character ddMMyyyy date through DateTime and reads fixed-width
 * cpf, pispasep and rg. It then splits any tail into rgOrgaoExpedidor and a two-character rgUF.
 * getAttributes writes the fields back through DateTime and StringUtils.getMask and caches the
 * result in the inherited attributes field. isOK reports missing or short fields to an IErrorList.
 */
package com.cs.security.entity.icpbrasil;

import com.cs.util.date.DateTime;
import com.cs.util.error.IErrorList;
import com.cs.util.string.StringUtils;

import java.text.ParseException;
import java.util.Date;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Contains the personal owner attributes: data de nascimento, CPF,
 * PIS/PASEP, RG, RG orgao expedidor and RG UF.
 *
 */
public class DCOAForPJ extends DigitalCertificateOwnerAttributes {

    public static final long DATA_NASCIMENTO_IS_NOT_OK = 1;
    public static final long CPF_IS_NOT_OK = 2;
    public static final long PISPASEP_IS_NOT_OK = 3;
    public static final long RG_IS_NOT_OK = 4;
    public static final long RG_ORGAO_EXPEDIDOR_IS_NOT_OK = 5;
    public static final long RG_UF_IS_NOT_OK = 6;
    
    public static final String oid = "2.16.76.1.3.4";
    /**
     * This is the only field that starts null, and isOK treats null as a missing date. It stays
     * null on a fresh instance whose date fails to parse.
     */
    protected Date dataDeNascimento = null;
    protected String cpf = "";
    protected String pispasep = "";
    protected String rg = "";
    protected String rgOrgaoExpedidor = "";
    protected String rgUF = "";

    /** 
        Class construtor
    */
    public DCOAForPJ()
    {
        super();
    }

    /**
     * Class constructor
     * @param attributes 
     */
    public DCOAForPJ(String attributes)
    {
        super();
        setAttributes(attributes);
    }
    
    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public Date getDataDeNascimento() {
        return dataDeNascimento;
    }

    public void setDataDeNascimento(Date dataDeNascimento) {
        this.dataDeNascimento = dataDeNascimento;
    }

    public String getPispasep() {
        return pispasep;
    }

    public void setPispasep(String pispasep) {
        this.pispasep = pispasep;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public String getRgOrgaoExpedidor() {
        return rgOrgaoExpedidor;
    }

    public void setRgOrgaoExpedidor(String rgOrgaoExpedidor) {
        this.rgOrgaoExpedidor = rgOrgaoExpedidor;
    }

    public String getRgUF() {
        return rgUF;
    }

    public void setRgUF(String rgUF) {
        this.rgUF = rgUF;
    }

    public void setAttributes(String attributes)
    {
        int pos = 0;
        // The layout puts the date at characters 0-7, cpf at 8-18, pispasep at 19-29 and rg at
        // 30-44. Input shorter than 45 characters throws StringIndexOutOfBoundsException, possibly
        // after some fields are already set.
        String birthdate = attributes.substring(pos, pos + 8);
        DateTime date = new DateTime();
        try
        {
            date.setDateTime(birthdate, "ddMMyyyy");
            this.dataDeNascimento = date.getTimestamp();
        }
        catch(ParseException ex)
        {
            // A date that does not parse is only logged. dataDeNascimento keeps its previous
            // value, and the remaining fields are still read.
            Logger.getLogger(DCOAForPJ.class.getName()).log(Level.FATAL, null, ex);
        }
        pos+=8;
        this.cpf = attributes.substring(pos,pos + 11);
        pos+=11;
        this.pispasep = attributes.substring(pos,pos + 11);
        pos+=11;
        this.rg = attributes.substring(pos,pos + 15);
        pos+=15;
        // The last two characters become rgUF and everything between rg and them becomes
        // rgOrgaoExpedidor. A 54-character input gives the organ characters 45-51 and rgUF
        // characters 52-53. A tail of exactly one character makes the end index 44 fall before the
        // start 45, and substring throws.
        if(attributes.length() > pos)
        {
            this.rgOrgaoExpedidor = attributes.substring(pos,attributes.length() - 2);
            pos += rgOrgaoExpedidor.length();
            if(attributes.length() > pos)
                this.rgUF = attributes.substring(pos,attributes.length());
        }
    }
    
    public String getAttributes() 
    {
        this.attributes = "";
        // The date comes first in ddMMyyyy, the pattern setAttributes parses. cpf, pispasep and rg
        // use "0" at widths 11, 11 and 15, and the last two fields use " " at widths 7 and 3.
        this.attributes += new DateTime(this.dataDeNascimento).getTimestamp("ddMMyyyy");
        this.attributes += StringUtils.getMask(this.cpf, "0", 11, (short) 0);
        this.attributes += StringUtils.getMask(this.pispasep, "0", 11, (short) 0);
        this.attributes += StringUtils.getMask(this.rg, "0", 15, (short) 0);
        this.attributes += StringUtils.getMask(this.rgOrgaoExpedidor, " ", 7, (short) 1, true);
        this.attributes += StringUtils.getMask(this.rgUF, " ", 3, (short) 1, true);
        return this.attributes;
    }

    /**
     * All four checks run on every call: the date must be non-null, and cpf, pispasep and rg need
     * at least 11, 11 and 15 characters. rgOrgaoExpedidor and rgUF are not examined, so empty
     * values there still give true.
     */
    public boolean isOK(IErrorList errorList)
    {
        boolean result = true;
        if (this.dataDeNascimento == null)
        {
            errorList.addError(DATA_NASCIMENTO_IS_NOT_OK, "The Data de Nascimento field is not OK", "Check the field", this.getClass().getCanonicalName());
            result = false;
        }
        if (this.cpf.length() < 11)
        {
            errorList.addError(CPF_IS_NOT_OK, "The CPF field is not OK: {0}", "Check the size", this.getClass().getCanonicalName(), this.cpf);
            result = false;
        }
        if (this.pispasep.length() < 11)
        {
            errorList.addError(PISPASEP_IS_NOT_OK, "The PISPASEP field is not OK: {0}", "Check the size", this.getClass().getCanonicalName(), this.pispasep);
            result = false;
        }
        if (this.rg.length() < 15)
        {
            errorList.addError(RG_IS_NOT_OK, "The RG field is not OK: {0}", "Check the size", this.getClass().getCanonicalName(), this.rg);
            result = false;
        }
        return result;
    }
    
    
}
