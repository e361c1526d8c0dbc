/*
 * Holds the personal data carried in a digital certificate (birth date, cpf, pispasep, rg with
 * issuing body and state) and converts it to and from one fixed-width string. setAttributes slices
 * the string at fixed offsets. getAttributes rebuilds the string with filled fields and also
 * stores it in the inherited attributes field. isOK checks the birth date and the exact lengths of
 * cpf, pispasep and rg.
 */
package com.cs.security.entity.icpbrasil;

import com.cs.util.date.DateTime;
import com.cs.util.error.IErrorList;
import com.cs.util.string.StringUtils;

import java.text.ParseException;
import java.util.Date;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class DCOAForPF extends DigitalCertificateOwnerAttributes {

    /**
     * These codes are passed to addError so that callers can tell which check failed.
     */
    public static final long DATA_NASCIMENTO_IS_NOT_OK = 0x01;
    public static final long CPF_IS_NOT_OK = 0x02;
    public static final long PISPASEP_IS_NOT_OK = 0x03;
    public static final long RG_IS_NOT_OK = 0x04;
    public static final long RG_ORGAO_EXPEDIDOR_IS_NOT_OK = 0x05;
    public static final long RG_UF_IS_NOT_OK = 0x06;

    public static final String oid = "2.16.76.1.3.1";

    protected Date dataDeNascimento = null;
    protected String cpf = "";
    protected String pispasep = "";
    protected String rg = "";
    protected String rgOrgaoExpedidor = "";
    protected String rgUF = "";

    public DCOAForPF() {

    }

    public DCOAForPF(String attributes) {
        this.setAttributes(attributes);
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

    @Override
    public void setAttributes(String attributes) {
        int pos = 0;
        // The first eight characters are the birth date as ddMMyyyy. If parsing fails, the error
        // is logged at FATAL and dataDeNascimento keeps its old value, and slicing continues.
        String birthdate = attributes.substring(pos, pos + 8);
        DateTime date = new DateTime();
        try {
            date.setDateTime(birthdate, "ddMMyyyy");
            this.dataDeNascimento = date.getTimestamp();
        } catch (ParseException ex) {
            Logger.getLogger(DCOAForPF.class.getName()).log(Level.FATAL, null, ex);
        }
        pos += 8;
        // The offsets are cpf 8-19, pispasep 19-30 and rg 30-45. A string shorter than 45
        // characters makes substring throw StringIndexOutOfBoundsException, and a null string
        // throws NullPointerException.
        cpf = attributes.substring(pos, pos + 11);
        pos += 11;
        pispasep = attributes.substring(pos, pos + 11);
        pos += 11;
        rg = attributes.substring(pos, pos + 15);
        pos += 15;
        if (attributes.length() > pos) {
            // The remainder minus its last two characters is rgOrgaoExpedidor, and those two
            // characters are rgUF. For example, a 55-character string gives rgOrgaoExpedidor =
            // chars 45-53 and rgUF = chars 53-55. A 45-character string leaves both unchanged.
            rgOrgaoExpedidor = attributes.substring(pos, attributes.length() - 2);
            pos += rgOrgaoExpedidor.length();
            if (attributes.length() > pos) {
                rgUF = attributes.substring(pos, attributes.length());
            }
        }
    }

    @Override
    public String getAttributes() {
        // Overwrites the inherited attributes string on each call, so it reflects the current
        // fields.
        attributes = "";
        attributes += new DateTime(this.dataDeNascimento).getTimestamp("ddMMyyyy");
        // cpf, pispasep and rg use zero fill at widths 11, 11 and 15, matching the offsets
        // setAttributes reads. rgOrgaoExpedidor and rgUF use space fill at widths 7 and 3, plus an
        // extra true flag.
        attributes += StringUtils.getMask(this.cpf, "0", 11, (short) 0);
        attributes += StringUtils.getMask(this.pispasep, "0", 11, (short) 0);
        attributes += StringUtils.getMask(this.rg, "0", 15, (short) 0);
        attributes += StringUtils.getMask(this.rgOrgaoExpedidor, " ", 7, (short) 1, true);
        attributes += StringUtils.getMask(this.rgUF, " ", 3, (short) 1, true);
        return attributes;
    }

    public boolean isOK(IErrorList errorList) {
        // Every check runs, so one call can add several errors. cpf, pispasep and rg must not be
        // null, because length() is called on them directly. rgOrgaoExpedidor and rgUF are not
        // checked.
        boolean flag = true;
        if (dataDeNascimento == null) {
            errorList.addError(DATA_NASCIMENTO_IS_NOT_OK,"The Data de Nascimento field is not OK", "Check the field", getClass().getCanonicalName());
            flag = false;
        }
        // Exact lengths are required, so a 10-digit cpf fails here even though getAttributes
        // passes it through getMask with width 11.
        if (cpf.length() != 11) {
            errorList.addError(CPF_IS_NOT_OK,"The CPF field is not OK: {0}", "Check the size", getClass().getCanonicalName(), this.cpf);
            flag = false;
        }
        if (pispasep.length() != 11) {
            errorList.addError(PISPASEP_IS_NOT_OK,"The PISPASEP field is not OK: {0}", "Check the size", getClass().getCanonicalName(), this.pispasep);
            flag = false;
        }
        if (rg.length() != 15) {
            errorList.addError(RG_IS_NOT_OK,"The RG field is not OK: {0}", "Check the size", getClass().getCanonicalName(), this.rg);
            flag = false;
        }
        return flag;
    }

}
