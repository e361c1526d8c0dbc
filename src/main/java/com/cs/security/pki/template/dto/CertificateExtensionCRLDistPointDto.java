/*
 * Holds a CRL distribution point as two nested DTOs, the point name and the reason flags,
 * persisted under the tag "CertificateExtensionCRLDistPoint". set loads both nested parts through
 * the POMechanism and get saves them, each before the inherited routine handles io_oEncoded. A
 * null mechanism skips the nested step and leaves the nested objects as they are.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class CertificateExtensionCRLDistPointDto extends PersistenceObject {

    /**
     * Both start as new instances because set and get call load and save on them directly; a null
     * set through a setter makes those calls throw.
     */
    protected CertificateExtensionCRLDistPointNameDto crlDistPointName = new CertificateExtensionCRLDistPointNameDto();
    protected CertificateExtensionCRLReasonFlagsDto crlReasonFlags = new CertificateExtensionCRLReasonFlagsDto();

    public CertificateExtensionCRLDistPointDto() {
        super("CertificateExtensionCRLDistPoint");
        oVectorOfKeys.put("crlDistPointName", CertificateExtensionCRLDistPointNameDto.class);
        oVectorOfKeys.put("crlReasonFlags", CertificateExtensionCRLReasonFlagsDto.class);
    }

    public CertificateExtensionCRLDistPointNameDto getCrlDistPointName() {
        return crlDistPointName;
    }

    public void setCrlDistPointName(CertificateExtensionCRLDistPointNameDto crlDistPointName) {
        this.crlDistPointName = crlDistPointName;
    }

    public CertificateExtensionCRLReasonFlagsDto getCrlReasonFlags() {
        return crlReasonFlags;
    }

    public void setCrlReasonFlags(CertificateExtensionCRLReasonFlagsDto crlReasonFlags) {
        this.crlReasonFlags = crlReasonFlags;
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        if (oMech != null) {
            crlDistPointName.load(oMech);
            crlReasonFlags.load(oMech);
        }
        super.setDataToAttributes(io_oEncoded);
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        if (oMech != null) {
            crlDistPointName.save(oMech);
            crlReasonFlags.save(oMech);
        }
        super.getDataFromAttributes(io_oEncoded);
    }

    /**
     * Assigns the source's nested objects by reference instead of copying into its own, so
     * afterwards both objects share the same name and flags instances and a change through one
     * shows in the other. A non-matching argument throws ClassCastException.
     */
    @Override
    public void copy(Object in_copy) {
        this.crlDistPointName = ((CertificateExtensionCRLDistPointDto) in_copy).crlDistPointName;
        this.crlReasonFlags = ((CertificateExtensionCRLDistPointDto) in_copy).crlReasonFlags;
    }

    /**
     * Delegates to oMech with the runtime class, so a subclass is handled as its own type; oMech
     * must not be null.
     */
    @Override
    public void load(POMechanism oMech) {
        oMech.load(this.getClass(), this);
    }

    @Override
    public void save(POMechanism oMech) {
        oMech.save(this.getClass(), this);
    }

    /**
     * Prints both nested parts through their own toString, followed by a newline.
     */
    @Override
    public String toString() {
        StringBuilder tmp = new StringBuilder();
        tmp.append("CertificateExtensionPolicyMapping:\n");
        tmp.append("crlDistPointName: ");
        tmp.append(crlDistPointName);
        tmp.append(", crlReasonFlags: ");
        tmp.append(crlReasonFlags);
        tmp.append("\n");
        return tmp.toString();
    }
}
