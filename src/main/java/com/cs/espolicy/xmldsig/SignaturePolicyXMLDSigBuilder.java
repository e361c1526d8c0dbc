/*
 * Builds the XAdES QualifyingProperties block that names a signature policy and the signing
 * certificate, then encodes or decodes it as XML. init creates the nested chain SignedProperties,
 * SignedSignatureProperties, SignaturePolicyIdentifier, SignaturePolicyId and the
 * SigningCertificate list, and every setter navigates that chain, so each setter depends on the
 * chain being present. The qualifier methods need initSigPolicyQualifiers to run first. encode and
 * decode hand the held tree to XmlSignaturePolicyXMLDSigParser and report failures as
 * SignaturePolicyXMLDSigBuilderException with codes 5 and 6.
 */
package com.cs.espolicy.xmldsig;

import com.sun.org.apache.xerces.internal.jaxp.datatype.XMLGregorianCalendarImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.bind.JAXBException;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.etsi.uri._01903.v1_3.AnyType;
import org.etsi.uri._01903.v1_3.CertIDListType;
import org.etsi.uri._01903.v1_3.CertIDType;
import org.etsi.uri._01903.v1_3.DigestAlgAndValueType;
import org.etsi.uri._01903.v1_3.IdentifierType;
import org.etsi.uri._01903.v1_3.ObjectFactory;
import org.etsi.uri._01903.v1_3.ObjectIdentifierType;
import org.etsi.uri._01903.v1_3.QualifyingPropertiesType;
import org.etsi.uri._01903.v1_3.SigPolicyQualifiersListType;
import org.etsi.uri._01903.v1_3.SignaturePolicyIdType;
import org.w3._2000._09.xmldsig_.DigestMethodType;
import org.w3._2000._09.xmldsig_.X509IssuerSerialType;

public class SignaturePolicyXMLDSigBuilder {

    /**
     * Codes for SignaturePolicyXMLDSigBuilderException; encode uses 5 and decode uses 6.
     */
    public final static long UNKNOWN_EXCEPTION = 0L;
    public final static long ENCODE_EXCEPTION = 5L;
    public final static long DECODE_EXCEPTION = 6L;
    
    private ObjectFactory of = null;
    private QualifyingPropertiesType qualifyingPropertiesType = null;

    public SignaturePolicyXMLDSigBuilder() {
        init();
    }

    /**
     * Calling init again discards everything set so far and starts a fresh, empty tree.
     */
    public void init() {
        of = new ObjectFactory();
        qualifyingPropertiesType = of.createQualifyingPropertiesType();
        qualifyingPropertiesType.setSignedProperties(of.createSignedPropertiesType());
        qualifyingPropertiesType.getSignedProperties().setSignedSignatureProperties(of.createSignedSignaturePropertiesType());
        qualifyingPropertiesType.getSignedProperties().getSignedSignatureProperties().setSignaturePolicyIdentifier(of.createSignaturePolicyIdentifierType());
        qualifyingPropertiesType.getSignedProperties().getSignedSignatureProperties().getSignaturePolicyIdentifier().setSignaturePolicyId(of.createSignaturePolicyIdType());
        // The certificate list is created empty here so that both addSigningCertificateCertID
        // overloads can append without checking for null.
        qualifyingPropertiesType.getSignedProperties().getSignedSignatureProperties().setSigningCertificate(of.createCertIDListType());
    }
    
    public void setQualifierTypeId(String id) {
        qualifyingPropertiesType.setId(id);
    }
    
    public void setSignedPropertiesId(String id) {
        qualifyingPropertiesType.getSignedProperties().setId(id);
    }
    
    public void setSigningTime(Date time) {
        // The calendar uses the JVM's default time zone, and that offset is carried into the XML
        // signing time.
        java.util.GregorianCalendar gregCalendar = (java.util.GregorianCalendar) GregorianCalendar.getInstance();
        gregCalendar.setTime(time);
        XMLGregorianCalendar signingTime = new XMLGregorianCalendarImpl(gregCalendar);
        qualifyingPropertiesType.getSignedProperties().getSignedSignatureProperties().setSigningTime(signingTime);
    }

