/*
 * Holds one certificate's data as Buffers: the encoded certificate, the subject and issuer
 * encodings, a key id and two public-key hashes, plus a label, a trust flag and a category.
 * Hex-string constructors and setters decode text into these Buffers, and the InHex getters encode
 * them back to hex text. PKCS11Wrapper's certificate callbacks build instances from native hex
 * strings, and convertToX509Certificate turns the encoded bytes into an X509Certificate.
 */
package com.cs.pkcs11.wrapper;

import com.cs.security.cert.X509CertificateCSImpl;
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;
import com.cs.util.io.Buffer;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class P11CertificateInfo
{
    /**
     * Leaves every field at its declared default: empty label and Buffers, untrusted, category
     * zero.
     */
    public P11CertificateInfo()
    {
        
    }
    /**
     * The string arguments are hex text decoded through the String setters, so a malformed value
     * is logged and that field keeps its empty default Buffer instead of aborting construction.
     */
    public P11CertificateInfo(String in_label, String in_encoded, String in_subject_encoded, String in_issuer_encoded, String in_key_id, boolean in_isTrusted)
    {
        label = in_label;
        setEncoded(in_encoded);
        setSubjectEncoded(in_subject_encoded);
        setIssuerEncoded(in_issuer_encoded);
        setKeyId(in_key_id);
        isTrusted = in_isTrusted;
    }
    /**
     * Subject, issuer and trust are not supplied here and stay at their defaults.
     */
    public P11CertificateInfo(String in_label, String in_encoded, String in_key_id)
    {
        label = in_label;
        setEncoded(in_encoded);
        setKeyId(in_key_id);
    }
    public P11CertificateInfo(String in_label, String in_encoded)
    {
        label = in_label;
        setEncoded(in_encoded);
    }
    
    /**
     * Takes raw bytes, so no hex decoding happens and no HexException can arise.
     */
    public P11CertificateInfo(String in_label, byte[] in_encoded)
    {
        label = in_label;
        encoded = new Buffer(in_encoded);
    }
    
    /**
     * Only label, encoded and subject are set; issuer and key id stay empty.
     */
    public P11CertificateInfo(String in_label, byte[] in_encoded, byte[] in_subject_encoded)
    {
        label = in_label;
        encoded = new Buffer(in_encoded);
        subjectEncoded = new Buffer(in_subject_encoded);
    }
    /**
     * @return the hashOfIssuerPublicKey
     */
    public Buffer getHashOfIssuerPublicKey()
    {
        return hashOfIssuerPublicKey;
    }

    /**
     * @param in_hashOfIssuerPublicKey the hashOfIssuerPublicKey to set
     */
    public void setHashOfIssuerPublicKey(Buffer in_hashOfIssuerPublicKey)
    {
        hashOfIssuerPublicKey = in_hashOfIssuerPublicKey;
    }

    /**
     * @return the hashOfSubjectPublicKey
     */
    public Buffer getHashOfSubjectPublicKey()
    {
        return hashOfSubjectPublicKey;
    }

    /**
     * @param in_hashOfSubjectPublicKey the hashOfSubjectPublicKey to set
     */
    public void setHashOfSubjectPublicKey(Buffer in_hashOfSubjectPublicKey)
    {
        hashOfSubjectPublicKey = in_hashOfSubjectPublicKey;
    }

    /**
     * @return the category
     */
    public short getCategory()
    {
        return category;
    }

    /**
     * @param in_category the category to set
     */
    public void setCategory(short in_category)
    {
        category = in_category;
    }

    /**
     * @return the encoded
     */
    public Buffer getEncoded()
    {
        return encoded;
    }

    /**
     * @param in_encoded the encoded to set
     */
    public void setEncoded(Buffer in_encoded)
    {
        encoded = in_encoded;
    }

    /**
     * @return the isTrusted
     */
    public boolean isTrusted()
    {
        return isTrusted;
    }

    /**
     * @param in_isTrusted the isTrusted to set
     */
    public void setTrusted(boolean in_isTrusted)
    {
        isTrusted = in_isTrusted;
    }

    /**
     * @return the issuerEncoded
     */
    public Buffer getIssuerEncoded()
    {
        return issuerEncoded;
    }

    /**
     * @param in_issuerEncoded the issuerEncoded to set
     */
    public void setIssuerEncoded(Buffer in_issuerEncoded)
    {
        issuerEncoded = in_issuerEncoded;
    }

    /**
     * @return the keyId
     */
    public Buffer getKeyId()
    {
        return keyId;
    }

    /**
     * @param in_keyId the keyId to set
     */
    public void setKeyId(Buffer in_keyId)
    {
        keyId = in_keyId;
    }

    /**
     * @return the label
     */
    public String getLabel()
    {
        return label;
    }

    /**
     * @param in_label the label to set
     */
    public void setLabel(String in_label)
    {
        label = in_label;
    }

    /**
     * @return the subjectEncoded
     */
    public Buffer getSubjectEncoded()
    {
        return subjectEncoded;
    }

    /**
     * @param in_subjectEncoded the subjectEncoded to set
     */
    public void setSubjectEncoded(Buffer in_subjectEncoded)
    {
        subjectEncoded = in_subjectEncoded;
    }
    
    /**
     * Overloads the Buffer setter for hex text. On a HexException the error is logged at FATAL and
     * the method returns normally, leaving encoded at its previous value, so callers cannot tell
     * from the return that decoding failed.
     */
    public void setEncoded(String in_encoded)
    {
        try
        {
            encoded = new Buffer(Hex.decode(in_encoded));
        }
        catch (HexException ex)
        {
            Logger.getLogger(P11CertificateInfo.class.getName()).log(Level.FATAL, null, ex);
        }        
    }
    
    /**
     * Same decode-or-log pattern as setEncoded(String), applied to the subject encoding.
     */
    public void setSubjectEncoded(String in_subjectEncoded)
    {
        try
        {
            subjectEncoded = new Buffer(Hex.decode(in_subjectEncoded));
        }
        catch (HexException ex)
        {
            Logger.getLogger(P11CertificateInfo.class.getName()).log(Level.FATAL, null, ex);
        }        
    }
    
    public void setIssuerEncoded(String in_issuerEncoded)
    {
        try
        {
            issuerEncoded = new Buffer(Hex.decode(in_issuerEncoded));
        }
        catch (HexException ex)
        {
            Logger.getLogger(P11CertificateInfo.class.getName()).log(Level.FATAL, null, ex);
        }        
    }
    
    public void setKeyId(String in_keyId)
    {
        try
        {
            keyId = new Buffer(Hex.decode(in_keyId));
        }
        catch (HexException ex)
        {
            Logger.getLogger(P11CertificateInfo.class.getName()).log(Level.FATAL, null, ex);
        }        
    }
    
    /**
     * Hands the raw encoded bytes to X509CertificateCSImpl; nothing here checks first that encoded
     * is non-empty.
     */
    public X509Certificate convertToX509Certificate() throws CertificateEncodingException
    {
        return new X509CertificateCSImpl(encoded.get());
    }
    
    public String getEncodedInHex() throws HexException
    {
        String sRet = "";
        // An empty Buffer returns "" without calling Hex.encode. The field must be non-null: the
        // Buffer setters accept any reference, and a null one makes size() throw
        // NullPointerException.
        if(encoded.size() == 0)return sRet;
        sRet = Hex.encode(encoded.get());
        return sRet;
    }
    
    public String getSubjectEncodedInHex() throws HexException
    {
        String sRet = "";
        if(subjectEncoded.size() == 0)return sRet;
        sRet = Hex.encode(subjectEncoded.get());
        return sRet;
    }
    
    public String getIssuerEncodedInHex() throws HexException
    {
        String sRet = "";
        if(issuerEncoded.size() == 0)return sRet;
        sRet = Hex.encode(issuerEncoded.get());
        return sRet;
    }
    
    public String getKeyIdInHex() throws HexException
    {
        String sRet = "";
        if(keyId.size() == 0)return sRet;
        sRet = Hex.encode(keyId.get());
        return sRet;
    }

    public String getHashOfSubjectPublicKeyInHex() throws HexException
    {
        String sRet = "";
        // hashOfSubjectPublicKey has no hex setter and no constructor argument, so unless
        // setHashOfSubjectPublicKey was called this returns the empty string.
        if(hashOfSubjectPublicKey.size() == 0)return sRet;
        sRet = Hex.encode(hashOfSubjectPublicKey.get());
        return sRet;
    }
    
    public String getHashOfIssuerPublicKeyInHex() throws HexException
    {
        String sRet = "";
        // The issuer hash works the same way: it stays empty, and this returns "", unless its
        // Buffer setter was used.
        if(hashOfIssuerPublicKey.size() == 0)return sRet;
        sRet = Hex.encode(hashOfIssuerPublicKey.get());
        return sRet;
    }   
    
    /**
     * Non-null defaults let the getters and InHex methods run on an object built with any
     * constructor that skips these fields.
     */
    protected String label  = "";
    protected Buffer encoded = new Buffer();
    protected Buffer subjectEncoded = new Buffer();
    protected Buffer issuerEncoded = new Buffer();
    protected Buffer keyId = new Buffer();
    /**
     * isTrusted is set only by the six-argument constructor or setTrusted.
     */
    protected boolean isTrusted = false;
    /**
     * Category is a short with no constructor argument; it changes only through setCategory.
     */
    protected short category = 0x0000;
    protected Buffer hashOfSubjectPublicKey = new Buffer();
    protected Buffer hashOfIssuerPublicKey = new Buffer();   
}
