/*
 * Stand-in for Java's SunMSCAPI provider (Windows only), for its KeyStore types "Windows-MY" (the
 * user's certificates with the private keys of their CSP key containers) and "Windows-ROOT" (trusted
 * root certificates), over the stand-in stores of CertStores and the containers of SoftCSP (folder:
 * system property stub.mscapi.dir). Registered by the java.security file stubs/mscapi.security
 * (-Djava.security.properties=stubs/mscapi.security). As with SunMSCAPI, load() reads the stores,
 * setKeyEntry / setCertificateEntry / deleteEntry write through at once and store() has nothing left
 * to write. Private keys come back as the JDK's RSA keys, usable with Signature.getInstance(alg).
 */
package stub.mscapi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WindowsKeyStoreProvider extends Provider {

    private static final long serialVersionUID = 1L;

    public WindowsKeyStoreProvider() {
        // The version is fixed at 17 here, whereas the JDK's SunMSCAPI provider reports the
        // running JDK's specification version.
        super("SunMSCAPI", "17", "Windows-MY and Windows-ROOT key stores (stand-in over stub.mscapi.dir)");
        put("KeyStore.Windows-MY", MY.class.getName());
        put("KeyStore.Windows-ROOT", ROOT.class.getName());
    }

    public static final class MY extends WindowsKeyStore {
        public MY() {
            super(CertStores.MY);
        }
    }

    public static final class ROOT extends WindowsKeyStore {
        public ROOT() {
            super(CertStores.ROOT);
        }
    }

    abstract static class WindowsKeyStore extends KeyStoreSpi {

        private final String store;
        /** alias -> entry, as read by the last load or write. */
        private final Map<String, CertStores.Entry> entries = new LinkedHashMap<String, CertStores.Entry>();

        WindowsKeyStore(String store) {
            this.store = store;
        }

        /** Alias: the friendly name, else the key container name, else the thumbprint; made unique with " (n)". */
        private void reload() throws IOException, CertificateException {
            entries.clear();
            for (CertStores.Entry e : CertStores.list(store)) {
                String alias = e.friendlyName != null ? e.friendlyName : (e.container != null ? e.container : e.thumbprint);
                String unique = alias;
                for (int n = 1; entries.containsKey(unique); n++) {
                    unique = alias + " (" + n + ")";
                }
                entries.put(unique, e);
            }
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) throws IOException, CertificateException {
            reload();
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) throws IOException {
            // every change is already in the store
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            CertStores.Entry e = entries.get(alias);
            return e == null ? null : SoftCSP.privateKeyOf(e);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            CertStores.Entry e = entries.get(alias);
            if (e == null || !engineIsKeyEntry(alias)) {
                return null;
            }
            try {
                List<X509Certificate> chain = CertStores.chain(e.certificate);
                return chain.toArray(new Certificate[0]);
            } catch (IOException | CertificateException ex) {
                return new Certificate[] {e.certificate};
            }
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            CertStores.Entry e = entries.get(alias);
            return e == null ? null : e.certificate;
        }

        /**
         * Gives the store entry's last-modified time, and null for an unknown alias. SunMSCAPI
         * instead answers any non-null alias with the current time, even an alias it does not
         * hold.
         */
        @Override
        public Date engineGetCreationDate(String alias) {
            CertStores.Entry e = entries.get(alias);
            return e == null ? null : new Date(e.lastModified());
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            if (!CertStores.MY.equals(store)) {
                throw new KeyStoreException("Cannot set a key entry in Windows-" + store);
            }
            if (!(key instanceof PrivateKey) || !"RSA".equals(key.getAlgorithm()) || chain == null || chain.length == 0) {
                throw new KeyStoreException("An RSA private key with its certificate chain is required");
            }
            CertStores.Entry old = entries.get(alias);
            try {
                if (old != null) {
                    SoftCSP.deleteContainerOf(old);
                    CertStores.delete(old);
                }
                SoftCSP.importKeyEntry(alias, (PrivateKey) key, chain, true);
                reload();
            } catch (SoftCSP.CSPError | IOException | CertificateException ex) {
                throw new KeyStoreException(ex.getMessage(), ex);
            }
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new UnsupportedOperationException("Cannot assign the encoded key to the given alias.");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            if (!(cert instanceof X509Certificate)) {
                throw new KeyStoreException("Cannot assign the certificate to the given alias.");
            }
            CertStores.Entry old = entries.get(alias);
            try {
                CertStores.put(store, (X509Certificate) cert, alias, null, 0L, null);
                if (old != null && !old.thumbprint.equals(CertStores.thumbprint((X509Certificate) cert))) {
                    CertStores.delete(old);
                }
                reload();
            } catch (IOException | CertificateException ex) {
                throw new KeyStoreException(ex.getMessage(), ex);
            }
        }

        @Override
        public void engineDeleteEntry(String alias) throws KeyStoreException {
            CertStores.Entry e = entries.get(alias);
            if (e == null) {
                return;
            }
            try {
                SoftCSP.deleteContainerOf(e);
                CertStores.delete(e);
                reload();
            } catch (IOException | CertificateException ex) {
                throw new KeyStoreException(ex.getMessage(), ex);
            }
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(entries.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return entries.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return entries.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            CertStores.Entry e = entries.get(alias);
            return e != null && e.hasKeyLink() && SoftCSP.privateKeyOf(e) != null;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return entries.containsKey(alias) && !engineIsKeyEntry(alias);
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, CertStores.Entry> e : entries.entrySet()) {
                if (e.getValue().certificate.equals(cert)) {
                    return e.getKey();
                }
            }
            return null;
        }
    }
}
