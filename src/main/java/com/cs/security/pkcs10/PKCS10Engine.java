package com.cs.security.pkcs10;

import com.cs.security.entity.AlgorithmIdentifierImpl;
import com.cs.security.entity.CertificateRequestImpl;
import com.cs.security.entity.CertificationRequestInfoImpl;
import com.cs.security.entity.SubjectPublicKeyInfoImpl;
import com.cs.security.interfaces.AlgorithmIdentifier;
import com.cs.security.interfaces.Attribute;
import com.cs.security.interfaces.CertificateRequest;
import com.cs.security.interfaces.CertificationRequestInfo;
import com.cs.security.interfaces.SubjectPublicKeyInfo;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import sun.security.pkcs10.PKCS10;
import sun.security.x509.X500Name;

/**
 * Encodes, signs and verifies PKCS#10 certificate requests
 * 
 */
public class PKCS10Engine
{
    /**
     * Provider
     */
    protected Provider provider = null;
    
    /**
     * Mechanism to use
     */
    protected String mechanism = "PKCS10";

    /**
     * Certificate Request
     */
    protected CertificateRequest certificateRequest = null;
    
    /**
     * Constructor
     * @param in_certReq the certificate request
     */
    public PKCS10Engine(CertificateRequest in_certReq)
    {        
        // The mechanism keeps its default PKCS10 and the provider stays null, so encodeAndSign
        // takes the PKCS10 branch with the default providers.
        this.certificateRequest = in_certReq;
    }

    /**
     * Constructor
     * @param in_certReq the certificate request
     * @param in_provider the provider; when set the PKCS10CS mechanism is used
     */
    public PKCS10Engine(CertificateRequest in_certReq, Provider in_provider)
    {        
        this.certificateRequest = in_certReq;
        this.provider           = in_provider;
        
        // A non-null provider selects the PKCS10CS branch. With null, the request is encoded
        // through the PKCS10 branch instead.
        if (this.provider != null)
            this.mechanism = "PKCS10CS";
        else
            this.mechanism = "PKCS10";
    }

    /**
     * Constructor
     * @param in_certReq the certificate request
     * @param in_mechanism the mechanism
     */
    public PKCS10Engine(CertificateRequest in_certReq, String in_mechanism)
    {        
        // Any string other than exactly PKCS10CS selects the PKCS10 branch in encodeAndSign. A
        // null mechanism makes encodeAndSign throw NullPointerException.
        this.certificateRequest = in_certReq;
        this.mechanism          = in_mechanism;
    }

    /**
     * Constructor
     * @param in_certReq the certificate request
     * @param in_mechanism the mechanism
     * @param in_provider the provider
     */
    public PKCS10Engine(CertificateRequest in_certReq, String in_mechanism, Provider in_provider)
    {        
        this.certificateRequest = in_certReq;
        this.mechanism          = in_mechanism;
        this.provider           = in_provider;
    }

    /**
     * Constructor
     * @param in_subject X.500 subjectName
     * @param in_publicKey the public key
     */
    public PKCS10Engine(X500Principal in_subject,
                        PublicKey in_publicKey)
    {
        // The version is fixed at 0 and the attributes at null. The default mechanism PKCS10
        // applies because no provider is given. No signature algorithm is set: it must be set on
        // getCertificateRequest() before encodeAndSign. A null in_publicKey throws
        // NullPointerException below.
        this.certificateRequest = new CertificateRequestImpl();

        // RSA encryption OID is used for the subject public key
        AlgorithmIdentifier algIdentifier = new AlgorithmIdentifierImpl("1 2 840 113549 1 1 1");
        if (in_publicKey.getAlgorithm().equalsIgnoreCase("RSA") == true)
            algIdentifier = new AlgorithmIdentifierImpl("1 2 840 113549 1 1 1");

        SubjectPublicKeyInfo subjectPublicKeyInfo = new SubjectPublicKeyInfoImpl(algIdentifier,
                                                                                 in_publicKey);
        CertificationRequestInfo certificationRequestInfo = new CertificationRequestInfoImpl(0,
                                                                                            in_subject,
                                                                                            subjectPublicKeyInfo,
                                                                                            null);
        this.certificateRequest.setCertificationRequestInfo(certificationRequestInfo);
    }

