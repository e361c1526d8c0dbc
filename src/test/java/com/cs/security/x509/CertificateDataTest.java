/*
 * Reads the end-entity certificate the test PKI writes and checks what X509CertificateHandlerSun,
 * X509CertificateUtil and X500DNHandler derive from it. Checked are the thumbprint, the subject
 * and issuer fields, serial, validity, key use, e-mail and otherName data, and a Base64 round
 * trip. Further tests cover a name with e-mail and domain components, a root without an authority
 * key identifier, the purpose enums against extended key usage OIDs, an EC self-signed root and an
 * expired certificate. The PKI is built once for the class, and two tests add their own files to
 * it.
 */
package com.cs.security.x509;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.security.TestPKI;
import com.cs.security.cert.entity.EnumCertificatePurpose;
import com.cs.security.cert.entity.EnumKeyPurpose;
import com.cs.util.error.GenericErrorList;
import com.cs.util.map.Pair;

import java.io.File;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.HexFormat;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The data of a certificate made by openssl, through X509CertificateHandlerSun, X509CertificateUtil and X500DNHandler. */
class CertificateDataTest {

    @TempDir
    static File dir;
    static TestPKI pki;

    @BeforeAll
    static void pki() throws Exception {
        pki = new TestPKI(dir, 1, 2);
    }

    @Test
    void readsTheCertificateData() throws Exception {
        X509CertificateHandlerSun handler = new X509CertificateHandlerSun();
        // loadFromFile reports success as a boolean and puts any problem in the error list.
        assertTrue(handler.loadFromFile(pki.file("ee.pem").getPath(), new GenericErrorList()));
        X509Certificate cert = handler.getX509Certificate();

        // The thumbprint must be the SHA-1 of the DER encoding. Comparing hex strings gives a
        // readable message when they differ.
        assertEquals(HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(cert.getEncoded())),
                HexFormat.of().formatHex(X509CertificateUtil.getThumbprint(cert)));
        // The CN holds the name and the CPF joined by a colon, as TestPKI writes the subject.
        assertEquals("FULANO DE TAL:" + TestPKI.CPF, handler.getSubjectDN().getCn());
        assertEquals("Pessoa Fisica A3", handler.extractValue("SubjectDNOUs"));
        assertEquals("AC Raiz de Teste", handler.getIssuerDN().getCn());
        assertEquals("ICP-Brasil", X509CertificateUtil.extractIssuerDN(cert).getO());
        // SerialNumber comes back as a hex string, so it is parsed in base 16 before it is
        // compared.
        assertEquals(cert.getSerialNumber(), new java.math.BigInteger(handler.extractValue("SerialNumber"), 16));
        assertEquals(cert.getNotAfter(), handler.getNotAfter());
        // The certificate is within its validity period at test time.
        assertTrue(handler.isValid(new GenericErrorList()));
        // The key usage must include non-repudiation.
        assertTrue(X509CertificateUtil.isKeyForNonRepudiation(cert));
        assertFalse(handler.isCA());
        assertEquals("fulano@example.com", X509CertificateUtil.getRfc822Name(cert));

        // ICP-Brasil otherName 2.16.76.1.3.1: birth date, CPF, NIS, RG, issuer/UF
        List<Pair<String, String>> sans = handler.getSubjectAlternativeNames();
        // Matches an otherName whose key holds the OID and whose value equals PF_DATA; on failure,
        // every "key=value" pair is shown.
        assertTrue(sans.stream().anyMatch(p -> p.getKey().contains("2 16 76 1 3 1") && p.getValue().equals(TestPKI.PF_DATA)),
                sans.stream().map(p -> p.getKey() + "=" + p.getValue()).toList().toString());
        String pf = handler.extractValue("SubjectAlternativeNames_otherName_pf");
        // The value extracted for pf must include the CPF.
        assertTrue(pf.contains(TestPKI.CPF), pf);

