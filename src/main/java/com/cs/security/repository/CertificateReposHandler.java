/*
 * Wraps two java.security.KeyStore instances, one for the user's certificates and keys and one for
 * CA certificates, with store types that default to Windows-MY and Windows-ROOT. Every store is
 * made by the load helper, which creates a KeyStore of a given type and loads it from an optional
 * stream and password. The type fields change when another store type is loaded or created, and
 * later loads without a type reuse it. Most lookups and inserts go through loaded(), which raises
 * KEYSTORE_NOT_LOADED_EXCEPTION for a store still null, so a load call must come first. New
 * entries are named by X509CertificateUtil.buildAlias, and store() writes the CA store.
 */
package com.cs.security.repository;

import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.security.x509.X509CertificateUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The default certificate repository: the certificate stores of the operating system, the user's
 * own certificates and keys in "Windows-MY" and the trusted roots in "Windows-ROOT" (KeyStore
 * types of the MSCAPI provider). Unlike CertificateReposJKSPKCS12Handler it keeps two stores, one
 * for the user's certificates (keyStoreForMy) and one for the CA certificates (keyStoreForCA);
 * either can also be loaded from a key store of another type (loadKeyStoreForMy/ForCA). The
 * Mozilla handlers extend it and replace the user's store with the browser's.
 */
public class CertificateReposHandler implements ICertificateReposHandler {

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
     * Certificate exception.
     */
    public static final long CERTIFICATE_EXCEPTION = 6L;
    /**
     * The store has not been loaded.
     */
    public static final long KEYSTORE_NOT_LOADED_EXCEPTION = 8L;

    /**
     * Operating system and browser as given to the constructor; the default constructor takes the
     * first two from the os.name and os.version system properties and the browser defaults to an
     * empty string.
     */
    protected String osname = "";
    protected String osversion = "";
    protected String osbrowser = "";
    /**
     * Both stay null until loaded; isInitialized tests both and loaded() rejects a null one.
     */
    protected KeyStore keyStoreForMy = null;
    protected KeyStore keyStoreForCA = null;
    /**
     * Type names passed to KeyStore.getInstance; loadKeyStoreForMy, loadKeyStoreForCA and
     * createVolatileKeyStoreForCA overwrite them, so a plain loadMyCerts or loadRootCACerts
     * afterwards loads a store of the new type.
     */
    protected String keyStoreTypeForMy = "Windows-MY";
    protected String keyStoreTypeForCA = "Windows-ROOT";

    public CertificateReposHandler() {
        this(System.getProperty("os.name"), System.getProperty("os.version"));
    }

    public CertificateReposHandler(String osname, String osversion) {
        this(osname, osversion, "");
    }

    public CertificateReposHandler(String osname, String osversion, String osbrowser) {
        this.osname = osname;
        this.osversion = osversion;
        this.osbrowser = osbrowser;
    }

    @Override
    public KeyStore getKeyStoreForCA() {
        return keyStoreForCA;
    }

    @Override
    public KeyStore getKeyStoreForMy() {
        return keyStoreForMy;
    }

    @Override
    public void loadAllCerts() throws CertificateReposHandlerException {
        // Loads the user's store first; if it throws, the CA store is not attempted.
        loadMyCerts();
        loadRootCACerts();
    }

    @Override
    public void loadMyCerts() throws CertificateReposHandlerException {
        // A null stream and password give an empty store for file-based types such as JKS or
        // PKCS12, while the Windows store types read the system store.
        keyStoreForMy = load(keyStoreTypeForMy, null, null);
    }