    /**
     * Encodes, signs the certificate request and returns in a byte array
     * @param in_privateKey the private to sign with
     * @throws PKCS10CSException
     * @return the certificate request in byte array form
     */
    public byte[] encodeAndSign(PrivateKey in_privateKey) throws PKCS10CSException
    {
        try
        {
            // This is an exact, case-sensitive match; every other mechanism value takes the PKCS10
            // branch.
            if (this.mechanism.equals("PKCS10CS") == true)
            {
                try
                {
                    // The request must be a CertificateRequestImpl. Any other implementation fails
                    // this cast with a ClassCastException, which is unchecked and handled by none
                    // of the catches below.
                    CertificateRequestCSImpl certReq = new CertificateRequestCSImpl((CertificateRequestImpl)this.certificateRequest);
                    Signature signature = null;
                    // The signature algorithm's OID string is used as the algorithm name, so the
                    // chosen provider must accept that string or NoSuchAlgorithmException follows.
                    if (this.provider == null)
                        signature = Signature.getInstance(certReq.getSignatureAlgorithm().getOID());
                    else
                        signature = Signature.getInstance(certReq.getSignatureAlgorithm().getOID(), this.provider);
                    
                    // initSign must come before encodeAndSign, because a Signature not set up for
                    // signing rejects the data with SignatureException.
                    signature.initSign(in_privateKey);
                    certReq.encodeAndSign(signature);
                    // The bytes are copied back to the wrapped request so that the return below
                    // and getEncoded on this engine both see them.
                    this.certificateRequest.setEncoded(certReq.getEncoded());
                }
                catch (CertificateRequestException ex)
                {
                    Logger.getLogger(PKCS10Engine.class.getName()).log(Level.FATAL, null, ex);
                    throw new PKCS10CSException(ex);
                }
            }
            else
            {
                // This branch, like the PKCS10CS one, signs with in_privateKey.
                PKCS10 pkcs10 = new PKCS10(this.certificateRequest.getCertificationRequestInfo().getSubjectPublicKeyInfo().getSubjectPublicKey());
                
                try
                {
                    // The subject is re-parsed from its RFC 2253 string form into the X500Name
                    // handed to X500Signer.
                    X500Name x500Name = new X500Name(this.certificateRequest.getCertificationRequestInfo().getSubject().getName());
                    Signature signature = null;
                    if (this.provider == null)
                        signature = Signature.getInstance(this.certificateRequest.getSignatureAlgorithm().getOID());
                    else
                        signature = Signature.getInstance(this.certificateRequest.getSignatureAlgorithm().getOID(), this.provider);

                    signature.initSign(in_privateKey);
                    pkcs10.encodeAndSign(x500Name, in_privateKey, signature.getAlgorithm());
                    byte[] p10encoded = pkcs10.getEncoded();
                    this.certificateRequest.setEncoded(p10encoded);
                }
                catch (IOException ex)
                {
                    throw new PKCS10CSException(ex);
                }
            }

            // Both branches leave the bytes on the request, so this returns the same array that
            // getEncoded would.
            return this.certificateRequest.getEncoded();
        }
        catch (PKCS10CSException ex)
        {
            // The exception is rethrown as is, so exceptions already wrapped inside are not logged
            // or wrapped a second time.
            throw ex;
        }
        catch (SignatureException ex)
        {
            // Each of these failures is logged at FATAL and then wrapped. The PKCS10 branch's
            // IOException is wrapped without logging.
            Logger.getLogger(PKCS10Engine.class.getName()).log(Level.FATAL, null, ex);
            throw new PKCS10CSException(ex);
        }
        catch (InvalidKeyException ex)
        {
            Logger.getLogger(PKCS10Engine.class.getName()).log(Level.FATAL, null, ex);
            throw new PKCS10CSException(ex);
        }
        catch (NoSuchAlgorithmException ex)
        {
            Logger.getLogger(PKCS10Engine.class.getName()).log(Level.FATAL, null, ex);
            throw new PKCS10CSException(ex);
        }
    }

