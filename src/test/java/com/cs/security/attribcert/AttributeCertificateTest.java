/*
 * makeAc builds an RFC 5755 attribute certificate for the holder of an end-entity certificate and
 * signs it with an attribute authority key; AttributeCertificateRulesTest reuses it. The tests
 * round-trip that certificate through DER, also checked with openssl asn1parse, and verify its
 * signature. They decode and re-encode a TargetInformation extension built with the small der
 * helper, and hand the certificate to the template parser. They also validate its path with
 * AttributeCertificateValidator or AttribCertPathValidator. Each test makes its own TestPKI in the
 * per-test temporary directory, and only the path test starts an HTTP server.
 */
package com.cs.security.attribcert;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.security.TestPKI;
import com.cs.security.entity.AlgorithmIdentifierImpl;
import com.cs.security.entity.AttributeImpl;
import com.cs.security.entity.AttributeValueImpl;
import com.cs.security.entity.SerialNumberImpl;
import com.cs.security.interfaces.Attribute;
import com.cs.security.interfaces.AttributeValue;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.PKIXParameters;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.Arrays;
import java.security.KeyStore;
import com.cs.util.error.GenericErrorList;
import com.cs.util.io.Buffer;
import com.cs.security.x509.X509CertificateUtil;
import com.cs.security.cert.extension.X509CertificateExtensionCRLDistributionPoint;
import com.sun.net.httpserver.HttpServer;
import java.util.List;
import com.cs.security.cert.extension.IX509CertificateExtension;
import com.cs.security.pki.template.X509AttributeCertificateTemplateParser;
import com.cs.security.attribcert.extension.AttribCertTargetsExtension;
import javax.security.auth.x500.X500Principal;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** An attribute certificate made, signed, encoded, decoded and verified by AttributeCertificateCSImpl. */
public class AttributeCertificateTest {

    @TempDir
    File dir;

    /** an attribute certificate (role "aluno") for the holder of ee, issued and signed by aa */
    public static byte[] makeAc(X509Certificate ee, X509Certificate aa, PrivateKey aaKey, List<IX509CertificateExtension> extensions) throws Exception {
        AttributeCertificateInfoImpl info = new AttributeCertificateInfoImpl();
        // Version value 1 is v2, the only version RFC 5755 allows for attribute certificates.
        info.setVersion(1);
        AttributeCertificateHolderImpl holder = new AttributeCertificateHolderImpl();
        // The holder is named by baseCertificateID, the issuer name and serial of ee, which
        // getHolderBaseCertificateIdSerialNumber later reads back.
        IssuerSerialImpl holderCert = new IssuerSerialImpl();
        holderCert.setIssuer(ee.getIssuerX500Principal());
        holderCert.setCertificateSerialNumber(new SerialNumberImpl(ee.getSerialNumber()));
        holder.setIssuerSerial(holderCert);
        info.setAttributeCertificateHolder(holder);
        AttributeCertificateIssuerImpl issuer = new AttributeCertificateIssuerImpl();
        // The issuer is given by name alone, and getV2FormIssuerName returns it after decoding.
        issuer.setEntityName(aa.getSubjectX500Principal());
        info.setAttributeCertificateIssuer(issuer);
        // Serial 77 is the serial that AttributeCertificateRulesTest writes as revoked in the AA
        // database.
        info.setCertificateSerialNumber(new SerialNumberImpl(77));
        // The algorithm inside the signed info and the outer one set further down both name
        // SHA256withRSA, matching the Signature used by encodeAndSign.
        info.setSignature(new AlgorithmIdentifierImpl("SHA256withRSA"));
        info.setAttCertValidityPeriod(new AttCertValidityPeriodImpl(new Date(), 30));
        // a role attribute (id-at-role) holding a UTF8String
        info.setAttributes(new Attribute[] {new AttributeImpl("2 5 4 72",
                new AttributeValue[] {new AttributeValueImpl(new byte[] {0x0C, 0x05, 'a', 'l', 'u', 'n', 'o'})})});
        // The caller's extension list goes in as given; callers that want no extension pass an
        // empty list.
        info.setListOfExtensions(extensions);

        AttributeCertificateCSImpl ac = new AttributeCertificateCSImpl();
        ac.setAttributeCertificateInfo(info);
        ac.setSignatureAlgorithm(new AlgorithmIdentifierImpl("SHA256withRSA"));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(aaKey);
        // The Signature is already initialised with aaKey, so encodeAndSign can sign the encoding
        // and return the DER bytes.
        return ac.encodeAndSign(signature);
    }