    /**
     * Each call replaces any earlier policy identifier; the string is stored as the identifier
     * value with no qualifier attribute.
     */
    public void setPolicyId(String id) {
        SignaturePolicyIdType sigPolId = qualifyingPropertiesType.getSignedProperties().getSignedSignatureProperties().getSignaturePolicyIdentifier().getSignaturePolicyId();
        ObjectIdentifierType objId = of.createObjectIdentifierType();
        IdentifierType identifier = of.createIdentifierType();
        identifier.setValue(id);
        objId.setIdentifier(identifier);
        sigPolId.setSigPolicyId(objId);
    }
    
    /**
     * The hash arrives as hex and is stored as raw bytes, for example "0a1b" becomes two bytes
     * 0x0a and 0x1b; HexFormat rejects an odd length or non-hex characters with
     * IllegalArgumentException.
     */
    public void setPolicyHash(String policyHashInHex, String algorithm) {
        SignaturePolicyIdType sigPolId = qualifyingPropertiesType.getSignedProperties().getSignedSignatureProperties().getSignaturePolicyIdentifier().getSignaturePolicyId();
        
        DigestAlgAndValueType policyHash = of.createDigestAlgAndValueType();
        
        // DigestMethodType belongs to the XML signature schema, so it comes from that schema's
        // factory rather than the ETSI one.
        org.w3._2000._09.xmldsig_.ObjectFactory ofXMLSig = new org.w3._2000._09.xmldsig_.ObjectFactory();
        DigestMethodType digestMethod = ofXMLSig.createDigestMethodType();
        
        // The algorithm string is stored unchanged, so it must already be in the form the schema
        // expects, such as a digest algorithm URI.
        digestMethod.setAlgorithm(algorithm);
        policyHash.setDigestMethod(digestMethod);
        policyHash.setDigestValue(java.util.HexFormat.of().parseHex(policyHashInHex));
        
        sigPolId.setSigPolicyHash(policyHash);
    }
    
    public void initSigPolicyQualifiers() {
        SignaturePolicyIdType sigPolId = qualifyingPropertiesType.getSignedProperties().getSignedSignatureProperties().getSignaturePolicyIdentifier().getSignaturePolicyId();
        // The qualifier list starts null, so this must run before addPolicyQualifiers; calling it
        // again drops any qualifiers already added.
        sigPolId.setSigPolicyQualifiers(new SigPolicyQualifiersListType());
    }
    
    public void addPolicyQualifiers(AnyType anyType) {
        SignaturePolicyIdType sigPolId = qualifyingPropertiesType.getSignedProperties().getSignedSignatureProperties().getSignaturePolicyIdentifier().getSignaturePolicyId();
        SigPolicyQualifiersListType sigPolicyQualifiersList = sigPolId.getSigPolicyQualifiers();
        // Qualifiers are appended in call order, and that order is kept in the output.
        sigPolicyQualifiersList.getSigPolicyQualifier().add(anyType);
    }
    
    public void setPolicyImplied() {
        // An empty AnyType serves as the implied marker; the SignaturePolicyId built by init is
        // left in place.
        Object value = of.createAnyType();
        qualifyingPropertiesType.getSignedProperties().getSignedSignatureProperties().getSignaturePolicyIdentifier().setSignaturePolicyImplied(value);
    }
    
    public void addSigningCertificateCertID(CertIDType certIdType) {
        
        CertIDListType certIdListType = qualifyingPropertiesType.getSignedProperties().getSignedSignatureProperties().getSigningCertificate();
        
        // Appends to the list created by init; a tree supplied through setQualifyingPropertiesType
        // needs its own SigningCertificate list.
        certIdListType.getCert().add(certIdType);
        
        qualifyingPropertiesType.getSignedProperties().getSignedSignatureProperties().setSigningCertificate(certIdListType);
    }
    
