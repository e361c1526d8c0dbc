/*
 * Stand-in for the Windows system certificate stores of the current user ("MY", "ROOT", "CA"), which
 * the CryptoAPI wrapper DLL (VALIDCSPWrapper32/64.dll) and Java's SunMSCAPI key stores ("Windows-MY",
 * "Windows-ROOT") reach on Windows. Here each store is a folder under the stand-in's folder
 * (system property stub.mscapi.dir, default ~/.mscapi-stub): store/<NAME>/<SHA-1 thumbprint>.properties,
 * one file per certificate, holding the DER certificate in base64, an optional friendly name and, for
 * a certificate with a private key, the CSP name, CSP type and key container name (see SoftCSP).
 */
package stub.mscapi;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HexFormat;
import java.util.List;
import java.util.Properties;

public final class CertStores {

    public static final String MY = "MY";
    public static final String ROOT = "ROOT";
    public static final String CA = "CA";

    private CertStores() {
    }

    /** One certificate of a store and, for MY, the key container that holds its private key. */
    public static final class Entry {
        public final String store;
        public final String thumbprint;
        public final X509Certificate certificate;
        public final String friendlyName;
        public final String provider;
        public final long providerType;
        public final String container;
        final File file;

        Entry(String store, String thumbprint, X509Certificate certificate, String friendlyName, String provider,
                long providerType, String container, File file) {
            this.store = store;
            this.thumbprint = thumbprint;
            this.certificate = certificate;
            this.friendlyName = friendlyName;
            this.provider = provider;
            this.providerType = providerType;
            this.container = container;
            this.file = file;
        }

        public boolean hasKeyLink() {
            return container != null;
        }

        public long lastModified() {
            return file.lastModified();
        }
    }

    static File storeDir(String store) {
        return new File(new File(SoftCSP.baseDir(), "store"), store);
    }

