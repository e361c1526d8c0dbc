/*
 * Sets up one PKI for the whole class: a root, a good end-entity ee, a certificate rev that is
 * then revoked, and an OCSP responder certificate. The CA files are served over HTTP for the CRL
 * distribution points, and an OCSP responder runs on loopback. The tests run CertificateValidator
 * with and without CRLs, query the responder through OCSPRetriever and check its answers with
 * OCSPResponseValidator. They also load and reload CRLs with CRLHandlerSun and encode a CRL with
 * X509CRLCSImpl. Extra TestPKI instances in subdirectories provide a two-URL OCSP setup, a foreign
 * CRL and a PKI whose files nothing serves.
 */
package com.cs.security.cert;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.security.TestPKI;
import com.cs.security.ocsp.EnumOCSPSingleResponseStatus;
import com.cs.security.ocsp.EnumOCSPStatus;
import com.cs.security.ocsp.OCSP;
import com.cs.security.ocsp.OCSPResponseValidator;
import com.cs.security.x509.CRLHandlerSun;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.util.date.DateTime;
import com.cs.util.error.GenericErrorList;
import com.cs.util.io.Buffer;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/** Path validation with the CRL of a loopback distribution point, OCSP against openssl on loopback, CRLHandlerSun. */
class RevocationTest {

    @TempDir
    static File dir;
    static TestPKI pki;
    static KeyStore trusted;
    static X509Certificate ca, ee, rev;
    static HttpServer crlServer, ocspServer;

    @BeforeAll
    static void pki() throws Exception {
        pki = new TestPKI(dir, TestPKI.freePort(), TestPKI.freePort());
        pki.issue("rev", "/C=BR/O=ICP-Brasil/CN=REVOGADO", "ee", 365);
        pki.issue("ocsp", "/C=BR/O=ICP-Brasil/CN=OCSP de Teste", "ocsp", 365);
        // rev is revoked before the servers start; readsTheCrl then expects exactly one entry in
        // ca.crl.
        pki.revoke("rev");
        ca = TestPKI.cert(pki.file("ca.pem"));
        ee = TestPKI.cert(pki.file("ee.pem"));
        rev = TestPKI.cert(pki.file("rev.pem"));
        trusted = KeyStore.getInstance("JKS");
        trusted.load(null);
        trusted.setCertificateEntry("raiz", ca);
        crlServer = pki.serveFiles();
        ocspServer = pki.ocspResponder();
    }

    @AfterAll
    static void stop() {
        crlServer.stop(0);
        ocspServer.stop(0);
    }

    /**
     * Validates the two-element path cert, root with the default overload; the tests that pass
     * false use the other overload.
     */
    static int validate(X509Certificate cert, GenericErrorList errors) throws Exception {
        return new CertificateValidator(trusted).validate(X509CertificateUtil.buildCertPath(Arrays.asList(cert, ca)), errors);
    }

    @Test
    void validatesAgainstTheCrlOfTheDistributionPoint() throws Exception {
        GenericErrorList errors = new GenericErrorList();
        assertEquals(CertificateValidator.VALID, validate(ee, errors), errors.getErrorsAsString());

        errors = new GenericErrorList();
        // rev must be refused through the CRL fetched from crlServer, and the error text must say
        // so.
        assertNotEquals(CertificateValidator.VALID, validate(rev, errors));
        assertTrue(errors.getErrorsAsString().toLowerCase().contains("revoked"), errors.getErrorsAsString());
    }

    @Test
    void asksTheOcspResponder() throws Exception {
        // ee must come back good and rev revoked; cert == ee picks the expected status by object
        // identity.
        for (X509Certificate cert : Arrays.asList(ee, rev)) {
            OCSP ocsp = new OCSP();
            // The request is encoded with SHA1 and sent to the responder's port, and the response
            // is stored in the same OCSP object.
            new OCSPRetriever().retrieve(new URL("http://127.0.0.1:" + pki.ocspPort + "/"), ocsp.encodeRequest(cert, "SHA1"), ocsp);
            assertEquals(EnumOCSPStatus.successful, ocsp.getOcspResponse().getStatus());
            assertEquals(cert.getSerialNumber(), ocsp.getOcspResponse().getListOfResponses().get(0).getSerialNumber());
            boolean good = cert == ee;
            assertEquals(good ? EnumOCSPSingleResponseStatus.good : EnumOCSPSingleResponseStatus.revoked,
                    ocsp.getOcspResponse().getListOfResponses().get(0).getCertStatus());
            GenericErrorList errors = new GenericErrorList();
            // The validator must return true only for the good answer, so a correctly signed
            // revoked status still counts as false.
            assertEquals(good, new OCSPResponseValidator(trusted).validate(ocsp.getOcspRequest(), ocsp.getOcspResponse(), errors),
                    errors.getErrorsAsString());
        }
    }