    @Test
    void createsSignsDecodesAndVerifies() throws Exception {
        // This test starts no server on either of the two ports.
        TestPKI pki = new TestPKI(dir, 1, 2);
        pki.issue("aa", "/C=BR/O=ICP-Brasil/CN=AA de Teste", "tsacert", 365);
        X509Certificate ee = TestPKI.cert(pki.file("ee.pem"));
        X509Certificate aa = TestPKI.cert(pki.file("aa.pem"));
        PrivateKey aaKey = TestPKI.key(pki.file("aa.key"));

        byte[] der = makeAc(ee, aa, aaKey, new ArrayList<>());
        Files.write(new File(dir, "ac.der").toPath(), der);
        assertTrue(pki.openssl("asn1parse", "-inform", "DER", "-in", "ac.der").contains(":role"));

        AttributeCertificateCSImpl decoded = new AttributeCertificateCSImpl(der);
        assertTrue(decoded.verify("SHA256withRSA", aa.getPublicKey()));
        // another key: the fall-back through CSBridgeToMSProvider fails on the padding
        assertThrows(AttributeCertificateException.class, () -> decoded.verify("SHA256withRSA", ee.getPublicKey()));
        // Serial, holder serial and issuer name must come back from the decoded bytes exactly as
        // makeAc set them.
        assertEquals(BigInteger.valueOf(77), decoded.getSerialNumber());
        assertEquals(ee.getSerialNumber(), decoded.getHolderBaseCertificateIdSerialNumber());
        assertTrue(decoded.getV2FormIssuerName().getName().contains("CN=AA de Teste"));
        assertTrue(decoded.isValid());
    }

    /** a DER element of a content shorter than 128 bytes */
    static byte[] der(int tag, byte[] content) {
        // The element has two header bytes, the tag and a short-form length, so the content must
        // be under 128 bytes. For example, 13 content bytes give a 15-byte element that starts
        // with the tag and then 13.
        byte[] element = new byte[content.length + 2];
        element[0] = (byte) tag;
        element[1] = (byte) content.length;
        System.arraycopy(content, 0, element, 2, content.length);
        return element;
    }

    @Test
    void readsTheTargetInformationExtensionOfRfc5755() throws Exception {
        X500Principal service = new X500Principal("CN=Servico de Teste,O=ICP-Brasil,C=BR");
        // TargetInformation ::= SEQUENCE OF Targets, Targets ::= SEQUENCE OF Target; targetName [0] GeneralName (directoryName [4])
        byte[] targetInformation = der(0x30, der(0x30, der(0xA0, der(0xA4, service.getEncoded()))));
        // 0xA0 is the context tag [0] and 0xA4 the directoryName [4] around the DER Name from
        // getEncoded. Every nested layer must stay under 128 bytes for der to encode it correctly.
        AttribCertTargetsExtension read = new AttribCertTargetsExtension();
        read.decode(new Buffer(targetInformation));

        assertEquals(1, read.getListOfTargets().size());
        assertEquals(service, read.getListOfTargets().get(0).getTargetName());
        // and reads again what it writes
        AttribCertTargetsExtension written = new AttribCertTargetsExtension(false, read.getListOfTargets());
        written.encode();
        AttribCertTargetsExtension again = new AttribCertTargetsExtension();
        // getEncoded is read only after encode() has filled it.
        again.decode(written.getEncoded());
        assertEquals(service, again.getListOfTargets().get(0).getTargetName());
    }

    @Test
    void theTemplateParserDoesNotFailOnANameWithAComma() throws Exception {
        TestPKI pki = new TestPKI(dir, 1, 2);
        // The CN itself holds a comma, which RFC 2253 string forms of the name escape.
        pki.issue("aa", "/C=BR/O=ICP-Brasil/CN=Silva, AA de Teste", "tsacert", 365);
        AttributeCertificateCSImpl ac = new AttributeCertificateCSImpl(makeAc(TestPKI.cert(pki.file("ee.pem")),
                TestPKI.cert(pki.file("aa.pem")), TestPKI.key(pki.file("aa.key")), new ArrayList<>()));

        assertDoesNotThrow(() -> new X509AttributeCertificateTemplateParser(ac));
    }

