package com.cs.security;

import com.cs.sdk.mng.CertificateReposMng;
import com.cs.security.repository.EnumCertificateReposHandlerType;
import com.cs.security.repository.ICertificateReposHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;

/**
 * A test PKI made with openssl in a folder: a root CA ("ca"), an ICP-Brasil style end-entity
 * certificate ("ee", CPF etc. in a subjectAltName otherName, CRL distribution point and OCSP
 * responder on loopback ports) and, on demand, a revoked one, a timestamping one, an OCSP
 * responder's one and an expired one; plus the CA's CRL; and a user's Windows store on the stand-ins
 * (a3InWindowsMy).
 */
public class TestPKI {

    public static final String CPF = "12345678900";
    /** ICP-Brasil 2.16.76.1.3.1: birth date, CPF, NIS, RG, issuer and UF */
    public static final String PF_DATA = "01021980" + CPF + "12345678901" + "000000123456789" + "SSP/SP";

    public final File dir;
    public final int crlPort;
    public final int ocspPort;

    public TestPKI(File dir, int crlPort, int ocspPort) throws Exception {
        this.dir = dir;
        this.crlPort = crlPort;
        this.ocspPort = ocspPort;
        String cnf = String.join("\n",
            "[ req ]", "distinguished_name = dn", "[ dn ]",
            "[ ca ]", "basicConstraints = critical,CA:true", "keyUsage = critical,keyCertSign,cRLSign",
            "subjectKeyIdentifier = hash",
            "[ ee ]", "basicConstraints = CA:false", "keyUsage = critical,digitalSignature,nonRepudiation,keyEncipherment",
            "extendedKeyUsage = clientAuth,emailProtection", "subjectKeyIdentifier = hash", "authorityKeyIdentifier = keyid",
            "subjectAltName = otherName:2.16.76.1.3.1;PRINTABLESTRING:" + PF_DATA + ",email:fulano@example.com",
            "crlDistributionPoints = URI:http://127.0.0.1:" + crlPort + "/ca.crl",
            "authorityInfoAccess = OCSP;URI:http://127.0.0.1:" + ocspPort + "/",
            "[ a3 ]", "basicConstraints = CA:false", "keyUsage = critical,digitalSignature,nonRepudiation,keyEncipherment",
            "certificatePolicies = 2.16.76.1.2.3.1", "subjectAltName = otherName:2.16.76.1.3.1;PRINTABLESTRING:" + PF_DATA,
            "[ subca ]", "basicConstraints = critical,CA:true", "keyUsage = critical,keyCertSign,cRLSign",
            "subjectKeyIdentifier = hash", "authorityKeyIdentifier = keyid", "crlDistributionPoints = URI:http://127.0.0.1:" + crlPort + "/ca.crl",
            "[ aacert ]", "basicConstraints = CA:false", "keyUsage = critical,digitalSignature,cRLSign",
            "subjectKeyIdentifier = hash", "authorityKeyIdentifier = keyid", "crlDistributionPoints = URI:http://127.0.0.1:" + crlPort + "/sub.crl",
            "[ aacrldp ]", "crlDistributionPoints = URI:http://127.0.0.1:" + crlPort + "/aa.crl",
            "[ tsacert ]", "basicConstraints = CA:false", "keyUsage = critical,digitalSignature,nonRepudiation",
            "extendedKeyUsage = critical,timeStamping", "subjectKeyIdentifier = hash", "authorityKeyIdentifier = keyid",
            "[ ocsp ]", "basicConstraints = CA:false", "keyUsage = critical,digitalSignature",
            "extendedKeyUsage = OCSPSigning", "subjectKeyIdentifier = hash", "authorityKeyIdentifier = keyid",
            "[ tsa ]", "default_tsa = tsa_config", "[ tsa_config ]", "serial = tsaserial", "crypto_device = builtin",
            "signer_cert = tsa.pem", "certs = ca.pem", "signer_key = tsa.key", "signer_digest = sha256", "default_policy = 1.2.3.4.1",
            "digests = sha1, sha256, sha512", "accuracy = secs:1, millisecs:500", "ordering = yes", "tsa_name = yes",
            "ess_cert_id_chain = no", "ess_cert_id_alg = sha1",
            "[ sub_db ]", "database = sub.index", "crlnumber = crlnumber", "serial = serial", "new_certs_dir = .", "policy = any",
            "default_md = sha256", "default_crl_days = 30", "unique_subject = no",
            "[ aa_db ]", "database = aa.index", "crlnumber = crlnumber", "default_md = sha256", "default_crl_days = 30",
            "[ ca_db ]", "database = index.txt", "crlnumber = crlnumber", "serial = serial", "new_certs_dir = .", "policy = any",
            "default_md = sha256", "default_crl_days = 30", "unique_subject = no", "[ any ]", "countryName = optional", "");
        Files.write(file("openssl.cnf").toPath(), cnf.getBytes(StandardCharsets.US_ASCII));
        for (String index : new String[] {"index.txt", "sub.index", "aa.index"}) {
            Files.write(file(index).toPath(), new byte[0]);
        }
        Files.write(file("crlnumber").toPath(), "01\n".getBytes());
        Files.write(file("serial").toPath(), "1000\n".getBytes());
        Files.write(file("tsaserial").toPath(), "01\n".getBytes());
        openssl("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "ca.key", "-out", "ca.pem", "-days", "3650",
                "-subj", "/C=BR/O=ICP-Brasil/OU=Teste/CN=AC Raiz de Teste", "-config", "openssl.cnf", "-extensions", "ca");
        issue("ee", "/C=BR/O=ICP-Brasil/OU=Pessoa Fisica A3/CN=FULANO DE TAL:" + CPF, "ee", 365);
        crl();
    }

