package com.cs.security.attribcert;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Null;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRules;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.CSERType;
import com.cs.asn1.attribcert.CSASN1ACInfoAttributes;
import com.cs.asn1.attribcert.CSASN1AttCertIssuer;
import com.cs.asn1.attribcert.CSASN1AttCertValidityPeriod;
import com.cs.asn1.attribcert.CSASN1AttributeCertificate;
import com.cs.asn1.attribcert.CSASN1AttributeCertificateInfo;
import com.cs.asn1.attribcert.CSASN1Holder;
import com.cs.asn1.attribcert.CSASN1IssuerSerial;
import com.cs.asn1.attribcert.CSASN1ObjectDigestInfo;
import com.cs.asn1.attribcert.CSASN1V2Form;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.asn1.pkix.CSASN1Attribute;
import com.cs.asn1.pkix.CSASN1AttributeType;
import com.cs.asn1.pkix.CSASN1AttributeValue;
import com.cs.asn1.pkix.CSASN1AttributeValues;
import com.cs.asn1.pkix.CSASN1CertificateSerialNumber;
import com.cs.asn1.pkix.CSASN1Extension;
import com.cs.asn1.pkix.CSASN1Extensions;
import com.cs.asn1.x509.CSASN1GeneralName;
import com.cs.asn1.x509.CSASN1GeneralNames;
import com.cs.pki.datatypes.CSPKIXGeneralName;
import com.cs.security.attribcert.extension.AttribCertAccessIdentExtension;
import com.cs.security.attribcert.extension.AttribCertAuditIdentityExtension;
import com.cs.security.attribcert.extension.AttribCertExtensionFactory;
import com.cs.security.attribcert.extension.AttribCertGroupExtension;
import com.cs.security.attribcert.extension.AttribCertIetfAttribSyntaxExtension;
import com.cs.security.attribcert.extension.AttribCertNoRevAvailExtension;
import com.cs.security.attribcert.extension.AttribCertRoleExtension;
import com.cs.security.attribcert.extension.AttribCertSvceAuthInfoExtension;
import com.cs.security.attribcert.extension.AttribCertTargetExtension;
import com.cs.security.attribcert.extension.AttribCertTargetsExtension;
import com.cs.security.cert.extension.IX509CertificateExtension;
import com.cs.security.cert.extension.X509CertificateExtensionAccessDescription;
import com.cs.security.cert.extension.X509CertificateExtensionAuthorityInfoAccess;
import com.cs.security.cert.extension.X509CertificateExtensionAuthorityKeyIdentifier;
import com.cs.security.cert.extension.X509CertificateExtensionCRLDistPoint;
import com.cs.security.cert.extension.X509CertificateExtensionCRLDistPointName;
import com.cs.security.cert.extension.X509CertificateExtensionCRLDistributionPoint;
import com.cs.security.cert.extension.X509CertificateExtensionGeneralName;
import com.cs.security.cert.extension.X509CertificateExtensionSubjectAlternativeName;
import com.cs.security.cert.extension.X509CertificateExtensionSubjectInfoAccess;
import com.cs.security.cert.extension.X509CertificateExtensionSubjectKeyIdentifier;
import com.cs.security.entity.AlgorithmIdentifierImpl;
import com.cs.security.entity.AttributeImpl;
import com.cs.security.entity.AttributeValueImpl;
import com.cs.security.entity.SerialNumberImpl;
import com.cs.security.factory.PublicKeyFactoryException;
import com.cs.security.interfaces.AlgorithmIdentifier;
import com.cs.security.interfaces.Attribute;
import com.cs.security.interfaces.AttributeValue;
import com.cs.security.interfaces.SerialNumber;
import com.cs.security.provider.CSBridgeToMSProvider;
import com.cs.security.util.AlgorithmUtil;
import com.cs.security.util.SecurityUtilException;
import com.cs.util.date.DateTime;
import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMException;
import com.cs.util.io.Buffer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Every encode and decode method writes into the same few fields (encoded, signature,
 * attributeCertificeInfo, signatureAlgorithm and the extension fields), so one instance always
 * reflects whichever operation ran on it last.
 */
public class AttributeCertificateCSImpl implements IAttributeCertificate {

    /**
     * Error cod with any decoding problem
     */
    public static final long BER_DECODING_EXCEPTION = 1L;
    /**
     * *
     * Error cod with an unknown decoding problem
     */
    public static final long BER_GENERIC_DECODING_EXCEPTION = 2L;
    /**
     * *
     * Error cod with any encoding problem
     */
    public static final long CAN_NOT_ENCODE_EXCEPTION = 3L;
    /**
     * Raised by decode(Buffer), decode(CSASN1AttributeCertificate), setContents and
     * decodeFromASN1TBS when parsing or content extraction fails. The constructors report their
     * own failures with BER_DECODING_EXCEPTION or BER_GENERIC_DECODING_EXCEPTION, but they do not
     * catch AttributeCertificateException, so this code passes through them unchanged when
     * setContents throws it.
     */
    public static final long CAN_NOT_DECODE_EXCEPTION = 4L;
    /**
     * *
     * Error cod with the Holder´s Certificate serialNumber and Issuer DN is
     * incorrect. The Issuer DN is empty.
     */
    public static final long HOLDER_ISSUERSERIAL_ERROR = 10L;
    /**
     * *
     * Error cod with the Holder has not anyone identifier.
     */
    public static final long HOLDER_ERROR = 11L;
    /**
     * *
     * Error cod with the Issuer´s Certificate serialNumber and Issuer DN is
     * incorrect. The Issuer DN is empty.
     */
    public static final long ISSUER_SERIALNUMBER_ERROR = 12L;
    /**
     * Error cod with the list of attributes is empty.
     */
    public static final long ATTRIBUTES_ISEMPTY_ERROR = 13L;
    /**
     * The three SIGNATURE_ codes map one to one onto the NoSuchAlgorithmException,
     * InvalidKeyException and SignatureException that verify catches; a missing provider in
     * verify's second attempt is wrapped without any of these codes.
     */
    public static final long SIGNATURE_NO_SUCH_ALG_EXCEPTION = 14L;
    public static final long SIGNATURE_INVALID_KEY_EXCEPTION = 15L;
    public static final long SIGNATURE_EXCEPTION = 16L;
    /**
     * Thrown by encodeToASN1TBS when notAfter is not strictly later than notBefore, so equal
     * instants are refused too; decoding never checks the order of the two times.
     */
    public static final long NOT_AFTER_LESS_THAN_NOT_BEFORE_ERROR = 17L;

    /**
     * Attribute Certificate encoded
     */
    public byte[] encoded = null;

    /**
     * Signature encoded
     */
    public byte[] signature = null;
    /**
     * *
     * Kind of Attribute Certificate Info
     */
    protected IAttributeCertificateInfo attributeCertificeInfo = new AttributeCertificateInfoImpl();
    /**
     * *
     * Determine the object identifier of the public key signature algorithm used in signing the
     * certificate
     */
    protected AlgorithmIdentifier signatureAlgorithm = new AlgorithmIdentifierImpl();

    /**
     * *
     * Constructor of Attribute Certificate
     */
    public AttributeCertificateCSImpl() {
    }

    /**
     * Copy Attribute Certificate object
     *
     * @param in
     * @throws AttributeCertificateException see {@link AttributeCertificateException}
     */
    public AttributeCertificateCSImpl(AttributeCertificateCSImpl in) throws AttributeCertificateException {
        // Copies by re-parsing in's stored DER bytes, so the new object gets its own model objects
        // rather than in's; in must already hold encoded bytes, from a decode or an encode, for
        // there to be anything to read.
        decode(new Buffer(in.getEncoded()));
    }