        // PEM (Base64) out and in again
        X509CertificateHandlerSun again = new X509CertificateHandlerSun();
        assertTrue(again.loadFromBase64(handler.convertToBase64(), new GenericErrorList()));
        // X509Certificate equality compares the encodings, so the round trip must give back the
        // same bytes.
        assertEquals(cert, again.getX509Certificate());
        // RFC 2253 writes the most specific part first (CN before C), with commas and no spaces.
        assertEquals("CN=FULANO DE TAL:" + TestPKI.CPF + ",OU=Pessoa Fisica A3,O=ICP-Brasil,C=BR",
                new X500DNHandler(cert.getSubjectX500Principal()).getDN("RFC2253"));
    }

    @Test
    void keepsTheEmailAndEveryDomainComponentOfAName() throws Exception {
        X500Principal name = new X500Principal("CN=FULANO,EMAILADDRESS=fulano@example.com,DC=example,DC=com");
        X500DNHandler dn = new X500DNHandler(name);
        assertEquals("fulano@example.com", dn.getEmail());
        // The handler must give back a principal equal to the one it was built from.
        assertEquals(name, dn.getX500Principal());
        // its RFC 2253 text (the email as OID and hex) gives the same name
        assertEquals(dn.getDN("RFC2253"), new X500DNHandler(name.getName()).getDN("RFC2253"));
    }

    @Test
    void aRootWithoutAuthorityKeyIdentifierHasNoKeyId() throws Exception {
        // The CA from TestPKI carries no authority key identifier, so the key id is null rather
        // than empty.
        assertNull(new X509CertificateHandlerSun(TestPKI.cert(pki.file("ca.pem"))).getAuthorityKeyIdentifierKeyId());
    }

    @Test
    void thePurposesGiveTheExtendedKeyUsageOidsOfTheCertificate() throws Exception {
        // ee: extendedKeyUsage = clientAuth,emailProtection
        List<String> eku = TestPKI.cert(pki.file("ee.pem")).getExtendedKeyUsage();
        // The OIDs appear in the order the certificate's extension lists them.
        assertEquals(List.of(EnumCertificatePurpose.client.getOid(), EnumCertificatePurpose.email.getOid()), eku);
        // The static getOid, looked up by ordinal, must give the same OIDs as the constants' own
        // getOid.
        assertEquals(eku, List.of(EnumCertificatePurpose.getOid(EnumCertificatePurpose.client.ordinal()),
                EnumCertificatePurpose.getOid(EnumCertificatePurpose.email.ordinal())));
    }

    @Test
    void eachPurposeIsDescribedAsTheKeyPurposeOfItsOid() {
        // Only pairs that share a non-empty OID, where the key purpose has a description, are
        // compared.
        for (EnumKeyPurpose k : EnumKeyPurpose.values())
            for (EnumCertificatePurpose p : EnumCertificatePurpose.values())
                if (!k.getOid().isEmpty() && k.getOid().equals(p.getOid()) && k.getDescription() != null)
                    assertEquals(k.getDescription(), p.getDescription(), p.name());
    }

    @Test
    void anECRootIsSelfSigned() throws Exception {
        // Makes a P-256 self-signed root with an unencrypted key (-nodes) valid for one day.
        pki.openssl("req", "-x509", "-newkey", "ec", "-pkeyopt", "ec_paramgen_curve:P-256", "-nodes", "-keyout", "ec.key",
                "-out", "ec.pem", "-days", "1", "-subj", "/CN=AC Raiz EC");
        assertTrue(X509CertificateUtil.isSelfSigned(TestPKI.cert(pki.file("ec.pem"))));
    }

    @Test
    void reportsAnExpiredCertificate() throws Exception {
        // With 0 days of validity, the certificate's end is already past when it is checked.
        pki.issue("old", "/C=BR/O=ICP-Brasil/CN=EXPIRADO", "ee", 0);
        X509CertificateHandlerSun handler = new X509CertificateHandlerSun(TestPKI.cert(pki.file("old.pem")));
        GenericErrorList errors = new GenericErrorList();
        assertFalse(handler.isValid(errors));
        // A refusal must come with a reason in the error list.
        assertFalse(errors.getErrorsAsString().isEmpty());
    }
}
