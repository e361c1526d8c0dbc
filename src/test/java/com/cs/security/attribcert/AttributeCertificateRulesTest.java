/*
 * Builds a three-level PKI of root, intermediate and attribute authority, and marks the attribute
 * certificate with serial 77 as revoked in the authority's openssl database before the CRLs are
 * published. The attribute certificate is signed with the AA key and carries the CRL distribution
 * point taken from the dp certificate. While the PKI files are served over HTTP,
 * AttributeCertificateValidator checks the path aa, sub, root against a store that trusts only the
 * root, and the test expects a non-VALID status with the revocation message.
 */
package com.cs.security.attribcert;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.security.TestPKI;
import com.cs.security.cert.extension.IX509CertificateExtension;
import com.cs.security.cert.extension.X509CertificateExtensionCRLDistributionPoint;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.util.error.GenericErrorList;
import com.cs.util.io.Buffer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rule under the path validation of attribute certificates: an attribute certificate its authority has revoked does not validate. */
class AttributeCertificateRulesTest {

    /**
     * JUnit gives each test a fresh temporary directory, and the PKI keeps its keys, certificates,
     * database and CRLs there.
     */
    @TempDir
    File dir;

    @Test
    void aRevokedAttributeCertificateDoesNotValidate() throws Exception {
        TestPKI pki = new TestPKI(dir, TestPKI.freePort(), TestPKI.freePort());
        pki.issue("sub", "/C=BR/O=ICP-Brasil/CN=AC Intermediaria de Teste", "subca", 365);
        pki.issue("aa", "/C=BR/O=ICP-Brasil/CN=AA de Teste", "aacert", 365, "sub");
        // The dp certificate is never validated here; only its CRL distribution point extension is
        // copied into the attribute certificate below.
        pki.issue("dp", "/CN=dp", "aacrldp", 1);
        // the AA revokes its attribute certificate, serial 77 (0x4D), in its database, then publishes its CRL
        SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'");
        // Without the UTC zone, local time would be written with a Z suffix, shifting the
        // revocation time by the local offset.
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // An openssl ca index line has tab-separated fields: status R, expiry, revocation time,
        // serial in hex, file name and subject. It must be appended before crl("aa") for serial 77
        // to appear on the AA's CRL.
        Files.write(pki.file("aa.index").toPath(), ("R\t301231235959Z\t" + utc.format(new Date()) + "\t4D\tunknown\t/CN=ac\n")
                .getBytes(StandardCharsets.US_ASCII), StandardOpenOption.APPEND);
        pki.crl("sub");
        pki.crl("aa");
        X509Certificate aa = TestPKI.cert(pki.file("aa.pem"));
        byte[] dp = TestPKI.cert(pki.file("dp.pem")).getExtensionValue("2.5.29.31");
        List<IX509CertificateExtension> extensions = new ArrayList<>();
        X509CertificateExtensionCRLDistributionPoint crlDistributionPoint = new X509CertificateExtensionCRLDistributionPoint(false);
        // getExtensionValue returns the value wrapped in a DER OCTET STRING. Skipping its tag and
        // one-byte length leaves the CRLDistributionPoints sequence, which works only while that
        // value is under 128 bytes.
        crlDistributionPoint.decode(new Buffer(Arrays.copyOfRange(dp, 2, dp.length)));
        extensions.add(crlDistributionPoint);
        X509Certificate ee = TestPKI.cert(pki.file("ee.pem"));
        AttributeCertificateCSImpl ac = new AttributeCertificateCSImpl(
                AttributeCertificateTest.makeAc(ee, aa, TestPKI.key(pki.file("aa.key")), extensions));

        HttpServer server = pki.serveFiles();
        try {
            KeyStore trusted = KeyStore.getInstance("JKS");
            trusted.load(null);
            trusted.setCertificateEntry("raiz", TestPKI.cert(pki.file("ca.pem")));
            KeyStore issuers = KeyStore.getInstance("JKS");
            issuers.load(null);
            issuers.setCertificateEntry("aa", aa);
            GenericErrorList errors = new GenericErrorList();
            AttribCertPathValidatorResult result = new AttributeCertificateValidator(issuers, trusted).validate(new X509AttribCertPath(ac, ee, aa,
                    X509CertificateUtil.buildCertPath(Arrays.asList(aa, TestPKI.cert(pki.file("sub.pem")), TestPKI.cert(pki.file("ca.pem"))))), errors);
            assertNotEquals(AttribCertPathValidatorResult.VALID, result.getStatus());
            assertTrue(errors.getErrorsAsString().contains("Attribute Certificate was revoked"), errors.getErrorsAsString());
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
