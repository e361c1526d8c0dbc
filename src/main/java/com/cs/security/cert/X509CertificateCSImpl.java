/*
 * Models an X.509 certificate as a java.security.cert.X509Certificate that can be built from
 * setters and encoded, or filled by decoding DER or PEM bytes. To build one, a caller sets the
 * fields and calls encodeToASN1TBS for the TBS structure, then encodeToBeSign for the bytes to
 * sign. After signing elsewhere, the caller calls encode(tbs, signature), which assembles the full
 * Certificate. decode parses a Certificate with CSDER into the same fields and maps the known
 * extensions onto typed fields and the critical and non-critical OID sets. Both paths set
 * asn1Certificate, encoded and tbsCertificateEncoded, which getExtensionValue, getTBSCertificate,
 * getEncoded and verify read, so those methods need encode or decode to have run first.
 */
package com.cs.security.cert;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Null;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1UTCTime;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkcs1.CSASN1RSAPublicKey;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.asn1.pkix.CSASN1Certificate;
import com.cs.asn1.pkix.CSASN1CertificateSerialNumber;
import com.cs.asn1.pkix.CSASN1DistinguishedName;
import com.cs.asn1.pkix.CSASN1Extension;
import com.cs.asn1.pkix.CSASN1Extensions;
import com.cs.asn1.pkix.CSASN1Name;
import com.cs.asn1.pkix.CSASN1SubjectPublicKeyInfo;
import com.cs.asn1.pkix.CSASN1TBSCertificate;
import com.cs.asn1.pkix.CSASN1Time;
import com.cs.asn1.pkix.CSASN1Validity;
import com.cs.asn1.pkix.CSASN1Version;
import com.cs.pki.datatypes.CSPKIX509PrincipalName;
import com.cs.security.cert.extension.IX509CertificateExtension;
import com.cs.security.cert.extension.X509CertificateExtensionAccessDescription;
import com.cs.security.cert.extension.X509CertificateExtensionAuthorityInfoAccess;
import com.cs.security.cert.extension.X509CertificateExtensionAuthorityKeyIdentifier;
import com.cs.security.cert.extension.X509CertificateExtensionBasicConstraints;
import com.cs.security.cert.extension.X509CertificateExtensionCRLDistPoint;
import com.cs.security.cert.extension.X509CertificateExtensionCRLDistributionPoint;
import com.cs.security.cert.extension.X509CertificateExtensionCertificatePolicies;
import com.cs.security.cert.extension.X509CertificateExtensionExtendedKeyUsage;
import com.cs.security.cert.extension.X509CertificateExtensionFactory;
import com.cs.security.cert.extension.X509CertificateExtensionGeneralName;
import com.cs.security.cert.extension.X509CertificateExtensionKeyUsage;
import com.cs.security.cert.extension.X509CertificateExtensionPolicyInformation;
import com.cs.security.cert.extension.X509CertificateExtensionPolicyMapping;
import com.cs.security.cert.extension.X509CertificateExtensionPolicyMappings;
import com.cs.security.cert.extension.X509CertificateExtensionPrivateKeyUsagePeriod;
import com.cs.security.cert.extension.X509CertificateExtensionSubjectAlternativeName;
import com.cs.security.cert.extension.X509CertificateExtensionSubjectInfoAccess;
import com.cs.security.cert.extension.X509CertificateExtensionSubjectKeyIdentifier;
import com.cs.security.jce.util.AlgorithmUtil;
import com.cs.security.jce.util.SecurityUtilException;
import com.cs.util.date.DateTime;
import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMException;
import com.cs.util.io.Buffer;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import sun.security.rsa.RSAPublicKeyImpl;

/**
 * X509 Certificate specification.
 *
 */
public class X509CertificateCSImpl extends X509Certificate {

    /**
     * Constructor.
     */
    public X509CertificateCSImpl(){
        // Eight flags, all false, until setKeyUsage or decode replaces the array.
        this.keyUsage = new boolean[8];
        for(int i=0; i < this.keyUsage.length; i++){
            this.keyUsage[i] = false;
        }
    }
    
    /**
     * this() runs first; decode then leaves keyUsage null when the certificate has no KeyUsage
     * extension.
     */
    public X509CertificateCSImpl(byte[] encoded) throws CertificateEncodingException {
        this();
        // Any parse failure surfaces here as CertificateEncodingException, so this constructor
        // never hands back a partly decoded instance.
        this.decode(encoded);
    }

    /**
     * Sets Subject DN.
     *
     * @param subject Subject DN.
     */
    public void setSubjectDN(X500Principal subject) {
        // encodeToASN1TBS turns this into the subject Name, and toString calls getName on it, so
        // it must be set before either runs.
        this.subject = subject;
    }

    /**
     * Sets Issuer DN.
     *
     * @param issuer Issuer DN.
     */
    public void setIssuerDN(X500Principal issuer) {
        // Used the same way as subject: encodeToASN1TBS builds the issuer Name from it, and
        // toString reads it.
        this.issuer = issuer;
    }

    /**
     * Gets Subject Public Key Algorithm OID.
     *
     * @return Subject Public Key Algorithm OID.
     */
    public String getSubjectPublicKeyAlgOid() {
        return subjectPublicKeyAlgOid;
    }

    /**
     * Sets Subject Public Key Algorithm OID.
     *
     * @param subjectPublicKeyAlgOid Subject Public Key Algorithm OID.
     */
    public void setSubjectPublicKeyAlgOid(String subjectPublicKeyAlgOid) {
        // On encode this value is passed through AlgorithmUtil.convertFromJavaAsymKeyAlgorithm
        // before being written as the key algorithm OID. decode stores the OID string exactly as
        // it was read.
        this.subjectPublicKeyAlgOid = subjectPublicKeyAlgOid;
    }

    /**
     * Gets Subject Public Key Algorithm Parameters.
     *
     * @return Subject Public Key Algorithm Parameters.
     */
    public byte[] getSubjectPublicKeyAlgParams() {
        return subjectPublicKeyAlgParams;
    }

    /**
     * Sets Subject Public Key Algorithm Parameters.
     *
     * @param subjectPublicKeyAlgParams Subject Public Key Algorithm Parameters.
     */
    public void setSubjectPublicKeyAlgParams(byte[] subjectPublicKeyAlgParams) {
        // decode fills this with the value bytes of the parameters field of the key algorithm
        // identifier.
        this.subjectPublicKeyAlgParams = subjectPublicKeyAlgParams;
    }