    public File file(String name) {
        return new File(dir, name);
    }

    /** a key and a certificate named name.key/name.pem issued by the CA (and put in its database), extensions of section ext */
    public void issue(String name, String subject, String ext, int days) throws Exception {
        issue(name, subject, ext, days, "ca");
    }

    /** as issue(name, subject, ext, days), by the CA ca (its key/certificate ca.key/ca.pem, database section ca_db); subject null: for the request name.csr */
    public void issue(String name, String subject, String ext, int days, String ca) throws Exception {
        if (subject != null) {
            openssl("req", "-new", "-newkey", "rsa:2048", "-nodes", "-keyout", name + ".key", "-out", name + ".csr",
                    "-subj", subject, "-config", "openssl.cnf");
        }
        List<String> args = new ArrayList<>(Arrays.asList("ca", "-batch", "-config", "openssl.cnf", "-name", ca + "_db", "-keyfile", ca + ".key",
                "-cert", ca + ".pem", "-in", name + ".csr", "-out", name + ".pem", "-extfile", "openssl.cnf", "-extensions", ext, "-notext", "-preserveDN"));
        // days <= 0: a certificate that expired long ago
        args.addAll(days > 0 ? Arrays.asList("-days", String.valueOf(days)) : Arrays.asList("-startdate", "20200101000000Z", "-enddate", "20200102000000Z"));
        openssl(args.toArray(new String[0]));
    }

    /** name.key and name.pem with the CA's certificate as a PKCS#12 (empty password, the subject's CN as alias), loaded as the current repository of CertificateReposMng */
    public ICertificateReposHandler repository(String name) throws Exception {
        String cn = cert(file(name + ".pem")).getSubjectX500Principal().getName().replaceAll("^CN=([^,]*).*", "$1");
        openssl("pkcs12", "-export", "-inkey", name + ".key", "-in", name + ".pem", "-certfile", "ca.pem", "-name", cn, "-out", name + ".p12", "-passout", "pass:");
        ICertificateReposHandler repos = CertificateReposMng.getInstance().load(EnumCertificateReposHandlerType.pkcs12);
        repos.loadMyCerts(file(name + ".p12").getPath(), new char[0]);
        return repos;
    }

    /**
     * A user's Windows store in this folder: an ICP-Brasil A3 PF certificate ("a3", policy 2.16.76.1.2.3.1, CPF otherName)
     * of a CA "AC VALID Teste" ("sub", under the root), its key and chain put in the Windows-MY stand-in; returns the certificate.
     */
    public X509Certificate a3InWindowsMy() throws Exception {
        issue("sub", "/C=BR/O=ICP-Brasil/CN=AC VALID Teste", "ca", 3650);
        issue("a3", "/C=BR/O=ICP-Brasil/CN=FULANO DE TAL:" + CPF, "a3", 365, "sub");
        X509Certificate a3 = cert(file("a3.pem"));
        windowsMy().setKeyEntry("fulano", key(file("a3.key")), null, new Certificate[] { a3, cert(file("sub.pem")), cert(file("ca.pem")) });
        return a3;
    }

