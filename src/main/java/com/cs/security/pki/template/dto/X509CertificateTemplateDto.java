/*
 * Holds the data of an X.509 certificate template, from names and key information to validity,
 * signature and extensions, for persistence and encoding. Nested DTOs are created per object, and
 * copy fills them in place, so each template keeps its own nested instances. set loads the nested
 * objects through the mechanism and then reads the own attributes from the encoded form. get saves
 * them and then writes the attributes. Validity dates are stored as Date and exchanged as text in
 * the pattern dd/MM/yyyy HH:mm:ss.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.date.DateTime;
import com.cs.util.encode.EncodedFormat;

import java.text.ParseException;
import java.util.Date;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class X509CertificateTemplateDto extends PersistenceObject {

    protected long version = 0;
    protected String serialNumber = "";

    /**
     * Each DN object gets its own label through its constructor; copy and set reuse these
     * instances instead of replacing them.
     */
    protected DNDto subjectDN = new DNDto("subjectDN");
    protected DNDto issuerDN = new DNDto("issuerDN");

    protected SubjectPublicKeyInfoDto subjectPublicKeyInfo = new SubjectPublicKeyInfoDto();
  
    /**
     * Null means unset, and the string getters then return "" instead of a formatted date.
     */
    protected Date notBefore = null;
    protected Date notAfter = null;
    /**
     * Stored independently of notBefore and notAfter; nothing here derives one from the other.
     */
    protected int validityPeriodInDays = 0;
    
    protected String sigAlgName = "";
    protected String sigAlgOid = "";
    protected String signature = "";
    
    protected X509CertificateExtensionsDto x509CertificateExtensionsDto = new X509CertificateExtensionsDto();

    public X509CertificateTemplateDto() {
        super("X509CertificateTemplate");
    }

    public X509CertificateExtensionsDto getX509CertificateExtensionsDto() {
        return x509CertificateExtensionsDto;
    }

    public void setX509CertificateExtensionsDto(X509CertificateExtensionsDto x509CertificateExtensionsDto) {
        this.x509CertificateExtensionsDto = x509CertificateExtensionsDto;
    }

    public DNDto getIssuerDN() {
        return issuerDN;
    }

    public void setIssuerDN(DNDto issuerDN) {
        this.issuerDN = issuerDN;
    }

    /**
     * Formats day first, then month, four-digit year and 24-hour time with seconds.
     */
    public String getNotAfter() {
      
        if (notAfter != null) {
            DateTime dateTime = new DateTime(notAfter);
            return dateTime.getTimestamp("dd/MM/yyyy HH:mm:ss");
        }
        return "";
    }

    public void setNotAfter(Date notAfter) {
        this.notAfter = notAfter;
    }
    /**
     * Accepts the same pattern the getter produces, so a getter result can be fed back in. On a
     * ParseException the error is only logged at FATAL level and notAfter keeps its previous
     * value, so the caller sees no failure.
     */
    public void setNotAfter(String notAfter) {
        try {
            DateTime dateTime = new DateTime();
            dateTime.setDateTime(notAfter, "dd/MM/yyyy HH:mm:ss");
            this.notAfter = dateTime.getTimestamp();
        } catch (ParseException ex) {
            Logger.getLogger(X509CertificateTemplateDto.class.getName()).log(Level.FATAL, null, ex);
        }
    }


    public String getNotBefore() {
        
        if (notBefore != null) {
            DateTime dateTime = new DateTime(notBefore);
            return dateTime.getTimestamp("dd/MM/yyyy HH:mm:ss");
        }
        return "";
    }

    public void setNotBefore(Date notBefore) {
        this.notBefore = notBefore;
    }
    
    /**
     * As with setNotAfter(String), a parse failure leaves notBefore unchanged and is recorded only
     * in the log.
     */
    public void setNotBefore(String notBefore) {
        try {
            DateTime dateTime = new DateTime();
            dateTime.setDateTime(notBefore, "dd/MM/yyyy HH:mm:ss");
            this.notBefore = dateTime.getTimestamp();
        } catch (ParseException ex) {
            Logger.getLogger(X509CertificateTemplateDto.class.getName()).log(Level.FATAL, null, ex);
        }
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSigAlgName() {
        return sigAlgName;
    }

    public void setSigAlgName(String sigAlgName) {
        this.sigAlgName = sigAlgName;
    }

    public String getSigAlgOid() {
        return sigAlgOid;
    }

    public void setSigAlgOid(String sigAlgOid) {
        this.sigAlgOid = sigAlgOid;
    }

        
    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public DNDto getSubjectDN() {
        return subjectDN;
    }

    public void setSubjectDN(DNDto subjectDN) {
        this.subjectDN = subjectDN;
    }

    public SubjectPublicKeyInfoDto getSubjectPublicKeyInfo() {
        return subjectPublicKeyInfo;
    }

    public void setSubjectPublicKeyInfo(SubjectPublicKeyInfoDto subjectPublicKeyInfo) {
        this.subjectPublicKeyInfo = subjectPublicKeyInfo;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }    
    
    
    public int getValidityPeriodInDays() {
        return validityPeriodInDays;
    }

    public void setValidityPeriodInDays(int validityPeriodInDays) {
        this.validityPeriodInDays = validityPeriodInDays;
    }
    
    /**
     * Null or empty text keeps the current value; otherwise "365" gives 365, while "365 " or "abc"
     * makes Integer.parseInt throw NumberFormatException.
     */
    public void setValidityPeriodInDays(String validity) {
        if ((validity != null) && (!validity.isEmpty())) {
            validityPeriodInDays = Integer.parseInt(validity);
        }        
    }
    
    
    /**
     * Throws ClassCastException at the first cast if in_copy is not a template. The two Date
     * fields share the other object's Date instances, while the DN, key and extension DTOs copy
     * into this object's existing instances.
     */
    @Override
    public void copy(Object in_copy) {
        this.version = ((X509CertificateTemplateDto)in_copy).version;
        this.serialNumber = ((X509CertificateTemplateDto)in_copy).serialNumber;
        this.subjectDN.copy(((X509CertificateTemplateDto)in_copy).subjectDN);
        this.issuerDN.copy(((X509CertificateTemplateDto)in_copy).issuerDN);
        this.subjectPublicKeyInfo.copy(((X509CertificateTemplateDto)in_copy).subjectPublicKeyInfo);
        this.notBefore = ((X509CertificateTemplateDto)in_copy).notBefore;
        this.notAfter = ((X509CertificateTemplateDto)in_copy).notAfter;
        this.sigAlgName = ((X509CertificateTemplateDto)in_copy).sigAlgName;
        this.sigAlgOid = ((X509CertificateTemplateDto)in_copy).sigAlgOid;
        this.signature = ((X509CertificateTemplateDto)in_copy).signature; 
        this.x509CertificateExtensionsDto.copy(((X509CertificateTemplateDto)in_copy).x509CertificateExtensionsDto);
        this.validityPeriodInDays = ((X509CertificateTemplateDto)in_copy).validityPeriodInDays;
    }

    
    
    @Override
    public void  load(POMechanism oMech) {
        oMech.load(this.getClass(), this);
    }
    @Override
    public void  save(POMechanism oMech) {
        oMech.save(this.getClass(), this);
    } 


    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        // With a null mechanism the nested DTOs keep their current contents, and only the encoded
        // attributes are read.
        if (oMech != null) {
        	subjectDN.load(oMech);
        	issuerDN.load(oMech);
            subjectPublicKeyInfo.load(oMech);
            x509CertificateExtensionsDto.load(oMech);
        }
     super.setDataToAttributes(io_oEncoded);

    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        // Mirrors set: nested DTOs are saved before the own attributes are written, and a null
        // mechanism skips those saves.
        if (oMech != null) {
        	subjectDN.save(oMech);
        	issuerDN.save(oMech);
            subjectPublicKeyInfo.save(oMech);
            x509CertificateExtensionsDto.save(oMech);
        }

     super.getDataFromAttributes(io_oEncoded);

    }
    
       
    /**
     * Shows only version, both DNs and the extensions, under a "CertificateRequest:" heading;
     * serial, key info, dates and signature fields are left out.
     */
    @Override
    public String toString() {
        StringBuffer tmp = new StringBuffer();      
        tmp.append("CertificateRequest:\n");
        tmp.append("version: ");
        tmp.append(this.version);
        tmp.append("\nSubjectDN=");
        tmp.append(subjectDN.toString());
        tmp.append("\nIssuerDN=");
        tmp.append(issuerDN.toString());
        tmp.append("\nExtensions: [");
        tmp.append(x509CertificateExtensionsDto.toString());
        tmp.append("\n]\n");
        return tmp.toString();
    }
    
}
