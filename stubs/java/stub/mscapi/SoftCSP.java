/*
 * Stand-in for the Windows CryptoAPI cryptographic service providers (CSPs) that the maker's JNI wrapper
 * DLL (VALIDCSPWrapper32/64.dll, stood in for by stubs/native/mscapi/VALIDCSPWrapper.c) calls: a software
 * CSP with a few named providers of their CryptoAPI types and algorithms, RSA key containers kept in a
 * folder (system property stub.mscapi.dir, default ~/.mscapi-stub: csp/<provider>/<container>.properties),
 * provider/key/hash handles, signatures with a container's key, and the certificate jobs of the wrapper
 * (accept a certificate for a container, install chain certificates, PKCS#12 export and import) over the
 * user's stores of CertStores. The native layer calls the static methods below and turns a CSPError into
 * the wrapper's callbackError(type, code, message).
 */
package stub.mscapi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public final class SoftCSP {

    /** System property naming the folder of the key containers and stores. */
    public static final String DIR_PROPERTY = "stub.mscapi.dir";

    // CryptoAPI error codes (winerror.h) reported through callbackError.
    public static final long NTE_BAD_UID = 0x80090001L;
    public static final long NTE_BAD_HASH = 0x80090002L;
    public static final long NTE_BAD_KEY = 0x80090003L;
    public static final long NTE_BAD_DATA = 0x80090005L;
    public static final long NTE_BAD_ALGID = 0x80090008L;
    public static final long NTE_BAD_FLAGS = 0x80090009L;
    public static final long NTE_BAD_KEY_STATE = 0x8009000BL;
    public static final long NTE_BAD_KEYSET = 0x80090016L;
    public static final long NTE_KEYSET_NOT_DEF = 0x80090019L;
    public static final long NTE_PROV_TYPE_NO_MATCH = 0x8009001BL;
    public static final long NTE_FAIL = 0x80090020L;
    public static final long CRYPT_E_NOT_FOUND = 0x80092004L;

    // ALG_IDs (wincrypt.h)
    public static final long CALG_MD5 = 0x8003L;
    public static final long CALG_SHA1 = 0x8004L;
    public static final long CALG_SHA_256 = 0x800CL;
    public static final long CALG_SHA_384 = 0x800DL;
    public static final long CALG_SHA_512 = 0x800EL;
    public static final long CALG_RSA_SIGN = 0x2400L;
    public static final long CALG_RSA_KEYX = 0xA400L;

    public static final long PROV_RSA_FULL = 1L;
    public static final long PROV_RSA_AES = 24L;

    /** Failure of a CSP call, with its CryptoAPI error code. */
    public static final class CSPError extends Exception {
        private static final long serialVersionUID = 1L;
        private final long code;

        public CSPError(long code, String message) {
            super(message);
            this.code = code;
        }

        public CSPError(long code, String message, Throwable cause) {
            super(message, cause);
            this.code = code;
        }

        public long getCode() {
            return code;
        }
    }

    /** A provider: name, type, RSA key sizes, whether its keys may be exported, and its algorithms {ALG_ID, max bits}. */
    static final class Csp {
        final String name;
        final long type;
        final int minKeySize;
        final int maxKeySize;
        final boolean exportableKeys;
        final long[][] algs;

        Csp(String name, long type, int minKeySize, int maxKeySize, boolean exportableKeys, long[][] algs) {
            this.name = name;
            this.type = type;
            this.minKeySize = minKeySize;
            this.maxKeySize = maxKeySize;
            this.exportableKeys = exportableKeys;
            this.algs = algs;
        }

        boolean offers(long algId) {
            for (long[] alg : algs) {
                if (alg[0] == algId) {
                    return true;
                }
            }
            return false;
        }
    }

    static final Csp[] PROVIDERS = {
        new Csp("Microsoft Enhanced RSA and AES Cryptographic Provider", PROV_RSA_AES, 512, 16384, true,
                new long[][] {{CALG_RSA_KEYX, 16384}, {CALG_RSA_SIGN, 16384}, {CALG_MD5, 128}, {CALG_SHA1, 160},
                    {CALG_SHA_256, 256}, {CALG_SHA_384, 384}, {CALG_SHA_512, 512}}),
        new Csp("Microsoft Enhanced Cryptographic Provider v1.0", PROV_RSA_FULL, 512, 16384, true,
                new long[][] {{CALG_RSA_KEYX, 16384}, {CALG_RSA_SIGN, 16384}, {CALG_MD5, 128}, {CALG_SHA1, 160}}),
        new Csp("Microsoft Base Smart Card Crypto Provider", PROV_RSA_FULL, 512, 4096, false,
                new long[][] {{CALG_RSA_KEYX, 4096}, {CALG_RSA_SIGN, 4096}, {CALG_MD5, 128}, {CALG_SHA1, 160},
                    {CALG_SHA_256, 256}, {CALG_SHA_384, 384}, {CALG_SHA_512, 512}}),
    };

    /** Provider used where no provider is named (PKCS#12 import, Windows-MY setKeyEntry, a null CSP name). */
    static final Csp DEFAULT_PROVIDER = PROVIDERS[0];

    private SoftCSP() {
    }

    public static File baseDir() {
        String dir = System.getProperty(DIR_PROPERTY);
        if (dir == null || dir.isEmpty()) {
            dir = System.getProperty("user.home") + File.separator + ".mscapi-stub";
        }
        return new File(dir);
    }

    static Csp provider(String name, long type) throws CSPError {
        if (name == null || name.isEmpty()) {
            return DEFAULT_PROVIDER; // no provider named: the default one, as CryptAcquireContext with a NULL provider
        }
        for (Csp csp : PROVIDERS) {
            if (csp.name.equals(name)) {
                if (csp.type != type) {
                    throw new CSPError(NTE_PROV_TYPE_NO_MATCH, "O tipo " + type + " nao corresponde ao CSP " + name);
                }
                return csp;
            }
        }
        throw new CSPError(NTE_KEYSET_NOT_DEF, "CSP nao encontrado: " + name);
    }

    // ---------------------------------------------------------------- key containers

    /** The key pair of one container, read from its file. */
    static final class Container {
        final Csp csp;
        final String name;
        final boolean exportable;
        final PrivateKey privateKey;
        final RSAPublicKey publicKey;

        Container(Csp csp, String name, boolean exportable, PrivateKey privateKey, RSAPublicKey publicKey) {
            this.csp = csp;
            this.name = name;
            this.exportable = exportable;
            this.privateKey = privateKey;
            this.publicKey = publicKey;
        }
    }

    /** An empty container name means the user's default container, as in CryptAcquireContext. */
    static String containerName(String name) {
        return name == null || name.isEmpty() ? System.getProperty("user.name", "default") : name;
    }

    static File providerDir(Csp csp) {
        return new File(new File(baseDir(), "csp"), URLEncoder.encode(csp.name, StandardCharsets.UTF_8));
    }

    static File containerFile(Csp csp, String name) {
        return new File(providerDir(csp), URLEncoder.encode(containerName(name), StandardCharsets.UTF_8) + ".properties");
    }

    static Container readContainer(Csp csp, String name) throws CSPError {
        File f = containerFile(csp, name);
        if (!f.isFile()) {
            throw new CSPError(NTE_BAD_KEYSET, "Container nao encontrado: " + containerName(name));
        }
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(f)) {
            p.load(in);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PrivateKey priv = kf.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(p.getProperty("private"))));
            RSAPublicKey pub = (RSAPublicKey) kf.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(p.getProperty("public"))));
            return new Container(csp, containerName(name), Boolean.parseBoolean(p.getProperty("exportable")), priv, pub);
        } catch (IOException | GeneralSecurityException | RuntimeException ex) {
            throw new CSPError(NTE_BAD_KEYSET, "Container ilegivel: " + f + ": " + ex, ex);
        }
    }

    static Container writeContainer(Csp csp, String name, KeyPair kp, boolean exportable) throws CSPError {
        File f = containerFile(csp, name);
        Properties p = new Properties();
        p.setProperty("provider", csp.name);
        p.setProperty("providerType", Long.toString(csp.type));
        p.setProperty("container", containerName(name));
        p.setProperty("exportable", Boolean.toString(exportable && csp.exportableKeys));
        p.setProperty("private", Base64.getEncoder().encodeToString(kp.getPrivate().getEncoded()));
        p.setProperty("public", Base64.getEncoder().encodeToString(kp.getPublic().getEncoded()));
        if (!f.getParentFile().isDirectory() && !f.getParentFile().mkdirs()) {
            throw new CSPError(NTE_FAIL, "Nao foi possivel criar " + f.getParentFile());
        }
        try (OutputStream out = new FileOutputStream(f)) {
            p.store(out, csp.name);
        } catch (IOException ex) {
            throw new CSPError(NTE_FAIL, "Nao foi possivel gravar " + f + ": " + ex, ex);
        }
        return readContainer(csp, name);
    }

    static KeyPair generate(Csp csp, int keySize) throws CSPError {
        if (keySize < csp.minKeySize || keySize > csp.maxKeySize || keySize % 8 != 0) {
            throw new CSPError(NTE_BAD_FLAGS, "Tamanho de chave " + keySize + " invalido para " + csp.name);
        }
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(new RSAKeyGenParameterSpec(keySize, RSAKeyGenParameterSpec.F4));
            return kpg.generateKeyPair();
        } catch (GeneralSecurityException ex) {
            throw new CSPError(NTE_FAIL, ex.toString(), ex);
        }
    }

    // ---------------------------------------------------------------- handles

    // Provider and key handles point at a container {provider, type, container}; hash handles at a
    // signature in progress.
    private static long nextHandle = 0x10000L;
    private static final Map<Long, String[]> provHandles = new HashMap<Long, String[]>();
    private static final Map<Long, String[]> keyHandles = new HashMap<Long, String[]>();
    private static final Map<Long, Signature> hashHandles = new HashMap<Long, Signature>();

    private static long newHandle() {
        nextHandle += 8;
        return nextHandle;
    }

    /** The container behind a provider handle and a key handle of that provider. */
    private static Container container(long hProv, long hKey) throws CSPError {
        String[] prov = provHandles.get(hProv);
        if (prov == null) {
            throw new CSPError(NTE_BAD_UID, "Handle de provider invalido: " + hProv);
        }
        String[] key = keyHandles.get(hKey);
        if (key == null || !key[0].equals(prov[0]) || !key[2].equals(prov[2])) {
            throw new CSPError(NTE_BAD_KEY, "Handle de chave invalido: " + hKey);
        }
        return readContainer(provider(key[0], Long.parseLong(key[1])), key[2]);
    }

    // ---------------------------------------------------------------- MSCAPIEnroll natives

    /** Names of the providers (CryptEnumProviders); providerTypes() gives their types in the same order. */
    public static String[] providerNames() {
        String[] names = new String[PROVIDERS.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = PROVIDERS[i].name;
        }
        return names;
    }

    public static long[] providerTypes() {
        long[] types = new long[PROVIDERS.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = PROVIDERS[i].type;
        }
        return types;
    }

    /** The algorithms of a provider as pairs {ALG_ID, max bits, ALG_ID, max bits, ...}. */
    public static long[] algorithms(String cspName, long providerType) throws CSPError {
        Csp csp = provider(cspName, providerType);
        long[] flat = new long[csp.algs.length * 2];
        for (int i = 0; i < csp.algs.length; i++) {
            flat[2 * i] = csp.algs[i][0];
            flat[2 * i + 1] = csp.algs[i][1];
        }
        return flat;
    }

    /**
     * Creates the key pair of a container (replacing the container's key), or with useExistingKeySet
     * opens the existing one. Returns {hProv, hKey, modulus, public exponent, container name}; the native
     * layer builds the bridge key objects from them.
     */
    public static synchronized Object[] createKeyPair(String providerName, int keySize, String containerName,
            boolean useExistingKeySet, boolean keyExportable, long providerType) throws CSPError {
        Csp csp = provider(providerName, providerType);
        Container c = useExistingKeySet ? readContainer(csp, containerName)
                : writeContainer(csp, containerName, generate(csp, keySize), keyExportable);
        String[] ref = {csp.name, Long.toString(csp.type), c.name};
        long hProv = newHandle();
        long hKey = newHandle();
        provHandles.put(hProv, ref);
        keyHandles.put(hKey, ref);
        return new Object[] {hProv, hKey, c.publicKey.getModulus(), c.publicKey.getPublicExponent(), c.name};
    }

    /** Deletes a container (CRYPT_DELETEKEYSET). */
    public static synchronized void removeKeyPair(String providerName, String containerName, long providerType) throws CSPError {
        Csp csp = provider(providerName, providerType);
        File f = containerFile(csp, containerName);
        if (!f.isFile()) {
            throw new CSPError(NTE_BAD_KEYSET, "Container nao encontrado: " + containerName(containerName));
        }
        if (!f.delete()) {
            throw new CSPError(NTE_FAIL, "Nao foi possivel remover " + f);
        }
    }

    /** Releases a provider handle and a key handle; zero handles are ignored. */
    public static synchronized void releaseContext(long hProv, long hKey) throws CSPError {
        if (hKey != 0L && keyHandles.remove(hKey) == null) {
            throw new CSPError(NTE_BAD_KEY, "Handle de chave invalido: " + hKey);
        }
        if (hProv != 0L && provHandles.remove(hProv) == null) {
            throw new CSPError(NTE_BAD_UID, "Handle de provider invalido: " + hProv);
        }
    }

    /** Thumbprint given as base64 or hex of the SHA-1 of the certificate. */
    static String thumbprintHex(String thumbprint) throws CSPError {
        String t = thumbprint == null ? "" : thumbprint.trim();
        if (t.matches("[0-9A-Fa-f]{40}")) {
            return t.toUpperCase(Locale.ROOT);
        }
        try {
            byte[] b = Base64.getMimeDecoder().decode(t);
            if (b.length == 20) {
                return HexFormat.of().withUpperCase().formatHex(b);
            }
        } catch (IllegalArgumentException ex) {
            // reported below
        }
        throw new CSPError(NTE_BAD_DATA, "Thumbprint invalido: " + thumbprint);
    }

    static CertStores.Entry myEntry(String thumbprint) throws CSPError {
        try {
            CertStores.Entry e = CertStores.find(CertStores.MY, thumbprintHex(thumbprint));
            if (e == null) {
                throw new CSPError(CRYPT_E_NOT_FOUND, "Certificado nao encontrado: " + thumbprint);
            }
            return e;
        } catch (IOException | java.security.cert.CertificateException ex) {
            throw new CSPError(NTE_FAIL, ex.toString(), ex);
        }
    }

    /** {provider name, provider type} of the key of a certificate of the MY store. */
    public static synchronized Object[] cspFromCertificate(String thumbprint) throws CSPError {
        CertStores.Entry e = myEntry(thumbprint);
        if (!e.hasKeyLink()) {
            throw new CSPError(CRYPT_E_NOT_FOUND, "Certificado sem chave privada: " + e.thumbprint);
        }
        return new Object[] {e.provider, e.providerType};
    }

    /**
     * Accepts the certificate(s) issued for a container (one base64 certificate or a PKCS#7): the one whose
     * key is the container's goes to MY with the container, the others to ROOT (self-signed) or CA.
     */
    public static synchronized void acceptPKCS7(String pkcs7, String providerName, String containerName, long providerType)
            throws CSPError {
        Csp csp = provider(providerName, providerType);
        Container c = readContainer(csp, containerName);
        try {
            List<X509Certificate> certs = CertStores.decodeCertificates(pkcs7);
            X509Certificate end = null;
            for (X509Certificate cert : certs) {
                if (cert.getPublicKey().equals(c.publicKey)) {
                    end = cert;
                }
            }
            if (end == null) {
                throw new CSPError(CRYPT_E_NOT_FOUND, "Nenhum certificado corresponde a chave do container " + c.name);
            }
            CertStores.put(CertStores.MY, end, null, csp.name, csp.type, c.name);
            for (X509Certificate cert : certs) {
                if (cert != end) {
                    CertStores.putChainCertificate(cert);
                }
            }
        } catch (IOException | java.security.cert.CertificateException ex) {
            throw new CSPError(NTE_BAD_DATA, ex.toString(), ex);
        }
    }

    /** Adds CA certificates to the ROOT store (isRoot) or the CA store; no dialog here, so isSilent changes nothing. */
    public static synchronized void installChain(String certificatePEM, String providerName, boolean isRoot, boolean isSilent)
            throws CSPError {
        try {
            for (X509Certificate cert : CertStores.decodeCertificates(certificatePEM)) {
                CertStores.put(isRoot ? CertStores.ROOT : CertStores.CA, cert, null, null, 0L, null);
            }
        } catch (IOException | java.security.cert.CertificateException ex) {
            throw new CSPError(NTE_BAD_DATA, ex.toString(), ex);
        }
    }

    /** PKCS#12 of a MY certificate with its exportable key and its chain. */
    public static synchronized byte[] exportCertificateToPKCS12(String thumbprint, String password) throws CSPError {
        CertStores.Entry e = myEntry(thumbprint);
        if (!e.hasKeyLink()) {
            throw new CSPError(NTE_BAD_KEYSET, "Certificado sem chave privada: " + e.thumbprint);
        }
        Container c = readContainer(provider(e.provider, e.providerType), e.container);
        if (!c.exportable) {
            throw new CSPError(NTE_BAD_KEY_STATE, "A chave do container " + c.name + " nao e exportavel");
        }
        try {
            char[] pwd = password == null ? new char[0] : password.toCharArray();
            KeyStore p12 = KeyStore.getInstance("PKCS12");
            p12.load(null, null);
            List<X509Certificate> chain = CertStores.chain(e.certificate);
            p12.setKeyEntry(e.friendlyName != null ? e.friendlyName : c.name, c.privateKey, pwd,
                    chain.toArray(new Certificate[0]));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            p12.store(out, pwd);
            return out.toByteArray();
        } catch (IOException | GeneralSecurityException ex) {
            throw new CSPError(NTE_FAIL, ex.toString(), ex);
        }
    }

    /**
     * Imports a PKCS#12: each key into a new container of the default provider (exportable if asked),
     * its certificate into MY and the rest of its chain into ROOT or CA.
     */
    public static synchronized void importCertificateFromPKCS12(byte[] pfx, String password, boolean setExportableFlag)
            throws CSPError {
        try {
            char[] pwd = password == null ? new char[0] : password.toCharArray();
            KeyStore p12 = KeyStore.getInstance("PKCS12");
            p12.load(new ByteArrayInputStream(pfx), pwd);
            for (Enumeration<String> aliases = p12.aliases(); aliases.hasMoreElements();) {
                String alias = aliases.nextElement();
                Certificate[] chain = p12.getCertificateChain(alias);
                if (p12.isKeyEntry(alias) && chain != null && chain.length > 0) {
                    PrivateKey key = (PrivateKey) p12.getKey(alias, pwd);
                    importKeyEntry(alias, key, chain, setExportableFlag);
                    for (int i = 1; i < chain.length; i++) {
                        CertStores.putChainCertificate((X509Certificate) chain[i]);
                    }
                } else if (p12.isCertificateEntry(alias)) {
                    CertStores.putChainCertificate((X509Certificate) p12.getCertificate(alias));
                }
            }
        } catch (IOException | GeneralSecurityException ex) {
            throw new CSPError(NTE_BAD_DATA, ex.toString(), ex);
        }
    }

    /** Puts a private key in a new container "{uuid}" of the default provider and its certificate in MY. */
    static synchronized CertStores.Entry importKeyEntry(String friendlyName, PrivateKey key, Certificate[] chain,
            boolean exportable) throws CSPError {
        try {
            X509Certificate cert = (X509Certificate) chain[0];
            KeyPair kp = new KeyPair(cert.getPublicKey(), key);
            String name = "{" + UUID.randomUUID().toString().toUpperCase(Locale.ROOT) + "}";
            writeContainer(DEFAULT_PROVIDER, name, kp, exportable);
            return CertStores.put(CertStores.MY, cert, friendlyName, DEFAULT_PROVIDER.name, DEFAULT_PROVIDER.type, name);
        } catch (IOException | java.security.cert.CertificateException | RuntimeException ex) {
            throw new CSPError(NTE_BAD_DATA, ex.toString(), ex);
        }
    }

    public static synchronized boolean keyIsExportable(String providerName, String containerName, long providerType)
            throws CSPError {
        return readContainer(provider(providerName, providerType), containerName).exportable;
    }

    public static synchronized int countContainers(String providerName, long providerType) throws CSPError {
        File[] files = providerDir(provider(providerName, providerType)).listFiles((d, n) -> n.endsWith(".properties"));
        return files == null ? 0 : files.length;
    }

    /** The private key of a MY entry's container, or null (used by the Windows-MY key store). */
    static PrivateKey privateKeyOf(CertStores.Entry e) {
        try {
            return e.hasKeyLink() ? readContainer(provider(e.provider, e.providerType), e.container).privateKey : null;
        } catch (CSPError ex) {
            return null;
        }
    }

    static void deleteContainerOf(CertStores.Entry e) {
        try {
            if (e.hasKeyLink()) {
                removeKeyPair(e.provider, e.container, e.providerType);
            }
        } catch (CSPError ex) {
            // the container is already gone
        }
    }

    // ---------------------------------------------------------------- MSCAPIWrapper natives

    /** ALG_ID and JCA signature name of a hash named as "SHA256", "SHA-256", "SHA256WithRSAEncryption"... */
    static Object[] signatureAlgorithm(String sigHashAlgName) throws CSPError {
        String n = sigHashAlgName == null ? "" : sigHashAlgName.toUpperCase(Locale.ROOT).replace("-", "").replace("_", "");
        int with = n.indexOf("WITH");
        if (with >= 0) {
            n = n.substring(0, with);
        }
        switch (n) {
            case "SHA":
            case "SHA1":
                return new Object[] {CALG_SHA1, "SHA1withRSA"};
            case "SHA256":
                return new Object[] {CALG_SHA_256, "SHA256withRSA"};
            case "SHA384":
                return new Object[] {CALG_SHA_384, "SHA384withRSA"};
            case "SHA512":
                return new Object[] {CALG_SHA_512, "SHA512withRSA"};
            case "MD5":
                return new Object[] {CALG_MD5, "MD5withRSA"};
            default:
                throw new CSPError(NTE_BAD_ALGID, "Algoritmo nao suportado: " + sigHashAlgName);
        }
    }

    private static long createHash(String sigHashAlgName, long hProv, long hKey, boolean sign) throws CSPError {
        Container c = container(hProv, hKey);
        Object[] alg = signatureAlgorithm(sigHashAlgName);
        if (!c.csp.offers((Long) alg[0])) {
            throw new CSPError(NTE_BAD_ALGID, "Algoritmo " + sigHashAlgName + " nao suportado por " + c.csp.name);
        }
        try {
            Signature s = Signature.getInstance((String) alg[1]);
            if (sign) {
                s.initSign(c.privateKey);
            } else {
                s.initVerify(c.publicKey);
            }
            long h = newHandle();
            hashHandles.put(h, s);
            return h;
        } catch (GeneralSecurityException ex) {
            throw new CSPError(NTE_FAIL, ex.toString(), ex);
        }
    }

    private static Signature hash(long hHash) throws CSPError {
        Signature h = hashHandles.get(hHash);
        if (h == null) {
            throw new CSPError(NTE_BAD_HASH, "Handle de hash invalido: " + hHash);
        }
        return h;
    }

    public static synchronized long initSign(String sigHashAlgName, long hProv, long hKey) throws CSPError {
        return createHash(sigHashAlgName, hProv, hKey, true);
    }

    /** Data to be signed comes as hex text. */
    public static synchronized void updateSign(String hexData, long hHash) throws CSPError {
        try {
            hash(hHash).update(HexFormat.of().parseHex(hexData));
        } catch (IllegalArgumentException ex) {
            throw new CSPError(NTE_BAD_DATA, "Dados hex invalidos", ex);
        } catch (GeneralSecurityException ex) {
            throw new CSPError(NTE_BAD_HASH, ex.toString(), ex);
        }
    }

    /** The PKCS#1 v1.5 signature (big-endian) as hex; the hash handle is destroyed. */
    public static synchronized String finalSign(long hHash, long hProv, long hKey) throws CSPError {
        container(hProv, hKey);
        try {
            return HexFormat.of().withUpperCase().formatHex(hash(hHash).sign());
        } catch (GeneralSecurityException ex) {
            throw new CSPError(NTE_BAD_HASH, ex.toString(), ex);
        } finally {
            hashHandles.remove(hHash);
        }
    }

    public static synchronized long initVerify(String sigHashAlgName, long hProv, long hKey) throws CSPError {
        return createHash(sigHashAlgName, hProv, hKey, false);
    }

    public static synchronized void updateVerify(byte[] data, long hHash) throws CSPError {
        try {
            hash(hHash).update(data);
        } catch (GeneralSecurityException ex) {
            throw new CSPError(NTE_BAD_HASH, ex.toString(), ex);
        }
    }

    /** True when the signature verifies with the container's public key; the hash handle is destroyed. */
    public static synchronized boolean finalVerify(byte[] signature, long hHash, long hProv, long hKey) throws CSPError {
        container(hProv, hKey);
        try {
            return hash(hHash).verify(signature);
        } catch (java.security.SignatureException ex) {
            return false;
        } finally {
            hashHandles.remove(hHash);
        }
    }
}
