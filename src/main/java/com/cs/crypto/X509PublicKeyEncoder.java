package com.cs.crypto;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Null;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkcs1.CSASN1RSAPublicKey;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.asn1.pkix.CSASN1SubjectPublicKeyInfo;
import com.cs.security.jce.util.AlgorithmUtil;
import com.cs.util.io.Buffer;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Converts RSA public keys between DER bytes and RSAPublicKeyCSImpl. It handles both the bare
 * PKCS#1 RSAPublicKey and the form wrapped in an X.509 SubjectPublicKeyInfo.
 */
public class X509PublicKeyEncoder 
{
	
    /**
     * Encode RSA public key using the ASN.1/DER encoding to SubjectPublicKeyInfo as 
     * specified in the X.509 standard and public key in the RSAPublicKey as specified 
     * in PKCS#1.
     * 
     * SubjectPublicKeyInfo ::= SEQUENCE {
     *  algorithm	AlgorithmIdentifier,
     *  subjectPublicKey	BIT STRING }
     * 
     * RSAPublicKey ::= SEQUENCE {
     *  modulus	INTEGER,  -- n
     *  publicExponent	INTEGER   -- e
     * }
     * 
     * @param publicKey the key to be encoded
     * @return the DER-encoded SubjectPublicKeyInfo
     * @throws Exception
     */
    public static byte[] encodeToSubjectPublicKeyInfo(PublicKey publicKey)
            throws Exception 
    {
        byte[] encoded = null;

        try {

            // Create the CSASN1SubjectPublicKeyInfo structure.
            CSASN1BitString asn1SubjectPublicKey = new CSASN1BitString();
            // The BIT STRING carries the complete DER RSAPublicKey, so the inner structure has to
            // be encoded first. The RSAPublicKey cast inside throws ClassCastException for other
            // key types, and that exception is not caught here.
            asn1SubjectPublicKey.setValue(new Buffer(
                    encodeToRSAPublicKey(
                    publicKey)));

            CSASN1SubjectPublicKeyInfo asn1SubjectPublicKeyInfo =
                    new CSASN1SubjectPublicKeyInfo();
            asn1SubjectPublicKeyInfo.subjectpublickey.setASN1Type(
                    asn1SubjectPublicKey);

            CSASN1AlgorithmIdentifier asn1AlgorithmIdentifier = 
                    new CSASN1AlgorithmIdentifier();
            CSASN1ObjectIdentifier asn1ObjectIdentifier = 
                    new CSASN1ObjectIdentifier();
            // The OID is looked up from the key's getAlgorithm name. RSAPublicKeyCSImpl always
            // reports "RSA".
            asn1ObjectIdentifier.setValueAsString(AlgorithmUtil.convertFromJavaAsymKeyAlgorithm(
                    publicKey.getAlgorithm()));
            asn1AlgorithmIdentifier.algorithm.setASN1Type(asn1ObjectIdentifier);

            // The RSA AlgorithmIdentifier needs an explicit NULL in parameters. Leaving the field
            // out gives a different encoding.
            CSASN1Any asn1Any = new CSASN1Any();
            CSASN1Null asn1Null = new CSASN1Null();
            asn1Any.copy(asn1Null);

            asn1AlgorithmIdentifier.parameters.setASN1Type(asn1Any);
            asn1SubjectPublicKeyInfo.algorithm.setASN1Type(
                    asn1AlgorithmIdentifier);

            CSDER derSubjectPublicKeyInfo = new CSDER(asn1SubjectPublicKeyInfo);

            // encode() reports failure by returning false rather than by throwing, so the false
            // result is turned into an exception here.
            if (!derSubjectPublicKeyInfo.encode()) {
                throw new Exception("Error while encoding the SubjectPublicKeyInfo");
            }

            encoded = derSubjectPublicKeyInfo.getEncoded().get();

        } catch (CSASN1Exception ex) {
            // ASN.1 and encoding-rule exceptions are logged and rethrown wrapped in a plain
            // Exception. Exceptions thrown directly in the try block pass through as they are.
            Logger.getLogger(X509PublicKeyEncoder.class.getName()).log(Level.FATAL, null, ex);
            throw new Exception(ex);

        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(X509PublicKeyEncoder.class.getName()).log(Level.FATAL, null, ex);
            throw new Exception(ex);
        }

        return encoded;
    }

