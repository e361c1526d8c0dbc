/*
 * Holds one revoked-certificate entry of a CRL and encodes it as an ASN.1 revoked-certificate
 * structure. The entry has a serial number, a revocation date, and an optional reason and other
 * extensions. Entries are built from fields or copied from any X509CRLEntry. setReason both stores
 * the code and appends a reason code extension to the list that encoding writes out, so encoding
 * reflects every extension added before it runs. Equality and hashing use only the serial number
 * and revocation date.
 */
package com.cs.security.cert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1UTCTime;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1CertificateSerialNumber;
import com.cs.asn1.pkix.CSASN1Extension;
import com.cs.asn1.pkix.CSASN1Extensions;
import com.cs.asn1.pkix.CSASN1RevokedCertificate;
import com.cs.asn1.pkix.CSASN1Time;
import com.cs.security.cert.extension.IX509CertificateExtension;
import com.cs.security.cert.extension.X509CRLExtensionCRLReasonCode;
import com.cs.util.date.DateTime;
import com.cs.util.io.Buffer;

import java.math.BigInteger;
import java.security.cert.CRLException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509CRLEntry;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class X509CRLEntryCSImpl extends X509CRLEntry{

    protected byte[] encoded = null;
    protected BigInteger serialNumber = null;
    protected DateTime revocationDate = null;
    /**
     * -1 means no reason set; any value passed to setReason, -1 included, also adds a reason code
     * extension.
     */
    protected int reason = -1;
    protected Set<String> criticalExtensionOIDs = null;
    protected Set<String> nonCriticalExtensionOIDs = null;
    protected boolean hasUnsupportedCriticalExtension = false;
    /**
     * Created on the first addExtension, so it stays null, not empty, until then.
     */
    protected List<IX509CertificateExtension> listOfExtensions = null;
    
    public X509CRLEntryCSImpl(){}
    
    public X509CRLEntryCSImpl(byte[] in_encoded, BigInteger in_serial_number, DateTime in_revocation_date){
        encoded = in_encoded;
        serialNumber = in_serial_number;
        revocationDate = in_revocation_date;
    }
    
    public X509CRLEntryCSImpl(BigInteger in_serial_number, DateTime in_revocation_date){
        serialNumber = in_serial_number;
        revocationDate = in_revocation_date;
    }
    
    public X509CRLEntryCSImpl(BigInteger in_serial_number, DateTime in_revocation_date, int in_reason){
        serialNumber = in_serial_number;
        revocationDate = in_revocation_date;
        setReason(in_reason);
    }
    
    public X509CRLEntryCSImpl(byte[] in_encoded, BigInteger in_serial_number, Date in_revocation_date){
        encoded = in_encoded;
        serialNumber = in_serial_number;
        revocationDate = new DateTime(in_revocation_date);
    }

    public X509CRLEntryCSImpl(byte[] in_encoded, BigInteger in_serial_number, DateTime in_revocation_date, int in_reason){
        encoded = in_encoded;
        serialNumber = in_serial_number;
        revocationDate = in_revocation_date;
        setReason(in_reason);
    }
    
    /**
     * Copies only the encoded bytes, serial number and revocation date; the source's reason and
     * extensions are not carried over, so the copy reports no extensions.
     */
    public X509CRLEntryCSImpl(X509CRLEntry in_crl_entry) throws CRLException{
        encoded = in_crl_entry.getEncoded();
        serialNumber = in_crl_entry.getSerialNumber();
        revocationDate = new DateTime(in_crl_entry.getRevocationDate());
    }
    
    /**
     * Builds a new structure from the current fields on each call; the serial number must be
     * non-null, and the stored encoded bytes are neither used nor updated.
     */
    public CSASN1RevokedCertificate encodeToASN1RevokedCertificate() throws CSASN1Exception, CertificateEncodingException{
        CSASN1RevokedCertificate asn1_crl = new CSASN1RevokedCertificate();
        CSASN1CertificateSerialNumber asn1_serial_number = new CSASN1CertificateSerialNumber();
        // toByteArray gives the minimal two's-complement big-endian form: serial 128 becomes 0x00
        // 0x80, the leading zero keeping it positive.
        asn1_serial_number.setValue(new Buffer(getSerialNumber().toByteArray()));
        asn1_crl.usercertificate.setASN1Type(asn1_serial_number);
        
        // revocationDate must be non-null here. The date is written as UTCTime for the years 1950
        // to 2049 and as GeneralizedTime for the others (RFC 5280).
        CSASN1Time asn1_revocation_date = encodeDateToASN1Time(new DateTime(getRevocationDate()));
        asn1_crl.revocationdate.setASN1Type(asn1_revocation_date);
        
        encodeToASN1Extensions(asn1_crl);
        
        return asn1_crl;
    }
    
    /**
     * The year is the integer parsed from the GMT text for pattern yyyy, so the cut follows GMT
     * rather than local time. A local time just after midnight opening 2050, in a zone ahead of
     * GMT, still counts as 2049 and gives UTCTime.
     */
    private com.cs.asn1.pkix.CSASN1Time encodeDateToASN1Time(DateTime in_date) throws CSASN1Exception{
        CSASN1Time asn1_time = new CSASN1Time();
        int l_year = Integer.parseInt(in_date.getTimestampGMT("yyyy"));
        if (l_year >= 1950 && l_year < 2050){
            CSASN1UTCTime asn1_utc_time = new CSASN1UTCTime();
            asn1_utc_time.setValueAsDateTime(in_date);
            asn1_time.utctime.setASN1Type(asn1_utc_time);
            return asn1_time;
        }
        CSASN1GeneralizedTime asn1_generalized_time = new CSASN1GeneralizedTime();
        asn1_generalized_time.setValueAsDateTime(in_date);
        
        asn1_time.generaltime.setASN1Type(asn1_generalized_time);

        return asn1_time;
    }
    
    /**
     * Appends each extension in list order with its criticality flag, OID string and encoded
     * value; a null list adds nothing. Errors are logged and rethrown as
     * CertificateEncodingException carrying only the message.
     */
    private void encodeToASN1Extensions(CSASN1RevokedCertificate in_asn1_crl_entry) throws CertificateEncodingException{
        try{
            CSASN1Extensions asn1_extensions;
            asn1_extensions = in_asn1_crl_entry.crlentryextensions.getASN1Type();
            if (listOfExtensions != null){
                for(IX509CertificateExtension local_extension: listOfExtensions){
                    CSASN1Extension asn1_extension = new CSASN1Extension();
                    asn1_extension.critical.getASN1Type().setValueAsBoolean(local_extension.isCritical());
                    asn1_extension.extnid.getASN1Type().setValueAsString(local_extension.getOid());
                    // encode() runs first so that getEncoded() returns bytes built from the
                    // extension's current settings.
                    local_extension.encode();
                    asn1_extension.extnvalue.getASN1Type().setValue(local_extension.getEncoded());
                    asn1_extensions.add(asn1_extension);
                }            
            }
        }catch(CSEncodeRulesException ex){
            Logger.getLogger(X509CRLEntryCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateEncodingException(ex.getLocalizedMessage());
        }catch(CSASN1Exception ex){
            Logger.getLogger(X509CRLEntryCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateEncodingException(ex.getLocalizedMessage());
        }
    }

    /**
     * Duplicates are not checked: an OID added twice appears twice and is encoded twice.
     */
    public void addExtension(IX509CertificateExtension in_extension){
        if(listOfExtensions == null){
            listOfExtensions = new ArrayList<IX509CertificateExtension>();
        }
        
        listOfExtensions.add(in_extension);
    }

    /**
     * @return the listOfExtensions
     */
    public List<IX509CertificateExtension> getListOfExtensions() {
        return listOfExtensions;
    }

    /**
     * @param listOfExtensions the listOfExtensions to set
     */
    public void setListOfExtensions(List<IX509CertificateExtension> listOfExtensions) {
        this.listOfExtensions = listOfExtensions;
    }

    /**
     * @return the reason
     */
    public int getReason() {
        return reason;
    }

    /**
     * @param in_reason the reason to set
     */
    public void setReason(int in_reason) {
        // Earlier reason code extensions are not removed: setReason(1) then setReason(4) leaves
        // reason 4 but two reason code extensions in the list.
        reason = in_reason;
        X509CRLExtensionCRLReasonCode crlReasonCodeExtension = new X509CRLExtensionCRLReasonCode(false);
        crlReasonCodeExtension.setNumber(in_reason);
        addExtension(crlReasonCodeExtension);
    }

    /**
     * @return the revocationDate
     */
    public DateTime getRevocationDateAsDateTime() {
        return revocationDate;
    }

    /**
     * @param revocationDate the revocationDate to set
     */
    public void setRevocationDate(DateTime revocationDate) {
        this.revocationDate = revocationDate;
    }    

    /**
     * {@inheritDoc}
     */
    @Override
    public Set<String> getCriticalExtensionOIDs() {
        return criticalExtensionOIDs;
    }

    @Override
    public byte[] getExtensionValue(String oid) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set<String> getNonCriticalExtensionOIDs() {
        return nonCriticalExtensionOIDs;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasUnsupportedCriticalExtension() {
        return hasUnsupportedCriticalExtension;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] getEncoded() throws CRLException {
        // Returns the stored array itself, null for entries built without encoded bytes; encoding
        // does not refresh it.
        return encoded;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getRevocationDate() {
        // Throws NullPointerException when no revocation date is set, as after the no-argument
        // constructor.
        return revocationDate.getTimestamp();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigInteger getSerialNumber() {
        return serialNumber;
    }
    
    @Override
    public boolean hasExtensions(){
        // True after any setReason call, since the reason is kept as an extension.
        if((listOfExtensions == null) || (listOfExtensions.size() <= 0)){
            return false;
        }else {
            return true;
        }
    }

    @Override
    public String toString(){
        // Prints the serial in hexadecimal, so serial 255 shows as ff; serial and date must both
        // be non-null.
        return "X509CRLEntry: serialNumber:[" + this.serialNumber.toString(16) + "], revocationDate: " + this.revocationDate.getTimestamp().toString();
    }

    /**
     * Serial numbers and revocation dates must each be both null or equal, and the exact class
     * must match, so a subclass instance never equals a base instance. Reason, extensions and
     * encoded bytes are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null){
            return false;
        }
        if (getClass() != obj.getClass()){
            return false;
        }
        final X509CRLEntryCSImpl other = (X509CRLEntryCSImpl)obj;
        if(this.serialNumber != other.serialNumber && (this.serialNumber == null || !this.serialNumber.equals(other.serialNumber))){
            return false;
        }
        if(this.revocationDate != other.revocationDate && (this.revocationDate == null || !this.revocationDate.equals(other.revocationDate))){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, seed 5 and multiplier 31; with both null the result
        // is 31 * (31 * 5) = 4805.
        int hash = 5;
        hash = 31 * hash + (this.serialNumber != null ? this.serialNumber.hashCode() : 0);
        hash = 31 * hash + (this.revocationDate != null ? this.revocationDate.hashCode() : 0);
        return hash;
    }        
}