    /**
     * Sets Signature Algorithm OID.
     *
     * @param sigAlgOid Signature Algorithm OID.
     */
    public void setSigAlgOID(String sigAlgOid) {
        this.sigAlgOid = sigAlgOid;
        // The Java signature name is derived here so that getSigAlgName and verify see a name that
        // matches the OID just stored.
        try {
            this.sigAlgName = AlgorithmUtil.convertToJavaSignatureAlgorithm(sigAlgOid);
        } catch (SecurityUtilException ex) {
            // The conversion error is only logged. sigAlgOid is already updated, but sigAlgName
            // keeps its previous value, so the two fields can disagree after a failed lookup.
            Logger.getLogger(X509CertificateCSImpl.class.getName()).log(Level.WARN, null, ex);
        }
    }

    /**
     * Gets true if the certificate is ca, false otherwise.
     *
     * @return True if the certificate is ca, false otherwise.
     */
    public boolean isCaCertificate() {
        return caCertificate;
    }

    /**
     * Sets true if the certificate is ca, false otherwise.
     *
     * @param caCertificate True if the certificate is ca, false otherwise.
     */
    public void setCaCertificate(boolean caCertificate) {
        // Only getBasicConstraints reads this. encode takes extensions only from listOfExtensions,
        // so setting this flag does not add a BasicConstraints extension to the output.
        this.caCertificate = caCertificate;
    }

    /**
     * Gets the CA path length.
     *
     * @return the CA path length.
     */
    public int getCaPathLength() {
        return caPathLength;
    }

    /**
     * Sets the CA path length.
     *
     * @param caPathLength CA path length.
     */
    public void setCaPathLength(int caPathLength) {
        // getBasicConstraints treats a negative value on a CA as no limit. The field default is 0,
        // so a CA set up without a path length reports 0.
        this.caPathLength = caPathLength;
    }

    /**
     * Sets Version.
     *
     * @param version Version.
     */
    public void setVersion(long version) {
        // Written as-is into the TBS version field and returned as-is by getVersion. The default
        // 2L is the encoded value that RFC 5280 uses for v3.
        this.version = version;
    }

    /**
     * Sets Serial number.
     *
     * @param serialNumber Serial number.
     */
    public void setSerialNumber(BigInteger serialNumber) {
        // encodeToASN1TBS writes serialNumber.toByteArray(), which is two's complement. For
        // example, 128 becomes the two bytes 0x00 0x80, so the INTEGER stays positive. The value
        // must not be null.
        this.serialNumber = serialNumber;
    }

    /**
     * Sets PublicKey.
     *
     * @param publicKey PublicKey.
     */
    public void setPublicKey(PublicKey publicKey) {
        // encodeToASN1TBS casts this to RSAPublicKey to read the modulus and exponent, so a key of
        // any other kind fails there with ClassCastException.
        this.publicKey = publicKey;
    }

    /**
     * Sets notBefore.
     *
     * @param notBefore notBefore.
     */
    public void setNotBefore(DateTime notBefore) {
        this.notBefore = notBefore;
    }

    /**
     * Sets notBefore.
     *
     * @param notBefore notBefore.
     */
    public void setNotBefore(Date notBefore) {
        // The Date is wrapped in a DateTime because encoding and validity checks read the DateTime
        // field.
        this.notBefore = new DateTime(notBefore);
    }

    /**
     * Sets notAfter.
     *
     * @param notAfter notAfter.
     */
    public void setNotAfter(DateTime notAfter) {
        this.notAfter = notAfter;
    }

    /**
     * Sets notAfter.
     *
     * @param notAfter notAfter.
     */
    public void setNotAfter(Date notAfter) {
        // The Date is wrapped in a DateTime, as in the notBefore overload.
        this.notAfter = new DateTime(notAfter);
    }

    /**
     * Sets Signature Algorithm Parameters.
     *
     * @param sigAlgParams Signature Algorithm Parameters.
     */
    public void setSigAlgParams(byte[] sigAlgParams) {
        this.sigAlgParams = sigAlgParams;
    }

    /**
     * Sets Signature.
     *
     * @param signature Signature.
     */
    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    /**
     * Sets key usage.
     *
     * @param keyUsage key usage.
     */
    public void setKeyUsage(boolean[] keyUsage) {
        // The array is stored without any length check. getKeyUsage returns whatever array is
        // stored here.
        this.keyUsage = keyUsage;
    }

    /**
     * Gets Subject Key Identifier.
     *
     * @return Subject Key Identifier.
     */
    public byte[] getSubjectKeyIdentifier() {
        return subjectKeyIdentifier;
    }

    /**
     * Sets Subject Key Identifier.
     *
     * @param subjectKeyIdentifier Subject Key Identifier.
     */
    public void setSubjectKeyIdentifier(byte[] subjectKeyIdentifier) {
        // As with caCertificate, this value is not written into the encoding unless a matching
        // extension is in listOfExtensions.
        this.subjectKeyIdentifier = subjectKeyIdentifier;
    }

    /**
     * Gets list of Extensions.
     *
     * @return list of Extensions.
     */
    public List<IX509CertificateExtension> getListOfExtensions() {
        return listOfExtensions;
    }

    /**
     * Sets list of Extensions.
     *
     * @param listOfExtensions list of Extensions.
     */
    public void setListOfExtensions(List<IX509CertificateExtension> listOfExtensions) {
        // The list is kept by reference. Later addExtension calls append to the caller's list, and
        // encode writes its entries in list order.
        this.listOfExtensions = listOfExtensions;
    }

    /**
     * Adds a X509CertificateExtension.
     *
     * @param extension X509CertificateExtension to add.
     */
    public void addExtension(IX509CertificateExtension extension) {
        // The list is created lazily, so adding works after setListOfExtensions(null) or when no
        // list was ever set.
        if (this.listOfExtensions == null) {
            this.listOfExtensions = new ArrayList<IX509CertificateExtension>();
        }
        this.listOfExtensions.add(extension);
    }

    /**
     * Returns the TBS fields of this certificate ready to be signed.
     *
     * @param asn1TBSCertificate TBS fields of a Certificate.
     * @return TBS fields of this certificate ready to be signed.
     * @throws CertificateEncodingException
     */
    public byte[] encodeToBeSign(CSASN1TBSCertificate asn1TBSCertificate) throws CertificateEncodingException {
        CSDER der = new CSDER(asn1TBSCertificate);
        try {
            // A false result from the encoder yields null rather than an exception, so callers
            // must check for null before signing.
            if (!der.encode()) {
                return null;
            }
        } catch (CSEncodeRulesException e) {
            throw new CertificateEncodingException(e);
        }
        // Returns the raw DER of the TBSCertificate SEQUENCE, which is the exact input a signer
        // hashes.
        return der.getEncoded().get();
    }