    /**
     * Verify the signature
     * @throws PKCS10CSException
     * @return true or false whether valid
     */
    public boolean verify() throws PKCS10CSException
    {
        try
        {
            // decode is called before verify on a fresh CertificateRequestCSImpl built from the
            // request. The same CertificateRequestImpl cast as in encodeAndSign applies here.
            CertificateRequestCSImpl certReq = new CertificateRequestCSImpl((CertificateRequestImpl)this.certificateRequest);
            certReq.decode();
            return certReq.verify();
        }
        catch (IllegalBlockSizeException ex)
        {
            // Every checked failure, padding errors included, is logged at FATAL and rethrown as
            // PKCS10CSException.
            Logger.getLogger(PKCS10Engine.class.getName()).log(Level.FATAL, null, ex);
            throw new PKCS10CSException(ex);
        }
        catch (BadPaddingException ex)
        {
            Logger.getLogger(PKCS10Engine.class.getName()).log(Level.FATAL, null, ex);
            throw new PKCS10CSException(ex);
        }
        catch (NoSuchPaddingException ex)
        {
            Logger.getLogger(PKCS10Engine.class.getName()).log(Level.FATAL, null, ex);
            throw new PKCS10CSException(ex);
        }
        catch (SignatureException ex)
        {
            Logger.getLogger(PKCS10Engine.class.getName()).log(Level.FATAL, null, ex);
            throw new PKCS10CSException(ex);
        }
        catch (InvalidKeyException ex)
        {
            Logger.getLogger(PKCS10Engine.class.getName()).log(Level.FATAL, null, ex);
            throw new PKCS10CSException(ex);
        }
        catch (NoSuchAlgorithmException ex)
        {
            Logger.getLogger(PKCS10Engine.class.getName()).log(Level.FATAL, null, ex);
            throw new PKCS10CSException(ex);
        }
        catch (CertificateRequestException ex)
        {
            Logger.getLogger(PKCS10Engine.class.getName()).log(Level.FATAL, null, ex);
            throw new PKCS10CSException(ex);
        }
    }

    /**
     * Get the subject name
     * @return the subject name
     */
    public X500Principal getSubjectName()
    {
        // Throws NullPointerException if the request has no certification request info.
        return this.certificateRequest.getCertificationRequestInfo().getSubject();
    }

    /**
     * Get the subject public key
     * @return the subject public key
     */
    public PublicKey getSubjectPublicKeyInfo()
    {
        // Despite the name, this returns the public key itself, not a SubjectPublicKeyInfo.
        return this.certificateRequest.getCertificationRequestInfo().getSubjectPublicKeyInfo().getSubjectPublicKey();
    }

    /**
     * Get the attributes
     * @return the attributes array
     */
    public Attribute[] getAttributes()
    {
        return this.certificateRequest.getCertificationRequestInfo().getAttributes();
    }
    
    /**
     * Get the certificate request
     * @return the certificate request in byte array form
     */
    public byte[] getEncoded()
    {
        return this.certificateRequest.getEncoded();
    }

    /**
     * Get the CertificateRequest
     * @return the CertificateRequest
     */
    public CertificateRequest getCertificateRequest()
    {
        return certificateRequest;
    }

    /**
     * Set the CertificateRequest
     * @param certificateRequest the CertificateRequest to set
     */
    public void setCertificateRequest(CertificateRequest certificateRequest)
    {
        this.certificateRequest = certificateRequest;
    }

    /**
     * Outputs a short descriptor of the certificate request
     * @return the short descriptor
     */
    public String toString()
    {
        // This depends on getSubjectName, so it throws NullPointerException when the request has
        // no info or no subject.
        return "PKCS#10CS: Subject=[" + this.getSubjectName().getName() + "]";
    }
}
