/*
 * Holds the fields of an X.509 attribute certificate (version, serial number, holder, issuer,
 * signature data, validity window, period, key size, type, attributes and extensions) as a
 * persistence object that a POMechanism loads and saves. Validity times are stored as Date but can
 * also be read and written as text in the pattern dd/MM/yyyy HH:mm:ss, and a text that fails to
 * parse is only logged. The holder, issuer, attributes and extensions are nested objects. copy,
 * set and get delegate to each nested object in turn before or beside the inherited handling of
 * the flat fields.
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

public class X509AttribCertificateDto extends PersistenceObject {

    protected long version = 0;
    protected String serialNumber = "";
    /**
     * The four nested objects start as fresh instances, and copy, set and get call methods on them
     * without null checks, so passing null to their setters makes those later calls throw
     * NullPointerException.
     */
    protected HolderDto holder = new HolderDto();
    protected AttCertIssuerDto issuer = new AttCertIssuerDto();
    protected String signatureAlgOid = "";
    protected String signatureAlgParams = "";
    protected String signature = "";
    /**
     * Null means no time has been set; the text getters then return an empty string rather than a
     * formatted time.
     */
    protected Date notBeforeTime = null;
    protected Date notAfterTime = null;
    /**
     * Kept as a long, but the String setter parses with Integer.parseInt, so a text above
     * 2147483647 such as "3000000000" throws NumberFormatException while setPeriod(3000000000L) is
     * accepted.
     */
    protected long period = 0;
    protected AttributesDto attributesDto = new AttributesDto();
    protected X509CertificateExtensionsDto x509CertificateExtensionsDto = new X509CertificateExtensionsDto();
    protected int keySize = 0;
    protected String attributeCertificateType = "";

    public X509AttribCertificateDto() {
        super("X509AttribCertificateDto");
    }

    public X509CertificateExtensionsDto getX509CertificateExtensionsDto() {
        return x509CertificateExtensionsDto;
    }

    public void setX509CertificateExtensionsDto(X509CertificateExtensionsDto x509CertificateExtensionsDto) {
        this.x509CertificateExtensionsDto = x509CertificateExtensionsDto;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getAttributeCertificateType() {
        return attributeCertificateType;
    }

    public void setAttributeCertificateType(String attributeCertificateType) {
        this.attributeCertificateType = attributeCertificateType;
    }

    /**
     * Formats as two-digit day and month, four-digit year and 24-hour time, the same pattern the
     * String setter parses, so the output can be passed back in.
     */
    public String getNotAfterTime() {
        if (notAfterTime != null) {
            return (new DateTime(notAfterTime)).getTimestamp("dd/MM/yyyy HH:mm:ss");
        }
        return "";
    }

    public void setNotAfterTime(Date notAfterTime) {
        this.notAfterTime = notAfterTime;
    }

    public void setNotAfterTime(String notAfterTime) {
        try {
            DateTime dateTime = new DateTime();

            dateTime.setDateTime(notAfterTime, "dd/MM/yyyy HH:mm:ss");
            this.notAfterTime = dateTime.getTimestamp();
        } catch (ParseException ex) {
            Logger.getLogger(X509CertificateDto.class.getName()).log(Level.FATAL, null, ex);
        }
    }

    public String getNotBeforeTime() {
        if (notBeforeTime != null) {
            return (new DateTime(notBeforeTime)).getTimestamp("dd/MM/yyyy HH:mm:ss");
        }
        return "";
    }

    public void setNotBeforeTime(Date notBeforeTime) {
        this.notBeforeTime = notBeforeTime;
    }

    public void setNotBeforeTime(String notBeforeTime) {
        try {
            DateTime dateTime = new DateTime();

            dateTime.setDateTime(notBeforeTime, "dd/MM/yyyy HH:mm:ss");
            // Same parsing and failure handling as setNotAfterTime(String): a failed parse leaves
            // notBeforeTime as it was.
            this.notBeforeTime = dateTime.getTimestamp();
        } catch (ParseException ex) {
            Logger.getLogger(X509CertificateDto.class.getName()).log(Level.FATAL, null, ex);
        }
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public void setPeriod(String period) {
        // A null or non-numeric text throws NumberFormatException out of this setter, unlike the
        // date setters, which catch their parse errors.
        this.period = Integer.parseInt(period);
    }

    public long getPeriod() {
        return period;
    }

    public int getKeySize() {
        return keySize;
    }

    public void setKeySize(int keySize) {
        this.keySize = keySize;
    }

    /**
     * Get the signatureAlgOid value.
     *
     * @return the signatureAlgOid value.
     */
    public String getSignatureAlgOid() {
        return signatureAlgOid;
    }

    /**
     * Set the signatureAlgOid value.
     *
     * @param v the signatureAlgOid value.
     */
    public void setSignatureAlgOid(String v) {
        this.signatureAlgOid = v;
    }

    public String getSignatureAlgParams() {
        return signatureAlgParams;
    }

    public void setSignatureAlgParams(String signatureAlgParams) {
        this.signatureAlgParams = signatureAlgParams;
    }

    public HolderDto getHolder() {
        return holder;
    }

    public void setHolder(HolderDto holder) {
        this.holder = holder;
    }

    public AttCertIssuerDto getIssuer() {
        return issuer;
    }

    public void setIssuer(AttCertIssuerDto issuer) {
        this.issuer = issuer;
    }

    /**
     * Get the attributes collection
     *
     * @return the attributes collection
     */
    public AttributesDto getAttributesDto() {
        return this.attributesDto;
    }

    public void setAttributesDto(AttributesDto attributesDto) {
        this.attributesDto = attributesDto;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public void copy(Object in_copy) {
        // Expects an X509AttribCertificateDto, and any other type fails with ClassCastException at
        // the first cast. Dates are taken by reference, so afterwards both objects share the same
        // Date instances.
        version = ((X509AttribCertificateDto) in_copy).version;
        serialNumber = ((X509AttribCertificateDto) in_copy).serialNumber;
        signatureAlgOid = ((X509AttribCertificateDto) in_copy).signatureAlgOid;
        signatureAlgParams = ((X509AttribCertificateDto) in_copy).signatureAlgParams;
        signature = ((X509AttribCertificateDto) in_copy).signature;
        notBeforeTime = ((X509AttribCertificateDto) in_copy).notBeforeTime;
        notAfterTime = ((X509AttribCertificateDto) in_copy).notAfterTime;
        attributeCertificateType = ((X509AttribCertificateDto) in_copy).attributeCertificateType;

        // Nested objects are not replaced: each one in this object copies the matching source
        // object into itself, so references held elsewhere to this object's holder, issuer,
        // attributes or extensions stay valid and see the new values.
        holder.copy(((X509AttribCertificateDto) in_copy).holder);
        issuer.copy(((X509AttribCertificateDto) in_copy).issuer);
        attributesDto.copy(((X509AttribCertificateDto) in_copy).attributesDto);
        x509CertificateExtensionsDto.copy(((X509AttribCertificateDto) in_copy).x509CertificateExtensionsDto);

        period = ((X509AttribCertificateDto) in_copy).period;
        keySize = ((X509AttribCertificateDto) in_copy).keySize;
    }

    @Override
    public void load(POMechanism oMech) {
        // Passes the runtime class rather than a fixed one, so a subclass is handed to the
        // mechanism under its own class.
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
        // With a mechanism, the nested objects are loaded first and the inherited
        // setDataToAttributes then runs on io_oEncoded. With null, only that inherited step runs
        // and the nested objects keep their current contents.
        if (oMech != null) {
            holder.load(oMech);
            issuer.load(oMech);
            attributesDto.load(oMech);
            x509CertificateExtensionsDto.load(oMech);
        }
        super.setDataToAttributes(io_oEncoded);
    }

    /**
     * @see PersistenceObject#get(EncodedFormat, POMechanism)
     */
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        // Mirror of set: nested objects are saved through the mechanism before the inherited
        // getDataFromAttributes runs on io_oEncoded, and a null mechanism skips saving them.
        if (oMech != null) {
            holder.save(oMech);
            issuer.save(oMech);
            attributesDto.save(oMech);
            x509CertificateExtensionsDto.save(oMech);
        }
        super.getDataFromAttributes(io_oEncoded);
    }

    @Override
    public String toString() {
        // Lists only version, holder, issuer and extensions; serial number, validity, signature
        // and attributes are left out.
        StringBuffer tmp = new StringBuffer();
        tmp.append("AttributeCertificate:\n");
        tmp.append("version: ").append(version);
        tmp.append("\nHolder=").append(holder.toString());
        tmp.append("\nIssuer=").append(issuer.toString());
        tmp.append("\nExtensions: [");
        tmp.append(x509CertificateExtensionsDto.toString());
        tmp.append("\n]\n");
        return tmp.toString();
    }
}