    @Test
    void validatesThePathOfTheAttributeCertificate() throws Exception {
        // root -> sub CA -> attribute authority; each CRL on the loopback distribution points
        TestPKI pki = new TestPKI(dir, TestPKI.freePort(), TestPKI.freePort());
        pki.issue("sub", "/C=BR/O=ICP-Brasil/CN=AC Intermediaria de Teste", "subca", 365);
        pki.issue("aa", "/C=BR/O=ICP-Brasil/CN=AA de Teste", "aacert", 365, "sub");
        pki.issue("dp", "/CN=dp", "aacrldp", 1);
        pki.crl("sub");
        pki.crl("aa");
        X509Certificate ee = TestPKI.cert(pki.file("ee.pem"));
        X509Certificate aa = TestPKI.cert(pki.file("aa.pem"));
        X509Certificate sub = TestPKI.cert(pki.file("sub.pem"));
        X509Certificate ca = TestPKI.cert(pki.file("ca.pem"));
        // the AC's own CRL distribution point (the AA's CRL), as openssl encodes the extension
        byte[] dp = TestPKI.cert(pki.file("dp.pem")).getExtensionValue("2.5.29.31");
        List<IX509CertificateExtension> extensions = new ArrayList<>();
        X509CertificateExtensionCRLDistributionPoint crlDistributionPoint = new X509CertificateExtensionCRLDistributionPoint(false);
        // Bytes 0 and 1 are the OCTET STRING tag and length that getExtensionValue adds, as in the
        // revocation test.
        crlDistributionPoint.decode(new Buffer(Arrays.copyOfRange(dp, 2, dp.length)));
        extensions.add(crlDistributionPoint);
        AttributeCertificateCSImpl ac = new AttributeCertificateCSImpl(makeAc(ee, aa, TestPKI.key(pki.file("aa.key")), extensions));

        // The decoded extension yields exactly one URL, the place the validator fetches the AA's
        // CRL from.
        assertEquals(1, ac.getCRLDistributionPointsURL().size());
        // The server starts after both CRLs are written, and the finally stops it even on failure.
        HttpServer server = pki.serveFiles();
        try {
            KeyStore trusted = KeyStore.getInstance("JKS");
            trusted.load(null);
            // Only the root is a trust anchor, so aa and sub have to chain up to it.
            trusted.setCertificateEntry("raiz", ca);
            KeyStore issuers = KeyStore.getInstance("JKS");
            issuers.load(null);
            issuers.setCertificateEntry("aa", aa);
            GenericErrorList errors = new GenericErrorList();
            AttribCertPathValidatorResult result = new AttributeCertificateValidator(issuers, trusted).validate(
                    new X509AttribCertPath(ac, ee, aa, X509CertificateUtil.buildCertPath(Arrays.asList(aa, sub, ca))), errors);
            // The collected errors serve as the assertion message, so a failure shows why the path
            // was refused.
            assertEquals(AttribCertPathValidatorResult.VALID, result.getStatus(), errors.getErrorsAsString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    void validationWithoutADateLeavesTheCallersParametersWithoutOne() throws Exception {
        TestPKI pki = new TestPKI(dir, 1, 2);
        pki.issue("aa", "/C=BR/O=ICP-Brasil/CN=AA de Teste", "tsacert", 365);
        X509Certificate ee = TestPKI.cert(pki.file("ee.pem"));
        X509Certificate aa = TestPKI.cert(pki.file("aa.pem"));
        X509Certificate ca = TestPKI.cert(pki.file("ca.pem"));
        AttributeCertificateCSImpl ac = new AttributeCertificateCSImpl(makeAc(ee, aa, TestPKI.key(pki.file("aa.key")), new ArrayList<>()));
        KeyStore trusted = KeyStore.getInstance("JKS");
        trusted.load(null);
        trusted.setCertificateEntry("raiz", ca);
        PKIXParameters params = new PKIXParameters(trusted);
        // Revocation is off, so this test does not depend on any CRL being served on ports 1 and
        // 2.
        params.setRevocationEnabled(false);

        AttribCertPathValidatorResult result = AttribCertPathValidator.getInstance("PKIX").validate(
                new X509AttribCertPath(ac, ee, aa, X509CertificateUtil.buildCertPath(Arrays.asList(aa, ca))), params);
        assertEquals(AttribCertPathValidatorResult.VALID, result.getStatus());
        // a later validation with the same parameters must check its own time, not this one's
        assertNull(params.getDate());
    }
}
