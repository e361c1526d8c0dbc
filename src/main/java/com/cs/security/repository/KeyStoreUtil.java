/*
 * Builds an in-memory JKS KeyStore from a CertPath or a collection of certificates, with each
 * certificate stored as a trusted-certificate entry. Any checked failure is logged at FATAL and
 * rethrown wrapped in CertificateReposHandlerException.
 */
package com.cs.security.repository;

import com.cs.security.x509.X509CertificateUtil;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class KeyStoreUtil {

    public static KeyStore convertToKeyStore(CertPath certPath)
    throws CertificateReposHandlerException {
        // An empty path or collection yields an empty store.
        return KeyStoreUtil.convertToKeyStore(certPath.getCertificates());
    }

	public static KeyStore convertToKeyStore(Collection<? extends Certificate> collOfCerts)
	throws CertificateReposHandlerException {
		try {
			KeyStore keyStore = KeyStore.getInstance("JKS");
			// load(null) initialises an empty store with no backing file; setting entries on a
			// KeyStore that was never loaded fails.
			keyStore.load(null);
			Iterator<Certificate> it = (Iterator<Certificate>)collOfCerts.iterator();
			while (it.hasNext()) {
				Certificate cert        = it.next();
				// Each element is cast to X509Certificate for buildAlias; a ClassCastException
				// from any other certificate type is not caught here and reaches the caller.
				String      alias       = X509CertificateUtil.buildAlias((X509Certificate)cert);
				// setCertificateEntry replaces a trusted entry that already has the same alias, so
				// two certificates with equal built aliases leave only the later one.
				keyStore.setCertificateEntry(alias, cert);
			}
			return keyStore;
		} catch (IOException ex) {
            // Each of the four catches logs and wraps the failure, so callers only ever see
            // CertificateReposHandlerException.
            Logger.getLogger(KeyStoreUtil.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(KeyStoreUtil.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateException ex) {
            Logger.getLogger(KeyStoreUtil.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (KeyStoreException ex) {
            Logger.getLogger(KeyStoreUtil.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }
}