    public void addSigningCertificateCertID(String issuerDN, BigInteger serialNumber, String digestAlgorithm, byte[] digestValue) {
        CertIDListType certIdListType = qualifyingPropertiesType.getSignedProperties().getSignedSignatureProperties().getSigningCertificate();
        
        // The CertID pairs the issuer DN and serial number with a digest of the certificate, built
        // from the given algorithm and bytes.
        CertIDType certIdType = new org.etsi.uri._01903.v1_3.CertIDType();
        
        X509IssuerSerialType issuerAndSerial = new X509IssuerSerialType();
        issuerAndSerial.setX509IssuerName(issuerDN);
        issuerAndSerial.setX509SerialNumber(serialNumber);
        certIdType.setIssuerSerial(issuerAndSerial);
        DigestAlgAndValueType oDigestAlgAndValueType = new DigestAlgAndValueType();
        
        DigestMethodType oDigestMethodType = new DigestMethodType();
        
        oDigestMethodType.setAlgorithm(digestAlgorithm);
        oDigestAlgAndValueType.setDigestMethod(oDigestMethodType);
        // The digest array is stored as given, with no length or algorithm check.
        oDigestAlgAndValueType.setDigestValue(digestValue);
        
        certIdType.setCertDigest(oDigestAlgAndValueType);
        certIdListType.getCert().add(certIdType);
        
        qualifyingPropertiesType.getSignedProperties().getSignedSignatureProperties().setSigningCertificate(certIdListType);
    }

    /**
     * @return the qualifyingPropertiesType
     */
    public QualifyingPropertiesType getQualifyingPropertiesType() {
        return qualifyingPropertiesType;
    }

    /**
     * @param qualifyingPropertiesType the qualifyingPropertiesType to set
     */
    public void setQualifyingPropertiesType(QualifyingPropertiesType qualifyingPropertiesType) {
        // Replacing the tree skips init, so later setters work only if the new tree already has
        // the nested elements they navigate.
        this.qualifyingPropertiesType = qualifyingPropertiesType;
    }
    
    public boolean encode(OutputStream out) throws SignaturePolicyXMLDSigBuilderException {
        try {
            // A new parser is used per call and given the held tree, so the output reflects every
            // setter called before.
            XmlSignaturePolicyXMLDSigParser oXmlSignaturePolicyXMLDSigParser = new XmlSignaturePolicyXMLDSigParser();
            oXmlSignaturePolicyXMLDSigParser.setQualifyingPropertiesType(qualifyingPropertiesType);
            oXmlSignaturePolicyXMLDSigParser.marshal(out);
            
            // Success always returns true; every failure leaves through the exception below.
            return true;
            
        } catch (Exception ex) {
            // Any exception, including the wrapped JAXBException from marshal, is logged at FATAL
            // and rethrown with code 5.
            Logger.getLogger(SignaturePolicyXMLDSigBuilder.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyXMLDSigBuilderException(ENCODE_EXCEPTION, this.getClass().getCanonicalName(), "Exception while encoding the SignaturePolicyXMLDSig.", ex);
        }
    }
    
    public boolean decode(InputStream buffer) throws SignaturePolicyXMLDSigBuilderException {
        try {
            XmlSignaturePolicyXMLDSigParser oXmlSignaturePolicyXMLDSigParser = new XmlSignaturePolicyXMLDSigParser();
            oXmlSignaturePolicyXMLDSigParser.unmarshal(buffer);
            // The decoded tree replaces the held one, so later setters modify it and need its
            // nested elements present.
            qualifyingPropertiesType = oXmlSignaturePolicyXMLDSigParser.getQualifyingPropertiesType();
            
            return true;
            
        } catch (JAXBException ex) {
            // Only JAXBException is caught here, including stream reader errors the parser
            // converts; the cause is kept with code 6.
            Logger.getLogger(SignaturePolicyXMLDSigBuilder.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyXMLDSigBuilderException(DECODE_EXCEPTION, this.getClass().getCanonicalName(), "Exception while decoding the SignaturePolicyXMLDSig.", ex);
        }
    }
    
}
