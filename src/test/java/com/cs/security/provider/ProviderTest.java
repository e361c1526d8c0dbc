/*
 * Checks the project's JCA services, reached through CSBridgeToMSProvider by algorithm name,
 * against the JDK's own handling of the same input. The certificates come from TestPKI or from
 * openssl. The X.509 factory's output is compared on fields, encodings, key usage, basic
 * constraints, CRL parsing and the re-encoded TBS. X509PublicKeyEncoder and RSAPublicKeyCSImpl are
 * also round-tripped with JDK keys. Each test gets its own temporary directory.
 */
package com.cs.security.provider;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.crypto.X509PublicKeyEncoder;
import com.cs.security.TestPKI;
import com.cs.security.cert.X509CertificateCSImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The project's JCA services by name: CertificateFactoryCSImpl (X.509 through the project's ASN.1), the RSA public key encoder. */
class ProviderTest {

    @TempDir
    File dir;

    @Test
    void decodesCertificatesAndCrlsThroughJca() throws Exception {
        TestPKI pki = new TestPKI(dir, 1, 2);
        X509Certificate jdk = TestPKI.cert(pki.file("ee.pem"));
        X509Certificate ca = TestPKI.cert(pki.file("ca.pem"));
        // The provider instance is passed directly, so it does not need to be registered with
        // Security.
        CertificateFactory cf = CertificateFactory.getInstance("X.509", new CSBridgeToMSProvider());

        X509Certificate cs = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(jdk.getEncoded()));
        // The class name shows the project's implementation did the parsing, not the JDK's.
        assertEquals("com.cs.security.cert.X509CertificateCSImpl", cs.getClass().getName());
        assertEquals(jdk.getSerialNumber(), cs.getSerialNumber());
        // the names come back with their RDNs in CSPKIX509PrincipalName's order (CN, O, OU, L, ST, C)
        assertEquals("CN=FULANO DE TAL:" + TestPKI.CPF + ",O=ICP-Brasil,OU=Pessoa Fisica A3,C=BR", cs.getSubjectX500Principal().getName());
        assertEquals("CN=AC Raiz de Teste,O=ICP-Brasil,OU=Teste,C=BR", cs.getIssuerX500Principal().getName());
        assertEquals(jdk.getNotAfter(), cs.getNotAfter());
        assertEquals(((RSAPublicKey) jdk.getPublicKey()).getModulus(), ((RSAPublicKey) cs.getPublicKey()).getModulus());
        // Throws if the CA signature over the certificate does not check with the project's parse.
        cs.verify(ca.getPublicKey());

        X509CRL crl = (X509CRL) cf.generateCRL(new ByteArrayInputStream(Files.readAllBytes(pki.file("ca.crl").toPath())));
        assertTrue(crl.getIssuerX500Principal().getName().startsWith("CN=AC Raiz de Teste"));

