/*
 * Holds a student's personal data (birth date, cpf, rg with issuing body and state) and converts
 * it to and from a DER OCTET STRING carrying fixed-width text. setAttributes decodes the bytes and
 * slices the text. get formats the fields, encodes them and caches the encoded bytes in the
 * inherited attributes field. isOK checks only registration, which neither setAttributes nor get
 * touches, so it passes only after setRegistration is given a non-empty value.
 */
package com.cs.security.entity.icpbrasil;

import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.util.date.DateTime;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;
import com.cs.util.string.StringUtils;

import java.text.ParseException;
import java.util.Date;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ACOAForICPStudentPf extends AttributeCertificateOwnerAttributes {

    public static final String oid = "2.16.76.1.10.1";

    public static final long NUMBER_IS_NOT_OK = 1;
    public static final long EMBOSSING_NAME_IS_NOT_OK = 2;

    protected Date dataDeNascimento;
    protected String cpf = "";
    protected String registration = "";
    protected String rg = "";
    protected String rgOrgaoExpedidor = "";
    protected String rgUF = "";

    public ACOAForICPStudentPf() {

    }

    public ACOAForICPStudentPf(byte[] attributes) {
        setAttributes(attributes);
    }

    public void setAttributes(byte[] attributes) {
        // The raw bytes are stored before decoding, so they remain even when decoding fails.
        this.attributes = attributes;
        try {
            // Decoding.
            CSASN1OctetString asn1OctetString = new CSASN1OctetString();
            Buffer encoded = new Buffer(this.attributes);
            CSDER der = new CSDER(asn1OctetString);
            // On a failed decode the method returns with every field unchanged. A
            // CSEncodeRulesException is likewise swallowed before any field is set.
            if (!der.decode(encoded, encoded.size())) {
                return;
            }
            String icp = asn1OctetString.getValue().getAsString();
            // Fields.
            int pos = 0;
            // The first eight characters are the birth date as ddMMyyyy, for example 07031990 for
            // 7 March 1990.
            String birthdate = icp.substring(pos, pos + 8);
            DateTime date = new DateTime();
            // A date that does not parse is logged at FATAL and leaves dataDeNascimento unchanged.
            // Slicing of the other fields still continues.
            try {
                date.setDateTime(birthdate, "ddMMyyyy");
                this.dataDeNascimento = date.getTimestamp();
            } catch (ParseException ex) {
                Logger.getLogger(DCOAForPF.class.getName()).log(Level.FATAL, null, ex);
            }
            pos += 8;
            // cpf is chars 8-19 and rg is chars 19-34. The text must hold at least 34 characters,
            // or substring throws an uncaught StringIndexOutOfBoundsException.
            cpf = icp.substring(pos, pos + 11);
            pos += 11;
            rg = icp.substring(pos, pos + 15);
            pos += 15;
            if (icp.length() > pos) {
                // The rest of the text, minus its last two characters, is rgOrgaoExpedidor, and
                // those two characters are rgUF. For example, a 43-character text gives
                // rgOrgaoExpedidor = chars 34-41 and rgUF = chars 41-43.
                rgOrgaoExpedidor = icp.substring(pos, icp.length() - 2);
                pos += rgOrgaoExpedidor.length();
                if (icp.length() > pos) {
                    rgUF = icp.substring(pos, icp.length());
                }
            }
        } catch (CSEncodeRulesException e) {
        }
    }

    public byte[] getAttributes() {
        return this.attributes;
    }

    public boolean isOK(IErrorList errorList) {
        boolean flag = true;

        if (registration == null || registration.isEmpty()) {
            errorList.addError(NUMBER_IS_NOT_OK, "The Registration field is not OK", "Check the field", getClass().getCanonicalName());
            flag = false;
        }

        return flag;
    }

    public Date getDataDeNascimento() {
        return dataDeNascimento;
    }

    public void setDataDeNascimento(Date dataDeNascimento) {
        this.dataDeNascimento = dataDeNascimento;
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

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getRegistration() {
        return registration;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public static String getOid() {
        return oid;
    }

    public byte[] get() {
        try {
            // The birth date comes first as ddMMyyyy. Then cpf and rg follow with zero fill at
            // widths 11 and 15, and rgOrgaoExpedidor and rgUF with space fill at widths 7 and 3;
            // the last two getMask calls pass an extra true flag.
            String icp = "";
            // Fields.
            icp += new DateTime(dataDeNascimento).getTimestamp("ddMMyyyy");
            icp += StringUtils.getMask(cpf, "0", 11, (short) 0);
            icp += StringUtils.getMask(rg, "0", 15, (short) 0);
            icp += StringUtils.getMask(rgOrgaoExpedidor, " ", 7, (short) 1, true);
            icp += StringUtils.getMask(rgUF, " ", 3, (short) 1, true);
            // Encoding.
            CSASN1OctetString asn1OctetString = new CSASN1OctetString();
            asn1OctetString.setValue(new Buffer(icp.getBytes()));
            CSDER der = new CSDER(asn1OctetString);
            // If encode returns false, the previously cached attributes are returned, which may be
            // null.
            if (der.encode()) {
                this.attributes = der.getEncoded().get();
            }
        } catch (CSEncodeRulesException e) {
            // An encoding exception yields null rather than the old cached bytes.
            return null;
        }
        return this.attributes;
    }
}