    public static String thumbprint(X509Certificate cert) throws CertificateException {
        try {
            return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("SHA-1").digest(cert.getEncoded()));
        } catch (java.security.NoSuchAlgorithmException ex) {
            throw new CertificateException(ex);
        }
    }

    /** All certificates of a store, oldest file first. */
    public static synchronized List<Entry> list(String store) throws IOException, CertificateException {
        List<Entry> entries = new ArrayList<Entry>();
        File[] files = storeDir(store).listFiles((d, n) -> n.endsWith(".properties"));
        if (files == null) {
            return entries;
        }
        java.util.Arrays.sort(files, (a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(a.lastModified(), b.lastModified()) : a.getName().compareTo(b.getName()));
        for (File f : files) {
            entries.add(read(store, f));
        }
        return entries;
    }

    /** The entry of a store with the given thumbprint (hex, any case), or null. */
    public static synchronized Entry find(String store, String thumbprintHex) throws IOException, CertificateException {
        File f = new File(storeDir(store), thumbprintHex.toUpperCase() + ".properties");
        return f.isFile() ? read(store, f) : null;
    }

    private static Entry read(String store, File f) throws IOException, CertificateException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(f)) {
            p.load(in);
        }
        X509Certificate cert = decodeCertificate(Base64.getDecoder().decode(p.getProperty("certificate", "")));
        String type = p.getProperty("providerType");
        return new Entry(store, f.getName().substring(0, f.getName().length() - ".properties".length()), cert,
                p.getProperty("friendlyName"), p.getProperty("provider"), type == null ? 0L : Long.parseLong(type),
                p.getProperty("container"), f);
    }

    /**
     * Adds a certificate to a store, or updates it if the store already holds it. A null friendly name
     * or key link keeps what the entry already had.
     */
    public static synchronized Entry put(String store, X509Certificate cert, String friendlyName, String provider,
            long providerType, String container) throws IOException, CertificateException {
        String thumb = thumbprint(cert);
        Entry old = find(store, thumb);
        Properties p = new Properties();
        p.setProperty("certificate", Base64.getEncoder().encodeToString(cert.getEncoded()));
        String name = friendlyName != null ? friendlyName : (old != null ? old.friendlyName : null);
        if (name != null) {
            p.setProperty("friendlyName", name);
        }
        if (container == null && old != null && old.container != null) {
            provider = old.provider;
            providerType = old.providerType;
            container = old.container;
        }
        if (container != null) {
            p.setProperty("provider", provider);
            p.setProperty("providerType", Long.toString(providerType));
            p.setProperty("container", container);
        }
        File dir = storeDir(store);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File f = new File(dir, thumb + ".properties");
        try (OutputStream out = new FileOutputStream(f)) {
            p.store(out, store + " " + cert.getSubjectX500Principal().getName());
        }
        return read(store, f);
    }

    public static synchronized void delete(Entry entry) throws IOException {
        if (entry.file.exists() && !entry.file.delete()) {
            throw new IOException("cannot delete " + entry.file);
        }
    }

    /** A self-signed certificate goes to ROOT, any other one to CA (as chain certificates are filed). */
    public static void putChainCertificate(X509Certificate cert) throws IOException, CertificateException {
        put(isSelfSigned(cert) ? ROOT : CA, cert, null, null, 0L, null);
    }

    public static boolean isSelfSigned(X509Certificate cert) {
        if (!cert.getSubjectX500Principal().equals(cert.getIssuerX500Principal())) {
            return false;
        }
        try {
            cert.verify(cert.getPublicKey());
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * The chain of a certificate built from the CA, ROOT and MY stores: each issuer is a certificate
     * whose subject is the issuer name and whose key verifies the signature. Stops at a self-signed
     * certificate or where no issuer is found.
     */
    public static List<X509Certificate> chain(X509Certificate cert) throws IOException, CertificateException {
        List<X509Certificate> pool = new ArrayList<X509Certificate>();
        for (String store : new String[] {CA, ROOT, MY}) {
            for (Entry e : list(store)) {
                pool.add(e.certificate);
            }
        }
        List<X509Certificate> chain = new ArrayList<X509Certificate>();
        chain.add(cert);
        X509Certificate current = cert;
        while (!isSelfSigned(current) && chain.size() < 16) {
            X509Certificate issuer = null;
            for (X509Certificate candidate : pool) {
                if (candidate.getSubjectX500Principal().equals(current.getIssuerX500Principal())
                        && !chain.contains(candidate)) {
                    try {
                        current.verify(candidate.getPublicKey());
                        issuer = candidate;
                        break;
                    } catch (Exception ex) {
                        // not this one
                    }
                }
            }
            if (issuer == null) {
                break;
            }
            chain.add(issuer);
            current = issuer;
        }
        return chain;
    }

    public static X509Certificate decodeCertificate(byte[] der) throws CertificateException {
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    /**
     * Certificates from text as the wrapper DLL is handed them: base64 (with or without PEM armour and
     * line breaks) of one DER certificate or of a PKCS#7 SignedData holding several.
     */
    @SuppressWarnings("unchecked")
    public static List<X509Certificate> decodeCertificates(String text) throws CertificateException {
        StringBuilder b64 = new StringBuilder();
        for (String line : text.split("\r?\n|\r")) {
            if (!line.trim().startsWith("-----")) {
                b64.append(line);
            }
        }
        byte[] der;
        try {
            der = Base64.getMimeDecoder().decode(b64.toString());
        } catch (IllegalArgumentException ex) {
            throw new CertificateException("not base64: " + ex.getMessage(), ex);
        }
        Collection<X509Certificate> certs = (Collection<X509Certificate>) CertificateFactory.getInstance("X.509")
                .generateCertificates(new ByteArrayInputStream(der));
        if (certs.isEmpty()) {
            throw new CertificateException("no certificate found");
        }
        return new ArrayList<X509Certificate>(certs);
    }
}
