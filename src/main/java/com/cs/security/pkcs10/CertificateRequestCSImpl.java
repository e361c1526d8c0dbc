/*
 * Parses and builds PKCS#10 certificate signing requests, keeping the parsed state in the fields
 * inherited from CertificateRequestImpl: certificationRequestInfo, signatureAlgorithm, signature
 * and encoded. The stream and byte-array constructors DER-decode a request through the CS ASN.1
 * classes and hand it to setContents, which fills those fields and the subject DN handler.
 * Encoding runs the other way. encodeToASN1TBS rebuilds the CertificationRequestInfo from the
 * fields with an RSA key, encodeToBeSign DER-encodes it, and encodeAndSign signs those bytes. The
 * private encode then wraps info, signature algorithm and signature into the full request and
 * stores it in encoded. verify checks the stored signature, and decode re-parses a DER buffer into
 * the same fields.
 */
package com.cs.security.pkcs10;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Null;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRules;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.CSERType;
import com.cs.asn1.pkcs1.CSASN1RSAPublicKey;
import com.cs.asn1.pkcs10.CSASN1Attributes;
import com.cs.asn1.pkcs10.CSASN1CertificationRequest;
import com.cs.asn1.pkcs10.CSASN1CertificationRequestInfo;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.asn1.pkix.CSASN1Attribute;
import com.cs.asn1.pkix.CSASN1AttributeType;
import com.cs.asn1.pkix.CSASN1AttributeValue;
import com.cs.asn1.pkix.CSASN1AttributeValues;
import com.cs.asn1.pkix.CSASN1DistinguishedName;
import com.cs.asn1.pkix.CSASN1Name;
import com.cs.asn1.pkix.CSASN1RDNSequence;
import com.cs.asn1.pkix.CSASN1SubjectPublicKeyInfo;
import com.cs.pki.datatypes.CSPKIX509PrincipalName;
import com.cs.security.entity.AlgorithmIdentifierImpl;
import com.cs.security.entity.AttributeImpl;
import com.cs.security.entity.AttributeValueImpl;
import com.cs.security.entity.CertificateRequestImpl;
import com.cs.security.entity.CertificationRequestInfoImpl;
import com.cs.security.entity.SubjectPublicKeyInfoImpl;
import com.cs.security.factory.CertificateRequestFactoryException;
import com.cs.security.factory.PublicKeyFactory;
import com.cs.security.factory.PublicKeyFactoryException;
import com.cs.security.interfaces.AlgorithmIdentifier;
import com.cs.security.interfaces.Attribute;
import com.cs.security.interfaces.AttributeValue;
import com.cs.security.interfaces.CertificateRequest;
import com.cs.security.interfaces.SubjectPublicKeyInfo;
import com.cs.security.util.AlgorithmUtil;
import com.cs.security.util.SecurityUtilException;
import com.cs.security.x509.X500DNHandler;
import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMException;
import com.cs.util.io.Buffer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import sun.security.rsa.RSAPublicKeyImpl;

/**
 * Request type that adds an X500DNHandler view of the subject to the base entity and converts
 * between the entity fields and CS ASN.1 structures.
 */
public class CertificateRequestCSImpl extends CertificateRequestImpl {

    /**  This exception is used when the error is a BER decoding exception. */
    public static final long BER_DECODING_EXCEPTION=1L;
    /**  This exception is used when the error is a general BER decoding exception. */
    public static final long BER_GENERIC_DECODING_EXCEPTION=2L;
    /**  This exception is used when the component is not able to generate a DER encoding of the component. */
    public static final long CAN_NOT_ENCODE_EXCEPTION=3L;
    /**  This exception is used when the component is not able to decode a DER encoding of the component. */
    public static final long CAN_NOT_DECODE_EXCEPTION=4L;

    /**
     * Subject DN handler, replaced by setContents with one built from the RFC 2253 subject string;
     * decode builds its own handler and leaves this field as it was.
     */
    protected X500DNHandler dn=new X500DNHandler();
    /**
     * Default constructor.
     *
     */
    public CertificateRequestCSImpl() {
    }
    /**
     * Copy constructor from CertificateRequestImpl.
     *
     * @param copy
     */
    public CertificateRequestCSImpl(CertificateRequestImpl copy) {
        // The base copy runs first; dn is taken over only when the source is also this type,
        // otherwise it stays the fresh empty handler from the field initializer.
        super(copy);
        // The handler reference is shared with the source, not duplicated, so changes through
        // either request's getSubjectDN are seen by both.
        if (copy instanceof CertificateRequestCSImpl){
            dn=((CertificateRequestCSImpl)copy).getSubjectDN();
        }
    }
    /**
     * Copy constructor from CertificateRequest.
     *
     * @param copy
     */
    public CertificateRequestCSImpl(CertificateRequest copy) {
        // Same as the CertificateRequestImpl copy constructor: base state first, then the shared
        // dn reference only for a source of this type.
        super(copy);
        if (copy instanceof CertificateRequestCSImpl){
            dn=((CertificateRequestCSImpl)copy).getSubjectDN();
        }
    }

