/*
 * Converts a CMS key transport recipient entry between the KeyTransRecipientInfo entity and its
 * ASN.1 CSASN1KeyTransRecipientInfo form, and builds or opens such entries with RSA. The build
 * methods fill the entity from a recipient certificate: issuer and serial number, plus a
 * key-encryption OID. They either take a key the caller has already encrypted or encrypt one with
 * RSACipher. The encode methods turn the held entity into ASN.1, and decodeFromASN1 goes the other
 * way and replaces the held entity. All of these share the keyTransRecipientInfo field, so an
 * entity must come from the constructor, a build method or decodeFromASN1 before encoding, or
 * before decipherEncryptedKey(PrivateKey) reads it.
 */
package com.cs.security.cms;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Null;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.cms.CSASN1CMSEncryptedKey;
import com.cs.asn1.cms.CSASN1CMSVersion;
import com.cs.asn1.cms.CSASN1KeyEncryptionAlgorithmIdentifier;
import com.cs.asn1.cms.CSASN1KeyTransRecipientInfo;
import com.cs.asn1.cms.CSASN1RecipientIdentifier;
import com.cs.crypto.cipher.CipherException;
import com.cs.crypto.cipher.RSACipher;
import com.cs.security.cms.entity.AlgorithmIdentifier;
import com.cs.security.cms.entity.KeyTransRecipientInfo;
import com.cs.util.io.Buffer;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CMSKeyTransRecipientInfo 
{
    /**
     * Error code thrown by findEncryptionAlgOid when the certificate's public key is not an RSA
     * key.
     */
    public static final long SIGNATURE_ALGORITHM_NOT_SUPPORTED = 1L;
    
    /**
     * Stays null until set by the one-argument constructor, decodeFromASN1 or a build method.
     * encodeToASN1KeyTransRecipientInfo, encodeToASN1KeyEncryptionAlgorithm and
     * decipherEncryptedKey(PrivateKey) dereference it directly.
     */
    protected KeyTransRecipientInfo keyTransRecipientInfo = null;

    public CMSKeyTransRecipientInfo()
    {
    }

    public CMSKeyTransRecipientInfo(KeyTransRecipientInfo p_key_trans_recipient_info)
    {
        this.keyTransRecipientInfo = p_key_trans_recipient_info;
    }
    
    public KeyTransRecipientInfo getKeyTransRecipientInfo()
    {
        return this.keyTransRecipientInfo;
    }
    
    public CSASN1KeyTransRecipientInfo encodeToASN1KeyTransRecipientInfo() throws CMSException
    {
        CSASN1KeyTransRecipientInfo asn1KeyTransRecipientInfo = new CSASN1KeyTransRecipientInfo();
        
        try
        {
            CSASN1CMSVersion asn1Version = asn1KeyTransRecipientInfo.version.getASN1Type();

            // The version follows the recipient identifier form: issuerAndSerialNumber gives 0,
            // and any other form gives 2. The same number is written back into the entity, so
            // after encoding the entity's version matches the ASN.1 one even though the build
            // methods never set it.
            if (this.keyTransRecipientInfo.getRecipientIdentifier().isUsingIssuerAndSerialNumber())
            {
                asn1Version.setValueAsLong(0L);
                this.keyTransRecipientInfo.setVersion(0L);
            }
            else
            {                
                asn1Version.setValueAsLong(2L);
                this.keyTransRecipientInfo.setVersion(2L);
            }
            
            CMSRecipientIdentifier cmsRecipientIdentifier = new CMSRecipientIdentifier(this.keyTransRecipientInfo.getRecipientIdentifier());
            asn1KeyTransRecipientInfo.rid.setASN1Type(cmsRecipientIdentifier.encodeToASN1RecipientIdentifier());
            
            asn1KeyTransRecipientInfo.keyencryptionalgorithm.setASN1Type(encodeToASN1KeyEncryptionAlgorithm());
            CSASN1CMSEncryptedKey encryptedKey = asn1KeyTransRecipientInfo.encryptedkey.getASN1Type();
            // The stored bytes are copied as they are; no encryption happens here, so they must
            // already be encrypted for the recipient.
            encryptedKey.setValue(this.keyTransRecipientInfo.getEncryptedKey());
            
            return asn1KeyTransRecipientInfo;
        }
        catch (CSASN1Exception ex)
        {
            // ASN.1 errors are logged and rethrown wrapped in CMSException, so callers only deal
            // with CMSException.
            Logger.getLogger(CMSKeyTransRecipientInfo.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
    }
    
    public CSASN1KeyEncryptionAlgorithmIdentifier encodeToASN1KeyEncryptionAlgorithm() throws CMSException
    {
        CSASN1KeyEncryptionAlgorithmIdentifier asn1KeyEncryptionAlgorithmIdentifier = new CSASN1KeyEncryptionAlgorithmIdentifier();
        
        CSASN1ObjectIdentifier asn1Oid = asn1KeyEncryptionAlgorithmIdentifier.algorithm.getASN1Type();
        CSASN1Any asn1AlgParams = asn1KeyEncryptionAlgorithmIdentifier.parameters.getASN1Type();
        
        try
        {
            asn1Oid.setValueAsString(keyTransRecipientInfo.getKeyEncryptionAlgorithm().getOid());
            // Non-empty stored parameters are copied into the parameters field. When they are null
            // or empty, the DER encoding of an ASN.1 NULL is used instead, so an identifier such
            // as a plain rsaEncryption OID with no stored parameters still gets NULL parameters.
            if (this.keyTransRecipientInfo.getKeyEncryptionAlgorithm().getParameters()!=null &&
                this.keyTransRecipientInfo.getKeyEncryptionAlgorithm().getParameters().size()>0)
            {
                asn1AlgParams.copyFromContents(this.keyTransRecipientInfo.getKeyEncryptionAlgorithm().getParameters());
            }
            else
            {            
                CSASN1Null asn1Null = new CSASN1Null();
                CSDER oDER = new CSDER(asn1Null);
                try
                {
                    oDER.encode();
                }
                catch (CSEncodeRulesException ex)
                {
                    // A failure to encode the NULL is only logged here, not thrown.
                    Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
                }
            
                asn1AlgParams.copyFromContents(oDER.getEncoded());
            }
            return asn1KeyEncryptionAlgorithmIdentifier;
            
        } catch (CSASN1Exception ex)
        {
            Logger.getLogger(CMS.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);        
        }
    }

    public AlgorithmIdentifier decodeFromASN1KeyEncryptionAlgorithm(CSASN1KeyEncryptionAlgorithmIdentifier p_asn1_key_encryption_algorithm_identifier) throws CMSException
    {
        AlgorithmIdentifier algorithmIdentifier = new AlgorithmIdentifier();
        
        CSASN1ObjectIdentifier asn1Oid = p_asn1_key_encryption_algorithm_identifier.algorithm.getASN1Type();
        CSASN1Any asn1AlgParams = p_asn1_key_encryption_algorithm_identifier.parameters.getASN1Type();
       
        algorithmIdentifier.setOid(asn1Oid.getValueAsString());
        // Parameters are kept only when present. Otherwise the entity's parameters stay as the
        // AlgorithmIdentifier constructor left them.
        if (asn1AlgParams.getValue().size() > 0)
        {
            algorithmIdentifier.setParameters(asn1AlgParams.getValue());
        }   
        
        return algorithmIdentifier;
    }

    public KeyTransRecipientInfo decodeFromASN1(CSASN1KeyTransRecipientInfo p_asn1_key_trans_recipient_info) throws CMSException
    {
        // A fresh entity replaces the held one, so no field of an earlier entry survives. The
        // returned object is the one later used by the encode methods and by
        // decipherEncryptedKey(PrivateKey).
        keyTransRecipientInfo = new KeyTransRecipientInfo();
        
        try
        {
            CSASN1CMSVersion asn1Version = p_asn1_key_trans_recipient_info.version.getASN1Type();
            // The version is taken from the input as it is, not recomputed from the identifier
            // form as encoding does.
            keyTransRecipientInfo.setVersion(asn1Version.getValueAsLong());
            
            CSASN1RecipientIdentifier asn1RecipientIdentifier = p_asn1_key_trans_recipient_info.rid.getASN1Type();
            CMSRecipientIdentifier cmsRecipientIdentifier = new CMSRecipientIdentifier();
            keyTransRecipientInfo.setRecipientIdentifier(cmsRecipientIdentifier.decodeFromASN1(asn1RecipientIdentifier));

            // The key bytes are stored still encrypted; decipherEncryptedKey(PrivateKey) opens
            // them.
            keyTransRecipientInfo.setEncryptedKey(p_asn1_key_trans_recipient_info.encryptedkey.getValue());
            
            CSASN1KeyEncryptionAlgorithmIdentifier asn1KeyEncryptionAlgorithm = p_asn1_key_trans_recipient_info.keyencryptionalgorithm.getASN1Type();
            keyTransRecipientInfo.setKeyEncryptionAlgorithm(decodeFromASN1KeyEncryptionAlgorithm(asn1KeyEncryptionAlgorithm));
            
            return keyTransRecipientInfo;
            
        } catch (CSASN1Exception ex)
        {
            Logger.getLogger(CMSKeyTransRecipientInfo.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
    }

    /**
     * Takes a key the caller has already encrypted. An existing entity is reused, so fields not
     * set here keep their earlier values. The certificate supplies both the identifier and,
     * through findEncryptionAlgOid, the algorithm OID. A non-RSA certificate key therefore throws
     * after the identifier and encrypted key have been stored but before the algorithm is set.
     */
    public KeyTransRecipientInfo buildUsingIssuerAndSerialNumber(Buffer p_encrypted_key_ciphered, X509Certificate p_user_certificate) throws CMSException
    {
        if (keyTransRecipientInfo == null)
            keyTransRecipientInfo = new KeyTransRecipientInfo();

        CMSRecipientIdentifier cmsRecipientIdentifier = new CMSRecipientIdentifier();
        keyTransRecipientInfo.setRecipientIdentifier(cmsRecipientIdentifier.getIssuerAndSerialNumberFromCertificate(p_user_certificate));

        this.keyTransRecipientInfo.setEncryptedKey(p_encrypted_key_ciphered);
        this.keyTransRecipientInfo.setKeyEncryptionAlgorithm(new AlgorithmIdentifier(findEncryptionAlgOid(p_user_certificate)));
        
        return this.keyTransRecipientInfo;
    }
    
    /**
     * Encrypts p_encrypted_key with p_pub_key_user through RSACipher before storing it. The
     * identifier and algorithm OID still come from the certificate, not from p_pub_key_user, so
     * passing a different key gives an entry whose identifier names one key while the encrypted
     * key is bound to another.
     */
    public KeyTransRecipientInfo buildUsingIssuerAndSerialNumber(Buffer p_encrypted_key, PublicKey p_pub_key_user, X509Certificate p_user_certificate) throws CMSException
    {
        if (keyTransRecipientInfo == null)
            keyTransRecipientInfo = new KeyTransRecipientInfo();

        CMSRecipientIdentifier cmsRecipientIdentifier = new CMSRecipientIdentifier();
        keyTransRecipientInfo.setRecipientIdentifier(cmsRecipientIdentifier.getIssuerAndSerialNumberFromCertificate(p_user_certificate));

        RSACipher cipher = new RSACipher();
        
        Buffer encryptedKeyCiphered = null;
                
        try
        {
            // A cipher failure is logged and wrapped in CMSException; the identifier set above
            // stays in the entity.
            encryptedKeyCiphered = cipher.doCipher(p_encrypted_key, p_pub_key_user);
        } catch (CipherException ex)
        {
            Logger.getLogger(CMSKeyTransRecipientInfo.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }

        this.keyTransRecipientInfo.setEncryptedKey(encryptedKeyCiphered);
        this.keyTransRecipientInfo.setKeyEncryptionAlgorithm(new AlgorithmIdentifier(findEncryptionAlgOid(p_user_certificate)));

        return this.keyTransRecipientInfo;
    }
    
    /**
     * Maps the certificate's subject public key algorithm to a key-encryption OID. For example,
     * an RSA public key gives "1 2 840 113549 1 1 1".
     */
    public String findEncryptionAlgOid(X509Certificate p_user_certificate) throws CMSException
    {
        String encAlgOid = "";
        // The test is on the algorithm name of the certificate's public key, ignoring case. An EC
        // key, for example, throws CMSException with code SIGNATURE_ALGORITHM_NOT_SUPPORTED.
        if (!"RSA".equalsIgnoreCase(p_user_certificate.getPublicKey().getAlgorithm()))
            throw new CMSException(SIGNATURE_ALGORITHM_NOT_SUPPORTED, this.getClass().getCanonicalName(), "The encryption algorithm is not supported");
        // The OID checked below is this constant rather than a value read from the certificate.
        String sigAlgOid = "1.2.840.113549.1.1.1";

        CSASN1ObjectIdentifier asn1ObjectIdentifier = new CSASN1ObjectIdentifier(sigAlgOid);
        try
        {
            // Prepares the identifier for the compare calls below; its CSASN1Exception is logged
            // and rethrown as CMSException.
            asn1ObjectIdentifier.decToObjId();
        } catch (CSASN1Exception ex)
        {
            Logger.getLogger(CMSKeyTransRecipientInfo.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
        
        // Every branch that does not throw assigns the same OID, so which branch matches does not
        // change the result; an unmatched identifier throws.
        if (asn1ObjectIdentifier.compare("1 2 840 113549 1 1 5")) //sha1withRSAEncryption
            encAlgOid = "1 2 840 113549 1 1 1";
        else
        if (asn1ObjectIdentifier.compare("1 2 840 113549 1 1 11")) //sha256WithRSAEncryption
            encAlgOid = "1 2 840 113549 1 1 1";
        else
        if (asn1ObjectIdentifier.compare("1 2 840 113549 1 1 12")) //sha384WithRSAEncryption
            encAlgOid = "1 2 840 113549 1 1 1";
        else
        if (asn1ObjectIdentifier.compare("1 2 840 113549 1 1 13")) //sha512WithRSAEncryption
            encAlgOid = "1 2 840 113549 1 1 1";
        else
        if (asn1ObjectIdentifier.compare("1 2 840 113549 1 1 2")) //md2WithRSAEncryption
            encAlgOid = "1 2 840 113549 1 1 1";
        else
        if (asn1ObjectIdentifier.compare("1 2 840 113549 1 1 4")) //md5WithRSAEncryption
            encAlgOid = "1 2 840 113549 1 1 1";
        else
        if (asn1ObjectIdentifier.compare("1 2 840 113549 1 1 1")) //rsaEncryption
            encAlgOid = "1 2 840 113549 1 1 1";
        else        
            throw new CMSException(SIGNATURE_ALGORITHM_NOT_SUPPORTED, this.getClass().getCanonicalName(), "The encryption algorithm is not supported");

        return encAlgOid;
    }

    /**
     * Works only on the given buffer and key and leaves the held entity untouched. Cipher errors
     * are logged and rethrown as CMSException.
     */
    public Buffer decipherEncryptedKey(Buffer p_encrypted_key_ciphered, PrivateKey p_private_key_user) throws CMSException
    {
        RSACipher cipher = new RSACipher();
        Buffer encryptedKey = null;
        
        try
        {
            encryptedKey = cipher.doDecipher(p_encrypted_key_ciphered, p_private_key_user);
        } catch (CipherException ex)
        {
            Logger.getLogger(CMSKeyTransRecipientInfo.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
        
        return encryptedKey;
    }
    
    public Buffer decipherEncryptedKey(PrivateKey p_private_key_user) throws CMSException
    {
        // Reads the encrypted key from the held entity, so decodeFromASN1 or a build method must
        // run first. Otherwise it deciphers with RSA just as the two-argument overload does.
        Buffer encryptedKeyCiphered = this.keyTransRecipientInfo.getEncryptedKey();
        
        RSACipher cipher = new RSACipher();
        Buffer encryptedKey = null;
        
        try
        {
            encryptedKey = cipher.doDecipher(encryptedKeyCiphered, p_private_key_user);
        } catch (CipherException ex)
        {
            Logger.getLogger(CMSKeyTransRecipientInfo.class.getName()).log(Level.FATAL, null, ex);
            throw new CMSException(ex);
        }
        
        return encryptedKey;
    }    
        
}
