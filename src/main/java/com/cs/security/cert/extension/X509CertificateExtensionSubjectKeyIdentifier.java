/*
 * Holds the key identifier of the X.509 subject key identifier extension and converts it to and
 * from DER. decode parses a DER buffer into a CSASN1SubjectKeyIdentifier and copies its value
 * bytes into keyId. encode does the reverse and stores the DER bytes in the inherited encoded
 * field. The static calcKeyIdentifier hashes a public key, as produced by
 * X509PublicKeyEncoder.encodeToRSAPublicKey, with a named MessageDigest algorithm; its result can
 * be passed to setKeyId or to the constructor that takes a key id.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1SubjectKeyIdentifier;
import com.cs.crypto.X509PublicKeyEncoder;
import com.cs.util.io.Buffer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;

/**
 * Implements the subject key identifier extension
 */
public class X509CertificateExtensionSubjectKeyIdentifier extends AbstractX509CertificateExtension
{
    /**
     * Key identifier
     */
    protected byte[] keyId = null;
    
    /**
     * Algorithm name
     */
    protected String algorithmName = "SHA-1";    
    
    public X509CertificateExtensionSubjectKeyIdentifier()
    {
        oid = "2 5 29 14";
    }
    
    public X509CertificateExtensionSubjectKeyIdentifier(boolean p_critical)
    {
        super(p_critical);
        // The OID is assigned after super(...) returns, so the subject key identifier OID is the
        // value the object holds afterwards.
        oid = "2 5 29 14";
    }

    public X509CertificateExtensionSubjectKeyIdentifier(boolean p_critical, byte[] p_key_id)
    {
        super(p_critical);
        oid = "2 5 29 14";
        // The array is stored by reference, not copied, so later changes to the caller's array
        // change what encode writes.
        keyId = p_key_id;
    }
    
    public X509CertificateExtensionSubjectKeyIdentifier(Buffer p_extension_content, boolean p_critical)
    {
        super(p_extension_content, p_critical);
        oid = "2 5 29 14";
    }
    
    public X509CertificateExtensionSubjectKeyIdentifier(String p_oid, Buffer p_encoded, boolean p_critical)
    {
        // Unlike the other constructors, this one does not assign oid itself and leaves it to the
        // superclass constructor and p_oid.
        super(p_oid, p_encoded, p_critical);
    }
    
    @Override
    public CSASN1 decode(Buffer p_encoded) throws CSEncodeRulesException, CSASN1Exception
    {
        CSASN1SubjectKeyIdentifier asn1SubjectKeyIdentifier = new CSASN1SubjectKeyIdentifier();
        CSDER der = new CSDER(asn1SubjectKeyIdentifier);
        
        // If DER decoding reports failure, keyId keeps its previous value, but the element is
        // still returned, so the return value alone does not show success.
        if (der.decode(p_encoded, p_encoded.size()))
        {
            keyId = asn1SubjectKeyIdentifier.getValue().get();
        }

        return asn1SubjectKeyIdentifier;
    }
    
    @Override
    public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception
    {
        CSASN1SubjectKeyIdentifier asn1SubjectKeyIdentifier = new CSASN1SubjectKeyIdentifier();
        // keyId must be set first, by the constructor that takes a key id, by setKeyId or by a
        // successful decode.
        asn1SubjectKeyIdentifier.setValue(new Buffer(keyId));
        
        CSDER der = new CSDER(asn1SubjectKeyIdentifier);        
        // On encoding failure null is returned and encoded is left as it was.
        if (!der.encode())
            return null;
        
        encoded = der.getEncoded();

        return asn1SubjectKeyIdentifier;
    }

    public static byte[] calcKeyIdentifier(PublicKey p_pub_key, String p_alg_hash_id) throws NoSuchAlgorithmException, InvalidKeySpecException, Exception
    {
        // p_alg_hash_id is any name MessageDigest.getInstance accepts, such as "SHA-1", which
        // gives a 20-byte identifier; an unknown name throws NoSuchAlgorithmException.
        MessageDigest md = MessageDigest.getInstance(p_alg_hash_id);
        return md.digest(X509PublicKeyEncoder.encodeToRSAPublicKey(p_pub_key));
    }
    
    public byte[] getKeyId()
    {
        return this.keyId;
    }

    public void setKeyId(byte[] p_key_id)
    {
        this.keyId = p_key_id;
    }
    
    public String getAlgorithmName()
    {
        return this.algorithmName;
    }

    public void setAlgorithmName(String p_name)
    {
        this.algorithmName = p_name;
    }    
}
