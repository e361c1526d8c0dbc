/*
 * Holds the fields of an X.509 certificate as a persistence object tagged "Certificate". These
 * cover the serial number, subject and issuer names, validity dates, key and signature algorithm
 * values, CA flags, key identifiers and the extension collections. The constructor registers each
 * attribute key with its Java type in oVectorOfKeys. set and get first have every nested DTO load
 * from or save to the given POMechanism, then hand io_oEncoded to the inherited attribute
 * routines. Validity dates are stored as Date but are also read and written as strings in the
 * dd/MM/yyyy HH:mm:ss pattern.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.date.DateTime;
import com.cs.util.encode.EncodedFormat;

import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.util.Date;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CertificateDto extends PersistenceObject {

    /**
     * Defaults to 2 and is carried over by copy and reachable through its getter and setter; the
     * constructor registers no key for it.
     */
    protected long version = 2L;
    /**
     * The String fields start as empty text rather than null, so their getters return "" until
     * something is set.
     */
    protected String serialNumber = "";
    /**
     * Nested DTOs are created up front because set, get and copy call methods on them directly;
     * replacing one with null through its setter makes those calls throw NullPointerException.
     */
    protected DNDto subjectDN = new DNDto("subjectDN");
    protected DNDto issuerDN = new DNDto("issuerDN");
    protected String subjectPublicKeyAlgOid = "";
    protected String subjectPublicKeyAlgParams = "";
    protected SubjectPublicKeyInfoDto subjectPublicKeyInfo = new SubjectPublicKeyInfoDto();
    /**
     * Both validity dates stay null until set; while null, the string getters return "" and
     * toString leaves them out.
     */
    protected Date notBefore = null;
    protected Date notAfter = null;
    protected String sigAlgName = "";
    protected String sigAlgOid = "";
    protected String signature = "";
    /**
     * set and get do not load or save this as a nested object, toString does not print it, and
     * copy shares the same instance rather than duplicating it.
     */
    protected X509Certificate x509Certificate = null;
    protected boolean caCertificate = false;
    protected int caPathLength = 0;
    protected CollOfKeyUsageDto collOfKeyUsages = new CollOfKeyUsageDto();
    protected String subjectKeyIdentifier = "";
    protected String authorityKeyIdentifier = "";
    protected CollOfCertificateExtensionPolicyInformationDto collOfCertificateExtensionPolicyInformation = new CollOfCertificateExtensionPolicyInformationDto();
    protected CollOfCertificateExtensionPolicyMappingDto collOfCertificateExtensionPolicyMapping = new CollOfCertificateExtensionPolicyMappingDto();
    protected CollOfKeyPurposeDto collOfKeyPurposes = new CollOfKeyPurposeDto();
    protected CollOfDistributionPointOfCRLsDto collOfDistributionPointOfCRLs = new CollOfDistributionPointOfCRLsDto();
    protected CollOfCertificateExtensionAccessDescriptionDto collOfAuthorityInfoAccess =
                                                             new CollOfCertificateExtensionAccessDescriptionDto();
    protected CollOfCertificateExtensionAccessDescriptionDto collOfSubjectInfoAccess =
                                                             new CollOfCertificateExtensionAccessDescriptionDto();
    protected CollOfCertificateExtensionSubjectAlternativeNameDto collOfCertificateExtensionSubjectAlternativeNames =
                                                                  new CollOfCertificateExtensionSubjectAlternativeNameDto();

    /**
     * Key strings are not derived from field names: CollOfKeyPurposes matches its field, but
     * CollOfCertificateExtensionPolicyInformations is plural for a singular field. Renaming a
     * field therefore does not change its key, and changing a key does not rename a field.
     */
    public CertificateDto() {
        super();
        // The tag is set after the no-argument super constructor, whereas the sibling DTOs pass
        // their tag straight to super.
        setTagName("Certificate");
        oVectorOfKeys.put("SERIALNUMBER", String.class);
        oVectorOfKeys.put("subjectDN", DNDto.class);
        oVectorOfKeys.put("issuerDN", DNDto.class);
        oVectorOfKeys.put("NOTBEFORE", Date.class);
        oVectorOfKeys.put("NOTAFTER", Date.class);
        oVectorOfKeys.put("SUBJECTPUBLICKEYALGOID", String.class);
        oVectorOfKeys.put("SUBJECTPUBLICKEYALGPARAMS", String.class);
        oVectorOfKeys.put("SubjectPublicKeyInfo", SubjectPublicKeyInfoDto.class);
        oVectorOfKeys.put("SIGALGNAME", String.class);
        oVectorOfKeys.put("SIGALGOID", String.class);
        oVectorOfKeys.put("SIGNATURE", String.class);
        // Primitive fields are registered with boolean.class and int.class, matching the field
        // types rather than their wrapper classes.
        oVectorOfKeys.put("CACERTIFICATE", boolean.class);
        oVectorOfKeys.put("CAPATHLENGTH", int.class);
        oVectorOfKeys.put("CollOfKeyUsages", CollOfKeyUsageDto.class);
        oVectorOfKeys.put("SUBJECTKEYIDENTIFIER", String.class);
        oVectorOfKeys.put("AUTHORITYKEYIDENTIFIER", String.class);
        oVectorOfKeys.put("CollOfCertificateExtensionPolicyInformations", CollOfCertificateExtensionPolicyInformationDto.class);
        oVectorOfKeys.put("CollOfCertificateExtensionPolicyMappings", CollOfCertificateExtensionPolicyMappingDto.class);
        oVectorOfKeys.put("CollOfKeyPurposes", CollOfKeyPurposeDto.class);
        oVectorOfKeys.put("CollOfDistributionPointOfCRLs", CollOfDistributionPointOfCRLsDto.class);
        oVectorOfKeys.put("CollOfAuthorityInfoAccess", CollOfCertificateExtensionAccessDescriptionDto.class);
        oVectorOfKeys.put("CollOfSubjectInfoAccess", CollOfCertificateExtensionAccessDescriptionDto.class);
        oVectorOfKeys.put("CollOfCertificateExtensionSubjectAlternativeNames", CollOfCertificateExtensionSubjectAlternativeNameDto.class);
        oVectorOfKeys.put("X509Certificate", X509Certificate.class);
    }

    public String getAuthorityKeyIdentifier() {
        return authorityKeyIdentifier;
    }

    public void setAuthorityKeyIdentifier(String authorityKeyIdentifier) {
        this.authorityKeyIdentifier = authorityKeyIdentifier;
    }

    public boolean isCaCertificate() {
        return caCertificate;
    }

    public void setCaCertificate(boolean caCertificate) {
        this.caCertificate = caCertificate;
    }

    public int getCaPathLength() {
        return caPathLength;
    }

    /**
     * Stored exactly as given with no range check, so any int, negative included, is accepted; it
     * is also kept independently of caCertificate.
     */
    public void setCaPathLength(int caPathLength) {
        this.caPathLength = caPathLength;
    }

    public CollOfCertificateExtensionAccessDescriptionDto getCollOfAuthorityInfoAccess() {
        return collOfAuthorityInfoAccess;
    }

    public void setCollOfAuthorityInfoAccess(CollOfCertificateExtensionAccessDescriptionDto collOfAuthorityInfoAccess) {
        this.collOfAuthorityInfoAccess = collOfAuthorityInfoAccess;
    }

    public CollOfCertificateExtensionPolicyInformationDto getCollOfCertificateExtensionPolicyInformation() {
        return collOfCertificateExtensionPolicyInformation;
    }

    public void setCollOfCertificateExtensionPolicyInformation(CollOfCertificateExtensionPolicyInformationDto collOfCertificateExtensionPolicyInformation) {
        this.collOfCertificateExtensionPolicyInformation = collOfCertificateExtensionPolicyInformation;
    }

    public CollOfCertificateExtensionPolicyMappingDto getCollOfCertificateExtensionPolicyMapping() {
        return collOfCertificateExtensionPolicyMapping;
    }

    public void setCollOfCertificateExtensionPolicyMapping(CollOfCertificateExtensionPolicyMappingDto collOfCertificateExtensionPolicyMapping) {
        this.collOfCertificateExtensionPolicyMapping = collOfCertificateExtensionPolicyMapping;
    }

    public CollOfDistributionPointOfCRLsDto getCollOfDistributionPointOfCRLs() {
        return collOfDistributionPointOfCRLs;
    }

    public void setCollOfDistributionPointOfCRLs(CollOfDistributionPointOfCRLsDto collOfDistributionPointOfCRLs) {
        this.collOfDistributionPointOfCRLs = collOfDistributionPointOfCRLs;
    }

    public CollOfKeyPurposeDto getCollOfKeyPurposes() {
        return collOfKeyPurposes;
    }

    public void setCollOfKeyPurposes(CollOfKeyPurposeDto collOfKeyPurposes) {
        this.collOfKeyPurposes = collOfKeyPurposes;
    }

    public CollOfKeyUsageDto getCollOfKeyUsages() {
        return collOfKeyUsages;
    }

    public void setCollOfKeyUsages(CollOfKeyUsageDto collOfKeyUsages) {
        this.collOfKeyUsages = collOfKeyUsages;
    }

    public CollOfCertificateExtensionAccessDescriptionDto getCollOfSubjectInfoAccess() {
        return collOfSubjectInfoAccess;
    }

    public void setCollOfSubjectInfoAccess(CollOfCertificateExtensionAccessDescriptionDto collOfSubjectInfoAccess) {
        this.collOfSubjectInfoAccess = collOfSubjectInfoAccess;
    }

    public DNDto getIssuerDN() {
        return issuerDN;
    }

    public void setIssuerDN(DNDto issuerDN) {
        this.issuerDN = issuerDN;
    }

    /**
     * Formats through DateTime with the dd/MM/yyyy HH:mm:ss pattern: two-digit day and month,
     * four-digit year and 24-hour time. A null date gives "" rather than null;
     * getNotAfterDateFormat returns the Date itself.
     */
    public String getNotAfter() {
        if (notAfter != null) {
            return (new DateTime(notAfter)).getTimestamp("dd/MM/yyyy HH:mm:ss");
        }
        return "";
    }

    /**
     * Returns the stored Date instance, so a caller that changes it changes this object too.
     */
    public Date getNotAfterDateFormat() {
        return notAfter;
    }

    public void setNotAfter(Date notAfter) {
        this.notAfter = notAfter;
    }

    /**
     * Parses with the same pattern the string getter produces, so that getter's output can be
     * passed back in. On a ParseException the error is logged at FATAL, notAfter keeps its
     * previous value, and no exception reaches the caller.
     */
    public void setNotAfter(String notAfter) {

        try {
            DateTime dateTime = new DateTime();
            dateTime.setDateTime(notAfter, "dd/MM/yyyy HH:mm:ss");
            this.notAfter = dateTime.getTimestamp();
        } catch (ParseException ex) {
            Logger.getLogger(CertificateDto.class.getName()).log(Level.FATAL, null, ex);
        }
    }

    /**
     * Same formatting and null handling as getNotAfter, applied to the start of validity.
     */
    public String getNotBefore() {
        if (notBefore != null) {
            return (new DateTime(notBefore)).getTimestamp("dd/MM/yyyy HH:mm:ss");
        }
        return "";

    }

    public Date getNotBeforeDateFormat() {
        return notBefore;
    }

    public void setNotBefore(Date notBefore) {
        this.notBefore = notBefore;
    }

    /**
     * Same pattern and failure handling as setNotAfter(String): an unparsable string is logged and
     * leaves notBefore unchanged.
     */
    public void setNotBefore(String notBefore) {

        try {
            DateTime dateTime = new DateTime();
            dateTime.setDateTime(notBefore, "dd/MM/yyyy HH:mm:ss");
            this.notBefore = dateTime.getTimestamp();
        } catch (ParseException ex) {
            Logger.getLogger(CertificateDto.class.getName()).log(Level.FATAL, null, ex);
        }
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public X509Certificate getX509Certificate() {
        return x509Certificate;
    }

    public void setX509Certificate(X509Certificate x509Certificate) {
        this.x509Certificate = x509Certificate;
    }

    /**
     * Kept as text exactly as given; no format or length is checked here.
     */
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

    public String getSubjectKeyIdentifier() {
        return subjectKeyIdentifier;
    }

    public void setSubjectKeyIdentifier(String subjectKeyIdentifier) {
        this.subjectKeyIdentifier = subjectKeyIdentifier;
    }

    public String getSubjectPublicKeyAlgOid() {
        return subjectPublicKeyAlgOid;
    }

    public void setSubjectPublicKeyAlgOid(String subjectPublicKeyAlgOid) {
        this.subjectPublicKeyAlgOid = subjectPublicKeyAlgOid;
    }

    public String getSubjectPublicKeyAlgParams() {
        return subjectPublicKeyAlgParams;
    }

    public void setSubjectPublicKeyAlgParams(String subjectPublicKeyAlgParams) {
        this.subjectPublicKeyAlgParams = subjectPublicKeyAlgParams;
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

    public CollOfCertificateExtensionSubjectAlternativeNameDto getCollOfCertificateExtensionSubjectAlternativeNames() {
        return collOfCertificateExtensionSubjectAlternativeNames;
    }

    public void setCollOfCertificateExtensionSubjectAlternativeNames(CollOfCertificateExtensionSubjectAlternativeNameDto collOfCertificateExtensionSubjectAlternativeNameDto) {
        this.collOfCertificateExtensionSubjectAlternativeNames = collOfCertificateExtensionSubjectAlternativeNameDto;
    }

    /**
     * Each nested DTO is loaded through oMech first, in a fixed order, then io_oEncoded goes to
     * the inherited setDataToAttributes. With a null oMech the nested DTOs keep their current
     * contents and only the inherited step runs.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {

        if (oMech != null) {
            subjectDN.load(oMech);
            issuerDN.load(oMech);
            subjectPublicKeyInfo.load(oMech);
            collOfKeyPurposes.load(oMech);
            collOfKeyUsages.load(oMech);
            collOfCertificateExtensionPolicyInformation.load(oMech);
            collOfCertificateExtensionPolicyMapping.load(oMech);
            collOfDistributionPointOfCRLs.load(oMech);
            collOfAuthorityInfoAccess.load(oMech);
            collOfSubjectInfoAccess.load(oMech);
            collOfCertificateExtensionSubjectAlternativeNames.load(oMech);
        }
        super.setDataToAttributes(io_oEncoded);
    }

    /**
     * Mirror of set: the nested DTOs are saved through oMech in the same order, then io_oEncoded
     * goes to the inherited getDataFromAttributes. A null oMech skips the nested saves.
     */
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        if (oMech != null) {
            subjectDN.save(oMech);
            issuerDN.save(oMech);
            subjectPublicKeyInfo.save(oMech);
            collOfKeyPurposes.save(oMech);
            collOfKeyUsages.save(oMech);
            collOfCertificateExtensionPolicyInformation.save(oMech);
            collOfCertificateExtensionPolicyMapping.save(oMech);
            collOfDistributionPointOfCRLs.save(oMech);
            collOfAuthorityInfoAccess.save(oMech);
            collOfSubjectInfoAccess.save(oMech);
            collOfCertificateExtensionSubjectAlternativeNames.save(oMech);
        }
        super.getDataFromAttributes(io_oEncoded);
    }

    /**
     * Throws ClassCastException for anything other than a CertificateDto and NullPointerException
     * for null. Nested DTOs are filled through their own copy, so this object keeps its own
     * instances. The two Dates and the X509Certificate are assigned by reference, so both objects
     * then share those instances.
     */
    @Override
    public void copy(Object in_copy) {

        this.version = ((CertificateDto) in_copy).version;
        this.serialNumber = ((CertificateDto) in_copy).serialNumber;
        this.subjectDN.copy(((CertificateDto) in_copy).subjectDN);
        this.issuerDN.copy(((CertificateDto) in_copy).issuerDN);
        this.subjectPublicKeyAlgOid = ((CertificateDto) in_copy).subjectPublicKeyAlgOid;
        this.subjectPublicKeyAlgParams = ((CertificateDto) in_copy).subjectPublicKeyAlgParams;
        this.subjectPublicKeyInfo.copy(((CertificateDto) in_copy).subjectPublicKeyInfo);
        this.notBefore = ((CertificateDto) in_copy).notBefore;
        this.notAfter = ((CertificateDto) in_copy).notAfter;
        this.sigAlgName = ((CertificateDto) in_copy).sigAlgName;
        this.sigAlgOid = ((CertificateDto) in_copy).sigAlgOid;
        this.signature = ((CertificateDto) in_copy).signature;
        this.caCertificate = ((CertificateDto) in_copy).caCertificate;
        this.caPathLength = ((CertificateDto) in_copy).caPathLength;
        this.collOfKeyUsages.copy(((CertificateDto) in_copy).collOfKeyUsages);
        this.subjectKeyIdentifier = ((CertificateDto) in_copy).subjectKeyIdentifier;
        this.authorityKeyIdentifier = ((CertificateDto) in_copy).authorityKeyIdentifier;
        this.collOfCertificateExtensionPolicyInformation.copy(((CertificateDto) in_copy).collOfCertificateExtensionPolicyInformation);
        this.collOfCertificateExtensionPolicyMapping.copy(((CertificateDto) in_copy).collOfCertificateExtensionPolicyMapping);
        this.collOfKeyPurposes.copy(((CertificateDto) in_copy).collOfKeyPurposes);
        this.collOfDistributionPointOfCRLs.copy(((CertificateDto) in_copy).collOfDistributionPointOfCRLs);
        this.collOfAuthorityInfoAccess.copy(((CertificateDto) in_copy).collOfAuthorityInfoAccess);
        this.collOfSubjectInfoAccess.copy(((CertificateDto) in_copy).collOfSubjectInfoAccess);
        this.collOfCertificateExtensionSubjectAlternativeNames.copy(((CertificateDto) in_copy).collOfCertificateExtensionSubjectAlternativeNames);
        this.x509Certificate = ((CertificateDto) in_copy).x509Certificate;
    }

    /**
     * Passes the runtime class, so a subclass instance is loaded as its own type; a null oMech
     * throws NullPointerException.
     */
    @Override
    public void load(POMechanism oMech) {
        oMech.load(this.getClass(), this);
    }

    /**
     * Like load, keyed by the runtime class, and oMech must not be null.
     */
    @Override
    public void save(POMechanism oMech) {
        oMech.save(this.getClass(), this);
    }

    /**
     * Prints only the serial number, both names and any non-null dates; dates use Date.toString,
     * not the dd/MM/yyyy pattern of the string getters.
     */
    @Override
    public String toString() {
        StringBuffer tmp = new StringBuffer();
        tmp.append("Certificate:\n");
        tmp.append("\nserialNumber: [\n");
        tmp.append(this.serialNumber);
        tmp.append("\nsubjectDN: [\n");
        tmp.append(this.subjectDN);
        tmp.append("\nissuerDN: [\n");
        tmp.append(this.issuerDN);
        if (notBefore != null) {
            tmp.append("\nnotBefore:\n");
            tmp.append(notBefore.toString());

        }
        if (notAfter != null) {
            tmp.append("\nnotAfter=");
            tmp.append(notAfter.toString());
        }
        tmp.append("\n");
        return tmp.toString();
    }
}