    /**
     * Encode RSA public key using the ASN.1/DER encoding as specified in PKCS#1.
     * 
     * RSAPublicKey ::= SEQUENCE {
     *  modulus	INTEGER,  -- n
     *  publicExponent	INTEGER   -- e
     * }
     * 
     * @param publicKey the key to be encoded
     * @return the DER-encoded RSAPublicKey
     * @throws Exception
     */
    public static byte[] encodeToRSAPublicKey(PublicKey publicKey)
            throws Exception 
    {
        byte[] encoded = null;

        try {

            // Create the CSASN1RSAPublicKey structure.
            CSASN1RSAPublicKey asn1RSAPublicKey = new CSASN1RSAPublicKey();

            CSASN1Integer asn1Modulus = new CSASN1Integer();
            // toByteArray gives big-endian two's complement with a leading zero byte when the top
            // bit is set, which keeps the DER INTEGER positive. For example, 128 gives {0x00,
            // 0x80} and 65537 gives {0x01, 0x00, 0x01}.
            asn1Modulus.setValue(new Buffer(
                    ((RSAPublicKey) publicKey).getModulus().toByteArray()));
            asn1RSAPublicKey.modulus.setASN1Type(asn1Modulus);

            CSASN1Integer asn1PublicExponent = new CSASN1Integer();
            asn1PublicExponent.setValue(new Buffer(
                    ((RSAPublicKey) publicKey).getPublicExponent().toByteArray()));
            asn1RSAPublicKey.publicexponent.setASN1Type(asn1PublicExponent);

            CSDER derRSAPublicKey = new CSDER(asn1RSAPublicKey);
            if (!derRSAPublicKey.encode()) {
                throw new Exception("Error while encoding the RSAPublicKey (PKCS#1)");
            }

            encoded = derRSAPublicKey.getEncoded().get();

        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(X509PublicKeyEncoder.class.getName()).log(Level.FATAL, null, ex);
            throw new Exception(ex);
        }

        return encoded;
    }