    /**
     * Encodes to ASN1CSASN1TBSCertificate.
     *
     * @return ASN1CSASN1TBSCertificate
     * @throws CertificateEncodingException
     */
    public CSASN1TBSCertificate encodeToASN1TBS()
            throws CertificateEncodingException {

        try {
            // A fresh TBS structure is built on each call, so calling this again does not
            // duplicate extensions added on an earlier call.
            CSASN1TBSCertificate asn1TBSCertificate = new CSASN1TBSCertificate();

            // Version
            CSASN1Version asn1Version = new CSASN1Version();
            asn1Version.setValueAsLong(version);
            // The version sits one level deeper than the other fields, inside the wrapper held by
            // the version slot.
            asn1TBSCertificate.version.getASN1Type().setASN1Type(asn1Version);

            // Serial Number
            CSASN1CertificateSerialNumber asn1CertificateSerialNumber = new CSASN1CertificateSerialNumber();
            asn1CertificateSerialNumber.setValue(new Buffer(serialNumber.toByteArray()));
            asn1TBSCertificate.serialnumber.setASN1Type(asn1CertificateSerialNumber);

            // AlgorithmIdentifierTBS
            CSASN1AlgorithmIdentifier asn1AlgorithmIdentifierTBS = new CSASN1AlgorithmIdentifier();
            CSASN1ObjectIdentifier asn1TBSigAlgOid = new CSASN1ObjectIdentifier();
            // sigAlgOid must be set first through setSigAlgOID or setSigAlgName. encode writes the
            // same field into the outer signatureAlgorithm, so both agree only if the field is not
            // changed between the two calls.
            asn1TBSigAlgOid.setValueAsString(sigAlgOid);
            asn1AlgorithmIdentifierTBS.algorithm.setASN1Type(asn1TBSigAlgOid);
            CSASN1Any asn1TBSigAlgParams = new CSASN1Any();
            CSASN1Null asn1Null = new CSASN1Null();
            // The parameters are always written as ASN.1 NULL.
            asn1TBSigAlgParams.copy(asn1Null);
            if (sigAlgParams != null && sigAlgParams.length > 0) {
                // parameters other than NULL are not encoded
            }
            asn1AlgorithmIdentifierTBS.parameters.setASN1Type(asn1TBSigAlgParams);
            asn1TBSCertificate.signature.setASN1Type(asn1AlgorithmIdentifierTBS);

            // Subject
            CSPKIX509PrincipalName dn = new CSPKIX509PrincipalName();
            dn.setDn(subject);

            CSASN1DistinguishedName asn1DistinguishedName;
            // CSPKIX509PrincipalName converts the X500Principal into the ASN.1 RDN sequence.
            asn1DistinguishedName = dn.buildDN();

            CSASN1Name asn1Name = new CSASN1Name();
            asn1Name.rdnsequence.setASN1Type(asn1DistinguishedName);

            asn1TBSCertificate.subject.setASN1Type(asn1Name);

            // SubjectPublicKeyInfo (the public key is encoded as an RSA key)
            CSASN1RSAPublicKey asn1RSAPublicKey = new CSASN1RSAPublicKey();
            // modulus
            CSASN1Integer asn1Modulus = new CSASN1Integer();
            // toByteArray adds a leading 0x00 when the top bit is set, so a 2048-bit modulus is
            // written as 257 bytes. An exponent of 65537 is written as the three bytes 0x01 0x00
            // 0x01.
            asn1Modulus.setValue(new Buffer(((RSAPublicKey) publicKey).getModulus().toByteArray()));
            asn1RSAPublicKey.modulus.setASN1Type(asn1Modulus);
            // public exponent
            CSASN1Integer asn1PublicExponent = new CSASN1Integer();
            asn1PublicExponent.setValue(new Buffer(((RSAPublicKey) publicKey).getPublicExponent().toByteArray()));
            asn1RSAPublicKey.publicexponent.setASN1Type(asn1PublicExponent);

            // The RSAPublicKey SEQUENCE is DER-encoded on its own, because SubjectPublicKeyInfo
            // carries it as the contents of a BIT STRING.
            CSDER der = new CSDER(asn1RSAPublicKey);
            if (!der.encode()) {
                throw new CertificateEncodingException("Error while encoding the Certificate to DER");
            }

            CSASN1BitString asn1SubjectPublicKey = new CSASN1BitString();
            asn1SubjectPublicKey.setValue(der.getEncoded());
            CSASN1SubjectPublicKeyInfo asn1SubjectPublicKeyInfo = new CSASN1SubjectPublicKeyInfo();
            asn1SubjectPublicKeyInfo.subjectpublickey.setASN1Type(asn1SubjectPublicKey);
            CSASN1AlgorithmIdentifier asn1AlgorithmIdentifier = new CSASN1AlgorithmIdentifier();
            CSASN1ObjectIdentifier asn1ObjectIdentifier = new CSASN1ObjectIdentifier();
            // The stored value is converted here, so it must be a name AlgorithmUtil accepts as a
            // Java asymmetric key algorithm.
            asn1ObjectIdentifier.setValueAsString(AlgorithmUtil.convertFromJavaAsymKeyAlgorithm(subjectPublicKeyAlgOid));
            asn1AlgorithmIdentifier.algorithm.setASN1Type(asn1ObjectIdentifier);
            CSASN1Any asn1Any = new CSASN1Any();
            asn1Null = new CSASN1Null();
            // As with the signature algorithm, the key algorithm parameters are always NULL.
            asn1Any.copy(asn1Null);
            if (subjectPublicKeyAlgParams != null && subjectPublicKeyAlgParams.length > 0) {
                // parameters other than NULL are not encoded
            }
            asn1AlgorithmIdentifier.parameters.setASN1Type(asn1Any);
            asn1SubjectPublicKeyInfo.algorithm.setASN1Type(asn1AlgorithmIdentifier);
            asn1TBSCertificate.subjectpublickeyinfo.setASN1Type(asn1SubjectPublicKeyInfo);

            // Issuer
            CSPKIX509PrincipalName dn1 = new CSPKIX509PrincipalName();
            dn1.setDn(issuer);
            CSASN1DistinguishedName asn1DistinguishedName1;
            asn1DistinguishedName1 = dn1.buildDN();
            CSASN1Name asn1Name1 = new CSASN1Name();
            asn1Name1.rdnsequence.setASN1Type(asn1DistinguishedName1);
            asn1TBSCertificate.issuer.setASN1Type(asn1Name1);

            // Validity
            CSASN1Time asn1TimeNotBefore = this.encodeDateToASN1Time(this.notBefore);
            // notBefore and notAfter must both be set. encodeDateToASN1Time reads the year from
            // each value to choose the time type.
            CSASN1Time asn1TimeNotAfter = this.encodeDateToASN1Time(this.notAfter);
            CSASN1Validity asn1Validity = new CSASN1Validity();
            asn1Validity.notbefore.setASN1Type(asn1TimeNotBefore);
            asn1Validity.notafter.setASN1Type(asn1TimeNotAfter);
            asn1TBSCertificate.validity.setASN1Type(asn1Validity);

            // Extensions
            this.encodeToASN1CertExtensions(asn1TBSCertificate);

            return asn1TBSCertificate;
        } catch (CSASN1Exception e) {
            // Errors from the ASN.1 layer and from the encoding rules are both turned into the
            // checked CertificateEncodingException that X509Certificate callers expect.
            throw new CertificateEncodingException(e);
        } catch (CSEncodeRulesException e) {
            throw new CertificateEncodingException(e);
        }
    }

