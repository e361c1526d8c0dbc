/*
 * Holds the settings for certificate-based authentication as a persistable record: the switches
 * and comparison modes that the certificate policy's apply method reads. The defaults require a
 * certificate, match the subject DN and CN exactly, and accept an email that is contained in the
 * signer's. Values move in and out of an encoded form through get and set, to and from a
 * persistence mechanism through load and save, and between instances through copy, which has to be
 * kept in step with the field list.
 */
package com.cs.sdk.security.policy;

import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

public class AuthenticationPolicyDCInfo extends AuthenticationPolicyInfo {

    /**
     * When false, apply skips every certificate check, including the token type test, and only the
     * data check can fail.
     */
    protected boolean    useX509DigitalCertificate = true;
    protected short      x509DigitalCertificateVersion = 3;
    protected boolean    validateAgainstCRL = true;
    protected boolean    useCRLCache = true;


    /**
     * Compared against the signer certificate's key size in apply; a 384-bit key under this
     * default of 512 adds error 6 and fails the policy.
     */
    protected int        minimumPublicKeySizeBits = 512;
    /**
     * These four modes take NONE, EXACTLY or CONTAINS from the base class; apply tests only for
     * EXACTLY and CONTAINS, so NONE or any other number turns that comparison off.
     */
    protected int        comparesDNEmail = AuthenticationPolicyInfo.CONTAINS;
    protected int        comparesRFC822 = AuthenticationPolicyInfo.CONTAINS;
    protected int        comparesDN = AuthenticationPolicyInfo.EXACTLY;
    protected int        comparesCN = AuthenticationPolicyInfo.EXACTLY;
    /**
     * When true, apply also compares the token's data with the data taken from the signed package,
     * whether or not the certificate checks run.
     */
    protected boolean    checkData = false;

    protected boolean    validateAtSignatureProcessAgainstETSISignaturePolicy = false;
    protected boolean    validateAgainstChain = true;

    public AuthenticationPolicyDCInfo()
    {
        // The default tag name is the same as the base class's, so both kinds of record are
        // written under one tag unless a name is passed.
        super("AuthenticationPolicyInfo");
    }
    
    public AuthenticationPolicyDCInfo(String tagName)
    {
        super(tagName);
    }

    public int getComparesCN() {
        return comparesCN;
    }

    public void setComparesCN(int comparesCN) {
        this.comparesCN = comparesCN;
    }

    public int getComparesDN() {
        return comparesDN;
    }

    public void setComparesDN(int comparesDN) {
        this.comparesDN = comparesDN;
    }

    public int getComparesDNEmail() {
        return comparesDNEmail;
    }

    public void setComparesDNEmail(int comparesDNEmail) {
        this.comparesDNEmail = comparesDNEmail;
    }

    public int getComparesRFC822() {
        return comparesRFC822;
    }

    public void setComparesRFC822(int comparesRFC822) {
        this.comparesRFC822 = comparesRFC822;
    }

    public int getMinimumPublicKeySizeBits() {
        return minimumPublicKeySizeBits;
    }

    public void setMinimumPublicKeySizeBits(int minimumPublicKeySizeBits) {
        this.minimumPublicKeySizeBits = minimumPublicKeySizeBits;
    }

    public boolean isUseCRLCache() {
        return useCRLCache;
    }

    public void setUseCRLCache(boolean useCRLCache) {
        this.useCRLCache = useCRLCache;
    }

    public boolean isUseX509DigitalCertificate() {
        return useX509DigitalCertificate;
    }

    public void setUseX509DigitalCertificate(boolean useX509DigitalCertificate) {
        this.useX509DigitalCertificate = useX509DigitalCertificate;
    }

    public boolean isValidateAgainstCRL() {
        return validateAgainstCRL;
    }

    public void setValidateAgainstCRL(boolean validateAgainstCRL) {
        this.validateAgainstCRL = validateAgainstCRL;
    }

    public short getX509DigitalCertificateVersion() {
        return x509DigitalCertificateVersion;
    }

    public void setX509DigitalCertificateVersion(short x509DigitalCertificateVersion) {
        this.x509DigitalCertificateVersion = x509DigitalCertificateVersion;
    }

    public boolean isCheckData() {
        return checkData;
    }

    public void setCheckData(boolean checkData) {
        this.checkData = checkData;
    }

    public boolean isValidateAtSignatureProcessAgainstETSISignaturePolicy() {
        return validateAtSignatureProcessAgainstETSISignaturePolicy;
    }

    public void setValidateAtSignatureProcessAgainstETSISignaturePolicy(
            boolean validateAtSignatureProcessAgainstETSISignaturePolicy) {
        this.validateAtSignatureProcessAgainstETSISignaturePolicy = validateAtSignatureProcessAgainstETSISignaturePolicy;
    }

    public boolean isValidateAgainstChain() {
        return validateAgainstChain;
    }

    public void setValidateAgainstChain(boolean validateAgainstChain) {
        this.validateAgainstChain = validateAgainstChain;
    }

    @Override
    public void get(EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech) {
        // Delegates to the inherited attribute mapping for the encoded form; the mechanism
        // argument is not used here or in set.
        super.getDataFromAttributes(io_oEncoded);
    }

    @Override
    public void set(EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech) {
        super.setDataToAttributes(io_oEncoded);
    }

    @Override
    public void copy(Object in_copy) {
        // Each cast throws ClassCastException unless the source is an AuthenticationPolicyDCInfo;
        // every field declared in this class is copied, so a new field needs a line here too,
        // while nothing is taken over from the base class.
        this.useX509DigitalCertificate = ((AuthenticationPolicyDCInfo)in_copy).useX509DigitalCertificate;
        this.x509DigitalCertificateVersion = ((AuthenticationPolicyDCInfo)in_copy).x509DigitalCertificateVersion;
        this.validateAgainstCRL = ((AuthenticationPolicyDCInfo)in_copy).validateAgainstCRL;
        this.useCRLCache = ((AuthenticationPolicyDCInfo)in_copy).useCRLCache;
        this.minimumPublicKeySizeBits = ((AuthenticationPolicyDCInfo)in_copy).minimumPublicKeySizeBits;
        this.comparesDNEmail = ((AuthenticationPolicyDCInfo)in_copy).comparesDNEmail;
        this.comparesRFC822 = ((AuthenticationPolicyDCInfo)in_copy).comparesRFC822;
        this.comparesDN = ((AuthenticationPolicyDCInfo)in_copy).comparesDN;
        this.comparesCN = ((AuthenticationPolicyDCInfo)in_copy).comparesCN;
        this.checkData = ((AuthenticationPolicyDCInfo)in_copy).checkData;
        this.validateAtSignatureProcessAgainstETSISignaturePolicy = ((AuthenticationPolicyDCInfo)in_copy).validateAtSignatureProcessAgainstETSISignaturePolicy;
        this.validateAgainstChain = ((AuthenticationPolicyDCInfo)in_copy).validateAgainstChain;
    }

    @Override
    public void load(POMechanism oMech) {
        // The mechanism receives the runtime class, AuthenticationPolicyDCInfo or a subclass,
        // together with the instance itself, and save follows the same pattern.
        oMech.load(this.getClass(), this);
    }

    @Override
    public void save(POMechanism oMech) {
        oMech.save(this.getClass(), this);
    }
}
