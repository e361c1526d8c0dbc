package com.cs.security.pkcs10;

import com.cs.security.entity.AlgorithmIdentifierImpl;
import com.cs.security.entity.CertificationRequestInfoImpl;
import com.cs.security.entity.SubjectPublicKeyInfoImpl;
import com.cs.security.interfaces.AlgorithmIdentifier;
import com.cs.security.interfaces.Attribute;
import com.cs.security.interfaces.CertificateRequest;
import com.cs.security.interfaces.CertificationRequestInfo;
import com.cs.security.interfaces.SubjectPublicKeyInfo;
import com.cs.security.x509.X500DNHandler;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;

import javax.security.auth.x500.X500Principal;

import sun.security.pkcs10.PKCS10;

/**
 * Skelton for the CertificateRequest
 *
 */
public class CertificateRequestSunImpl implements CertificateRequest
{
    /**
     * PKCS#10 impl
     */
    protected PKCS10 pkcs10 = null;
    
    /**
     * Private Key to sign with
     */ 
    protected PrivateKey privateKey = null;
    
    /**
     * Encoded Certificate Request
     */
    protected byte[] encoded = null;  

    /**
     * X.500 DN subject
     */
    protected X500DNHandler dn = new X500DNHandler();

    /**
     * Certificate Request Info
     */
    protected CertificationRequestInfo certificationRequestInfo = null;

    /**
     * Signature Algorithm Identifier
     */
    protected AlgorithmIdentifier signatureAlgorithm = null;

    /**
     * Signature
     */
    protected byte[] signature = null;

    /**
     * Constructor
     */ 
    public CertificateRequestSunImpl()
    {
    }
    
    /**
     * Constructor
     */ 
    public CertificateRequestSunImpl(byte[] encoded)
    {
        // Only the bytes are stored here. certificationRequestInfo stays null, so getSubject,
        // getVersion and the other info getters throw NullPointerException until it is set.
        this.encoded = encoded;
    }
    
    /**
     * Constructor
     */ 
    public CertificateRequestSunImpl(PKCS10 pkcs10)
    {
        // The encoded form is taken from whatever the PKCS10 holds at this moment. The subject is
        // read from it for both the DN handler and the request info. A non-RSA subject key fails
        // the cast below with ClassCastException.
        this.pkcs10   = pkcs10;
        this.encoded  = pkcs10.getEncoded();
        this.dn       = new X500DNHandler(this.pkcs10.getSubjectName().asX500Principal());

        // The subject public key is assumed to be an RSA key
        RSAPublicKey publicKey = (RSAPublicKey)pkcs10.getSubjectPublicKeyInfo();
        // The version is always 0 and null is passed for attributes, so attributes in the PKCS10
        // are not carried over. The algorithm identifier is a default AlgorithmIdentifierImpl, not
        // one read from the key.
        this.certificationRequestInfo = new CertificationRequestInfoImpl(0,
                                                                         this.pkcs10.getSubjectName().asX500Principal(),
                                                                         new SubjectPublicKeyInfoImpl(new AlgorithmIdentifierImpl(),
                                                                                                      publicKey),
                                                                                                      null);
    }
    
    /**
     * Constructor
     */ 
    public CertificateRequestSunImpl(PKCS10 pkcs10, PrivateKey privateKey)
    {
        // This works like the one-argument constructor and also keeps the private key. A null key
        // is stored as given.
        this.pkcs10   = pkcs10;
        this.encoded  = pkcs10.getEncoded();
        this.dn       = new X500DNHandler(this.pkcs10.getSubjectName().asX500Principal());

        // The subject public key is assumed to be an RSA key
        RSAPublicKey publicKey = (RSAPublicKey)pkcs10.getSubjectPublicKeyInfo();
        this.certificationRequestInfo = new CertificationRequestInfoImpl(0,
                                                                         this.pkcs10.getSubjectName().asX500Principal(),
                                                                         new SubjectPublicKeyInfoImpl(new AlgorithmIdentifierImpl(),
                                                                                                      publicKey),
                                                                                                      null);
        this.privateKey = privateKey;
    }

    /**
     * Get the encoded request
     * @return the encoded request
     */
    public byte[] getEncoded()
    {
        // Returns the stored array itself, not a copy.
        return this.encoded;
    }
    