    /**
     * Encodes the TBS info and the signature to DER format.
     *
     * @param asn1TBSCertificate TBS info.
     * @param signature Signature.
     * @return DER encoded Certificate.
     * @throws CertificateEncodingException
     */
    public byte[] encode(CSASN1TBSCertificate asn1TBSCertificate, byte[] signature) throws CertificateEncodingException {
        // The signature is stored first, then the overload below builds the Certificate using the
        // sigAlgOid already set.
        this.signature = signature;
        return this.encode(asn1TBSCertificate);
    }

    /**
     * Encodes the TBS info and the signature to DER format.
     *
     * @param asn1TBSCertificate TBS info.
     * @param sigAlgName Signature algorithm name.
     * @param signature Signature.
     * @return DER encoded Certificate.
     * @throws CertificateEncodingException
     */
    public byte[] encode(CSASN1TBSCertificate asn1TBSCertificate, String sigAlgName, byte[] signature) throws CertificateEncodingException {
        this.signature = signature;
        // This updates both sigAlgName and sigAlgOid, and the outer signatureAlgorithm is then
        // taken from the derived OID. The TBS passed in keeps the OID it was built with, so the
        // name should map to that same OID.
        this.setSigAlgName(sigAlgName);
        return this.encode(asn1TBSCertificate);
    }

    /**
     * Encodes and returns the Certificate to DER format.
     *
     * @return DER encoded Certificate.
     * @throws CertificateEncodingException
     */
    public byte[] encode(CSASN1TBSCertificate asn1TBSCertificate) throws CertificateEncodingException {
        try {
            // Any previously decoded structure is replaced, so getExtensionValue and
            // getTBSCertificate then read this newly built one.
            this.asn1Certificate = new CSASN1Certificate();

            // TBSCertificate
            this.asn1Certificate.tbscertificate.setASN1Type(asn1TBSCertificate);

            // SignatureAlgorithm
            CSASN1AlgorithmIdentifier asn1SigAlgorithmIdentifier = new CSASN1AlgorithmIdentifier();
            CSASN1ObjectIdentifier asn1SigAlgOid = new CSASN1ObjectIdentifier();
            // This is the outer copy of the algorithm identifier. It uses the same sigAlgOid as
            // the one written into the TBS.
            asn1SigAlgOid.setValueAsString(this.sigAlgOid);
            asn1SigAlgorithmIdentifier.algorithm.setASN1Type(asn1SigAlgOid);
            CSASN1Any asn1SigAlgParams = new CSASN1Any();
            CSASN1Null asn1Null = new CSASN1Null();
            asn1SigAlgParams.copy(asn1Null);
            if (sigAlgParams != null && sigAlgParams.length > 0) {
                // parameters other than NULL are not encoded
            }
            asn1SigAlgorithmIdentifier.parameters.setASN1Type(asn1SigAlgParams);
            this.asn1Certificate.signaturealgorithm.setASN1Type(asn1SigAlgorithmIdentifier);

            // Signature
            CSASN1BitString asn1BitStringSig = new CSASN1BitString();
            // The signature bytes go into the BIT STRING unchanged and must not be null.
            asn1BitStringSig.setValue(new Buffer(signature));
            this.asn1Certificate.signature.setASN1Type(asn1BitStringSig);

            CSDER der = new CSDER(this.asn1Certificate);
            if (!der.encode()) {
                throw new CertificateEncodingException("Error while encoding to DER. Check if all fields are ok");
            }

            // The TBS is encoded again on its own and stored, so verify can check the signature
            // over the same bytes a signer hashed from encodeToBeSign.
            this.tbsCertificateEncoded = this.encodeToBeSign(asn1TBSCertificate);
            // encoded is assigned only after every step has succeeded, so a failed call leaves the
            // earlier DER in place.
            this.encoded = der.getEncoded().get();

            return this.encoded;
        } catch (CSASN1Exception e) {
            throw new CertificateEncodingException(e);
        } catch (CSEncodeRulesException e) {
            throw new CertificateEncodingException(e);
        }
    }

    /**
     * Returns ASN.1 Time encoded value of date.
     *
     * @param dateTime Date value of date or date time.
     * @return ASN.1 Time encoded value of date.
     * @throws CSASN1Exception
     */
    private CSASN1Time encodeDateToASN1Time(DateTime dateTime) throws CSASN1Exception {
        // RFC 5280: UTCTime for the years 1950 to 2049, GeneralizedTime for the others.
        CSASN1Time asn1Time = new CSASN1Time();
        // The year is taken in GMT. For example, 2049 selects UTCTime, while 2050 and 1949 both
        // fall through to GeneralizedTime.
        int year = Integer.parseInt(dateTime.getTimestampGMT("yyyy"));
        if (year >= 1950 && year < 2050) {
            CSASN1UTCTime asn1UTCTime = new CSASN1UTCTime();
            asn1UTCTime.setValueAsDateTime(dateTime);
            asn1Time.utctime.setASN1Type(asn1UTCTime);
            return asn1Time;
        }
        CSASN1GeneralizedTime asn1GeneralizedTime = new CSASN1GeneralizedTime();
        asn1GeneralizedTime.setValueAsDateTime(dateTime);
        asn1Time.generaltime.setASN1Type(asn1GeneralizedTime);
        return asn1Time;
    }

