/*
 * Keeps one process-wide certificate repository handler behind a lazily created singleton. Callers
 * get the manager through getInstance and pick a handler with one of the load overloads, which ask
 * CertificateReposFactory for a default handler, one matched to operating system and browser, or
 * one of a given type. They then use the handler directly or through createKeyStoreForCAInJKS.
 * Each load replaces the shared handler, so the last successful load applies to every caller.
 * Factory and handler failures are logged at FATAL and rethrown wrapped in
 * CertificateReposMngException.
 */
package com.cs.sdk.mng;

import com.cs.security.repository.CertificateReposFactory;
import com.cs.security.repository.CertificateReposFactoryException;
import com.cs.security.repository.CertificateReposHandlerException;
import com.cs.security.repository.EnumCertificateReposHandlerType;
import com.cs.security.repository.ICertificateReposHandler;

import java.security.cert.X509Certificate;
import java.util.Collection;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 
 * Manager for the Certificate Repository. 
 *
 */
public class CertificateReposMng {
    
    private static CertificateReposMng instance     = null;
    /**
     * Static and shared by all callers; null until a load succeeds, and a failed load leaves the
     * previous handler in place because the assignment never runs.
     */
    private static ICertificateReposHandler certReposHandler    = null;
    
    private CertificateReposMng(){
        
    }
    
    /**
     * Synchronized on the class so concurrent first calls cannot build two managers.
     */
    public synchronized static CertificateReposMng getInstance() {
        if (instance == null){
            instance = new CertificateReposMng();
        }
        return instance;
    }

    /**
     * Each load overload swaps the shared handler under the instance lock, so readers of
     * getCertificateReposHandler see either the old or the new handler.
     */
    public synchronized ICertificateReposHandler load() throws CertificateReposMngException {
        try {
            certReposHandler = CertificateReposFactory.newInstance();
            return certReposHandler;
        } catch (CertificateReposFactoryException ex){
            Logger.getLogger(CertificateReposMng.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposMngException(ex);
        }
    }

    public synchronized ICertificateReposHandler load(String osname, String osversion, String osbrowser) throws CertificateReposMngException {
        try {
            certReposHandler = CertificateReposFactory.newInstance(osname, osversion, osbrowser);
            return certReposHandler;
        } catch (CertificateReposFactoryException ex){
            Logger.getLogger(CertificateReposMng.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposMngException(ex);
        }
    }

    public synchronized ICertificateReposHandler load(EnumCertificateReposHandlerType certificateReposHandlerType) throws CertificateReposMngException {
        try {
            certReposHandler = CertificateReposFactory.newInstance(certificateReposHandlerType);
            return certReposHandler;
        } catch (CertificateReposFactoryException ex){
            Logger.getLogger(CertificateReposMng.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposMngException(ex);
        }
    }

    /**
     * Returns null if no load has succeeded yet.
     */
    public synchronized ICertificateReposHandler getCertificateReposHandler() throws CertificateReposMngException {
        return certReposHandler;
    }
    
    /**
     * Delegates to the current shared handler, so a load must have succeeded first; handler errors
     * are logged and wrapped like factory errors.
     */
    public synchronized void createKeyStoreForCAInJKS(String keyStoreFileName, char[] keyStorePassword, Collection<? extends X509Certificate> collOfCACerts) throws CertificateReposMngException {
        try {
            certReposHandler.createKeyStoreForCAInJKS(keyStoreFileName, keyStorePassword, collOfCACerts);

        } catch (CertificateReposHandlerException ex) {
            Logger.getLogger(CertificateReposMng.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposMngException(ex);
        }
    }
}
