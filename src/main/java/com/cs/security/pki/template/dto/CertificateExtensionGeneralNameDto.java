package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;

/**
 * GeneralName DTO.
 */
public class CertificateExtensionGeneralNameDto extends PersistenceObject {

    /** The otherName attribute of the general name */
    protected CertificateExtensionOtherNameDto otherName = new CertificateExtensionOtherNameDto();

    /** Electronic mail address. */
    protected String rfc822Name = "";

    /** DNS name. */
    protected String dNSName = "";

    /** X.400 address. */
    protected String x400Address = "";

    /** X.500 Directory name. */
    protected String directoryName = "";

    /** Electronic data interchange identification. */
    protected String ediPartyName = "";

    /** Web address. */
    protected String uniformResourceIdentifier = "";

    /** IP address. */
    protected String iPAddress = "";

    /** Registered Object Identifier (OID) for General name. */
    protected String registeredID = "";

    /**
     * Constructor.
     */
    public CertificateExtensionGeneralNameDto() {
        // All String fields start as empty strings and otherName as a fresh instance, so a new
        // object holds no null.
        super("CertificateExtensionGeneralName");       
        // Clearing first leaves exactly these nine keys, whatever the superclass constructor put
        // in the map. The eight String keys are upper case and differ from the field names, while
        // otherName keeps its field spelling.
        oVectorOfKeys.clear();
        oVectorOfKeys.put("RFC822NAME", String.class);
        oVectorOfKeys.put("DNSNAME", String.class);
        oVectorOfKeys.put("X400ADDRESS", String.class);
        oVectorOfKeys.put("DIRECTORYNAME", String.class);
        oVectorOfKeys.put("EDIPARTYNAME", String.class);
        oVectorOfKeys.put("UNIFORMRESOURCEIDENTIFIER", String.class);
        oVectorOfKeys.put("IPADDRESS", String.class);
        oVectorOfKeys.put("REGISTEREDID", String.class);
        oVectorOfKeys.put("otherName", CertificateExtensionOtherNameDto.class);
    }

    /**
     * Returns the String.
     * 
     * @return the String
     */
    public String getdNSName() {
        return dNSName;
    }

    /**
     * Sets the String.
     * 
     * @param dNSName
     *            the String to set
     */
    public void setdNSName(String dNSName) {
        this.dNSName = dNSName;
    }

    /**
     * Returns the String.
     * 
     * @return the String
     */
    public String getDirectoryName() {
        return directoryName;
    }