    /**
     * Decodes a DER or PEM encoded certificate.
     *
     * @param encoded DER or PEM encoded certificate.
     * @throws CertificateEncodingException
     */
    public void decode(byte[] encoded) throws CertificateEncodingException {
        try {
            // The input is stored first for the PEM check below, then replaced by the binary form
            // so that getEncoded returns DER.
            this.encoded = encoded;

            // decode
            Buffer buffer = null;
            // The bytes are read as text with the platform charset only to test whether they look
            // like PEM or Base64.
            if (PEM.looksLikePemOrBase64(new String(this.encoded))) {
                PEM pem = new PEM();
                try {
                    buffer = pem.decodeToBin(new String(this.encoded));
                } catch (PEMException e) {
                    // If PEM decoding fails, the original bytes are treated as binary DER.
                    buffer = new Buffer(encoded);
                }
            } else {
                buffer = new Buffer(encoded);
            }
            this.encoded = buffer.get();
            this.asn1Certificate = new CSASN1Certificate();
            CSDER der = new CSDER(this.asn1Certificate);
            // The whole buffer is decoded. A false result means the bytes are not a Certificate
            // structure.
            if (!der.decode(buffer, buffer.size())) {
                throw new CertificateEncodingException("Can not decode the Certificate from BER/DER encoded.");
            }

            // TBSCertificate
            CSASN1TBSCertificate asn1TBSCertificate = null;
            asn1TBSCertificate = this.asn1Certificate.tbscertificate.getASN1Type();
            // Keeps the TBS bytes exactly as they were received. encode also sets this field, and
            // verify() signs over these bytes rather than over a re-encoding of the fields.
            tbsCertificateEncoded = asn1TBSCertificate.getContents().get();

            // version
            CSASN1Version asn1Version = asn1TBSCertificate.version.getASN1Type().getASN1Type();
            this.version = asn1Version.getValueAsLong();

            // serialnumber
            CSASN1CertificateSerialNumber asn1CertificateSerialNumber = asn1TBSCertificate.serialnumber.getASN1Type();
            // The INTEGER contents are read as two's complement. For example, 0x00 0x80 gives 128,
            // while 0x80 alone gives -128.
            this.serialNumber = new BigInteger(asn1CertificateSerialNumber.getValue().get());

            // Subject
            CSASN1Name asn1Name = asn1TBSCertificate.subject.getASN1Type();
            CSASN1DistinguishedName asn1DistinguishedName = new CSASN1DistinguishedName();
            // The RDN sequence is copied into a DistinguishedName so that CSPKIX509PrincipalName
            // can parse it.
            asn1DistinguishedName.copy(asn1Name.rdnsequence.getASN1Type());

            CSPKIX509PrincipalName dn = new CSPKIX509PrincipalName();
            dn.parseDN(asn1DistinguishedName);
            // The DN is rebuilt as an RFC 2253 string. If X500Principal rejects the string, it
            // throws IllegalArgumentException, which is unchecked and not caught here.
            this.subject = new X500Principal(dn.getDN("RFC2253"));

            // Subject Public Key Algorithm and the Subject Public Key (decoded as an RSA key)
            CSASN1SubjectPublicKeyInfo asn1SubjectPublicKeyInfo = asn1TBSCertificate.subjectpublickeyinfo.getASN1Type();
            CSASN1AlgorithmIdentifier asn1AlgorithmIdentifier = asn1SubjectPublicKeyInfo.algorithm.getASN1Type();
            CSASN1ObjectIdentifier asn1ObjectIdentifier = asn1AlgorithmIdentifier.algorithm.getASN1Type();
            this.subjectPublicKeyAlgOid = asn1ObjectIdentifier.getValueAsString();
            CSASN1Any asn1Any = asn1AlgorithmIdentifier.parameters.getASN1Type();
            // The raw value bytes of the parameters are stored. For the common NULL parameter
            // these are the NULL contents.
            this.subjectPublicKeyAlgParams = asn1Any.getValue().get();
            CSASN1BitString asn1SubjectPublicKey = asn1SubjectPublicKeyInfo.subjectpublickey.getASN1Type();
            // decBS unpacks the BIT STRING so that getValueBS returns the DER of the inner
            // RSAPublicKey.
            asn1SubjectPublicKey.decBS();
            CSASN1RSAPublicKey asn1RSAPublicKey = new CSASN1RSAPublicKey();
            CSDER csder = new CSDER(asn1RSAPublicKey);
            if (!csder.decode(asn1SubjectPublicKey.getValueBS(), asn1SubjectPublicKey.getValueBS().size())) {
                throw new CertificateEncodingException("Can not decode the PublicKey");
            }
            CSASN1Integer asn1Modulus = asn1RSAPublicKey.modulus.getASN1Type();
            BigInteger modulus = new BigInteger(asn1Modulus.getValue().get());
            CSASN1Integer asn1PublicExponent = asn1RSAPublicKey.publicexponent.getASN1Type();
            BigInteger publicExponent = new BigInteger(asn1PublicExponent.getValue().get());
            try {
                // The key is always built as an RSA key from the two integers. An
                // InvalidKeyException is wrapped so decode fails as a whole.
                this.publicKey = RSAPublicKeyImpl.newKey(sun.security.rsa.RSAUtil.KeyType.RSA, null, modulus, publicExponent);
            } catch (InvalidKeyException ex) {
                throw new CertificateEncodingException(ex);
            }

            // Issuer
            CSASN1Name asn1Name1 = asn1TBSCertificate.issuer.getASN1Type();
            CSASN1DistinguishedName asn1DistinguishedName1 = new CSASN1DistinguishedName();
            asn1DistinguishedName1.copy(asn1Name1.rdnsequence.getASN1Type());

            CSPKIX509PrincipalName dn1 = new CSPKIX509PrincipalName();
            dn1.parseDN(asn1DistinguishedName1);
            // The issuer goes through the same DN-to-RFC 2253 route as the subject.
            this.issuer = new X500Principal(dn1.getDN("RFC2253"));

            // Validity
            CSASN1Validity asn1Validity = asn1TBSCertificate.validity.getASN1Type();
            CSASN1Time asn1TimeNotBefore = asn1Validity.notbefore.getASN1Type();
            // decodeASN1TimeToDate accepts either choice of the Time type.
            this.notBefore = this.decodeASN1TimeToDate(asn1TimeNotBefore);
            CSASN1Time asn1TimeNotAfter = asn1Validity.notafter.getASN1Type();
            this.notAfter = this.decodeASN1TimeToDate(asn1TimeNotAfter);

            // Extensions; keyUsage stays null unless a KeyUsage extension is present
            this.keyUsage = null;
            // The OID sets are added to and never cleared, so decoding again into the same
            // instance keeps the OIDs from the earlier certificate.
            this.decodeFromAsn1Extensions(asn1TBSCertificate.extensions.getASN1Type().getASN1Type());

            // SignatureAlgorithmIdentifier
            CSASN1AlgorithmIdentifier asn1SigAlgorithmIdentifier = this.asn1Certificate.signaturealgorithm.getASN1Type();
            CSASN1ObjectIdentifier asn1SigAlgOid = asn1SigAlgorithmIdentifier.algorithm.getASN1Type();
            this.sigAlgOid = asn1SigAlgOid.getValueAsString();
            // An OID that AlgorithmUtil does not know throws SecurityUtilException, which fails
            // decode. setSigAlgOID, by contrast, only logs the same failure.
            this.sigAlgName = AlgorithmUtil.convertToJavaSignatureAlgorithm(this.sigAlgOid);
            CSASN1Any asn1SigAlgParams = asn1SigAlgorithmIdentifier.parameters.getASN1Type();
            this.sigAlgParams = asn1SigAlgParams.getValue().get();

            // Signature
            CSASN1BitString asn1BitStringSig = this.asn1Certificate.signature.getASN1Type();
            asn1BitStringSig.decBS();
            // The signature is taken from the BIT STRING after decBS, so it holds only the
            // signature bytes that verify passes to Signature.verify.
            this.signature = asn1BitStringSig.getValueBS().get();
        } catch (SecurityUtilException ex) {
            throw new CertificateEncodingException(ex);
        } catch (CSEncodeRulesException e) {
            throw new CertificateEncodingException(e);
        } catch (CSASN1Exception e) {
            throw new CertificateEncodingException(e);
        }
    }

