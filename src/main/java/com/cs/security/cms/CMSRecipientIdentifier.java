/*
 * Converts a recipient identifier between the RecipientIdentifier entity and the ASN.1 objects
 * used for encoding, and fills that entity from an X.509 certificate. The held recipientIdentifier
 * is shared state: the certificate builders create it on first use and update it in place,
 * encodeToASN1RecipientIdentifier reads it, and decodeFromASN1 replaces it. Encoding uses one of
 * two issuer-and-serial builders, chosen by whether the entity carries the user certificate or
 * only a name and serial number.
 */
package com.cs.security.cms;

import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.cms.CSASN1CMSSubjectKeyIdentifier;
import com.cs.asn1.cms.CSASN1IssuerAndSerialNumber;
import com.cs.asn1.cms.CSASN1RecipientIdentifier;
import com.cs.asn1.pkix.CSASN1CertificateSerialNumber;
import com.cs.asn1.pkix.CSASN1Name;
import com.cs.security.cms.entity.IssuerAndSerialNumber;
import com.cs.security.cms.entity.RecipientIdentifier;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.util.io.Buffer;

import java.math.BigInteger;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CMSRecipientIdentifier {

    /**
     * Error code for a CMSException raised when DER decoding of the issuer name fails or reports
     * failure.
     */
    public static final long DECODING_ISSUER_NAME_FROM_CERTIFICATE_EXCEPTION = 1;
    /**
     * Error code used when neither identifier form is present, both on encoding and on decoding.
     */
    public static final long RECIPIENT_IDENTIFIER_WAS_NOT_DEFINED_EXCEPTION = 2;
    protected RecipientIdentifier recipientIdentifier = null;

    public CMSRecipientIdentifier() {
    }

    
    CMSRecipientIdentifier(RecipientIdentifier recipientIdentifier) {
        this.recipientIdentifier = recipientIdentifier;
    }
    

    public RecipientIdentifier getRecipientIdentifier() {
        return recipientIdentifier;
    }

    public void setRecipientIdentifier(RecipientIdentifier recipientIdentifier) {
        this.recipientIdentifier = recipientIdentifier;
    }

    /**
     * Requires recipientIdentifier to be set, or the first call on it throws NullPointerException.
     * The issuer-and-serial form is taken whenever the subject key identifier is empty, which is
     * true of a new RecipientIdentifier.
     */
    public CSASN1RecipientIdentifier encodeToASN1RecipientIdentifier() throws CMSException {
        CSASN1RecipientIdentifier recipientIdentifier = new CSASN1RecipientIdentifier();

        if (this.recipientIdentifier.isUsingIssuerAndSerialNumber()) {
            // A stored certificate takes precedence over the separately stored name and serial
            // number; without one, getSubjectDN must be non-null because its encoding is read.
            if (this.recipientIdentifier.getIssuerAndSerialNumber().getUserCertificate() != null) {
                recipientIdentifier.issuerandserialnumber.setASN1Type(
                        this.encodeToASN1IssuerFromCertificate(
                        this.recipientIdentifier.getIssuerAndSerialNumber().getUserCertificate()));
            } else {
                recipientIdentifier.issuerandserialnumber.setASN1Type(
                        this.encodeToASN1IssuerFromCertificate(
                        this.recipientIdentifier.getIssuerAndSerialNumber().getSubjectDN(),
                        this.recipientIdentifier.getIssuerAndSerialNumber().getSerialNumber()));
            }
        }else if (this.recipientIdentifier.isUsingSubjectKeyIdentifier()) {
            return null;
        }else{
            // Reached only when the subject key identifier is empty and issuerAndSerialNumber has
            // been set to null.
            throw new CMSException(RECIPIENT_IDENTIFIER_WAS_NOT_DEFINED_EXCEPTION, this.getClass().getCanonicalName(), "The recipient identifier was not defined");
        }

        return recipientIdentifier;
    }

    /**
     * The issuer's DER bytes are decoded straight into the name object owned by the new structure,
     * so nothing has to be attached afterwards. A false return and a CSEncodeRulesException both
     * end in a CMSException carrying DECODING_ISSUER_NAME_FROM_CERTIFICATE_EXCEPTION; only the
     * exception case is logged.
     */
    public CSASN1IssuerAndSerialNumber encodeToASN1IssuerFromCertificate(X509Certificate cert) throws CMSException {

        CSASN1IssuerAndSerialNumber issuer = new CSASN1IssuerAndSerialNumber();

        

        // append the IssuerName to the issuerAndSerialNumber Asn1 object
        CSASN1Name asn1name = issuer.issuer.getASN1Type();
        CSDER der = new CSDER(asn1name);
        try {
            // The decode length is the whole encoded name, so the full DER encoding must parse as
            // one name.
            if (!der.decode(new Buffer(cert.getIssuerX500Principal().getEncoded())
                    , cert.getIssuerX500Principal().getEncoded().length))
                throw new CMSException(DECODING_ISSUER_NAME_FROM_CERTIFICATE_EXCEPTION, this.getClass().getCanonicalName()
                        ,"Error while decoding the Subject DN from the Certificate.");
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(DECODING_ISSUER_NAME_FROM_CERTIFICATE_EXCEPTION, this.getClass().getCanonicalName()
                    ,"Error while decoding the Subject DN from the Certificate.", ex);
        }

        // append the serialNumber to the issuerAndSerialNumber Asn1 object
        CSASN1CertificateSerialNumber sn = issuer.serialnumber.getASN1Type();
        // toByteArray gives minimal two's-complement bytes: serial 128 becomes 00 80, and the
        // leading zero keeps it positive when read back.
        sn.setValue(new Buffer(cert.getSerialNumber().toByteArray()));

        return issuer;
    }
    
    
    /**
     * Same steps as the certificate overload, taking the name and serial directly; the name given
     * here is written into the issuer slot.
     */
    public CSASN1IssuerAndSerialNumber encodeToASN1IssuerFromCertificate(X500Principal subjectDN, BigInteger serialNumber) throws CMSException {

        CSASN1IssuerAndSerialNumber issuer = new CSASN1IssuerAndSerialNumber();

        

        // append the IssuerName to the issuerAndSerialNumber Asn1 object
        CSASN1Name asn1name = issuer.issuer.getASN1Type();
        CSDER der = new CSDER(asn1name);
        try {
            if (!der.decode(new Buffer(subjectDN.getEncoded())
                    , subjectDN.getEncoded().length))
                throw new CMSException(DECODING_ISSUER_NAME_FROM_CERTIFICATE_EXCEPTION, this.getClass().getCanonicalName()
                        ,"Error while decoding the Subject DN from the Certificate.");
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(DECODING_ISSUER_NAME_FROM_CERTIFICATE_EXCEPTION, this.getClass().getCanonicalName()
                    ,"Error while decoding the Subject DN from the Certificate.", ex);
        }

        // append the serialNumber to the issuerAndSerialNumber Asn1 object
        CSASN1CertificateSerialNumber sn = issuer.serialnumber.getASN1Type();
        sn.setValue(new Buffer(serialNumber.toByteArray()));

        return issuer;
    }

    /**
     * Rebuilds the entity from a decoded ASN.1 identifier and stores it in this object, discarding
     * any earlier one. The issuer-and-serial alternative is tested first by the size of its value,
     * then the subject key identifier; with both empty a CMSException is thrown.
     */
    public RecipientIdentifier decodeFromASN1(CSASN1RecipientIdentifier recipIdentifier) throws CMSException {

        recipientIdentifier = new RecipientIdentifier();

        CSASN1IssuerAndSerialNumber issuer = recipIdentifier.issuerandserialnumber.getASN1Type();

        if(issuer.getValue().size() > 0){
            IssuerAndSerialNumber identifier = new IssuerAndSerialNumber();
            CSASN1Name subjectDN = issuer.issuer.getASN1Type();
            // X500Principal throws IllegalArgumentException if these content bytes don't parse as
            // an encoded name.
            identifier.setSubjectDN(new X500Principal(subjectDN.getContents().get()));

            CSASN1CertificateSerialNumber sn = issuer.serialnumber.getASN1Type();
            // Bytes are read as big-endian two's complement, matching the encoding above: 00 80
            // gives 128, a lone 80 gives -128.
            BigInteger serial = new BigInteger(sn.getValue().get());
            identifier.setSerialNumber(serial);

            recipientIdentifier.setIssuerAndSerialNumber(identifier);
        }else if (recipIdentifier.subjectkeyidentifier.getValue().size() > 0){

            CSASN1CMSSubjectKeyIdentifier subjectKeyIdentifier = recipIdentifier.subjectkeyidentifier.getASN1Type().getASN1Type();
            recipientIdentifier.setSubjectKeyIdentifier(subjectKeyIdentifier.getValue());
            
        }else{
            throw new CMSException(RECIPIENT_IDENTIFIER_WAS_NOT_DEFINED_EXCEPTION, this.getClass().getCanonicalName(), "The recipient identifier is nor issuerAndSerialNumber neither subjectKeyIdentifier");
        }
        return recipientIdentifier;
    }

    /**
     * Creates the entity on first use, otherwise updates it in place. The subjectDN field receives
     * the certificate's issuer name and the certificate is kept too, so encoding later takes the
     * certificate branch. A non-empty subject key identifier set earlier is left untouched and
     * still makes the entity report the subject-key form.
     */
    public RecipientIdentifier getIssuerAndSerialNumberFromCertificate(X509Certificate x509certificate) throws CMSException {

        if (this.recipientIdentifier == null) {
            this.recipientIdentifier = new RecipientIdentifier();
        }        
        
        IssuerAndSerialNumber issuerAndSerialNumber = new IssuerAndSerialNumber(x509certificate);
        issuerAndSerialNumber.setSubjectDN(x509certificate.getIssuerX500Principal());
        issuerAndSerialNumber.setSerialNumber(x509certificate.getSerialNumber());
        
        this.recipientIdentifier.setIssuerAndSerialNumber(issuerAndSerialNumber);

        return this.recipientIdentifier;
    }

    /**
     * Creates the entity on first use; an X509CertificateHandlerException from wrapping the
     * certificate is logged and rethrown as a CMSException.
     */
    public RecipientIdentifier getSubjectPublicKeyInfoFromCertificate(X509Certificate x509certificate) throws CMSException {

        if (this.recipientIdentifier == null) {
            this.recipientIdentifier = new RecipientIdentifier();
        }
        
        try {
            new X509CertificateHandlerSun(x509certificate);
            this.recipientIdentifier.setSubjectKeyIdentifier(null);
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(CMSRecipientIdentifier.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }

        return this.recipientIdentifier;
    }
}
