/*
 * Holds two keystore handlers, one for the root store and one for the CA store, as static fields
 * behind a single instance returned by getInstance. Each store is loaded from a JKS file the first
 * time its load method is called, and can also be assigned through a setter. Every accessor is
 * synchronized on that one instance, so loading, setting and reading never interleave.
 */
package com.cs.sdk.security.certificate;

import com.cs.security.repository.CertificateReposHandler;
import com.cs.security.repository.CertificateReposHandlerException;
import com.cs.security.repository.ICertificateReposHandler;

import java.io.File;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class IcpBrasilTrustStoreSingleton {
    /**
     * Created on the first getInstance call. The constructor is private, so no other instance can
     * exist.
     */
    protected static IcpBrasilTrustStoreSingleton instance = null;

    protected static final String icpBrasilCARoot = "icpBrasilCARoot.jks";
    protected static final String icpBrasilCAs = "icpBrasilCAs.jks";

    /**
     * Both handlers stay null until a load succeeds or a setter assigns them, so the getters can
     * return null before then.
     */
    protected static ICertificateReposHandler certificateReposHandlerForCARoot = null;
    protected static ICertificateReposHandler certificateReposHandlerForCA     = null;

    private IcpBrasilTrustStoreSingleton() { }

    public static synchronized IcpBrasilTrustStoreSingleton getInstance()  {
        if (instance == null)  {
            instance = new IcpBrasilTrustStoreSingleton();
        }
        return instance;
    }
    
    public synchronized ICertificateReposHandler getCertificateReposHandlerForCA() {
        return IcpBrasilTrustStoreSingleton.certificateReposHandlerForCA;
    }

    public synchronized ICertificateReposHandler getCertificateReposHandlerForCARoot() {
        return IcpBrasilTrustStoreSingleton.certificateReposHandlerForCARoot;
    }

    /**
     * Setting null makes the next loadCATrustStore call read the file again. Setting a non-null
     * handler turns that call into a no-op.
     */
    public synchronized void setCertificateReposHandlerForCA(ICertificateReposHandler certHandler) {
        IcpBrasilTrustStoreSingleton.certificateReposHandlerForCA = certHandler;
    }
    
    public synchronized void setCertificateReposHandlerForCARoot(ICertificateReposHandler certHandler) {
        IcpBrasilTrustStoreSingleton.certificateReposHandlerForCARoot = certHandler;
    }
    
    public synchronized void loadRootTrustStore(String location) throws DigitalCertificateException {
        loadRootTrustStore(location,icpBrasilCARoot);
    }
    
    public synchronized void loadRootTrustStore(String location, String fileName) throws DigitalCertificateException {
        //Carrega o arquivo icpBrasilCARoot.jks
        if (IcpBrasilTrustStoreSingleton.certificateReposHandlerForCARoot != null) {
            return;
        }

        try {
            //Loads Certificate Repository Handler for CA
            String pathForIcpBrasilCARoot = fileName;
            // With a null location, fileName is used as the path unchanged. Otherwise, for
            // example, location "certs" with the default name gives "certs/icpBrasilCARoot.jks"
            // where the separator is "/".
            if (location != null) {pathForIcpBrasilCARoot = location+File.separator+pathForIcpBrasilCARoot;} 

            ICertificateReposHandler rootHandler = new CertificateReposHandler();
            rootHandler.loadKeyStoreForCA("JKS",pathForIcpBrasilCARoot,"keystorepwd".toCharArray());
            // The field is assigned only after the keystore has loaded, so a failure leaves it
            // null and the next call tries again.
            IcpBrasilTrustStoreSingleton.certificateReposHandlerForCARoot = rootHandler;
        }
        catch (CertificateReposHandlerException ex) {
            // The failure is logged at FATAL and then rethrown wrapped, so callers only ever see
            // DigitalCertificateException.
            Logger.getLogger(IcpBrasilTrustStoreSingleton.class.getName()).log(Level.FATAL, null, ex);
            throw new DigitalCertificateException(ex);
        }
    }

    public synchronized void loadCATrustStore(String location) throws DigitalCertificateException {
        loadCATrustStore(location,icpBrasilCAs);
    }

    public synchronized void loadCATrustStore(String location, String fileName) throws DigitalCertificateException {
        //Carrega o arquivo icpBrasilCAs.jks

        if (IcpBrasilTrustStoreSingleton.certificateReposHandlerForCA != null) {
            // The same load-once rule applies here, tracked separately from the root store.
            return;
        }

        try {
            String pathForIcpBrasilCAs =fileName;
            if (location != null) {pathForIcpBrasilCAs = location+File.separator+pathForIcpBrasilCAs;}

            ICertificateReposHandler caHandler = new CertificateReposHandler();
            caHandler.loadKeyStoreForCA("JKS",pathForIcpBrasilCAs,"keystorepwd".toCharArray());
            IcpBrasilTrustStoreSingleton.certificateReposHandlerForCA = caHandler;
        }
        catch (CertificateReposHandlerException ex) {
            Logger.getLogger(IcpBrasilTrustStoreSingleton.class.getName()).log(Level.FATAL, null, ex);
            throw new DigitalCertificateException(ex);
        }
    }
}