    /**
     * Decodes extensions.
     *
     * @param asn1Extensions Extensions in ASN.1 structure.
     * @throws CSEncodeRulesException
     * @throws CSASN1Exception
     */
    private void decodeFromAsn1Extensions(CSASN1Extensions asn1Extensions) throws CSEncodeRulesException, CSASN1Exception {

        // Extensions are handled in their encoded order. If a type appears twice, the later
        // occurrence overwrites the typed fields.
        for (int i = 0; i < asn1Extensions.size(); i++) {
            CSASN1Extension asn1Extension = (CSASN1Extension) asn1Extensions.get(i);

            boolean isCritical = asn1Extension.critical.getASN1Type().getValueToBoolean();

            CSASN1ObjectIdentifier asn1ObjIdentifier = asn1Extension.extnid.getASN1Type();
            String objId = asn1ObjIdentifier.getValueAsString();

            CSASN1OctetString asn1OctetString = asn1Extension.extnvalue.getASN1Type();
            // The OCTET STRING contents are the DER of the extension itself, which the typed
            // extension object decodes.
            Buffer extBuffer = asn1OctetString.getValue();

            // Every OID is recorded in one of the two sets, whether or not the factory knows the
            // extension.
            if (isCritical) {
                this.criticalExtensionOIDs.add(objId);
            } else {
                this.nonCriticalExtensionOIDs.add(objId);
            }

            // The factory returns null for an OID it has no class for.
            IX509CertificateExtension x509CertificateExtension = X509CertificateExtensionFactory.newInstance(objId, isCritical);
            // Only unknown critical extensions set the flag. Unknown non-critical ones are
            // skipped.
            if (x509CertificateExtension == null && isCritical) {
                this.hasUnsupportedCriticalExtension = true;
            }
            if (x509CertificateExtension != null) {
                // The extension must be decoded before its getters below are read.
                x509CertificateExtension.decode(extBuffer);
                if (x509CertificateExtension instanceof X509CertificateExtensionBasicConstraints) {
                    this.caCertificate = ((X509CertificateExtensionBasicConstraints) x509CertificateExtension).isCaCertificate();
                    this.caPathLength = ((X509CertificateExtensionBasicConstraints) x509CertificateExtension).getCaPathLength();
                }
                if (x509CertificateExtension instanceof X509CertificateExtensionKeyUsage) {
                    // The KeyUsage array replaces the null that decode set before reading the
                    // extensions.
                    this.keyUsage = ((X509CertificateExtensionKeyUsage) x509CertificateExtension).getKeyUsage();
                }
                if (x509CertificateExtension instanceof X509CertificateExtensionSubjectKeyIdentifier) {
                    this.subjectKeyIdentifier = ((X509CertificateExtensionSubjectKeyIdentifier) x509CertificateExtension).getKeyId();
                }
                if (x509CertificateExtension instanceof X509CertificateExtensionAuthorityKeyIdentifier) {
                    this.authorityKeyIdentifier = ((X509CertificateExtensionAuthorityKeyIdentifier) x509CertificateExtension).getKeyId();
                }
                if (x509CertificateExtension instanceof X509CertificateExtensionPrivateKeyUsagePeriod) {
                    this.privateKeyUsagePeriodNotBefore = ((X509CertificateExtensionPrivateKeyUsagePeriod) x509CertificateExtension).getNotBefore();
                    this.privateKeyUsagePeriodNotAfter = ((X509CertificateExtensionPrivateKeyUsagePeriod) x509CertificateExtension).getNotAfter();
                }
                if (x509CertificateExtension instanceof X509CertificateExtensionCertificatePolicies) {
                    this.listOfPolicyInformation = ((X509CertificateExtensionCertificatePolicies) x509CertificateExtension).getListOfPolicyInformation();

                }
                if (x509CertificateExtension instanceof X509CertificateExtensionPolicyMappings) {
                    this.listOfPolicyMappings = ((X509CertificateExtensionPolicyMappings) x509CertificateExtension).getListOfPolicyMappings();
                }
                if (x509CertificateExtension instanceof X509CertificateExtensionSubjectAlternativeName) {
                    this.listOfGeneralNames = (((X509CertificateExtensionSubjectAlternativeName) x509CertificateExtension).getListOfGeneralNames());
                }
                if (x509CertificateExtension instanceof X509CertificateExtensionExtendedKeyUsage) {
                    this.listOfKeyPurposeId = (((X509CertificateExtensionExtendedKeyUsage) x509CertificateExtension).getListOfKeyPurposeId());
                }
                if (x509CertificateExtension instanceof X509CertificateExtensionCRLDistributionPoint) {
                    this.listOfCRLDistPoint = (((X509CertificateExtensionCRLDistributionPoint) x509CertificateExtension).getListOfCRLDistPoint());
                }
                if (x509CertificateExtension instanceof X509CertificateExtensionAuthorityInfoAccess) {
                    this.listOfAuthorityInfoAccess = (((X509CertificateExtensionAuthorityInfoAccess) x509CertificateExtension).getListOfAccessDescription());
                }
                if (x509CertificateExtension instanceof X509CertificateExtensionSubjectInfoAccess) {
                    this.listOfSubjectInfoAccess = (((X509CertificateExtensionSubjectInfoAccess) x509CertificateExtension).getListOfAccessDescription());
                }
            }
        }
    }