    /** The Windows-MY stand-in store of this folder (stub.mscapi.dir = .mscapi-stub here; this JVM's stand-in stores point at it). */
    public KeyStore windowsMy() throws Exception {
        System.setProperty("stub.mscapi.dir", file(".mscapi-stub").getPath());
        KeyStore my = KeyStore.getInstance("Windows-MY");
        my.load(null, null);
        return my;
    }

    /** The answer of "AC VALID Teste" to a PKCS#10 request (Base64 or PEM): the new A3 certificate and its chain in a PKCS#7, Base64. */
    public String issueA3(String csr) throws Exception {
        Files.writeString(file("req.csr").toPath(), "-----BEGIN CERTIFICATE REQUEST-----\n" + csr.replaceAll("-----[A-Z ]+-----", "").trim()
                + "\n-----END CERTIFICATE REQUEST-----\n");
        issue("req", null, "a3", 365, "sub");
        openssl("crl2pkcs7", "-nocrl", "-certfile", "req.pem", "-certfile", "sub.pem", "-certfile", "ca.pem", "-outform", "DER", "-out", "req.p7b");
        return Base64.getEncoder().encodeToString(Files.readAllBytes(file("req.p7b").toPath()));
    }

    /** the SHA-1 thumbprint (hex) by which the Windows stores name a certificate */
    public static String thumbprint(X509Certificate cert) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(cert.getEncoded()));
    }

    public void revoke(String name) throws Exception {
        openssl("ca", "-config", "openssl.cnf", "-name", "ca_db", "-keyfile", "ca.key", "-cert", "ca.pem", "-revoke", name + ".pem");
        crl();
    }

    public void crl() throws Exception {
        crl("ca");
    }

    /** the CRL of the CA ca of this PKI, as ca.crl (DER) */
    public void crl(String ca) throws Exception {
        openssl("ca", "-config", "openssl.cnf", "-name", ca + "_db", "-keyfile", ca + ".key", "-cert", ca + ".pem", "-gencrl", "-out", ca + ".crl.pem");
        openssl("crl", "-in", ca + ".crl.pem", "-outform", "DER", "-out", ca + ".crl");
    }

    public String openssl(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add("openssl");
        cmd.addAll(Arrays.asList(args));
        return run(dir, null, cmd.toArray(new String[0]));
    }

    /** runs a command in the folder (stdin from a file if given), fails on a non-zero exit code, returns its output */
    public static String run(File dir, File stdin, String... cmd) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
        if (stdin != null) {
            pb.redirectInput(stdin);
        }
        Process p = pb.start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IllegalStateException(String.join(" ", cmd) + " failed:\n" + out);
        }
        return out;
    }

    public static java.security.cert.X509Certificate cert(File pem) throws Exception {
        try (java.io.InputStream in = new java.io.FileInputStream(pem)) {
            return (java.security.cert.X509Certificate) java.security.cert.CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    public static java.security.PrivateKey key(File pem) throws Exception {
        String b64 = new String(Files.readAllBytes(pem.toPath())).replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return java.security.KeyFactory.getInstance("RSA").generatePrivate(
                new java.security.spec.PKCS8EncodedKeySpec(java.util.Base64.getDecoder().decode(b64)));
    }

    /** an HTTP server on loopback answering every request with reply(request body), as contentType */
    public static com.sun.net.httpserver.HttpServer serve(int port, String contentType,
            java.util.function.Function<byte[], byte[]> reply) throws Exception {
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.apply(exchange.getRequestBody().readAllBytes());
            exchange.getResponseHeaders().add("Content-Type", contentType);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** an HTTP server on loopback (the CRL distribution points) serving the files of the folder by name, e.g. /ca.crl */
    public com.sun.net.httpserver.HttpServer serveFiles() throws Exception {
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), crlPort), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(file(new File(exchange.getRequestURI().getPath()).getName()).toPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** an OCSP responder on loopback: each request is answered by "openssl ocsp" from the CA database, signed by ocsp.pem */
    public com.sun.net.httpserver.HttpServer ocspResponder() throws Exception {
        return serve(ocspPort, "application/ocsp-response", request -> {
            try {
                Files.write(file("ocspreq.der").toPath(), request);
                openssl("ocsp", "-index", "index.txt", "-CA", "ca.pem", "-rsigner", "ocsp.pem", "-rkey", "ocsp.key", "-rother", "ca.pem",
                        "-reqin", "ocspreq.der", "-respout", "ocspresp.der");
                return Files.readAllBytes(file("ocspresp.der").toPath());
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
    }

    public static int freePort() throws Exception {
        try (java.net.ServerSocket s = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }
}
