/*
 * Supplies a JSSE X509TrustManager that wraps the trust manager made by the SunX509
 * TrustManagerFactory and forwards trust checks and the accepted-issuer list to it. Each
 * constructor builds that delegate, either from the JVM default trust material or from a
 * caller-supplied KeyStore of CA certificates. Factory failures are logged at FATAL and rethrown
 * as X509CertificateHandlerException carrying one of the two numeric codes. A rejected server
 * chain has each certificate subject logged at DEBUG before the original exception propagates.
 */
package com.cs.net.ssl;

import com.cs.security.x509.X509CertificateHandlerException;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import sun.security.x509.X509CertImpl;

public class X509TrustManagerCSImpl implements javax.net.ssl.X509TrustManager 
{
    /**
     * Error codes placed in the exception thrown by the constructors: ALGORITHM_NOT_FOUND when the
     * SunX509 factory cannot be obtained, KEYSTORE_ALGORITHM_NOT_FOUND when a KeyStoreException
     * occurs while obtaining or initialising the store.
     */
    public long ALGORITHM_NOT_FOUND = 1L;
    public long KEYSTORE_ALGORITHM_NOT_FOUND = 2L;
    
    /*
     * The X509TrustManager obtained from the SunX509 factory.  Trust
     * decisions are delegated to it.
     */
    X509TrustManager sunX509TrustManager = null;

    public X509TrustManagerCSImpl() throws X509CertificateHandlerException 
    {
        TrustManagerFactory tmf = null;
        try 
        {
            tmf = TrustManagerFactory.getInstance("SunX509");
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            // Passing a null KeyStore makes the factory load the JVM default trust store (the
            // javax.net.ssl.trustStore setting or the JRE cacerts file), so the delegate trusts
            // the platform CA set.
            tmf.init((KeyStore) null);
            // The first trust manager the factory returns becomes the delegate; every interface
            // method below dereferences it.
            sunX509TrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
        }
        catch (KeyStoreException ex) 
        {
            //Não foi possível carregar a instancia Sun X509
            Logger.getLogger(X509TrustManagerCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new X509CertificateHandlerException(this.KEYSTORE_ALGORITHM_NOT_FOUND, this.getClass().getCanonicalName(), "X509 class implementation not found by KeyManagerFactory.", ex);                
        }        
        catch (NoSuchAlgorithmException ex) 
        {
            //Não foi possível carregar a instancia Sun X509
            Logger.getLogger(X509TrustManagerCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new X509CertificateHandlerException(this.ALGORITHM_NOT_FOUND, this.getClass().getCanonicalName(), "X509 class implementation not found by TrustManagerFactory.", ex);                
        }
    }

    /**
     * Uses the certificates in keyStoreForCA as trust anchors, so a store holding only a private
     * CA makes server chains valid only when they lead to that CA.
     */
    public X509TrustManagerCSImpl(KeyStore keyStoreForCA) throws X509CertificateHandlerException
    {
        TrustManagerFactory tmf = null;
        try 
        {
            tmf = TrustManagerFactory.getInstance("SunX509");
            KeyStore ks = keyStoreForCA;
            tmf.init(ks);
            sunX509TrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
        }
        catch (KeyStoreException ex) 
        {
            //Não foi possível carregar a instancia Sun X509
            Logger.getLogger(X509TrustManagerCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new X509CertificateHandlerException(this.KEYSTORE_ALGORITHM_NOT_FOUND, this.getClass().getCanonicalName(), "X509 class implementation not found by KeyManagerFactory.", ex);                
        }        
        catch (NoSuchAlgorithmException ex) 
        {
            //Não foi possível carregar a instancia Sun X509
            Logger.getLogger(X509TrustManagerCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new X509CertificateHandlerException(this.ALGORITHM_NOT_FOUND, this.getClass().getCanonicalName(), "X509 class implementation not found by TrustManagerFactory.", ex);                
        }
    }
    
    @Override
    public void checkClientTrusted(X509Certificate[] chain,
                String authType) throws CertificateException 
    {
        // A null or empty chain returns without consulting the delegate, so the call completes
        // without throwing.
        if (chain != null && chain.length > 0)
        {
            sunX509TrustManager.checkClientTrusted(chain, authType);
        }
    }
    
    @Override
    public void checkServerTrusted(X509Certificate[] chain,
                String authType) throws CertificateException 
    {
        try
        {
            // The delegate validates the chain against its trust anchors for the given
            // key-exchange authType and throws CertificateException when it cannot.
            sunX509TrustManager.checkServerTrusted(chain, authType);
        }
        catch (CertificateException excep)
        {
            for (int i = 0; i < chain.length; i++) 
            {
                X509Certificate certificate = chain[i];
                // Only certificates whose subject DN name is non-null are logged, and the X.500
                // principal form is what gets written.
                if (certificate.getSubjectDN().getName() != null)
                    Logger.getLogger(X509TrustManagerCSImpl.class.getName()).log(Level.DEBUG, certificate.getSubjectX500Principal().getName());                    
            }
            // the untrusted chain is still rejected after its subjects are logged
            throw excep;
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() 
    {
        // Returns the delegate's CA certificates, i.e. those of whichever store the constructor
        // used.
        return sunX509TrustManager.getAcceptedIssuers();
    }

}