    /**
     * Returns Date value from ASN.1 Time tagged value.
     *
     * @param asn1Time Time tagged value.
     * @return Date value from ASN.1 Time tagged value.
     * @throws CSASN1Exception
     */
    private DateTime decodeASN1TimeToDate(CSASN1Time asn1Time) throws CSASN1Exception {
        // The Time CHOICE is detected by which alternative holds a non-empty value. If neither
        // does, null is returned and stored as the date.
        DateTime dateTime = null;
        CSASN1UTCTime asn1UTCTime = asn1Time.utctime.getASN1Type();
        if (asn1UTCTime.getValue().size() > 0) {
            dateTime = asn1UTCTime.getValueAsDateTime();
        }
        CSASN1GeneralizedTime asn1GeneralizedTime = asn1Time.generaltime.getASN1Type();
        // GeneralizedTime is checked second, so it wins if both alternatives hold a value.
        if (asn1GeneralizedTime.getValue().size() > 0) {
            dateTime = asn1GeneralizedTime.getValueAsDateTime();
        }
        return dateTime;
    }

    @Override
    public Set<String> getCriticalExtensionOIDs() {
        // The set itself is returned, so a caller's changes show up in later calls.
        return this.criticalExtensionOIDs;
    }

    @Override
    public byte[] getExtensionValue(String oid) {
        try {
            // This reads asn1Certificate, so it needs decode or encode to have run first.
            CSASN1TBSCertificate asn1TBSCertificate = this.asn1Certificate.tbscertificate.getASN1Type();
            CSASN1Extensions asn1Extensions = asn1TBSCertificate.extensions.getASN1Type().getASN1Type();
            for (int i = 0; i < asn1Extensions.size(); i++) {
                CSASN1Extension asn1Extension = (CSASN1Extension) asn1Extensions.get(i);

                asn1Extension.critical.getASN1Type().getValueToBoolean();

                CSASN1ObjectIdentifier asn1ObjIdentifier = asn1Extension.extnid.getASN1Type();
                // decToObjId converts the encoded OID so that compare can match it against the
                // dotted string passed in.
                asn1ObjIdentifier.decToObjId();
                // The first matching extension is returned, and any later duplicate with the same
                // OID is ignored.
                if (asn1ObjIdentifier.compare(oid)) {
                    CSASN1OctetString asn1OctetString = asn1Extension.extnvalue.getASN1Type();
                    Buffer extBuffer = asn1OctetString.getValue();
                    // The bytes inside the extnValue OCTET STRING are returned, which is the DER
                    // of the extension.
                    return extBuffer.get();
                }
            }
        } catch (CSASN1Exception e) {
            // An ASN.1 error gives the same null as an OID that is not found.
            return null;
        }
        return null;
    }

    @Override
    public Set<String> getNonCriticalExtensionOIDs() {
        return this.nonCriticalExtensionOIDs;
    }

    @Override
    public boolean hasUnsupportedCriticalExtension() {
        return this.hasUnsupportedCriticalExtension;
    }

