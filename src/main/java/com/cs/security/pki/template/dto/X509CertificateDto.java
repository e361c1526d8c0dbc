/*
 * Holds the fields of an X.509 public-key certificate (version, serial number, subject and issuer
 * names, public key details, validity window, signature algorithm and value, key size, type and
 * extensions) as a persistence object loaded and saved through a POMechanism. Validity dates are
 * stored as Date and can also be read and written as text in the pattern dd/MM/yyyy HH:mm:ss. The
 * subject and issuer names, public key info and extensions are nested objects. copy always
 * delegates to them. set and get reach them only when a mechanism is supplied, and always run the
 * inherited handling of the flat fields afterwards.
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

public class X509CertificateDto extends PersistenceObject {

    protected long version = 0;
    protected String serialNumber = "";
    /**
     * The subject and issuer names, key info and extensions start as fresh instances, and copy,
     * set and get use them without null checks, so none of their setters should be given null.
     */
    protected DNDto subjectDN = new DNDto("subjectDN");
    protected DNDto issuerDN = new DNDto("issuerDN");
    protected String subjectPublicKeyAlgOid = "";
    protected String subjectPublicKeyAlgParams = "";
    protected SubjectPublicKeyInfoDto subjectPublicKeyInfo = new SubjectPublicKeyInfoDto();
    /**
     * Null means unset; getNotBefore and getNotAfter then return an empty string instead of a
     * formatted date.
     */
    protected Date notBefore = null;
    protected Date notAfter = null;
    protected String sigAlgName = "";
    protected String sigAlgOid = "";
    protected String signature = "";
    protected int keySize = 0;
    protected X509CertificateExtensionsDto x509CertificateExtensionsDto = new X509CertificateExtensionsDto();
    protected String certificateType = "";

    public X509CertificateDto() {
        super("X509Certificate");
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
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

    public int getKeySize() {
        return keySize;
    }

    public void setKeySize(int keySize) {
        this.keySize = keySize;
    }

    /**
     * Formats as two-digit day and month, four-digit year and 24-hour time, matching the pattern
     * the String setter parses, so a value read here can be written back unchanged.
     */
    public String getNotAfter() {
        if (notAfter != null) {
            return (new DateTime(notAfter)).getTimestamp("dd/MM/yyyy HH:mm:ss");
        }
        return "";
    }

    public void setNotAfter(Date notAfter) {
        this.notAfter = notAfter;
    }

    public void setNotAfter(String notAfter) {
        try {
            DateTime dateTime = new DateTime();

            // Parses with the same pattern the getter emits, so text from another layout must be
            // reformatted by the caller first.
            dateTime.setDateTime(notAfter, "dd/MM/yyyy HH:mm:ss");
            this.notAfter = dateTime.getTimestamp();
        } catch (ParseException ex) {
            Logger.getLogger(X509CertificateDto.class.getName()).log(Level.FATAL, null, ex);
        }
    }

    public String getNotBefore() {
        if (notBefore != null) {
            return (new DateTime(notBefore)).getTimestamp("dd/MM/yyyy HH:mm:ss");
        }
        return "";
    }

    public void setNotBefore(Date notBefore) {
        this.notBefore = notBefore;
    }

    public void setNotBefore(String notBefore) {
        try {
            DateTime dateTime = new DateTime();

            // Same parsing and failure handling as setNotAfter(String): a failed parse leaves
            // notBefore unchanged.
            dateTime.setDateTime(notBefore, "dd/MM/yyyy HH:mm:ss");
            this.notBefore = dateTime.getTimestamp();
        } catch (ParseException ex) {
            Logger.getLogger(X509CertificateDto.class.getName()).log(Level.FATAL, null, ex);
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

    /**
     * Get the subjectDN value.
     *
     * @return the subjectDN value.
     */
    public DNDto getSubjectDN() {
        return subjectDN;
    }

    /**
     * Set the subjectDN value.
     *
     * @param v the subjectDN value.
     */
    public void setSubjectDN(DNDto v) {
        this.subjectDN = v;
    }

    /**
     * Get the subjectPublicKeyAlgOid value.
     *
     * @return the subjectPublicKeyAlgOid value.
     */
    public String getSubjectPublicKeyAlgOid() {
        return subjectPublicKeyAlgOid;
    }

    /**
     * Set the subjectPublicKeyAlgOid value.
     *
     * @param v the subjectPublicKeyAlgOid value.
     */
    public void setSubjectPublicKeyAlgOid(String v) {
        this.subjectPublicKeyAlgOid = v;
    }

    public String getSubjectPublicKeyAlgParams() {
        return subjectPublicKeyAlgParams;
    }

    public void setSubjectPublicKeyAlgParams(String subjectPublicKeyAlgParams) {
        this.subjectPublicKeyAlgParams = subjectPublicKeyAlgParams;
    }

    /**
     * Get the subjectPublicKeyInfo value.
     *
     * @return the subjectPublicKeyInfo value.
     */
    public SubjectPublicKeyInfoDto getSubjectPublicKeyInfo() {
        return subjectPublicKeyInfo;
    }

    /**
     * Set the subjectPublicKeyInfo value.
     *
     * @param v the subjectPublicKeyInfo value.
     */
    public void setSubjectPublicKeyInfo(SubjectPublicKeyInfoDto v) {
        this.subjectPublicKeyInfo = v;
    }

    /**
     * Get the version value.
     *
     * @return the version value.
     */
    public long getVersion() {
        return version;
    }

    /**
     * Set the version value.
     *
     * @param v the version value.
     */
    public void setVersion(long v) {
        this.version = v;
    }

    @Override
    public void copy(Object in_copy) {
        // Expects an X509CertificateDto, and any other type fails with ClassCastException at the
        // first cast. Dates are taken by reference, so the two objects share the same Date
        // instances afterwards.
        version = ((X509CertificateDto) in_copy).version;
        serialNumber = ((X509CertificateDto) in_copy).serialNumber;
        // Nested objects copy the source's values into this object's existing instances instead of
        // being swapped, so outside references to them stay valid and reflect the copy.
        subjectDN.copy(((X509CertificateDto) in_copy).subjectDN);
        issuerDN.copy(((X509CertificateDto) in_copy).issuerDN);
        subjectPublicKeyAlgOid = ((X509CertificateDto) in_copy).subjectPublicKeyAlgOid;
        subjectPublicKeyAlgParams = ((X509CertificateDto) in_copy).subjectPublicKeyAlgParams;
        subjectPublicKeyInfo.copy(((X509CertificateDto) in_copy).subjectPublicKeyInfo);
        notBefore = ((X509CertificateDto) in_copy).notBefore;
        notAfter = ((X509CertificateDto) in_copy).notAfter;
        sigAlgName = ((X509CertificateDto) in_copy).sigAlgName;
        sigAlgOid = ((X509CertificateDto) in_copy).sigAlgOid;
        signature = ((X509CertificateDto) in_copy).signature;
        keySize = ((X509CertificateDto) in_copy).keySize;
        certificateType = ((X509CertificateDto) in_copy).certificateType;
        x509CertificateExtensionsDto.copy(((X509CertificateDto) in_copy).x509CertificateExtensionsDto);
    }

    @Override
    public void load(POMechanism oMech) {
        // The runtime class is passed, so a subclass reaches the mechanism under its own class
        // without overriding this method.
        oMech.load(this.getClass(), this);
    }

    /**
     * @see PersistenceObject#save(POMechanism)
     */
    @Override
    public void save(POMechanism oMech) {
        oMech.save(this.getClass(), this);
    }

    /**
     * @see PersistenceObject#set(EncodedFormat, POMechanism)
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        // The nested objects are loaded before the inherited setDataToAttributes runs on
        // io_oEncoded. With a null mechanism only that inherited step runs and the nested objects
        // keep their current contents.
        if (oMech != null) {
            subjectDN.load(oMech);
            issuerDN.load(oMech);
            subjectPublicKeyInfo.load(oMech);
            x509CertificateExtensionsDto.load(oMech);
        }
        super.setDataToAttributes(io_oEncoded);
    }

    /**
     * @see PersistenceObject#get(EncodedFormat, POMechanism)
     */
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        // Mirror of set: nested objects are saved first, and then the inherited
        // getDataFromAttributes runs on io_oEncoded. A null mechanism skips the nested saves.
        if (oMech != null) {
            subjectDN.save(oMech);
            issuerDN.save(oMech);
            subjectPublicKeyInfo.save(oMech);
            x509CertificateExtensionsDto.save(oMech);
        }
        super.getDataFromAttributes(io_oEncoded);
    }

    @Override
    public String toString() {
        // Prints version, subject name, key size, public key algorithm OID and extensions; issuer,
        // serial number, validity and signature are not included.
        StringBuffer tmp = new StringBuffer();
        tmp.append("CertificateRequest:\n");
        tmp.append("version: ").append(version);
        tmp.append("\nSubjectDN=").append(subjectDN.toString());
        tmp.append("\n");
        tmp.append("keySize=").append(keySize);
        tmp.append("\nSubjectPublicKeyAlgorithmId=").append(subjectPublicKeyAlgOid);
        tmp.append("\nExtensions: [");
        tmp.append(x509CertificateExtensionsDto.toString());
        tmp.append("\n]\n");
        return tmp.toString();
    }
}