    /**
     * Set the encoded request
     * @param encoded the encoded request
     */
    public void setEncoded(byte[] encoded)
    {
        this.encoded = encoded;
    }

    /**
     * Get the certification request info
     * @return the certification request info
     */
    public CertificationRequestInfo getCertificationRequestInfo()
    {
        return this.certificationRequestInfo;
    }

    /**
     * Set the certification request info
     * @param certificationRequestInfo the certification request info to set
     */
    public void setCertificationRequestInfo(CertificationRequestInfo certificationRequestInfo)
    {
        this.certificationRequestInfo = certificationRequestInfo;
    }
    
    /**
     * Get the signature algorithm identifier
     * @return the signature algorithm identifier
     */
    public AlgorithmIdentifier getSignatureAlgorithm()
    {
        return this.signatureAlgorithm;
    }

    /**
     * Set the signature algorithm identifier
     * @param signatureAlgorithm the signature algorithm identifier to set
     */
    public void setSignatureAlgorithm(AlgorithmIdentifier signatureAlgorithm)
    {
        this.signatureAlgorithm = signatureAlgorithm;
    }

    /**
     * Get the signature
     * @return the signature
     */
    public byte[] getSignature()
    {
        return this.signature;
    }

    /**
     * Get the subject for this requester
     * @return the subject
     */
    public X500Principal getSubject()
    {
        // Needs certificationRequestInfo to be set. With the byte-array or default constructors it
        // is null until setCertificationRequestInfo is called.
        return this.certificationRequestInfo.getSubject();
    }
    
    /**
     * Get the version for this requester
     * @return the version
     */ 
    public long getVersion()
    {
        return this.certificationRequestInfo.getVersion();
    }
    
    /**
     * Get the subject public key info for this requester
     * @return the subject public key info
     */ 
    public SubjectPublicKeyInfo getSubjectPublicKeyInfo()
    {
        return this.certificationRequestInfo.getSubjectPublicKeyInfo();
    }

    /**
     * Get the subject public key algorithm identifier
     * @return the subject public key algorithm identifier
     */
    public AlgorithmIdentifier getSubjectPublicKeyAlgorithmIdentifier()
    {
        return this.certificationRequestInfo.getSubjectPublicKeyInfo().getAlgorithmIdentifier();
    }

    /**
     * Get the subject public key
     * @return the subject public key
     */
    public PublicKey getSubjectPublicKey()
    {
        return this.certificationRequestInfo.getSubjectPublicKeyInfo().getSubjectPublicKey();
    }

    /**
     * Get the subject public key size
     * @return the key length in bits (RSA modulus, EC field or DSA prime)
     */
    public int getSubjectPublicKeySize()
    {
        // The size is the modulus bit length for RSA: a 2048-bit modulus gives 2048.
        PublicKey subjectKey = this.certificationRequestInfo.getSubjectPublicKeyInfo().getSubjectPublicKey();
        if (subjectKey instanceof ECPublicKey)
            return ((ECPublicKey)subjectKey).getParams().getCurve().getField().getFieldSize();
        if (subjectKey instanceof DSAPublicKey)
            return ((DSAPublicKey)subjectKey).getParams().getP().bitLength();
        return ((RSAPublicKey)subjectKey).getModulus().bitLength();
    }

    /**
     * Get array of attributes
     * @return array of attributes
     */ 
    public Attribute[] getAttributes()
    {
        return this.certificationRequestInfo.getAttributes();
    }

    /**
     * Get the subject public key algorithm identifier
     * @return the subject public key algorithm identifier value
     */
    public String getSubjectPublicKeyAlgorithmId()
    {
        // With the PKCS10 constructors, this returns whatever OID a default
        // AlgorithmIdentifierImpl holds.
        return this.certificationRequestInfo.getSubjectPublicKeyInfo().getAlgorithmIdentifier().getOID();
    }

    public void setPrivateKey(PrivateKey privateKey)
    {
        this.privateKey = privateKey;
    }
    
    public PrivateKey getPrivateKey()
    {
        return this.privateKey;
    }
    
    public boolean verify()
    {
        return false;
    }
}