    @Test
    void refusesAnOcspResponseWhoseSignatureIsDamaged() throws Exception {
        OCSP ocsp = new OCSP();
        new OCSPRetriever().retrieve(new URL("http://127.0.0.1:" + pki.ocspPort + "/"), ocsp.encodeRequest(ee, "SHA1"), ocsp);
        byte[] signature = ocsp.getOcspResponse().getSignature().get();
        // Flips the lowest bit of the middle byte, for example byte 128 of a 256-byte signature,
        // and leaves the rest of the response unchanged.
        signature[signature.length / 2] ^= 1;
        ocsp.getOcspResponse().setSignature(new Buffer(signature));
        GenericErrorList errors = new GenericErrorList();
        assertFalse(new OCSPResponseValidator(trusted).validate(ocsp.getOcspRequest(), ocsp.getOcspResponse(), errors));
        assertTrue(errors.getErrorsAsString().contains("signature of the OCSP response is not valid"), errors.getErrorsAsString());
    }

    @Test
    void pathValidationWithoutCrlsRefusesWhatTheOcspResponderCallsRevoked() throws Exception {
        GenericErrorList errors = new GenericErrorList();
        CertificateValidator validator = new CertificateValidator(trusted);
        // With false passed, ee must still pass and rev must still be refused, the refusal that
        // the test name attributes to the OCSP responder.
        assertEquals(CertificateValidator.VALID, validator.validate(X509CertificateUtil.buildCertPath(Arrays.asList(ee, ca)), false, errors),
                errors.getErrorsAsString());
        assertNotEquals(CertificateValidator.VALID, validator.validate(X509CertificateUtil.buildCertPath(Arrays.asList(rev, ca)), false,
                new GenericErrorList()));
    }

    @Test
    void asksTheNextOcspResponderWhenTheFirstCanNotBeReached() throws Exception {
        File twoDir = new File(dir, "two");
        twoDir.mkdir();
        TestPKI two = new TestPKI(twoDir, TestPKI.freePort(), TestPKI.freePort());
        // Appends a config section whose authority information access lists two OCSP URLs. The
        // first is a fresh free port where nothing listens, the second is the port of two's
        // responder. The trailing "" ends the file with a newline.
        Files.writeString(two.file("openssl.cnf").toPath(), String.join("\n", "[ twoocsp ]", "basicConstraints = CA:false",
                "keyUsage = critical,digitalSignature", "subjectKeyIdentifier = hash", "authorityKeyIdentifier = keyid",
                "authorityInfoAccess = OCSP;URI:http://127.0.0.1:" + TestPKI.freePort() + "/,OCSP;URI:http://127.0.0.1:" + two.ocspPort + "/", ""),
                java.nio.file.StandardOpenOption.APPEND);
        // rev is issued with the twoocsp section, so it carries both URLs.
        two.issue("rev", "/C=BR/O=ICP-Brasil/CN=REVOGADO", "twoocsp", 365);
        two.issue("ocsp", "/C=BR/O=ICP-Brasil/CN=OCSP de Teste", "ocsp", 365);
        two.revoke("rev");
        X509Certificate twoCa = TestPKI.cert(two.file("ca.pem"));
        KeyStore twoTrusted = KeyStore.getInstance("JKS");
        twoTrusted.load(null);
        twoTrusted.setCertificateEntry("raiz", twoCa);
        HttpServer twoOcsp = two.ocspResponder();
        try {
            // Only the second URL has a responder, and the test expects rev to be refused.
            assertNotEquals(CertificateValidator.VALID, new CertificateValidator(twoTrusted).validate(
                    X509CertificateUtil.buildCertPath(Arrays.asList(TestPKI.cert(two.file("rev.pem")), twoCa)), false, new GenericErrorList()));
        } finally {
            twoOcsp.stop(0);
        }
    }

    @Test
    void aLoneCertificateIsValidOnlyAsATrustedRoot() throws Exception {
        CertificateValidator validator = new CertificateValidator(trusted);
        // A single-certificate path passes only when that certificate is in the trust store: the
        // root does, while ee alone has no anchor.
        assertEquals(CertificateValidator.VALID, validator.validate(X509CertificateUtil.buildCertPath(Arrays.asList(ca)), false, new GenericErrorList()));
        assertNotEquals(CertificateValidator.VALID, validator.validate(X509CertificateUtil.buildCertPath(Arrays.asList(ee)), false, new GenericErrorList()));
    }