    /**
     * Decode RSA public key using the ASN.1/DER encoding to SubjectPublicKeyInfo as 
     * specified in the X.509 standard and public key in the RSAPublicKey as specified 
     * in PKCS#1.
     * 
     * SubjectPublicKeyInfo ::= SEQUENCE {
     *  algorithm	AlgorithmIdentifier,
     *  subjectPublicKey	BIT STRING }
     * 
     * RSAPublicKey ::= SEQUENCE {
     *  modulus	INTEGER,  -- n
     *  publicExponent	INTEGER   -- e
     * }
     * 
     * @param subjectPublicKeyInfoDerEncoded the key to be decoded
     * @return the decoded public key, or null if the algorithm is not RSA
     * @throws Exception
     */
    public static PublicKey decodeFromSubjectPublicKeyInfo(byte[] subjectPublicKeyInfoDerEncoded)
            throws Exception {

        PublicKey publicKey = null;
        try {

            CSASN1SubjectPublicKeyInfo asn1SubjectPublicKeyInfo =
                    new CSASN1SubjectPublicKeyInfo();
            CSDER derSubjectPublicKeyInfo = new CSDER(asn1SubjectPublicKeyInfo);

            // Decoding covers the whole array length. Failure is reported by a false return.
            if (!derSubjectPublicKeyInfo.decode(new Buffer(subjectPublicKeyInfoDerEncoded),
                    subjectPublicKeyInfoDerEncoded.length)) {
                throw new Exception("Error while decoding the SubjectPublicKeyInfo");
            }

            CSASN1AlgorithmIdentifier asn1AlgorithmIdentifier = 
                    asn1SubjectPublicKeyInfo.algorithm.getASN1Type();

            CSASN1ObjectIdentifier asn1ObjectIdentifier = 
                    asn1AlgorithmIdentifier.algorithm.getASN1Type();
            String algName = AlgorithmUtil.convertToJavaAsymKeyAlgorithm(
                    asn1ObjectIdentifier.getValueAsString());


            CSASN1Any asn1Any = asn1AlgorithmIdentifier.parameters.getASN1Type();
            CSASN1Null asn1Null = new CSASN1Null();

            if (asn1Any.getValue().size() > 0) {

            }

            // Only RSA is decoded. For any other algorithm publicKey stays null, and null is
            // returned.
            if(algName.equalsIgnoreCase("RSA")) {

                    CSASN1BitString asn1SubjectPublicKey = 
                            asn1SubjectPublicKeyInfo.subjectpublickey.getASN1Type();
                    asn1SubjectPublicKey.decBS();
                    
                    try {
                        publicKey = decodeFromRSAPublicKey(asn1SubjectPublicKey.getValueBS().get());
                    }
                    catch(Exception ex) {
                        
                        // Fall back to the JCE decoder for the whole SubjectPublicKeyInfo.
                        KeyFactory keyFac = KeyFactory.getInstance("RSA");

                        X509EncodedKeySpec x509EncKeySpec = new X509EncodedKeySpec(subjectPublicKeyInfoDerEncoded);

                        PublicKey pubKey = keyFac.generatePublic(x509EncKeySpec);
                        // The JCE result is rewrapped so that both paths return an
                        // RSAPublicKeyCSImpl. If generatePublic also fails, its exception leaves
                        // this method without being wrapped.
                        publicKey = new RSAPublicKeyCSImpl(((RSAPublicKey) pubKey).getModulus(), 
                                ((RSAPublicKey) pubKey).getPublicExponent());
                    }
            }

        } catch (CSASN1Exception ex) {
            Logger.getLogger(X509PublicKeyEncoder.class.getName()).log(Level.FATAL, null, ex);
            throw new Exception(ex);

        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(X509PublicKeyEncoder.class.getName()).log(Level.FATAL, null, ex);
            throw new Exception(ex);
        }

        return publicKey;
    }

    /**
     * Decode RSA public key using the ASN.1/DER encoding as specified in PKCS#1.
     * 
     * RSAPublicKey ::= SEQUENCE {
     *  modulus	INTEGER,  -- n
     *  publicExponent	INTEGER   -- e
     * }
     * 
     * @param rsaPublicKeyDerEncoded the key to be decoded
     * @return the decoded public key
     * @throws Exception
     */
    public static PublicKey decodeFromRSAPublicKey(byte[] rsaPublicKeyDerEncoded)
            throws Exception {
        RSAPublicKeyCSImpl publicKey;
        try {
            CSASN1RSAPublicKey asn1RSAPublicKey = new CSASN1RSAPublicKey();
            CSDER der = new CSDER(asn1RSAPublicKey);

            if (!der.decode(new Buffer(rsaPublicKeyDerEncoded), rsaPublicKeyDerEncoded.length)) {
                throw new Exception("Error while decoding the RSAPublicKey (PKCS#1)");
            }

            BigInteger modulus = BigInteger.ZERO;
            CSASN1Integer asn1Modulus = 
                    asn1RSAPublicKey.modulus.getASN1Type();
            // new BigInteger(byte[]) reads two's complement. The content {0x80} gives -128, while
            // {0x00, 0x80} gives 128, so the leading zero byte written by the encoder is what
            // keeps the value positive.
            modulus = new BigInteger(asn1Modulus.getValue().get());

            CSASN1Integer asn1PublicExponent = 
                    asn1RSAPublicKey.publicexponent.getASN1Type();
            BigInteger publicExponent = new BigInteger(asn1PublicExponent.getValue().get());

            // The constructor passes the decoded values through RSAPublicKeyImpl again before
            // storing them.
            publicKey = new RSAPublicKeyCSImpl(modulus, publicExponent);
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(X509PublicKeyEncoder.class.getName()).log(Level.FATAL, null, ex);
            throw new Exception(ex);
        }
        return publicKey;
    }
}
