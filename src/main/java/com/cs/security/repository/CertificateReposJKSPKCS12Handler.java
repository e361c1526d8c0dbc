/*
 * Wraps one java.security.KeyStore of a configurable type and serves both the user's own
 * certificates and the CA certificates from that same store, so the own and CA accessors hand out
 * the same object. Every load and create path ends by putting a fresh KeyStore instance into the
 * shared keyStore field, built with the type held in keyStoreType, which several of them set
 * first; the newest load therefore replaces everything, including inserts that were never written
 * out. Queries walk the store's aliases and sort each X.509 entry with X509CertificateUtil checks
 * (CA, self-signed, client or e-mail only). Inserts name entries with buildAlias and change only
 * the in-memory store until a store or ...AndSave method writes it. Private keys are found by
 * alias, which retrieveAliasFromCertificate resolves from a certificate through findAlias; library
 * exceptions are mostly logged and rethrown as CertificateReposHandlerException, sometimes with
 * one of the numeric codes declared here.
 */
package com.cs.security.repository;

import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.security.x509.X509CertificateUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Implementation of ICertificateReposHandler interface using a JKS or PKCS12
 * keyStore. The same keyStore is used for both own and CA certificates.
 */
public class CertificateReposJKSPKCS12Handler implements ICertificateReposHandler {

    /**
     * OS not supported exception.
     */
    public static final long OS_NOT_SUPPORTED_EXCEPTION = 1L;
    /**
     * Certificate chain parsing exception.
     */
    public static final long CERTIFICATE_CHAIN_PARSING_EXCEPTION = 2L;
    /**
     * Retrieving private key exception.
     */
    public static final long RETRIEVING_PRIVATE_KEY_EXCEPTION = 3L;
    /**
     * Provider not found exception.
     */
    public static final long PROVIDER_NOT_FOUND_EXCEPTION = 4L;
    /**
     * File not found exception.
     */
    public static final long FILE_NOT_FOUND_EXCEPTION = 5L;
    /**
     * Certificate exception.
     */
    public static final long CERTIFICATE_EXCEPTION = 6L;
    /**
     * Type passed to KeyStore.getInstance on every reload. The constructors overwrite this JKS
     * default, and loadkeyStore, the loadKeyStoreFor... methods and the create... methods replace
     * it before building their store.
     */
    protected String keyStoreType = "JKS";
    /**
     * The single store behind both the own and the CA accessors. Load and create methods replace
     * the object rather than adding to it. The field is null only when KeyStore.getInstance failed
     * during a reload.
     */
    protected KeyStore keyStore = null;
    /**
     * File read by loadMyCerts() and loadMyCerts(char[]); null or empty makes them build an empty
     * store instead. Only the two-argument constructor sets it, and loadMyCerts(String, char[])
     * reads its own argument without changing this field.
     */
    protected String fileName = "";