    /**
     * Sets the String.
     * 
     * @param directoryName
     *            the String to set
     */
    public void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }

    /**
     * Returns the String.
     * 
     * @return the String
     */
    public String getEdiPartyName() {
        return ediPartyName;
    }

    /**
     * Sets the String.
     * 
     * @param ediPartyName
     *            the String to set
     */
    public void setEdiPartyName(String ediPartyName) {
        this.ediPartyName = ediPartyName;
    }

    /**
     * Returns the String.
     * 
     * @return the String
     */
    public String getiPAddress() {
        return iPAddress;
    }

    /**
     * Sets the String.
     * 
     * @param iPAddress
     *            the String to set
     */
    public void setiPAddress(String iPAddress) {
        this.iPAddress = iPAddress;
    }

    /**
     * Returns the CertificateExtensionOtherName.
     * 
     * @return the CertificateExtensionOtherName
     */
    public CertificateExtensionOtherNameDto getOtherName() {
        return otherName;
    }

    /**
     * Sets the CertificateExtensionOtherName.
     * 
     * @param otherName
     *            the CertificateExtensionOtherName to set
     */
    public void setOtherName(CertificateExtensionOtherNameDto otherName) {
        // otherName must not be null, because set, get and copy call it without a check.
        this.otherName = otherName;
    }

    /**
     * Returns the String.
     * 
     * @return the String
     */
    public String getRegisteredID() {
        return registeredID;
    }

    /**
     * Sets the String.
     * 
     * @param registeredID
     *            the String to set
     */
    public void setRegisteredID(String registeredID) {
        this.registeredID = registeredID;
    }

    /**
     * Returns the String.
     * 
     * @return the String
     */
    public String getRfc822Name() {
        return rfc822Name;
    }

    /**
     * Sets the String.
     * 
     * @param rfc822Name
     *            the String to set
     */
    public void setRfc822Name(String rfc822Name) {
        this.rfc822Name = rfc822Name;
    }

    /**
     * Returns the String.
     * 
     * @return the String
     */
    public String getUniformResourceIdentifier() {
        return uniformResourceIdentifier;
    }

    /**
     * Sets the String.
     * 
     * @param uniformResourceIdentifier
     *            the String to set
     */
    public void setUniformResourceIdentifier(String uniformResourceIdentifier) {
        this.uniformResourceIdentifier = uniformResourceIdentifier;
    }

    /**
     * Returns the String.
     * 
     * @return the String
     */
    public String getX400Address() {
        return x400Address;
    }

    /**
     * Sets the String.
     * 
     * @param x400Address
     *            the String to set
     */
    public void setX400Address(String x400Address) {
        this.x400Address = x400Address;
    }

    /**
     * {@inheritDoc} Method sets current DTO attributes from provided one.
     */
    public void set(com.cs.util.encode.EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech) {
        // The nested otherName is loaded through the mechanism before the flat attributes are read
        // from io_oEncoded. With a null mechanism only the flat attributes are set, and otherName
        // keeps its current values.
        if (oMech != null) {
            otherName.load(oMech);
        }
        super.setDataToAttributes(io_oEncoded);
    }

    /**
     * {@inheritDoc} Method gets current DTO attributes into provided one.
     */
    public void get(com.cs.util.encode.EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech) {
        // otherName is saved through the mechanism before the flat attributes are written to
        // io_oEncoded. A null mechanism skips otherName.
        if (oMech != null) {
            otherName.save(oMech);
        }
        super.getDataFromAttributes(io_oEncoded);
    }

    /**
     * {@inheritDoc} Method copies DTO attributes from the provided one.
     */
    public void copy(Object in_copy) {
        // This object keeps its own otherName instance and hands the copy to it, while the String
        // fields take the source's references directly. in_copy must be this type or a
        // ClassCastException is thrown.
        otherName.copy(((CertificateExtensionGeneralNameDto) in_copy).otherName);
        rfc822Name = ((CertificateExtensionGeneralNameDto) in_copy).rfc822Name;
        dNSName = ((CertificateExtensionGeneralNameDto) in_copy).dNSName;
        x400Address = ((CertificateExtensionGeneralNameDto) in_copy).x400Address;
        directoryName = ((CertificateExtensionGeneralNameDto) in_copy).directoryName;
        ediPartyName = ((CertificateExtensionGeneralNameDto) in_copy).ediPartyName;
        uniformResourceIdentifier = ((CertificateExtensionGeneralNameDto) in_copy).uniformResourceIdentifier;
        iPAddress = ((CertificateExtensionGeneralNameDto) in_copy).iPAddress;
        registeredID = ((CertificateExtensionGeneralNameDto) in_copy).registeredID;
    }

    /**
     * {@inheritDoc} 
     */
    public void load(POMechanism oMech) {
        oMech.load(this.getClass(), this);
    }

    /**
     * {@inheritDoc} 
     */
    public void save(POMechanism oMech) {
        oMech.save(this.getClass(), this);
    }

    /**
     * {@inheritDoc} 
     */
    public String toString() {
        StringBuilder tmp = new StringBuilder();
        tmp.append("CertificateExtensionGeneralName:\n");
        tmp.append("rfc822Name: ");
        tmp.append(rfc822Name);

        return tmp.toString();
    }
}