    /**
     * Creates a AttributeCertificate using the binnary data from the InputsStream
     *
     * @param encoded is an InputStream containing the DER or PEM encoded certificate data.
     */
    public AttributeCertificateCSImpl(InputStream encoded) throws AttributeCertificateException {
        // Accepts either DER bytes or PEM/Base64 text; in both cases encoded ends up holding
        // exactly the bytes that were handed to the ASN.1 decoder.
        CSASN1AttributeCertificate asn1AttributeCertificate = new CSASN1AttributeCertificate();
        try {
            // The stream is read to its end, and this constructor closes it.
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The 4096-byte chunk only sets how much is copied per read; certificates of any
                // length are accepted because ByteArrayOutputStream grows as needed.
                byte[] chunk = new byte[4096];
                int n;
                while ((n = encoded.read(chunk)) != -1) {
                    bytes.write(chunk, 0, n);
                }
                this.encoded = bytes.toByteArray();
            } finally {
                encoded.close();
            }
            Buffer data = null;
            // The bytes become a String with the platform default charset only to test for PEM
            // text and decode it; input that does not look like PEM or Base64 is parsed as DER
            // directly.
            if (PEM.looksLikePemOrBase64(new String(this.encoded))) {
                PEM pem = new PEM();
                try {
                    data = pem.decodeToBin(new String(this.encoded));
                    // After a successful PEM decode, encoded is replaced by the binary result, so
                    // getEncoded later returns DER rather than the text that was read from the
                    // stream.
                    this.encoded = data.get();
                } catch (PEMException ex) {
                    // Text that looked like PEM but would not decode is still tried as DER, so the
                    // failure is then reported by the ASN.1 decode below rather than by the PEM
                    // decoder.
                    data = new Buffer(this.encoded);
                }
            } else {
                data = new Buffer(this.encoded);
            }
            asn1AttributeCertificate.setContents(data);
            // A false return from decode and a decoded outer value of size zero both count as
            // unreadable input and are reported with BER_DECODING_EXCEPTION before setContents is
            // reached.
            if (!asn1AttributeCertificate.decode(CSERType.CSER_DER)) {
                throw new AttributeCertificateException(BER_DECODING_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Attribute Certificate.");
            } else {
                if (asn1AttributeCertificate.getValue().size() == 0) {
                    throw new AttributeCertificateException(BER_DECODING_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Attribute Certificate.");
                }
                // setContents fills the model, the outer signature algorithm, the signature bytes
                // and the extension fields; its own AttributeCertificateException, such as the one
                // for an empty attribute list, is not caught below and reaches the caller with its
                // code.
                this.setContents(asn1AttributeCertificate);
            }
        } catch (CSASN1Exception ex) {
            // Library and I/O failures all collapse into BER_GENERIC_DECODING_EXCEPTION with the
            // original exception attached as the cause, which is then the only way to tell them
            // apart.
            throw new AttributeCertificateException(BER_GENERIC_DECODING_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Attribute Certificate. Unknown error.", ex);
        } catch (IOException ex) {
            throw new AttributeCertificateException(BER_GENERIC_DECODING_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Attribute Certificate. Unknown error.", ex);
        } catch (InvalidKeyException ex) {
            throw new AttributeCertificateException(BER_GENERIC_DECODING_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Attribute Certificate. Unknown error.", ex);
        } catch (SecurityUtilException ex) {
            throw new AttributeCertificateException(BER_GENERIC_DECODING_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Attribute Certificate. Unknown error.", ex);
        } catch (PublicKeyFactoryException ex) {
            throw new AttributeCertificateException(BER_GENERIC_DECODING_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Attribute Certificate. Unknown error.", ex);
        }
    }

    /**
     * Creates a AttributeCertificate using the binary data of a AttributeCertificate in DER form
     *
     * @param encoded the binary data of the AttributeCertificate
     * @throws AttributeCertificateException see {@link AttributeCertificateException}
     */
    public AttributeCertificateCSImpl(byte encoded[]) throws AttributeCertificateException {
        // The caller's array itself is kept, not a copy, and it is stored before parsing starts;
        // there is no PEM detection on this path, so the bytes must already be DER.
        this.encoded = encoded;
        CSASN1AttributeCertificate asn1AttributeCertificate = new CSASN1AttributeCertificate();
        try {
            asn1AttributeCertificate.setContents(new Buffer(encoded));
            // Acceptance follows the same rules as the stream constructor: a false return or an
            // empty outer value is rejected with BER_DECODING_EXCEPTION.
            if (!asn1AttributeCertificate.decode(CSERType.CSER_DER)) {
                throw new AttributeCertificateException(BER_DECODING_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Attribute Certificate.");
            } else {
                if (asn1AttributeCertificate.getValue().size() == 0) {
                    throw new AttributeCertificateException(BER_DECODING_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Attribute Certificate.");
                }
                setContents(asn1AttributeCertificate);
            }
        } catch (CSASN1Exception ex) {
            throw new AttributeCertificateException(BER_GENERIC_DECODING_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Attribute Certificate. Unknown error.", ex);
        } catch (InvalidKeyException ex) {
            throw new AttributeCertificateException(BER_GENERIC_DECODING_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Attribute Certificate. Unknown error.", ex);
        } catch (SecurityUtilException ex) {
            throw new AttributeCertificateException(BER_GENERIC_DECODING_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Attribute Certificate. Unknown error.", ex);
        } catch (PublicKeyFactoryException ex) {
            throw new AttributeCertificateException(BER_GENERIC_DECODING_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Attribute Certificate. Unknown error.", ex);
        }
    }

    /**
     *
     * @param asn1AttributeCertificateInfo
     * @return
     * @throws AttributeCertificateException
     */
    public byte[] encodeToBeSign(CSASN1AttributeCertificateInfo asn1AttributeCertificateInfo)
            throws AttributeCertificateException {
        try {
            // Produces the DER form of the TBS structure, which is exactly what gets signed and
            // later verified.
            CSEncodeRules der = new CSDER(asn1AttributeCertificateInfo);
            if (!der.encode()) {
                throw new AttributeCertificateException(CAN_NOT_ENCODE_EXCEPTION,
                       ( this.getClass().getCanonicalName()),
                        "Can not encode AttributeCertificateInfo");
            }
            // The bytes are stored on attributeCertificeInfo before they are returned, because
            // verify later hashes attributeCertificeInfo.getEncoded(). The encoding of whatever
            // structure is passed in replaces the stored one.
            attributeCertificeInfo.setEncoded(der.getEncoded().get());
            return der.getEncoded().get();
        } catch (CSEncodeRulesException ex) {
            // Encoder exceptions are logged at FATAL and rethrown wrapped, without one of this
            // class's numeric codes.
            Logger.getLogger(AttributeCertificateCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(ex);
        }
    }

    /**
     * *
     * Encode and Sing the attribute certificate
     *
     * @return
     * @throws AttributeCertificateException
     */
    public byte[] encodeAndSign(Signature signature) throws AttributeCertificateException {
        try {
            // The model is validated and rebuilt into a fresh ASN.1 tree on every call, so any
            // edits made to attributeCertificeInfo since the last encoding are included.
            CSASN1AttributeCertificateInfo asn1AttributeCertificateInfo = encodeToASN1TBS();
            byte toBeSignEncoded[] = encodeToBeSign(asn1AttributeCertificateInfo);

            // The Signature must already be initialized for signing by the caller. It is only fed
            // the TBS bytes and asked for the result here; without that initialization update
            // throws SignatureException, which is wrapped below.
            signature.update(toBeSignEncoded);
            byte sign[] = signature.sign();
            // The private encode stores the raw signature in the signature field and the full DER
            // in encoded. It takes the outer algorithm from getSignatureAlgorithm, which is set
            // separately from the model's own getSignature.
            return encode(asn1AttributeCertificateInfo, sign);
        } catch (SignatureException ex) {
            Logger.getLogger(AttributeCertificateCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(ex);
        }
    }

    /**
     * *
     * This method checks that certificate's signature was generated with the
     * corresponding private key belonging to the provided public key
     *
     * @param signatureAlg java signature algorithm
     * @param publicKey
     * @return true if the certificate is valid or false on the contrary
     */
    @Override
    public boolean verify(String signatureAlg, PublicKey publicKey) throws AttributeCertificateException {
        try {
            Signature sigProv;
            // The first attempt uses whichever installed provider the JCA selects for
            // signatureAlg, a caller-supplied Java algorithm name that is not compared with the
            // certificate's own algorithm fields.
            sigProv = Signature.getInstance(signatureAlg);

            sigProv.initVerify(publicKey);
            // The bytes checked are the model's stored TBS encoding and the signature field.
            // encodeToBeSign plus encode set them when building, and setContents sets them when
            // reading.
            sigProv.update(attributeCertificeInfo.getEncoded());
            // Only a true result returns early; a false result from the default provider leads to
            // a second check rather than an immediate false.
            if (sigProv.verify(signature)) {
                return true;
            }
            try {
                // A CSBridgeToMSProvider instance is registered with Security.addProvider, which
                // leaves the provider list unchanged when a provider of that name is already
                // installed. The signature is then checked again through that provider by name,
                // and the result of this second check is final.
                Provider provider = new CSBridgeToMSProvider();
                Security.addProvider(provider);
                sigProv = Signature.getInstance(signatureAlg, "CSBridgeToMSProvider");
                sigProv.initVerify(publicKey);
                sigProv.update(attributeCertificeInfo.getEncoded());
                return sigProv.verify(signature);
            } catch (NoSuchProviderException ex) {
                throw new AttributeCertificateException(ex);
            }
        } catch (NoSuchAlgorithmException e) {
            // Each JCA failure maps to its own code. An exception thrown during the first attempt
            // skips the second provider entirely.
            throw new AttributeCertificateException(SIGNATURE_NO_SUCH_ALG_EXCEPTION, getClass().getCanonicalName(),
                    "Error while checking the signature", e);
        } catch (InvalidKeyException e) {
            throw new AttributeCertificateException(SIGNATURE_INVALID_KEY_EXCEPTION, getClass().getCanonicalName(),
                    "Error while checking the signature", e);
        } catch (SignatureException e) {
            throw new AttributeCertificateException(SIGNATURE_EXCEPTION, getClass().getCanonicalName(),
                    "Error while checking the signature", e);
        }
    }

    /**
     *
     * @param asn1AttributeCertificateInfo
     * @param signature
     * @throws AttributeCertificateException
     */
    private byte[] encode(CSASN1AttributeCertificateInfo asn1AttributeCertificateInfo, byte[] signature)
            throws AttributeCertificateException {
        try {

            // The raw signature is stored first, so this field keeps the new bytes even if the
            // encoding below fails.
            this.signature = signature;
            CSASN1AttributeCertificate asn1AttributeCertificate = new CSASN1AttributeCertificate();
            // The TBS tree is embedded as given. The signed bytes and the embedded TBS only
            // describe the same content when the caller passes the tree that was encoded for
            // signing.
            asn1AttributeCertificate.acinfo.setASN1Type(asn1AttributeCertificateInfo);

            //Encode CSASN1AlgorithmIdentifier
            CSASN1AlgorithmIdentifier asn1AlgorithmIdentifier = new CSASN1AlgorithmIdentifier();
            // The outer algorithm is derived from signatureAlgorithm.getOID(). setContents fills
            // that identifier from convertToJavaSignatureAlgorithm, and
            // convertFromJavaSignatureAlgorithm turns it back into the string that
            // setValueAsString takes.
            asn1AlgorithmIdentifier.algorithm.getASN1Type().setValueAsString(AlgorithmUtil.convertFromJavaSignatureAlgorithm(this.getSignatureAlgorithm().getOID()));

            // Parameters are always written as an ASN.1 NULL, whatever params signatureAlgorithm
            // carries.
            CSASN1Any asn1Any = new CSASN1Any();
            CSASN1Null asn1Null = new CSASN1Null();
            asn1Any.copy(asn1Null);
            asn1AlgorithmIdentifier.parameters.setASN1Type(asn1Any);
            asn1AttributeCertificate.signaturealgorithm.setASN1Type(asn1AlgorithmIdentifier);
            //Encode CSASN1AlgorithmIdentifier portion

            //Encode CSASN1Signature
            CSASN1BitString asn1BitString = asn1AttributeCertificate.signaturevalue.getASN1Type();
            // the signature goes in with its zero unused-bits octet, so its first octets are not taken for a count
            Buffer l_signatureBits = new Buffer((byte) 0);
            l_signatureBits.add(this.signature);
            asn1BitString.setValue(l_signatureBits);

            CSDER csder = new CSDER(asn1AttributeCertificate);
            if (!csder.encode()) {
                throw new AttributeCertificateException(CAN_NOT_ENCODE_EXCEPTION,
                        (this.getClass().getCanonicalName()),
                        "Can not encode");
            }
            // encoded is overwritten with the new certificate, so getEncoded and a later decode()
            // both work on this result.
            encoded = csder.getEncoded().get();
            return encoded;
        } catch (CSASN1Exception ex) {
            throw new AttributeCertificateException(CAN_NOT_ENCODE_EXCEPTION, this.getClass().getCanonicalName(), "Can not encode", ex);
        } catch (CSEncodeRulesException ex) {
            throw new AttributeCertificateException(CAN_NOT_ENCODE_EXCEPTION,
                    this.getClass().getCanonicalName(), "Can not encode", ex);
        }
    }

    /**
     * *
     * Encode the Attribute Certificate objec
     *
     * @return
     * @exception AttributeCertificateException
     */
    private CSASN1AttributeCertificateInfo encodeToASN1TBS() throws AttributeCertificateException {
        try {
            //Encode CSASN1AttributeCertificateInfo
            CSASN1AttributeCertificateInfo asn1AttributeCertificateInfo = new CSASN1AttributeCertificateInfo();

            // Encode version
            asn1AttributeCertificateInfo.version.getASN1Type().setValueAsLong(attributeCertificeInfo.getVersion());

            //Encode Holder  start
            CSASN1Holder asn1Holder = asn1AttributeCertificateInfo.holder.getASN1Type();

            // Holder forms are tried in a fixed order. An IssuerSerial takes precedence, and an
            // entity name that is also set is then not written at all. The entity name comes next.
            // With neither, and no object digest info, HOLDER_ERROR is thrown.
            if (attributeCertificeInfo.getAttributeCertificateHolder().getIssuerSerial() != null) {
                CSASN1IssuerSerial asn1BaseCertificateIdHolder = asn1Holder.basecertificateid.getASN1Type().getASN1Type();

                // Serial number and issuer DN must be both present or both absent. A serial
                // without an issuer, or an issuer without a serial, raises
                // HOLDER_ISSUERSERIAL_ERROR before anything is written.
                if ((attributeCertificeInfo.getAttributeCertificateHolder().getIssuerSerial().getCertificateSerialNumber().getBytes() != null)
                        && (attributeCertificeInfo.getAttributeCertificateHolder().getIssuerSerial().getIssuer() == null)) {
                    throw new AttributeCertificateException(HOLDER_ISSUERSERIAL_ERROR, getClass().getCanonicalName(),
                            "The Holder\u00c2\u00b4s Certificate serialNumber and Issuer DN is incorrect. The Issuer DN is empty.");
                } else {
                    if ((attributeCertificeInfo.getAttributeCertificateHolder().getIssuerSerial().getIssuer() != null)
                            && (attributeCertificeInfo.getAttributeCertificateHolder().getIssuerSerial().getCertificateSerialNumber().getBytes() == null)) {
                        throw new AttributeCertificateException(HOLDER_ISSUERSERIAL_ERROR, getClass().getCanonicalName(),
                                "The Holder\u00c2\u00b4s Certificate serialNumber and Issuer DN is incorrect. The serialNumber is empty.");
                    }
                }

                //Encode Holder CSASN1CertificateSerialNumber
                if (attributeCertificeInfo.getAttributeCertificateHolder().getIssuerSerial().getCertificateSerialNumber().getBytes() != null) {
                    // The serial's bytes go into the INTEGER as they are, and setContents reads
                    // them back with new BigInteger, so they are treated as a two's-complement
                    // big-endian value.
                    Buffer serialnumber = new Buffer(attributeCertificeInfo.getAttributeCertificateHolder().getIssuerSerial().getCertificateSerialNumber().getBytes());
                    CSASN1CertificateSerialNumber asn1CertificateSerialNumberHolder = asn1BaseCertificateIdHolder.serial.getASN1Type();

                    asn1CertificateSerialNumberHolder.setValue(serialnumber);
                }

                //Encode Holder CSASN1Name
                if (attributeCertificeInfo.getAttributeCertificateHolder().getIssuerSerial().getIssuer() != null) {
                    X500Principal holderCertificateIssuerDN = attributeCertificeInfo.getAttributeCertificateHolder().getIssuerSerial().getIssuer();
                    CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();

                    CSASN1GeneralNames asn1IssuerGeneralNamesHolder = asn1BaseCertificateIdHolder.issuer.getASN1Type();

                    // encodeToX509 turns the X500Principal into a GeneralName, which is added to a
                    // freshly obtained GeneralNames, so each encoding carries exactly one issuer
                    // name here.
                    CSASN1GeneralName asn1GeneralName = (CSASN1GeneralName) (pkixGeneralName.encodeToX509(holderCertificateIssuerDN));

                    asn1IssuerGeneralNamesHolder.add(asn1GeneralName);
                }

                //Encode Holder CSASN1Name
            } else {
                if (attributeCertificeInfo.getAttributeCertificateHolder().getEntityName() != null) {
                    CSASN1GeneralNames asn1EntityNameHolder = asn1Holder.entityname.getASN1Type().getASN1Type();
                    X500Principal holderDN = attributeCertificeInfo.getAttributeCertificateHolder().getEntityName();
                    CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
                    CSASN1GeneralName asn1GeneralName = (CSASN1GeneralName) (pkixGeneralName.encodeToX509(holderDN));
                    asn1EntityNameHolder.add(asn1GeneralName);
                } else {
                    if (attributeCertificeInfo.getAttributeCertificateHolder().getObjectDigestInfo() != null) {
                        CSASN1ObjectDigestInfo asn1ObjectDigestInfoHolder = asn1Holder.objectdigestinfo.getASN1Type().getASN1Type();
                    } else {
                        throw new AttributeCertificateException(HOLDER_ERROR, getClass().getCanonicalName(),
                                "The Holder has not anyone identifier.");
                    }
                }
            }
            //Encode Holder  end

            //Encode CSASN1AttCertIssuer  start
            CSASN1AttCertIssuer asn1Issuer = asn1AttributeCertificateInfo.issuer.getASN1Type();
            // The issuer is always written in the v2Form choice. An issuer with neither an
            // IssuerSerial nor an entity name adds nothing here and raises no error.
            CSASN1V2Form asn1V2FormIssuer = asn1Issuer.v2form.getASN1Type().getASN1Type();

            if (attributeCertificeInfo.getAttributeCertificateIssuer().getIssuerSerial() != null) {
                CSASN1IssuerSerial asn1BaseCertificateIdV2FormIssuer = asn1V2FormIssuer.basecertificateid.getASN1Type().getASN1Type();
                CSASN1GeneralNames asn1IssuerGeneralNamesV2FormIssuer = asn1BaseCertificateIdV2FormIssuer.issuer.getASN1Type();
                CSASN1CertificateSerialNumber asn1CertificateSerialNumberV2FormIssuer = asn1BaseCertificateIdV2FormIssuer.serial.getASN1Type();

                // Issuer serial and issuer DN follow the same both-or-neither rule as the holder,
                // reported as ISSUER_SERIALNUMBER_ERROR.
                if ((attributeCertificeInfo.getAttributeCertificateIssuer().getIssuerSerial().getCertificateSerialNumber().getBytes() != null) && (attributeCertificeInfo.getAttributeCertificateIssuer().getIssuerSerial().getIssuer() == null)) {
                    throw new AttributeCertificateException(ISSUER_SERIALNUMBER_ERROR, getClass().getCanonicalName(),
                            "The Issuer\u00c2\u00b4s Certificate serialNumber and Issuer DN is incorrect. The Issuer DN is empty.");
                } else {
                    if ((attributeCertificeInfo.getAttributeCertificateIssuer().getIssuerSerial().getIssuer() != null) && (attributeCertificeInfo.getAttributeCertificateIssuer().getIssuerSerial().getCertificateSerialNumber().getBytes() == null)) {
                        throw new AttributeCertificateException(ISSUER_SERIALNUMBER_ERROR, getClass().getCanonicalName(),
                                "The Issuer\u00c2\u00b4s Certificate serialNumber and Issuer DN is incorrect. The serialNumber is empty.");
                    }
                }

                //Encode Issuer CSASN1CertificateSerialNumber
                if (attributeCertificeInfo.getAttributeCertificateIssuer().getIssuerSerial().getCertificateSerialNumber().getBytes() != null) {
                    Buffer serialnumber = new Buffer(attributeCertificeInfo.getAttributeCertificateIssuer().getIssuerSerial().getCertificateSerialNumber().getBytes());
                    asn1CertificateSerialNumberV2FormIssuer.setValue(serialnumber);
                }

                //Encode Issuer CSASN1Name
                if (attributeCertificeInfo.getAttributeCertificateIssuer().getIssuerSerial().getIssuer() != null) {
                    X500Principal issuerCertificateDN = attributeCertificeInfo.getAttributeCertificateIssuer().getIssuerSerial().getIssuer();
                    CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();

                    CSASN1GeneralNames asn1IssuerGeneralNamesIssuer = asn1BaseCertificateIdV2FormIssuer.issuer.getASN1Type();
                    CSASN1GeneralName asn1GeneralName = (CSASN1GeneralName) (pkixGeneralName.encodeToX509(issuerCertificateDN));
                    asn1IssuerGeneralNamesIssuer.add(asn1GeneralName);
                }

                //Encode Issuer entity name
            } else {
                // The issuer's entity name goes into v2Form's issuerName, and it is only written
                // when no IssuerSerial is set.
                if (attributeCertificeInfo.getAttributeCertificateIssuer().getEntityName() != null) {
                    CSASN1GeneralNames asn1GeneralNames = asn1V2FormIssuer.issuername.getASN1Type();
                    X500Principal entityNameDN = attributeCertificeInfo.getAttributeCertificateIssuer().getEntityName();
                    CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
                    CSASN1GeneralName asn1GeneralName = (CSASN1GeneralName) (pkixGeneralName.encodeToX509(entityNameDN));
                    asn1GeneralNames.add(asn1GeneralName);
                }
            }
            //Encode CSASN1AttCertIssuer  end

            //Encode CSASN1CertificateSerialNumber
            CSASN1CertificateSerialNumber asn1SerialNumber = asn1AttributeCertificateInfo.serialnumber.getASN1Type();
            // The certificate serial is written from its raw bytes. setContents later reads this
            // field without a size check, so a certificate built here needs a serial value.
            asn1SerialNumber.setValue(new Buffer(attributeCertificeInfo.getCertificateSerialNumber().getBytes()));

            //Encode CSASN1AlgorithmIdentifier
            CSASN1AlgorithmIdentifier asn1Signature = asn1AttributeCertificateInfo.signature.getASN1Type();
            CSASN1ObjectIdentifier asn1Objectidentifier = new CSASN1ObjectIdentifier();
            // The inner algorithm comes from the model's getSignature, not from the
            // signatureAlgorithm field that encode writes outside the TBS. Only the algorithm OID
            // is set here, with no parameters.
            String OIDAlgorithm = attributeCertificeInfo.getSignature().getOID();
            asn1Objectidentifier.setValueAsString(AlgorithmUtil.convertFromJavaSignatureAlgorithm(OIDAlgorithm));
            asn1Signature.algorithm.setASN1Type(asn1Objectidentifier);
            //Encode CSASN1AlgorithmIdentifier

            //Encode CSASN1AttCertValidityPeriod begin
            CSASN1AttCertValidityPeriod asn1ValidityPeriod = asn1AttributeCertificateInfo.attrcertvalidityperiod.getASN1Type();
            CSASN1GeneralizedTime asn1NotBefore = asn1ValidityPeriod.notbeforetime.getASN1Type();
            asn1NotBefore.setValueAsDateTime(attributeCertificeInfo.getAttCertValidityPeriod().getNotBefore());
            CSASN1GeneralizedTime asn1NotAfter = asn1ValidityPeriod.notaftertime.getASN1Type();
            asn1NotAfter.setValueAsDateTime(attributeCertificeInfo.getAttCertValidityPeriod().getNotAfter());

            // The check comes after both times are written, but the exception discards the whole
            // tree. compareTo must be strictly positive: with notBefore and notAfter both at t=100
            // s the result is 0 and the certificate is refused, while notAfter at t=101 s passes.
            if (attributeCertificeInfo.getAttCertValidityPeriod().getNotAfter().getTimestamp().compareTo(attributeCertificeInfo.getAttCertValidityPeriod().getNotBefore().getTimestamp()) <= 0) {
                throw new AttributeCertificateException(NOT_AFTER_LESS_THAN_NOT_BEFORE_ERROR, getClass().getCanonicalName(),
                        "The notAfterTime is less than notBeforeTime. The Validity Date is incorrect.");
            }

            //Encode CSASN1AttCertValidityPeriod end
            // Encode CSASN1ACInfoAttributes
            CSASN1ACInfoAttributes asn1Attributes = asn1AttributeCertificateInfo.attributes.getASN1Type();

            // A null or empty attribute array adds nothing and raises no error here. setContents,
            // however, rejects a certificate without attributes with ATTRIBUTES_ISEMPTY_ERROR, so
            // a certificate built that way cannot be read back by this class.
            if ((attributeCertificeInfo.getAttributes() != null) && (attributeCertificeInfo.getAttributes().length > 0)) {
                Attribute attributes[] = attributeCertificeInfo.getAttributes();
                for (Attribute attribute : attributes) {
                    CSASN1Attribute asn1Attribute = new CSASN1Attribute();
                    CSASN1AttributeType asn1AttributeType = asn1Attribute.type.getASN1Type();
                    // The type string goes straight into the OID, so it must be in the form
                    // setValueAsString accepts; decoding reads it back with decToObjId.
                    asn1AttributeType.setValueAsString(attribute.getType());
                    CSASN1AttributeValues asn1AttributeValues = asn1Attribute.values.getASN1Type();

                    AttributeValue attribValues[] = attribute.getValues();
                    for (AttributeValue attribValue : attribValues) {
                        Buffer value = new Buffer(attribValue.getValue());
                        CSASN1AttributeValue asn1AttributeValue = new CSASN1AttributeValue();
                        // Each value's bytes are loaded with copyFromContents; setContents reads
                        // values back with getContents on the same ASN.1 type.
                        asn1AttributeValue.copyFromContents(value);
                        asn1AttributeValues.add(asn1AttributeValue);
                    }
                    asn1Attributes.add(asn1Attribute);
                }
            }
            //Encode X509CertificateExtension
            encodeToASN1CertExtensions(asn1AttributeCertificateInfo);
            return asn1AttributeCertificateInfo;
        } catch (CSEncodeRulesException ex) {
            // Both ASN.1 failure types are logged at FATAL and rethrown without a numeric code.
            // The validation errors above keep their codes because AttributeCertificateException
            // is not caught here.
            Logger.getLogger(AttributeCertificateCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(ex);
        } catch (CSASN1Exception ex) {
            Logger.getLogger(AttributeCertificateCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(ex);
        }
    }

    /**
     *
     * @return
     * @throws AttributeCertificateException
     */
    public byte[] encodeToBeSign() throws AttributeCertificateException {
        // Builds and encodes in one step. For signing done elsewhere, sign these bytes and pass
        // them together with the signature to encode(byte[], byte[]).
        return encodeToBeSign(encodeToASN1TBS());
    }

    /**
     * Decode and fill the Attribute Certificate Object
     *
     * @throws AttributeCertificateException
     */
    public void decode() throws AttributeCertificateException {
        // Re-parses the encoded field, for example after setEncoded, which stores bytes without
        // decoding them.
        decode(new Buffer(encoded));
    }

    /**
     * Decode and fill the Attribute Certificate Object
     *
     * @param attributeCertificateEncoded the DER encoded Attribute Certificate
     * @throws com.cs.security.attribcert.AttributeCertificateException
     */
    public void decode(Buffer attributeCertificateEncoded) throws AttributeCertificateException {
        try {
            // encoded is replaced before parsing starts. If the DER step then fails, encoded
            // already holds the rejected bytes while the model and signature still describe the
            // previous certificate.
            encoded = attributeCertificateEncoded.get();
            CSASN1AttributeCertificate asn1AttributeCertificate = new CSASN1AttributeCertificate();
            CSDER csder = new CSDER(asn1AttributeCertificate);

            // A false return from the DER decoder is reported as CAN_NOT_DECODE_EXCEPTION.
            if (!csder.decode(attributeCertificateEncoded, attributeCertificateEncoded.size())) {
                throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION,
                        (this.getClass().getCanonicalName()),
                        "Can not decode the Attribute Certificate");
            } else {
                setContents(asn1AttributeCertificate);
            }
        } catch (InvalidKeyException ex) {
            Logger.getLogger(AttributeCertificateCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION, getClass().getCanonicalName(), "Can not decode", ex);
        } catch (PublicKeyFactoryException ex) {
            Logger.getLogger(AttributeCertificateCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION, getClass().getCanonicalName(), "Can not decode", ex);
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(AttributeCertificateCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION, getClass().getCanonicalName(), "Can not decode", ex);
        } catch (SecurityUtilException ex) {
            Logger.getLogger(AttributeCertificateCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION, getClass().getCanonicalName(), "Can not decode", ex);
        }
    }

    /**
     * *
     * Decode the Attribute certificate
     *
     * @param asn1AttributeCertificate
     * @throws AttributeCertificateException
     */
    public void decode(CSASN1AttributeCertificate asn1AttributeCertificate) throws AttributeCertificateException {
        try {

            // Works from an already parsed tree, so the encoded field is left untouched and keeps
            // whatever bytes it held before.
            setContents(asn1AttributeCertificate);
        } catch (InvalidKeyException ex) {
            Logger.getLogger(AttributeCertificateCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION, getClass().getCanonicalName(), "Can not decode", ex);
        } catch (PublicKeyFactoryException ex) {
            Logger.getLogger(AttributeCertificateCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION, getClass().getCanonicalName(), "Can not decode", ex);
        } catch (SecurityUtilException ex) {
            Logger.getLogger(AttributeCertificateCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION, getClass().getCanonicalName(), "Can not decode", ex);
        }
    }

    /**
     *
     * @param asn1AttributeCertificate
     * @throws SecurityUtilException
     * @throws InvalidKeyException
     * @throws AttributeCertificateException
     */
    private void setContents(CSASN1AttributeCertificate asn1AttributeCertificate)
            throws SecurityUtilException, InvalidKeyException, PublicKeyFactoryException, AttributeCertificateException {
        try {
            // Set CSASN1AttributeCertificateInfo
            CSASN1AttributeCertificateInfo asn1AttributeCertificateInfo = asn1AttributeCertificate.acinfo.getASN1Type();
            // A new info object built from the TBS contents replaces the old one first, so parts
            // of an earlier certificate do not carry over into the model.
            attributeCertificeInfo = new AttributeCertificateInfoImpl(asn1AttributeCertificateInfo.getContents().get());
            attributeCertificeInfo.setVersion(asn1AttributeCertificateInfo.version.getASN1Type().getValueAsLong());
            CSASN1Holder asn1Holder = asn1AttributeCertificateInfo.holder.getASN1Type();

            // The holder is only built when the holder element has content. Its baseCertificateID
            // and its entityName are each filled when present, so after decoding both can be set
            // at once.
            if (asn1AttributeCertificateInfo.holder.getValue().size() > 0) {
                IAttributeCertificateHolder holder = new AttributeCertificateHolderImpl(asn1AttributeCertificateInfo.holder.getContents().get());
                //Holder CSASN1IssuerSerial
                CSASN1IssuerSerial asn1BaseCertificateIdHolder = asn1Holder.basecertificateid.getASN1Type().getASN1Type();
                if (asn1BaseCertificateIdHolder.getValue().size() > 0) {
                    IIssuerSerial issuerSerial = new IssuerSerialImpl(asn1BaseCertificateIdHolder.getContents().get());
                    CSASN1CertificateSerialNumber asn1CertificateSerialNumberHolder = asn1BaseCertificateIdHolder.serial.getASN1Type();
                    //Holder CSASN1CertificateSerialNumber
                    if (asn1CertificateSerialNumberHolder.getValue().size() > 0) {
                        // The INTEGER contents are read as two's-complement big-endian: the bytes
                        // 00 FF give 255, while a single FF byte gives -1.
                        SerialNumber serialNumber = new SerialNumberImpl(new BigInteger(asn1CertificateSerialNumberHolder.getValue().get()));
                        issuerSerial.setCertificateSerialNumber(serialNumber);
                    }
                    //Holder CSASN1Name
                    CSASN1GeneralNames asn1GeneralNames = asn1BaseCertificateIdHolder.issuer.getASN1Type();
                    if (asn1GeneralNames.getContents().size() > 0) {
                        for (int i = 0; i < asn1GeneralNames.size(); i++) {
                            CSASN1GeneralName asn1GeneralName = (CSASN1GeneralName) (asn1GeneralNames.get(i));
                            CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
                            pkixGeneralName.decode(asn1GeneralName);
                            pkixGeneralName.getDn();
                            // X500Principal rebuilds the DN from the directoryName value bytes and
                            // throws IllegalArgumentException for bytes it cannot parse; that
                            // exception is caught at the end of this method.
                            X500Principal holderCertificateIssuerDN = new X500Principal(asn1GeneralName.directoryname.getValue().get());
                            issuerSerial.setIssuer(holderCertificateIssuerDN);
                        }
                    }
                    holder.setIssuerSerial(issuerSerial);
                }
                //Holder CSASN1Name
                CSASN1GeneralNames asn1GeneralNames = asn1Holder.entityname.getASN1Type().getASN1Type();
                if (asn1GeneralNames.getContents().size() > 0) {
                    for (int i = 0; i < asn1GeneralNames.size(); i++) {
                        CSASN1GeneralName asn1GeneralName = (CSASN1GeneralName) (asn1GeneralNames.get(i));
                        CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
                        pkixGeneralName.decode(asn1GeneralName);
                        pkixGeneralName.getDn();
                        X500Principal holderX500DN = new X500Principal(asn1GeneralName.directoryname.getValue().get());
                        holder.setEntityName(holderX500DN);
                    }
                }
                // setAttributeCertificateHolder is only called inside this branch, so when the
                // holder element is empty the model keeps whatever holder the fresh info object
                // starts with.
                attributeCertificeInfo.setAttributeCertificateHolder(holder);
            }

            //Get CSASN1AttCertIssuer
            CSASN1AttCertIssuer asn1Issuer = asn1AttributeCertificateInfo.issuer.getASN1Type();
            if (asn1Issuer.getValue().size() > 0) {
                IAttributeCertificateIssuer attributeCertificateIssuer = new AttributeCertificateIssuerImpl();
                CSASN1V2Form asn1V2FormIssuer = asn1Issuer.v2form.getASN1Type().getASN1Type();
                CSASN1IssuerSerial asn1BaseCertificateIdV2FormIssuer = asn1V2FormIssuer.basecertificateid.getASN1Type().getASN1Type();
                // The issuer's baseCertificateID is read when either its own contents or its
                // issuer names are non-empty.
                if ((asn1BaseCertificateIdV2FormIssuer.getContents().size() > 0) || (asn1BaseCertificateIdV2FormIssuer.issuer.getASN1Type().getContents().size() > 0)) {
                    IIssuerSerial issuerSerial = new IssuerSerialImpl(asn1BaseCertificateIdV2FormIssuer.getContents().get());
                    CSASN1CertificateSerialNumber asn1CertificateSerialNumberV2FormIssuer = asn1BaseCertificateIdV2FormIssuer.serial.getASN1Type();
                    //Issuer CSASN1CertificateSerialNumber
                    if (asn1CertificateSerialNumberV2FormIssuer.getValue().size() > 0) {
                        SerialNumber serialNumber = new SerialNumberImpl(new BigInteger(asn1CertificateSerialNumberV2FormIssuer.getValue().get()));
                        issuerSerial.setCertificateSerialNumber(serialNumber);
                    }

                    //Issuer CSASN1Name
                    CSASN1GeneralNames asn1GeneralNames = asn1BaseCertificateIdV2FormIssuer.issuer.getASN1Type();
                    if (asn1GeneralNames.getContents().size() > 0) {
                        for (int i = 0; i < asn1GeneralNames.size(); i++) {
                            CSASN1GeneralName asn1GeneralName = (CSASN1GeneralName) (asn1GeneralNames.get(i));
                            CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
                            pkixGeneralName.decode(asn1GeneralName);
                            pkixGeneralName.getDn();
                            X500Principal issuerCertificateIssuerDN = new X500Principal(asn1GeneralName.directoryname.getValue().get());
                            issuerSerial.setIssuer(issuerCertificateIssuerDN);
                        }
                    }
                    attributeCertificateIssuer.setIssuerSerial(issuerSerial);
                }
                //Issuer entity name
                CSASN1GeneralNames asn1IssuerGeneralNamesV2FormIssuer = asn1V2FormIssuer.issuername.getASN1Type();
                if (asn1IssuerGeneralNamesV2FormIssuer.getContents().size() > 0) {
                    for (int i = 0; i < asn1IssuerGeneralNamesV2FormIssuer.size(); i++) {
                        CSASN1GeneralName asn1GeneralName = (CSASN1GeneralName) (asn1IssuerGeneralNamesV2FormIssuer.get(i));
                        CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
                        pkixGeneralName.decode(asn1GeneralName);
                        pkixGeneralName.getDn();
                        X500Principal issuerCertificateIssuerDN = new X500Principal(asn1GeneralName.directoryname.getValue().get());
                        attributeCertificateIssuer.setEntityName(issuerCertificateIssuerDN);
                    }
                }
                attributeCertificeInfo.setAttributeCertificateIssuer(attributeCertificateIssuer);
            }
            // Get the Attribute Certificate serial number
            CSASN1CertificateSerialNumber asn1SerialNumber = asn1AttributeCertificateInfo.serialnumber.getASN1Type();
            // The certificate serial is read with no size check. A zero-length value makes new
            // BigInteger throw NumberFormatException, which ends up as CAN_NOT_DECODE_EXCEPTION
            // through the IllegalArgumentException handler below.
            attributeCertificeInfo.setCertificateSerialNumber(new SerialNumberImpl(new BigInteger(asn1SerialNumber.getValue().get())));

            // Get the signature Algorithm
            CSASN1AlgorithmIdentifier asn1Signature = asn1AttributeCertificateInfo.signature.getASN1Type();
            CSASN1ObjectIdentifier asn1Objectidentifier = asn1Signature.algorithm.getASN1Type();
            String oid = asn1Objectidentifier.decToObjId();
            // The OID read from the TBS goes through convertToJavaSignatureAlgorithm before it is
            // stored; encodeToASN1TBS applies convertFromJavaSignatureAlgorithm to the same field,
            // so the two conversions pair up.
            AlgorithmIdentifier algorithmIdentifier = new AlgorithmIdentifierImpl(AlgorithmUtil.convertToJavaSignatureAlgorithm(oid));
            attributeCertificeInfo.setSignature(algorithmIdentifier);

            // Get the validity period of the attribute certificate
            IAttCertValidityPeriod attCertValidityPeriod = new AttCertValidityPeriodImpl();
            CSASN1AttCertValidityPeriod asn1ValidityPeriod = asn1AttributeCertificateInfo.attrcertvalidityperiod.getASN1Type();
            CSASN1GeneralizedTime asn1NotBefore = asn1ValidityPeriod.notbeforetime.getASN1Type();
            // Both times are taken as decoded; nothing here checks their order, unlike the strict
            // check in encodeToASN1TBS.
            attCertValidityPeriod.setNotBefore(asn1NotBefore.getValueAsDateTime());
            CSASN1GeneralizedTime asn1NotAfter = asn1ValidityPeriod.notaftertime.getASN1Type();
            attCertValidityPeriod.setNotAfter(asn1NotAfter.getValueAsDateTime());
            attributeCertificeInfo.setAttCertValidityPeriod(attCertValidityPeriod);

            //Get Attributes of the attribute certificate
            CSASN1ACInfoAttributes asn1Attributes = asn1AttributeCertificateInfo.attributes.getASN1Type();
            // At least one attribute is required. The array has one slot per attribute, and an
            // attribute with an empty value set leaves its slot null. For example, three
            // attributes where the second has no values give [a, null, c].
            if (asn1Attributes.getContents().size() > 0) {
                Attribute attributes[] = new Attribute[asn1Attributes.size()];
                for (int i = 0; i < asn1Attributes.size(); i++) {
                    CSASN1Attribute asn1Attribute = (CSASN1Attribute) (asn1Attributes.get(i));
                    CSASN1AttributeType asn1AttributeType = asn1Attribute.type.getASN1Type();
                    CSASN1AttributeValues asn1AttributeValues = asn1Attribute.values.getASN1Type();
                    if (asn1AttributeValues.size() > 0) {
                        AttributeValue attribValues[] = new AttributeValue[asn1AttributeValues.size()];
                        for (int j = 0; j < asn1AttributeValues.size(); j++) {
                            CSASN1AttributeValue asn1AttributeValue = (CSASN1AttributeValue) (asn1AttributeValues.get(j));
                            Buffer value = asn1AttributeValue.getContents();
                            attribValues[j] = new AttributeValueImpl(value.get());
                        }
                        Attribute attribute = new AttributeImpl(asn1AttributeType.decToObjId(), attribValues);
                        attributes[i] = attribute;
                    }
                }
                attributeCertificeInfo.setAttributes(attributes);
            } else {
                // This exception is not caught by the handlers below, which cover only library
                // exceptions, so callers see ATTRIBUTES_ISEMPTY_ERROR itself.
                throw new AttributeCertificateException(ATTRIBUTES_ISEMPTY_ERROR, this.getClass().getCanonicalName(), "The list of attributes is empty.");
            }

            // Decode Extensions
            decodeFromAsn1Extensions(asn1AttributeCertificateInfo.extensions.getASN1Type());

            // Get signature alg
            CSASN1AlgorithmIdentifier asn1AlgorithmIdentifier = asn1AttributeCertificate.signaturealgorithm.getASN1Type();
            asn1AlgorithmIdentifier.algorithm.getASN1Type().decToObjId();
            // Get signature alg parameters
            CSASN1Any asn1Any = asn1AlgorithmIdentifier.parameters.getASN1Type();
            Buffer parameters = asn1Any.getContents();

            // The outer algorithm is read with getValueAsString and converted to the same form
            // that encode converts back. Parameters are attached only when the Any yields a
            // non-null contents buffer.
            signatureAlgorithm = new AlgorithmIdentifierImpl(AlgorithmUtil.convertToJavaSignatureAlgorithm(asn1AlgorithmIdentifier.algorithm.getASN1Type().getValueAsString()));
            if (parameters != null) {
                signatureAlgorithm.setParams(parameters.get());
            }

            //Get the signatureValue
            CSASN1BitString asn1SignatureValue = asn1AttributeCertificate.signaturevalue.getASN1Type();
            // decBS runs before getValueBS, which supplies the bytes that verify hands to
            // Signature.verify.
            asn1SignatureValue.decBS();

            signature = asn1SignatureValue.getValueBS().get();

        } catch (SecurityUtilException ex) {
            Logger.getLogger(AttributeCertificateCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION, getClass().getCanonicalName(), "Can not decode", ex);
        } catch (CSASN1Exception ex) {
            Logger.getLogger(AttributeCertificateCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION, getClass().getCanonicalName(), "Can not decode", ex);
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(AttributeCertificateCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION, getClass().getCanonicalName(), "Can not decode", ex);
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(AttributeCertificateCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION, getClass().getCanonicalName(), "Can not decode", ex);
        }
    }

    /**
     * These extension fields are assigned only by decodeFromAsn1Extensions and only for extensions
     * that are present. Fields for absent extensions keep their earlier value, which is null (or
     * false) on an object that was only built.
     */
    private byte[] subjectKeyIdentifier;
    private byte[] authorityKeyIdentifier;
    private List<X509CertificateExtensionGeneralName> listOfGeneralNames;
    private List<X509CertificateExtensionCRLDistPoint> listOfCRLDistPoint;
    private List<X509CertificateExtensionAccessDescription> listOfAuthorityInfoAccess;
    private List<X509CertificateExtensionAccessDescription> listOfSubjectInfoAccess;
    private Buffer auditIdentity;
    private List<AttribCertTargetExtension> listOfTargets;
    /**
     * Starts false and changes only when a decoded NoRevAvail extension reports its isAvailable
     * value.
     */
    private boolean noRevAvailAvailable = false;
    private Buffer svceAuthInfo = null;
    private X500Principal svceIdent = null;
    private X500Principal svceService = null;
    private X500Principal accessIdent = null;
    private X500Principal accessService = null;
    private AttribCertIetfAttribSyntaxExtension groupIetfAttribSyntax;
    private X500Principal roleAuthority = null;
    private X500Principal roleName = null;

    /**
     *
     * @param asn1AttributeCertificateInfo
     * @throws AttributeCertificateException
     */
    private void encodeToASN1CertExtensions(CSASN1AttributeCertificateInfo asn1AttributeCertificateInfo) throws AttributeCertificateException {
        try {
            //Get CSASN1Extensions
            CSASN1Extensions asn1Extensions = asn1AttributeCertificateInfo.extensions.getASN1Type();

            //Encode List<IX509CertificateExtension>
            if (attributeCertificeInfo.getListOfExtensions() != null) {
                // Extensions are written in list order, and a null list writes none.
                for (IX509CertificateExtension x509CertificateExtension : attributeCertificeInfo.getListOfExtensions()) {
                    //Encode CSASN1Extension
                    CSASN1Extension asn1Extension = new CSASN1Extension();
                    // The critical flag and OID are copied first. Then encode() is called on the
                    // extension itself, so that getEncoded supplies current bytes for the
                    // extnValue octet string.
                    asn1Extension.critical.getASN1Type().setValueAsBoolean(x509CertificateExtension.isCritical());
                    asn1Extension.extnid.getASN1Type().setValueAsString(x509CertificateExtension.getOid());
                    x509CertificateExtension.encode();
                    asn1Extension.extnvalue.getASN1Type().setValue(x509CertificateExtension.getEncoded());
                    asn1Extensions.add(asn1Extension);
                }
            }
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(ex);
        } catch (CSASN1Exception ex) {
            Logger.getLogger(this.getClass().getCanonicalName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(ex);
        }
    }

    /**
     *
     * @param asn1Extensions
     * @throws CSEncodeRulesException
     * @throws CSASN1Exception
     */
    private void decodeFromAsn1Extensions(CSASN1Extensions asn1Extensions) throws CSEncodeRulesException, CSASN1Exception {
        for (int i = 0; i < asn1Extensions.size(); i++) {
            CSASN1Extension asn1Extension = (CSASN1Extension) (asn1Extensions.get(i));
            boolean isCritical = asn1Extension.critical.getASN1Type().getValueToBoolean();
            CSASN1ObjectIdentifier asn1ObjIdentifier = asn1Extension.extnid.getASN1Type();
            String objId = asn1ObjIdentifier.getValueAsString();
            CSASN1OctetString asn1OctetString = asn1Extension.extnvalue.getASN1Type();
            Buffer extBuffer = asn1OctetString.getValue();
            // The factory chooses an extension class from the OID and the critical flag. A null
            // result means an OID it does not handle, and that extension is skipped without
            // affecting this object.
            IX509CertificateExtension x509CertificateExtension = AttribCertExtensionFactory.newInstance(objId, isCritical);
            if (x509CertificateExtension != null) {
                x509CertificateExtension.decode(extBuffer);
                // The checks are independent ifs, not else-ifs. If the same kind of extension
                // appears twice, the later one's values replace the earlier one's.
                if (x509CertificateExtension instanceof X509CertificateExtensionSubjectKeyIdentifier) {
                    subjectKeyIdentifier = ((X509CertificateExtensionSubjectKeyIdentifier) (x509CertificateExtension)).getKeyId();
                }
                if (x509CertificateExtension instanceof X509CertificateExtensionAuthorityKeyIdentifier) {
                    authorityKeyIdentifier = ((X509CertificateExtensionAuthorityKeyIdentifier) (x509CertificateExtension)).getKeyId();
                }
                if (x509CertificateExtension instanceof X509CertificateExtensionSubjectAlternativeName) {
                    listOfGeneralNames = ((X509CertificateExtensionSubjectAlternativeName) (x509CertificateExtension)).getListOfGeneralNames();
                }
                if (x509CertificateExtension instanceof X509CertificateExtensionCRLDistributionPoint) {
                    listOfCRLDistPoint = ((X509CertificateExtensionCRLDistributionPoint) (x509CertificateExtension)).getListOfCRLDistPoint();
                }
                if (x509CertificateExtension instanceof X509CertificateExtensionAuthorityInfoAccess) {
                    listOfAuthorityInfoAccess = ((X509CertificateExtensionAuthorityInfoAccess) (x509CertificateExtension)).getListOfAccessDescription();
                }
                if (x509CertificateExtension instanceof X509CertificateExtensionSubjectInfoAccess) {
                    listOfSubjectInfoAccess = ((X509CertificateExtensionSubjectInfoAccess) (x509CertificateExtension)).getListOfAccessDescription();
                }
                if (x509CertificateExtension instanceof AttribCertAuditIdentityExtension) {
                    auditIdentity = ((AttribCertAuditIdentityExtension) (x509CertificateExtension)).getAuditValue();
                }
                if (x509CertificateExtension instanceof AttribCertTargetsExtension) {
                    listOfTargets = ((AttribCertTargetsExtension) (x509CertificateExtension)).getListOfTargets();
                }
                if (x509CertificateExtension instanceof AttribCertNoRevAvailExtension) {
                    noRevAvailAvailable = ((AttribCertNoRevAvailExtension) (x509CertificateExtension)).isAvailable();
                }
                if (x509CertificateExtension instanceof AttribCertSvceAuthInfoExtension) {
                    // A service authentication info extension sets three fields at once: the auth
                    // info, the identity and the service name.
                    svceAuthInfo = ((AttribCertSvceAuthInfoExtension) (x509CertificateExtension)).getAuthInfo();
                    svceIdent = ((AttribCertSvceAuthInfoExtension) (x509CertificateExtension)).getIdent();
                    svceService = ((AttribCertSvceAuthInfoExtension) (x509CertificateExtension)).getService();
                }
                if (x509CertificateExtension instanceof AttribCertAccessIdentExtension) {
                    // The access identity extension fills both the identity and the service
                    // fields.
                    accessIdent = ((AttribCertAccessIdentExtension) (x509CertificateExtension)).getIdent();
                    accessService = ((AttribCertAccessIdentExtension) (x509CertificateExtension)).getService();
                }
                if (x509CertificateExtension instanceof AttribCertGroupExtension) {
                    groupIetfAttribSyntax = ((AttribCertGroupExtension) (x509CertificateExtension)).getIetfAttribSyntax();
                }
                if (x509CertificateExtension instanceof AttribCertRoleExtension) {
                    roleAuthority = ((AttribCertRoleExtension) (x509CertificateExtension)).getRoleAuthority();
                    // The role extension fills both the authority and the name fields.
                    roleName = ((AttribCertRoleExtension) (x509CertificateExtension)).getRoleName();
                }
            }
        }
    }

    /**
     * *
     *
     * @param encoded
     * @return
     * @throws AttributeCertificateException
     */
    public CSASN1AttributeCertificateInfo decodeFromASN1TBS(Buffer encoded)
            throws AttributeCertificateException {
        try {
            // Parses a DER TBS on its own, without the outer signature wrapper, and returns the
            // tree without touching the model or any field.
            CSASN1AttributeCertificateInfo asn1AttributeCertificateInfo = new CSASN1AttributeCertificateInfo();
            CSDER der = new CSDER(asn1AttributeCertificateInfo);
            if (!der.decode(encoded, encoded.size())) {
                throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION,
                        (this.getClass().getCanonicalName()),
                        "Can not decode AttributeCertificateInfo");
            }
            return asn1AttributeCertificateInfo;
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(AttributeCertificateCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(ex);
        }
    }

    /**
     *
     * @param attributeCertificateInfoEncoded
     * @param signature
     * @return
     * @throws AttributeCertificateException
     */
    public byte[] encode(byte[] attributeCertificateInfoEncoded, byte[] signature)
            throws AttributeCertificateException {
        // Attaches a signature made outside this object. The TBS bytes are parsed back into a tree
        // and wrapped with the signature, the outer algorithm from signatureAlgorithm, and NULL
        // parameters. The model and its stored TBS bytes are not updated from these arguments.
        CSASN1AttributeCertificateInfo asn1AttributeCertificateInfo =
                decodeFromASN1TBS(new Buffer(attributeCertificateInfoEncoded));
        return encode(asn1AttributeCertificateInfo, signature);
    }

    /**
     *
     * @return
     * @throws MalformedURLException
     */
    @Override
    public List<URL> getCRLDistributionPointsURL() throws MalformedURLException {
        // An empty list, not null, is returned when no CRL distribution point extension was
        // decoded; a certificate that was only built never has one. Each general name's URI goes
        // to new URL, a name without one is skipped, and one malformed URI throws
        // MalformedURLException for the whole call.
        List<URL> listOfCRLDistPoints = new ArrayList<>();
        List<X509CertificateExtensionCRLDistPoint> listOfCRLDistPointExts = getListOfCRLDistPoint();
        if (listOfCRLDistPointExts != null) {
            for (X509CertificateExtensionCRLDistPoint x509CertificateExtensionCRLDistPoint : listOfCRLDistPointExts) {
                X509CertificateExtensionCRLDistPointName crlDistPointName = x509CertificateExtensionCRLDistPoint.getCrlDistPointName();
                List<X509CertificateExtensionGeneralName> genNames = crlDistPointName.getGenNames();
                for (X509CertificateExtensionGeneralName x509CertificateExtensionGeneralName : genNames) {
                    if (x509CertificateExtensionGeneralName.getUniformResourceIdentifier().length() == 0) {
                        continue;
                    }
                    URL url = new URL(x509CertificateExtensionGeneralName.getUniformResourceIdentifier());
                    listOfCRLDistPoints.add(url);
                }
            }
        }
        return listOfCRLDistPoints;
    }

    /**
     * Get the Attribute Certificate binary data in DER format
     *
     * @return
     */
    @Override
    public byte[] getEncoded() {
        // Returns the stored array itself, so changes the caller makes to it alter what a later
        // decode() reads.
        return encoded;
    }

    /**
     * Set the Attribute Certificate binary data in DER format
     *
     * @param encoded the Attribute Certificate binary data to set
     */
    @Override
    public void setEncoded(byte[] encoded) {
        // Stores the array without parsing; call decode() afterwards to refresh the model,
        // signature and extension fields from it.
        this.encoded = encoded;
    }

    /**
     *
     * @return
     */
    @Override
    public IAttributeCertificateInfo getAttributeCertificeInfo() {
        // Returns the live model that encodeToASN1TBS reads, so edits made through it appear in
        // the next encoding.
        return attributeCertificeInfo;
    }

    /**
     *
     * @param in
     */
    @Override
    public void setAttributeCertificateInfo(IAttributeCertificateInfo in) {
        // The new model is used by the next encoding and by verify, which reads its getEncoded();
        // the signature and encoded fields are left as they were.
        this.attributeCertificeInfo = in;
    }

    /**
     * Get the Object identifier of the public key signature algorithm used in signing the certificate.
     *
     * @return
     */
    @Override
    public AlgorithmIdentifier getSignatureAlgorithm() {
        // The outer algorithm is read from the certificate's signatureAlgorithm element on decode
        // and written by encode; the TBS copy lives on the model's getSignature.
        return signatureAlgorithm;
    }

    /**
     * Set the Object Identifier to the public key signature certificate
     *
     * @param signatureAlgorithm the Object Identifier to the public key signature certificate
     */
    @Override
    public void setSignatureAlgorithm(AlgorithmIdentifier signatureAlgorithm) {
        // Must be set before encodeAndSign or encode(byte[], byte[]), because encode derives the
        // outer algorithm identifier from its getOID value.
        this.signatureAlgorithm = signatureAlgorithm;
    }

    /**
     * Get the encoded binary data of the signature
     *
     * @return
     */
    @Override
    public byte[] getSignature() {
        // The raw signature bytes, without the leading zero octet that encode adds to the bit
        // string; null until a certificate has been decoded or signed.
        return signature;
    }

    /**
     * Identity of the target service.
     *
     * @return
     */
    public X500Principal getAccessIdent() {
        // Both access-identity getters come from one decoded extension and return null when no
        // certificate carrying it has been decoded into this object.
        return accessIdent;
    }

    /**
     * Service name.
     *
     * @return
     */
    public X500Principal getAccessService() {
        return accessService;
    }

    /**
     * audit identity
     *
     * @return
     */
    public Buffer getAuditIdentity() {
        // The raw audit value from a decoded audit identity extension.
        return auditIdentity;
    }

    /**
     * Authority Key Identifier
     *
     * @return
     */
    public byte[] getAuthorityKeyIdentifier() {
        // The key identifier from a decoded authority key identifier extension; like the other
        // extension getters, it is null until such an extension is decoded.
        return authorityKeyIdentifier;
    }

    /**
     * IetfAttribSyntax of the group.
     *
     * @return
     */
    public AttribCertIetfAttribSyntaxExtension getGroupIetfAttribSyntax() {
        return groupIetfAttribSyntax;
    }

    /**
     *
     * @return
     */
    public List<X509CertificateExtensionAccessDescription> getListOfAuthorityInfoAccess() {
        return listOfAuthorityInfoAccess;
    }

    /**
     *
     * @return
     */
    public List<X509CertificateExtensionCRLDistPoint> getListOfCRLDistPoint() {
        // getCRLDistributionPointsURL reads this list and treats null as no distribution points.
        return listOfCRLDistPoint;
    }

    /**
     *
     * @return
     */
    public List<X509CertificateExtensionGeneralName> getListOfGeneralNames() {
        return listOfGeneralNames;
    }

    /**
     *
     * @return
     */
    public List<X509CertificateExtensionAccessDescription> getListOfSubjectInfoAccess() {
        return listOfSubjectInfoAccess;
    }

    /**
     *
     * @return
     */
    public List<AttribCertTargetExtension> getListOfTargets() {
        return listOfTargets;
    }

    /**
     * no revocation information available
     *
     * @return
     */
    public boolean isNoRevAvailAvailable() {
        // Returns false both when the extension was absent and when it reported not available, so
        // the two cases cannot be told apart here.
        return noRevAvailAvailable;
    }

    /**
     *
     * @return
     */
    public X500Principal getRoleAuthority() {
        return roleAuthority;
    }

    /**
     *
     * @return
     */
    public X500Principal getRoleName() {
        return roleName;
    }

    /**
     * Subject Key Identifier
     *
     * @return
     */
    public byte[] getSubjectKeyIdentifier() {
        return subjectKeyIdentifier;
    }

    /**
     * optional binary information
     *
     * @return
     */
    public Buffer getSvceAuthInfo() {
        // The three svce getters share one decoded service authentication info extension.
        return svceAuthInfo;
    }

    /**
     * identity of the target service.
     *
     * @return
     */
    public X500Principal getSvceIdent() {
        return svceIdent;
    }

    /**
     * service name
     *
     * @return
     */
    public X500Principal getSvceService() {
        return svceService;
    }

    /**
     * Returns the TBS algorithm held on the model, which setContents fills from
     * convertToJavaSignatureAlgorithm, rather than the outer signatureAlgorithm field.
     */
    @Override
    public String getSignatureAlg() {
        if (attributeCertificeInfo != null) {
            return attributeCertificeInfo.getSignature().getOID();
        } else {
            return null;
        }
    }

    /**
     * Returns the holder's entity name only. A holder identified only by baseCertificateID gets no
     * entity name from setContents; its issuer and serial come from the two getters below.
     */
    @Override
    public X500Principal getHolderName() {
        if ((attributeCertificeInfo != null) && (attributeCertificeInfo.getAttributeCertificateHolder() != null)) {
            return attributeCertificeInfo.getAttributeCertificateHolder().getEntityName();
        } else {
            return null;
        }
    }

    @Override
    public X500Principal getHolderBaseCertificateIdIssuer() {
        if ((attributeCertificeInfo != null) && (attributeCertificeInfo.getAttributeCertificateHolder() != null)
                && (attributeCertificeInfo.getAttributeCertificateHolder().getIssuerSerial() != null)) {
            return attributeCertificeInfo.getAttributeCertificateHolder().getIssuerSerial().getIssuer();
        } else {
            return null;
        }
    }

    /**
     * Builds a new BigInteger from the stored serial bytes on each call; the bytes are read as a
     * signed big-endian value.
     */
    @Override
    public BigInteger getHolderBaseCertificateIdSerialNumber() {
        if ((attributeCertificeInfo != null) && (attributeCertificeInfo.getAttributeCertificateHolder() != null)
                && (attributeCertificeInfo.getAttributeCertificateHolder().getIssuerSerial() != null)
                && (attributeCertificeInfo.getAttributeCertificateHolder().getIssuerSerial().getCertificateSerialNumber() != null)) {
            return new BigInteger(attributeCertificeInfo.getAttributeCertificateHolder().getIssuerSerial().getCertificateSerialNumber().getBytes());
        } else {
            return null;
        }
    }

    /**
     * These are the issuer counterparts of the holder getters: the entity name comes from v2Form's
     * issuerName, and the DN and serial come from its baseCertificateID.
     */
    @Override
    public X500Principal getV2FormIssuerName() {
        if ((attributeCertificeInfo != null) && (attributeCertificeInfo.getAttributeCertificateIssuer() != null)) {
            return attributeCertificeInfo.getAttributeCertificateIssuer().getEntityName();
        } else {
            return null;
        }
    }

    @Override
    public X500Principal getV2FormBaseCertificateIdIssuer() {
        if ((attributeCertificeInfo != null) && (attributeCertificeInfo.getAttributeCertificateIssuer() != null)
                && (attributeCertificeInfo.getAttributeCertificateIssuer().getIssuerSerial() != null)) {
            return attributeCertificeInfo.getAttributeCertificateIssuer().getIssuerSerial().getIssuer();
        } else {
            return null;
        }
    }

    @Override
    public BigInteger getV2FormBaseCertificateIdSerialNumber() {
        if ((attributeCertificeInfo != null) && (attributeCertificeInfo.getAttributeCertificateIssuer() != null)
                && (attributeCertificeInfo.getAttributeCertificateIssuer().getIssuerSerial() != null)
                && (attributeCertificeInfo.getAttributeCertificateIssuer().getIssuerSerial().getCertificateSerialNumber() != null)) {
            return new BigInteger(attributeCertificeInfo.getAttributeCertificateIssuer().getIssuerSerial().getCertificateSerialNumber().getBytes());
        } else {
            return null;
        }
    }

    /**
     * The validity getters return null rather than throw when the model, the period or the
     * requested bound is missing.
     */
    @Override
    public Date getNotBefore() {
        if ((attributeCertificeInfo != null) && (attributeCertificeInfo.getAttCertValidityPeriod() != null)
                && (attributeCertificeInfo.getAttCertValidityPeriod().getNotBefore() != null)) {
            return attributeCertificeInfo.getAttCertValidityPeriod().getNotBefore().getTimestamp();
        } else {
            return null;
        }
    }

    @Override
    public Date getNotAfter() {
        if ((attributeCertificeInfo != null) && (attributeCertificeInfo.getAttCertValidityPeriod() != null)
                && (attributeCertificeInfo.getAttCertValidityPeriod().getNotAfter() != null)) {
            return attributeCertificeInfo.getAttCertValidityPeriod().getNotAfter().getTimestamp();
        } else {
            return null;
        }
    }

    /**
     * Checks validity against the timestamp of a DateTime built with no argument.
     */
    @Override
    public boolean isValid() {
        DateTime dtUTC = new DateTime();
        return isValid(dtUTC.getTimestamp());
    }

    /**
     * Both bounds are inclusive, because after and before are false for equal instants. With
     * notBefore at t=100 s and notAfter at t=200 s, dates at 100 s and at 200 s are valid and 99 s
     * or 201 s are not. A missing model or validity period gives false.
     */
    @Override
    public boolean isValid(Date date) {
        DateTime dtUTC = new DateTime(date);
        if ((getAttributeCertificeInfo() != null) && (getAttributeCertificeInfo().getAttCertValidityPeriod() != null)) {
            DateTime notBefore = getAttributeCertificeInfo().getAttCertValidityPeriod().getNotBefore();
            if (notBefore.getTimestamp().after(dtUTC.getTimestamp())) {
                return false;
            }
            DateTime notAfter = getAttributeCertificeInfo().getAttCertValidityPeriod().getNotAfter();
            if (notAfter.getTimestamp().before(dtUTC.getTimestamp())) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the certificate's serial bytes as a signed big-endian number and returns null only
     * when the bytes themselves are null.
     */
    @Override
    public BigInteger getSerialNumber() {
        if (attributeCertificeInfo.getCertificateSerialNumber().getBytes() != null) {
            return new BigInteger(attributeCertificeInfo.getCertificateSerialNumber().getBytes());
        } else {
            return null;
        }
    }

    /**
     * Get the ASN interface instance of the X.509v2 Attribute Certificate
     *
     * @return the ASN1 Object of the X.509v2 certificate
     */
    @Override
    public X509AttribCertInfo getX509AttribCertInfo() {
        // Returns the same model object as getAttributeCertificeInfo, typed as X509AttribCertInfo,
        // so changes made through it affect the next encoding.
        return attributeCertificeInfo;
    }
}