    /**
     * Constructor.
     *
     * @param keyStoreType Type of the provider (JKS, native).
     * @throws CertificateReposHandlerException
     */
    public CertificateReposJKSPKCS12Handler(String keyStoreType) throws CertificateReposHandlerException {
        // Records the type so later reloads use the same one, then gives the handler an empty,
        // usable store at once. Nothing is read from disk here.
        this.keyStoreType = keyStoreType;
        try {
            keyStore = KeyStore.getInstance(keyStoreType);
            // The single-argument load(null) resolves to load(LoadStoreParameter) and initializes
            // an empty store; without some load call the KeyStore would reject alias and entry
            // access.
            keyStore.load(null);
        } catch (IOException ex) {
            // Each checked exception is wrapped without logging, so a bad type name fails
            // construction with CertificateReposHandlerException.
            throw new CertificateReposHandlerException(ex);
        } catch (NoSuchAlgorithmException ex) {
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateException ex) {
            throw new CertificateReposHandlerException(ex);
        } catch (KeyStoreException ex) {
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Constructor.
     *
     * @param keyStoreType Type of the provider (JKS, native).
     * @param fileName Source file name.
     * @throws CertificateReposHandlerException
     */
    public CertificateReposJKSPKCS12Handler(String keyStoreType, String fileName) throws CertificateReposHandlerException {
        // Same empty-store setup as the other constructor. The file name is only remembered; its
        // contents are read later, when loadMyCerts() or loadMyCerts(char[]) runs.
        this.keyStoreType = keyStoreType;
        this.fileName = fileName;
        try {
            keyStore = KeyStore.getInstance(keyStoreType);
            keyStore.load(null);
        } catch (IOException ex) {
            throw new CertificateReposHandlerException(ex);
        } catch (NoSuchAlgorithmException ex) {
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateException ex) {
            throw new CertificateReposHandlerException(ex);
        } catch (KeyStoreException ex) {
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Both accessors return the same object, so changes made through one show through the other. A
     * later reload swaps the field, but references already returned keep pointing at the old
     * store.
     */
    @Override
    public KeyStore getKeyStoreForCA() {
        return keyStore;
    }

    @Override
    public KeyStore getKeyStoreForMy() {
        return keyStore;
    }

    /**
     * Both calls end in loadMyCerts(), so the configured file is read twice and the store from the
     * second read is the one kept. Entries inserted in memory before the call are discarded.
     */
    @Override
    public void loadAllCerts() throws CertificateReposHandlerException {
        loadMyCerts();
        loadRootCACerts();

    }

    /**
     * Reads fileName with a null password, so no password is given to the keystore's load. The
     * field is cleared first. If getInstance throws, it stays null; if load throws, it holds a
     * fresh KeyStore that was never loaded.
     */
    @Override
    public void loadMyCerts() throws CertificateReposHandlerException {
        keyStore = null;
        FileInputStream fileIn = null;
        try {
            keyStore = KeyStore.getInstance(keyStoreType);
            if (fileName != null && fileName.length() > 0) {
                fileIn = new FileInputStream(fileName);
                keyStore.load(fileIn, null);
            } else {
                keyStore.load(null, null);
            }
        } catch (NoSuchAlgorithmException ex) {
            // Each failure is logged at FATAL and rethrown wrapped, so callers see a single
            // exception type whatever went wrong.
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (IOException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } finally {
            // The stream was opened here, so it is closed here. A close failure is only logged as
            // a warning, so it neither replaces an exception already thrown from the try block nor
            // fails a load that succeeded.
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException ex) {
                    Logger.getLogger(CertificateReposJKSPKCS12Handler.class.getName()).log(Level.WARN, null, ex);
                }
            }
        }
    }

    /**
     * Format and protection come entirely from the parameter. A null parameter initializes an
     * empty store of keyStoreType, as in the constructors.
     */
    @Override
    public void loadMyCerts(KeyStore.LoadStoreParameter param) throws CertificateReposHandlerException {
        keyStore = null;
        try {
            keyStore = KeyStore.getInstance(keyStoreType);
            keyStore.load(param);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (IOException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Like loadMyCerts(), but passes the password to load. When no file name is set, the else
     * branch calls load(null), which builds an empty store and never uses the password.
     */
    @Override
    public void loadMyCerts(char[] password) throws CertificateReposHandlerException {
        FileInputStream fileIn = null;
        keyStore = null;

        try {
            keyStore = KeyStore.getInstance(keyStoreType);
            if (fileName != null && fileName.length() > 0) {
                fileIn = new FileInputStream(fileName);
                keyStore.load(fileIn, password);
            } else {
                keyStore.load(null);
            }
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (IOException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } finally {
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException ex) {
                    Logger.getLogger(CertificateReposJKSPKCS12Handler.class.getName()).log(Level.WARN, null, ex);
                }
            }
        }
    }

    /**
     * The common loader behind the stream and file-name variants. A null stream yields an empty
     * keystore of keyStoreType. The stream belongs to the caller and is not closed here.
     */
    @Override
    public void loadMyCerts(InputStream stream, char[] password) throws CertificateReposHandlerException {
        keyStore = null;
        try {
            keyStore = KeyStore.getInstance(keyStoreType);
            keyStore.load(stream, password);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (IOException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Opens the named file and hands it to the stream loader; this.fileName is not updated, so a
     * later loadMyCerts() still reads the constructor's file. A missing file is rethrown without
     * logging, while load failures are logged by the stream loader.
     */
    @Override
    public void loadMyCerts(String fileName, char[] password) throws CertificateReposHandlerException {
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(fileName);
            loadMyCerts(fileIn, password);
        } catch (FileNotFoundException ex) {
            throw new CertificateReposHandlerException(ex);
        } finally {
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException ex) {
                    Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.WARN, null, ex);
                }
            }
        }
    }

    /**
     * CA certificates live in the same store, so this reloads it exactly as loadMyCerts() does and
     * replaces the own entries as well.
     */
    @Override
    public void loadRootCACerts() throws CertificateReposHandlerException {
        loadMyCerts();
    }

    /**
     * Loading CA certificates from a stream replaces the whole shared store, own entries included.
     */
    @Override
    public void loadRootCACerts(InputStream in, char[] password) throws CertificateReposHandlerException {
        loadMyCerts(in, password);
    }

    /**
     * Load the specified stream and store it into the internal KeyStore.
     *
     * @param keyStoreProviderType Type of the keyStore.
     * @param stream Input stream containing the keyStore.
     * @param password Password to access the certificates.
     * @throws CertificateReposHandlerException
     */
    public void loadkeyStore(String keyStoreProviderType, InputStream stream, char[] password) throws CertificateReposHandlerException {
        // Setting the type first makes the stream be parsed as that type, and makes later
        // no-argument reloads use it too.
        keyStoreType = keyStoreProviderType;
        loadMyCerts(stream, password);
    }

    @Override
    public void loadKeyStoreForCA(String keyStoreProviderType, InputStream stream, char[] password) throws CertificateReposHandlerException {
        // Same effect as loadkeyStore and loadKeyStoreForMy: the one shared store is replaced. No
        // separate CA store exists.
        keyStoreType = keyStoreProviderType;
        loadMyCerts(stream, password);
    }

    @Override
    public void loadKeyStoreForCA(String keyStoreProviderType, String reposFileName, char[] password) throws CertificateReposHandlerException {
        keyStoreType = keyStoreProviderType;
        // A null file name gives an empty store of the requested type. The typed local variable
        // selects the InputStream overload rather than this String one.
        if (reposFileName == null) {
            InputStream input = null;
            loadKeyStoreForCA(keyStoreProviderType, input, password);
            return;
        }

        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(reposFileName);
            loadKeyStoreForCA(keyStoreProviderType, fileIn, password);
        } catch (IOException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } finally {
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException ex) {
                    Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.WARN, null, ex);
                }
            }
        }
    }