    @Override
    public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
        Date now = new Date();
        // The check runs against the current system time.
        this.checkValidity(now);
    }

    @Override
    public void checkValidity(Date now) throws CertificateExpiredException, CertificateNotYetValidException {
        // A time before notBefore fails. A time exactly equal to notBefore passes, because only a
        // negative comparison throws.
        if (now.compareTo(this.getNotBefore()) < 0) {
            throw new CertificateNotYetValidException("The Certificate is not valid yet. notBefore: " + this.getNotBefore().toString());
        }
        // A time after notAfter fails. A time exactly equal to notAfter is still valid.
        if (now.compareTo(this.getNotAfter()) > 0) {
            throw new CertificateExpiredException("The Certificate is expired. notAfter: " + this.getNotAfter().toString());
        }
    }

    /**
     * For example, a CA with path length 0 returns 0, a CA with -1 returns Integer.MAX_VALUE, and
     * a non-CA returns -1 whatever the path length is.
     */
    @Override
    public int getBasicConstraints() {
        // -1 marks a certificate that is not a CA; a CA without a path length (negative here) has
        // no limit
        return this.caCertificate ? (this.caPathLength < 0 ? Integer.MAX_VALUE : this.caPathLength) : -1;
    }

    @Override
    public Principal getIssuerDN() {
        // The same X500Principal serves both issuer getters.
        return this.issuer;
    }

    @Override
    public X500Principal getIssuerX500Principal() {
        return this.issuer;
    }

    @Override
    public boolean[] getIssuerUniqueID() {
        // Unique IDs are never read by decode, so this always returns null. getSubjectUniqueID
        // does the same.
        return null;
    }

    @Override
    public boolean[] getKeyUsage() {
        // The result is null after decoding a certificate without KeyUsage. A new instance returns
        // eight false flags.
        return this.keyUsage;
    }

    @Override
    public Date getNotAfter() {
        // notAfter must be set, or this dereferences null. checkValidity and toString depend on
        // it.
        return this.notAfter.getTimestamp();
    }

    @Override
    public Date getNotBefore() {
        // The same applies to notBefore.
        return this.notBefore.getTimestamp();
    }

    @Override
    public BigInteger getSerialNumber() {
        return this.serialNumber;
    }

    @Override
    public String getSigAlgName() {
        // Set by setSigAlgOID, setSigAlgName, encode(tbs, name, signature) or decode.
        return this.sigAlgName;
    }

    /**
     * Sets signature algorithm name.
     *
     * @param sigAlgName signature algorithm name.
     */
    public void setSigAlgName(String sigAlgName) {
        this.sigAlgName = sigAlgName;
        // The name and the OID are updated together, so encode writes the OID that matches the
        // name.
        this.sigAlgOid = AlgorithmUtil.convertFromJavaSignatureAlgorithm(sigAlgName);
    }

    @Override
    public String getSigAlgOID() {
        return this.sigAlgOid;
    }

    @Override
    public byte[] getSigAlgParams() {
        return this.sigAlgParams;
    }

    @Override
    public byte[] getSignature() {
        return signature;
    }

    @Override
    public Principal getSubjectDN() {
        return this.subject;
    }

    @Override
    public X500Principal getSubjectX500Principal() {
        return this.subject;
    }

    @Override
    public boolean[] getSubjectUniqueID() {
        return null;
    }

    @Override
    public byte[] getTBSCertificate() throws CertificateEncodingException {
        // This reads the TBS from asn1Certificate, so it needs decode or encode to have run first.
        return this.asn1Certificate.tbscertificate.getASN1Type().getValue().get();
    }

    @Override
    public int getVersion() {
        // The stored value is narrowed to int. With the default it returns 2.
        return (int) this.version;
    }

    @Override
    public byte[] getEncoded() throws CertificateEncodingException {
        // decode sets this to DER even when the input was PEM, and encode sets it to the new DER.
        // It is null on an instance that has only been filled by setters.
        return this.encoded;
    }

    @Override
    public PublicKey getPublicKey() {
        return this.publicKey;
    }

    @Override
    public String toString() {
        // serialNumber, subject, issuer, notBefore and notAfter must all be set. The serial is
        // printed in hex, so 255 appears as ff.
        StringBuilder sb = new StringBuilder();

        sb.append("Certificate:\n");
        sb.append("SerialNumber: ");

        sb.append(serialNumber.toString(16));
        sb.append("\nSubject DN: ");
        sb.append(subject.getName("RFC2253"));
        sb.append("\nIssuer DN: ");
        sb.append(issuer.getName("RFC2253"));

        sb.append("\nNotBefore: ");
        sb.append(this.getNotBefore().toString());

        sb.append("\nNotAfter: ");
        sb.append(this.getNotAfter().toString());

        return sb.toString();
    }

    @Override
    public void verify(PublicKey publicKey) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException {
        // The cast picks the String-provider overload, and null there means the default provider
        // lookup.
        this.verify(publicKey, (String) null);
    }

    @Override
    public void verify(PublicKey publicKey, String sigProvider) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException {
        Signature sig = null;
        if (sigProvider == null) {
            // The algorithm comes from sigAlgName, which setSigAlgOID, setSigAlgName or decode
            // must have filled.
            sig = Signature.getInstance(this.getSigAlgName());
        } else {
            sig = Signature.getInstance(this.getSigAlgName(), sigProvider);
        }
        sig.initVerify(publicKey);

        // The signature is checked over the TBS bytes captured by decode or encode, so values changed later
        // through the setters do not affect verification.
        sig.update(this.tbsCertificateEncoded);
        // A false result becomes SignatureException. On success the method returns without a
        // value.
        if (!sig.verify(signature)) {
            throw new SignatureException("Signature verification error");
        }
    }

    /**
     * Encodes extensions to ASN.1 structure.
     *
     * @param asn1TBSCertificate TBS part of a Certificate.
     * @throws CertificateEncodingException
     */
    private void encodeToASN1CertExtensions(CSASN1TBSCertificate asn1TBSCertificate) throws CertificateEncodingException {
        try {
            // The extensions are appended to the list already held by this TBS.
            CSASN1Extensions asn1Extensions = asn1TBSCertificate.extensions.getASN1Type().getASN1Type();

            if (this.listOfExtensions != null) {
                for (IX509CertificateExtension x509CertificateExtension : this.listOfExtensions) {
                    CSASN1Extension asn1Extension = new CSASN1Extension();
                    // The critical flag and the OID come straight from the extension object.
                    asn1Extension.critical.getASN1Type().setValueAsBoolean(x509CertificateExtension.isCritical());
                    asn1Extension.extnid.getASN1Type().setValueAsString(x509CertificateExtension.getOid());

                    // encode must run before getEncoded so that the extension's DER is current
                    // when it is placed in extnValue.
                    x509CertificateExtension.encode();
                    asn1Extension.extnvalue.getASN1Type().setValue(x509CertificateExtension.getEncoded());

                    // Extensions are appended in listOfExtensions order.
                    asn1Extensions.add(asn1Extension);

                }
            }
        } catch (CSEncodeRulesException ex) {
            // Both error types are logged at FATAL and then rethrown wrapped, so encodeToASN1TBS
            // fails as a whole.
            Logger.getLogger(X509CertificateCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateEncodingException(ex);
        } catch (CSASN1Exception ex) {
            Logger.getLogger(X509CertificateCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateEncodingException(ex);
        }
    }

    /**
     * The DER of the whole certificate, returned by getEncoded.
     */
    protected byte[] encoded;

    /**
     * The parsed or built ASN.1 tree, read by getExtensionValue and getTBSCertificate.
     */
    protected CSASN1Certificate asn1Certificate;

    /**
     * Critical OIDs gathered by decode, one set per instance, with no duplicate entries.
     */
    protected Set<String> criticalExtensionOIDs = new HashSet<>();

    /**
     * Non-critical OIDs gathered by decode, one set per instance.
     */
    protected Set<String> nonCriticalExtensionOIDs = new HashSet<>();

    /**
     * Set by decode when a critical extension has no factory class.
     */
    protected boolean hasUnsupportedCriticalExtension;
    /**
     * Holds the encoded version value, where 2 is v3.
     */
    protected long version = 2L;
    protected BigInteger serialNumber = BigInteger.ZERO;
    protected X500Principal subject;
    protected X500Principal issuer;
    protected String subjectPublicKeyAlgOid;
    protected byte[] subjectPublicKeyAlgParams;
    protected PublicKey publicKey;
    protected DateTime notBefore;
    protected DateTime notAfter;
    /**
     * setSigAlgOID and setSigAlgName keep this name in step with sigAlgOid.
     */
    protected String sigAlgName;
    protected String sigAlgOid;
    /**
     * Raw parameter bytes from decode. encode writes NULL parameters whatever this holds.
     */
    protected byte[] sigAlgParams;
    protected byte[] signature;

    // Extensions
    protected boolean caCertificate;
    /**
     * Stays 0 unless set or decoded. getBasicConstraints treats a negative value as no limit.
     */
    protected int caPathLength;
    /**
     * Null after decoding a certificate without KeyUsage, and eight false flags on a new instance.
     */
    protected boolean[] keyUsage;
    protected byte[] subjectKeyIdentifier;
    /**
     * Filled by decode from the key id of the AuthorityKeyIdentifier extension.
     */
    protected byte[] authorityKeyIdentifier;
    /**
     * Each of these lists is filled by decode from its matching extension and stays null if that
     * extension is absent.
     */
    protected List<X509CertificateExtensionPolicyInformation> listOfPolicyInformation;
    protected List<X509CertificateExtensionPolicyMapping> listOfPolicyMappings;
    protected List<X509CertificateExtensionGeneralName> listOfGeneralNames;
    protected List<String> listOfKeyPurposeId;
    protected List<X509CertificateExtensionCRLDistPoint> listOfCRLDistPoint;
    protected List<X509CertificateExtensionAccessDescription> listOfAuthorityInfoAccess;
    protected List<X509CertificateExtensionAccessDescription> listOfSubjectInfoAccess;
    /**
     * The only source of extensions when encoding.
     */
    protected List<IX509CertificateExtension> listOfExtensions;
    // TBS Encoded
    protected byte[] tbsCertificateEncoded;

    /**
     * Filled by decode from the PrivateKeyUsagePeriod extension. Both dates stay null if it is
     * absent.
     */
    protected DateTime privateKeyUsagePeriodNotBefore;
    protected DateTime privateKeyUsagePeriodNotAfter;
}