    @Test
    void readsTheCrl() throws Exception {
        CRLHandlerSun crl = new CRLHandlerSun();
        assertTrue(crl.loadFromFile(pki.file("ca.crl").getPath(), new GenericErrorList()));
        // The one entry is rev, revoked in @BeforeAll.
        assertEquals(1, crl.getRevokedCertificatesQty());
        assertTrue(crl.isValid(ca.getSubjectX500Principal(), ca.getPublicKey(), new GenericErrorList()));
        assertFalse(crl.isCrlExpired(new java.util.Date()));
    }

    @Test
    void writesTheDatesOfACrlBefore2050AsUtcTime() throws Exception {
        X509CRLCSImpl crl = new X509CRLCSImpl();
        crl.setVersion(1);
        crl.setIssuer(ca.getSubjectX500Principal());
        crl.setSigAlgName("SHA256withRSA");
        crl.setTbsSigAlgOid("1.2.840.113549.1.1.11");
        // thisUpdate is now and nextUpdate is 86400000 ms (one day) later, both before 2050.
        crl.setThisUpdate(new DateTime());
        crl.setNextUpdate(new DateTime(new java.util.Date(System.currentTimeMillis() + 86400000L)));
        crl.addRevokedCertificate(new X509CRLEntryCSImpl(rev.getSerialNumber(), new DateTime()));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(TestPKI.key(pki.file("ca.key")));
        Files.write(pki.file("cs.crl").toPath(), crl.encodeAndSign(signature));
        // thisUpdate, nextUpdate and the entry's revocationDate (RFC 5280: UTCTime through 2049)
        String parsed = pki.openssl("asn1parse", "-inform", "DER", "-in", "cs.crl");
        // Counts occurrences: split with limit -1 keeps trailing empty strings, so n occurrences
        // give n + 1 pieces. For example, "aUTCTIMEbUTCTIMEcUTCTIME" splits into 4 pieces, giving
        // 3.
        assertEquals(3, parsed.split("UTCTIME", -1).length - 1, parsed);
        assertFalse(parsed.contains("GENERALIZEDTIME"), parsed);
    }

    @Test
    void loadingAnotherCrlDropsTheEarlierValidation() throws Exception {
        File otherDir = new File(dir, "another");
        otherDir.mkdir();
        // The other TestPKI has its own root, so its ca.crl does not verify under this ca.
        File otherCrl = new TestPKI(otherDir, TestPKI.freePort(), TestPKI.freePort()).file("ca.crl");
        byte[] caCrl = Files.readAllBytes(pki.file("ca.crl").toPath());
        CRLHandlerSun crl = new CRLHandlerSun();
        assertTrue(crl.loadFromFile(pki.file("ca.crl").getPath(), new GenericErrorList()));
        assertTrue(crl.isValid(ca.getSubjectX500Principal(), ca.getPublicKey(), new GenericErrorList()));
        assertTrue(crl.loadFromBuffer(Files.readAllBytes(otherCrl.toPath()), new GenericErrorList()));
        // After a different CRL is loaded through any of the three loaders, isValid() without
        // arguments must be false, so an earlier successful check does not carry over.
        assertFalse(crl.isValid());

        crl.loadFromEncoded(caCrl);
        assertTrue(crl.isValid(ca.getSubjectX500Principal(), ca.getPublicKey(), new GenericErrorList()));
        assertTrue(crl.loadFromFile(otherCrl.getPath(), new GenericErrorList()));
        assertFalse(crl.isValid());

        assertTrue(crl.loadFromBuffer(caCrl, new GenericErrorList()));
        assertTrue(crl.isValid(ca.getSubjectX500Principal(), ca.getPublicKey(), new GenericErrorList()));
        crl.loadFromEncoded(Files.readAllBytes(otherCrl.toPath()));
        assertFalse(crl.isValid());
    }

    @Test
    void reportsAnUnreachableCrl() throws Exception {
        File otherDir = new File(dir, "other");
        otherDir.mkdir();
        // Nothing serves this PKI's files, so the distribution point in its ee certificate has no
        // server behind it.
        TestPKI other = new TestPKI(otherDir, TestPKI.freePort(), TestPKI.freePort());
        GenericErrorList errors = new GenericErrorList();
        int result = new CertificateValidator(trusted).validate(X509CertificateUtil.buildCertPath(
                Arrays.asList(TestPKI.cert(other.file("ee.pem")), ca)), errors);
        assertNotEquals(CertificateValidator.VALID, result);
        // The validator must report the unreachable CRL in its error list, not just return a
        // non-VALID code.
        assertTrue(errors.getErrorsAsString().contains("can not be reached"), errors.getErrorsAsString());
    }
}