    @Override
    public void loadMyCerts(KeyStore.LoadStoreParameter param) throws CertificateReposHandlerException {
        try {
            KeyStore keyStore = KeyStore.getInstance(keyStoreTypeForMy);
            keyStore.load(param);
            // The field is assigned only after load succeeds, so a failure leaves the previous
            // store in place.
            keyStoreForMy = keyStore;
        } catch (GeneralSecurityException | IOException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }

    @Override
    public void loadMyCerts(char[] password) throws CertificateReposHandlerException {
        keyStoreForMy = load(keyStoreTypeForMy, null, password);
    }

    @Override
    public void loadMyCerts(InputStream stream, char[] password) throws CertificateReposHandlerException {
        keyStoreForMy = load(keyStoreTypeForMy, stream, password);
    }

    @Override
    public void loadMyCerts(String fileName, char[] password) throws CertificateReposHandlerException {
        // try-with-resources closes the file after loading; a missing file surfaces as an
        // IOException and is wrapped without logging.
        try (FileInputStream fileIn = new FileInputStream(fileName)) {
            loadMyCerts(fileIn, password);
        } catch (IOException ex) {
            throw new CertificateReposHandlerException(ex);
        }
    }

    @Override
    public void loadRootCACerts() throws CertificateReposHandlerException {
        keyStoreForCA = load(keyStoreTypeForCA, null, null);
    }

    @Override
    public void loadRootCACerts(InputStream in, char[] password) throws CertificateReposHandlerException {
        keyStoreForCA = load(keyStoreTypeForCA, in, password);
    }

    /**
     * Replaces the user's store by a key store of the given type read from the stream; later
     * loads of the user's certificates use that type.
     */
    @Override
    public void loadKeyStoreForMy(String keyStoreProviderType, InputStream stream, char[] password) throws CertificateReposHandlerException {
        // The type is switched before loading, so if the load throws the new type still applies to
        // later calls while the previous store stays.
        keyStoreTypeForMy = keyStoreProviderType;
        keyStoreForMy = load(keyStoreProviderType, stream, password);
    }

    /**
     * Replaces the CA store by a key store of the given type read from the stream; later loads of
     * the CA certificates use that type.
     */
    @Override
    public void loadKeyStoreForCA(String keyStoreProviderType, InputStream stream, char[] password) throws CertificateReposHandlerException {
        keyStoreTypeForCA = keyStoreProviderType;
        keyStoreForCA = load(keyStoreProviderType, stream, password);
    }

    @Override
    public void loadKeyStoreForCA(String keyStoreProviderType, String reposFileName, char[] password) throws CertificateReposHandlerException {
        // A null file name becomes a null stream rather than an open error, giving an empty store
        // for file-based types.
        if (reposFileName == null) {
            loadKeyStoreForCA(keyStoreProviderType, (InputStream) null, password);
            return;
        }
        try (FileInputStream fileIn = new FileInputStream(reposFileName)) {
            loadKeyStoreForCA(keyStoreProviderType, fileIn, password);
        } catch (IOException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Only returns a fully loaded store; any security or I/O failure is logged and wrapped, so
     * callers assign the field only on success.
     */
    protected KeyStore load(String keyStoreProviderType, InputStream stream, char[] password) throws CertificateReposHandlerException {
        try {
            KeyStore keyStore = KeyStore.getInstance(keyStoreProviderType);
            keyStore.load(stream, password);
            return keyStore;
        } catch (GeneralSecurityException | IOException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Turns a null store into KEYSTORE_NOT_LOADED_EXCEPTION so callers do not hit a
     * NullPointerException.
     */
    protected KeyStore loaded(KeyStore keyStore) throws CertificateReposHandlerException {
        if (keyStore == null) {
            throw new CertificateReposHandlerException(KEYSTORE_NOT_LOADED_EXCEPTION, getClass().getCanonicalName(), "The certificate store was not loaded.");
        }
        return keyStore;
    }

    /**
     * Returns the user's certificates that have a private key.
     */
    @Override
    public Collection<? extends Certificate> getMyCertificates() throws CertificateReposHandlerException {
        return getMyCertificates(false);
    }

    /**
     * Returns the user's certificates; with withoutPrivateKeyToo also those without a private key.
     */
    public Collection<? extends Certificate> getMyCertificates(boolean withoutPrivateKeyToo) throws CertificateReposHandlerException {
        List<X509Certificate> certificates = new ArrayList<X509Certificate>();
        try {
            Enumeration<String> aliases = loaded(keyStoreForMy).aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                Certificate certificate = keyStoreForMy.getCertificate(alias);
                // Null certificates (entries without one) are skipped; isKeyEntry selects entries
                // holding a private key unless withoutPrivateKeyToo is set.
                if (certificate != null && (withoutPrivateKeyToo || keyStoreForMy.isKeyEntry(alias))) {
                    certificates.add((X509Certificate) certificate);
                }
            }
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
        return certificates;
    }

    /**
     * The first of the user's certificates whose alias contains the given text.
     */
    @Override
    public Certificate getMyCertificate(String aliasToMatch) throws CertificateReposHandlerException {
        // Aliases are matched as substrings in the store's enumeration order, so the first hit
        // wins; an empty text matches the first alias, since contains("") is true.
        return findCertificate(loaded(keyStoreForMy), aliasToMatch);
    }

    @Override
    public Certificate getCACertificate(String aliasToMatch) throws CertificateReposHandlerException {
        return findCertificate(loaded(keyStoreForCA), aliasToMatch);
    }

    protected Certificate findCertificate(KeyStore keyStore, String aliasToMatch) throws CertificateReposHandlerException {
        try {
            Enumeration<String> aliases = keyStore.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                if (alias.contains(aliasToMatch)) {
                    // For a key entry getCertificate returns the first certificate of its chain.
                    return keyStore.getCertificate(alias);
                }
            }
            // Null when no alias contains the text, not an exception.
            return null;
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * The aliases of the user's store, or null when it was not loaded.
     */
    @Override
    public Enumeration<String> getMyCertificatesAlias() throws CertificateReposHandlerException {
        try {
            // Unlike most queries this returns null instead of raising
            // KEYSTORE_NOT_LOADED_EXCEPTION.
            if (keyStoreForMy == null)
                return null;
            return keyStoreForMy.aliases();
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }

    @Override
    public Collection<? extends Certificate> getEndEntityCertificates() throws CertificateReposHandlerException {
        List<X509Certificate> endEntityCertificates = new ArrayList<X509Certificate>();
        // Works only on the certificates that have a private key, as getMyCertificates() returns,
        // keeping those X509CertificateUtil.isCA rejects.
        for (Certificate cert : getMyCertificates()) {
            if (X509CertificateUtil.isCA(cert) == false) {
                endEntityCertificates.add((X509Certificate) cert);
            }
        }
        return endEntityCertificates;
    }

    @Override
    public Collection<? extends Certificate> getClientCertificates() throws CertificateReposHandlerException {
        List<X509Certificate> clientCertificates = new ArrayList<X509Certificate>();
        try {
            for (Certificate cert : getMyCertificates()) {
                // Each certificate is parsed again from its encoding, so the returned objects come
                // from this handler rather than the store's provider.
                X509CertificateHandlerSun x509Handler = new X509CertificateHandlerSun();
                X509Certificate x509 = x509Handler.loadFromEncoded(cert.getEncoded());
                // A certificate is kept when isClientOrEmailOnly returns false for it.
                if (X509CertificateUtil.isClientOrEmailOnly(x509) == false) {
                    clientCertificates.add(x509);
                }
            }
            return clientCertificates;
        } catch (GeneralSecurityException | X509CertificateHandlerException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }

    @Override
    public Collection<? extends Certificate> getCACertificates() throws CertificateReposHandlerException {
        List<X509Certificate> certificates = new ArrayList<X509Certificate>();
        try {
            Enumeration<String> aliases = loaded(keyStoreForCA).aliases();
            while (aliases.hasMoreElements()) {
                // Entries without a certificate are skipped and only those
                // X509CertificateUtil.isCA accepts are kept.
                Certificate certificate = keyStoreForCA.getCertificate(aliases.nextElement());
                if (certificate != null && X509CertificateUtil.isCA(certificate)) {
                    certificates.add((X509Certificate) certificate);
                }
            }
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
        return certificates;
    }

    /**
     * The self-signed certificates of the CA store.
     */
    @Override
    public Collection<? extends Certificate> getRootCACertificates() throws CertificateReposHandlerException {
        List<X509Certificate> certificates = new ArrayList<X509Certificate>();
        try {
            Enumeration<String> aliases = loaded(keyStoreForCA).aliases();
            while (aliases.hasMoreElements()) {
                // isSelfSigned can throw GeneralSecurityException or
                // X509CertificateHandlerException; either ends the whole scan with a wrapped
                // exception.
                X509Certificate x509 = (X509Certificate) keyStoreForCA.getCertificate(aliases.nextElement());
                if (x509 != null && X509CertificateUtil.isSelfSigned(x509)) {
                    certificates.add(x509);
                }
            }
        } catch (GeneralSecurityException | X509CertificateHandlerException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
        return certificates;
    }

    @Override
    public Collection<? extends Certificate> getCertificateChain(String alias) throws CertificateReposHandlerException {
        try {
            // getCertificateChain returns null when the alias is missing or is not a key entry,
            // which is reported with CERTIFICATE_CHAIN_PARSING_EXCEPTION.
            Certificate[] chain = loaded(keyStoreForMy).getCertificateChain(alias);
            if (chain == null) {
                throw new CertificateReposHandlerException(CERTIFICATE_CHAIN_PARSING_EXCEPTION, getClass().getCanonicalName(), "Can not get the Certificate Chain from the keyStore.");
            }
            // Arrays.asList gives a fixed-size list backed by the returned array.
            return Arrays.asList(chain);
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * The private key of the entry, or null when the entry holds none.
     */
    @Override
    public PrivateKey getPrivateKey(String alias, char[] password) throws CertificateReposHandlerException {
        try {
            Key key = loaded(keyStoreForMy).getKey(alias, password);
            // getKey returns null for an unknown alias, and instanceof is false for null and for a
            // secret key, so both cases return null.
            if (key instanceof PrivateKey == false) {
                return null;
            }
            return (PrivateKey) key;
        } catch (GeneralSecurityException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            // A wrong password or an unreadable key arrives here and is reported with
            // RETRIEVING_PRIVATE_KEY_EXCEPTION.
            throw new CertificateReposHandlerException(RETRIEVING_PRIVATE_KEY_EXCEPTION, getClass().getCanonicalName(), "Can not get the PrivateKey from the keyStore.", ex);
        }
    }

    @Override
    public PrivateKey getPrivateKey(X509Certificate x509, char[] password) throws CertificateReposHandlerException {
        // The alias may fall back to the subject CN; when no entry has that alias, getKey finds
        // nothing and the result is null.
        return getPrivateKey(retrieveAliasFromCertificate(x509), password);
    }

    /**
     * The alias of the certificate in the user's store: the entry holding this very certificate,
     * else the first alias matching the alias built from it (X509CertificateUtil.buildAlias), else
     * its subject CN (also when the store is not loaded, or the certificate is not in it).
     */
    @Override
    public String retrieveAliasFromCertificate(X509Certificate x509) throws CertificateReposHandlerException {
        // The CN is taken first because it is the answer whenever the other lookups fail.
        String cn = X509CertificateUtil.extractSubjectDN(x509).getCn();
        if (keyStoreForMy == null)
            return cn;
        try {
            // getCertificateAlias matches an entry holding an equal certificate; a
            // KeyStoreException is only logged as a warning and the name search runs instead.
            String alias = keyStoreForMy.getCertificateAlias(x509);
            if (alias != null)
                return alias;
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.WARN, null, ex);
        }
        // The store is known to be loaded here, so the enumeration is not null; an empty result
        // means nothing matched and the CN is used.
        String alias = findAlias(getMyCertificatesAlias(), X509CertificateUtil.buildAlias(x509));
        if (alias.length() == 0) {
            alias = cn;
        }
        return alias;
    }

    /**
     * The first alias that contains aliasToFind or equals it ignoring case, or an empty string.
     */
    public synchronized String findAlias(Enumeration<String> listOfCertificatesAlias, String aliasToFind) {
        // Consumes the enumeration; contains covers exact case-sensitive matches, and
        // equalsIgnoreCase adds exact matches in another case, e.g. "root-1" found for "Root-1".
        while (listOfCertificatesAlias.hasMoreElements()) {
            String alias = listOfCertificatesAlias.nextElement();
            if (alias.contains(aliasToFind) || alias.equalsIgnoreCase(aliasToFind))
                return alias;
        }
        return "";
    }

    @Override
    public void insertRootCAIntoStore(Certificate cert) throws CertificateReposHandlerException {
        try {
            // setCertificateEntry replaces a trusted entry with the same alias and throws
            // KeyStoreException when the alias belongs to a key entry.
            loaded(keyStoreForCA).setCertificateEntry(X509CertificateUtil.buildAlias((X509Certificate) cert), cert);
        } catch (KeyStoreException ex) {
            throw new CertificateReposHandlerException(ex);
        }
    }

    @Override
    public void insertRootCAIntoStoreAndSave(Certificate cert, OutputStream usrCertStore, char[] pwd) throws CertificateReposHandlerException {
        // Nothing is written if the insertion throws, and the certificate stays in memory if
        // writing fails.
        insertRootCAIntoStore(cert);
        store(usrCertStore, pwd);
    }

    @Override
    public void insertRootCAIntoStoreAndSave(Certificate cert, String usrCertStorePath, char[] pwd) throws CertificateReposHandlerException {
        insertRootCAIntoStore(cert);
        store(usrCertStorePath, pwd);
    }

    /**
     * Writes the CA store to the stream.
     */
    @Override
    public void store(OutputStream usrCertStore, char[] pwd) throws CertificateReposHandlerException {
        try {
            // Writes the CA store, never the user's store; for JKS or PKCS12 the password protects
            // the written store.
            loaded(keyStoreForCA).store(usrCertStore, pwd);
        } catch (GeneralSecurityException | IOException ex) {
            throw new CertificateReposHandlerException(ex);
        }
    }

    @Override
    public void store(String usrCertStorePath, char[] pwd) throws CertificateReposHandlerException {
        try (FileOutputStream fileOut = new FileOutputStream(usrCertStorePath)) {
            store(fileOut, pwd);
        } catch (IOException ex) {
            throw new CertificateReposHandlerException(ex);
        }
    }

    @Override
    public void importCertificatesFromPkcs7(String pkcs7Path) throws CertificateReposHandlerException {
        try {
            // The stream is closed by the BufferedInputStream overload's finally block.
            importCertificatesFromPkcs7(new BufferedInputStream(new FileInputStream(pkcs7Path)));
        } catch (IOException ex) {
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * Inserts every certificate of the PKCS#7 into the CA store; the stream is closed.
     */
    @Override
    public void importCertificatesFromPkcs7(BufferedInputStream bis) throws CertificateReposHandlerException {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // generateCertificates reads a PKCS#7 structure or a sequence of certificates; each is
            // inserted under its buildAlias, and if one insertion throws, the earlier ones stay in
            // the store.
            for (Certificate cert : cf.generateCertificates(bis)) {
                insertRootCAIntoStore(cert);
            }
        } catch (CertificateException ex) {
            throw new CertificateReposHandlerException(CERTIFICATE_EXCEPTION, getClass().getCanonicalName(), "Certificate decoding exception.", ex);
        } finally {
            try {
                // A close failure is ignored so it cannot hide the outcome of the import.
                bis.close();
            } catch (IOException ex) {
                // nop
            }
        }
    }

    @Override
    public void createKeyStoreForCAInPFX(String userCAKeyStorePath, char[] password, Collection<? extends X509Certificate> certificateSet) throws CertificateReposHandlerException {
        // PKCS12 is the KeyStore type used for a .pfx file.
        createKeyStoreForCA("PKCS12", userCAKeyStorePath, password, certificateSet);
    }

    @Override
    public void createKeyStoreForCAInJKS(String userCAKeyStorePath, char[] password, Collection<? extends X509Certificate> certificateSet) throws CertificateReposHandlerException {
        createKeyStoreForCA("JKS", userCAKeyStorePath, password, certificateSet);
    }

    /**
     * Replaces the CA store by a new one of the given type holding the certificates, and writes
     * it to the file.
     */
    @Override
    public void createKeyStoreForCA(String type, String userCAKeyStorePath, char[] password, Collection<? extends X509Certificate> certificateSet) throws CertificateReposHandlerException {
        // The in-memory CA store is replaced before writing, so if writing fails the new store
        // still stays in memory.
        createVolatileKeyStoreForCA(type, certificateSet);
        store(userCAKeyStorePath, password);
    }

    @Override
    public void createVolatileKeyStoreForCA(String type, Collection<? extends X509Certificate> certificateSet) throws CertificateReposHandlerException {
        // The type is switched first and the store loaded with no stream, giving an empty store of
        // that type to fill.
        keyStoreTypeForCA = type;
        keyStoreForCA = load(type, null, null);
        try {
            for (X509Certificate caCert : certificateSet) {
                // Certificates with the same buildAlias overwrite each other, so the last one in
                // the collection's order remains.
                keyStoreForCA.setCertificateEntry(X509CertificateUtil.buildAlias(caCert), caCert);
            }
        } catch (KeyStoreException ex) {
            Logger.getLogger(CertificateReposHandler.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * True when both the user's store and the CA store are loaded.
     */
    @Override
    public boolean isInitialized() {
        // Requires both stores; loading only one of them still reports false.
        return keyStoreForMy != null && keyStoreForCA != null;
    }

    /**
     * Inserts the key with its certificate (as a chain of one) into the user's store.
     */
    @Override
    public void insertEntry(Certificate cert, PrivateKey key, char[] pwd) throws CertificateReposHandlerException {
        try {
            // The chain holds only the certificate itself, with no issuers; the password protects
            // the key entry.
            loaded(keyStoreForMy).setKeyEntry(X509CertificateUtil.buildAlias((X509Certificate) cert), key, pwd, new Certificate[] {cert});
        } catch (KeyStoreException ex) {
            throw new CertificateReposHandlerException(ex);
        }
    }

    /**
     * The provider of the user's store, or null when it was not loaded.
     */
    @Override
    public Provider getProvider() {
        if (keyStoreForMy != null) {
            // Null when the user's store has not been loaded, instead of raising
            // KEYSTORE_NOT_LOADED_EXCEPTION.
            return keyStoreForMy.getProvider();
        }
        return null;
    }
}