    /**
     * Returns the certificates of the keyStore that are not CA certificates.
     *
     * @return A collection of X509Certificate.
     */
    @Override
    public Collection<? extends Certificate> getMyCertificates() throws CertificateReposHandlerException {
        // Own certificates are the entries whose certificate isCA rejects; entries without a
        // certificate are skipped. Each certificate is cast to X509Certificate, so a non-X.509
        // entry raises ClassCastException. The result is a new ArrayList, which lets
        // getEndEntityCertificates and getClientCertificates cast it to List.
        List<X509Certificate> certificates = new ArrayList<X509Certificate>();
        Enumeration<String> aliases = null;

        try {
            aliases = keyStore.aliases();
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }

        // Results follow the order in which the keystore enumerates its aliases.
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            try {
                X509Certificate x509 = (X509Certificate) keyStore.getCertificate(alias);
                // getCertificate returns null for an entry that holds no certificate, and the null
                // check skips such entries before isCA sees them.
                if (x509 != null && X509CertificateUtil.isCA(x509) == false)
                    certificates.add((X509Certificate) keyStore.getCertificate(alias));
            } catch (KeyStoreException ex) {
                Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
                throw new CertificateReposHandlerException(ex);
            }
        }

        return certificates;
    }

    /**
     * Returns a specific certificate.
     *
     * @param aliasToMatch Alias of the certificate to match.
     * @return A X509Certificate instance.
     */
    @Override
    public Certificate getMyCertificate(String aliasToMatch) throws CertificateReposHandlerException {
        // The single-argument form uses substring matching and returns the first alias that
        // contains aliasToMatch. It makes no CA check.
        return getMyCertificate(aliasToMatch, false);
    }

    /**
     * Returns the certificate of the first matching alias in enumeration order, or null when none
     * matches. Exact mode compares ignoring case, while substring mode uses case-sensitive
     * String.contains. Example with aliases "server-ca" and "Server" and aliasToMatch "server":
     * exact mode finds only "Server", and substring mode finds only "server-ca".
     */
    public Certificate getMyCertificate(String aliasToMatch, boolean bExact) throws CertificateReposHandlerException {
        Enumeration<String> aliases = null;

        try {
            aliases = keyStore.aliases();
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }

        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            if (bExact) {
                if (alias.equalsIgnoreCase(aliasToMatch)) {
                   try {
                       return (X509Certificate) keyStore.getCertificate(alias);
                   } catch (KeyStoreException ex) {
                       Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
                       throw new CertificateReposHandlerException(ex);
                       }
                }
            } else {
                if (alias.contains(aliasToMatch)) {
                    try {
                        return (X509Certificate) keyStore.getCertificate(alias);
                    } catch (KeyStoreException ex) {
                        Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
                        throw new CertificateReposHandlerException(ex);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns a specific certificate.
     *
     * @param aliasToMatch Alias of the certificate to match.
     * @return A X509Certificate instance.
     */
    @Override
    public Certificate getCACertificate(String aliasToMatch) throws CertificateReposHandlerException {
        // No CA check is made here. The first alias that contains aliasToMatch, compared
        // case-sensitively, wins whatever its certificate is. Returns null when nothing matches,
        // and also when the matching entry holds no certificate.
        Enumeration<String> aliases = null;

        try {
            aliases = keyStore.aliases();
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }

        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            if (alias.contains(aliasToMatch)) {
                try {
                    return (X509Certificate) keyStore.getCertificate(alias);
                } catch (KeyStoreException ex) {
                    Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
                    throw new CertificateReposHandlerException(ex);
                }
            }
        }

        return null;
    }

    /**
     * Returns my certificates alias.
     *
     * @return An enumeration of alias.
     */

    @Override
    public Enumeration<String> getMyCertificatesAlias() throws CertificateReposHandlerException {
        Enumeration<String> aliases = null;
        try {
            // A null store yields a null enumeration rather than an exception.
            // retrieveAliasFromCertificate uses this null to fall back to the subject CN.
            if (keyStore == null)
                return aliases;

            // The enumeration can be read only once, so a caller that searches twice must call
            // this method again, as retrieveAliasFromCertificate does.
            aliases = keyStore.aliases();
            return aliases;
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }

    }

    /**
     * Returns the End Entity Certificates.
     *
     * @return A collection of endentity certificates.
     */
    @Override
    public Collection<? extends Certificate> getEndEntityCertificates() throws CertificateReposHandlerException {
        // The input is already limited to non-CA certificates. Each one is decoded again from its
        // encoded bytes through X509CertificateHandlerSun, so the result holds new objects rather
        // than those in the keystore, and isCA is applied again to each decoded copy.
        List<X509Certificate> certificates = (List<X509Certificate>) getMyCertificates();
        List<X509Certificate> endEntityCertificates = new ArrayList<X509Certificate>();


        try {
            for (X509Certificate cert : certificates) {
                X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun();
                X509Certificate x509 = x509Handler.loadFromEncoded(cert.getEncoded());
                if (X509CertificateUtil.isCA(x509) == false) {
                    endEntityCertificates.add(x509);
                }
            }
            return endEntityCertificates;
        } catch (X509CertificateHandlerException ex) {
            // A decode or encoding error on any one certificate ends the whole call; no partial
            // list is returned.
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateEncodingException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }

    }

    /**
     * Returns the client Certificates.
     *
     * @return A collection of client certificates.
     */
    @Override
    public Collection<? extends Certificate>  getClientCertificates() throws CertificateReposHandlerException {
        // Starts from the non-CA certificates, decodes each again as getEndEntityCertificates
        // does, and keeps only those for which isClientOrEmailOnly returns false. If that check
        // throws, the whole call fails rather than skipping the one certificate.
        List<X509Certificate> certificates = (List<X509Certificate>) getMyCertificates();
        List<X509Certificate> clientCertificates = new ArrayList<X509Certificate>();

        try {
            for (X509Certificate cert : certificates) {
                X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun();
                X509Certificate x509 = x509Handler.loadFromEncoded(cert.getEncoded());
                if (X509CertificateUtil.isClientOrEmailOnly(x509) == false) {
                    clientCertificates.add(x509);
                }
            }
            return clientCertificates;
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (X509CertificateHandlerException ex) {
            Logger.getLogger(CertificateReposMozillaHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Returns the CA Certificates.
     *
     * @return A collection of CA certificates.
     */
    @Override
    public Collection<? extends Certificate> getCACertificates() throws CertificateReposHandlerException {
        // Opposite filter to getMyCertificates over the same aliases: every certificate that isCA
        // accepts. Because each certificate-bearing entry is either accepted or rejected by isCA,
        // the two lists together cover all of them.
        List<X509Certificate> certificates = new ArrayList<X509Certificate>();
        Enumeration<String> aliases = null;

        try {
            aliases = keyStore.aliases();
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }

        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            try {
                X509Certificate x509 = (X509Certificate) keyStore.getCertificate(alias);
                if (x509 != null && X509CertificateUtil.isCA(x509)) {
                    certificates.add((X509Certificate) keyStore.getCertificate(alias));
                }
            } catch (KeyStoreException ex) {
                Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
                throw new CertificateReposHandlerException(ex);
            }
        }
        return certificates;
    }

    /**
     * Returns the Root CA certificates.
     *
     * @return A collection of self-signed certificates.
     */
    @Override
    public Collection<? extends Certificate> getRootCACertificates() throws CertificateReposHandlerException {
        // No isCA check is made here, so the result is exactly the set of certificates that
        // isSelfSigned accepts. An error from that check aborts the whole listing.
        List<X509Certificate> certificates = new ArrayList<X509Certificate>();
        Enumeration<String> aliases = null;

        try {
            aliases = keyStore.aliases();
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }

        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            try {
                X509Certificate x509 = (X509Certificate) keyStore.getCertificate(alias);
                if (x509 != null && X509CertificateUtil.isSelfSigned(x509)) {
                    certificates.add((X509Certificate) keyStore.getCertificate(alias));
                }
            } catch (NoSuchAlgorithmException ex) {
                Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
                throw new CertificateReposHandlerException(ex);
            } catch (X509CertificateHandlerException ex) {
                Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
                throw new CertificateReposHandlerException(ex);
            } catch (KeyStoreException ex) {
                Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
                throw new CertificateReposHandlerException(ex);
            }
        }
        return certificates;
    }

    /**
     * Allows to insert a Root CA certificate into the store.
     *
     * @param cert Certificate to be inserted.
     */
    @Override
    public void insertRootCAIntoStore(Certificate cert) throws CertificateReposHandlerException {
        // Adds a trusted-certificate entry under the alias that buildAlias derives, in memory
        // only, until store or an ...AndSave method writes it. KeyStore.setCertificateEntry
        // replaces an existing trusted entry under the same alias, and throws if that alias holds
        // a key entry.
        try {
            // The cast means only X.509 certificates can be inserted. Any other type raises
            // ClassCastException, which is not wrapped.
            String cn = X509CertificateUtil.buildAlias((X509Certificate) cert);
            keyStore.setCertificateEntry(cn, cert);
        } catch (KeyStoreException ex) {
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Allows to insert a Root CA certificate into the store and save the
     * keyStore to the given stream.
     *
     * @param cert Certificate to be inserted.
     * @param keyStoreFileName Output stream the keyStore is written to.
     * @param keyStorePassword Password used to protect the keyStore.
     */
    @Override
    public void insertRootCAIntoStoreAndSave(Certificate cert, OutputStream keyStoreFileName, char[] keyStorePassword) throws CertificateReposHandlerException {
        // Writes the whole store, not just the new certificate, and leaves the stream open for the
        // caller. If only store fails, the in-memory insert remains.
        try {
            String cn = X509CertificateUtil.buildAlias((X509Certificate) cert);
            keyStore.setCertificateEntry(cn, cert);
            keyStore.store(keyStoreFileName, keyStorePassword);
        } catch (IOException ex) {
            throw new CertificateReposHandlerException(ex);
        } catch (NoSuchAlgorithmException ex) {
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateException ex) {
            throw new CertificateReposHandlerException(ex);
        } catch (KeyStoreException ex) {
            throw new CertificateReposHandlerException(ex);
        }
    }

    @Override
    public void insertRootCAIntoStoreAndSave(Certificate cert, String keyStoreFileName, char[] keyStorePassword) throws CertificateReposHandlerException {

        FileOutputStream fileOut = null;
        try {
            // Opening the stream creates or truncates the file before the certificate is inserted
            // or anything is written. The stream is closed in finally, and a close failure is only
            // logged.
            fileOut =new FileOutputStream(keyStoreFileName);
            insertRootCAIntoStoreAndSave(cert, fileOut, keyStorePassword);
        } catch (FileNotFoundException ex) {
            throw new CertificateReposHandlerException(ex);
        } finally {
            if (fileOut != null)
                try {
                    fileOut.close();
                } catch (IOException ex) {
                    Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
                }
        }
    }

    /**
     * Allows to dump the Certificate keyStore to the given stream.
     *
     * @param keyStoreFileName Output stream the keyStore is written to.
     * @param keyStorePassword Password of the keyStore.
     */
    @Override
    public void store (OutputStream keyStoreFileName, char[] keyStorePassword) throws CertificateReposHandlerException {
        try {
            // Serializes the current store in its own type, protected by this password. The stream
            // is left open.
            keyStore.store(keyStoreFileName, keyStorePassword);
        } catch (IOException ex) {
            throw new CertificateReposHandlerException(ex);
        } catch (NoSuchAlgorithmException ex) {
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateException ex) {
            throw new CertificateReposHandlerException(ex);
        } catch (KeyStoreException ex) {
            throw new CertificateReposHandlerException(ex);
        }
    }

    @Override
    public void store(String keyStoreFileName, char[] keyStorePassword) throws CertificateReposHandlerException {
        FileOutputStream fileOut = null;
        try {
            // The file is created or truncated on opening. A close failure is logged but not
            // rethrown, so the call still returns normally.
            fileOut =new FileOutputStream(keyStoreFileName);
            store(fileOut, keyStorePassword);
        } catch (FileNotFoundException ex) {
            throw new CertificateReposHandlerException(ex);
        } finally {
            if (fileOut != null)
                try {
                    fileOut.close();
                } catch (IOException ex) {
                    Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
                }
        }
    }

    /**
     * Allows to import multiple certificates in the internal keyStore from a PKCS7 (.p7b) file.
     *
     * @param fileName Filename and local path of the desired certificate.
     */
    @Override
    public void importCertificatesFromPkcs7(String fileName) throws CertificateReposHandlerException {
        CertificateFactory cf = null;
        FileInputStream file;

        try {
            // An X.509 CertificateFactory's generateCertificates reads a PKCS#7 bundle as well as
            // a sequence of single certificates.
            cf = CertificateFactory.getInstance( "X.509" );
            // Assigned here so that file is definitely assigned when the finally block below reads
            // it. A failure in this try block leaves the method before that block is reached.
            file = null;
        } catch (CertificateException ex) {
            throw new CertificateReposHandlerException(PROVIDER_NOT_FOUND_EXCEPTION, getClass().getCanonicalName(), "Provider not found.", ex);
        }

        try {
            file = new FileInputStream(fileName);
            @SuppressWarnings("unchecked")
            List<Certificate> certs = (List<Certificate>) cf.generateCertificates(file);
            // Each certificate becomes a trusted entry under its buildAlias alias. A failure on
            // one is dropped so the rest still get in, and a later certificate with the same alias
            // replaces an earlier one. Nothing is saved to disk.
            for (Certificate cert : certs) {
                try {
                    insertRootCAIntoStore(cert);
                } catch (CertificateReposHandlerException ex) {
                    // nop
                }
            }
        } catch (FileNotFoundException ex) {
            // The codes let callers tell a missing file (FILE_NOT_FOUND_EXCEPTION) from unreadable
            // contents (CERTIFICATE_EXCEPTION).
            throw new CertificateReposHandlerException(FILE_NOT_FOUND_EXCEPTION, getClass().getCanonicalName(), "File not found.", ex);
        } catch (CertificateException ex) {
            throw new CertificateReposHandlerException(CERTIFICATE_EXCEPTION, getClass().getCanonicalName(), "Certificate decoding exception.", ex);
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ex) {
                    // nop
                }
            }
        }
    }

    /**
     * Stream form of the PKCS#7 import. Unlike the loaders, it closes the caller's stream in every
     * case. It ignores any exception from a single insert, including ClassCastException for
     * non-X.509 entries.
     */
    @Override
    public void importCertificatesFromPkcs7(BufferedInputStream bis) throws CertificateReposHandlerException {
        CertificateFactory cf = null;

        try {
            cf = CertificateFactory.getInstance( "X.509" );
        } catch (CertificateException ex) {
            throw new CertificateReposHandlerException(PROVIDER_NOT_FOUND_EXCEPTION, getClass().getCanonicalName(), "Provider not found.", ex);
        }

        try {
            @SuppressWarnings("unchecked")
            List<Certificate> certs = (List<Certificate>) cf.generateCertificates(bis);
            for (Certificate cert : certs) {
                try {
                    insertRootCAIntoStore(cert);
                } catch (Exception ex) {
                    // nop
                }
            }
        } catch (CertificateException ex) {
            throw new CertificateReposHandlerException(CERTIFICATE_EXCEPTION, getClass().getCanonicalName(), "Certificate decoding exception.", ex);
        } finally {
            try {
                bis.close();
            } catch (IOException ex) {
                // nop
            }
        }
    }

    /**
     * Retrieve the certificate chain associated to a specific certificate.
     *
     * @param alias Alias of the certificate.
     * @return A chain of X509Certificate.
     */
    @Override
    public Collection<? extends Certificate> getCertificateChain(String alias) throws CertificateReposHandlerException {
        try {
            // getCertificateChain returns null when the alias is missing or does not hold a key
            // entry with a chain, as with trusted-certificate entries. That case becomes an
            // exception with CERTIFICATE_CHAIN_PARSING_EXCEPTION rather than an empty list.
            java.security.cert.Certificate[] chain = keyStore.getCertificateChain(alias);
            List<Certificate> certificateChain = new ArrayList<Certificate>();

            if (chain == null) {
                throw new CertificateReposHandlerException(CERTIFICATE_CHAIN_PARSING_EXCEPTION, getClass().getCanonicalName(), "Can not get the Certificate Chain from the keyStore.");
            } else {
                // Arrays.asList returns a fixed-size list backed by the array, so callers cannot
                // add or remove elements; the ArrayList created above is replaced.
                certificateChain = Arrays.asList(chain);
            }
            return certificateChain;
        } catch (KeyStoreException ex) {
            // This path logs through java.util.logging rather than log4j.
            java.util.logging.Logger.getLogger(CertificateReposHandler.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Retrieve the private key associated to the certificate.
     *
     * @param alias Alias associated to the certificate.
     * @param password Password to access this certificate.
     * @return PrivateKey, or null if the entry holds no private key.
     */
    @Override
    public PrivateKey getPrivateKey(String alias, char[] password) throws CertificateReposHandlerException {
        try {
            // getKey returns null for a missing alias, and instanceof is false both for null and
            // for a non-private key, so both cases yield null instead of an exception. A password
            // that does not recover the key raises UnrecoverableKeyException, reported with
            // RETRIEVING_PRIVATE_KEY_EXCEPTION.
            Key key = keyStore.getKey(alias, password);
            if (key instanceof PrivateKey == false) {
                return null;
            } else {
                return (PrivateKey) key;
            }
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(RETRIEVING_PRIVATE_KEY_EXCEPTION, getClass().getCanonicalName(), "Can not get the PrivateKey from the keyStore.", ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(RETRIEVING_PRIVATE_KEY_EXCEPTION, getClass().getCanonicalName(), "Can not get the PrivateKey from the keyStore.", ex);
        } catch (UnrecoverableKeyException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(RETRIEVING_PRIVATE_KEY_EXCEPTION, getClass().getCanonicalName(), "Can not get the PrivateKey from the keyStore.", ex);
        }

    }

    /**
     * Retrieve private key of a certificate. Alias is automatically managed.
     *
     * @param x509 A X509Certificate instance.
     * @param password Password.
     * @return PrivateKey instance.
     */

    @Override
    public PrivateKey getPrivateKey(X509Certificate x509, char[] password) throws CertificateReposHandlerException {
        // Inherits the matching rules of retrieveAliasFromCertificate, which include substring
        // matching. A certificate can therefore resolve to another entry whose alias merely
        // contains the built alias or the CN.
        String alias = retrieveAliasFromCertificate(x509);
        return getPrivateKey(alias, password);
    }

    /**
     * Extract Alias from a X509Certificate, falling back to the subject CN.
     *
     * @param x509 A X509Certificate instance.
     * @return String Alias.
     */
    @Override
    public String retrieveAliasFromCertificate(X509Certificate x509) throws CertificateReposHandlerException {
        // Tries the buildAlias form first and then the subject CN, each through findAlias. With a
        // null store the CN is returned without any search. When neither form matches, the result
        // is empty.
        String aliasToFind = X509CertificateUtil.buildAlias(x509);
        Enumeration<String> listOfCertificatesAlias = getMyCertificatesAlias();

        if (listOfCertificatesAlias == null)
            return X509CertificateUtil.extractSubjectDN(x509).getCn();

        String alias = findAlias(listOfCertificatesAlias, aliasToFind);
        if (alias.length() == 0) {
            aliasToFind = X509CertificateUtil.extractSubjectDN(x509).getCn();
            // The first enumeration was consumed by findAlias, so the second search needs a new
            // one.
            listOfCertificatesAlias = getMyCertificatesAlias();
            alias = findAlias(listOfCertificatesAlias, aliasToFind);
        }

        return alias;
    }

    /**
     * Retrieve an alias in a list of alias.
     *
     * @param listOfCertificatesAlias An enumeration containing a collection of alias.
     * @param aliasToFind String that represent the alias to search for.
     * @return String The desired alias or a empty string.
     */
    public synchronized String findAlias(Enumeration<String> listOfCertificatesAlias, String aliasToFind) {
        // Returns the first alias, in enumeration order, that contains aliasToFind
        // case-sensitively or equals it ignoring case. The enumeration is consumed up to that
        // point. Example with aliasToFind "ca1": "CA1" matches through equalsIgnoreCase and
        // "ca1-old" through contains, but "my-CA1" matches neither.
        String alias = "";

        while(listOfCertificatesAlias.hasMoreElements()) {
            alias = listOfCertificatesAlias.nextElement();
            if (alias.contains(aliasToFind) || alias.equalsIgnoreCase(aliasToFind))
                return alias;
        }
        // Returned when nothing matched; callers test length() == 0, never null.
        return "";
     }

    /**
     * Creates a new keyStore using the PKCS12 provider. Can be used for create
     * a temporary CACERT Repository.
     *
     * @param keyStoreFileName FullPath of the new file to be created.
     * @param keyStorePassword Password of the provided collection.
     * @param collOfCACerts Collection or Array of X509Certificate that is used
     * to create the new file.
     */
    @Override
    public synchronized void createKeyStoreForCAInPFX(String keyStoreFileName, char[] keyStorePassword, Collection<? extends X509Certificate> collOfCACerts) throws CertificateReposHandlerException {
        // Fixes the type to PKCS12 and delegates, so this call also replaces the handler's current
        // store with the new one.
        createKeyStoreForCA("PKCS12", keyStoreFileName, keyStorePassword, collOfCACerts);
    }

    /**
     * Creates a new keyStore using the JKS provider. Can be used for create a
     * temporary CACERT Repository.
     *
     * @param keyStoreFileName FullPath of the new file to be created.
     * @param keyStorePassword Password of the provided collection.
     * @param collOfCACerts Collection or Array of X509Certificate that is used
     * to create the new file.
     */
    @Override
    public synchronized void createKeyStoreForCAInJKS(String keyStoreFileName, char[] keyStorePassword, Collection<? extends X509Certificate> collOfCACerts) throws CertificateReposHandlerException {
        // Fixes the type to JKS and delegates, so this call also replaces the handler's current
        // store with the new one.
        createKeyStoreForCA("JKS", keyStoreFileName, keyStorePassword, collOfCACerts);
    }

    /**
     * Creates a new keyStore using the provider specified. Can be used for
     * create a temporary CACERT Repository.
     *
     * @param keyStoreProviderType Type of the provider.
     * @param keyStoreFileName FullPath of the new file to be created.
     * @param keyStorePassword Password of the provided collection.
     * @param collOfCACerts Collection or Array of X509Certificate that is used
     * to create the new file.
     */
    @Override
    @SuppressWarnings("unchecked")
    public synchronized void createKeyStoreForCA(String keyStoreProviderType, String keyStoreFileName, char[] keyStorePassword, Collection<? extends X509Certificate> collOfCACerts) throws CertificateReposHandlerException {

        try {
            // The handler's type and store are switched before the file is written. After this
            // point the in-memory store holds exactly the given certificates, even if writing the
            // file then fails.
            keyStoreType = keyStoreProviderType;
            keyStore = KeyStore.getInstance(keyStoreProviderType);
            // load(null) starts an empty store, so no entries of the previous store are carried
            // over.
            keyStore.load(null);
            Iterator<X509Certificate> it = (Iterator<X509Certificate>) collOfCACerts.iterator();
            while (it.hasNext()) {
                X509Certificate caCert = it.next();
                // Certificates that derive the same alias leave only the later one, because
                // setCertificateEntry replaces a trusted entry under an existing alias. An empty
                // collection produces an empty store and file.
                String caAlias = X509CertificateUtil.buildAlias(caCert);
                keyStore.setCertificateEntry(caAlias, caCert);
            }

            // Opening creates or truncates the file, and try-with-resources closes it even when
            // store throws.
            try (FileOutputStream fileOut = new FileOutputStream(keyStoreFileName)) {
                keyStore.store(fileOut, keyStorePassword);
            }

        } catch (IOException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Creates a new keyStore using the provider specified. The new repository
     * is builded in memory (Volatile).
     *
     * @param keyStoreProviderType Type of the provider.
     * @param collOfCACerts Collection realized with the X509 certs to include into the new keyStore.
     */
    @Override
    @SuppressWarnings("unchecked")
    public synchronized void createVolatileKeyStoreForCA(String keyStoreProviderType, Collection<? extends X509Certificate> collOfCACerts) throws CertificateReposHandlerException {
        try {
            // Same in-memory build as createKeyStoreForCA, but without the file; nothing is
            // persisted unless store is called later.
            keyStoreType = keyStoreProviderType;
            keyStore = KeyStore.getInstance(keyStoreProviderType);
            keyStore.load(null, null);
            Iterator<X509Certificate> it = (Iterator<X509Certificate>) collOfCACerts.iterator();
            while (it.hasNext()) {
                X509Certificate caCert = it.next();
                String caAlias = X509CertificateUtil.buildAlias(caCert);
                keyStore.setCertificateEntry(caAlias, caCert);
            }
        } catch (IOException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (CertificateException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Check if the keyStore is initialized or not.
     *
     * @return true if the repository was initialized correctly.
     */
    @Override
    public boolean isInitialized() {
        // True whenever a KeyStore object is held, including an instance left unloaded by a reload
        // whose load call threw. False only after getInstance failed during a reload.
        if (keyStore != null)
            return true;

        return false;
    }

    /**
     * Load the certificates from a keyStore.
     *
     * @param keyStoreProviderType Type of the keyStore.
     * @param stream InputStream with the source file.
     * @param password Password for access the keyStore.
     */
    @Override
    public void loadKeyStoreForMy(String keyStoreProviderType, InputStream stream, char[] password) throws CertificateReposHandlerException {
        // Same effect as loadkeyStore and loadKeyStoreForCA: the shared store is replaced, and the
        // new type is used for later no-argument reloads.
        keyStoreType = keyStoreProviderType;

        loadMyCerts(stream, password);
    }

    /**
     * Insert an entry into the keyStore (a certificate coming from an other
     * repository plus its associated private key).
     *
     * @param certificate Certificate to insert within the keyStore.
     * @param privateKey PrivateKey to insert within the keyStore.
     * @param privateKeyPassword Password used to protect the PrivateKey.
     */
    @Override
    public void insertEntry(Certificate certificate, PrivateKey privateKey, char[] privateKeyPassword) throws CertificateReposHandlerException {
        // One-element chain: only the given certificate is stored with the key, so
        // getCertificateChain later returns just that certificate without any issuers.
        Certificate[] certificateChain = new Certificate[1];
        certificateChain[0] = certificate;
        String alias = X509CertificateUtil.buildAlias((X509Certificate) certificate);
        try {
            // The entry goes under the buildAlias alias, in memory only, and replaces any existing
            // entry with that alias. privateKeyPassword protects the key inside the store and is
            // the password getPrivateKey must later be given.
            keyStore.setKeyEntry(alias, privateKey, privateKeyPassword, certificateChain);
        } catch (KeyStoreException ex) {
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Retrieve the provider of the keyStore in use.
     *
     * @return The keyStore provider, or null if no keyStore is loaded.
     */
    @Override
    public Provider getProvider() {

        // Null whenever no store is held, which happens only after getInstance failed during a
        // reload.
        if (keyStore != null) {
            return keyStore.getProvider();
        }

        return null;
    }

}