        // The SubjectPublicKeyInfo built from the project's key must match the JDK encoding byte
        // for byte, and decoding it must give back the same modulus.
        byte[] spki = X509PublicKeyEncoder.encodeToSubjectPublicKeyInfo(cs.getPublicKey());
        assertArrayEquals(jdk.getPublicKey().getEncoded(), spki);
        assertEquals(((RSAPublicKey) jdk.getPublicKey()).getModulus(),
                ((RSAPublicKey) X509PublicKeyEncoder.decodeFromSubjectPublicKeyInfo(spki)).getModulus());
    }

    @Test
    void aPemCaCertificateGivesItsDerFormAndNoPathLengthLimit() throws Exception {
        TestPKI pki = new TestPKI(dir, 1, 2);
        X509Certificate jdk = TestPKI.cert(pki.file("ca.pem"));
        // The factory is fed the PEM file as is, yet getEncoded must return the same DER the JDK
        // produces.
        X509Certificate cs = (X509Certificate) CertificateFactory.getInstance("X.509", new CSBridgeToMSProvider())
                .generateCertificate(new ByteArrayInputStream(Files.readAllBytes(pki.file("ca.pem").toPath())));
        assertArrayEquals(jdk.getEncoded(), cs.getEncoded());
        // CA:true without pathlen
        assertEquals(Integer.MAX_VALUE, cs.getBasicConstraints());
    }

    @Test
    void readsTheKeyUsageFlagsOfTheCertificate() throws Exception {
        // decipherOnly is the ninth flag, in a second byte of the bit string
        TestPKI.run(dir, null, "openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "ka.key", "-out", "ka.pem",
                "-subj", "/CN=Acordo de Chaves", "-addext", "keyUsage=critical,keyAgreement,decipherOnly");
        X509Certificate jdk = TestPKI.cert(new File(dir, "ka.pem"));
        X509Certificate cs = (X509Certificate) CertificateFactory.getInstance("X.509", new CSBridgeToMSProvider())
                .generateCertificate(new ByteArrayInputStream(jdk.getEncoded()));
        // The JDK array has decipherOnly at index 8 and keyAgreement at index 4, so both the first
        // and the second byte of the bit string must be decoded.
        assertArrayEquals(jdk.getKeyUsage(), cs.getKeyUsage());
    }

    @Test
    void encodesTheValidityOfACertificateBefore2050AsUtcTime() throws Exception {
        TestPKI pki = new TestPKI(dir, 1, 2);
        X509CertificateCSImpl cs = (X509CertificateCSImpl) CertificateFactory.getInstance("X.509", new CSBridgeToMSProvider())
                .generateCertificate(new ByteArrayInputStream(TestPKI.cert(pki.file("ee.pem")).getEncoded()));
        // Re-encodes the TBS part from the parsed fields rather than reusing the input bytes, so
        // openssl sees the project's own time encoding.
        Files.write(new File(dir, "tbs.der").toPath(), cs.encodeToBeSign(cs.encodeToASN1TBS()));
        String parsed = TestPKI.run(dir, null, "openssl", "asn1parse", "-inform", "DER", "-in", "tbs.der");
        // Splitting with limit -1 keeps trailing pieces, so the piece count minus one is the
        // number of UTCTIME occurrences: notBefore and notAfter. RFC 5280 encodes dates through
        // 2049 as UTCTime.
        assertEquals(2, parsed.split("UTCTIME", -1).length - 1, parsed);
        assertFalse(parsed.contains("GENERALIZEDTIME"), parsed);
    }

    @Test
    void rsaPublicKeyCSImplServesJcaSignaturesAndKeyFactories() throws Exception {
        java.security.KeyPairGenerator kpg = java.security.KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        java.security.KeyPair pair = kpg.generateKeyPair();
        RSAPublicKey jdk = (RSAPublicKey) pair.getPublic();
        // The project's key is rebuilt from the JDK key's modulus and exponent only.
        com.cs.crypto.RSAPublicKeyCSImpl cs = new com.cs.crypto.RSAPublicKeyCSImpl(jdk.getModulus(), jdk.getPublicExponent());

        java.security.Signature signer = java.security.Signature.getInstance("SHA256withRSA");
        signer.initSign(pair.getPrivate());
        signer.update("assinado".getBytes());
        byte[] signature = signer.sign();
        java.security.Signature verifier = java.security.Signature.getInstance("SHA256withRSA");
        // The default SHA256withRSA verifier must accept the project's key in place of a JDK key.
        verifier.initVerify(cs);
        verifier.update("assinado".getBytes());
        assertTrue(verifier.verify(signature));

        assertEquals("X.509", cs.getFormat());
        assertArrayEquals(jdk.getEncoded(), cs.getEncoded());
        // The KeyFactory rebuilds a key from the project's encoding that equals the JDK original.
        assertEquals(jdk, java.security.KeyFactory.getInstance("RSA").generatePublic(new java.security.spec.X509EncodedKeySpec(cs.getEncoded())));
    }
}