    /**
     * Returns the live handler object rather than a copy, so callers can change this request's DN
     * view through it.
     */
    public X500DNHandler getSubjectDN() {
        return dn;
    }

    /**
     * Creates a new instance of CertificateRequestCSImpl.
     *
     * @param encoded the encoded Certificate Request (DER or PEM/Base64)
     * @throws IOException
     * @throws CertificateRequestFactoryException
     * @throws SecurityUtilException
     * @throws InvalidKeyException
     * @throws PublicKeyFactoryException
     */
    public CertificateRequestCSImpl(InputStream encoded) throws IOException,
            CertificateRequestFactoryException, SecurityUtilException, InvalidKeyException,
            PublicKeyFactoryException {

        // Reads the whole stream, unwraps PEM or Base64 text when detected, then DER-decodes;
        // encoded ends up holding the binary DER form.
        CSASN1CertificationRequest asn1CertificateRequest = new CSASN1CertificationRequest();

        try {
            // The stream is drained in 4096-byte chunks until read returns -1, so input of any
            // length is collected before decoding starts.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = encoded.read(chunk)) != -1; ) {
                bytes.write(chunk, 0, n);
            }
            this.encoded = bytes.toByteArray();
            // The caller's stream is closed here only after a full read; an IOException thrown by
            // read propagates before this line and leaves the stream open.
            encoded.close();

            Buffer buffer = null;

            // The text test uses the platform default charset; for binary DER input the test is
            // expected to fail and the raw bytes are used.
            if (PEM.looksLikePemOrBase64(new String(this.encoded))) {
                PEM pem = new PEM();
                try {
                    // On successful PEM decoding the stored bytes are replaced by the decoded
                    // binary, so encoded never keeps the Base64 text.
                    buffer = pem.decodeToBin(new String(this.encoded));
                    this.encoded = buffer.get();
                } catch (PEMException e) {
                    // If the text looked like PEM but would not decode, the original bytes are
                    // tried as DER instead of failing here.
                    buffer = new Buffer(this.encoded);
                }
            } else {
                buffer = new Buffer(this.encoded);
            }

            asn1CertificateRequest.setContents(buffer);

            // A false result from DER decoding is reported as BER_DECODING_EXCEPTION, as opposed
            // to a thrown CSASN1Exception, which becomes BER_GENERIC_DECODING_EXCEPTION.
            if (!asn1CertificateRequest.decode(CSERType.CSER_DER)) {
                throw new CertificateRequestFactoryException(
                		BER_DECODING_EXCEPTION, getClass().getCanonicalName(),
                        "Can not decode the Certificate Request.");
            }
            // A decode that succeeds but yields an empty value is rejected with the same code, so
            // an empty or header-only input does not reach setContents.
            if (asn1CertificateRequest.getValue().size()==0){
            	throw new CertificateRequestFactoryException(
                		BER_DECODING_EXCEPTION, getClass().getCanonicalName(),
                        "Can not decode the Certificate Request.");
            }

            // setContents can also throw SecurityUtilException, InvalidKeyException and
            // PublicKeyFactoryException; these are not caught here and reach the caller unchanged.
            setContents(asn1CertificateRequest);

        } catch (CSASN1Exception ex) {
            throw new CertificateRequestFactoryException(
            		BER_GENERIC_DECODING_EXCEPTION, getClass().getCanonicalName(),
                    "Can not decode the Certificate Request. Unknown error.",
                    ex);
        }
    }

    /**
     * Same as the stream constructor but without PEM detection, so the array must already be DER.
     */
    public CertificateRequestCSImpl(byte[] encoded) throws CertificateRequestFactoryException,
            SecurityUtilException, InvalidKeyException, PublicKeyFactoryException {

        CSASN1CertificationRequest asn1CertificateRequest = new CSASN1CertificationRequest();

        try {
            // Only CSASN1Exception is turned into BER_GENERIC_DECODING_EXCEPTION; the other
            // checked exceptions from setContents pass through.
            asn1CertificateRequest.setContents(new Buffer(encoded));

            if (!asn1CertificateRequest.decode(CSERType.CSER_DER)) {
                throw new CertificateRequestFactoryException(
                		BER_DECODING_EXCEPTION, getClass().getCanonicalName(),
                        "Can not decode the Certificate Request.");
            }
            if (asn1CertificateRequest.getValue().size()==0){
            	throw new CertificateRequestFactoryException(
                		BER_DECODING_EXCEPTION, getClass().getCanonicalName(),
                        "Can not decode the Certificate Request.");
            }

            setContents(asn1CertificateRequest);
            // encoded is set only after a successful parse and holds the caller's array itself, so
            // later changes to that array show through here.
            this.encoded = encoded;

        } catch (CSASN1Exception ex) {
            throw new CertificateRequestFactoryException(
            		BER_GENERIC_DECODING_EXCEPTION, getClass().getCanonicalName(),
                    "Can not decode the Certificate Request. Unknown error.",
                    ex);
        }
    }

    /**
     * Sets the contents.
     *
     * @param asn1CertificateRequest the ASN1 certificate request
     * @throws SecurityUtilException
     * @throws InvalidKeyException
     * @throws PublicKeyFactoryException
     */
    private void setContents(
            CSASN1CertificationRequest asn1CertificateRequest)
            throws SecurityUtilException, InvalidKeyException,
            PublicKeyFactoryException,
            CertificateRequestFactoryException {

        // Copies every part of a decoded request into the entity fields: info bytes, version,
        // subject, public key, attributes, signature algorithm and signature bits.
        try {
            CSASN1CertificationRequestInfo asn1CertificationRequest
                    = asn1CertificateRequest.certificationrequestinfo.getASN1Type();

            // The info entity is built from the DER bytes of the CertificationRequestInfo.
            certificationRequestInfo
                    = new CertificationRequestInfoImpl(asn1CertificationRequest.getContents().get());
            certificationRequestInfo.setVersion(asn1CertificationRequest.version.getASN1Type().getValueAsLong());
            CSPKIX509PrincipalName x509PrincipalName = new CSPKIX509PrincipalName();
            
            CSASN1Name asn1Name = asn1CertificationRequest.subject.getASN1Type();
            
            CSASN1RDNSequence asn1RDNSeq = asn1Name.rdnsequence.getASN1Type();
            
            CSASN1DistinguishedName asn1DN=new CSASN1DistinguishedName();
            
            // The RDN sequence is copied into a DistinguishedName because parseDN is called with
            // that type here.
            asn1DN.copy(asn1RDNSeq);
            x509PrincipalName.parseDN(asn1DN);
            // One RFC 2253 string feeds both the X500Principal in the info and the dn handler, so
            // the two describe the same subject.
            certificationRequestInfo.setSubject(
                    new X500Principal(x509PrincipalName.getDN("RFC2253")));
            dn=new X500DNHandler(x509PrincipalName.getDN("RFC2253"));
            CSASN1SubjectPublicKeyInfo asn1SubjectPublicKeyInfo
                    = asn1CertificationRequest.subjectpkinfo.getASN1Type();

            CSASN1AlgorithmIdentifier asn1AlgorithmIdentifier = asn1SubjectPublicKeyInfo.algorithm.getASN1Type();
            CSASN1BitString asn1PublicKey = asn1SubjectPublicKeyInfo.subjectpublickey.getASN1Type();
            asn1PublicKey.decBS();
            asn1PublicKey.getValueBS();
            
            CSASN1ObjectIdentifier asn1ObjectIdentifier = asn1AlgorithmIdentifier.algorithm.getASN1Type();
            String algOid=asn1ObjectIdentifier.getValueAsString();
            Buffer params = asn1AlgorithmIdentifier.parameters.getASN1Type().getValue();

            // The key algorithm OID is turned into a Java algorithm name. That name, not the
            // dotted OID, is what setOID stores and what PublicKeyFactory receives.
            String algAsymKeyOidInJava
                    = AlgorithmUtil.convertToJavaAsymKeyAlgorithm(algOid);
            // The identifier entity keeps the DER bytes of the AlgorithmIdentifier, while its OID
            // and parameter slots are overwritten with the Java name and the raw parameter value.
            AlgorithmIdentifier subjectPublicKeyAlgIdentifier = new AlgorithmIdentifierImpl(
                    asn1AlgorithmIdentifier.getContents().get());
            subjectPublicKeyAlgIdentifier.setOID(algAsymKeyOidInJava);
            subjectPublicKeyAlgIdentifier.setParams(params.get());
            
            SubjectPublicKeyInfo subjectPublicKeyInfo
                    = new SubjectPublicKeyInfoImpl(asn1SubjectPublicKeyInfo.getContents().get());

            subjectPublicKeyInfo.setAlgorithmIdentifier(subjectPublicKeyAlgIdentifier);

            // The factory receives the Java algorithm name and the DER of the whole
            // SubjectPublicKeyInfo, not just the bit string.
            PublicKey publicKey = PublicKeyFactory.createInstance(
                    algAsymKeyOidInJava,
                    asn1SubjectPublicKeyInfo.getContents().get());
            subjectPublicKeyInfo.setSubjectPublicKey(publicKey);

            CSASN1Attributes asn1Attributes = asn1CertificationRequest.attributes.getASN1Type().getASN1Type();

            // The array has exactly one slot per decoded attribute; a request without attributes
            // gives an empty array rather than null.
            Attribute[] attributes = new Attribute[asn1Attributes.size()];
            for (int i = 0; i < asn1Attributes.size(); i++) {
                CSASN1Attribute asn1Attribute
                        = (CSASN1Attribute) asn1Attributes.get(i);

                CSASN1AttributeType asn1AttributeType
                        = asn1Attribute.type.getASN1Type();
                String typeOid=asn1AttributeType.getValueAsString();

                CSASN1AttributeValues asn1AttributeValues
                        = asn1Attribute.values.getASN1Type();

                // Each attribute entity keeps its own DER bytes, and the type slot gets the dotted
                // OID string.
                Attribute attribute = new AttributeImpl(asn1Attribute.getContents().get());
                attribute.setType(typeOid);

                // setValues is called only when the attribute carries at least one value; with
                // none, the entity's values stay at whatever AttributeImpl starts with.
                if (asn1AttributeValues.size()>0){
                    AttributeValue[] attributeValues = new AttributeValueImpl[asn1AttributeValues.size()];

                    for (int j=0;j<asn1AttributeValues.size();j++){
                        CSASN1AttributeValue asn1AttributeValue = (CSASN1AttributeValue) asn1AttributeValues.get(j);
                        Buffer any = asn1AttributeValue.getValue();
                        // Each value entity wraps the raw bytes of the AttributeValue as held by
                        // the ASN.1 object.
                        AttributeValue attributeValue = new AttributeValueImpl(any.get());
                        attributeValues[j] = attributeValue;
                    }
                    attribute.setValues(attributeValues);
                }
                attributes[i] = attribute;
            }
            certificationRequestInfo.setAttributes(attributes);
            certificationRequestInfo.setSubjectPublicKeyInfo(subjectPublicKeyInfo);

            // The signature algorithm uses the pkcs1 AlgorithmIdentifier class, unlike the pkix
            // one used for the subject key.
            com.cs.asn1.pkcs1.CSASN1AlgorithmIdentifier asn1SignatureAlgorithmIdentifier = 
            		asn1CertificateRequest.signaturealgorithm.getASN1Type();
            signatureAlgorithm = new AlgorithmIdentifierImpl(asn1SignatureAlgorithmIdentifier.getContents().get());
            // The signature OID is stored as the Java signature name, which verify later passes to
            // Signature.getInstance.
            String signatureAlgOid = AlgorithmUtil.convertToJavaSignatureAlgorithm(asn1SignatureAlgorithmIdentifier.algorithm.getASN1Type().getValueAsString());
            signatureAlgorithm.setOID(signatureAlgOid);
            CSASN1BitString asn1BitStringSig = asn1CertificateRequest.signature.getASN1Type();
            
            asn1BitStringSig.decBS();
            // The bit string is decoded first so that only the signature octets end up in the
            // signature field.
            signature = asn1BitStringSig.getValueBS().get();

        } catch (CSASN1Exception ex) {
            throw new CertificateRequestFactoryException(
            		BER_GENERIC_DECODING_EXCEPTION, getClass().getCanonicalName(),
                    "Can not decode the Certificate Request. Unknown error.",
                    ex);
        }
    }

    /**
     * DER-encodes a prepared CertificationRequestInfo; these are the exact bytes that get signed.
     */
    public byte[] encodeToBeSign(CSASN1CertificationRequestInfo asn1CertificationRequestInfo)
            throws CertificateRequestException {
        try {
            CSEncodeRules der = new CSDER(asn1CertificationRequestInfo);
            if (!der.encode()) {
            }
            return der.getEncoded().get();
        } catch (CSEncodeRulesException ex) {
            // An encoding failure is logged at FATAL and wrapped, so callers see only
            // CertificateRequestException.
            Logger.getLogger(CertificateRequestCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateRequestException(ex);
        }
    }

    /**
     * The Signature must already be set up with initSign; otherwise update throws
     * SignatureException, which is wrapped.
     */
    public byte[] encodeAndSign(Signature signature)
            throws CertificateRequestException  {

        try {

            // The info structure is built once and reused for both signing and the final encoding,
            // so the signed bytes are the same as the embedded info.
            CSASN1CertificationRequestInfo asn1CertificationRequestInfo = encodeToASN1TBS();

            byte[] toBeSignEncoded = encodeToBeSign(asn1CertificationRequestInfo);

            signature.update(toBeSignEncoded);
            byte[] sign = signature.sign();

            // Besides returning the request, this stores the new signature and DER encoding in the
            // signature and encoded fields.
            return encode(asn1CertificationRequestInfo, sign);
        } catch (SignatureException ex) {
            Logger.getLogger(CertificateRequestCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateRequestException(ex);
        }
    }

    @Override
    public boolean verify() throws CertificateRequestException,
            IllegalBlockSizeException,
            BadPaddingException, NoSuchPaddingException, SignatureException,
            InvalidKeyException, NoSuchAlgorithmException {
        String oidName = "SHA-1";
        // getOID holds the Java signature name set by setContents or decode, such as one from
        // AlgorithmUtil, and it must be a name known to a JCA provider.
        String alg = signatureAlgorithm.getOID();
        
        PublicKey publicKey = certificationRequestInfo.getSubjectPublicKeyInfo().getSubjectPublicKey();
        
        // Signature.getInstance throws NoSuchAlgorithmException when no installed provider
        // supports the name.
        Signature sigProv = Signature.getInstance(alg);

        sigProv.initVerify(publicKey);
        // The bytes checked are the info entity's encoded form, so the result depends on those
        // bytes matching what the signer signed.
        sigProv.update(certificationRequestInfo.getEncoded());

        // Fall back to the bridge provider when the default provider rejects the signature
        if (!sigProv.verify(signature)) {
            try {
                // A NoSuchProviderException for the named provider is wrapped; when the provider
                // exists, its verdict is returned as the final answer.
                sigProv = Signature.getInstance(alg, "CSBridgeToMSProvider");
                sigProv.initVerify(publicKey);
                sigProv.update(certificationRequestInfo.getEncoded());

                return sigProv.verify(signature);

            } catch (NoSuchProviderException ex) {
                throw new CertificateRequestException(ex);
            }
        }

        // true is returned only when the default provider accepted the signature on the first
        // attempt.
        return true;
    }

    /**
     * Rebuilds the info from the current fields. For the result to verify, the signature should
     * cover the bytes encodeToBeSign() gives for those same fields.
     */
    public byte[] encode(byte[] signature) throws CertificateRequestException {
        return encode(encodeToASN1TBS(), signature);
    }

    /**
     * Wraps the info, an algorithm identifier derived from getSignatureAlgorithm, and the
     * signature bits into a CertificationRequest. It then DER-encodes that into the encoded field.
     */
    private byte[] encode(CSASN1CertificationRequestInfo asn1CertificationRequestInfo,
            byte[] signature) throws CertificateRequestException {

        try {

            // The signature field is updated before any encoding, so it holds the new value even
            // if encoding later throws.
            this.signature = signature;
            
            CSASN1CertificationRequest asn1CertificationRequest =
                    new CSASN1CertificationRequest();
            
            asn1CertificationRequest.certificationrequestinfo.setASN1Type(asn1CertificationRequestInfo);
            
            com.cs.asn1.pkcs1.CSASN1AlgorithmIdentifier asn1AlgorithmIdentifier = 
            		new com.cs.asn1.pkcs1.CSASN1AlgorithmIdentifier();
            // The stored Java signature name is mapped back to its OID for the encoded identifier.
            asn1AlgorithmIdentifier.algorithm.getASN1Type().setValueAsString(
            		AlgorithmUtil.convertFromJavaSignatureAlgorithm(
                            getSignatureAlgorithm().getOID()));
            
            // The signature algorithm parameters are always written as an ASN.1 NULL wrapped in an
            // ANY.
            CSASN1Any asn1Any=new CSASN1Any();
            CSASN1Null asn1Null=new CSASN1Null();
            asn1Any.copy(asn1Null);
            
            asn1AlgorithmIdentifier.parameters.setASN1Type(asn1Any);
            asn1CertificationRequest.signaturealgorithm.setASN1Type(asn1AlgorithmIdentifier);
            CSASN1BitString asn1BitString = new CSASN1BitString();
            
            // the signature goes in with its zero unused-bits octet, so a first signature octet of 0 is not taken for it
            Buffer l_signatureBits = new Buffer((byte) 0);
            l_signatureBits.add(this.signature);
            asn1BitString.setValuePKCS10(l_signatureBits);
            asn1CertificationRequest.signature.setASN1Type(asn1BitString);

            // DER-encodes the whole request; the bytes replace encoded and are also returned.
            CSDER csder = new CSDER(asn1CertificationRequest);
            if (!csder.encode()) {
            }
            
            encoded = csder.getEncoded().get();
            return encoded;
        } catch (CSASN1Exception ex) {
            // Both ASN.1 and encode-rule failures carry CAN_NOT_ENCODE_EXCEPTION, so callers
            // cannot tell them apart by code.
            throw new CertificateRequestException(
            		CAN_NOT_ENCODE_EXCEPTION, getClass().getCanonicalName(),
                    "Can not encode", ex);
        } catch (CSEncodeRulesException ex) {
            throw new CertificateRequestException(
            		CAN_NOT_ENCODE_EXCEPTION, getClass().getCanonicalName(),
                    "Can not encode", ex);
        }
    }

    /**
     * Builds a fresh CertificationRequestInfo from the entity fields. Version, subject, RSA key,
     * NULL key parameters and attributes are filled in that order.
     */
    private CSASN1CertificationRequestInfo encodeToASN1TBS() throws CertificateRequestException {

        try {
            CSASN1CertificationRequestInfo asn1CertificationRequestInfo =
                    new CSASN1CertificationRequestInfo();
            
            asn1CertificationRequestInfo.version.getASN1Type().setValueAsLong(
                    certificationRequestInfo.getVersion());
            CSASN1Name asn1Subject = new CSASN1Name();

            CSPKIX509PrincipalName x509PrincipalName = new CSPKIX509PrincipalName();
            // The subject principal is rebuilt into an ASN.1 DistinguishedName by buildDN, not
            // copied from the bytes of the original request.
            x509PrincipalName.setDn(this.certificationRequestInfo.getSubject());
            
            CSASN1DistinguishedName asn1DN = x509PrincipalName.buildDN();
            asn1Subject.rdnsequence.setASN1Type(asn1DN);
            
            asn1CertificationRequestInfo.subject.setASN1Type(asn1Subject);
            // The public key is cast to java.security.interfaces.RSAPublicKey, so any non-RSA key
            // fails here with a ClassCastException.
            CSASN1RSAPublicKey asn1RSAPublicKey = new CSASN1RSAPublicKey();

            CSASN1Integer asn1Modulus = new CSASN1Integer();
            
            // BigInteger.toByteArray gives minimal big-endian two's complement: a 2048-bit modulus
            // with its top bit set becomes 257 bytes with a leading 0x00. An exponent of 65537
            // becomes the 3 bytes 01 00 01.
            asn1Modulus.setValue(new Buffer(
                    ((RSAPublicKey) this.certificationRequestInfo.getSubjectPublicKeyInfo().getSubjectPublicKey()).getModulus().toByteArray()));
            
            asn1RSAPublicKey.modulus.setASN1Type(asn1Modulus);
            
            CSASN1Integer asn1PublicExponent = new CSASN1Integer();
            
            asn1PublicExponent.setValue(new Buffer(
                    ((RSAPublicKey) this.certificationRequestInfo.getSubjectPublicKeyInfo().getSubjectPublicKey()).getPublicExponent().toByteArray()));

            asn1RSAPublicKey.publicexponent.setASN1Type(asn1PublicExponent);

            // The RSAPublicKey SEQUENCE is DER-encoded first because its encoding becomes the
            // content of the subjectPublicKey bit string.
            CSDER der = new CSDER(asn1RSAPublicKey);
            
            if (!der.encode()) {
            }

            CSASN1BitString asn1SubjectPublicKey = new CSASN1BitString();
            asn1SubjectPublicKey.setValue(der.getEncoded());

            CSASN1SubjectPublicKeyInfo asn1SubjectPublicKeyInfo =
                    new CSASN1SubjectPublicKeyInfo();
            asn1SubjectPublicKeyInfo.subjectpublickey.setASN1Type(asn1SubjectPublicKey);

            CSASN1AlgorithmIdentifier asn1AlgorithmIdentifier =
                    new CSASN1AlgorithmIdentifier();
            CSASN1ObjectIdentifier asn1ObjectIdentifier =
                    new CSASN1ObjectIdentifier();
            // The key's Java algorithm name, for example RSA from getAlgorithm, is mapped to the
            // OID placed in the key identifier.
            asn1ObjectIdentifier.setValueAsString(
            		AlgorithmUtil.convertFromJavaAsymKeyAlgorithm(
                            this.certificationRequestInfo.getSubjectPublicKeyInfo().getSubjectPublicKey().getAlgorithm()));
            asn1AlgorithmIdentifier.algorithm.setASN1Type(asn1ObjectIdentifier);
            CSASN1Any asn1Any=new CSASN1Any();
            CSASN1Null asn1Null=new CSASN1Null();
            asn1Any.copy(asn1Null);

            if (this.certificationRequestInfo.getSubjectPublicKeyInfo().getAlgorithmIdentifier().getParams() != null
                    && this.certificationRequestInfo.getSubjectPublicKeyInfo().getAlgorithmIdentifier().getParams().length > 0) {
            }
            // The key algorithm parameters are written as an ASN.1 NULL.
            asn1AlgorithmIdentifier.parameters.setASN1Type(asn1Any);
            asn1SubjectPublicKeyInfo.algorithm.setASN1Type(asn1AlgorithmIdentifier);
            asn1CertificationRequestInfo.subjectpkinfo.setASN1Type(asn1SubjectPublicKeyInfo);

            // With null attributes the attribute set of the new info is left empty, matching a
            // request with no attributes.
            if (certificationRequestInfo.getAttributes()!=null) {
                CSASN1Attributes asn1Attributes = asn1CertificationRequestInfo.attributes.getASN1Type().getASN1Type();
                
                for (int i = 0; i < certificationRequestInfo.getAttributes().length; i++) {
                    Attribute attributeType = this.certificationRequestInfo.getAttributes()[i];

                    CSASN1Attribute asn1Attribute = new CSASN1Attribute();
                    CSASN1AttributeType asn1AttributeType = asn1Attribute.type.getASN1Type();
                    CSASN1AttributeValues asn1AttributeValues = asn1Attribute.values.getASN1Type();
                    asn1AttributeType.setValueAsString(attributeType.getType());

                    // Each stored value is loaded from its raw bytes through copyFromContents and
                    // appended, keeping the order of the entity array.
                    for (int j = 0; j < attributeType.getValues().length; j++) {
                        AttributeValue attributeValue = attributeType.getValues()[j];
                        CSASN1AttributeValue asn1AttributeValue =
                                new CSASN1AttributeValue();
                        Buffer value = new Buffer(attributeValue.getValue());
                        
                        asn1AttributeValue.copyFromContents(value);
                        asn1AttributeValues.add(asn1AttributeValue);
                    }
                    asn1Attributes.add(asn1Attribute);
                }
            }
            return asn1CertificationRequestInfo;
        } catch (CSEncodeRulesException ex) {
            // Both failure types are logged at FATAL and wrapped, without a specific error code.
            Logger.getLogger(CertificateRequestCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateRequestException(ex);
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CertificateRequestCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateRequestException(ex);
        }
    }

    /**
     * Bytes a caller should sign externally before passing the signature to encode(byte[]).
     */
    public byte[] encodeToBeSign() throws CertificateRequestException {
        return encodeToBeSign(encodeToASN1TBS());
    }
        /**
         * Re-parses the bytes currently held in encoded.
         */
        public void decode() throws CertificateRequestException {
        decode(new Buffer(encoded));
    }

    /**
     * Parses a DER PKCS#10 buffer into the entity fields. Unlike setContents, it rebuilds the RSA
     * key from modulus and exponent and leaves dn unchanged.
     */
    public void decode(Buffer pkcs10Encoded) throws CertificateRequestException {
       try{
        CSASN1CertificationRequest asn1CertificationRequest=new CSASN1CertificationRequest();
       
        CSDER csder=new CSDER(asn1CertificationRequest);
        // The full buffer size is passed as the length to decode; a false result is reported as
        // CAN_NOT_DECODE_EXCEPTION.
        if(!csder.decode(pkcs10Encoded, pkcs10Encoded.size())){
            throw new CertificateRequestException(
                    CAN_NOT_DECODE_EXCEPTION,
                    getClass().getCanonicalName(), "Can not decode the PKCS10");
        }
        
        CSASN1CertificationRequestInfo asn1CertificationRequestInfo =
                asn1CertificationRequest.certificationrequestinfo.getASN1Type();

        certificationRequestInfo=new CertificationRequestInfoImpl(asn1CertificationRequestInfo.getContents().get());
        
        CSASN1Name asn1Name = asn1CertificationRequestInfo.subject.getASN1Type();
        
        CSPKIX509PrincipalName x509PrincipalName=new CSPKIX509PrincipalName();
        // Here the subject Name is parsed directly, and the principal comes from a temporary
        // X500DNHandler built from the RFC 2253 string.
        x509PrincipalName.parseDN(asn1Name);
        
        X500DNHandler subjectDN = new X500DNHandler(x509PrincipalName.getDN("RFC2253"));
        certificationRequestInfo.setSubject(subjectDN.getX500Principal());
        
        // Version
        
        long version = asn1CertificationRequestInfo.version.getASN1Type().getValueAsLong();
        certificationRequestInfo.setVersion(version);
        
        // Subject public key info
        CSASN1SubjectPublicKeyInfo asn1SubjectPublicKeyInfo =
                asn1CertificationRequestInfo.subjectpkinfo.getASN1Type();

        CSASN1AlgorithmIdentifier asn1AlgorithmIdentifier =
        		asn1SubjectPublicKeyInfo.algorithm.getASN1Type();

        CSASN1Any asn1Any = asn1AlgorithmIdentifier.parameters.getASN1Type();
        Buffer parameters = asn1Any.getContents();
        // The key identifier is built from the Java algorithm name, and parameters are attached
        // only when the ANY has contents.
        AlgorithmIdentifierImpl algorithmIdentifierForSubjectPublicKey =
                new AlgorithmIdentifierImpl(
                AlgorithmUtil.convertToJavaAsymKeyAlgorithm(
                        asn1AlgorithmIdentifier.algorithm.getASN1Type().getValueAsString()));

        if (parameters != null) {
            algorithmIdentifierForSubjectPublicKey.setParams(parameters.get());
        }

        CSASN1BitString asn1SubjectPublicKey = asn1SubjectPublicKeyInfo.subjectpublickey.getASN1Type();
        
        asn1SubjectPublicKey.decBS();
        asn1SubjectPublicKey.getValue();
        
        CSASN1RSAPublicKey asn1RSAPublicKey=new CSASN1RSAPublicKey();
        CSDER csderForPublicKey=new CSDER(asn1RSAPublicKey);
        // The key bits are parsed as an RSAPublicKey SEQUENCE; a failed DER decode raises
        // CAN_NOT_DECODE_EXCEPTION.
        if(!csderForPublicKey.decode(asn1SubjectPublicKey.getValueBS(), asn1SubjectPublicKey.getValueBS().size())){
            throw new CertificateRequestException(
                    CAN_NOT_DECODE_EXCEPTION,
                    getClass().getCanonicalName(),
                    "Can not decode the PKCS10");
        }
        CSASN1Integer asn1Modulus = asn1RSAPublicKey.modulus.getASN1Type();
        // new BigInteger(byte[]) reads big-endian two's complement, so a first byte of 0x80 or
        // more yields a negative number unless a leading zero byte precedes it.
        BigInteger modulus = new BigInteger(asn1Modulus.getValue().get());
        CSASN1Integer asn1PublicExponent = asn1RSAPublicKey.publicexponent.getASN1Type();
        BigInteger publicExponent = new BigInteger(asn1PublicExponent.getValue().get());
        PublicKey publicKey = null;
        try {
            // An InvalidKeyException for the modulus and exponent pair is wrapped in
            // CertificateRequestException.
            publicKey = RSAPublicKeyImpl.newKey(sun.security.rsa.RSAUtil.KeyType.RSA, null, modulus, publicExponent);
        } catch (InvalidKeyException ex) {
            throw new CertificateRequestException(ex);
        }
        // The SubjectPublicKeyInfo entity keeps its DER bytes; the key and identifier built above
        // are then attached to it.
        certificationRequestInfo.setSubjectPublicKeyInfo(
        		new SubjectPublicKeyInfoImpl(asn1SubjectPublicKeyInfo.getContents().get()));
        certificationRequestInfo.getSubjectPublicKeyInfo().setSubjectPublicKey(publicKey);
        

         certificationRequestInfo.getSubjectPublicKeyInfo().setAlgorithmIdentifier(
                algorithmIdentifierForSubjectPublicKey);

        // Signature algorithm

        com.cs.asn1.pkcs1.CSASN1AlgorithmIdentifier asn1AlgorithmIdentifier1 = asn1CertificationRequest.signaturealgorithm.getASN1Type();
        asn1AlgorithmIdentifier1.algorithm.getASN1Type().decToObjId();

        CSASN1Any asn1Any1 = asn1AlgorithmIdentifier1.parameters.getASN1Type();
        Buffer parameters1 = asn1Any1.getContents();

       // The signature algorithm is stored by its Java name, the form verify passes to
       // Signature.getInstance, with parameters attached when present.
       signatureAlgorithm = new AlgorithmIdentifierImpl(
                AlgorithmUtil.convertToJavaSignatureAlgorithm(
                        asn1AlgorithmIdentifier1.algorithm.getASN1Type().getValueAsString()));
        if (parameters1 != null) {
            signatureAlgorithm.setParams(parameters1.get());
        }

        CSASN1BitString asn1Signature =  asn1CertificationRequest.signature.getASN1Type();
 
        asn1Signature.decBS();

        // Only the decoded signature octets are kept, which is the form verify passes to
        // Signature.verify.
        signature = asn1Signature.getValueBS().get();

       }catch(SecurityUtilException ex){ 
                // This failure is logged through java.util.logging at SEVERE, unlike the log4j
                // logging used elsewhere in the class, before being wrapped.
                java.util.logging.Logger.getLogger(CertificateRequestCSImpl.class.getName()).log(java.util.logging.Level.SEVERE,null,ex);
                throw new CertificateRequestException(ex);}
       catch (CSASN1Exception ex) {
            // Failures while decoding are reported here with CAN_NOT_ENCODE_EXCEPTION and the
            // message Can not encode.
            throw new CertificateRequestException(
            		CAN_NOT_ENCODE_EXCEPTION, getClass().getCanonicalName(),
                    "Can not encode", ex);
        } catch (CSEncodeRulesException ex) {
            throw new CertificateRequestException(
            		CAN_NOT_ENCODE_EXCEPTION, getClass().getCanonicalName(),
                    "Can not encode", ex);
        }
    }
}
